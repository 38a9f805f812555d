/*
 * Models a well at a world location with a rate Q, a display symbol and a ring of particles, and
 * edits it through a modal AWT dialog. Constructors that take only a position and size open the
 * dialog at once. OK or Enter runs close_info, which parses every field, applies the values and
 * rebuilds the particles with create_parts. Cancel or Escape puts back the particle count and
 * angle, which the particle fields' text listener changes live while it repaints a preview canvas.
 * Static fields hold the dialog widgets, so listeners and all wells share one dialog at a time.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.NumberFormat;
import java.util.Locale;

public class Well {

	/**
	 * Set by close_info when any field fails to parse, and stays set until the next close_info
	 * call.
	 */
	static boolean error = false;
	/**
	 * Set when a dialog opens so get_well_info returns at once while it is shown; any key press in
	 * a field or button clears it, not only Enter or Escape.
	 */
	static boolean active = false;
	static final boolean ON = true;
	static final boolean OFF = false;

	/**
	 * Shared by all wells and passed to each Part; the double and int size constructors overwrite
	 * it, while the three-argument double constructor reads whatever value it holds.
	 */
	static int sizey;

// leave static for references in listeners
	static TextField x_edt, y_edt;
	static TextField q_edt;
	static TextField num_part_edt;
	static TextField part_angle_edt;
	
	static Dialog well_dialog;
	static SymbolCanvas symbol_can;
	static SymbolCanvas symbol_part;
	static ParticleCanvas part_can;
	/**
	 * Grouping is turned off in the constructors so formatted text such as "1500" can be read back
	 * by Double.valueOf; nf1 uses Locale.ROOT so the decimal mark is a dot.
	 */
	static NumberFormat nf0 = NumberFormat.getInstance();
	static NumberFormat nf1 = NumberFormat.getInstance(Locale.ROOT);
	
	boolean selected = false;
	/**
	 * Records that the last draw left an XOR highlight, so the next unselected draw can XOR the
	 * same square again to remove it.
	 */
	boolean xor_mode = false;
	
	int num_part = 0;
	// what Cancel puts back: the particle fields set num_part and part_angle as they are typed
	int saved_num_part;
	double saved_part_angle;
	Point_2D location;
	double Q;
	double part_angle = 0.;
	Symbol symbol;
	Symbol partSymbol;

	Part[] parts;

	/**
	 * GridBagLayout.setConstraints stores a copy of the constraints, so callers can keep changing
	 * one constraints object between components; the caller still has to add the component to the
	 * panel.
	 */
	protected TextField makeedit(String init_text, int num_char, GridBagLayout gridbag, GridBagConstraints c) {
		TextField t = new TextField(init_text, num_char);
		gridbag.setConstraints(t, c);
		return t;
	}
	
	protected Label makelabel(String text, int location, GridBagLayout gridbag, GridBagConstraints c) {
		Label l = new Label(text,location);
		gridbag.setConstraints(l,c);
		return l;
	}
	
	protected Button makebutton(String name, GridBagLayout gridbag, GridBagConstraints c) {
		Button b = new Button(name);
		gridbag.setConstraints(b,c);
		return b;
	}

	protected Panel makepanel(GridBagLayout gridbag, GridBagConstraints c) {
		Panel newp = new Panel();
		gridbag.setConstraints(newp,c);
		return newp;
	}

	/**
	 * Resets the shared formatters, places the well with zero rate and opens the dialog with a
	 * Done button; the modal show blocks, so the constructor returns after the dialog closes.
	 */
	public Well(double x, double y, int sz) {
	nf0.setMaximumFractionDigits(0);
	nf0.setGroupingUsed(false);
	nf1.setMaximumFractionDigits(1);
	nf1.setGroupingUsed(false);

		sizey=sz;
		location = new Point_2D(x,y);
		Q = 0.;

		symbol = new Symbol(Color.green,Symbol.FILLEDCIRCLE,7);
		partSymbol = new Symbol(Color.red,Symbol.FILLEDSQUARE,1);
		
		get_well_info(true);
	}

	/**
	 * Opens no dialog and leaves the formatters and sizey unchanged.
	 */
	public Well(double x, double y, double q, Symbol sym, int sz) {
		location = new Point_2D(x,y);
		Q = q;
		symbol = new Symbol(sym);
		partSymbol = new Symbol(Color.red,Symbol.FILLEDSQUARE,1);
	}

	public Well(double x, double y, double q, int sz) {
		this(x,y,q,new Symbol(Color.green,Symbol.FILLEDCIRCLE,7), sz);
	}
	public Well(double x, double y, double q) {
		this(x,y,q,new Symbol(Color.green,Symbol.FILLEDCIRCLE,7), sizey);
	}

	public Well(int x, int y, int sz) {
	nf0.setMaximumFractionDigits(0);
	nf0.setGroupingUsed(false);
	nf1.setMaximumFractionDigits(1);
	nf1.setGroupingUsed(false);

		sizey=sz;
		location = new Point_2D(x,y);
		Q = 0.;

		symbol = new Symbol(Color.green,Symbol.FILLEDCIRCLE,7);
		partSymbol = new Symbol(Color.red,Symbol.FILLEDSQUARE,1);
		
		get_well_info(true);
	}

	
	public void set_num_particles(int np) {
		num_part = np;
		create_parts(partSymbol);
	}

	/**
	 * Clears paths first because create_parts replaces the parts array with new particles at the
	 * new location.
	 */
	public void update_coordinates(int x, int y) {

		location.setLocation(x, y);
		clearPaths();
		create_parts(partSymbol);
	}

	/**
	 * XOR-filling the same 11 by 11 square twice restores the pixels, so a deselected well that
	 * was highlighted is drawn once more with the XOR square before the plain symbol.
	 */
	public void draw_well(Graphics g) {

		if (selected) {
			symbol.drawSymbol(g, location.getsX(), location.getsY());
			g.setXORMode(Color.yellow);
			g.fillRect(location.getsX()-6,location.getsY()-6,11,11);
			g.setPaintMode();
			xor_mode = true;
		}
		else {
			if (xor_mode) {
				symbol.drawSymbol(g, location.getsX(), location.getsY());
				g.setXORMode(Color.yellow);
				g.fillRect(location.getsX()-6,location.getsY()-6,11,11);
				g.setPaintMode();
				xor_mode = false;
			}
			symbol.drawSymbol(g, location.getsX(), location.getsY());
		}
	}
	
	/**
	 * A selected well is covered by filling its highlight square with the background colour; an
	 * unselected one is redrawn in the background colour.
	 */
	public void erase_well(Graphics g, Color bg_color) {
		if (selected) {
			g.setColor(bg_color);
			g.fillRect(location.getsX()-6,location.getsY()-6,11,11);
		}
		else {
			symbol.drawSymbol(g, location.getsX(), location.getsY(), symbol.id, symbol.size, bg_color);
		}
		
	}
	
	// particles are only released around pumping (negative rate) wells
	public void create_parts(Symbol symbol) {
		// With no particles or a rate that is not negative (NaN included), the old parts array is
		// kept as it is.
		if (num_part <= 0 || !(Q < 0.)) return;
		parts = new Part[num_part];
		// Particles sit 0.1 world units from the well, spaced evenly from part_angle; for example,
		// 4 particles at angle 0 get steps of 90 degrees and offsets (0,-0.1), (0.1,0), (0,0.1),
		// (-0.1,0).
		double angle_inc = (360./num_part)*Math.PI/180.;
		double cur_angle = (part_angle)*Math.PI/180.;
		for (int i = 0; i < num_part; i++) {
			parts[i] = new Part(location.getwX() + .1*Math.sin(cur_angle),
				location.getwY() - .1*Math.cos(cur_angle),
				sizey, symbol);
			cur_angle += angle_inc;
		}
	}
	
	public void clearPaths() {
		// Expects parts to hold at least num_part entries, as create_parts leaves it whenever Q is
		// negative.
		for (int i = 0; i < num_part && Q < 0.; i++) {
			parts[i].clearPath();
		}
	}

	public void get_well_info(boolean init)
	{

	if (active) return;
	else active = true;
	// Snapshot for Cancel and Escape, since the particle fields change num_part and part_angle
	// while the user types.
	saved_num_part = num_part; saved_part_angle = part_angle;

	// Modal dialog with no owner frame; show blocks until a listener disposes it.
	well_dialog = new Dialog((Frame) null,"Well Attributes",true);

	Panel edit_pan = new Panel();
	Panel lower_pan = new Panel();
	Panel part_pan = new Panel();
	Panel part_edt_pan = new Panel();

	Font Times_font12 = new Font("TimesRoman",Font.BOLD,12);
	well_dialog.setFont(Times_font12);

	well_dialog.setLayout(new BorderLayout());

	part_pan.setLayout(new BorderLayout());
	// Built before both SymbolCanvas objects because each is given this preview canvas.
	part_can = new ParticleCanvas();
	part_pan.add("Center",part_can);

	GridBagLayout edit_bag = new GridBagLayout();
	GridBagConstraints edit_c = new GridBagConstraints();

	part_edt_pan.setLayout(edit_bag);
	edit_c.fill = GridBagConstraints.NONE;
	edit_c.weightx = 1.0;
	edit_c.gridwidth = 3;
	edit_c.anchor = GridBagConstraints.CENTER;
// Edit boxes title labels
	part_edt_pan.add(makelabel("Part. #", Label.CENTER, edit_bag, edit_c));
	part_edt_pan.add(makelabel("Angle", Label.CENTER, edit_bag, edit_c));
	edit_c.gridwidth = GridBagConstraints.REMAINDER;
	part_edt_pan.add(makelabel("Symbol",Label.CENTER, edit_bag, edit_c));
// Edit boxes entries
	edit_c.gridwidth = 3;
	num_part_edt = makeedit(String.valueOf(num_part), 6, edit_bag, edit_c);
	num_part_edt.addKeyListener(new OkKeyListener());
	// Both particle fields share one listener type that reparses both fields on every change.
	num_part_edt.addTextListener(new ParticleListener());
	part_edt_pan.add(num_part_edt);
	part_angle_edt = makeedit(nf1.format(part_angle), 3, edit_bag, edit_c);
	part_angle_edt.addKeyListener(new OkKeyListener());
	part_angle_edt.addTextListener(new ParticleListener());
	part_edt_pan.add(part_angle_edt);
	edit_c.gridwidth = GridBagConstraints.REMAINDER;
	symbol_part = new SymbolCanvas(partSymbol,part_can);
	part_edt_pan.add(symbol_part);
	
	part_pan.add("South",part_edt_pan);
	well_dialog.add("North",part_pan);
	
	edit_pan.setLayout(edit_bag);
// Edit boxes title labels
	edit_c.gridwidth = 2;
	Label x_lab = makelabel("X",Label.CENTER,edit_bag,edit_c);
	edit_pan.add(x_lab);
	edit_c.gridwidth = GridBagConstraints.REMAINDER;
	Label y_lab = makelabel("Y",Label.CENTER,edit_bag,edit_c);
	edit_pan.add(y_lab);
// Edit boxes entries
	edit_c.gridwidth = 2;
	x_edt = makeedit(nf0.format(location.getwX()), 6, edit_bag, edit_c);
	x_edt.addKeyListener(new OkKeyListener());
	edit_pan.add(x_edt);
	edit_c.gridwidth = GridBagConstraints.REMAINDER;
	y_edt = makeedit(nf0.format(location.getwY()), 6, edit_bag, edit_c);
	y_edt.addKeyListener(new OkKeyListener());
	edit_pan.add(y_edt);

// Edit boxes title labels
	edit_c.gridwidth = 1;
	Label c_lab = makelabel("Symbol",Label.CENTER,edit_bag,edit_c);
	edit_pan.add(c_lab);
	edit_c.gridwidth = GridBagConstraints.REMAINDER;
	Label q_lab = makelabel("Pumping Rate",Label.CENTER,edit_bag,edit_c);
	edit_pan.add(q_lab);
// Edit boxes entry
	edit_c.gridwidth = 1;
	symbol_can = new SymbolCanvas(symbol,part_can);
	edit_pan.add(symbol_can);
	edit_c.gridwidth = GridBagConstraints.REMAINDER;
	q_edt = makeedit(String.valueOf(Q), 7, edit_bag, edit_c);
	q_edt.addKeyListener(new OkKeyListener());
	edit_pan.add(q_edt);
	
	edit_pan.setSize(140, 100);
	well_dialog.add("Center",edit_pan);

	Button ok_but = new Button("OK");
	ok_but.setActionCommand("OK");
	ok_but.addActionListener(new Ok_Cancel_Listener());
	ok_but.addKeyListener(new OkKeyListener());
	lower_pan.add(ok_but);

	Button cancel_but;
	// Only the label depends on init; both labels send the CANCEL command.
	if (init) cancel_but = new Button("Done");
	else cancel_but = new Button("Cancel");
	cancel_but.setActionCommand("CANCEL");
	cancel_but.addActionListener(new Ok_Cancel_Listener());
	cancel_but.addKeyListener(new OkKeyListener());
	lower_pan.add(cancel_but);
	lower_pan.setSize(130, 50);
	well_dialog.add("South",lower_pan);

	well_dialog.pack();
	well_dialog.show();
	}

	/**
	 * Parses rate, X, Y, particle count and angle in that order; one bad field leaves every value
	 * unchanged and the dialog open. On success it takes the symbols chosen in the two symbol
	 * canvases, rebuilds the particles and closes the dialog.
	 */
	public void close_info() {
		double i=0.,j=0.,q=0.,angle=0.;
		int np=0;
		error = false;
		try {
			q = Double.valueOf(q_edt.getText()).doubleValue();
			i = Double.valueOf(x_edt.getText()).doubleValue();
			j = Double.valueOf(y_edt.getText()).doubleValue();
			np = Integer.valueOf(num_part_edt.getText()).intValue();
			angle = Double.valueOf(part_angle_edt.getText()).doubleValue();

		}
		catch (NumberFormatException ne ) { error = true; }
		if (!error) {
			location = new Point_2D(i,j);
			Q = q;
			num_part = np;
			part_angle = angle;
			symbol = symbol_can.symbol;
			partSymbol = symbol_part.symbol;
			create_parts(partSymbol);
			well_dialog.dispose();
		}
	}

	/**
	 * 170 by 170 pixel preview that does not use world coordinates: the well sits at the centre
	 * (84,84) and particles lie on a circle of radius 40, using the same angle steps as
	 * create_parts.
	 */
	public class ParticleCanvas extends Canvas {
		public ParticleCanvas() {
			setSize(170,170);
		}

		public void paint(Graphics g) {
			draw_background(g);
			draw_well(g);
			draw_parts(g);
			validate();
		}

		public void draw_background(Graphics g) {
			g.setColor(Color.white);
			g.fillRect(0,0,169,169);
			g.setColor(Color.black);
			g.drawRect(0,0,169,169);
		}

		public void draw_well(Graphics g) {
			g.setColor(symbol.color);
			g.fillOval(76,76,16,16);
		}

		public void draw_parts(Graphics g) {
			if (num_part <= 0) return;

			// Example with 3 particles at angle 0: steps of 120 degrees give centres (84,44),
			// (118,104) and (49,104) after truncation to int.
			double angle_inc = (360./num_part)*Math.PI/180.;
			double cur_angle = (part_angle)*Math.PI/180.;
			for (int i = 0; i < num_part; i++) {
				draw_part(g, (int)(84.+40.*Math.sin(cur_angle)),
					(int)(84.-40.*Math.cos(cur_angle)));
				cur_angle += angle_inc;
			}
		}

		public void draw_part(Graphics g, int x, int y) {
			g.setColor(partSymbol.color);
			g.fillOval(x - 4, y - 4, 8, 8);
		}

	}

	public class Ok_Cancel_Listener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Cleared before handling either command so a later get_well_info call can open a new
			// dialog.
			active = false;
			if (e.getActionCommand() == "OK") {
				close_info();
			}
			else if (e.getActionCommand() == "CANCEL") {
				num_part = saved_num_part; part_angle = saved_part_angle;
				well_dialog.dispose();
			}
		}
	}
	
	public class OkKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			active = false;
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				close_info();
			}
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				num_part = saved_num_part; part_angle = saved_part_angle;
				well_dialog.dispose();
			}
		}
	}

	/**
	 * If one field holds text that does not parse, such as "" or "-", the repaint is skipped;
	 * num_part may already have been updated when only the angle fails.
	 */
	public class ParticleListener extends TextField implements TextListener {
		public void textValueChanged(TextEvent e) {
			boolean skip = false;
			try {
				num_part = Integer.valueOf(num_part_edt.getText()).intValue();
				part_angle = Double.valueOf(part_angle_edt.getText()).doubleValue();
			}
			catch (NumberFormatException ne) {
				skip = true;
			}
			if (!skip)
				part_can.repaint();
		}
	}

}
