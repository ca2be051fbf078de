/*
 * Argument error whose message gives a surrogate index and a total; for example, arguments 3 and
 * 10 read "Unpaired surrogate at index 3 of 10".
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super("Unpaired surrogate at index " + i + " of " + i2);
    }
}
