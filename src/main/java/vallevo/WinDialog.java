/*
 * Fills the time and round labels only after initComponents. This initComponents does not pack, so
 * pack runs after the texts are set and the window is sized to fit them; centring over the parent
 * comes after that. Pressing "Neues Spiel" disposes the dialog and then calls Main.startSpiel.
 * SpielTest checks that, once this click returns, the dialog is gone, the clock reads 0:00 and the
 * round label reads 1.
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
 * Shown when the barrel is solved: the time as m:ss and the rounds. "Neues Spiel" starts the next
 * game in the same window.
 */
public class WinDialog extends JDialog {

    /** Creates new form WinDialog */
    public WinDialog(Frame parent, boolean modal, int sec, int min, int runden) {
        // The caller chooses modality. The constructor does not show the dialog, so the caller
        // must call setVisible.
        super(parent, modal);
        initComponents();
        // Seconds padded to two digits, as the clock shows them.
        jLabel2.setText("Zeit: " + min + ":" + String.format("%02d", sec));
        // The round count is shown as passed in, for example "Runden: 3".
        jLabel3.setText("Runden: " + runden);
        // This must come after both setText calls. Packing earlier would size the window to empty
        // labels and clip the time and rounds.
        pack();
        // Centring uses the packed size, so it comes last.
        setLocationRelativeTo(parent);
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Knobelaufgabe");

        // Style 1 is Font.BOLD. The headline is bold, while the two value labels below stay plain
        // at the same size.
        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Geschafft! Alle Fische liegen gleich, das Tor ist offen.");

        jLabel2.setFont(new Font("Tahoma", 0, 18));

        jLabel3.setFont(new Font("Tahoma", 0, 18));

        jButton1.setText("Neues Spiel");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The headline's container gaps set the width. The time label, the round label and the
        // button are centred beneath it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.CENTER)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addContainerGap())
            .add(jLabel2)
            .add(jLabel3)
            .add(jButton1)
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel1)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jLabel2)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel3)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jButton1)
            .addContainerGap()
        );
    }

    /**
     * Disposing first takes this dialog off the screen before the next game resets the window
     * behind it. Both steps run in the same event, so no clock tick can fall between them.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
        Main.startSpiel();
    }

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
}
