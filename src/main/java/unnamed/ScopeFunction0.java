/*
 * Turns a call to the static DeserializedMemberScope.a.l on a stored implementation object into a
 * no-argument Function0 that runs it on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

public class ScopeFunction0 implements Function0 {
    public final DeserializedMemberScope.a implementation;

    public ScopeFunction0(DeserializedMemberScope.a implementation) {
        this.implementation = implementation;
    }

    @Override
    public Object invoke() {
        return DeserializedMemberScope.a.l(this.implementation);
    }
}
