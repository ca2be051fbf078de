package unnamed;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class CharSequenceStreams {
    public static IntStream charsStream(CharSequence charSequence) {
        // Converts the platform char stream into the desugared j$ IntStream type.
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }
}
