/*
 * Small string helpers that map blank or empty text to null, measure byte length in a charset, and
 * produce JSON with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;

public abstract class StringUtilsKt {
    public static final CharSequence nullIfBlank(CharSequence value) {
        CharSequence it = value;
        // Null and text that TextFunctions.isBlank accepts both yield null; any other value is
        // returned as the same object.
        if (it == null || TextFunctions.isBlank(it)) {
            return null;
        }
        return value;
    }

    public static int byteLength$default(String str, Charset charset, int i, Object obj) {
        // Bit 1 of i marks charset as defaulted, replacing it with TextCharsets.DEFAULT; obj is
        // ignored.
        if ((i & 1) != 0) {
            charset = TextCharsets.DEFAULT;
        }
        return byteLength(str, charset);
    }

    public static final int byteLength(String str, Charset charset) {
        Intrinsics.checkNotNullParameter(charset, "charset");
        // A null string counts as zero bytes, while a null charset fails the check above.
        if (str == null) {
            return 0;
        }
        // The count depends on the charset: for example, "é" is 2 bytes in UTF-8 but 1 in
        // ISO-8859-1.
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes.length;
    }

    public static final CharSequence nullIfEmpty(CharSequence value) {
        if (value != null && value.length() != 0) {
            return value;
        }
        return null;
    }

    public static final String toJsonString(Object obj) {
        // A new Gson with default settings is built on each call.
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }
}
