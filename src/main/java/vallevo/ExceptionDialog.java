/*
 * Builds its label and OK button in initComponents, which also packs the window, and then centres
 * it over the parent. The order matters because centring uses the packed size. The OK button and
 * the title-bar close both end in dispose, so a modal caller resumes either way. SpielTest opens
 * this dialog on a third grab and expects it to be modal.
 */
package vallevo;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Tells the player that only two grabs into the barrel are allowed per round. Changes no game
 * state.
 */
public class ExceptionDialog extends JDialog {

    /** Creates new form ExceptionDialog */
    public ExceptionDialog(Frame parent, boolean modal) {
        // The caller decides modality, and SpielTest passes true for this dialog. With a modal
        // dialog, showing it blocks the calling event handler until dispose runs.
        super(parent, modal);
        initComponents();
        // This has to follow initComponents. Before pack the window has no size, so its top-left
        // corner rather than its middle would land at the parent's centre.
        setLocationRelativeTo(parent);
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jButton1 = new JButton();

        // Closing through the title bar disposes the dialog, just as OK does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Knobelaufgabe");

        // Style 0 is Font.PLAIN, and the size is 18 points.
        jLabel1.setFont(new Font("Tahoma", 0, 18));
        jLabel1.setText("Du darfst nur zweimal pro Runde in das Fass greifen!");

        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label gets a container gap on each side, so it sets the dialog's width. The button
        // has no gaps of its own and is centred within that width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.CENTER)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addContainerGap())
            .add(jButton1)
        );
        // Top to bottom: gap, label, a wider unrelated gap, button, gap.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel1)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jButton1)
            .addContainerGap()
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Disposing is the whole action, and it releases a modal caller.
        dispose();
    }

    private JButton jButton1;
    private JLabel jLabel1;
}
