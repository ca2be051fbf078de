/*
 * Keeps a key and passes it with each argument, cast to NameOwner.Scope.Member, to
 * TextMatcher.prefixedTitle, returning that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class PrefixedTitleFunction implements Function1 {

    public final String key;

    public PrefixedTitleFunction(String str) {
        this.key = str;
    }

    @Override
    public Object invoke(Object obj) {
        return TextMatcher.prefixedTitle(this.key, (NameOwner.Scope.Member) obj);
    }
}
