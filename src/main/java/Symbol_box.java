/*
 * Runs a modal picker that edits a symbol's colour, size and shape in place. The constructor
 * builds a 4-by-5 colour grid, a size list and a shape list preset from the given symbol.
 * getSelectedSymbol marks the symbol's colour in the grid and shows the dialog, which blocks until
 * OK, Cancel, Enter or Escape calls close. close writes the choices back into the same symbol
 * object on OK only, then disposes the dialog. Most widgets, the palette and the loop counters are
 * static, so every instance shares them and each new instance replaces them.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class Symbol_box extends Dialog
{
	Symbol selected_symbol;
	/**
	 * Loop counters shared by all ColorCanvas drawing and hit-test methods; each method resets
	 * them before use.
	 */
	static int i=0,j=0;
	static boolean exit = false, temp_exit = false;
	/**
	 * Set when a dialog is built and cleared on any OK or Cancel action or any key press on the
	 * buttons; SymbolCanvas builds a new dialog only while it is false.
	 */
	static boolean active = false;
	/**
	 * Grid palette indexed as row*4+column; only slots 0 to 12 hold distinct colours, and the rest
	 * are white.
	 */
	static Color sys_colors[];
	static ColorCanvas color_can;
	static Panel color_pan, symbol_pan, but_pan, size_pan;
	static Choice symbol_chc, size_chc;
	static Button ok_but, cancel_but;

	public Symbol_box(Frame frame, String title,
					  boolean modal, Symbol symbol) {
		super(frame,title,modal); active = true;
		color_pan = new Panel();
		color_pan.setSize(81,101);
		color_can = new ColorCanvas();
		color_pan.add(color_can);
		add("North",color_pan);
		symbol_pan = new Panel();
		symbol_pan.setLayout(new GridLayout(2,1));
		size_pan = new Panel();
		size_pan.setLayout(new GridLayout(1,2));
		size_pan.add(new Label("Size",Label.CENTER));
		size_chc = new Choice();
		size_chc.add("1"); size_chc.add("3"); 
		size_chc.add("5"); size_chc.add("7"); 
		size_chc.add("9"); size_chc.add("11"); 
		size_chc.add("13"); size_chc.add("15"); 
		// Sizes are the odd numbers 1 to 15, so size/2 gives the list index: size 9 selects index
		// 4.
		size_chc.select(symbol.size/2);
		size_pan.add(size_chc);
		symbol_pan.add(size_pan);
		symbol_chc = new Choice();
		symbol_chc.add("Hollow Circle");
		symbol_chc.add("Hollow Square");
		symbol_chc.add("Hollow Triangle");
		symbol_chc.add("Cross");
		symbol_chc.add("Filled Circle");
		symbol_chc.add("Filled Square");
		symbol_chc.add("Filled Triangle");
		// filled symbol ids start at 100, their list entries at 4
		if(symbol.id > 99)
			symbol_chc.select(symbol.id-96);
		else
			symbol_chc.select(symbol.id);
		symbol_pan.add(symbol_chc);
		add("Center",symbol_pan);
		but_pan = new Panel(new GridLayout(1,2,2,2));
		ok_but = new Button("OK");
		ok_but.setActionCommand("OK");
		ok_but.addActionListener(new Ok_Cancel_Listener());
		ok_but.addKeyListener(new OkKeyListener());
		but_pan.add(ok_but);
		cancel_but = new Button("Cancel");
		cancel_but.setActionCommand("CANCEL");
		cancel_but.addActionListener(new Ok_Cancel_Listener());
		cancel_but.addKeyListener(new OkKeyListener());
		but_pan.add(cancel_but);
		add("South",but_pan);
		setSize(85,190);
		sys_colors = new Color[20];
		sys_colors[0] = Color.black;
		sys_colors[1] = Color.white;
		sys_colors[2] = Color.gray;
		sys_colors[3] = Color.lightGray;
		sys_colors[4] = Color.blue;
		sys_colors[5] = Color.red;
		sys_colors[6] = Color.green;
		sys_colors[7] = Color.yellow;
		sys_colors[8] = Color.cyan;
		sys_colors[9] = Color.magenta;
		sys_colors[10] = new Color(1,100,1);
		sys_colors[11] = Color.orange;
		sys_colors[12] = Color.darkGray;
		sys_colors[13] = Color.white;
		sys_colors[14] = Color.white;
		sys_colors[15] = Color.white;
		sys_colors[16] = Color.white;
		sys_colors[17] = Color.white;
		sys_colors[18] = Color.white;
		sys_colors[19] = Color.white;
		pack();
	}

	public Symbol getSelectedSymbol(Symbol symbol, int x, int y)
	{
		selected_symbol = symbol;
		exit = false;
		select(symbol.color);
		// When the dialog is modal, show() returns only after close() disposes it. The returned
		// object is the one passed in, either edited in place or left untouched on cancel.
		show();
		return(selected_symbol);
	}

	public class Ok_Cancel_Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			active = false;
			if(e.getActionCommand() == "OK") {
				close(false);
			}
			else if(e.getActionCommand() == "CANCEL") {
				close(true);
			}
		}
	}
	public class OkKeyListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent e) {
			active = false;
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
				close(false);
			else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
				close(true);
		}
	}
	
	

	/**
	 * The first matching test wins, so white always maps to cell 1, and a colour outside the
	 * palette leaves the previous selection unchanged.
	 */
	public void select(Color c) {
		if(c.equals(Color.black)) color_can.selected_color = 0;
		else if(c.equals(Color.white)) color_can.selected_color = 1;
		else if(c.equals(Color.gray)) color_can.selected_color = 2;
		else if(c.equals(Color.lightGray)) color_can.selected_color = 3;
		else if(c.equals(Color.blue)) color_can.selected_color = 4;
		else if(c.equals(Color.red)) color_can.selected_color = 5;
		else if(c.equals(Color.green)) color_can.selected_color = 6;
		else if(c.equals(Color.yellow)) color_can.selected_color = 7;
		else if(c.equals(Color.cyan)) color_can.selected_color = 8;
		else if(c.equals(Color.magenta)) color_can.selected_color = 9;
		else if(c.equals(new Color(1,100,1))) color_can.selected_color = 10;
		else if(c.equals(Color.orange)) color_can.selected_color = 11;
		else if(c.equals(Color.darkGray)) color_can.selected_color = 12;
		else if(c.equals(Color.white)) color_can.selected_color = 13;
		else if(c.equals(Color.white)) color_can.selected_color = 14;
		else if(c.equals(Color.white)) color_can.selected_color = 15;
		else if(c.equals(Color.white)) color_can.selected_color = 16;
		else if(c.equals(Color.white)) color_can.selected_color = 17;
		else if(c.equals(Color.white)) color_can.selected_color = 18;
		else if(c.equals(Color.white)) color_can.selected_color = 19;
	}

	public void close(boolean cancel)
	{
		if(cancel == false) {
			// a click outside the colour grid leaves no colour selected
			if(color_can.selected_color >= 0)
				selected_symbol.color = sys_colors[color_can.selected_color];
			// Inverse of the constructor's mapping: index 4 gives size 9.
			selected_symbol.size = 1+(size_chc.getSelectedIndex())*2;
			if(symbol_chc == null) System.out.println("It is null!!!");
			// List entries 4 to 6 map back to ids 100 to 102; for example, index 5 (Filled Square)
			// becomes 101.
			if(symbol_chc.getSelectedIndex() > 3)
				selected_symbol.id = symbol_chc.getSelectedIndex()+96;
			else
				selected_symbol.id = symbol_chc.getSelectedIndex();
		}
		dispose();
		temp_exit = true;
	}

	public class ColorCanvas extends Canvas
	{
		int selected_color = 0;

		public ColorCanvas() {
			setSize(81,101);
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		}

		public void paint(Graphics g) {
			draw_colors(g);
			draw_lines(g);
			draw_selected_color(selected_color,g);
		}

		public void draw_colors(Graphics g) {
			for(i=0; i<5; i++) {
				for(j=0; j<4; j++) {
					g.setColor(sys_colors[i*4+j]);
					g.fillRect(j*20,i*20,(j+1)*20,(i+1)*20);
				}
			}	   
		}

		public void draw_lines(Graphics g) {
			g.setColor(Color.black);
			for(i=1; i<5; i++) 
				g.drawLine(0,i*20,
						   color_can.getSize().width-1,i*20);
			for(i=1; i<4; i++) 
				g.drawLine(i*20,0,i*20,
						   color_can.getSize().height-1);
			g.drawRect(0,0,80,100);
		}

		public void draw_selected_color(int c, Graphics g) {
			if(c>-1 && c<20) {
				// Cells with a white fill (1 and 13 to 19) get a black frame so the frame stays
				// visible, and the others get a white frame. Index 6 sits at row 1, column 2, so
				// its frame starts at (41,21).
				if(c==1 || c>12) g.setColor(Color.black);
				else g.setColor(Color.white);
				i = c/4; j = c - i*4; 
				g.fillRect(j*20+1,i*20+1,19,19); 
				g.setColor(sys_colors[c]);
				g.fillRect(j*20+3,i*20+3,15,15); 
			}
		}
		
		/**
		 * Returns the first cell whose right and bottom edges both lie past the point. For x=45,
		 * y=30, every column of row 1 fails, and column 3 of row 2 matches, giving index 6. Points
		 * with x>=80 or y>=100 give -1.
		 */
		public int select_color(int x, int y) {
			for(i=1; i<=5; i++) {
				for(j=1; j<=4; j++) {
					if(x<j*20 && y<i*20)
						return((i-1)*4+j-1);
				}
			}
			return(-1);
		}

		public void processMouseEvent(MouseEvent e) {
			if(e.getID() == MouseEvent.MOUSE_PRESSED) {
				// Paints straight onto the canvas so the new highlight shows at once, then
				// releases the graphics context.
				Graphics g = getGraphics();
				selected_color = select_color(e.getX(),e.getY());
				paint(g);
				g.dispose();
			}
			
		}

	}
}
