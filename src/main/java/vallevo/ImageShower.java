package vallevo;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that paints its picture over its whole area. Its children (buttons, labels, clock) are
 * painted on top.
 */
public class ImageShower extends JPanel {
    private Image image;

    /**
     * Keeps the picture and repaints.
     * @param img
     */
    public void setImage(Image img) {
        image = img;
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if(image != null)
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
