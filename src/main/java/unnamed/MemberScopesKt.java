/*
 * Offers two static helpers that pass each argument with its name to ak4.j and then return the
 * scope computed by RefinedScopeResolver.INSTANCE. The member-scope variant also forwards a type
 * substitution, while the static-scope variant takes only the class descriptor and refiner.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class MemberScopesKt {
    public static final MemberScope getRefinedMemberScope(ClassDescriptor classDescriptor, kotlin.reflect.jvm.internal.impl.types.p typeSubstitution, kotlin.reflect.jvm.internal.impl.types.checker.c kotlinTypeRefiner) {
        ak4.j(classDescriptor, "<this>");
        ak4.j(typeSubstitution, "typeSubstitution");
        ak4.j(kotlinTypeRefiner, "kotlinTypeRefiner");
        return RefinedScopeResolver.INSTANCE.getRefinedMemberScope(classDescriptor, typeSubstitution, kotlinTypeRefiner);
    }

    public static final MemberScope getRefinedStaticScope(ClassDescriptor classDescriptor, kotlin.reflect.jvm.internal.impl.types.checker.c kotlinTypeRefiner) {
        ak4.j(classDescriptor, "<this>");
        ak4.j(kotlinTypeRefiner, "kotlinTypeRefiner");
        return RefinedScopeResolver.INSTANCE.getRefinedStaticScope(classDescriptor, kotlinTypeRefiner);
    }
}
