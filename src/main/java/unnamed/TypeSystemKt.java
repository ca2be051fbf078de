package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers that each null-check a TypeSystemContext and a type-model receiver, then forward
 * to one context method and return its result unchanged. None keeps state or calls another helper.
 * Results, including handling of out-of-range indices, come entirely from the context
 * implementation. A null failure reports the name "c" for the context and "<this>" for the
 * receiver.
 */
public abstract class TypeSystemKt {
    /**
     * Accepts any KotlinTypeMarker; the boolean is whatever the context's F returns for it.
     */
    public static final boolean isDefinitelyNotNullable(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.F(kotlinTypeMarker);
    }

    /**
     * Accepts any KotlinTypeMarker and returns the context's W result unchanged.
     */
    public static final boolean isNothingType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.W(kotlinTypeMarker);
    }

    /**
     * Forwards to m; this is a different context method from isMarkedNullable's x, so the two
     * results need not agree.
     */
    public static final boolean isNullableType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.m(kotlinTypeMarker);
    }

    /**
     * Needs a RigidTypeMarker, not a general KotlinTypeMarker; returns u0's result.
     */
    public static final boolean isStubType(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.u0(rigidTypeMarker);
    }

    /**
     * Works on a TypeConstructorMarker rather than a type and returns the context's S result.
     */
    public static final boolean isClassTypeConstructor(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.S(typeConstructorMarker);
    }

    /**
     * Takes a type constructor and returns D0; isIntersectionOrUnion forwards to a different
     * method, P.
     */
    public static final boolean isIntersectionType(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.D0(typeConstructorMarker);
    }

    /**
     * Accepts any KotlinTypeMarker and returns the context's L0 result.
     */
    public static final boolean isPrimitiveType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.L0(kotlinTypeMarker);
    }

    /**
     * Forwards to x; see isNullableType for the separate m check.
     */
    public static final boolean isMarkedNullable(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.x(kotlinTypeMarker);
    }

    /**
     * Works on a type constructor and returns the context's i0 result.
     */
    public static final boolean isInlineClass(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.i0(typeConstructorMarker);
    }

    /**
     * Requires a CapturedTypeMarker; returns k0's result for it.
     */
    public static final boolean isCapturedStarProjection(TypeSystemContext typeSystemContext, CapturedTypeMarker capturedTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(capturedTypeMarker, "<this>");
        return typeSystemContext.k0(capturedTypeMarker);
    }

    /**
     * Takes a RigidTypeMarker and returns the context's d result.
     */
    public static final boolean isSingleClassifier(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.d(rigidTypeMarker);
    }

    /**
     * Works on a TypeArgumentMarker, not a type, and returns the context's c result.
     */
    public static final boolean isStarProjection(TypeSystemContext typeSystemContext, TypeArgumentMarker typeArgumentMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeArgumentMarker, "<this>");
        return typeSystemContext.c(typeArgumentMarker);
    }

    /**
     * Rigid-type check through K; isAbstractConstructor forwards to C0 on a type constructor
     * instead.
     */
    public static final boolean isAbstractType(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.K(rigidTypeMarker);
    }

    /**
     * Forwards a RigidTypeMarker to O; isDenotableType forwards a KotlinTypeMarker to l0, so the
     * two can differ.
     */
    public static final boolean isDenotable(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.O(rigidTypeMarker);
    }

    /**
     * Requires a FlexibleTypeMarker and returns the RigidTypeMarker produced by e.
     */
    public static final RigidTypeMarker getLowerBound(TypeSystemContext typeSystemContext, FlexibleTypeMarker flexibleTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(flexibleTypeMarker, "<this>");
        return typeSystemContext.e(flexibleTypeMarker);
    }

    /**
     * Accepts any KotlinTypeMarker, unlike getLowerBound, and returns the RigidTypeMarker from I0.
     */
    public static final RigidTypeMarker getLowerBoundIfFlexible(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.I0(kotlinTypeMarker);
    }

    /**
     * Takes a captured type and returns the KotlinTypeMarker produced by B0.
     */
    public static final KotlinTypeMarker getProjectionType(TypeSystemContext typeSystemContext, CapturedTypeMarker capturedTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(capturedTypeMarker, "<this>");
        return typeSystemContext.B0(capturedTypeMarker);
    }

    /**
     * Maps a KotlinTypeMarker to another KotlinTypeMarker through y0.
     */
    public static final KotlinTypeMarker getOriginalType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.y0(kotlinTypeMarker);
    }

    /**
     * Takes a RigidTypeMarker and returns the SimpleTypeMarker result of c0.
     */
    public static final SimpleTypeMarker asSimpleType(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.c0(rigidTypeMarker);
    }

    /**
     * Returns the integer count from b0 for a type constructor.
     */
    public static final int getParameterCount(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.b0(typeConstructorMarker);
    }

    /**
     * Takes a rigid type and returns the raw Collection from j0; getSupertypesOf uses m0 on a
     * constructor instead.
     */
    public static final Collection getSupertypes(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.j0(rigidTypeMarker);
    }

    /**
     * Requires a CapturedTypeConstructorMarker and returns the TypeArgumentMarker from z0.
     */
    public static final TypeArgumentMarker getCapturedProjection(TypeSystemContext typeSystemContext, CapturedTypeConstructorMarker capturedTypeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(capturedTypeConstructorMarker, "<this>");
        return typeSystemContext.z0(capturedTypeConstructorMarker);
    }

    /**
     * Returns the integer from A for an argument list; this is a reasonable bound to check before
     * calling getArgumentFromList.
     */
    public static final int size(TypeSystemContext typeSystemContext, TypeArgumentListMarker typeArgumentListMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeArgumentListMarker, "<this>");
        return typeSystemContext.A(typeArgumentListMarker);
    }

    /**
     * Works on a type constructor and returns the raw Collection from m0.
     */
    public static final Collection getSupertypesOf(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.m0(typeConstructorMarker);
    }

    /**
     * Takes a captured type and returns the CapturedTypeConstructorMarker from J;
     * getCapturedProjection accepts that result.
     */
    public static final CapturedTypeConstructorMarker getCapturedConstructor(TypeSystemContext typeSystemContext, CapturedTypeMarker capturedTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(capturedTypeMarker, "<this>");
        return typeSystemContext.J(capturedTypeMarker);
    }

    /**
     * Returns the TypeConstructorMarker from n0 for any KotlinTypeMarker.
     */
    public static final TypeConstructorMarker getTypeConstructor(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.n0(kotlinTypeMarker);
    }

    /**
     * Integer count from k for any KotlinTypeMarker; getTypeArgument takes an index against the
     * same receiver type.
     */
    public static final int getArgumentCount(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.k(kotlinTypeMarker);
    }

    /**
     * Takes a rigid type and returns the TypeConstructorMarker from g, separate from
     * getTypeConstructor's n0.
     */
    public static final TypeConstructorMarker getBaseConstructor(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.g(rigidTypeMarker);
    }

    /**
     * Returns a TypeArgumentListMarker from q; its size and elements are read through size and
     * getArgumentFromList.
     */
    public static final TypeArgumentListMarker getArguments(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.q(rigidTypeMarker);
    }

    /**
     * Accepts any KotlinTypeMarker and returns the RigidTypeMarker produced by D.
     */
    public static final RigidTypeMarker asRigidTypeOrSelf(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.D(kotlinTypeMarker);
    }

    /**
     * Takes a rigid type and returns the CapturedTypeMarker result of d0.
     */
    public static final CapturedTypeMarker asCapturedType(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.d0(rigidTypeMarker);
    }

    /**
     * Passes both the type and the nullable flag to v and returns its KotlinTypeMarker; the flag
     * itself needs no check.
     */
    public static final KotlinTypeMarker withNullability(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker, boolean nullable) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.v(kotlinTypeMarker, nullable);
    }

    /**
     * Accepts any KotlinTypeMarker and returns the FlexibleTypeMarker result of v0.
     */
    public static final FlexibleTypeMarker asFlexibleType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.v0(kotlinTypeMarker);
    }

    /**
     * Rigid-only counterpart of withNullability that forwards the type and flag to a rather than
     * v.
     */
    public static final RigidTypeMarker withRigidNullability(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker, boolean nullable) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.a(rigidTypeMarker, nullable);
    }

    /**
     * Accepts any KotlinTypeMarker and returns the RigidTypeMarker from b; getLowerBound instead
     * requires a flexible type.
     */
    public static final RigidTypeMarker getUpperBound(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.b(kotlinTypeMarker);
    }

    /**
     * Takes any KotlinTypeMarker and returns the TypeArgumentMarker from I, with no index
     * parameter.
     */
    public static final TypeArgumentMarker getFirstArgument(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.I(kotlinTypeMarker);
    }

    /**
     * Returns the CapturedTypeStatus from x0 for a captured type.
     */
    public static final CapturedTypeStatus getCaptureStatus(TypeSystemContext typeSystemContext, CapturedTypeMarker capturedTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(capturedTypeMarker, "<this>");
        return typeSystemContext.x0(capturedTypeMarker);
    }

    /**
     * Both the rigid type and the constructor are null-checked, the constructor under the name
     * "constructor", before A0 returns a raw List.
     */
    public static final List getSupertypesForConstructor(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "constructor");
        return typeSystemContext.A0(rigidTypeMarker, typeConstructorMarker);
    }

    /**
     * The index is passed to r exactly as given, with no range check here.
     */
    public static final TypeArgumentMarker getArgumentFromList(TypeSystemContext typeSystemContext, TypeArgumentListMarker typeArgumentListMarker, int i) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeArgumentListMarker, "<this>");
        return typeSystemContext.r(typeArgumentListMarker, i);
    }

    /**
     * Indexed lookup on any KotlinTypeMarker through L; the index is not range-checked here.
     */
    public static final TypeArgumentMarker getTypeArgument(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker, int i) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.L(kotlinTypeMarker, i);
    }

    /**
     * Indexed lookup on a rigid type through p; like the other indexed helpers, it forwards the
     * index unchecked.
     */
    public static final TypeArgumentMarker getArgumentOf(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker, int i) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.p(rigidTypeMarker, i);
    }

    /**
     * Indexed lookup of a TypeParameterMarker on a type constructor through t, with the index
     * forwarded unchecked.
     */
    public static final TypeParameterMarker getTypeParameter(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker, int i) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.t(typeConstructorMarker, i);
    }

    /**
     * Maps a type argument back to the KotlinTypeMarker returned by P0.
     */
    public static final KotlinTypeMarker getTypeOfArgument(TypeSystemContext typeSystemContext, TypeArgumentMarker typeArgumentMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeArgumentMarker, "<this>");
        return typeSystemContext.P0(typeArgumentMarker);
    }

    /**
     * Requires a TypeVariableTypeConstructorMarker and returns the TypeParameterMarker from K0.
     */
    public static final TypeParameterMarker getTypeParameterOfVariable(TypeSystemContext typeSystemContext, TypeVariableTypeConstructorMarker typeVariableTypeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeVariableTypeConstructorMarker, "<this>");
        return typeSystemContext.K0(typeVariableTypeConstructorMarker);
    }

    /**
     * Returns the TypeVariance from J0 for a type argument.
     */
    public static final TypeVariance getTypeArgumentBounds(TypeSystemContext typeSystemContext, TypeArgumentMarker typeArgumentMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeArgumentMarker, "<this>");
        return typeSystemContext.J0(typeArgumentMarker);
    }

    /**
     * Returns the TypeVariance from y for a type parameter; compare getTypeArgumentBounds, which
     * uses J0 on an argument.
     */
    public static final TypeVariance getParameterBounds(TypeSystemContext typeSystemContext, TypeParameterMarker typeParameterMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeParameterMarker, "<this>");
        return typeSystemContext.y(typeParameterMarker);
    }

    /**
     * Only the parameter is null-checked; the constructor goes to o as given, so a null
     * constructor reaches the context.
     */
    public static final boolean isParameterOf(TypeSystemContext typeSystemContext, TypeParameterMarker typeParameterMarker, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeParameterMarker, "<this>");
        return typeSystemContext.o(typeParameterMarker, typeConstructorMarker);
    }

    /**
     * Takes a type constructor and returns P's result, separate from isIntersectionType's D0.
     */
    public static final boolean isIntersectionOrUnion(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.P(typeConstructorMarker);
    }

    /**
     * Accepts any KotlinTypeMarker and returns the context's s result.
     */
    public static final boolean isTypeVariable(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.s(kotlinTypeMarker);
    }

    /**
     * Requires a RigidTypeMarker and returns the U result, separate from isTypeVariable's s.
     */
    public static final boolean isTypeVariableFree(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.U(rigidTypeMarker);
    }

    /**
     * Checks a type constructor through C0; compare isAbstractType and isOpenOrAbstract, which use
     * other context methods.
     */
    public static final boolean isAbstractConstructor(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.C0(typeConstructorMarker);
    }

    /**
     * Takes a type constructor and returns the context's N0 result.
     */
    public static final boolean isFinalConstructor(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.N0(typeConstructorMarker);
    }

    /**
     * Accepts any KotlinTypeMarker and returns r0's result; asCapturedType needs a rigid type
     * instead.
     */
    public static final boolean isCapturedType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.r0(kotlinTypeMarker);
    }

    /**
     * Requires a RigidTypeMarker and returns n's result, separate from isNothingType's W.
     */
    public static final boolean isNothingSubtype(TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(rigidTypeMarker, "<this>");
        return typeSystemContext.n(rigidTypeMarker);
    }

    /**
     * Takes a type constructor and returns o0's result.
     */
    public static final boolean isOpenOrAbstract(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(typeConstructorMarker, "<this>");
        return typeSystemContext.o0(typeConstructorMarker);
    }

    /**
     * Accepts any KotlinTypeMarker and returns l0's result; see isDenotable for the rigid-only
     * check.
     */
    public static final boolean isDenotableType(TypeSystemContext typeSystemContext, KotlinTypeMarker kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(typeSystemContext, "c");
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return typeSystemContext.l0(kotlinTypeMarker);
    }
}
