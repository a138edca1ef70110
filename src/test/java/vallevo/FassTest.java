/*
 * Unit tests of Fass alone, with no window. The helper fass sets the four holes through the
 * setters, and werte reads them back in the order hole 1 to hole 4. istDrehungVon accepts b when
 * it is a in some cyclic shift, so the tests of drehen check only that values and their order
 * survive, not how far the barrel turns. The tests check four things: a fresh barrel is unsolved,
 * "done" means all four alike, one left turn shifts each value one hole on, and drehen keeps a
 * rotation.
 */
package vallevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the barrel that every job rests on. */
public class FassTest {

    static Fass fass(boolean l1, boolean l2, boolean l3, boolean l4) {
        Fass f = new Fass();
        f.setLoch1(l1);
        f.setLoch2(l2);
        f.setLoch3(l3);
        f.setLoch4(l4);
        return f;
    }

    static boolean[] werte(Fass f) {
        return new boolean[] {f.getLoch1(), f.getLoch2(), f.getLoch3(), f.getLoch4()};
    }

    /** True when b holds the values of a turned by some number of places. */
    static boolean istDrehungVon(boolean[] a, boolean[] b) {
        // Each k from 0 to 3 tries a shift of k places. For example, a={T,T,F,F} and b={F,T,T,F}
        // match at k=1, because a[i] equals b[i+1] all round. Trying all four shifts makes the
        // direction of the turn irrelevant.
        for(int k = 0; k < 4; k++) {
            boolean gleich = true;
            for(int i = 0; i < 4; i++)
                gleich &= a[i] == b[(i + k) % 4];
            if(gleich)
                return true;
        }
        return false;
    }

    @Test
    public void neuesFassIstNieGeloest() {
        // The check is repeated so that a start that only sometimes comes out solved would still
        // be caught.
        for(int i = 0; i < 1000; i++)
            assertFalse(new Fass().isDone());
    }

    @Test
    public void geloestNurWennAlleVierGleich() {
        assertTrue(fass(true, true, true, true).isDone());
        assertTrue(fass(false, false, false, false).isDone());
        assertFalse(fass(true, true, true, false).isDone());
        assertFalse(fass(false, true, false, false).isDone());
    }

    @Test
    public void drehenLinksRuecktJedenWertEinsWeiter() {
        // A single true makes each step easy to follow: hole 1's value moves to hole 2, then to 3,
        // then to 4. After four turns it is back at the start.
        Fass f = fass(true, false, false, false);
        boolean[][] erwartet = {
            {false, true, false, false}, {false, false, true, false},
            {false, false, false, true}, {true, false, false, false}};
        for(boolean[] e : erwartet) {
            f.drehenLinks();
            assertArrayEquals(e, werte(f));
        }
    }

    @Test
    public void drehenBehaeltWerteUndReihenfolge() {
        boolean[] start = {true, true, false, false};
        Fass f = fass(start[0], start[1], start[2], start[3]);
        // drehen may turn any distance. Each of the 50 results only has to be some rotation of
        // start, which means two adjacent trues and two adjacent falses.
        for(int i = 0; i < 50; i++) {
            f.drehen();
            assertTrue(istDrehungVon(start, werte(f)));
        }
    }
}
