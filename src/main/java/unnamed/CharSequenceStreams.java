package unnamed;

import java.util.stream.IntStream;

public final class CharSequenceStreams {
    public static IntStream charsStream(CharSequence charSequence) {
        // Converts the platform char stream into the desugared j$ IntStream type.
        return charSequence.chars();
    }
}
