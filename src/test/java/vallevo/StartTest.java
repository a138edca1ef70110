/*
 * Starts each case in a child JVM that uses the same java binary and class path, in a chosen
 * working directory. Its standard output is discarded, and its error stream stays readable. In an
 * empty temporary directory the program must exit with 1 and name oben.jpg on the error stream. In
 * the current directory FensterSchliessen starts the game and sends a window-closing event, and
 * the process must then end with 0 within 30 seconds.
 */
package vallevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Starts and ends of the program, each in a JVM of its own as a player runs it. */
public class StartTest {

    /** Starts the game in bilder/ and closes its window as the window manager does. */
    public static class FensterSchliessen {
        public static void main(String[] args) throws Exception {
            Main.main(args);
            // In a fresh JVM the game window is taken to be the first frame.
            Frame frame = Frame.getFrames()[0];
            // The close is dispatched on the event thread as a WINDOW_CLOSING event. main itself
            // returns after this, so the test's check that the JVM exits rests on how that event
            // is handled.
            EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        }
    }

    static Process starten(File ordner, Class<?> hauptklasse) throws Exception {
        // Discarding standard output keeps a full pipe from stalling the child. The error stream
        // is read only after the child has exited.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), hauptklasse.getName())
                .directory(ordner).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    @Test
    public void ohneBilderNenntDieDateiUndEndetMitEins() throws Exception {
        Process p = starten(Files.createTempDirectory("ohne-bilder").toFile(), Main.class);
        // waitFor returns false if 30 s pass without the child ending, and that fails the test.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue());
        assertTrue(new String(p.getErrorStream().readAllBytes()).contains("oben.jpg"));
    }

    @Test
    public void schliessenBeendetDasProgramm() throws Exception {
        Process p = starten(new File("."), FensterSchliessen.class);
        // The message reports the case where the process is still running after the window was
        // closed.
        assertTrue("läuft nach dem Schließen weiter", p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }
}
