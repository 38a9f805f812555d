/*
 * Shows a modal dialog for editing the plot bounds held in `Point_2D`'s max and min X and Y. OK or
 * Enter parses all four fields and passes them to `setDimensions`. Compute or F1 rewrites only the
 * Max Y field, so the Y range keeps the pixel aspect ratio; nothing takes effect until OK. All
 * fields and widgets are static, so every instance shares one dialog state.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Locale;

public class PlotOptListener implements ActionListener {

  /**
   * `active` blocks a second dialog; every button action or key press clears it. `error` is set by
   * `record_data`.
   */
  static boolean active = false, error;
  /**
   * Used only as the receiver of `setDimensions`.
   */
  static Point_2D pt = new Point_2D();
  static Dialog plot_opt_dlg;
  static Button ok_but, cancel_but, auto_comp_but, help_but;
  static TextField min_x, min_y, max_x, max_y;
  static NumberFormat nf1 = NumberFormat.getInstance(Locale.ROOT);

  public void actionPerformed(ActionEvent e) {
    // make sure this dialog does not already exist
    if(active) {
      return;
    }
    active = true;

    plot_opt_dlg = new Dialog((Frame) null,"Plot Options",true);
    // GridLayout fills its cells row by row in `add` order: the max labels, max fields, min
    // labels, min fields, the compute label and button, then OK and Cancel.
    plot_opt_dlg.setLayout(new GridLayout(6,2));
    plot_opt_dlg.setFont(new Font("TimesRoman",Font.BOLD,12));
    // One fraction digit in the ROOT locale, so values round-trip through `Double.valueOf` with a
    // '.' separator.
    nf1.setMaximumFractionDigits(1);
    nf1.setGroupingUsed(false);

    // max
    plot_opt_dlg.add(new Label("Max. X",Label.CENTER));
    plot_opt_dlg.add(new Label("Max. Y",Label.CENTER));
    max_x = new TextField(nf1.format(Point_2D.max_x),6);
    max_x.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(max_x);
    max_y = new TextField(nf1.format(Point_2D.max_y),6);
    max_y.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(max_y);

    // min
    plot_opt_dlg.add(new Label("Min. X",Label.CENTER));
    plot_opt_dlg.add(new Label("Min. Y",Label.CENTER));
    min_x = new TextField(nf1.format(Point_2D.min_x),6);
    min_x.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(min_x);
    min_y = new TextField(nf1.format(Point_2D.min_y),6);
    min_y.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(min_y);

    // compute
    plot_opt_dlg.add(new Label("Comp. Max Y",Label.CENTER));
    auto_comp_but = new Button("Compute");
    auto_comp_but.setActionCommand("COMPUTE");
    auto_comp_but.addActionListener(new OkListener());
    auto_comp_but.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(auto_comp_but);

    // ok & cancel
    ok_but = new Button("OK");
    ok_but.setActionCommand("OK");
    ok_but.addActionListener(new OkListener());
    ok_but.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(ok_but);
    cancel_but = new Button("Cancel");
    cancel_but.setActionCommand("CANCEL");
    cancel_but.addActionListener(new OkListener());
    cancel_but.addKeyListener(new OkKeyListener());
    plot_opt_dlg.add(cancel_but);

    plot_opt_dlg.setSize(160,200);
    plot_opt_dlg.pack();
    plot_opt_dlg.show();
  }

  public void record_data() {

    try {
      // Arguments are ordered max X, min X, max Y, min Y; if any field fails to parse,
      // `setDimensions` is not called at all.
      pt.setDimensions(Double.valueOf(max_x.getText()).doubleValue(),
                       Double.valueOf(min_x.getText()).doubleValue(),
                       Double.valueOf(max_y.getText()).doubleValue(),
                       Double.valueOf(min_y.getText()).doubleValue());
      error = false;
    }
    catch(NumberFormatException e) {
      error = true;
    }
  }

  /**
   * Max Y = (`sizey`+1)/(`sizex`+1)*(max X - min X) + min Y. For example, `sizex` 399 and `sizey`
   * 299 with X from 0 to 100 and min Y 0 give 0.75*100 = 75, shown as "75".
   */
  public void compute() {
        
    Double temp;
    double x;
    temp = Double.valueOf(max_x.getText());
    x = temp.doubleValue();
    temp = Double.valueOf(min_x.getText());
    x = x-temp.doubleValue();
    temp = Double.valueOf(min_y.getText());
    max_y.setText(nf1.format((double)(Point_2D.sizey+1)/(Point_2D.sizex+1)*x+temp.doubleValue()));
  }

  public class OkListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Cleared even for COMPUTE, while the dialog stays open.
      active = false;
      if(e.getActionCommand() == "OK") {
        record_data();
        if(!error) {
          plot_opt_dlg.dispose();
        }
      }
      else if(e.getActionCommand() == "CANCEL") {
        plot_opt_dlg.dispose();
      }
      else if(e.getActionCommand() == "COMPUTE") {
        compute();
      }
    }
  }

  public class OkKeyListener extends KeyAdapter{

    public void keyPressed(KeyEvent e) {
      active = false;
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        record_data();
        if(!error) {
          plot_opt_dlg.dispose();
        }
      }
      else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        plot_opt_dlg.dispose();
      }
      else if(e.getKeyCode() == KeyEvent.VK_F1) {
        compute();
      }
    }
  }
}
