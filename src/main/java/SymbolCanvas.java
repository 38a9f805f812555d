/*
 * Shows a symbol as a 20-pixel clickable swatch and lets the user change it through a modal
 * Symbol_box dialog. A mouse press opens the dialog, takes back the chosen symbol, then repaints
 * this swatch and, when one was given, the particle canvas that uses the symbol.
 */
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class SymbolCanvas extends Canvas
{
	Symbol symbol;
	Symbol_box symbol_dialog;
	Well.ParticleCanvas canvas;
	/**
	 * Shared by every swatch; while it is false, mouse presses are ignored.
	 */
	static boolean selectable = true;

	public SymbolCanvas(Symbol s, Well.ParticleCanvas can) {
		symbol = s; canvas = can;
		setSize(20,20);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public SymbolCanvas(Symbol s) {
		symbol = s; canvas = null;
		setSize(20,20);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void paint(Graphics g) {
		draw_background(g);
	}

	public void draw_background(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0,0,19,19);
		g.setColor(Color.black);
		g.drawRect(0,0,19,19);
		symbol.drawSymbol(g,10,10);
	}

	public void processMouseEvent(MouseEvent e) {
		if(e.getID() == MouseEvent.MOUSE_PRESSED) {
			if(selectable) {
				if(Symbol_box.active == false) {
					symbol_dialog = new Symbol_box(null,"Symbol Selection",true,symbol);
				}
				symbol = symbol_dialog.getSelectedSymbol(symbol,1,1);

				repaint();
				if(canvas != null) canvas.repaint();
			}
		}
	}
}
