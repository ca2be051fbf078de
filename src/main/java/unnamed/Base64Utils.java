package unnamed;

import android.util.Base64;

/**
 * Base 64 utils
 */
public abstract class Base64Utils {
    /**
     * Base 64 encode the bytes.
     */
    public static String encodeBase64(byte[] data) {
        // Null input gives null, not an empty string.
        if (data == null) {
            return null;
        }
        // DEFAULT wraps lines and pads, so the output can contain newlines.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Base 64 encode with URL and filename safe alphabet and NO_WRAP.
     */
    public static String encodeBase64UrlSafe(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64
                .encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Base 64 encode with URL and filename safe alphabet, NO_WRAP and NO_PADDING.
     */
    public static String encodeBase64UrlNoPadding(byte[] data) {
        if (data == null) {
            return null;
        }
        // Padding is dropped, e.g. one byte encodes to 2 characters instead of 4.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
