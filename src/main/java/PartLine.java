/*
 * Builds a polyline from successive points, drawing a rubber-band segment in XOR mode while the
 * user picks the next point, then fills a caller-supplied Vector with Part objects spaced along
 * it. A constructor records the first vertex, add_partline_pt fixes each further vertex,
 * update_partline moves the rubber band, and end_partline adds the last point and runs
 * compute_particles. The static start flag is shared by all instances: constructors clear it and
 * end_partline sets it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class PartLine {

  static boolean start = true;
  static boolean useline = true;
  /**
   * Target distance between generated particles, in the same units as the point coordinates.
   */
  static double spacing = 10;
  Point_2D begin;
  Point_2D end;
  Vector points;

  public PartLine(double x, double y) {
    begin = new Point_2D(x,y);
    end = new Point_2D(begin);
    points = new Vector();
    points.addElement(new Point_2D(begin));
    start = false;
  }

  public PartLine(int x, int y) {
    begin = new Point_2D(x,y);
    end = new Point_2D(begin);
    points = new Vector();
    points.addElement(new Point_2D(begin));
    start = false;
  }

  public void update_partline(int x, int y, Graphics g) {
    g.setXORMode(Color.green);
    // Redrawing the old segment in XOR mode erases it, so only the new segment to (x,y) stays
    // visible.
    g.drawLine(begin.getsX(),begin.getsY(),end.getsX(),end.getsY());
    g.drawLine(begin.getsX(),begin.getsY(),x,y);
    end.setLocation(x,y);
  }

  public void add_partline_pt(int x, int y) {
    begin = new Point_2D(x,y);
    points.addElement(new Point_2D(begin));
    end = new Point_2D(x,y);
  }

  public void add_partline_pt(int x, int y, Graphics g) {
    g.setXORMode(Color.green);
    g.drawLine(begin.getsX(),begin.getsY(),end.getsX(),end.getsY());
    g.drawLine(begin.getsX(),begin.getsY(),x,y);
    begin = new Point_2D(x,y);
    points.addElement(new Point_2D(begin));
    end = new Point_2D(x,y);
  }

  public void end_partline(int x, int y, Graphics g, Vector v) {
    if(!start) {
      g.drawLine(begin.getsX(),begin.getsY(),end.getsX(),end.getsY());
    }
    // This point follows the constructor's vertex, so compute_particles always sees at least two
    // points.
    points.addElement(new Point_2D(x,y));
    start = true;
    compute_particles(v);
  }

  public void end_partline(int x, int y, Vector v) {
    points.addElement(new Point_2D(x,y));
    start = true;
    compute_particles(v);
  }

  public void compute_particles(Vector v) {
    Point_2D pt1;
    Point_2D pt2 = null;
    double dist;
    int npt;
    for(Enumeration enumerator = points.elements(); enumerator.hasMoreElements();) {
      if(pt2 == null) {
        pt1 = (Point_2D)enumerator.nextElement();
      }
      else {
        pt1 = pt2;
      }
      pt2 = (Point_2D)enumerator.nextElement();
      dist = Math.sqrt((pt1.getsX()-pt2.getsX())*(pt1.getsX()-pt2.getsX())
                           +(pt1.getsY()-pt2.getsY())*(pt1.getsY()-pt2.getsY()));
      // Truncates the count, e.g. dist 25 with spacing 10 gives 2 particles, at fractions 0 and
      // 0.5 of the segment; a segment shorter than spacing gives none.
      npt = (int)(dist/spacing);
      for(int i=0;i<npt;i++) {
        v.addElement(new Part(pt1.getsX()+(int)((double)i/npt*(pt2.getsX()-pt1.getsX())),
                              pt1.getsY()+(int)((double)i/npt*(pt2.getsY()-pt1.getsY()))));
      }
      // Each segment's own end point is skipped, because it begins the next segment, so only the
      // final vertex is added here.
      if(!enumerator.hasMoreElements()) {
        v.addElement(new Part(pt2.getsX(),pt2.getsY()));
      }
    }
  }
}
