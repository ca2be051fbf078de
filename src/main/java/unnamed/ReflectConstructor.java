/*
 * Adapts a java.lang.reflect.Constructor to Kotlin's JavaConstructor model. Type parameters become
 * ReflectTypeParameter objects. g() builds value parameters by pairing the generic parameter types
 * with their annotations. Before pairing, it drops the leading parameter of constructors of
 * non-static nested classes and trims the annotation array to match the remaining types.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaConstructor;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectConstructor extends ReflectMember implements JavaConstructor {
    public final Constructor member;
    
    public ReflectConstructor(Constructor member) {
        super();
        Intrinsics.checkNotNullParameter(member, "member");
        this.member = member;
    }
    
    @Override
    public Constructor getMember() {
        return member;
    }
    
    @Override
    public List getTypeParameters() {
        TypeVariable[] typeParameters = getMember().getTypeParameters();
        Intrinsics.checkNotNullExpressionValue(typeParameters, "getTypeParameters(...)");
        ArrayList list = new ArrayList<>(typeParameters.length);
        for (TypeVariable variable : typeParameters) {
            list.add(new ReflectTypeParameter(variable));
        }
        return list;
    }
    
    @Override
    public List g() {
        Type[] genericParameterTypes = getMember().getGenericParameterTypes();
        Intrinsics.checkNotNull(genericParameterTypes);
        // With no parameters, an empty list is returned without reading any annotations.
        if (genericParameterTypes.length == 0) {
            return CollectionsUtil.emptyList();
        }
        // Constructors of inner classes take the outer instance as an extra first parameter
        Class declaringClass = getMember().getDeclaringClass();
        // Example: if a non-static nested class reports the types [Outer, String], the first entry
        // is dropped, leaving [String]. Static nested and top-level classes keep all their types.
        if (declaringClass.getDeclaringClass() != null && !Modifier.isStatic(declaringClass.getModifiers())) {
            genericParameterTypes = (Type[]) ArrayUtil.copyOfRange(genericParameterTypes, 1, genericParameterTypes.length);
        }
        Annotation[][] parameterAnnotations = getMember().getParameterAnnotations();
        // When there are fewer annotation arrays than types, they cannot be paired, so the
        // signature is rejected.
        if (parameterAnnotations.length < genericParameterTypes.length) {
            throw new IllegalStateException("Illegal generic signature: " + getMember());
        }
        // Extra annotation arrays are dropped from the front so the last ones are kept. Example:
        // with 3 annotation arrays and 2 types, indices 1 and 2 remain.
        if (parameterAnnotations.length > genericParameterTypes.length) {
            Intrinsics.checkNotNull(parameterAnnotations);
            parameterAnnotations = (Annotation[][]) ArrayUtil.copyOfRange(parameterAnnotations,
                    parameterAnnotations.length - genericParameterTypes.length, parameterAnnotations.length);
        }
        Intrinsics.checkNotNull(genericParameterTypes);
        Intrinsics.checkNotNull(parameterAnnotations);
        // At this point the types and annotations line up one-to-one, and the varargs flag is
        // passed along with them.
        return buildValueParameters(genericParameterTypes, parameterAnnotations, getMember().isVarArgs());
    }
}
