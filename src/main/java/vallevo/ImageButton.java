package vallevo;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;

/**
 * Hole button. Once a picture is set it covers the whole face instead of the text.
 */
public class ImageButton extends JButton {
    private Image image;

    /**
     * Keeps the picture and repaints, so the hole shows it at once.
     * @param img
     */
    public void setImage(Image img) {
        image = img;
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        if(image == null)
            super.paintComponent(g);
        else
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
