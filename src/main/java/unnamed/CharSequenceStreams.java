/*
 * Exposes a CharSequence's chars as an IntStream of UTF-16 code units.
 */
package unnamed;

import java.util.stream.IntStream;

public final class CharSequenceStreams {
    public static IntStream charsStream(CharSequence charSequence) {
        return charSequence.chars();
    }
}
