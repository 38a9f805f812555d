/*
 * Runs the program the way its main() does and feeds it input through the AWT event queue as a
 * user would, waiting after each input until the queue has handled it, so every check sees the
 * finished result. start() must come first in each test; the other helpers post presses, clicks
 * and typing, and find open dialogs and buttons by title and label.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

/** Starts Particle2 as its main() does and drives it through the AWT event queue, as a user would. */
class Program
{
	static Particle2 start() throws Exception
	{
		// Windows of the previous test are disposed, and the static option values and flags that
		// outlive them are set back to what the tests expect at start.
		for (Window w : Window.getWindows())
			w.dispose();
		TrackOptListener.ts_length = .1; TrackOptListener.num_ts = 3000; TrackOptListener.contour = 0;
		TrackOptListener.auto_ts = true; TrackOptListener.max_dist = 5;
		PartLine.useline = true; PartLine.spacing = 10; PartLine.start = true;
		Well.active = Part.active = Color_box.active = Symbol_box.active = false;
		TrackOptListener.active = PlotOptListener.active = false; SymbolCanvas.selectable = true;
		Particle2.main(new String[0]);
		idle();
		// The frame's first component is the program itself.
		return (Particle2) frame().getComponent(0);
	}

	static Frame frame()
	{
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().equals("Homogenous Flow Particle Tracking GUI"))
				return f;
		return null;
	}

	// waits until the event queue has handled all that was posted before
	static void idle() throws Exception
	{
		Toolkit.getDefaultToolkit().sync();
		// An empty runnable runs only after everything queued before it; the second one also waits
		// for events that handlers posted during the first round.
		EventQueue.invokeAndWait(() -> { });
		EventQueue.invokeAndWait(() -> { });
	}

	static void post(AWTEvent e) throws Exception
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
		idle();
	}

	static void press(Button b) throws Exception
	{
		// Posting through the system queue makes the event dispatch on the event thread as a real
		// one would.
		post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}

	static void mouse(Component c, int id, int x, int y, int clicks) throws Exception
	{
		// No mouse buttons or keys held, and never a popup trigger.
		post(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false));
	}

	static void click(Component c, int x, int y) throws Exception
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, 1);
	}

	static void doubleClick(Component c, int x, int y) throws Exception
	{
		click(c, x, y);
		// A real double click arrives as a press with click count 1 followed by one with count 2.
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, 2);
	}

	// types into a field and leaves it
	static void type(TextField t, String text) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			t.setText(text);
			// The field's focus listeners are called by hand, since setText gives no focus change.
			for (FocusListener l : t.getFocusListeners())
				l.focusLost(new FocusEvent(t, FocusEvent.FOCUS_LOST));
		});
		idle();
	}

	// the open modal dialog of that title, or null
	static Dialog dialog(String title)
	{
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
				return (Dialog) w;
		return null;
	}

	static Button button(Container c, String label)
	{
		// Searches depth first through nested containers and returns the first button with that
		// label.
		for (Component k : c.getComponents()) {
			if (k instanceof Button && ((Button) k).getLabel().equals(label))
				return (Button) k;
			if (k instanceof Container && button((Container) k, label) != null)
				return button((Container) k, label);
		}
		return null;
	}
}
