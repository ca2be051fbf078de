package unnamed;

/**
 * Helpers for working with big numbers.
 */

public abstract class BigNumbers {
    public static final BigNumber constant;

    static {
        // The leading 0xFF byte would read as negative without the zero sign byte that toPositive
        // prepends.
        constant = BigNumbers.toPositive(HexCodec.decode("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC63254F"));
    }

    public static final BigNumber fromBytes(byte[] bytes) {
        return BigNumbers.toPositive(bytes);
    }

    public static final BigNumber getConstant() {
        return constant;
    }

    // Prepends a zero sign byte so the bytes are read as a non-negative value.
    public static final BigNumber toPositive(byte[] bytes) {
        byte sign = 0;
        return new BigNumber(ByteArrays.concat(new byte[]{sign}, bytes));
    }
}
