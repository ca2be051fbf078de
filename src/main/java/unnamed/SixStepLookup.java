/*
 * Maps a value from 0 to 5 to that value plus one, and anything else to 1.
 */
package unnamed;

public abstract class SixStepLookup {
    public static int lookup(int value) {
        int[] steps = new int[]{1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int step = steps[i];
            if (step == 0) {
                throw null;
            }
            // e.g. 3 matches step 4; 6 or -1 match no step and fall through to 1.
            if (step - 1 == value) {
                return step;
            }
        }
        return 1;
    }
}
