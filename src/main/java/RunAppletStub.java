import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * The applet stub and context of the stand-alone start: what an applet viewer
 * gives an applet, for the applet that main() puts in its own Frame.
 */
public class RunAppletStub implements AppletStub, AppletContext
{
	Frame frame;

	/**
	 * Only the frame is kept; the applet, name and document base are not used.
	 */
	public RunAppletStub(Frame frame, Applet applet, String name, String docBase)
	{
		this.frame = frame;
	}

	// the frame takes the applet's size
	public void appletResize(int width, int height)
	{
		frame.setSize(width, height);
	}

	// where the classes are loaded from: target/classes or the jar
	public URL getCodeBase()
	{
		return RunAppletStub.class.getProtectionDomain().getCodeSource().getLocation();
	}

	// a path such as /resources/UILogo.gif, or one relative to the code base's folder, is looked up on the class path
	public Image getImage(URL url)
	{
		String path = url.getPath(), base = getCodeBase().getPath();
		// Keeps the folder with its trailing slash: a directory location keeps its whole path, and
		// a jar at /a/x.jar gives /a/.
		base = base.substring(0, base.lastIndexOf('/') + 1);
		// Subtracting one keeps the leading slash. /a/target/classes/resources/UILogo.gif becomes
		// /resources/UILogo.gif, an absolute class path name.
		URL res = RunAppletStub.class.getResource(path.startsWith(base) ? path.substring(base.length() - 1) : path);
		// Null when no resource has that name.
		return res == null ? null : Toolkit.getDefaultToolkit().getImage(res);
	}

	public AppletContext getAppletContext() { return this; }
	/**
	 * The document base is the code base, so images named relative to either resolve the same way.
	 */
	public URL getDocumentBase() { return getCodeBase(); }
	public boolean isActive() { return true; }
	public String getParameter(String name) { return null; }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
