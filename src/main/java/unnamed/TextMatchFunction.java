/*
 * Function that casts its argument to NameOwner.Entry.Value and returns TextMatcher.matches with
 * the captured text.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class TextMatchFunction implements Function1 {
    public final String text;

    public TextMatchFunction(String text) {
        this.text = text;
    }

    @Override
    public Object invoke(Object entry) {
        return TextMatcher.matches(this.text, (NameOwner.Entry.Value) entry);
    }
}
