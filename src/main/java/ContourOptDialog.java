/*
 * Modal options dialog for contour drawing, with a checkbox to draw contours, a text field for the
 * number of contours and a grid-size choice. The caller sets n, select and index, then calls
 * doModal, which copies them into the widgets and blocks while the dialog is shown; after a true
 * result the caller reads the same fields back. OK stores the widget values only when the count
 * parses, while Cancel and the window's close box dispose without storing.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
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

public class ContourOptDialog extends Dialog
{
    public ContourOptDialog()
    {
        // A null owner with modal true makes setVisible(true) in doModal block until the dialog is
        // hidden or disposed.
        super((Frame) null, true);
        setTitle("PHI Contour Options");
        construct();
    }

    protected void construct()
    {

        setLayout(new BorderLayout());

        setFont(new Font("TimesRoman",Font.BOLD, 12));

        check_pan = new Panel();
        checkbox  = new Checkbox("Draw PHI Contour", true);
        check_pan.add(checkbox);

        opt_pan = new Panel();
        opt_pan.add(new Label("No. of Contours", Label.RIGHT));
        NContourField = new TextField(3);
        NContourField.setText("");
        opt_pan.add(NContourField);
        opt_pan.add(new Label("Grid Size", Label.RIGHT));
        grid_chc = new Choice();
        // Choice indices 0, 1 and 2 stand for 5x5, 10x10 and 25x25 grids, and the index field
        // carries that number.
        grid_chc.addItem("5x5");
        grid_chc.addItem("10x10");
        grid_chc.addItem("25x25");
        grid_chc.select(0);
        opt_pan.add(grid_chc);


        ok_pan = new Panel();
        ok_but = new Button("OK");
        ok_pan.add(ok_but);
        cancel_but = new Button("Cancel");
        ok_pan.add(cancel_but);
        help_but = new Button("Help");
        ok_pan.add(help_but);

        ok_but.addActionListener
        (
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    onOK();
                }
            }
        );
        ok_but.addKeyListener
        (
            new KeyAdapter(){
                public void keyPressed(KeyEvent e){
                    if (e.getKeyCode() == KeyEvent.VK_ENTER){
                        onOK();
                    }
                }
            }
        );
        cancel_but.addActionListener
        (
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    onCancel();
                }
            }
        );
        cancel_but.addKeyListener
        (
            new KeyAdapter(){
                public void keyPressed(KeyEvent e){
                    if (e.getKeyCode() == KeyEvent.VK_ENTER){
                        onCancel();
                    }
                }
            }
        );
        addWindowListener
        (
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing the window disposes without touching clickedOK, so doModal returns
                    // whatever that flag already held, which is false on a new dialog.
                    dispose() ;
                }
            }
        );

        add(checkbox, "North");
        add(opt_pan, "Center");
        add(ok_pan, "South");
    }

    public boolean doModal()
    {
        checkbox.setState(select);
        grid_chc.select(index);
        NContourField.setText(String.valueOf(n));
        validate();
        pack();
        setVisible(true);
        return clickedOK;
    }

    protected boolean retrieveData()
    {
        try
        {
            // The count is parsed first, so a non-numeric or empty entry throws before select or
            // index change and all three fields keep their old values; zero and negative counts
            // are accepted.
            n  = Integer.valueOf(NContourField.getText()).intValue() ;
            select = checkbox.getState();
            index = grid_chc.getSelectedIndex();
            return true;
        }
        catch (NumberFormatException e){
            return false;
        }
    }

    protected void onCancel()
    {
        clickedOK = false ;
        setVisible(false);
        dispose() ;
    }

    protected void onOK()
    {
        // When the count does not parse, the dialog stays open so the user can correct it.
        if (retrieveData()){
            clickedOK = true;
            setVisible(false);
            dispose() ;
        }
    }

    /**
     * Attribute data
     */
    boolean clickedOK;
    int index;
    int n;

    boolean  select;

    Button ok_but;
    Button cancel_but;
    Button help_but;
    Checkbox  checkbox;
    Panel check_pan;
    Panel opt_pan;
    Panel ok_pan;
    TextField NContourField;
    Choice grid_chc;
}
