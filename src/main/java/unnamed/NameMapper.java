/*
 * Shared stateless function object that casts its argument to String and returns what
 * StringFunctions.fromString makes of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class NameMapper implements Function1 {
    public static final NameMapper INSTANCE = new NameMapper();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return StringFunctions.fromString((String) obj);
    }
}
