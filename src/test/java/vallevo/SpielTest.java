/*
 * Drives the live game window through its own buttons, reaching private fields of Main and
 * MainFrame by name through reflection. Clicks run on the event thread with invokeAndWait, so
 * every handler has finished before an assertion reads state. Clicks that open a modal dialog are
 * queued with invokeLater instead, and the test thread polls for the dialog to appear. The first
 * test in the JVM creates the window with Main.main, and each later test reuses it and starts a
 * fresh game with Main.startSpiel. Pictures are checked by painting a component into an image and
 * comparing the colour at its centre.
 */
package vallevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The jobs of a running game, played through the window's own buttons. Runs in bilder/, where
 * Main.loadImages finds the pictures.
 */
public class SpielTest {
    /** A modal dialog that nobody closes fails the test instead of hanging the run. */
    @Rule
    public Timeout zeit = Timeout.seconds(30);

    @Before
    public void spielStarten() throws Exception {
        // A null mframe means no window exists yet in this JVM. Afterwards, the restart runs on
        // the event thread like a "Neues Spiel" click.
        if(feld(Main.class, null, "mframe") == null)
            Main.main(new String[0]);
        else
            SwingUtilities.invokeAndWait(Main::startSpiel);
    }

    /**
     * Pass null as o to read a static field.
     */
    static Object feld(Class<?> art, Object o, String name) throws Exception {
        Field f = art.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @SuppressWarnings("unchecked")
    static <T> T teil(String name) throws Exception {
        // The unchecked cast fails only at the caller, with a ClassCastException, if the field
        // holds a different type.
        return (T) feld(MainFrame.class, feld(Main.class, null, "mframe"), name);
    }

    static Fass fass() throws Exception {
        return (Fass) feld(Main.class, null, "fass");
    }

    static ImageButton loch(int n) throws Exception {
        return teil("imageButton" + n);
    }

    static boolean wert(int n) throws Exception {
        // n counts holes from 1, so hole 1 is index 0.
        return FassTest.werte(fass())[n - 1];
    }

    static String text(String label) throws Exception {
        return ((JLabel) teil(label)).getText();
    }

    static void klick(AbstractButton b) throws Exception {
        // invokeAndWait returns only after the click's handlers have run. A click that opens a
        // modal dialog would block here, which is why the tests queue those clicks with
        // invokeLater.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    static <T> List<T> teile(Container c, Class<T> art) {
        List<T> liste = new ArrayList<T>();
        // The walk is depth first. A matching container is listed before its own children, so
        // get(0) on a dialog finds the first button in that order.
        for(Component k : c.getComponents()) {
            if(art.isInstance(k))
                liste.add(art.cast(k));
            if(k instanceof Container)
                liste.addAll(teile((Container) k, art));
        }
        return liste;
    }

    static <T extends Window> T warteAuf(Class<T> art) throws Exception {
        // This polls up to 100 times, 50 ms apart, so it gives up after about five seconds.
        for(int i = 0; i < 100; i++) {
            for(Window w : Window.getWindows())
                if(art.isInstance(w) && w.isShowing())
                    return art.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError(art.getSimpleName() + " ist nicht erschienen");
    }

    /** The component, painted as on screen, shows the colour of the picture in its middle. */
    static void assertZeigt(Image bild, JComponent c) throws Exception {
        // The image is the component's current size. A component with zero width or height would
        // make BufferedImage throw.
        BufferedImage b = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> c.paint(b.getGraphics()));
        Color ist = new Color(b.getRGB(b.getWidth() / 2, b.getHeight() / 2));
        // The picture must be a BufferedImage, and its top-left pixel is taken as its colour.
        Color soll = new Color(((BufferedImage) bild).getRGB(0, 0));
        // The summed channel difference tolerates scaling. For example, being off by 5 in red,
        // green and blue gives 15, which still passes.
        int abstand = Math.abs(ist.getRed() - soll.getRed()) + Math.abs(ist.getGreen() - soll.getGreen())
                + Math.abs(ist.getBlue() - soll.getBlue());
        assertTrue("zeigt " + ist + " statt " + soll, abstand < 20);
    }

    static void assertZugedeckt() throws Exception {
        for(int n = 1; n <= 4; n++) {
            assertFalse(Main.istAufgedeckt(n));
            assertZeigt(Main.Loch, loch(n));
        }
    }

    static void assertFisch(int n) throws Exception {
        // A true value must show the Kopf picture, and a false value the Schwanz picture.
        assertZeigt(wert(n) ? Main.Kopf : Main.Schwanz, loch(n));
    }

    /** Turns every fish to Kopf, two a round, and releases once all are alike. */
    static WinDialog gewinnen() throws Exception {
        // In each round, at most two false holes are grabbed. The first click reveals the fish and
        // the second turns it, as nurAufgedeckteFischeWerdenGedreht shows. If the barrel is still
        // unsolved, the release turns it and starts the next round.
        while(!fass().isDone()) {
            int griffe = 0;
            for(int n = 1; n <= 4 && griffe < 2; n++) {
                if(!wert(n)) {
                    klick(loch(n));
                    klick(loch(n));
                    griffe++;
                }
            }
            if(!fass().isDone())
                klick(teil("jButton5"));
        }
        // The winning release opens the WinDialog, which may block the clicking thread, so it is
        // queued and the test waits for the dialog instead.
        SwingUtilities.invokeLater(((AbstractButton) teil("jButton5"))::doClick);
        return warteAuf(WinDialog.class);
    }

    @Test
    public void startZeigtFensterMitZugedecktemFass() throws Exception {
        MainFrame frame = (MainFrame) feld(Main.class, null, "mframe");
        assertTrue(frame.isShowing());
        assertEquals("Knobelaufgabe", frame.getTitle());
        assertEquals("Fass Loslassen", ((AbstractButton) teil("jButton5")).getText());
        assertEquals("Zeit :", text("jLabel1"));
        assertEquals("Runden:", text("jLabel2"));
        assertEquals("1", text("jLabel3"));
        assertTrue(((Timer) teil("timer1")).isShowing());
        assertZeigt(Main.TuerZu, teil("imageShower3"));
        assertZugedeckt();
    }

    @Test
    public void greifenZeigtDenFisch() throws Exception {
        // Two grabs are within the limit, so no dialog appears.
        klick(loch(1));
        klick(loch(3));
        assertTrue(Main.istAufgedeckt(1));
        assertTrue(Main.istAufgedeckt(3));
        assertFalse(Main.istAufgedeckt(2));
        assertFisch(1);
        assertFisch(3);
        assertZeigt(Main.Loch, loch(2));
    }

    @Test
    public void nurAufgedeckteFischeWerdenGedreht() throws Exception {
        // The first click reveals hole 2, and the second click on the already revealed hole turns
        // it.
        klick(loch(2));
        boolean vorher = wert(2);
        klick(loch(2));
        assertEquals(!vorher, wert(2));
        assertTrue(Main.istAufgedeckt(2));
        assertFisch(2);

        boolean zu = wert(4);
        // No button leads to this case, so fischDrehen is called directly on the event thread. A
        // closed hole keeps both its value and the Loch picture.
        SwingUtilities.invokeAndWait(() -> Main.fischDrehen(4));
        assertEquals(zu, wert(4));
        assertZeigt(Main.Loch, loch(4));
    }

    @Test
    public void dritterGriffZeigtDialogUndAendertNichts() throws Exception {
        klick(loch(1));
        klick(loch(2));
        boolean[] vorher = FassTest.werte(fass());
        // A third grab in one round opens the modal ExceptionDialog. With invokeAndWait the test
        // thread would wait until the dialog closed.
        SwingUtilities.invokeLater(loch(3)::doClick);
        ExceptionDialog dialog = warteAuf(ExceptionDialog.class);
        assertTrue(dialog.isModal());
        klick(teile(dialog, AbstractButton.class).get(0));
        // The empty task waits until the events queued before it, including the dispose, have been
        // handled.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(dialog.isShowing());
        assertTrue(Main.istAufgedeckt(1) && Main.istAufgedeckt(2));
        assertFalse(Main.istAufgedeckt(3));
        assertZeigt(Main.Loch, loch(3));
        assertEquals(vorher[0], wert(1));
        // The refused grab neither closed nor used up the round's grabs, so revealed hole 1 can
        // still be turned.
        klick(loch(1));
        assertEquals(!vorher[0], wert(1));
    }

    @Test
    public void loslassenDrehtDecktZuUndZaehltRunde() throws Exception {
        boolean[] vorher = FassTest.werte(fass());
        klick(loch(1));
        klick(loch(2));
        klick(teil("jButton5"));
        // The release turns the barrel, so the values must be a rotation of the earlier ones. The
        // grab counter is back to 0 and the round label goes from 1 to 2.
        assertTrue(FassTest.istDrehungVon(vorher, FassTest.werte(fass())));
        assertEquals(0, feld(Main.class, null, "anzahlGriffe"));
        assertZugedeckt();
        assertEquals("2", text("jLabel3"));
    }

    @Test
    public void gewinnenOeffnetTuerUndZeigtZeitUndRunden() throws Exception {
        Timer uhr = teil("timer1");
        WinDialog dialog = gewinnen();
        assertZeigt(Main.TuerOffen, teil("imageShower3"));
        String zeit = uhr.getText();
        Thread.sleep(1500);
        // Once the barrel is solved the clock stops, so its text is unchanged after 1.5 s.
        assertEquals(zeit, uhr.getText());
        List<String> texte = new ArrayList<String>();
        for(JLabel l : teile(dialog, JLabel.class))
            texte.add(l.getText());
        // The dialog shows the stopped clock's own minutes and seconds, padded the way the clock
        // pads them.
        assertTrue(texte.toString(), texte.contains("Zeit: " + String.format("%d:%02d", uhr.getMin(), uhr.getSec())));
        assertTrue(texte.toString(), texte.contains("Runden: " + text("jLabel3")));
        klick(teile(dialog, AbstractButton.class).get(0));
    }

    @Test
    public void neuesSpielBeginntVonVorn() throws Exception {
        WinDialog dialog = gewinnen();
        Timer uhr = teil("timer1");
        AbstractButton neu = teile(dialog, AbstractButton.class).get(0);
        assertEquals("Neues Spiel", neu.getText());
        String[] zeit = new String[1];
        // Clicking and reading the clock inside one task on the event thread leaves no room for a
        // tick in between, so the reading is the fresh 0:00.
        SwingUtilities.invokeAndWait(() -> {
            neu.doClick();
            zeit[0] = uhr.getText();
        });
        assertEquals("0:00", zeit[0]);
        assertFalse(dialog.isShowing());
        assertEquals("1", text("jLabel3"));
        assertZeigt(Main.TuerZu, teil("imageShower3"));
        assertZugedeckt();
        assertFalse(fass().isDone());
        // This waits up to 4 s for the first tick. It must read 0:01, which shows the new game's
        // clock counts from zero without skipping a second.
        for(int i = 0; i < 40 && uhr.getText().equals("0:00"); i++)
            Thread.sleep(100);
        assertEquals("0:01", uhr.getText());
    }

    /** Moves the clock's last update back by ms. */
    static void zurueckstellen(Timer uhr, long ms) throws Exception {
        // tstart is written on the event thread, which is where the clock reads it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                Field start = Timer.class.getDeclaredField("tstart");
                start.setAccessible(true);
                // Setting the time back by 65000 ms makes the next update count 65 s, shown as
                // 1:05.
                start.setLong(uhr, System.currentTimeMillis() - ms);
            } catch(ReflectiveOperationException ex) {
                throw new AssertionError(ex);
            }
        });
    }

    static void malen(Timer uhr) throws Exception {
        // The assertions that follow expect painting to update the clock's text. Painting into a
        // 1×1 image forces that update without waiting for a repaint.
        SwingUtilities.invokeAndWait(() -> uhr.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    @Test
    public void uhrZaehltMitMinutenUndFuehrenderNull() throws Exception {
        Timer uhr = teil("timer1");
        zurueckstellen(uhr, 65000);
        for(int i = 0; i < 30 && uhr.getText().equals("0:00"); i++)
            Thread.sleep(100);
        assertEquals("1:05", uhr.getText());

        // An update 1.6 s late counts one second and keeps the 0.6 s for the next one.
        zurueckstellen(uhr, 1600);
        malen(uhr);
        assertEquals("1:06", uhr.getText());
        // The kept 0.6 s plus 0.5 s reaches a full second, so the next update reads 1:07. If the
        // remainder were dropped, 0.5 s would not be enough and the clock would still read 1:06.
        Thread.sleep(500);
        malen(uhr);
        assertEquals("1:07", uhr.getText());
    }
}
