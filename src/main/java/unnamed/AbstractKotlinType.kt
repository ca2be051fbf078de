/*
 * Serves as a base for type objects whose hash comes from the constructor, the argument list and
 * the nullability flag and is cached after first use. Equality compares nullability and then asks
 * TypeKeyEquivalence about the two type keys. Annotations are built from the annotation source
 * each subclass supplies.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.c
import kotlin.reflect.jvm.internal.impl.types.l
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

abstract class AbstractKotlinType : Annotated, KotlinTypeMarker {

    /**
     * Zero means not yet computed, so a type whose computed hash is zero recomputes it on every
     * call.
     */
    private var cachedHashCode = 0

    abstract val memberScope: MemberScope

    override val annotations: Annotations
        get() = kotlin.reflect.jvm.internal.impl.types.c.a(getTypeAnnotationSource())

    abstract fun getArguments(): List<*>

    abstract fun getConstructor(): TypeConstructor

    abstract fun getTypeAnnotationSource(): l

    abstract fun getTypeKey(): TypeKey

    abstract fun refine(refiner: c): AbstractKotlinType

    abstract fun isMarkedNullable(): Boolean

    final override fun hashCode(): Int {
        val int = this.cachedHashCode
        return if (int != 0) {
            int
        } else {
            cachedHashCode = computeHashCode()
            cachedHashCode
        }
    }

    fun computeHashCode(): Int {
        // Some types fall back to identity hashing instead of a structural hash.
        if (TypeHashing.usesIdentityHash(this)) {
            return super.hashCode()
        } else {
            // For a constructor hash of 2, an argument-list hash of 3 and a nullable type, this
            // gives (2*31+3)*31+1 = 2016.
            return ((getConstructor().hashCode() * 31) + getArguments().hashCode()) * 31 + if (isMarkedNullable()) 1 else 0
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractKotlinType) return false

        val that: AbstractKotlinType = other
        return this.isMarkedNullable() == that.isMarkedNullable() &&
                TypeKeyEquivalence.areEquivalent(this.getTypeKey(), that.getTypeKey())
    }
}
