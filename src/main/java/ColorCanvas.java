/*
 * Shows a colour as a 20-pixel square swatch with a black border, and lets the user change it: a
 * mouse press opens a modal Color_box, waits for it to close, keeps the colour it returns and
 * repaints.
 */
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class ColorCanvas extends Canvas {

    Color color;
    Color_box color_dialog;

    public ColorCanvas(Color c) {
        color = c;
        setSize(20, 20);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    @Override
    public void paint(Graphics g) {
        draw_background(g);
    }

    public void draw_background(Graphics g) {
        g.setColor(color);
        // drawRect with width 19 covers pixels 0 to 19, so the border sits on the last row and
        // column of the 20x20 area.
        g.fillRect(0, 0, 19, 19);
        g.setColor(Color.black);
        g.drawRect(0, 0, 19, 19);
    }

    @Override
    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            color_dialog = new Color_box(null, "Color Selection", true);
            color = color_dialog.getSelectedColor(color, e.getX(), e.getY());
            repaint();
        }
    }
}
