/*
 * Represents one particle on the plot: its position in `location`, a second drawing position in
 * `temp_location`, a `path` of recorded positions and the `Symbol` it is drawn with. `draw_part`
 * and `erase_part` paint or clear it at `location`, and the `draw_part_t` variants and
 * `print_time` work at `temp_location` or a given point. `get_part_info` opens a modal dialog for
 * editing X, Y and the symbol, and its listeners call `close_info` to commit the edits. All parts
 * share the static dialog widgets, the `active` flag, `sizey`, `nf0` and `default_symbol`.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Vector;

public class Part {
  /**
   * Set by `close_info`; true when either field failed to parse, in which case the dialog stays
   * open.
   */
  static boolean error = false;
  /**
   * Stops `get_part_info` from opening a second dialog; it is set there and cleared by the
   * listeners on any button action or key press.
   */
  static boolean active = false;
  static final boolean ON = true;
  static final boolean OFF = false;
  static TextField x_edt;
  static TextField y_edt;
  /**
   * Shared by all parts: each constructor given `sz` overwrites it, and the (double, double)
   * constructor reuses the last value stored.
   */
  static int sizey;
  static Dialog part_dialog;
  static SymbolCanvas symbol_can;
  /**
   * Configured by the constructors to print whole numbers without grouping, so a coordinate of
   * 12.7 appears in the dialog as "13".
   */
  static NumberFormat nf0 = NumberFormat.getInstance(); 

  /**
   * Created lazily by the no-argument constructor, and replaced by the options dialog when its
   * input is valid.
   */
  static Symbol default_symbol = null;
  boolean selected = false;
  /**
   * Records that the last `draw_part` left the red XOR square on screen, so the next unselected
   * draw can XOR it away.
   */
  boolean xor_mode = false;
  Point_2D location;
  Point_2D temp_location;
  Vector path;
  Symbol symbol;

  /**
   * Only ensures `default_symbol` exists; `location`, `temp_location`, `path` and `symbol` stay
   * unset.
   */
  public Part() {
    if(default_symbol == null) {
      default_symbol = new Symbol(Color.blue,Symbol.FILLEDSQUARE,1);
    }
  }

  public Part(double x, double y, int sz, Symbol sym) {
    nf0.setMaximumFractionDigits(0);
    nf0.setGroupingUsed(false);
    sizey = sz;
    location = new Point_2D(x,y);
    temp_location = new Point_2D(x,y);
    symbol = sym;
    path = new Vector();
  }

  public Part(double x, double y, int sz) {
    this(x,y,sz,new Symbol(default_symbol));
  }

  /**
   * Takes its size from whatever `sizey` the last sized constructor stored.
   */
  public Part(double x, double y) {
    this(x,y,sizey,new Symbol(default_symbol));
  }

  /**
   * Opens the modal info dialog at once, so the constructor returns only after the dialog closes,
   * possibly with a new `location` and `symbol`.
   */
  public Part(int x, int y, int sz) {
    nf0.setMaximumFractionDigits(0);
    nf0.setGroupingUsed(false);
    sizey = sz;
    location = new Point_2D(x,y);
    temp_location = new Point_2D(x,y);
    symbol = new Symbol(default_symbol);
    path = new Vector();
    get_part_info(true);
  }

  public Part(int x, int y, Symbol sym) {
    nf0.setMaximumFractionDigits(0);
    nf0.setGroupingUsed(false);
    location = new Point_2D(x,y);
    temp_location = new Point_2D(x,y);
    symbol = sym;
    path = new Vector();
  }

  public Part(double x, double y, Symbol sym) {
    nf0.setMaximumFractionDigits(0);
    nf0.setGroupingUsed(false);
    location = new Point_2D(x,y);
    temp_location = new Point_2D(x,y);
    symbol = sym;
    path = new Vector();
  }

  /**
   * Passes the `default_symbol` object itself instead of a new Symbol built from it.
   */
  public Part(int x, int y) {
    this(x,y,default_symbol);
  }

  /**
   * Moves `location` and discards the recorded path; `temp_location` is left unchanged.
   */
  public void update_coordinates(int x, int y) {
    location.setLocation(x,y);
    clearPath();
  }

  /**
   * A selected part gets its symbol plus a red XOR square of 9 by 9 pixels, offset from -5 to +3
   * around the point; for example, at (100, 50) it covers x 95 to 103. Drawing the same XOR square
   * again restores the pixels, so the first unselected draw repaints symbol and square to cancel
   * the highlight before drawing normally.
   */
  public void draw_part(Graphics g) {
    g.setColor(symbol.color);
    if(selected) {
      symbol.drawSymbol(g,location.getsX(),location.getsY());
      g.setXORMode(Color.red);
      g.fillRect(location.getsX()-5,location.getsY()-5,9,9);
      g.setPaintMode();
      xor_mode = true;
    }
    else {
      if(xor_mode) {
        symbol.drawSymbol(g,location.getsX(),location.getsY());
        g.setXORMode(Color.red);
        g.fillRect(location.getsX()-5,location.getsY()-5,9,9);
        g.setPaintMode();
        xor_mode = false;
      }
      g.setColor(symbol.color);
      symbol.drawSymbol(g,location.getsX(),location.getsY());
    }
  }

  public void draw_part_t(Graphics g) {
    symbol.drawSymbol(g,temp_location.getsX(),temp_location.getsY());
  }
  
  public void draw_part_t(Graphics g, Symbol s) {
    s.drawSymbol(g,temp_location.getsX(),temp_location.getsY());
  }

  public void draw_part_t(Graphics g, Symbol s, Point_2D p) {  // use passed coordinates
    s.drawSymbol(g,p.getsX(),p.getsY());
  }

  public void draw_part_t(Graphics g, Point_2D p) {  // use passed coordinates
    symbol.drawSymbol(g,p.getsX(),p.getsY());
  }

  /**
   * The 15 by 15 fill, starting 8 pixels up and left, covers the whole 9 by 9 highlight square; an
   * unselected part is erased by redrawing its symbol in the background colour.
   */
  public void erase_part(Graphics g, Color bg_color) {
    if(selected) {
      g.setColor(bg_color);
      g.fillRect(location.getsX()-8,location.getsY()-8,15,15);
    }
    else {
      symbol.drawSymbol(g,location.getsX(),location.getsY(),
                        symbol.id,symbol.size,bg_color);
    }
  }

  /**
   * Keeps the label on screen. An x below 0 becomes 2 and an x past `sizex` becomes `sizex`-20. A
   * y below 0 becomes the baseline 10 and a y past `sizey` becomes `sizey`-2. For example, with
   * `sizey` 250, `temp_location` (-4, 300) draws at (2, 248).
   */
  public void print_time(Graphics g, String time, Font font) {
    int xx,yy;
    if(temp_location.getsX() < 0) {
      xx = 2;
    }
    else if(temp_location.getsX() > Point_2D.sizex) {
      xx = Point_2D.sizex-20;
    }
    else {
      xx = temp_location.getsX()+2;
    }
    if(temp_location.getsY() < 0) {
      yy = 10;
    }
    else if(temp_location.getsY() > Point_2D.sizey) {
      yy = Point_2D.sizey-2;
    }
    else {
      yy = temp_location.getsY()+2;
    }
    g.setColor(Color.black);
    g.setFont(font);
    g.drawString(time,xx,yy);
  }

  public void clearPath() {
    path.removeAllElements();
  }

  /**
   * Stores a new Point_2D built from `temp_location`, not `temp_location` itself.
   */
  public void addPathLocation() {
    path.addElement(new Point_2D(temp_location));
  }

  /**
   * Fields are prefilled from `location` through `getwX`/`getwY` and rounded by `nf0`; `show`
   * blocks until a listener disposes the modal dialog.
   */
  public void get_part_info(boolean init) {
    // make sure this dialog does not already exist
    if(Part.active) {
      return;
    }
    Part.active = true;
    part_dialog = new Dialog((Frame) null,"Particle Information",true);
    part_dialog.setFont(new Font("TimesRoman",Font.BOLD,12));
    Panel edit_pan = new Panel();
    Panel symbol_pan = new Panel();
    Panel lower_pan = new Panel();

    edit_pan.setLayout(new GridLayout(2,2,0,0));
    edit_pan.add(new Label("X",Label.CENTER));
    edit_pan.add(new Label("Y",Label.CENTER));
    x_edt = new TextField(nf0.format(location.getwX()),6);
    x_edt.addKeyListener(new OkKeyListener());
    edit_pan.add(x_edt);
    y_edt = new TextField(nf0.format(location.getwY()),6);
    y_edt.addKeyListener(new OkKeyListener());
    edit_pan.add(y_edt);
    part_dialog.add("North",edit_pan);
    symbol_pan.setLayout(new GridLayout(1,2));
    symbol_pan.add(new Label("Symbol",Label.CENTER));
    symbol_can = new SymbolCanvas(symbol);
    symbol_pan.add(symbol_can);
    part_dialog.add("Center",symbol_pan);
    lower_pan.setLayout(new GridLayout(1,2));
    Button ok_but = new Button("OK");
    ok_but.setActionCommand("OK");
    ok_but.addActionListener(new Ok_Cancel_Listener());
    ok_but.addKeyListener(new OkKeyListener());
    lower_pan.add(ok_but);
    Button cancel_but = new Button("Cancel");
    cancel_but.setActionCommand("CANCEL");
    cancel_but.addActionListener(new Ok_Cancel_Listener());
    cancel_but.addKeyListener(new OkKeyListener());
    lower_pan.add(cancel_but);

    part_dialog.add("South",lower_pan);

    part_dialog.pack();
    part_dialog.show();

  }

  /**
   * On a parse failure nothing changes and the dialog stays open; on success `location` is rebuilt
   * from the two numbers and the canvas symbol is adopted, while `temp_location` is left as it
   * was.
   */
  public void close_info() {
    double i=0,j=0;

    // validate data
    try {
      i = Double.valueOf(x_edt.getText()).doubleValue();
      j = Double.valueOf(y_edt.getText()).doubleValue();
      error = false;
    }
    catch(NumberFormatException e) {
      error = true;
    }
    if(!error) {
      location = new Point_2D(i,j);
      symbol = symbol_can.symbol;
      part_dialog.dispose();
    }
  }

  public class Ok_Cancel_Listener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Cleared before acting, so after a failed OK the dialog stays open with `active` already
      // false.
      Part.active = false;
      if(e.getActionCommand() == "OK") {
        close_info();
      }
      else if(e.getActionCommand() == "CANCEL") {
        part_dialog.dispose();
      }
    }
  }

  public class OkKeyListener extends KeyAdapter{

    public void keyPressed(KeyEvent e) {
      // Runs on every key press in a field or button; Enter commits like OK and Escape closes
      // without changes.
      Part.active = false;
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        close_info();
      }
      else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        part_dialog.dispose();
      }
    }
  }
}
