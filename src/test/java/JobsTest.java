/*
 * Drives each user-facing job of the particle tracking program through Program's helpers. Every
 * test gets a freshly started program, acts on it with posted button presses, clicks, drags and
 * typed fields, and then checks the model the program holds (wells, particles, paths, contours,
 * option statics) and the text it shows. Under the default extents the checks fit x_world =
 * x_screen and y_world = 450 - y_screen. Demo 3 gives an extraction well at pixel (400,225) and an
 * injection well at (200,225) with 40 particles; demo 5 also has wells at those two pixels and
 * over 100 particles.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import org.junit.Before;
import org.junit.Test;

/** One test for each job of the program, through the program as main() joins it. */
public class JobsTest
{
	/**
	 * The running program, replaced before every test by start().
	 */
	Particle2 p;

	@Before
	public void start() throws Exception
	{
		// Program.start disposes the previous test's windows and resets the shared statics, so no
		// test depends on the ones run before it.
		p = Program.start();
	}

	void demo(int index) throws Exception
	{
		// Choice.select changes the selection without firing an item event, so the event the
		// program listens for is posted by hand.
		p.demo_chc.select(index);
		Program.post(new ItemEvent(p.demo_chc, ItemEvent.ITEM_STATE_CHANGED, p.demo_chc.getSelectedItem(), ItemEvent.SELECTED));
	}

	// the read-out, as the default locale writes it
	double vel(TextField t) throws Exception
	{
		return NumberFormat.getInstance().parse(t.getText()).doubleValue();
	}

	@Test
	public void startShowsTheWindowWithItsLogo() throws Exception
	{
		Frame f = Program.frame();
		// The frame is 655 by 690 at start; the logo must finish loading without error before its
		// 49 by 64 size can be read, hence the MediaTracker wait.
		assertEquals(655, f.getWidth());
		assertEquals(690, f.getHeight());
		Image logo = p.credits.image;
		MediaTracker tracker = new MediaTracker(p.credits);
		tracker.addImage(logo, 0);
		tracker.waitForID(0);
		assertFalse(tracker.isErrorID(0));
		assertEquals(49, logo.getWidth(null));
		assertEquals(64, logo.getHeight(null));
		assertFalse(p.credits.error);
		// The relative name is joined to the code base, and the stub cuts the code base's folder
		// back off, so the lookup becomes /resources/UILogo.gif on the class path.
		assertNotNull(p.getImage(p.getCodeBase(), "resources/UILogo.gif"));
	}

	@Test
	public void demoSetsWellsParticlesAndFlow() throws Exception
	{
		demo(5);
		assertEquals(2, p.wells.size());
		assertTrue(p.parts.size() > 100);
		// Demo 5 puts a regional flow of 5 both in the field and in the listener the velocity code
		// reads; injection (negative Q) totals -20000 and extraction 20000.
		assertEquals("5.0", p.reg_flow_edt.getText());
		assertEquals(5.0, p.aquifer_listener.reg_flow_vel, 0);
		assertEquals("-20000.0", p.tot_q_inj_lab.getText());
		assertEquals("20000.0", p.tot_q_ext_lab.getText());
	}

	@Test
	public void insertWellThroughItsDialog() throws Exception
	{
		// Insert Well arms the plot, so the next click opens the well dialog filled with that
		// point's world position: pixel (300,200) becomes (300, 450 - 200 = 250).
		Program.press(p.insert_well_but);
		Program.click(p.plot, 300, 200);
		Dialog d = Program.dialog("Well Attributes");
		assertEquals("300", Well.x_edt.getText());
		assertEquals("250", Well.y_edt.getText());
		// The dialog's fields are static, so they can be set from here before OK reads them.
		Well.q_edt.setText("-500");
		Well.num_part_edt.setText("8");
		Program.press(Program.button(d, "OK"));
		assertFalse(d.isShowing());
		Well w = (Well) p.wells.get(0);
		assertEquals(-500, w.Q, 0);
		assertEquals(300, w.location.getwX(), 0);
		assertEquals(250, w.location.getwY(), 0);
		// The typed count becomes the length of the well's own particle array, and the -500
		// appears in the injection total.
		assertEquals(8, w.parts.length);
		assertEquals("-500.0", p.tot_q_inj_lab.getText());
	}

	Part insertPoint(int x, int y, String shownY, String newY) throws Exception
	{
		// With polyline mode off, one click places one particle instead of starting a line.
		PartLine.useline = false;
		Program.press(p.insert_part_but);
		Program.click(p.plot, x, y);
		Dialog d = Program.dialog("Particle Information");
		// Every caller clicks at x 297, which the dialog shows unchanged.
		assertEquals("297", Part.x_edt.getText());
		assertEquals(shownY, Part.y_edt.getText());
		if (newY != null)
			Part.y_edt.setText(newY);
		Program.press(Program.button(d, "OK"));
		return (Part) p.parts.lastElement();
	}

	@Test
	public void insertedParticleStandsWhereItsDialogSays() throws Exception
	{
		// Pixel y 95 is shown as world y 450 - 95 = 355, and the particle keeps both that world
		// position and the pixel it was clicked at.
		Part part = insertPoint(297, 95, "355", null);
		assertEquals(297, part.location.getwX(), 0);
		assertEquals(355, part.location.getwY(), 0);
		assertEquals(95, part.location.getsY());
		// A y typed into the dialog wins over the clicked one: 255 is replaced by 100.
		part = insertPoint(297, 195, "255", "100");
		assertEquals(100, part.location.getwY(), 0);
	}

	void polygon(int[] xs, int[] ys) throws Exception
	{
		// Every vertex but the last is a single click; the double click on the last one closes the
		// polygon.
		for (int i = 0; i < xs.length - 1; i++)
			Program.click(p.plot, xs[i], ys[i]);
		Program.doubleClick(p.plot, xs[xs.length - 1], ys[ys.length - 1]);
	}

	@Test
	public void removeWellsAndParticlesInsideAPolygon() throws Exception
	{
		demo(5);
		int parts = p.parts.size();
		Program.press(p.remove_well_but);
		// The square around pixel (400,225) holds one of demo 5's two wells; only the well at
		// world x 200 remains.
		polygon(new int[] {350, 450, 450, 350}, new int[] {175, 175, 275, 275});
		assertEquals(1, p.wells.size());
		assertEquals(200, ((Well) p.wells.get(0)).location.getwX(), 0);
		// With both removal buttons pressed, the band at the right edge takes out particles inside
		// it while the remaining well stays.
		Program.press(p.remove_part_but);
		Program.press(p.remove_well_but);
		polygon(new int[] {600, 649, 649, 600}, new int[] {100, 100, 300, 300});
		assertEquals(1, p.wells.size());
		assertTrue(p.parts.size() < parts);
		// No particle may be left strictly inside the band's rectangle.
		for (Object o : p.parts) {
			Part part = (Part) o;
			assertFalse(part.location.getsX() > 600 && part.location.getsY() > 100 && part.location.getsY() < 300);
		}
	}

	@Test
	public void dragMovesWellsAndParticles() throws Exception
	{
		demo(5);
		// Tracking first gives the particles paths, so the drag can be seen to clear one.
		Program.press(p.track_but);
		Part part = (Part) p.parts.get(5);
		assertFalse(part.path.isEmpty());
		int x = part.location.getsX(), y = part.location.getsY();
		// A press on a particle's pixel picks it and the drag moves it by the same (30,40); the
		// one-pixel tolerance allows for rounding between pixel and world positions.
		Program.click(p.plot, x, y);
		Program.mouse(p.plot, MouseEvent.MOUSE_DRAGGED, x + 30, y + 40, 0);
		assertEquals(x + 30, part.location.getsX(), 1);
		assertEquals(y + 40, part.location.getsY(), 1);
		assertTrue(part.path.isEmpty());
		Well w = (Well) p.wells.get(0);
		// A press on the well at (400,225) picks the well instead, and the drag moves it to
		// (420,240).
		Program.click(p.plot, 400, 225);
		Program.mouse(p.plot, MouseEvent.MOUSE_DRAGGED, 420, 240, 0);
		assertEquals(420, w.location.getsX(), 1);
		assertEquals(240, w.location.getsY(), 1);
	}

	// OK with a non-number in the field keeps the dialog open; with the number it closes it
	void okRefusesNonNumber(Dialog d, TextField field, String number) throws Exception
	{
		// A non-number must leave the dialog open so the value can be corrected.
		field.setText("not a number");
		Program.press(Program.button(d, "OK"));
		assertTrue(d.isShowing());
		field.setText(number);
		Program.press(Program.button(d, "OK"));
		assertFalse(d.isShowing());
	}

	@Test
	public void editWellAndParticleByDoubleClick() throws Exception
	{
		demo(3);
		// Double-clicking demo 3's extraction well opens its dialog with Q 20000; the accepted
		// 15000 replaces both its Q and the extraction total.
		Program.doubleClick(p.plot, 400, 225);
		assertEquals("20000.0", Well.q_edt.getText());
		okRefusesNonNumber(Program.dialog("Well Attributes"), Well.q_edt, "15000");
		assertEquals(15000, ((Well) p.wells.get(0)).Q, 0);
		assertEquals("15000.0", p.tot_q_ext_lab.getText());

		// A particle made from world (100,100) is found again by double-clicking its own pixel,
		// whatever that is for the plot's height.
		Part part = new Part(100.0, 100.0, p.plot.sizey);
		p.parts.add(part);
		Program.doubleClick(p.plot, part.location.getsX(), part.location.getsY());
		assertEquals("100", Part.y_edt.getText());
		// Only x is changed, to 120; y must stay 100.
		okRefusesNonNumber(Program.dialog("Particle Information"), Part.x_edt, "120");
		assertEquals(120, part.location.getwX(), 0);
		assertEquals(100, part.location.getwY(), 0);

		// Cancel puts back the particle count typed in the dialog; moving the well recreates its particles
		Well injection = (Well) p.wells.get(1);
		Program.doubleClick(p.plot, 200, 225);
		Well.num_part_edt.setText("50");
		Program.press(Program.button(Program.dialog("Well Attributes"), "Cancel"));
		Program.click(p.plot, 200, 225);
		Program.mouse(p.plot, MouseEvent.MOUSE_DRAGGED, 220, 240, 0);
		// The count stays 40, not the 50 typed before Cancel, and the rebuilt particles follow the
		// well to pixel x 220.
		assertEquals(40, injection.parts.length);
		assertEquals(220, injection.parts[0].location.getsX(), 1);
	}

	@Test
	public void computeDrawsPathsAndContours() throws Exception
	{
		// One extraction well and one particle are enough for Compute to make both a path and
		// contour lines.
		p.wells.add(new Well(300.0, 200.0, 20000.0, p.plot.sizey));
		Part part = new Part(100.0, 200.0, p.plot.sizey);
		p.parts.add(part);
		Program.press(p.track_but);
		assertFalse(part.path.isEmpty());
		assertFalse(p.contour.contourPrimitives.isEmpty());
		// The plot is captured from the screen, which needs a real display; a contour line counts
		// as drawn when the pixel at its first end is black, and ends on the border are skipped.
		Rectangle r = new Rectangle(p.plot.getLocationOnScreen(), p.plot.getSize());
		BufferedImage shot = new Robot().createScreenCapture(r);
		int black = 0;
		for (Object o : p.contour.contourPrimitives) {
			Line l = (Line) o;
			if (l.x1 > 0 && l.x1 < r.width && l.y1 > 0 && l.y1 < r.height && (shot.getRGB(l.x1, l.y1) & 0xffffff) == 0)
				black++;
		}
		assertTrue(black > p.contour.contourPrimitives.size() / 2);
	}

	void key(java.awt.Button b, int code) throws Exception
	{
		// The key press is dispatched straight to the button on the event thread, and idle() lets
		// whatever it triggers finish before the checks.
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
		Program.idle();
	}

	@Test
	public void refreshClearsPathsAndContoursButKeepsWellsAndParticles() throws Exception
	{
		demo(3);
		Part part = ((Well) p.wells.get(1)).parts[0];
		Program.press(p.track_but);
		// Refresh drops paths and hides contours but keeps the wells; Enter on the button computes
		// both again, Escape clears them again.
		Program.press(p.refresh_but);
		assertTrue(part.path.isEmpty());
		assertFalse(p.showContour);
		assertEquals(2, p.wells.size());
		key(p.refresh_but, KeyEvent.VK_ENTER);
		assertFalse(part.path.isEmpty());
		assertTrue(p.showContour);
		key(p.refresh_but, KeyEvent.VK_ESCAPE);
		assertTrue(part.path.isEmpty());
		assertFalse(p.showContour);
	}

	@Test
	public void clearAllEmptiesThePlot() throws Exception
	{
		demo(5);
		// Clear All empties both lists and sets both totals to zero.
		Program.press(p.clear_but);
		assertTrue(p.wells.isEmpty());
		assertTrue(p.parts.isEmpty());
		assertEquals("0.0", p.tot_q_inj_lab.getText());
		assertEquals("0.0", p.tot_q_ext_lab.getText());
	}

	@Test
	public void flowDirectionShownIsTheOneUsed() throws Exception
	{
		// With no wells the velocity is the regional flow over porosity: 5 / 0.35 = 14.29, shown
		// as 14.3.
		Program.type(p.reg_flow_edt, "5");
		Program.mouse(p.plot, MouseEvent.MOUSE_MOVED, 300, 200, 0);
		assertEquals(14.3, vel(p.x_vel_edt), 0);
		assertEquals(0, vel(p.y_vel_edt), 0);
		// The direction indicator's end point (xx,yy) sits right of centre for angle 0, above it
		// for 90 since screen y grows downward, and left of it for 180.
		assertTrue(p.direction.xx > p.direction.sizex / 2);
		EventQueue.invokeAndWait(() -> p.angle_edt.setText("90"));
		Program.mouse(p.plot, MouseEvent.MOUSE_MOVED, 300, 200, 0);
		assertEquals(0, vel(p.x_vel_edt), 0);
		assertEquals(14.3, vel(p.y_vel_edt), 0);
		assertTrue(p.direction.yy < p.direction.sizey / 2);
		// A click 30 pixels left of the indicator's centre sets the angle to 180, which turns the
		// x velocity to -14.3.
		Program.click(p.direction, p.direction.sizex / 2 - 30, p.direction.sizey / 2);
		assertEquals("180", p.angle_edt.getText());
		Program.mouse(p.plot, MouseEvent.MOUSE_MOVED, 300, 200, 0);
		assertEquals(-14.3, vel(p.x_vel_edt), 0);
		assertTrue(p.direction.xx < p.direction.sizex / 2);
	}

	@Test
	public void aquiferPropertiesAreUsedAndNonNumbersIgnored() throws Exception
	{
		Program.type(p.reg_flow_edt, "4");
		Program.type(p.porosity_edt, "0.5");
		Program.type(p.thickness_edt, "100");
		assertEquals(5, p.plot.reached_dist);
		Program.mouse(p.plot, MouseEvent.MOUSE_MOVED, 300, 200, 0);
		// 4 / 0.5 = 8.0: the typed flow and porosity are both used once their fields lose focus.
		assertEquals(8.0, vel(p.x_vel_edt), 0);
		// A non-number is ignored: porosity keeps 0.5 and the flow keeps 4.
		Program.type(p.porosity_edt, "wet");
		assertEquals(0.5, p.aquifer_listener.porosity, 0);
		assertEquals(4, p.aquifer_listener.reg_flow_vel, 0);
	}

	@Test
	public void readOutShowsWorldPositionAndVelocity() throws Exception
	{
		demo(3);
		// Pixel (250,100) reads as world (250, 450 - 100 = 350), where both velocity components
		// are positive in demo 3's field.
		Program.mouse(p.plot, MouseEvent.MOUSE_MOVED, 250, 100, 0);
		assertEquals("250", p.x_edt.getText());
		assertEquals("350", p.y_edt.getText());
		assertTrue(vel(p.x_vel_edt) > 0);
		assertTrue(vel(p.y_vel_edt) > 0);
	}

	@Test
	public void plotOptionsChangeTheWorldExtents() throws Exception
	{
		Program.press(p.plot_opt_but);
		PlotOptListener.max_x.setText("1300");
		// Auto Compute keeps the 650 by 450 proportion, so a max x of 1300 gives a max y of 900
		// and each pixel then spans two world units: (325,225) reads as (650,450).
		Program.press(PlotOptListener.auto_comp_but);
		assertEquals("900", PlotOptListener.max_y.getText());
		Program.press(PlotOptListener.ok_but);
		assertNull(Program.dialog("Plot Options"));
		Program.mouse(p.plot, MouseEvent.MOUSE_MOVED, 325, 225, 0);
		assertEquals("650", p.x_edt.getText());
		assertEquals("450", p.y_edt.getText());
		Program.press(p.plot_opt_but);
		PlotOptListener.max_x.setText("1000");
		Program.press(PlotOptListener.auto_comp_but);
		Program.press(PlotOptListener.ok_but);
		assertNull(Program.dialog("Plot Options"));
		// 1000 × 450 / 650 = 692.31, which the check expects as 692.3.
		assertEquals(692.3, Point_2D.max_y, 1e-9);
	}

	@Test
	public void trackingOptionsAreUsedByTheNextCompute() throws Exception
	{
		Part part = new Part(100.0, 200.0, p.plot.sizey);
		p.parts.add(part);
		Program.press(p.track_opt_but);
		TrackOptListener.ts_length_edt.setText("0.5");
		TrackOptListener.contour_grp.setSelectedCheckbox(TrackOptListener.time_box);
		TrackOptListener.time_edt[0].setText("1");
		okRefusesNonNumber(Program.dialog("Tracking Options"), TrackOptListener.num_ts_edt, "7");
		// Contouring by time is stored as contour 2, the first time as 1 and the unused second
		// slot as -1; Compute then ends the path at the accepted 7 steps.
		assertEquals(2, TrackOptListener.contour);
		assertEquals(1, TrackOptListener.time[0], 0);
		assertEquals(-1, TrackOptListener.time[1], 0);
		Program.press(p.track_but);
		assertEquals(7, part.path.size());
	}

	@Test
	public void particleOptionsAreUsedByNewParticles() throws Exception
	{
		Program.press(p.part_opt_but);
		p.part_opt_listener.space_edt.setText("20");
		Program.press(p.part_opt_listener.ok_but);
		// A spacing of 20 along the 100-pixel line from (100,100) to (200,100) gives 100 / 20 + 1
		// = 6 particles, the second at pixel x 120, and finishing the line clears set_partline.
		assertEquals(20, PartLine.spacing, 0);
		Program.press(p.insert_part_but);
		Program.click(p.plot, 100, 100);
		Program.doubleClick(p.plot, 200, 100);
		assertEquals(6, p.parts.size());
		assertEquals(120, ((Part) p.parts.get(1)).location.getsX());
		assertFalse(p.set_partline);
		Program.press(p.part_opt_but);
		p.part_opt_listener.space_edt.setText("12.5");
		Program.press(p.part_opt_listener.ok_but);
		// Reopening and pressing OK without a change must keep 12.5, not a whole number.
		Program.press(p.part_opt_but);
		Program.press(p.part_opt_listener.ok_but);
		assertNull(Program.dialog("Particle Options"));
		assertEquals(12.5, PartLine.spacing, 0);
	}

	@Test
	public void contourOptionsAreUsedByTheNextCompute() throws Exception
	{
		p.wells.add(new Well(300.0, 200.0, 20000.0, p.plot.sizey));
		Program.press(p.contour_opt_but);
		ContourOptDialog d = (ContourOptDialog) Program.dialog("PHI Contour Options");
		d.grid_chc.select(2);
		okRefusesNonNumber(d, d.NContourField, "4");
		Program.press(p.track_but);
		// Grid choice 2 makes Compute build a 26 by 18 mesh, and the accepted 4 becomes the
		// contour count.
		assertEquals(26, p.mesh.numX);
		assertEquals(18, p.mesh.numY);
		assertEquals(4, p.NumOfContours);

		// a Compute with contours off leaves none to draw when they are turned on again
		Program.press(p.contour_opt_but);
		d = (ContourOptDialog) Program.dialog("PHI Contour Options");
		d.checkbox.setState(false);
		Program.press(d.ok_but);
		Program.press(p.track_but);
		Program.press(p.contour_opt_but);
		d = (ContourOptDialog) Program.dialog("PHI Contour Options");
		d.checkbox.setState(true);
		Program.press(d.ok_but);
		// The plot is painted on the event thread with contours switched back on, and the contour
		// object must still be null afterwards, so painting builds none.
		EventQueue.invokeAndWait(() -> p.plot.paint(p.plot.getGraphics()));
		assertNull(p.contour);
	}

	@Test
	public void doubleClickOnEmptyPlotChangesTheBackground() throws Exception
	{
		// A double click where no well or particle lies opens the background colour dialog.
		Program.doubleClick(p.plot, 50, 50);
		Dialog d = Program.dialog("Color Selection");
		Program.click(Color_box.color_can, 80, 100); // on the grid's border: no colour
		Program.press(Color_box.ok_but);
		assertFalse(d.isShowing());
		assertEquals(Color.white, p.plot.bg_color);
		Program.doubleClick(p.plot, 50, 50);
		d = Program.dialog("Color Selection");
		// Grid point (10,30) picks blue.
		Program.click(Color_box.color_can, 10, 30);
		Program.press(Color_box.ok_but);
		assertFalse(d.isShowing());
		assertEquals(Color.blue, p.plot.bg_color);
	}

	@Test
	public void symbolBoxKeepsColourShapeAndSize() throws Exception
	{
		Program.press(p.part_opt_but);
		SymbolCanvas can = p.part_opt_listener.symbol_can;
		// A click on the particle symbol opens the symbol dialog; there grid point (30,30) is red,
		// size choice 3 is size 7 and symbol choice 5 a filled square.
		Program.click(can, 5, 5);
		Program.click(Symbol_box.color_can, 30, 30);
		Symbol_box.size_chc.select(3);
		Symbol_box.symbol_chc.select(5);
		Program.press(Symbol_box.ok_but);
		assertNull(Program.dialog("Symbol Selection"));
		assertEquals(Color.red, can.symbol.color);
		assertEquals(7, can.symbol.size);
		assertEquals(Symbol.FILLEDSQUARE, can.symbol.id);
		// The options dialog's OK copies the chosen symbol to the default used for new particles.
		Program.press(p.part_opt_listener.ok_but);
		assertEquals(Color.red, Part.default_symbol.color);
	}
}
