/*
 * Recognises Java methods shaped like equals(Object), hashCode() or toString().
 * isObjectMethodMember first requires the member's M().H() check to pass and the member to be a
 * JavaMethod. isEqualsHashCodeOrToString then matches by name and parameter shape, and hands the
 * equals case to hasSingleObjectParameter.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifier;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class ObjectMethodUtilsKt {
    public static final boolean hasSingleObjectParameter(JavaMethod method) {
        FqName fqName;
        // singleOrNull gives null for zero parameters or for several, so only exactly one
        // parameter can pass. Any parameter type that is not a JavaClassifierType returns false.
        JavaValueParameter valueParameter = (JavaValueParameter) CollectionsKt.singleOrNull(method.g());
        JavaType type = valueParameter != null ? valueParameter.getType() : null;
        JavaClassifierType classifierType = type instanceof JavaClassifierType ? (JavaClassifierType) type : null;
        if (classifierType == null) {
            return false;
        }
        JavaClassifier classifier = classifierType.d();
        // The classifier must be a JavaClass whose e() is non-null and whose string form is
        // exactly java.lang.Object. Any other classifier kind fails.
        return (classifier instanceof JavaClass) && (fqName = ((JavaClass) classifier).e()) != null && Intrinsics.areEqual(fqName.asString(), "java.lang.Object");
    }

    public static final boolean isEqualsHashCodeOrToString(JavaMethod method) {
        String name = method.getName().d();
        // Switching on the name's hash only narrows the choice. Each case still checks equals,
        // since different strings can share a hash, and any other name returns false.
        switch (name.hashCode()) {
            case -1776922004:
                return name.equals("toString") && method.g().isEmpty();
            case -1295482945:
                return name.equals("equals") && hasSingleObjectParameter(method);
            case 147696667:
                return name.equals("hashCode") && method.g().isEmpty();
            default:
                return false;
        }
    }

    public static final boolean isObjectMethodMember(JavaMember member) {
        Intrinsics.checkNotNullParameter(member, "<this>");
        return (member.M().H() && (member instanceof JavaMethod)) && isEqualsHashCodeOrToString((JavaMethod) member);
    }
}
