/*
 * Fixes a name as the first argument of TextMatcher.matchNameAlt and takes the Info entry as the
 * function's single argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ConstFirstArgFunctionB implements Function1 {
    public final String name;

    public ConstFirstArgFunctionB(String str) {
        this.name = str;
    }

    @Override
    public Object invoke(Object obj) {
        return TextMatcher.matchNameAlt(this.name, (NameOwner.Entry.Info) obj);
    }
}
