/*
 * Tests whether a code lies in 900100 through 900199, 900200 excluded.
 */
package unnamed;

public abstract class PlayErrorCodes {
    public static final boolean isPlayServicesErrorCode(int i) {
        return 900100 <= i && i < 900200;
    }
}
