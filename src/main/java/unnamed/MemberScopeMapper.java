/*
 * Shared stateless function object that casts its argument to a reflection MemberScope and returns
 * what MemberScopeFunctions.fromScope builds from it; other argument types fail with
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public class MemberScopeMapper implements Function1 {
    public static final MemberScopeMapper INSTANCE = new MemberScopeMapper();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return MemberScopeFunctions.fromScope((MemberScope) obj);
    }
}
