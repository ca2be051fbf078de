/*
 * Fixes a name as the first argument of TextMatcher.matchName and takes the Info entry as the
 * function's single argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ConstFirstArgFunction implements Function1 {
    public final String name;

    public ConstFirstArgFunction(String str) {
        this.name = str;
    }

    @Override
    public Object invoke(Object obj) {
        return TextMatcher.matchName(this.name, (NameOwner.Entry.Info) obj);
    }
}
