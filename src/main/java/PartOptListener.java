/*
 * Builds and shows a modal "Particle Options" dialog when an action event arrives. In it the user
 * picks point or polyline placement, a default particle symbol and a spacing. `record_data` parses
 * the spacing and, only when it is numeric, writes all three choices into `PartLine.spacing`,
 * `PartLine.useline` and `Part.default_symbol`. The instance flag `active` blocks reopening while
 * the dialog is up; closing the window, any button action and any key press clear it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Locale;

public class PartOptListener implements ActionListener {

  /**
   * Set by `record_data`; while true, OK and Enter leave the dialog open.
   */
  boolean error = false;
  boolean useline;
  boolean active = false;
  /**
   * Staged values, copied into the PartLine statics only after the spacing parses.
   */
  double spacing;
  PartLine pline;
  Part p;

  Dialog part_opt_dlg;
  Button ok_but, cancel_but, help_but;
  CheckboxGroup placement_meth_grp;
  Checkbox line_box, pt_box;
  Panel checkbox_pan,symbol_pan,ok_pan;
  SymbolCanvas symbol_can;
  TextField space_edt;
  /**
   * The ROOT locale keeps '.' as the decimal separator, matching what `Double.valueOf` parses
   * back.
   */
  NumberFormat nf1 = NumberFormat.getInstance(Locale.ROOT);

  public void actionPerformed(ActionEvent e) {
    // make sure this dialog does not already exist
    if(active) {
      return;
    }
    active = true;

    // Creating a Part ensures `Part.default_symbol` exists before the symbol canvas below reads
    // it.
    p = new Part();
    part_opt_dlg = new Dialog((Frame) null,"Particle Options",true);
    part_opt_dlg.setLayout(new BorderLayout());
    part_opt_dlg.setFont(new Font("TimesRoman",Font.BOLD,12));
    part_opt_dlg.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        active = false;
        part_opt_dlg.dispose();
      }
    });
    nf1.setMaximumFractionDigits(1);
    nf1.setGroupingUsed(false);

    // location specification
    checkbox_pan = new Panel();
    placement_meth_grp = new CheckboxGroup();
    // The shared CheckboxGroup makes the two boxes mutually exclusive; the initial choice mirrors
    // `PartLine.useline`.
    pt_box = new Checkbox("Use Point",placement_meth_grp,!PartLine.useline);
    pt_box.addKeyListener(new OkKeyListener());
    checkbox_pan.add(pt_box);
    line_box = new Checkbox("Use Polyline",placement_meth_grp,PartLine.useline);
    line_box.addKeyListener(new OkKeyListener());
    checkbox_pan.add(line_box);

    // symbol specification
    symbol_pan = new Panel();
    symbol_pan.add(new Label("Default Particle Symbol",Label.RIGHT));
    symbol_can = new SymbolCanvas(new Symbol(Part.default_symbol));
    symbol_can.addKeyListener(new OkKeyListener());
    symbol_pan.add(symbol_can);
    symbol_pan.add(new Label("Particle Spacing",Label.RIGHT));
    // Shows at most one decimal, so a spacing of 2.37 appears as "2.4".
    space_edt = new TextField(nf1.format(PartLine.spacing),2);
    space_edt.addKeyListener(new OkKeyListener());
    symbol_pan.add(space_edt);

    // Ok and Cancel buttons
    ok_pan = new Panel();
    ok_but = new Button("OK");
    ok_but.setActionCommand("OK");
    ok_but.addActionListener(new OkListener());
    ok_but.addKeyListener(new OkKeyListener());
    ok_pan.add(ok_but);
    cancel_but = new Button("Cancel");
    cancel_but.setActionCommand("CANCEL");
    cancel_but.addActionListener(new OkListener());
    cancel_but.addKeyListener(new OkKeyListener());
    ok_pan.add(cancel_but);
    // help button
    help_but = new Button("Help");
    help_but.setActionCommand("HELP");
    help_but.addActionListener(new OkListener());
    help_but.addKeyListener(new OkKeyListener());
    ok_pan.add(help_but);

    part_opt_dlg.add("North",checkbox_pan);
    part_opt_dlg.add("Center",symbol_pan);
    part_opt_dlg.add("South",ok_pan);

    part_opt_dlg.setSize(200,175);
    part_opt_dlg.pack();
    part_opt_dlg.show();
  }

  /**
   * A non-numeric spacing sets `error` and leaves spacing, placement and symbol all unchanged; no
   * partial update happens.
   */
  public void record_data() {

    // Validate data
    try {
      spacing = Double.valueOf(space_edt.getText()).doubleValue();
      useline = line_box.getState();
      error = false;
    }
    catch(NumberFormatException e) {
      error = true;
    }

    if(!error) {
      PartLine.spacing = spacing;
      PartLine.useline = useline;
      // Parts built later by constructors that read `default_symbol` pick up this symbol.
      Part.default_symbol = new Symbol(symbol_can.symbol);
    }
  }

  public class OkListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Cleared for every command, including a failed OK that keeps the dialog open.
      active = false;
      if(e.getActionCommand() == "OK") {
        record_data();
        if(!error) {
          part_opt_dlg.dispose();
        }
      }
      else if(e.getActionCommand() == "CANCEL") {
        part_opt_dlg.dispose();
      }
    }
  }

  public class OkKeyListener extends KeyAdapter{

    public void keyPressed(KeyEvent e) {
      // Runs on each key press in any control; Enter acts as OK and Escape as Cancel.
      active = false;
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        record_data();
        if(!error) {
          part_opt_dlg.dispose();
        }
      }
      else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        part_opt_dlg.dispose();
      }
    }
  }
}
