/*
 * Runs an interactive groundwater particle-tracking model as an AWT applet, which can also be
 * started in a frame through main. init builds the plot canvas, a direction compass, aquifer
 * fields and buttons, and wires listeners that share the outer fields: the wells and parts
 * vectors, the insert and lasso mode flags, direction.angle and the values held by
 * aquifer_listener. Velocity at a point is uniform regional flow along direction.angle plus one
 * radial term per well, divided by porosity. compute_velocity leaves it in the static vX and vY,
 * which track_single_particle reads straight after each call while stepping particles forward in
 * time. Head uses the same superposition with logarithmic well terms; compute_contour samples it
 * on a grid and hands it to Mesh and Contour for drawing. Compute clears old paths, builds
 * contours, repaints and then tracks, drawing each step as it goes.
 */
import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

public class Particle2 extends Applet {
	static final boolean ON=true;
	static final boolean OFF=false;
	
	// values for formating output numbers
	NumberFormat nf1=NumberFormat.getInstance();
	/**
	 * init sets nf1 to at most one fraction digit, used for velocity readouts and printed travel
	 * times, and nf0 to none, used for cursor coordinates.
	 */
	NumberFormat nf0=NumberFormat.getInstance();

	// velocity
	static double vX;
	/**
	 * Output slots of compute_velocity rather than state: every call overwrites both, so a caller
	 * must read them before the next call. Being static, they are shared by every instance of the
	 * applet.
	 */
	static double vY;
	
	// head at const density node
	static double const_head=0.0;
	
	Font Times_font14;
	Font Times_font12;
	Font Times_font10;
	Font Times_font8;
	Font Times_font12i;
	Font Times_font14i;
	Font Times_font8i;
	Font Times_font10i;
	Font Times_font11i;
	Font Arial_font11i;
	Font Arial_font12i;
	Font Arial_font10i;
	Font font;
	/**
	 * plot draws the model, direction holds the flow angle in radians, and credits shows the logo
	 * banner.
	 */
	PlotCanvas plot;
	CreditCanvas credits;
	DirCanvas direction;
	/**
	 * When non-null, its wells join the velocity, well-reached and total-Q sums and its particles
	 * are tracked and drawn with the others.
	 */
	Site plume=null;
	
	Button insert_well_but;
	Button remove_well_but;
	Button insert_part_but;
	Button remove_part_but;
	Button track_opt_but;
	Button track_but;
	Button refresh_but;
	Button plot_opt_but;
	Button aquifer_opt_but;
	Button part_opt_but;
	Button clear_but;
	Button contour_opt_but;

	TextField x_edt;
	TextField y_edt;
	TextField x_vel_edt;
	TextField y_vel_edt;
	TextField angle_edt;
	TextField reg_flow_edt;
	TextField porosity_edt;
	TextField thickness_edt;

	Label angle_lab;
	Label x_lab;
	Label y_lab;
	Label x_vel_lab;
	Label y_vel_lab;
	Label tot_q_inj_lab;
	Label tot_q_ext_lab;
	Label well_lab;
	Label part_lab;

	Choice demo_chc;
	private HyperlinkLabel modelTutorialLink;
	
	Panel lower_pan;
	Panel location_pan;
	Panel direction_pan;
	Panel but_pan;
	Panel lower_left_pan;
	Panel dir_low_pan;
	Panel opt_pan;
	Panel aquifer_pan_l;
	Panel aquifer_pan_r;
	Panel aquifer_pan;
	Panel credit_pan;
	Panel demo_pan;
	
	Color_box color_dialog;
	
	TrackOptListener track_listener;
	AquiferListener aquifer_listener; 
	PartOptListener part_opt_listener;
	Well_Part_Listener well_part_listener;
	DemoListener demo_listener;
	
	/**
	 * Both vectors are created by the PlotCanvas constructor, so plot must be built before
	 * anything touches them; wells holds Well objects and parts holds free Part objects.
	 */
	Vector wells;
	Vector parts;
	/**
	 * Insert modes armed by the Insert buttons; Well_Part_Listener clears the well mode when
	 * arming a particle mode and the reverse, and a press on the plot that places a well or
	 * particle switches its own flag back off.
	 */
	boolean set_well=false;
	boolean set_particle=false;
	boolean set_partline=false;
	/**
	 * Particle line under construction while set_partline is on; null between lines.
	 */
	PartLine pline=null;
	
	
	
	/**
	 * Added to the divisor in DirCanvas.update_arrow so a click level with the compass centre (y
	 * of 0) does not divide by zero.
	 */
	static final double ZERO=1e-18;
	/**
	 * Head samples indexed [row][column], with row 0 at the bottom edge of the plot, filled by
	 * compute_contour.
	 */
	double [][] phi;
	/**
	 * Plot-pixel x and y of each phi sample, in the same [row][column] order, stored in slots [0]
	 * and [1].
	 */
	int [][][] xyvalue;
	int numNode;
	int numX;
	int numY;
	Mesh mesh;
	Contour contour;
	boolean sel_contour=true; //selected to do contour
	/**
	 * Number of contour levels spread between the sampled maximum and minimum head.
	 */
	int NumOfContours=10;
	/**
	 * Picks the sampling step in compute_contour: 0 is 5 pixels, 1 is 10, 2 is 25 and any other
	 * value falls back to 10.
	 */
	int gridIndex=0;
	/**
	 * Set by Compute and the Enter key, cleared by Refresh, Escape and clear(); PlotCanvas.paint
	 * draws the contour only while it is on.
	 */
	boolean showContour=false;
	
	/**
	 * Default button colour, recorded in init so toggled buttons can be restored after being shown
	 * white.
	 */
	Color orgBackground;
	/**
	 * Lasso modes toggled by the Remove buttons; while either is on, presses on the plot build a
	 * selection polygon instead of selecting or inserting.
	 */
	boolean removeWell=false;
	boolean removePart=false;

	/**
	 * Like the other make helpers, this only builds the component and registers its constraints;
	 * the caller still adds it. GridBagLayout.setConstraints stores a copy of c, so init can keep
	 * editing one constraints object between components.
	 */
	protected TextField makeedit(String init_text,int num_char,GridBagLayout gridbag,GridBagConstraints c)
	{
		TextField t;
		t=new TextField(init_text,num_char);
		gridbag.setConstraints(t,c);
		return(t);
	}

	protected Label makelabel(String text,int location,GridBagLayout gridbag,GridBagConstraints c)
	{
		Label l;
		l=new Label(text,location);
		gridbag.setConstraints(l,c);
		return(l);
	}

	protected Button makebutton(String name,GridBagLayout gridbag,GridBagConstraints c)
	{
		Button b;
		b=new Button(name);
		gridbag.setConstraints(b,c);
		return(b);
	}

	protected Checkbox makecheckbox(String name,CheckboxGroup cbg,boolean state,GridBagLayout gridbag,GridBagConstraints c)
	{
		Checkbox cb;
		cb=new Checkbox(name,cbg,state);
		gridbag.setConstraints(cb,c);
		return(cb);
	}

	protected Checkbox makecheckbox(String name,boolean state,GridBagLayout gridbag,GridBagConstraints c)
	{
		Checkbox cb;
		cb=new Checkbox(name,state);
		gridbag.setConstraints(cb,c);
		return(cb);
	}

	protected Panel makepanel(GridBagLayout gridbag,GridBagConstraints c)
	{
		Panel newp;
		newp=new Panel();
		gridbag.setConstraints(newp,c);
		return(newp);
	}

	protected Choice makechoice(GridBagLayout gridbag,GridBagConstraints c)
	{
		Choice newch;
		newch=new Choice();
		gridbag.setConstraints(newch,c);
		return(newch);
	}
	
	/**
	 * Opens the given address in the system browser; any failure, such as a malformed address or a
	 * platform without desktop browsing, is printed and otherwise ignored.
	 */
	public void openWebpage(String urlString) {
		try {
		    Desktop.getDesktop().browse(new URL(urlString).toURI());
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Builds the layout first and sets initial values afterwards: the plot fills the centre and
	 * one GridBag panel at the south holds the demo chooser, compass, aquifer fields, readouts,
	 * buttons, totals and credits.
	 */
	public void init()
	{
		Times_font14=new Font("TimesRoman",Font.BOLD,14);
		Times_font12=new Font("TimesRoman",Font.BOLD,12);
		Times_font10=new Font("TimesRoman",Font.BOLD,10);
		Times_font8=new Font("TimesRoman",Font.PLAIN,8);
		Times_font8i=new Font("TimesRoman",Font.ITALIC,8);
		Times_font10i=new Font("TimesRoman",Font.ITALIC,10);
		Times_font11i=new Font("TimesRoman",Font.ITALIC,11);
		Times_font12i=new Font("TimesRoman",Font.ITALIC,12);
		Times_font14i=new Font("TimesRoman",Font.ITALIC,14);
		Arial_font10i=new Font("Arial",Font.ITALIC,10);
		Arial_font11i=new Font("Arial",Font.ITALIC,11);
		Arial_font12i=new Font("Arial",Font.ITALIC,12);
		font=new Font("Arial", Font.BOLD, 11);
		setFont(Times_font14);
		setLayout(new BorderLayout());

		Panel plot_panel=new Panel();
		plot=new PlotCanvas();
		plot_panel.add(plot);
		add("Center",plot_panel);

		lower_pan=new Panel();
		GridBagLayout lower_bag=new GridBagLayout();
		GridBagConstraints lower_c=new GridBagConstraints();
		lower_pan.setLayout(lower_bag);
		lower_c.fill=GridBagConstraints.HORIZONTAL;
		lower_c.gridwidth=GridBagConstraints.REMAINDER;
		lower_c.gridheight=1;
		// The demo row uses REMAINDER so it takes a whole row of the lower grid.
		demo_pan=makepanel(lower_bag,lower_c);
			demo_pan.add(new Label("Demo",Label.CENTER));
			demo_chc=new Choice();
			demo_chc.addItem("Basic Model");
			demo_chc.addItem("Single Injection Well with regional flow and boundary particles");
			demo_chc.addItem("Single Extraction Well with regional flow and boundary particles");
			demo_chc.addItem("Doublet with no regional flow");
			demo_chc.addItem("Doublet with regional flow");
			demo_chc.addItem("Doublet with regional flow and boundary particles");			
			demo_listener=new DemoListener();
			demo_chc.addItemListener(demo_listener);
			demo_pan.add(demo_chc);
			demo_pan.add(new Label(""));

			//Create a hyperlink that opens the tutorial page in the browser
			modelTutorialLink=new HyperlinkLabel(this);
			modelTutorialLink.setText("Solution Tutorial");
			// Clicking the tutorial label opens the tutorial page; entering and leaving it swaps
			// the applet cursor between hand and default.
			modelTutorialLink.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
			        openWebpage("http://groundwater-lab.example/gw_applets/newparticle/tutorials/particle.html");
			    }
				public void mouseEntered(MouseEvent evt) {
			        Particle2.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			    }
				public void mouseExited(MouseEvent evt) {
				    Particle2.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
			demo_pan.add(modelTutorialLink);
		lower_pan.add(demo_pan);

		lower_c.fill=GridBagConstraints.NONE;
		lower_c.gridwidth=1;
		lower_c.gridheight=4;
		direction=new DirCanvas();
		// A clean compass lets the first draw_arrow draw without first erasing a previous line.
		direction.is_clean=true;
		lower_pan.add(direction);
		lower_c.gridheight=4;
		lower_c.gridwidth=1;
		aquifer_pan_l=makepanel(lower_bag,lower_c);
			aquifer_pan_l.setLayout(new GridLayout(4,1,0,0));
		aquifer_pan_r=makepanel(lower_bag,lower_c);
			aquifer_pan_r.setLayout(new GridLayout(4,1,0,0));
			// Changes the applet's default font, so components added from here on that get no font
			// of their own inherit the 12-point face.
			setFont(Times_font12);
			aquifer_pan_l.add(new Label("Aquifer ",Label.RIGHT));
			aquifer_pan_r.add(new Label("Prop.",Label.LEFT));
			// Defaults held on the listener; compute_velocity and compute_head read these fields,
			// not the text fields.
			aquifer_listener=new AquiferListener();
			aquifer_listener.reg_flow_vel=5.0; //default value
			aquifer_listener.thickness=10.0;
			aquifer_listener.porosity=0.35;
			aquifer_pan_l.add(new Label("Reg. Flow:",Label.RIGHT));
			reg_flow_edt=new TextField("5.0",5);
				// Values are reread only when one of the three fields loses focus, so typed text
				// has no effect until focus moves away.
				reg_flow_edt.addFocusListener(aquifer_listener);
			aquifer_pan_r.add(reg_flow_edt);
			aquifer_pan_l.add(new Label("Porosity:",Label.RIGHT));
			porosity_edt=new TextField("0.35",5);
				porosity_edt.addFocusListener(aquifer_listener);
			aquifer_pan_r.add(porosity_edt);
			aquifer_pan_l.add(new Label("Thickness:",Label.RIGHT));
			thickness_edt=new TextField("10.0",5);
				thickness_edt.addFocusListener(aquifer_listener);
			aquifer_pan_r.add(thickness_edt);
			lower_pan.add(aquifer_pan_l);
			lower_pan.add(aquifer_pan_r);

		// Two-column readout of cursor world coordinates and seepage velocity, refreshed by mouse
		// movement over the plot.
		location_pan=makepanel(lower_bag,lower_c);
			location_pan.setLayout(new GridLayout(4,2,0,0));
			x_lab=new Label("X",Label.CENTER);
			x_lab.setFont(Times_font12);
			location_pan.add(x_lab);
			y_lab=new Label("Y",Label.CENTER);
			y_lab.setFont(Times_font12);
			location_pan.add(y_lab);
			x_edt=new TextField("0",5);
			location_pan.add(x_edt);
			y_edt=new TextField("0",5);
			location_pan.add(y_edt);
			x_vel_lab=new Label("Vel. X",Label.CENTER);
			x_vel_lab.setFont(Times_font12);
			location_pan.add(x_vel_lab);
			y_vel_lab=new Label("Vel. Y",Label.CENTER);
			y_vel_lab.setFont(Times_font12);
			location_pan.add(y_vel_lab);
			x_vel_edt=new TextField("0",5);
			location_pan.add(x_vel_edt);
			y_vel_edt=new TextField("0",5);
			location_pan.add(y_vel_edt);
		lower_pan.add(location_pan);

		but_pan=makepanel(lower_bag,lower_c);
			but_pan.setLayout(new GridLayout(4,2,0,0));
			well_lab=new Label("Well",Label.CENTER);
			well_lab.setFont(Times_font12);
			but_pan.add(well_lab);
			part_lab=new Label("Particle",Label.CENTER);
			part_lab.setFont(Times_font12);
			but_pan.add(part_lab);
			// One listener serves the insert, remove, Compute and Refresh buttons, telling them
			// apart by the action command strings set below.
			well_part_listener=new Well_Part_Listener();
			insert_well_but=new Button("Insert Well");
			insert_well_but.setActionCommand("Insert Well");
			insert_well_but.setFont(Times_font10);
			// Pressing Enter on this button tracks and draws contours; Escape clears paths and
			// contours.
			insert_well_but.addKeyListener(new ComputeListener());
			insert_well_but.addActionListener(well_part_listener);
			insert_part_but=new Button("Insert Part.");
			insert_part_but.setActionCommand("Insert Particle");
			insert_part_but.setFont(Times_font10);
			insert_part_but.addKeyListener(new ComputeListener());
			insert_part_but.addActionListener(well_part_listener);
			remove_well_but=new Button("Remove Well");
			remove_well_but.setActionCommand("Remove Well");
			remove_well_but.setFont(Times_font10);
			remove_well_but.addActionListener(well_part_listener);
			remove_part_but=new Button("Remove Part.");
			remove_part_but.setActionCommand("Remove Particle");
			remove_part_but.setFont(Times_font10);
			remove_part_but.addActionListener(well_part_listener);
			but_pan.add(insert_well_but);
			but_pan.add(insert_part_but);
			but_pan.add(remove_well_but);
			but_pan.add(remove_part_but);
			
			track_but=new Button("Compute");
			track_but.setActionCommand("Compute");
			track_but.setFont(Times_font14);
			track_but.setBackground(Color.yellow);
			track_but.addKeyListener(new ComputeListener());
			track_but.addActionListener(well_part_listener);
			but_pan.add(track_but);
			refresh_but=new Button("Refresh");
			refresh_but.setActionCommand("Refresh");
			refresh_but.setFont(Times_font10);
			refresh_but.addKeyListener(new ComputeListener());
			refresh_but.addActionListener(well_part_listener);
			but_pan.add(refresh_but);
		lower_pan.add(but_pan);
		
		lower_c.gridwidth=1;
		opt_pan=makepanel(lower_bag,lower_c);
			opt_pan.setLayout(new GridLayout(5,1,0,0));
			opt_pan.add(new Label("Options",Label.CENTER));
			plot_opt_but=new Button("Plot Options");
			plot_opt_but.setFont(Times_font10);
			plot_opt_but.addActionListener(new PlotOptListener());
			opt_pan.add(plot_opt_but);
			track_opt_but=new Button("Tracking Options");
			track_opt_but.setFont(Times_font10);
			track_listener=new TrackOptListener();
			track_opt_but.addActionListener(track_listener);
			opt_pan.add(track_opt_but);
			part_opt_but=new Button("Particle Options");
			part_opt_but.setFont(Times_font10);
			part_opt_listener=new PartOptListener();
			part_opt_but.addActionListener(part_opt_listener);
			opt_pan.add(part_opt_but);
			contour_opt_but=new Button("Contour Options");
			contour_opt_but.setFont(Times_font10);
			// Opens the contour options dialog through contour_opt_listener.
			contour_opt_but.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					contour_opt_listener();
			    }
			});
			opt_pan.add(contour_opt_but);
		lower_pan.add(opt_pan);

		// An empty panel with REMAINDER closes the current GridBag row so the next components
		// start a new one.
		lower_c.gridwidth=GridBagConstraints.REMAINDER;
		lower_pan.add(makepanel(lower_bag,lower_c));

		lower_c.gridwidth=1;
		dir_low_pan=makepanel(lower_bag,lower_c);
			dir_low_pan.setLayout(new GridLayout(1,2,0,0));
			angle_edt=new TextField(3);
			// Each edit of the angle text redraws the compass arrow through AngleListener.
			angle_edt.addTextListener(new AngleListener()); //textOnChange
			dir_low_pan.add(angle_edt);
			angle_lab=new Label("Degrees",Label.LEFT);
			angle_lab.setFont(Times_font10);
			dir_low_pan.add(angle_lab);
		lower_pan.add(dir_low_pan);

		lower_c.gridwidth=1;
		lower_c.fill=GridBagConstraints.BOTH;
		lower_pan.add(makelabel("Total Q INJ:",Label.RIGHT,lower_bag,lower_c));
		tot_q_inj_lab=makelabel("       ",Label.LEFT,lower_bag,lower_c);
		lower_pan.add(tot_q_inj_lab);

		lower_pan.add(makelabel("Total Q EXT:",Label.RIGHT,lower_bag,lower_c));
		tot_q_ext_lab=makelabel("       ",Label.LEFT,lower_bag,lower_c);
		lower_pan.add(tot_q_ext_lab);

		// Gets its own Well_Part_Listener instance; that class keeps no fields of its own, so it
		// acts the same as the shared one.
		clear_but=makebutton("Clear All",lower_bag,lower_c);
		clear_but.setActionCommand("Clear");
		clear_but.setFont(Times_font10);
		clear_but.addActionListener(new Well_Part_Listener());
		lower_pan.add(clear_but);
		
		lower_c.gridwidth=GridBagConstraints.REMAINDER;
		lower_pan.add(makepanel(lower_bag,lower_c));

		// The credits cell spans seven columns of the lower grid.
		lower_c.gridwidth=7;
		lower_c.anchor=GridBagConstraints.CENTER;
		credit_pan=makepanel(lower_bag,lower_c);
		credits=new CreditCanvas(610,67);
		credit_pan.add(credits);
		lower_pan.add(credit_pan);
		add("South",lower_pan);
		setSize(655,690);
		validate();

		//initialization
		angle_edt.setText("0");
		// The angle text set just above posts a TextEvent once the field is displayable, and
		// AngleListener then moves direction.angle from its PI/2 default to 0, regional flow along
		// +x.
		nf1.setMaximumFractionDigits(1);
	 	nf0.setMaximumFractionDigits(0);
		orgBackground=insert_well_but.getBackground();
		// No wells exist yet, so both totals show 0.0.
		plot.update_tot_q();
		// Sets the field text and the listener value together, because the listener copies text
		// only on focus loss; this replaces the 5.0 default so the starting model has no regional
		// flow.
		reg_flow_edt.setText("0.0");
		aquifer_listener.reg_flow_vel=0.0;
		thickness_edt.setText("10.0");
		aquifer_listener.thickness=10.0;
		// A thickness of 10 is not above 95, so particles stop within 10 pixels of an extraction
		// well.
		plot.update_reached_dist();
		
	}
	
    /**
     * main for stand-alone application - create a frame and start the applet
     */
    public static void main(String args[]) {
        // Standalone host: the frame stands in for a browser, with one grid cell holding the
        // applet.
        Frame appletFrame = new Frame("Homogenous Flow Particle Tracking GUI");
        appletFrame.setLayout(new GridLayout(1,0));
        appletFrame.setSize(1600, 900);

        Applet myApplet = new Particle2();

        // Closing the frame ends the JVM.
        appletFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                System.exit(0);
            }
        });

        appletFrame.add(myApplet);
        // The stub must be set before init, because CreditCanvas calls getCodeBase while init
        // runs.
        RunAppletStub stub = new RunAppletStub(appletFrame,myApplet,"standalone-applet","");
        myApplet.setStub(stub);
        appletFrame.addNotify(); // displayable, as an applet host gives it: init()'s setText posts its TextEvent
        // Same order an applet host uses: init, then start, then show.
        myApplet.init();
        myApplet.start();

        appletFrame.setVisible(true);

    }
   
    /**
     * Copies the current settings into the dialog and writes them back only when doModal returns
     * true, so cancelling keeps the old values.
     */
    protected void contour_opt_listener() {    	
    	ContourOptDialog dlg=new ContourOptDialog();
    	dlg.select=sel_contour;
    	dlg.n=NumOfContours;
    	dlg.index=gridIndex;
		if(dlg.doModal())
		{
			sel_contour=dlg.select;
			NumOfContours=dlg.n;
			gridIndex=dlg.index;
		}
    }

    /**
     * Scans rows 0..numY and columns 0..numX inclusive, matching how compute_contour fills phi:
     * with a 10-pixel step numY is 45 and numX is 65, giving 46 rows by 66 columns. Returns {max,
     * min}.
     */
    public double[] calMaxMin(double[][]phi,int numX,int numY)
    {
    	double max,min,phiVal;
        // Seeding both with the first sample keeps the result correct when all heads are negative
        // or all equal.
        max=min=phi[0][0];
        for (int i=0;i<=numY;i++)
        for (int j=0;j<=numX;j++)
          {
            phiVal=phi[i][j];

            if ( phiVal> max )
            {
              max=phiVal;
            }else if (phiVal < min)
            {
              min=phiVal;
            }
          }
        double [] maxmin=new double [2];
        maxmin[0]=max;
        maxmin[1]=min;
        return maxmin;
       }		
	
	/**
	 * Hands the applet's Graphics to the three canvases' own paint methods.
	 */
	public void paint(Graphics g)
	{
		direction.paint(g);
		plot.paint(g);
		credits.paint(g);
	}
	
	/**
	 * Selection lasso for the Remove modes: vertices are mouse Points in plot pixels, and oldPoint
	 * and v2Flag carry rubber-band state between mouse-move events.
	 */
	public class Polygon
	{
		// Declare instance variables.
		protected Vector vertices;
		/**
		 * Cursor position at the previous move, needed to XOR-erase the previous rubber-band
		 * lines.
		 */
		private Point oldPoint;
		/**
		 * Set when the second vertex is added, so the next move keeps the line from vertex one to
		 * vertex two as a real edge instead of XOR-erasing it.
		 */
		private boolean v2Flag;
		protected boolean finished;
		protected Color foreground;
		protected Color background;
		protected Graphics g;
		PlotCanvas canvas;
		
		// Define a constructor for creating polygons with no vertices.
		public Polygon(PlotCanvas pcanvas)
		{
			canvas			= pcanvas;
			foreground	= Color.black;
			background	= Color.white;
			g 					= null;
			vertices		= new Vector();
			finished		= false;
		}
		
		// check if (x, y) is inside the polygon
		public boolean contains(double x, double y) {
			// Even-odd test: a ray from (x,y) toward +x is tested against each edge from vertex j
			// to vertex i, and c flips at each crossing, so an odd count means inside. For a
			// square with corners (0,0) and (10,10), point (5,5) crosses only the right edge at x
			// 10, flips once and returns true. Fewer than three vertices cannot enclose a point.
			int npol=vertices.size();
			int i, j;
			boolean c = false;
			for (i = 0, j = npol-1; i < npol; j = i++) {
				Point vi=(Point) vertices.elementAt(i);
				Point_2D pi=new Point_2D(vi.x,vi.y);
				Point vj=(Point) vertices.elementAt(j);
				Point_2D pj=new Point_2D(vj.x,vj.y);							
				// The half-open y test counts a vertex that lies exactly at height y for only one
				// of its two edges, and it skips horizontal edges, so the division by pj.wy -
				// pi.wy never sees zero.
				if ((((pi.wy <= y) && (y < pj.wy)) ||
							((pj.wy <= y) && (y < pi.wy))) &&
							(x < (pj.wx - pi.wx) * (y - pi.wy) / (pj.wy - pi.wy) + pi.wx))
					c = !c;
			} 
			return c;
		}

		public boolean finished()
		{
			return finished;
		}
	}
	
	/**
	 * Main model view: owns the lasso, handles placing, selecting, dragging and removing wells and
	 * particles, draws paths and contours, and runs particle tracking.
	 */
	public class PlotCanvas extends Canvas
	{
		boolean is_clean=true;
		boolean error=false;
		Symbol[] symbols;
		/**
		 * Pixel extent of the drawing area; the canvas is one pixel larger each way so the border
		 * rectangle fits.
		 */
		int sizex=649;
		int sizey=449;
		/**
		 * Pixel half-width of the square around an extraction well within which a tracked particle
		 * counts as having reached it; see update_reached_dist.
		 */
		int reached_dist=10;
		Color bg_color=Color.white;
		Point_2D plot_dimension;
		/**
		 * Also used as loop variables by select_well, remove_well, update_tot_q and similar
		 * methods, so after those calls they hold the last element visited; dragging moves
		 * whichever of the two is set, with cur_part tried first.
		 */
		Well cur_well=null;
		Part cur_part=null;
		Part default_part;
		Polygon polygon;
		boolean drawPolygon=false;
		boolean bDragged=false;
	
		public PlotCanvas()
		{
			polygon=new Polygon(this);
			default_part=new Part();
			setSize(sizex+1,sizey+1);
			// Enabling these events is what routes presses and motion to the processMouseEvent and
			// processMouseMotionEvent overrides below without any registered listener.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);
			wells=new Vector();
			parts=new Vector();
			plot_dimension=new Point_2D(0,0);
			plot_dimension.setDimensions(650.0,0.0,450.0,0.0,sizex,sizey);	
		} 
	
		public void paint(Graphics g)
		{
			// Order matters: background first, markers, then paths, then contour lines last so
			// they sit on top.
			draw_background(g);
			draw_wells(g);
			draw_parts(g);
			if(plume!=null)
				plume.draw_Site(g);
			draw_paths(g);
			if(showContour)
				draw_contour(g);
			validate();
		}
		
		// compute contour for the existed wells
		public void compute_contour()
		{
			contour=null; // none is drawn for a Compute made while contours were off
			// Samples head on a regular pixel grid from the bottom edge upward and left to right,
			// then builds a mesh and NumOfContours levels between the sampled extremes.
			if (sel_contour){
			int gridX=10;
			int gridY=10;
			if(gridIndex==0){
				gridX=5;
				gridY=5;
			}
			else if(gridIndex==1){
				gridX=10;
				gridY=10;
			}
			else if(gridIndex==2){
				gridX=25;
				gridY=25;
			}
			else{
				gridX=10;
				gridY=10;
			}
				// With a 10-pixel step, 650/10 gives numX 65 and 450/10 gives numY 45; the loops
				// below visit one more node than these in each direction.
				numX=(sizex+1)/gridX;
				numY=(sizey+1)/gridY;
				// A fixed 200 by 200 array; the finest step, 5 pixels, needs 91 rows by 131
				// columns.
				phi=new double[200][200];
				xyvalue=new int[200][200][2];
				numNode=0;
				int i=0;
				
				int x,y;
				// Starting at y = sizey+1 puts the bottom row of the plot at phi row 0.
				for(y=sizey+1;y>=0;y-=gridY){
					int j=0;
					for(x=0;x<=sizex+1;x+=gridX){
						phi[i][j]=compute_head(plot_dimension.plot_to_world_x(x),plot_dimension.plot_to_world_y(y),true);									
						xyvalue[i][j][0]=x;
						xyvalue[i][j][1]=y;
						numNode++;
						j++;
						
					}
					i++;		
				}
				
				mesh=new Mesh(sizex+1,sizey+1,numX,numY,phi,xyvalue);
				double [] phiMaxMin;
				phiMaxMin=calMaxMin(phi,numX,numY);
				contour=new Contour(mesh);
				contour.makeNContours(NumOfContours,phiMaxMin[0],phiMaxMin[1]);
			}
		}

		// draw the contour
		public void draw_contour(Graphics g)
		{
			// Draws only when contours are selected and a computed contour exists.
			if (sel_contour&&contour!=null){
				contour.draw(g,Color.black);
				validate();
			}
		}
		
		public void draw_background(Graphics g)
		{
			g.setColor(bg_color);
			g.fillRect(0,0,sizex,sizey);
			g.setColor(Color.black);
			g.drawRect(0,0,sizex,sizey);
		}
		
		public void clear()
		{
			// Drops all wells and free particles; clearPaths still runs so any plume particles
			// lose their paths too.
			wells.removeAllElements();
			parts.removeAllElements();
			clearPaths();
			plot.update_tot_q();
			showContour=false;
			// Paints at once through a fresh Graphics instead of waiting for a repaint.
			paint(getGraphics());
		}
		
		public void draw_wells(Graphics g)
		{
			if(!wells.isEmpty())
			{
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					Well cur_well=(Well)enumerator.nextElement();
					cur_well.draw_well(g);
				}
				return;
			}
		}
		
		public void draw_parts(Graphics g)
		{	
			if(!parts.isEmpty())
			{
				Enumeration enumerator=parts.elements();
				while (enumerator.hasMoreElements())
				{
					Part cur_part=(Part)enumerator.nextElement();
					cur_part.draw_part(g);
				}
				return;
			}
		}
		
		public void draw_paths(Graphics g)
		{			
			// Redraws stored paths for free particles, then for particles released by wells, then
			// for plume particles. Mode 0 draws plain points, mode 1 picks cycling symbols from
			// elapsed time, and any other mode switches symbols at up to four time marks.
			if(!parts.isEmpty())
			{
				Enumeration enumerator=parts.elements();
				while (enumerator.hasMoreElements())
				{
					Part cur_part=(Part)enumerator.nextElement();
					if(!cur_part.path.isEmpty())
					{
						double time=0.0;
						int k=0;
						for (Enumeration enum2=cur_part.path.elements();enum2.hasMoreElements();)
						{
							// Elapsed time grows by ts_length per stored point, matching how
							// track_single_particle added them, so replayed symbols match the ones
							// drawn during tracking.
							if(TrackOptListener.contour==0) //regular particle
								cur_part.draw_part_t(g,(Point_2D) enum2.nextElement());						
							else if(TrackOptListener.contour==1) //symbols
							{
								time=time+TrackOptListener.ts_length;							
								cur_part.draw_part_t(g,TrackOptListener.incr_symbols[getsymbolid(time)],(Point_2D) enum2.nextElement());
							}
							else {//symbols by time interval
								time=time+TrackOptListener.ts_length;							
								// k moves past a time mark at most once per point; a mark of -1 is
								// unused and stops k. With ts_length 10 and a first mark of 25,
								// points at 10 and 20 are plain and from 30 on symbols[0] is used.
								if (k<4&&time>TrackOptListener.time[k]&&TrackOptListener.time[k]!=-1.)
									k++;
								if(k>0)
									cur_part.draw_part_t(g,TrackOptListener.symbols[k-1],(Point_2D) enum2.nextElement());
								else
									cur_part.draw_part_t(g,(Point_2D) enum2.nextElement());
							}
						}
					}
				}	
			}
			
			//particles released from wells
			if(!wells.isEmpty())
			{
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{	
					Well my_well=(Well)enumerator.nextElement();
					// The Q<0 test filters wells: only wells with negative Q, counted as injection
					// in update_tot_q, have their particles drawn.
					for(int i=0;i<my_well.num_part&&my_well.Q<0;i++)
					{
						if(!my_well.parts[i].path.isEmpty())
						{
							double time=0.0;
							int k=0;
							for (Enumeration enum2=my_well.parts[i].path.elements();enum2.hasMoreElements();)
							{
								if(TrackOptListener.contour==0) //regular particle
									my_well.parts[i].draw_part_t(g,(Point_2D) enum2.nextElement());						
								else if(TrackOptListener.contour==1) //symbols
								{
									time=time+TrackOptListener.ts_length;							
									my_well.parts[i].draw_part_t(g,TrackOptListener.incr_symbols[getsymbolid(time)],(Point_2D) enum2.nextElement());
								}
								else {//symbols by time interval
									time=time+TrackOptListener.ts_length;							
									if (k<4&&time>TrackOptListener.time[k]&&TrackOptListener.time[k]!=-1.)
										k++;
									if(k>0)
										my_well.parts[i].draw_part_t(g,TrackOptListener.symbols[k-1],(Point_2D) enum2.nextElement());
									else
										my_well.parts[i].draw_part_t(g,(Point_2D) enum2.nextElement());
								}
							}
						}
					}
				}	
			}
			
			//for the source plume Site object
			if(plume!=null)
			{
				// Plume particles are drawn the same way as free particles, using the same three
				// symbol modes.
				for(int i=0;i<plume.num_part;i++)
				{
					if(!plume.parts[i].path.isEmpty())
					{
						double time=0.0;
						int k=0;
						for (Enumeration enum2=plume.parts[i].path.elements();enum2.hasMoreElements();)
						{
							if(TrackOptListener.contour==0) //regular particle
								plume.parts[i].draw_part_t(g,(Point_2D) enum2.nextElement());						
							else if(TrackOptListener.contour==1) //symbols
							{
								time=time+TrackOptListener.ts_length;							
								plume.parts[i].draw_part_t(g,TrackOptListener.incr_symbols[getsymbolid(time)],(Point_2D) enum2.nextElement());
							}
							else {//symbols by time interval
								time=time+TrackOptListener.ts_length;							
								if (k<4&&time>TrackOptListener.time[k]&&TrackOptListener.time[k]!=-1.)
									k++;
								if(k>0)
									plume.parts[i].draw_part_t(g,TrackOptListener.symbols[k-1],(Point_2D) enum2.nextElement());
								else
									plume.parts[i].draw_part_t(g,(Point_2D) enum2.nextElement());
							}
						}
					}
				}	
			}
		}		
		
		public void clearPaths()
		{			
			// Clears stored paths only; wells, particles and their start locations stay.
			if(!parts.isEmpty())
			{
				Enumeration enumerator=parts.elements();
				while (enumerator.hasMoreElements())
				{
					cur_part=(Part)enumerator.nextElement();
					cur_part.clearPath();
				}
			}
			if(!wells.isEmpty())
			{
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					Well my_well=(Well)enumerator.nextElement();
					my_well.clearPaths();
				}
			}
			for(int i=0;plume!=null&&i<plume.num_part;i++)
				plume.parts[i].clearPath();
			
		}
		
		public void track_particles()
		{
			// Tracks every free particle, the particles of each well with negative Q, and plume
			// particles, all with the step settings held statically in TrackOptListener, drawing
			// as it goes.
			Graphics g = getGraphics();
			if(!parts.isEmpty())
			{
				Enumeration enumerator=parts.elements();
				while (enumerator.hasMoreElements())
				{
					cur_part=(Part)enumerator.nextElement();
					track_single_particle(cur_part,TrackOptListener.ts_length,TrackOptListener.num_ts,TrackOptListener.max_dist,g);
				}
			}
			if(!wells.isEmpty())
			{
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					Well my_well=(Well)enumerator.nextElement();
					for(int i=0;i<my_well.num_part&&my_well.Q<0;i++)
						track_single_particle(my_well.parts[i],TrackOptListener.ts_length,TrackOptListener.num_ts,TrackOptListener.max_dist,g);
				}
			}
			for(int i=0;plume!=null&&i<plume.num_part;i++)
				track_single_particle(plume.parts[i],TrackOptListener.ts_length,TrackOptListener.num_ts,TrackOptListener.max_dist,g);
		} 
		
		public void track_single_particle(Part cur_part,double ts_length,int num_ts,double max_dist,Graphics g)
		{
			// Explicit forward stepping: the walker temp_location starts at the particle's fixed
			// location, and each step moves it by the velocity at its current point times
			// ts_length, storing and drawing each new point.
			int k=0;
			double time=0.0;
			double dx,dy;
			int num_temp_ts;
			double temp_ts_length;
			// Working on temp_location leaves location unchanged, so the particle can be retracked
			// from the same start.
			cur_part.temp_location.setLocation(cur_part.location.getwX(),cur_part.location.getwY());
			cur_part.clearPath();
			
			for (int i=0;i<num_ts;i++)
			{
				// Fills vX and vY for the walker's current position; the lines below read them
				// straight away.
				compute_velocity(cur_part.temp_location.getwX(),cur_part.temp_location.getwY(),false);
				dx=vX*ts_length;
				dy=vY*ts_length;
				// split the step into sub-steps when it moves too far on the plot
				if((cur_part.temp_location.get_abs_plot_dist_x(dx)>max_dist|| cur_part.temp_location.get_abs_plot_dist_y(dy)>max_dist)&&TrackOptListener.auto_ts)
				{
				    // Sub-step count is the larger pixel move divided by max_dist, truncated, plus
				    // one: a 23-pixel move with max_dist 5 gives 4 + 1 = 5 sub-steps, each one
				    // fifth of ts_length. The first sub-step uses the velocity from the start
				    // point; each later one uses velocity at the partly advanced point.
				    num_temp_ts=(int)Math.max(cur_part.temp_location.get_abs_plot_dist_x(dx)/max_dist,cur_part.temp_location.get_abs_plot_dist_y(dy)/max_dist)+1;
					dx=0.0;
					dy=0.0;
					temp_ts_length=ts_length/num_temp_ts;
					for (int j=0;j<num_temp_ts;j++)
					{
						dx+=vX*temp_ts_length;
						dy+=vY*temp_ts_length;
						compute_velocity(cur_part.temp_location.getwX()+dx,cur_part.temp_location.getwY()+dy,false);
						// After step 20, reaching a well ends the sub-steps early by pushing j to
						// its limit.
						if(i>20 && well_reached( cur_part.temp_location.getsX()+(int) cur_part.temp_location.get_plot_dist_x(dx), cur_part.temp_location.getsY()-(int) cur_part.temp_location.get_plot_dist_y(dy)))
							j=num_temp_ts;
					}
				}
				// dx and dy are either the single full step or the sum of the sub-steps.
				cur_part.temp_location.setLocation(cur_part.temp_location.getwX()+dx,cur_part.temp_location.getwY()+dy);
				cur_part.addPathLocation();
				// Drawing here uses the same three symbol modes as draw_paths, so the live trace
				// and later repaints agree.
				if(TrackOptListener.contour==0) //regular particle
					cur_part.draw_part_t(g);						
				else if(TrackOptListener.contour==1) //symbols
				{
					time=time+TrackOptListener.ts_length;
					cur_part.draw_part_t(g,TrackOptListener.incr_symbols[getsymbolid(time)]);
				}
				else {//symbols by time interval
					time=time+TrackOptListener.ts_length;
					if (k<4&&time>TrackOptListener.time[k]&&TrackOptListener.time[k]!=-1)
						k++;
					if(k>0)
						cur_part.draw_part_t(g,TrackOptListener.symbols[k-1]);
					else
						cur_part.draw_part_t(g);
				}
				//if particle leaves the observing field (the canvas) or it reaches a well
				if ((cur_part.temp_location.getsX()<0||cur_part.temp_location.getsX()>Point_2D.sizex||cur_part.temp_location.getsY()< 0||cur_part.temp_location.getsY()>Point_2D.sizey)||(i>20&&well_reached( cur_part.temp_location.getsX(), cur_part.temp_location.getsY())))
				{
					// Ends the outer loop. Leaving the plot is checked at every step, while
					// reaching a well is checked only after step 20.
					i=num_ts;
					// In symbol modes a particle that stopped for a reason other than reaching a
					// well gets its elapsed time printed at its last point; running out of steps
					// prints nothing.
					if (TrackOptListener.contour>0&&!well_reached( cur_part.temp_location.getsX(), cur_part.temp_location.getsY()))
						cur_part.print_time(g,nf1.format(time),Times_font8);
				}
			}
		}
		
		public int getsymbolid(double time)
		{
			// Elapsed time modulo t10, divided by time_incr and truncated: with t10 100, time_incr
			// 10 and time 235, the remainder 35 gives symbol 3.
			return (int)((time-(int)(time/TrackOptListener.t10)*TrackOptListener.t10)/TrackOptListener.time_incr);
		}

		public void remove_well()
		{			
			// Removes wells already marked selected, then updates the injection and extraction
			// totals.
			if (!wells.isEmpty())
			{
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					cur_well=(Well)enumerator.nextElement();
					if(cur_well.selected)
					{
						cur_well.erase_well(getGraphics(),bg_color);
						wells.removeElement(cur_well);
					}
				}
			}
			update_tot_q();
			// Each press toggles the lasso mode; the button stays white while the mode is on.
			removeWell=!removeWell;
			if ( removeWell )
				remove_well_but.setBackground( Color.white );
			else
				remove_well_but.setBackground( orgBackground );
		}

		public void remove_particle()
		{
			// Removes particles already marked selected; particles carry no Q, so the totals are
			// left alone.
			if (!parts.isEmpty())
			{
				Enumeration enumerator=parts.elements();
				while (enumerator.hasMoreElements())
				{
					cur_part=(Part)enumerator.nextElement();
					if(cur_part.selected)
					{
						cur_part.erase_part(getGraphics(),bg_color);
						parts.removeElement(cur_part);
					}
				}
			}
			removePart=!removePart;
			if ( removePart )
				remove_part_but.setBackground( Color.white );
			else
				remove_part_but.setBackground( orgBackground );
		}

		public void processMouseEvent(MouseEvent e)
		{	
			// Recomputed on every event, so toggling a Remove button switches between lasso and
			// normal handling at the next press.
			drawPolygon=removeWell || removePart;
			if (drawPolygon&&e.getID()==MouseEvent.MOUSE_PRESSED)
			{
				Point p = e.getPoint();
				Graphics g = getGraphics();
				// Presses outside the drawing area add no vertex.
				if (p.x>sizex+1||p.y>sizey+1)
					return;
				// A single click adds a vertex; the first vertex also clips drawing to the plot
				// area.
				if (e.getClickCount() == 1)
				{
					if ((polygon.vertices == null) || (polygon.vertices.size() == 0))
						g.setClip (0, 0, sizex+1, sizey+1);
					polygon.vertices.addElement (p);
					polygon.oldPoint = p;
					if (polygon.vertices.size() == 2)
						polygon.v2Flag = true;
					polygon.finished = false;
				}
				// A double click, or a click with Shift or Ctrl held, closes the polygon. A Shift
				// or Ctrl click reaches here after the block above has already added its point as
				// a vertex.
				if ((e.getClickCount() == 2)||e.isShiftDown()||e.isControlDown())
				{
					polygon.finished = true;
					drawPolygon=false;
					// to remove the wells inside the polygon
					if(removeWell&&(!wells.isEmpty())){
						// Walks backward so removing an element does not shift any index still to
						// be visited.
						for (int i=wells.size()-1; i>=0; i--) {
						Well well = (Well) wells.elementAt(i);
              if (polygon.contains(well.location.wx, well.location.wy)) {
								well.erase_well(g,bg_color);
								wells.removeElement(well);
               }
           }						
					}
					
					// to remove the particles inside the polygon
					if(removePart&&((!parts.isEmpty()))){	
						for (int i=parts.size()-1; i>=0; i--) {
						Part particle = (Part) parts.elementAt(i);
              if (polygon.contains(particle.location.wx, particle.location.wy)) {
								particle.erase_part(g,bg_color);
								parts.removeElement(particle);
               }
           }
					}
					
					// to erase the polygon
					Point firstVertex = (Point)polygon.vertices.firstElement ();
					// Draws the outline again in the background colour to wipe it, closing edge
					// included, then empties the vertex list for the next lasso.
					Point lastVertex = (Point)polygon.vertices.lastElement ();
					g.setColor (polygon.background);
					for (int k = 0; k < polygon.vertices.size()-1; k++)
					{
						Point vi = (Point)polygon.vertices.elementAt(k);
						Point vj = (Point)polygon.vertices.elementAt(k+1);
						g.drawLine(vi.x, vi.y, vj.x, vj.y);
					}
					g.drawLine(firstVertex.x, firstVertex.y, lastVertex.x, lastVertex.y);

					polygon.vertices.removeAllElements();
					return;
				}
			}

			else if (!drawPolygon&&e.getID()==MouseEvent.MOUSE_PRESSED)
			{   
				Graphics g=getGraphics();
				// A particle under the cursor takes priority over a well; the well search runs
				// only when no particle is hit.
				cur_part=select_particle(e.getX(),e.getY());
				if(cur_part==null)
					cur_well=select_well(e.getX(),e.getY());

				// An armed insert mode places one object at the press and then disarms itself.
				if( (cur_well==null) && set_well)
				{
					set_well=false;
					cur_well=new Well(e.getX(),e.getY(),sizey);
					wells.addElement(cur_well);
					update_tot_q();
					cur_well.draw_well(g);
					well_part_listener.update_well_part_labels();
				}
				else if((cur_part==null) && set_particle)
				{
					set_particle=false;
					cur_part=new Part(e.getX(),e.getY(),sizey);
					parts.addElement(cur_part);
					cur_part.draw_part(g);
					well_part_listener.update_well_part_labels();
				}
				else if ((cur_part==null) && set_partline)
				{
					// Particle line: the first press starts it, single presses add corners and a
					// double click ends it, adding its particles to parts and leaving line mode.
					if (PartLine.start)
						pline=new PartLine(e.getX(),e.getY());
					else if(e.getClickCount()>1){
						pline.end_partline(e.getX(),e.getY(),g,parts);
						pline=null;
						set_partline=false;
						well_part_listener.update_well_part_labels();	
						paint(g);
					}
					else
						pline.add_partline_pt(e.getX(),e.getY(),g);
				}
				else if(e.getClickCount()>1 && cur_part!=null)
				{
					// Double-clicking a particle or well opens its info dialog; a well's rate may
					// change there, so the totals are refreshed.
					cur_part.get_part_info(false);
					paint(g);
				}
				else if (e.getClickCount()>1 && cur_well!=null)
				{
					cur_well.get_well_info(false);	
					update_tot_q();
					paint(g);
				}
				else if(e.getClickCount()>1 &&cur_well==null &&cur_part==null && !Color_box.active){
					// Double-clicking empty plot space opens a colour chooser for the background;
					// Color_box.active keeps a second chooser from opening while one is shown.
					color_dialog=new Color_box(null,"Color Selection",true);
					bg_color=color_dialog.getSelectedColor(bg_color,e.getX(),e.getY());
					paint(g);
				}
			} 
			else if(!drawPolygon&&e.getID()==MouseEvent.MOUSE_ENTERED)
			{
				// Entering the canvas fills the coordinate and velocity readouts for the entry
				// point.
				x_edt.setText(nf0.format(plot_dimension.plot_to_world_x(e.getX())));
				y_edt.setText(nf0.format(plot_dimension.plot_to_world_y(e.getY())));
				compute_velocity(plot_dimension.plot_to_world_x(e.getX()),plot_dimension.plot_to_world_y(e.getY()),true);
				compute_head(plot_dimension.plot_to_world_x(e.getX()),plot_dimension.plot_to_world_y(e.getY()),true);
			}
			else 
			{
				super.processMouseEvent(e);
			}
		}

		public void processMouseMotionEvent(MouseEvent e)
		{
			// Same mode test as presses: while a Remove mode is on, movement drives the rubber
			// band and dragging is ignored.
			drawPolygon=removeWell || removePart;
			if ((drawPolygon)&&e.getID()==MouseEvent.MOUSE_MOVED)
			{
				if ( (polygon.vertices == null) || (polygon.vertices.size() == 0) )
					return;
				Graphics g = getGraphics();
				g.setColor (polygon.foreground);
				// XOR mode makes drawing a line twice restore the pixels, so each move erases the
				// previous rubber lines by redrawing them before drawing new ones.
				g.setXORMode (polygon.background);
				Point p = e.getPoint();
				Point firstVertex = (Point)polygon.vertices.firstElement();
				Point lastVertex = (Point)polygon.vertices.lastElement();
				// With one vertex the rubber band is a single line from the cursor to that vertex;
				// with more, lines run to both the first and last vertices.
				if (polygon.vertices.size() == 1)
				{
					g.drawLine(polygon.oldPoint.x, polygon.oldPoint.y, firstVertex.x, firstVertex.y);
					g.drawLine(p.x, p.y, firstVertex.x, firstVertex.y);
				}
				else
				{
					if (polygon.v2Flag)
						polygon.v2Flag = false;
					else
						g.drawLine(polygon.oldPoint.x, polygon.oldPoint.y, firstVertex.x, firstVertex.y);	
					g.drawLine(polygon.oldPoint.x, polygon.oldPoint.y, lastVertex.x, lastVertex.y);
					g.drawLine(p.x, p.y, firstVertex.x, firstVertex.y);
					g.drawLine(p.x, p.y, lastVertex.x, lastVertex.y);
				}
				polygon.oldPoint = p;
				// Releases the Graphics obtained for this event.
				g.dispose();
			}
			else if(!drawPolygon&&e.getID()==MouseEvent.MOUSE_DRAGGED)
			{
				// Dragging moves the selected particle, else the selected well, else previews the
				// particle line, updating coordinates throughout.
				bDragged=true;
				Graphics g = getGraphics();
				x_edt.setText(nf0.format(plot_dimension.plot_to_world_x(e.getX())));
				y_edt.setText(nf0.format(plot_dimension.plot_to_world_y(e.getY())));
				if(cur_part!=null)
				{
					cur_part.erase_part(g,bg_color);
					cur_part.update_coordinates(e.getX(),e.getY());
					cur_part.draw_part(g);
				}
				else if (cur_well!=null)
				{
					cur_well.erase_well(g,bg_color);
					cur_well.update_coordinates(e.getX(),e.getY());
					cur_well.draw_well(g);
				}
				else if(set_partline&&pline!=null)
					pline.update_partline(e.getX(),e.getY(),g);
				g.dispose();
			}	
			else if(!drawPolygon&&e.getID()==MouseEvent.MOUSE_MOVED)
			{
				// During a particle line the cursor previews the next segment; otherwise plain
				// movement updates the position and velocity readouts.
				if(set_partline&&pline!=null) {
					Graphics g = getGraphics();
					pline.update_partline(e.getX(),e.getY(),g);
					g.dispose();
				}
				else {
					x_edt.setText(nf0.format(plot_dimension.plot_to_world_x(e.getX())));
					y_edt.setText(nf0.format(plot_dimension.plot_to_world_y(e.getY())));
					compute_velocity(plot_dimension.plot_to_world_x(e.getX()),plot_dimension.plot_to_world_y(e.getY()),true);
					compute_head(plot_dimension.plot_to_world_x(e.getX()),plot_dimension.plot_to_world_y(e.getY()),true);
				}
			}
			else
			{
				super.processMouseMotionEvent(e);
			}
		}
	
		public Well select_well(int x,int y)
		{
			// A hit lies within 4 pixels of a well on both axes. Every well not hit is deselected
			// and redrawn; if several are hit, the last in the list wins. Only a newly hit well is
			// redrawn as selected.
			Well selected_well=null;
			if(!wells.isEmpty())
			{	
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					cur_well=(Well)enumerator.nextElement();
					if ((Math.abs(cur_well.location.getsX()-x)<5) && (Math.abs(cur_well.location.getsY()-y)<5))
					{
						selected_well=cur_well;
					}
					else {
						cur_well.selected=false;
						cur_well.draw_well(getGraphics());
					}
				}
				if(selected_well!=null && !selected_well.selected) 
				{
					selected_well.selected=true;
					selected_well.draw_well(getGraphics());
				}
			}
			return selected_well; 
		}
		
		// when a particle reaches a well 
		public boolean well_reached(int x,int y)
		{
			// Only wells whose Q exceeds the aquifer thickness count, so injection wells with
			// negative Q never stop a particle; with thickness 10, Q 20000 counts and Q -20000
			// does not. The test is a square of half-width reached_dist pixels.
			Well my_well=null;
			if(!wells.isEmpty())
			{	
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					my_well=(Well)enumerator.nextElement();
					if ((Math.abs(my_well.location.getsX()-x)<reached_dist)&&(Math.abs(my_well.location.getsY()-y)<reached_dist) && my_well.Q>aquifer_listener.thickness)
						return true;
				}
			}
			// Plume wells are tested with the same distance and rate rule.
			if (plume!=null)
			for(int i=0;i<plume.num_well;i++)
			{
				if ((Math.abs(plume.wells[i].location.getsX()-x)<reached_dist)&&(Math.abs(plume.wells[i].location.getsY()-y)<reached_dist) && plume.wells[i].Q>aquifer_listener.thickness)
						return true;
			}
			return false;
		}
		
		public Part select_particle(int x,int y)
		{
			// Same hit rule and selection redraws as select_well, applied to free particles.
			Part selected_part=null;
			if (!parts.isEmpty())
			{
				Enumeration enumerator=parts.elements();
				while (enumerator.hasMoreElements())
				{
					cur_part=(Part)enumerator.nextElement();
					if ((Math.abs(cur_part.location.getsX()-x)<5) && (Math.abs(cur_part.location.getsY()-y)<5))
					{
						selected_part=cur_part;
					}
					else {
						cur_part.selected=false;
						cur_part.draw_part(getGraphics());
					}
				}
				if(selected_part!=null && !selected_part.selected) 
				{
					selected_part.selected=true;
					selected_part.draw_part(getGraphics());
				}
			}
			return selected_part; 
		}
		
		public void update_tot_q()
		{
			// Positive Q is summed as extraction, and zero or negative as injection, so the
			// injection total shows as a negative number: wells of 20000 and -20000 give EXT
			// 20000.0 and INJ -20000.0.
			double tot_q=0.0;
			double tot_q_inj=0.0;
			double tot_q_ext=0.0;
			if(!wells.isEmpty())
			{
				Enumeration enumerator=wells.elements();
				while (enumerator.hasMoreElements())
				{
					cur_well=(Well)enumerator.nextElement();
					double Q=cur_well.Q;
					tot_q+=Q;
					if(Q>0.0)
						tot_q_ext+=Q;
					else
						tot_q_inj+=Q;
				}
			}
			if(plume!=null)
			{
				for(int i=0;i<plume.num_well;i++)
				{
					double Q=plume.wells[i].Q;
					tot_q+=Q;
					if(Q>0.0)
						tot_q_ext+=Q;
					else
						tot_q_inj+=Q;
				}
			}
			tot_q_inj_lab.setText(String.valueOf(tot_q_inj));
			tot_q_ext_lab.setText(String.valueOf(tot_q_ext));
		}
		
		public void update_reached_dist()
		{
			// Aquifers thicker than 95 use a 5-pixel capture square, others 10; see well_reached.
			if(aquifer_listener.thickness>95.0)
				reached_dist=5;
			else
				reached_dist=10;
		}
	}
		
	public class DirCanvas extends Canvas
	{
		/**
		 * Flow-direction compass: angle is in radians measured counterclockwise from +x, the same
		 * angle compute_velocity and compute_head use.
		 */
		boolean is_clean=true;
		boolean error=false;
		int sizex=89;
		int sizey=89;
		double angle=Math.PI/2.0; 
		int i;
		/**
		 * Pixel tip of the current arrow; prev_xx and prev_yy keep the last drawn tip so it can be
		 * erased.
		 */
		int xx;
		int yy;
		int prev_xx=0;
		int prev_yy=0;
	
		public DirCanvas()
		{
			// Enabling these events routes presses and drags to the overrides below.
			setSize(sizex+1,sizey+1);
			enableEvents(AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);
		} 
	
		public void paint(Graphics g)
		{
			draw_background(g);
			draw_arrow(g);
			validate();
		}

		public void draw_background(Graphics g)
		{
			g.setColor(Color.blue);
			g.fillRect(0,0,sizex,sizey);
			g.setColor(Color.white);
			g.fillOval((int)(0.04*sizex),(int)(0.04*sizey),(int)(0.92*sizex),(int)(0.92*sizex));
			g.setColor(Color.black);
		}
		
		public void draw_arrow(Graphics g)
		{
			// After the first draw, the old arrow is erased by redrawing it in white over the
			// white disc, then the new one is drawn.
			if (is_clean)
			{
				g.setColor(Color.black);
				g.drawLine(sizex/2,sizey/2,xx,yy);
				is_clean=false;
			}
			else
			{
				g.setColor(Color.white);
				g.drawLine(sizex/2,sizey/2,prev_xx,prev_yy);
				g.setColor(Color.black);
				g.drawLine(sizex/2,sizey/2,xx,yy);
			}
			prev_xx=xx;
			prev_yy=yy;
		}
	
		public void processMouseEvent(MouseEvent e)
		{
			if (e.getID()==MouseEvent.MOUSE_PRESSED)
			{
				// Converts the click to centre-relative coordinates with y pointing up, then
				// writes the angle in degrees; that text change reaches AngleListener, which moves
				// and redraws the arrow.
				update_arrow(e.getX()-sizex/2,sizey/2-e.getY());//compute angle; update angle_edt
				angle_edt.setText(String.valueOf( (int)((angle/Math.PI)*180)));
			} else
			{
				super.processMouseEvent(e);
			}
		}
		
		public void processMouseMotionEvent(MouseEvent e)
		{
			if (e.getID()==MouseEvent.MOUSE_DRAGGED)
			{
				update_arrow(e.getX()-sizex/2,sizey/2-e.getY()); 
				angle_edt.setText(String.valueOf( (int)((angle/Math.PI)*180)));
			} else
			{
				super.processMouseMotionEvent(e);
			}
		}
		
		//will be called back from mouse events
		void update_arrow(int x,int y)
		{
			// atan of x over y gives the angle from the +y axis, then the quadrant fix turns it
			// into a counterclockwise angle from +x. For x 10, y 10: atan(1) is PI/4, giving PI/4
			// (45 degrees). For x -10, y -10: 3PI/2 - PI/4 is 5PI/4 (225 degrees). At the exact
			// centre the result is PI/2.
			angle=Math.atan(x/(y+ZERO));
			if (y>=0)
				angle=Math.PI/2-angle;
			else
				angle=3*Math.PI/2-angle;
			// Any value written here is replaced by the degree text the mouse handlers set right
			// after this call.
			angle_edt.setText(String.valueOf( (int)(angle)));
		}

		void update_arrow(double a)
		{
			// The tip lies 0.42 of the canvas width from the centre, with the sine term subtracted
			// because screen y grows downward. At angle 0: xx = 44 + 37 = 81 and yy = 44, pointing
			// right.
			angle=a;
			if(a<=180)
			{
				xx=sizex/2+(int)(sizex*Math.cos(angle)*0.42);
				yy=sizey/2-(int)(sizex*Math.sin(angle)*0.42);
			}
			else
			{
				xx=sizex/2+(int)(sizex*Math.cos(angle)*0.42);
				yy=sizey/2+(int)(sizex*Math.sin(angle)*0.42);
			}
			// Draws straight away with a fresh Graphics instead of waiting for a repaint.
			draw_arrow(getGraphics());
		}
	}
	
	public class CreditCanvas extends Canvas
	{
		/**
		 * Banner with a logo image and credit lines; error switches painting to a not-found
		 * message.
		 */
		int sizex; 
		int sizey;
		String names;
		String uofi;
		String univ;
		boolean error;
		Image image;
		int imageWidth;
		int imageHeight;

		public CreditCanvas(int sz_x,int sz_y)
		{
			sizex=sz_x;
			sizey=sz_y;
			error=false;
			MediaTracker tracker=new MediaTracker(this);
			// getImage and getCodeBase belong to the enclosing applet, so its stub must already be
			// set when this constructor runs from init.
			image=getImage(getCodeBase(),"/resources/UILogo.gif");
			imageWidth=49; imageHeight=64;
			if (image==null)
			error=true;
			else
			{
				tracker.addImage(image,0);
				try
				{
					// Blocks until the logo finishes loading; an interrupt marks the banner as
					// failed.
					tracker.waitForID(0);
				}
				catch (InterruptedException e)
				{
					error=true;
				}
			}
			names="Designed by Alex Rowan, Sam Porter and Lee Marsh";
			uofi="Department of Civil and Environmental Engineering";
			univ="(c) 2003, Example State University";
			setSize(sizex+1,sizey+1);
			
		}
	
		public void paint(Graphics g)
		{
			draw_background(g);
			draw_credits(g);
			validate();
		}

		public void draw_background(Graphics g)
		{
			g.setColor(Color.white);
			g.fillRect(0,0,sizex,sizey);
			g.setColor(Color.blue);
			g.drawRect(55,3,550,sizey-4);
			g.drawRect(57,5,546,sizey-8);
			g.setColor(Color.orange);
			g.drawRect(56,4,548,sizey-6);
			g.setColor(Color.black);
		}
		
		public void draw_credits(Graphics g)
		{
			// Text is drawn in the outer bold Arial font, with the logo at the top left corner.
			if (!error)
			{
				g.setFont(font);
				g.drawString(names,70,25);
				g.drawString(uofi,70,40);
				g.drawString(univ,70,55);
				g.drawImage(image,3,3,this);
			}
			else
				g.drawString("ESU Logo not found at "+getCodeBase()+"UILogo.gif",0,10);
		}
	}
	
	public class AngleListener extends TextField implements TextListener
	{
		public void textValueChanged(TextEvent e)
		{
			// Reads the field as degrees and converts to radians: "90" gives PI/2, an arrow
			// pointing up. Text that does not parse, such as an empty field or a lone minus while
			// typing, leaves the arrow and angle unchanged.
			boolean skip=false;
			double temp=0.0; 
				try
				{
					temp=Double.valueOf(angle_edt.getText()).doubleValue();
				}
				catch (NumberFormatException ne)
				{
						skip=true;
				}
				if(!skip)
					direction.update_arrow(temp/180*Math.PI);
		}
	}
	
	public class Well_Part_Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Both Insert buttons toggle: pressing the same button again disarms its mode, and
			// arming one kind of insert disarms the other.
			if (e.getActionCommand()=="Insert Well")
			{
				if (set_particle||set_partline)
				{
					set_partline=false;
					set_particle=false;
				}
				if (!set_well)
					set_well=true;
				else
					set_well=false;
				update_well_part_labels();
			}
			else if(e.getActionCommand()=="Remove Well")
			{
				plot.remove_well();
			}				
			else if(e.getActionCommand()=="Insert Particle")
			{
				if (set_well)
					set_well=false;
				if (!set_partline&&!set_particle)
				{
					// PartLine.useline decides whether a particle insert places a line of
					// particles or a single one.
					if (PartLine.useline)
						set_partline=true;
					else
						set_particle=true;
				}
				else
				{
					set_partline=false;
					set_particle=false;
				}
				update_well_part_labels();
			}
			else if(e.getActionCommand()=="Remove Particle")
				plot.remove_particle();
			else if (e.getActionCommand()=="Compute")
			{
				// Compute leaves every insert and lasso mode first so the plot is in normal mode
				// during tracking.
				toggleoff_well_part_but();
				plot.clearPaths();
				plot.compute_contour();
				showContour=true;
				// The repaint comes before tracking so background, markers and contours are drawn
				// first and the new paths appear on top as they are traced.
				plot.paint(plot.getGraphics());
				plot.track_particles(); //track particles
			}
			else if (e.getActionCommand()=="Refresh")
			{
				// Refresh keeps wells and particles but drops paths and hides contours.
				toggleoff_well_part_but();
				plot.clearPaths();
				showContour=false;
				plot.paint(plot.getGraphics());
				
			}
			else if (e.getActionCommand()=="Clear")
			{
				toggleoff_well_part_but();
				plot.clear();
			}
		}
		
		public void update_well_part_labels()
		{
			// An italic label and a white button mark whichever insert mode is armed.
			if (set_well)
			{
				well_lab.setFont(Times_font12i);
				insert_well_but.setBackground(Color.white);
			}
			else
			{
				well_lab.setFont(Times_font12);
				insert_well_but.setBackground(orgBackground);
			}
			if (set_particle)
			{
				part_lab.setFont(Times_font12i);
				insert_part_but.setBackground(Color.white);
			}
			else if (set_partline)
			{
				part_lab.setFont(Times_font12i);
				insert_part_but.setBackground(Color.white);
			}
			else
			{
				part_lab.setFont(Times_font12);
				insert_part_but.setBackground(orgBackground);
			}
		}

		public void toggleoff_well_part_but()
		{
			// Resets both insert modes and both lasso modes, restoring button colours and labels.
			if (set_particle||set_partline)
			{
				set_partline=false;
				set_particle=false;
			}
			if (set_well)
			{
					set_well=false;
			}
			update_well_part_labels();
			if ( removeWell)
			{
				removeWell=false;
				remove_well_but.setBackground( orgBackground );
			}
			if (removePart)
			{
				removePart=false;
				remove_part_but.setBackground( orgBackground );
			}
		}
	}
	
	public double compute_velocity(double x,double y,double U,double twoPIb,double porosity,boolean update_display)
	{
		// Superposition: uniform Darcy flow of size U along direction.angle, minus
		// twoPIb*Q*(r)/|r|^2 for each well, where r runs from the well to the point; positive Q
		// draws flow toward the well and negative Q pushes it away.
		Well cur_well=null;
		double vx,vy,temp;
		vx=U*Math.cos(direction.angle);
		vy=U*Math.sin(direction.angle);
		if(!wells.isEmpty())
		{
			Enumeration enumerator=wells.elements();
			while (enumerator.hasMoreElements())
			{
				cur_well=(Well)enumerator.nextElement();
				// At a well's own location the squared distance is zero, so the term for that well
				// is not finite.
				temp=twoPIb*cur_well.Q/((x-cur_well.location.getwX())*(x-cur_well.location.getwX())+
										  (y-cur_well.location.getwY())*(y-cur_well.location.getwY()));
				vx-=temp*(x-cur_well.location.getwX());
				vy-=temp*(y-cur_well.location.getwY());
			}
		}
		if(plume!=null)
		{
			for(int i=0;i<plume.num_well;i++)
			{
				temp=twoPIb*plume.wells[i].Q/((x-plume.wells[i].location.getwX())*(x-plume.wells[i].location.getwX())+
										  (y-plume.wells[i].location.getwY())*(y-plume.wells[i].location.getwY()));
				vx-=temp*(x-plume.wells[i].location.getwX());
				vy-=temp*(y-plume.wells[i].location.getwY());
			}
		}
		// Dividing by porosity turns Darcy flux into seepage velocity: with U 5, angle 0, porosity
		// 0.35 and no wells, vX is about 14.29 and vY 0. A porosity of 0 gives values that are not
		// finite.
		vX=vx/porosity;
		vY=vy/porosity;
		if (update_display)
		{
			x_vel_edt.setText(nf1.format(vX));
			y_vel_edt.setText(nf1.format(vY));
		}
		// Returns the speed; the components stay in vX and vY.
		return Math.sqrt(vX*vX+vY*vY);
	}
	
	public void compute_velocity(double x,double y,boolean update_display)
	{
		// Passes 1/(2*PI*b) with b the aquifer thickness; for b 10 that factor is about 0.0159.
		compute_velocity(x,y,aquifer_listener.reg_flow_vel,1.0/(2.0*aquifer_listener.thickness*Math.PI),aquifer_listener.porosity,update_display);
	}
	
	public double compute_head(double x,double y, double U,double fourPIb,double porosity,boolean update_display)
	{
		Well cur_well=null;
		// Head is the regional gradient term plus fourPIb*Q*ln(r^2) for each well in the wells
		// vector, plus const_head. ln(r^2)/(4*PI*b) equals ln(r)/(2*PI*b), which matches the
		// velocity term. Squared distances are floored at the world length of 10 plot pixels,
		// squared, so a point on a well stays finite.
		double minDis=plot.plot_dimension.get_world_dist_x(10);// the minimum distance between the particle and the well
		// Head falls along the flow direction, so the regional term is negative along (cos angle,
		// sin angle).
		double head=-U*(x*Math.cos(direction.angle)+y*Math.sin(direction.angle));
		if(!wells.isEmpty())
		{
			Enumeration enumerator=wells.elements();
			while (enumerator.hasMoreElements())
			{
				cur_well=(Well)enumerator.nextElement();		
				double temp,disSqr;
				disSqr=(x-cur_well.location.getwX())*(x-cur_well.location.getwX())+(y-cur_well.location.getwY())*(y-cur_well.location.getwY());
				// Inside the floor radius every point gets the head of the floor circle, which
				// flattens the spike around each well in the contour grid.
				if(disSqr>minDis*minDis)
					temp=fourPIb*cur_well.Q*Math.log(disSqr);
				else
					temp=fourPIb*cur_well.Q*Math.log(minDis*minDis);
				head+=temp;
			}
		}
		
		// head at the const density node
		head+=const_head;
		return head;
	}
	
	public double compute_head(double x,double y,boolean update_display)
	{
		// Passes 1/(4*PI*b) with b the aquifer thickness.
		return compute_head(x,y,aquifer_listener.reg_flow_vel,1.0/(4.0*aquifer_listener.thickness*Math.PI),aquifer_listener.porosity,update_display);
	}

	/**
	 * Keyboard shortcuts on the buttons: Enter computes and Escape clears.
	 */
	public class ComputeListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			// Tracks first and repaints afterwards; the repaint redraws the stored paths through
			// draw_paths with the contours over them.
			if(e.getKeyCode()==KeyEvent.VK_ENTER)
			{
				plot.track_particles();
				plot.compute_contour();
				showContour=true;
				plot.paint(plot.getGraphics());
			}
			if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
			{
				plot.clearPaths();
				showContour=false;
				plot.paint(plot.getGraphics());
			}
		}
	}
	
	public class AquiferListener extends FocusAdapter
	{
		/**
		 * Parsed values are held here until all three parse; reg_flow_vel, thickness and porosity
		 * are the values the model reads.
		 */
		double new_thickness,new_reg_flow_vel,new_porosity;
		boolean skip;
		double thickness=10.0;
		double reg_flow_vel=5.0;
		double porosity=0.35;

		public void focusLost(FocusEvent e)
		{
			// All three fields are reread whenever any of them loses focus; one bad field blocks
			// all three updates.
			try
			{
				new_reg_flow_vel=Double.valueOf(reg_flow_edt.getText()).doubleValue();
				new_thickness=Double.valueOf(thickness_edt.getText()).doubleValue();
				new_porosity=Double.valueOf(porosity_edt.getText()).doubleValue();
				skip=false;
			}catch (NumberFormatException ne)
			{
				skip=true;
			}
			// Thickness also sets the well capture distance: entering 100 makes reached_dist 5.
			if(!skip)
			{
				reg_flow_vel=new_reg_flow_vel;
				thickness=new_thickness;
				porosity=new_porosity;
				plot.update_reached_dist();
			}
		}
	}
	
	public class DemoListener extends Choice implements ItemListener
	{
		int demo_id;
		int temp;
		
		public void itemStateChanged(ItemEvent e)
		{
			// Each selection starts from an empty plot and then loads its preset wells, particle
			// lines and regional flow; thickness and porosity are left as they are.
			plot.clear();
			demo_id=demo_chc.getSelectedIndex();
			switch(demo_id)
			{
			    // Basic model: nothing placed and no regional flow.
			    case 0: wells.removeAllElements();
			    		parts.removeAllElements();
						reg_flow_edt.setText("0.0");
						aquifer_listener.reg_flow_vel=0.0;
						break; 
				// One injection well at (400,225) with Q -20000 releasing 30 particles, regional
				// flow 5, and a line of particles down the left edge from plot pixel (2,2) to
				// (2,448).
				case 1: Well 	newWell=new Well(400.0,225.0,-20000.0,new Symbol(Color.green,Symbol.FILLEDCIRCLE,7),plot.sizey);//InjectionWell
						newWell.set_num_particles(30);
						wells.addElement(newWell);
						reg_flow_edt.setText("5.0");
						aquifer_listener.reg_flow_vel=5.0;
						// The particle line is built without drawing and its particles go straight
						// into parts; the repaint at the end shows them.
						pline=new PartLine(2,2);
						pline.end_partline(2,448,parts);
						pline=null;
						break;
				// One extraction well at (350,225) with Q 20000; it releases no tracked particles
				// since only negative-Q wells do, so the left-edge line supplies them.
				case 2: newWell=new Well(350.0,225.0,20000.0,new Symbol(Color.orange,Symbol.FILLEDCIRCLE,7),plot.sizey); //ExtractionWell
						wells.addElement(newWell);
						reg_flow_edt.setText("5.0");
						aquifer_listener.reg_flow_vel=5.0;
						pline=new PartLine(2,2);
						pline.end_partline(2,448,parts);
						pline=null;
						break;
				// Doublet without regional flow: extraction at (400,225) and an injection well at
				// (200,225) releasing 40 particles.
				case 3: newWell=new Well(400.0,225.0,20000.0,new Symbol(Color.orange,Symbol.FILLEDCIRCLE,7),plot.sizey);//ExtractionWell
						wells.addElement(newWell);
						newWell=new Well(200.0,225.0,-20000.0,new Symbol(Color.green,Symbol.FILLEDCIRCLE,7),plot.sizey);//InjectionWell
						newWell.set_num_particles(40);
						wells.addElement(newWell);
						reg_flow_edt.setText("0.0");
						aquifer_listener.reg_flow_vel=0.0;
						break;
				case 4: newWell=new Well(400.0,225.0,20000.0,new Symbol(Color.orange,Symbol.FILLEDCIRCLE,7),plot.sizey);//ExtractionWell
						wells.addElement(newWell);
						newWell=new Well(200.0,225.0,-20000.0,new Symbol(Color.green,Symbol.FILLEDCIRCLE,7),plot.sizey);//InjectionWell
						newWell.set_num_particles(30);
						wells.addElement(newWell);
						reg_flow_edt.setText("5.0");
						aquifer_listener.reg_flow_vel=5.0;
						break;
				// Doublet with regional flow 5, plus a particle line traced around all four edges
				// of the plot, ending back at (2,2).
				case 5: newWell=new Well(400.0,225.0,20000.0,new Symbol(Color.orange,Symbol.FILLEDCIRCLE,7),plot.sizey);//ExtractionWell
						wells.addElement(newWell);
						newWell=new Well(200.0,225.0,-20000.0,new Symbol(Color.green,Symbol.FILLEDCIRCLE,7),plot.sizey);//InjectionWell
						newWell.set_num_particles(30);
						wells.addElement(newWell);
						reg_flow_edt.setText("5.0");
						aquifer_listener.reg_flow_vel=5.0;
						pline=new PartLine(2,2);
						pline.add_partline_pt(2,448);
						pline.add_partline_pt(648,448);
						pline.add_partline_pt(648,2);
						pline.end_partline(2,2,parts);
						pline=null;
						break;
			}	
			// Totals and the capture distance are refreshed for the new wells and the current
			// thickness before one immediate repaint.
			plot.update_tot_q();
			plot.update_reached_dist();
			plot.paint(plot.getGraphics());
		}
	}

}
