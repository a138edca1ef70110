/*
 * Models a barrel with four holes, each holding a true or false value, arranged as a ring in the
 * order 1, 2, 3, 4. The constructor draws random values until the four are not all equal. drehen
 * then rotates the ring left a random number of times, and setters allow single holes to be
 * flipped. isDone reports whether all four values match.
 */
package vallevo;

import java.util.Random;

public class Fass {
    /**
     * The four hole values. drehenLinks treats them as a ring, so each hole's neighbours are the
     * next and previous numbers, with 4 wrapping round to 1.
     */
    private boolean Loch1;
    private boolean Loch2;
    private boolean Loch3;
    private boolean Loch4;
    private Random rnd;

    public void drehen() {
        rnd = new Random();
        // nextInt(4) yields 0 to 3 left rotations; 0 leaves the ring unchanged, and four rotations
        // would bring it back to the start.
        int drehZahl = rnd.nextInt(4);
        while(drehZahl != 0) {
            drehenLinks();
            drehZahl--;
        }
    }

    public Fass() {
        // The loop repeats while the draw is already solved, so a new barrel never starts done; 2
        // of the 16 possible combinations are rejected this way.
        do {
            rnd = new Random();
            Loch1 = rnd.nextBoolean();
            Loch2 = rnd.nextBoolean();
            Loch3 = rnd.nextBoolean();
            Loch4 = rnd.nextBoolean();
        } while(isDone());
    }

    public void drehenLinks() {
        // Loch1 is saved first because it is overwritten before Loch2 takes its old value. For
        // example, holes 1 to 4 holding T,F,F,F become F,T,F,F.
        boolean loch1 = Loch1;
        Loch1 = Loch4;
        Loch4 = Loch3;
        Loch3 = Loch2;
        Loch2 = loch1;
    }

    /**
     * 
     * @return Loch1
     */
    public boolean getLoch1() {
        return Loch1;
    }

    /**
     * 
     * @return Loch2
     */
    public boolean getLoch2() {
        return Loch2;
    }

    /**
     * 
     * @return Loch3
     */
    public boolean getLoch3() {
        return Loch3;
    }

    /**
     * 
     * @return Loch4
     */
    public boolean getLoch4() {
        return Loch4;
    }

     public boolean isDone() {
         if(Loch1 && Loch2 && Loch3 && Loch4)
             return true;
         if(!Loch1 && !Loch2 && !Loch3 && !Loch4)
             return true;
         return false;
     }

    /**
     * Setzte Loch1
     * @param value 
     */
    public void setLoch1(boolean value) {
        Loch1 = value;
    }
    /**
     * Setzte Loch2
     * @param value
     */
    public void setLoch2(boolean value) {
        Loch2 = value;
    }
    /**
     * Setzte Loch3
     * @param value
     */
    public void setLoch3(boolean value) {
        Loch3 = value;
    }
    /**
     * Setzte Loch4
     * @param value
     */
    public void setLoch4(boolean value) {
        Loch4 = value;
    }
}
