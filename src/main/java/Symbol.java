/*
 * Draws a marker of a chosen shape, size and colour at a pixel position. The one-position form
 * passes the stored id, size and colour to the full form.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Symbol
{
	final static int CIRCLE = 0;
	final static int SQUARE = 1;
	final static int TRIANGLE = 2;
	final static int CROSS = 3;
	final static int FILLEDCIRCLE = 100;
	final static int FILLEDSQUARE = 101;
	final static int FILLEDTRIANGLE = 102;

	static int i, j;

	int id;
	int size;
	Color color;

	public Symbol() {
		id = FILLEDCIRCLE;
		size = 3;
		color = Color.blue;
	}


	public Symbol(Symbol symbol) {
		id = symbol.id;
		size = symbol.size;
		color = symbol.color;
	}

	public Symbol(Color c, int i, int s) {
		id = i; size = s; color = c;
	}

	public void drawSymbol(Graphics g,int x, int y) {
		drawSymbol(g,x, y, this.id, this.size, this.color);
	}
	
	/**
	 * Most shapes span s pixels, starting at x-s/2-1 and y-s/2-1 with integer division; s 7 at
	 * (10,10) starts at (6,6). An id with no matching branch only sets the colour.
	 */
	public void drawSymbol(Graphics g,int x, int y,
						 	int i, int s, Color c) {
		g.setColor(c);

		if(i == CIRCLE) {
			g.drawOval(x-s/2-1,y-s/2-1,s,s);
		} else if(i == SQUARE) {
			g.drawRect(x-s/2-1,y-s/2-1,s,s);
		} else if(i == TRIANGLE || i == FILLEDTRIANGLE) {
			int xx[] = new int[3];
			int yy[] = new int[3];
			xx[0] = x-s/2-1; xx[1] = x-1; xx[2] = x+s/2-1;
			// 0.433 is half of sqrt(3)/2, so the triangle's height is that of an equilateral
			// triangle with side s.
			yy[0] = y+(int)(0.433*s)-1; 
			yy[1] = y-(int)(0.433*s)-1; 
			yy[2] = y+(int)(0.433*s)-1; 
			if(i == TRIANGLE)
				g.drawPolygon(xx,yy,3);
			else
				g.fillPolygon(xx,yy,3);
		} else if(i == CROSS) {
			g.drawLine(x+s/2-1,y-1,x-s/2-1,y-1);
			g.drawLine(x-1,y-s/2-1,x-1,y+s/2-1);
		} else if(i == FILLEDCIRCLE) {
			g.fillOval(x-s/2-1,y-s/2-1,s,s);
		} else if(i == FILLEDSQUARE) {
			g.fillRect(x-s/2-1,y-s/2-1,s,s);
		}
		

	}
}
