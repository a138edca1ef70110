/*
 * Runs a four-hole barrel game as static state behind a MainFrame window. main loads the images
 * and calls startSpiel, which builds or resets the frame, creates a new Fass, covers every hole
 * and resets the counters. Each round allows two grabs through reinGreifen, which record and
 * reveal hole numbers; fischDrehen flips only a revealed hole. drehen either ends the game when
 * the barrel is done or spins it and starts the next round. showImage maps each hole's value to
 * the Kopf or Schwanz picture.
 */
package vallevo;

import java.awt.Image;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Main {
    /**
     * anzahlGriffe counts the grabs made this round, and LochGriff1 and LochGriff2 hold the
     * grabbed hole numbers 1 to 4, or -1 when no hole is grabbed.
     */
    private static int anzahlGriffe;
    private static int anzahlRundenGesamt;
    private static Fass fass;
    private static int LochGriff1;
    private static int LochGriff2;
    private static MainFrame mframe;
    public static Image TuerZu;
    public static Image TuerOffen;
    public static Image Kopf;
    public static Image Schwanz;
    public static Image Loch;
    public static Image Gras;
    public static Image Fass;
    public static Image weiss;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            Main.loadImages();
            Main.startSpiel();
        } catch(IOException ex) {
            ex.printStackTrace();
            System.exit(1);
        }
    }

    public static void startSpiel() {
        // The frame is created once and reused on later games, so startSpiel can also serve as a
        // restart.
        if(Main.mframe == null)
            Main.mframe = new MainFrame();
        else
            mframe.reset();
        // After new, Fass names the class; as a bare expression, as in setFassImage(Fass) below,
        // Fass is the static Image field.
        Main.fass = new Fass();
        Main.mframe.setLoch2Picture(Loch);
        Main.mframe.setLoch3Picture(Loch);
        Main.mframe.setLoch4Picture(Loch);
        Main.mframe.setLoch1Picture(Loch);
        Main.mframe.setTuerImage(TuerZu);
        Main.mframe.setBackgroundPicture(Gras);
        Main.mframe.setFassImage(Fass);
        Main.mframe.setLocation(300, 20);
        Main.mframe.setVisible(true);
        // Rounds count from 1, so the first round already counts toward the total passed to the
        // win dialog.
        Main.anzahlRundenGesamt = 1;
        Main.mframe.setRunden(Main.anzahlRundenGesamt);
        // -1 matches no hole number, so istAufgedeckt and fischDrehen treat every hole as covered
        // until it is grabbed.
        Main.LochGriff1 = -1;
        Main.LochGriff2 = -1;
        Main.anzahlGriffe = 0;
    }

    public static boolean istAufgedeckt(int loch) {
        if(LochGriff1 == loch || LochGriff2 == loch)
            return true;
        return false;
    }

    /**
     * The files are read by relative path from the working directory. Any file that cannot be read
     * throws IOException, which main reports before exiting with status 1.
     */
    public static void loadImages() throws IOException {
        Main.Kopf = ImageIO.read(new FileInputStream("oben.jpg"));
        Main.Schwanz = ImageIO.read(new FileInputStream("unten.jpg"));
        Main.Loch = ImageIO.read(new FileInputStream("Loch.JPG"));
        Main.Gras = ImageIO.read(new FileInputStream("Gras.JPG"));
        Main.TuerZu = ImageIO.read(new FileInputStream("holztor.png"));
        Main.TuerOffen = ImageIO.read(new FileInputStream("ganzoffenmitschatz.png"));
        Main.Fass = ImageIO.read(new FileInputStream("Fass.jpg"));
        Main.weiss = ImageIO.read(new FileInputStream("weis.jpg"));
    }

    public static void reinGreifen(int loch) {
        switch(anzahlGriffe) {
            case 0: anzahlGriffe++;
                    LochGriff1 = loch;
                    showImage(loch);
                    break;
            case 1: anzahlGriffe++;
                    LochGriff2 = loch;
                    showImage(loch);
                    break;
            // A third or later grab in the same round only shows the dialog. Grab state stays
            // unchanged until drehen resets it.
            default: ExceptionDialog ex = new ExceptionDialog(mframe, true);
                     ex.setVisible(true);
                     break;
        }
    }
    
    public static void drehen() {
        // The win check runs on the current state before any spin. Rotating never changes whether
        // all four values are equal, so only the player's flips can finish the game.
        if(fass.isDone()) {
            mframe.setTuerImage(Main.TuerOffen);
            mframe.stopTimer();
            WinDialog win = new WinDialog(mframe, true, mframe.getSec(), mframe.getMin(), anzahlRundenGesamt);
            win.setVisible(true);
        } else {
            fass.drehen();
            // Clearing the grabs and covering all four holes hides the new rotation, so the player
            // cannot tell which hole moved where.
            Main.anzahlGriffe = 0;
            Main.LochGriff1 = -1;
            Main.LochGriff2 = -1;
            Main.anzahlRundenGesamt++;
            Main.mframe.setLoch1Picture(Main.Loch);
            Main.mframe.setLoch2Picture(Main.Loch);
            Main.mframe.setLoch3Picture(Main.Loch);
            Main.mframe.setLoch4Picture(Main.Loch);
            mframe.setRunden(anzahlRundenGesamt);
        }
    }

    /**
     * A hole is flipped only if it was grabbed this round. For example, after grabs on 2 and 4,
     * fischDrehen(3) does nothing, while fischDrehen(2) inverts hole 2 and redraws it. Numbers
     * outside 1 to 4 are ignored.
     */
    public static void fischDrehen(int loch) {
        switch(loch) {
            case 1: if(LochGriff1 == 1 || LochGriff2 == 1) {
                        fass.setLoch1(!fass.getLoch1());
                        showImage(1);
                    }
                    break;
            case 2: if(LochGriff1 == 2 || LochGriff2 == 2) {
                        fass.setLoch2(!fass.getLoch2());
                        showImage(2);
                    }
                    break;
            case 3: if(LochGriff1 == 3 || LochGriff2 == 3) {
                        fass.setLoch3(!fass.getLoch3());
                        showImage(3);
                    }
                    break;
            case 4: if(LochGriff1 == 4 || LochGriff2 == 4) {
                        fass.setLoch4(!fass.getLoch4());
                        showImage(4);
                    }
                    break;
        }
    }

    /**
     * A true hole shows Kopf and a false hole shows Schwanz. Numbers outside 1 to 4 leave the
     * frame unchanged.
     */
    public static void showImage(int loch) {
        switch(loch) {
            case 1: if(fass.getLoch1())
                        mframe.setLoch1Picture(Kopf);
                    else
                        mframe.setLoch1Picture(Schwanz);
                    break;
            case 2: if(fass.getLoch2())
                        mframe.setLoch2Picture(Kopf);
                    else
                        mframe.setLoch2Picture(Schwanz);
                    break;
            case 3: if(fass.getLoch3())
                        mframe.setLoch3Picture(Kopf);
                    else
                        mframe.setLoch3Picture(Schwanz);
                    break;
            case 4: if(fass.getLoch4())
                        mframe.setLoch4Picture(Kopf);
                    else
                        mframe.setLoch4Picture(Schwanz);
                    break;
        }
    }
}
