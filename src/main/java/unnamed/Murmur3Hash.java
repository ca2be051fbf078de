package unnamed;

public abstract class Murmur3Hash {

    // MurmurHash3 k1 mixing step
    public static int mixK1(int k1) {
        // The multiplies run in long and are truncated, matching int wraparound. mixK1(0) is 0.
        return (int) (Integer.rotateLeft((int) (k1 * -862048943L), 15) * 461845907L);
    }
}
