package unnamed;

public final class CodeRangeChecker {

    public static final CodeRangeChecker instance = new CodeRangeChecker();

    /**
     * Returns true if the code falls within the range 4400–4499 or –4499 to –4400.
     */
    public static boolean isCodeInRange(int code) {
        // The upper bounds are exclusive, so 4500 and -4399 return false while 4499 and -4400
        // return true.
        return (code >= 4400 && code < 4500) ||
                (code >= -4499 && code < -4399);
    }

    /**
     * Returns true if code is exactly 4410 or -4410.
     */
    public static boolean isCode4410(int code) {
        return code == 4410 || code == -4410;
    }
}
