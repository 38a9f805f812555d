/*
 * Keeps a point in world coordinates and converts between those and pixel positions using one
 * mapping held in static fields, so every instance shares the last call to setDimensions. The
 * six-argument setDimensions must run first, because the four-argument forms reuse the stored
 * pixel sizes. Pixel y grows downward while world y grows upward.
 */
import java.awt.Point;
import java.awt.geom.Point2D;

public class Point_2D extends Point
{

	/**
	 * Pixel extent of the plot; the mapping spans sizex+1 by sizey+1 pixels.
	 */
	static int sizex, sizey;
	static double max_x, min_x, max_y, min_y;
	/**
	 * Example: min_x 0, max_x 100, sizex 99 gives dx_world 1.0 and dx_plot 1.0.
	 */
	static double sizewx, sizewy, dx_world, dy_world, dx_plot, dy_plot;
	double wx, wy;
	
	public Point_2D(double xx, double yy) {
		wx = xx; wy = yy;
	}
	
	/**
	 * Reads the shared mapping, so the world point is only meaningful after setDimensions has run.
	 */
	public Point_2D(int xx, int yy) {
		wx = plot_to_world_x(xx);
		wy = plot_to_world_y(yy);
	}
	
	public Point_2D(Point_2D p) {
		wx = p.getwX(); wy = p.getwY();
	}
	
	public Point_2D() {
	}
	
	public void setDimensions(double max_xx, double min_xx,  
							  double max_yy, double min_yy,
						   	  int sizexx, int sizeyy) {
		max_x = max_xx; min_x = min_xx;
		max_y = max_yy; min_y = min_yy;
		sizewx = max_x - min_x;
		sizewy = max_y - min_y;
		sizex = sizexx; sizey = sizeyy;
		dx_world = sizewx/(sizex+1); dy_world = sizewy/(sizey+1);
		dx_plot = (sizex+1)/sizewx; dy_plot = (sizey+1)/sizewy;
	}


	/**
	 * Only the x of the first two arguments and the y of the last two are read.
	 */
	public void setDimensions(Point2D.Double max_xx, Point2D.Double min_xx,  
							  Point2D.Double max_yy, Point2D.Double min_yy) {
		max_x = max_xx.x; min_x = min_xx.x;
		max_y = max_yy.y; min_y = min_yy.y;
		sizewx = max_x - min_x;
		sizewy = max_y - min_y;
		dx_world = sizewx/(sizex+1); dy_world = sizewy/(sizey+1);
		dx_plot = (sizex+1)/sizewx; dy_plot = (sizey+1)/sizewy;
	}
	public void setDimensions(double max_xx, double min_xx,  
							  double max_yy, double min_yy) {
		max_x = max_xx; min_x = min_xx;
		max_y = max_yy; min_y = min_yy;
		sizewx = max_x - min_x;
		sizewy = max_y - min_y;
		dx_world = sizewx/(sizex+1); dy_world = sizewy/(sizey+1);
		dx_plot = (sizex+1)/sizewx; dy_plot = (sizey+1)/sizewy;
	}
	
	public int getsX() {
		return(world_to_plot_x(wx));
	}

	public int getsY() {
		return(world_to_plot_y(wy));
	}

	public double getwX() {
		return(wx);
	}
	public double getwY() {
		return(wy);
	}

	public void setLocation(int xx, int yy) {
		wx = plot_to_world_x(xx);
		wy = plot_to_world_y(yy);
	}
	
	public void setLocation(double xx, double yy) {
		wx = xx; wy = yy;
	}

	/**
	 * Truncates toward zero; with the mapping above, x 50.7 maps to pixel 50.
	 */
	public int world_to_plot_x(double xx) {
		return((int)((xx-min_x)*dx_plot));
	}

	/**
	 * Flips the axis: with min_y 0, max_y 100 and sizey 99, y 25 maps to 100 - 25 = 75.
	 */
	public int world_to_plot_y(double yy) {
		return((sizey+1)
			   -(int)((yy-min_y)*dy_plot));
	}

	public double plot_to_world_x(int xx)
	{
		return(xx*dx_world+min_x);
	}

	/**
	 * Measures down from max_y, so pixel 75 returns to world 25 under the same mapping.
	 */
	public double plot_to_world_y(int yy)
	{
		return(max_y-yy*dy_world);
	}

	/**
	 * Scales a length only, without the min_x offset, so it suits widths rather than positions.
	 */
	public double get_plot_dist_x(double xx)
	{
		return(xx*dx_plot);
	}

	public double get_plot_dist_y(double yy)
	{
		return(yy*dy_plot);
	}

	public double get_abs_plot_dist_x(double xx)
	{
		return(Math.abs(xx*dx_plot));
	}

	public double get_abs_plot_dist_y(double yy)
	{
		return(Math.abs(yy*dy_plot));
	}

	public double get_world_dist_x(int x) {
		return(x*dx_world);
	}
	public double get_world_dist_y(int y) {
		return(y*dy_world);
	}

	public double get_abs_world_dist_x(int x) {
		return(Math.abs(x*dx_world));
	}
	public double get_abs_world_dist_y(int y) {
		return(Math.abs(y*dy_world));
	}


}
