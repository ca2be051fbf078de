/*
 * A Gson ToNumberStrategy that reads the next token as text and returns the narrowest of Integer,
 * Long or Double that parses it. Each NumberFormatException moves the attempt on to the next wider
 * type, and only a failed Double parse becomes a JsonParseException.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson 策略:容错数字转换.
 */
public final class LenientNumberStrategy implements ToNumberStrategy {
    
    /**
     * 容错读取 JSON number:
     * 1. 先尝试 Int / Long(快速路径)。
     * 2. 失败则尝试 Double，非宽松模式下拒绝 NaN 与无穷大。
     * 3. 再失败抛出异常。
     */
    @Override
    public Number readNumber(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // nextString consumes a numeric token as text, and it also accepts a quoted string, so
        // "42" in quotes yields the same Integer as 42.
        String value = reader.nextString();
        try {
            Intrinsics.checkNotNull(value);
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Number number;
            try {
                Intrinsics.checkNotNull(value);
                // A value beyond the int range, such as 3000000000, fails the int parse and lands
                // here as a Long.
                number = Long.parseLong(value);
            } catch (NumberFormatException e1) {
                double parseDouble;
                try {
                    Intrinsics.checkNotNull(value);
                    // Text such as 1.5 or 1e3 fails both integer parses and reaches this line. A
                    // literal such as 1e999 parses to infinity.
                    parseDouble = Double.parseDouble(value);
                    if ((Double.isInfinite(parseDouble) || Double.isNaN(parseDouble)) && !reader.isLenient()) {
                        // MalformedJsonException is an IOException and is not caught by the
                        // NumberFormatException handler, so it leaves readNumber.
                        throw new MalformedJsonException("JSON forbids NaN and infinities: " + parseDouble
                                + "; at path " + reader.getPreviousPath());
                    }
                } catch (NumberFormatException e2) {
                    throw new JsonParseException("Cannot parse " + value + "; at path " + reader.getPreviousPath(), e2);
                }
                number = parseDouble;
            }
            return number;
        }
    }
}
