/*
 * Shows text styled as a link that switches between a normal and a highlight color and font as the
 * pointer enters and leaves, and on a click asks the applet's context to open a stored URL in a
 * new window. The URL can be set directly, parsed from a string, or built from the applet's code
 * base; a malformed string leaves it null and prints the error.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

public class HyperlinkLabel extends Label implements MouseListener {

    /**
     * Set only by the one-argument constructor; the hover and click handlers and setRelativeURL
     * all call through it.
     */
    protected Applet applet = null;
    protected Color textNormalColor = Color.blue;
    protected Font textNormalFont = new Font("Default", Font.PLAIN, 11);
    protected Color textHighlightColor = Color.red;
    protected Font textHighlightFont = new Font("Default", Font.BOLD, 11);
    protected URL target;

    /**
     * Applies the normal style once here; later color or font setters show only after the next
     * enter or exit event.
     */
    public HyperlinkLabel() {
        setForeground(textNormalColor);
        setFont(textNormalFont);
    }

    public HyperlinkLabel( Applet a ) {
        applet = a;
        setForeground(textNormalColor);
        setFont(textNormalFont);
    }

    public Color getNormalColor() {
        return textNormalColor;
    }

    public Color getHighlightColor() {
        return textHighlightColor;
    }

    public void setNormalColor( Color c ) {
        // A null argument restores the default blue rather than keeping the old color.
        if (c != null) textNormalColor = c;
        else textNormalColor = Color.blue;
    }

    public void setHighlightColor( Color c ) {
        if (c != null) textHighlightColor = c;
        else textHighlightColor = Color.red;
    }

    public void setNormalFont( Font f ) {
        if (f != null) textNormalFont = f;
        else textNormalFont = new Font("Default", Font.PLAIN, 11);
    }

    public void setHighlightFont( Font f ) {
        if (f != null) textHighlightFont = f;
        else textHighlightFont = new Font("Default", Font.BOLD, 11);
    }

    public URL getURL() {
        return target;
    }

    public void setURL( URL u ) {
        target = u;
    }

    public void setRelativeURL( String name ) {
        try {
            // Joins the code base and name as plain strings, so a code base ending in "/" plus
            // "help.html" gives a sibling page.
            target = new URL(applet.getCodeBase() + name );
        }catch ( MalformedURLException mal ) {
            target = null;
            System.out.println(mal);
        }
    }

    public void setURL( String url ) {
        try {
            target = new URL(url);
        } catch ( MalformedURLException mal ) {
            target = null;
            System.out.println(mal);
        }
    }

    public void mouseEntered( MouseEvent evt ) {
        applet.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setForeground(textHighlightColor);
        setFont(textHighlightFont);
        // Revalidates because the bold highlight font can change the label's preferred size.
        validate();
    }

    public void mouseExited( MouseEvent evt ) {
        applet.setCursor(Cursor.getDefaultCursor());
        setForeground(textNormalColor);
        setFont(textNormalFont);
        validate();
    }

    public void mouseClicked( MouseEvent evt ) {
        // A null target, from a failed parse or none set, only prints a line.
        if (target != null) applet.getAppletContext().showDocument(target, "_blank");
        else System.out.println("Hello");
    }

    public void mousePressed( MouseEvent evt ) {
        // Unimplemented
    }

    public void mouseReleased( MouseEvent evt ) {
        // Unimplemented
    }
}
