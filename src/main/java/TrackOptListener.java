/*
 * Builds a modal Tracking Options dialog and stores the chosen settings in static fields that the
 * rest of the program shares. actionPerformed fills every field and checkbox from the current
 * static values, so reopening the dialog shows what was last recorded. OK or Enter calls
 * record_data, which parses the inputs back into the statics; the dialog closes only if parsing
 * succeeded. The contouring radio group drives change_contour_state, which decides which text
 * fields can be edited and sets the shared SymbolCanvas.selectable flag.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The TrackOptListener class listens to button pushes on the Tracking Options 
 * Menu and brings up the Track Opt Dialog correspondingly.
 */
public class TrackOptListener implements ActionListener {

    /**
     * active is set while a dialog is being built or shown and cleared by the button and key
     * listeners. error is the result of the last record_data call and decides whether OK or Enter
     * may close the dialog.
     */
    static boolean auto_ts = true, error, active = false;
    /**
     * i is a static loop counter shared by several methods, so it is not safe to use across nested
     * calls. contour is 0 for no contouring, 1 for fixed increments and 2 for specific times.
     */
    static int i, num_ts = 3000, contour = 0;
    /**
     * t10 is only derived in record_data as ten times time_incr, so the default increment of 5
     * gives 50.
     */
    static double ts_length = .1, max_dist = 5, time_incr = 5, t10;
    /**
     * Holds the four specific contour times. The value -1 means unset, and such a field is shown
     * blank when the dialog opens.
     */
    static double[] time = {-1, -1, -1, -1};
    
    static Panel label_pan, edit_pan, time_pan, ok_pan, upper_pan,
    middle_pan, symbol_pan, option_pan, incr_pan, color_pan, incr_symbol_pan,
    incr_symbol_num_pan;
    static Button ok_but, cancel_but, help_but;
    static TextField ts_length_edt, num_ts_edt, max_dist_edt, time_incr_edt,
    time_edt[] = new TextField[4];
    static Symbol[] symbols = new Symbol[4], incr_symbols = new Symbol[10];
    static Dialog track_opt_dlg;    
    static SymbolCanvas[] time_symbol_can = new SymbolCanvas[4];
    static SymbolCanvas[] incr_symbol_can = new SymbolCanvas[10];
    static Checkbox auto_ts_box, no_cont_box, incr_box, time_box;
    static CheckboxGroup contour_grp;
    static ContourListener contour_listener;
    
    /**
     * Brings up Tracking Options dialog.
     */
    public void actionPerformed(ActionEvent e) {
        // While a dialog is active, a further menu action returns at once instead of building a
        // second dialog.
        if (active) return;
        active = true;
        
        // The dialog is modal with no owner frame, so show() at the end blocks until the dialog is
        // disposed.
        track_opt_dlg = new Dialog((Frame) null, "Tracking Options", true);
        track_opt_dlg.setLayout(new BorderLayout());
        track_opt_dlg.setFont(new Font("TimesRoman", Font.BOLD, 12));
        
        upper_pan = new Panel();
        upper_pan.setLayout(new BorderLayout());
        label_pan = new Panel();
        label_pan.setLayout(new GridLayout(4, 1, 1, 1));
        label_pan.add(new Label("Time Step Length", Label.RIGHT));
        label_pan.add(new Label("Number of Time Steps", Label.RIGHT));
        label_pan.add(new Label("Autoscale TS Length", Label.RIGHT));
        label_pan.add(new Label("Maximum Pixel Distance", Label.RIGHT));
        upper_pan.add("West", label_pan);
        edit_pan = new Panel();
        edit_pan.setLayout(new GridLayout(4, 1, 1, 1));
        
        ts_length_edt = new TextField(Double.toString(ts_length), 6);
        ts_length_edt.addKeyListener(new OkKeyListener());
        edit_pan.add(ts_length_edt);
        
        num_ts_edt = new TextField(Integer.toString(num_ts), 6);
        num_ts_edt.addKeyListener(new OkKeyListener());
        edit_pan.add(num_ts_edt);
        
        auto_ts_box = new Checkbox("Yes", auto_ts);
        auto_ts_box.addKeyListener(new OkKeyListener());
        auto_ts_box.addItemListener(new AutoScaleListener());
        edit_pan.add(auto_ts_box);
        upper_pan.add("East", edit_pan);

        max_dist_edt = new TextField(Double.toString(max_dist), 6);
        // Editability follows the autoscale setting, the same rule AutoScaleListener applies when
        // the box is toggled.
        max_dist_edt.setEditable(auto_ts);
        max_dist_edt.addKeyListener(new OkKeyListener());
        edit_pan.add(max_dist_edt);

        middle_pan = new Panel();
        middle_pan.setLayout(new BorderLayout());
        time_pan = new Panel();
        time_pan.setLayout(new GridLayout(4, 2));
        color_pan = new Panel();
        color_pan.setLayout(new GridLayout(4, 1));
        symbol_pan = new Panel();
        symbol_pan.setLayout(new GridLayout(4, 1));

        // The four time symbols are created only on first use. The same Symbol objects are then
        // handed to new canvases each time the dialog opens.
        if (symbols[0] == null) {
            symbols[0] = new Symbol(new Color(1, 100, 1), Symbol.SQUARE, 2);
            symbols[1] = new Symbol(Color.red, Symbol.SQUARE, 2);
            symbols[2] = new Symbol(Color.blue, Symbol.SQUARE, 2);
            symbols[3] = new Symbol(Color.orange, Symbol.SQUARE, 2);
        }
        for (i = 0; i < 4; i++) {
            time_symbol_can[i] = new SymbolCanvas(symbols[i]);
            symbol_pan.add(time_symbol_can[i]);
            color_pan.add(new Label("Symbol =", Label.CENTER));
            time_pan.add(new Label("at Time =", Label.CENTER));
            time_edt[i] = new TextField(6);
            // Times still at -1 leave the field empty rather than showing -1.
            if (time[i] != -1) time_edt[i].setText(String.valueOf(time[i]));
            time_pan.add(time_edt[i]);
        }
        middle_pan.add("West", color_pan);
        middle_pan.add("Center", symbol_pan);
        middle_pan.add("East", time_pan);

        option_pan = new Panel();

        option_pan.setLayout(new GridLayout(6, 1, 0, 0));
        contour_grp = new CheckboxGroup();
        no_cont_box = new Checkbox("No Contouring", false, contour_grp);
        option_pan.add(no_cont_box);
        incr_box = new Checkbox("Fixed Incremental Contouring", false,
                contour_grp);
        option_pan.add(incr_box);
        // Like the time symbols, the ten increment symbols are created once and reused on later
        // openings.
        if (incr_symbols[0] == null) {
            incr_symbols = new Symbol[10];
            incr_symbols[0] = new Symbol(Color.blue, Symbol.SQUARE, 1);
            incr_symbols[1] = new Symbol(Color.red, Symbol.SQUARE, 1);
            incr_symbols[2] = new Symbol(Color.green, Symbol.SQUARE, 1);
            incr_symbols[3] = new Symbol(Color.yellow, Symbol.SQUARE, 1);
            incr_symbols[4] = new Symbol(new Color(1, 100, 1), Symbol.SQUARE, 1);
            incr_symbols[5] = new Symbol(Color.orange, Symbol.SQUARE, 1);
            incr_symbols[6] = new Symbol(Color.cyan, Symbol.SQUARE, 1);
            incr_symbols[7] = new Symbol(Color.magenta, Symbol.SQUARE, 1);
            incr_symbols[8] = new Symbol(Color.lightGray, Symbol.SQUARE, 1);
            incr_symbols[9] = new Symbol(Color.darkGray, Symbol.SQUARE, 1);
        }
        incr_pan = new Panel();
        incr_pan.setLayout(new BorderLayout());
        incr_pan.add("Center", new Label("Time Increment =", Label.RIGHT));
        time_incr_edt = new TextField(Double.toString(time_incr), 5);
        incr_pan.add("East", time_incr_edt);
        time_incr_edt.addKeyListener(new OkKeyListener());
        option_pan.add(incr_pan);

        incr_symbol_num_pan = new Panel();
        incr_symbol_num_pan.setLayout(new GridLayout(1, 10, 0, 0));
        for (i = 0; i < 10; i++)
            incr_symbol_num_pan.add(new Label(String.valueOf(i + 1),
                    Label.CENTER));
        option_pan.add(incr_symbol_num_pan);

        incr_symbol_pan = new Panel();
        incr_symbol_pan.setLayout(new GridLayout(1, 10, 0, 0));
        for (i = 0; i < 10; i++) {
            incr_symbol_can[i] = new SymbolCanvas(incr_symbols[i]);
            incr_symbol_pan.add(incr_symbol_can[i]);
        }
        option_pan.add(incr_symbol_pan);

        time_box = new Checkbox("Contouring with Specific Times", false,
                contour_grp);
        option_pan.add(time_box);
        // Selects the radio box that matches the stored contour mode. Any value other than 0 or 1
        // selects the specific-times box.
        if (contour == 0) contour_grp.setSelectedCheckbox(no_cont_box);
        else if (contour == 1) contour_grp.setSelectedCheckbox(incr_box);
        else contour_grp.setSelectedCheckbox(time_box);
        // Must run after time_incr_edt and every time_edt entry exist, because
        // change_contour_state calls setEditable on them.
        change_contour_state(contour);
        // Only the "No Contouring" box gets a key listener. Enter and Escape on the other two
        // radio boxes are not handled.
        no_cont_box.addKeyListener(new OkKeyListener());
        contour_listener = new ContourListener();
        no_cont_box.addItemListener(contour_listener);
        incr_box.addItemListener(contour_listener);
        time_box.addItemListener(contour_listener);

        middle_pan.add("North", option_pan);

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

        help_but = new Button("Help");
        help_but.setActionCommand("HELP");
        help_but.addActionListener(new OkListener());
        help_but.addKeyListener(new OkKeyListener());
        ok_pan.add(help_but);
        
        track_opt_dlg.add("North", upper_pan);
        track_opt_dlg.add("Center", middle_pan);
        track_opt_dlg.add("South", ok_pan);
        // pack() right after this resizes the dialog to its components' preferred size.
        track_opt_dlg.setSize(220, 390);
        track_opt_dlg.pack();
        track_opt_dlg.show();
    }

    /**
     * If the "OK" button is selected, records the data and closes the dialog;
     * "Cancel" closes it without recording.
     */
    public class OkListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            active = false;
            // Any other command, such as HELP, has already cleared active but leaves the dialog
            // open.
            if (e.getActionCommand() == "OK") {
                record_data();
                // When parsing failed, the dialog stays open so the user can correct the entry.
                if (!error) track_opt_dlg.dispose();
            } else if (e.getActionCommand() == "CANCEL") {
                track_opt_dlg.dispose();
            }
            // After the dialog is disposed it is no longer displayable, so symbol selection is
            // re-enabled whichever contour mode was chosen.
            if (!track_opt_dlg.isDisplayable()) SymbolCanvas.selectable = true;
        }
    }

    /**
     * This listener records the data and closes the dialog on "enter", and
     * closes it without recording on "escape".
     */
    public class OkKeyListener extends KeyAdapter {
        /**
         * Every key press, not only Enter or Escape, clears active.
         */
        public void keyPressed(KeyEvent e) {
            active = false;
            // Enter behaves like OK: it records the data and closes the dialog only if no
            // NumberFormatException occurred.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                record_data();
                if (!error) track_opt_dlg.dispose();
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                track_opt_dlg.dispose();
            }
            if (!track_opt_dlg.isDisplayable()) SymbolCanvas.selectable = true;
        }
    }

    /**
     * Figures out which contouring checkbox is selected and returns a value.
     */
    public int get_selected_contour_box() {
        // The three boxes share one CheckboxGroup, so if neither of the first two is on, the
        // specific-times box is taken as selected and 2 is returned.
        if (no_cont_box.getState()) return (0);
        else if (incr_box.getState()) return (1);
        else return (2);
    }

    /**
     * Based on the state of the checkboxes, contour symbols are set to
     * selectable if the knowledge of the symbol value is needed.
     */
    public void change_contour_state(int index) {
        // Mode 0 locks every input field and disables symbol selection. Mode 1 unlocks only the
        // time increment field. Any other value unlocks only the four time fields. Both modes 1
        // and 2 enable symbol selection.
        if (index == 0) {
            time_incr_edt.setEditable(false);
            for (i = 0; i < 4; i++)
                time_edt[i].setEditable(false);
            SymbolCanvas.selectable = false;
        } else if (index == 1) {
            time_incr_edt.setEditable(true);
            for (i = 0; i < 4; i++)
                time_edt[i].setEditable(false);
            SymbolCanvas.selectable = true;
        } else {
            time_incr_edt.setEditable(false);
            for (i = 0; i < 4; i++)
                time_edt[i].setEditable(true);
            SymbolCanvas.selectable = true;
        }
    }

    /**
     * Autoscale toggle checkbox. The maximum pixel distance is editable only
     * while autoscaling is selected.
     */
    public class AutoScaleListener extends Checkbox implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The maximum pixel distance field is editable exactly while the autoscale box is
            // checked.
            if (auto_ts_box.getState()) max_dist_edt.setEditable(true);
            else max_dist_edt.setEditable(false);
        }
    }

    /**
     * Updates the dialog to match the selected contouring checkbox.
     */
    public class ContourListener extends Checkbox implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The mode is read from the group's current state rather than from the event, so a
            // deselect event and a select event produce the same result.
            change_contour_state(get_selected_contour_box());
        }
    }

    /**
     * This method records all data entered in dialog window.
     */
    public void record_data() {

        try {
            // All four numbers are parsed into locals before any static is assigned. One bad
            // field, for example "abc" or "3000.5" for the integer step count, therefore leaves
            // every stored value unchanged and sets error.
            double length = Double.valueOf(ts_length_edt.getText()).doubleValue();
            int steps = Integer.valueOf(num_ts_edt.getText()).intValue();
            double dist = Double.valueOf(max_dist_edt.getText()).doubleValue();
            double incr = Double.valueOf(time_incr_edt.getText()).doubleValue();
            ts_length = length; num_ts = steps; max_dist = dist; time_incr = incr;
            // The autoscale flag and the contour mode are saved only when all four numbers parsed.
            auto_ts = auto_ts_box.getState();
            contour = get_selected_contour_box();
            t10 = time_incr * 10.0;
            error = false;
        } catch (NumberFormatException e) {
            error = true;
        }
        // The times are read only after a successful parse. Each blank or unparsable time field
        // becomes -1 on its own, without setting error. For example, entries "2", "", "x" and
        // "7.5" store 2, -1, -1 and 7.5.
        for (i = 0; i < 4 && !error; i++)
            try {
                time[i] = Double.valueOf(time_edt[i].getText()).doubleValue();
            } catch (NumberFormatException e) {
                time[i] = -1;
            }
    }
}
