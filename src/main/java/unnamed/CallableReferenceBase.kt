/*
 * Base class for callable references that stores the arity, an optional bound receiver, the owning
 * Java class, a name, a signature and packed option bits. getOwner maps the owner class to a
 * reflection container through Reflection. equals and hashCode compare the same field set, and
 * toString renders through Reflection.renderLambda.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.reflect.KDeclarationContainer

abstract class CallableReferenceBase(
    override val arity: Int,
    protected val receiver: Any?,
    private val owner: Class<*>?,
    private val name: String,
    private val signature: String,
    options: Int
) : FunctionBase<Any>, Serializable {


    /**
     * Bit 0 of options marks a top-level declaration; for example, options 5 gives isTopLevel true
     * and flags 2.
     */
    private val isTopLevel: Boolean = (options and 1) == 1

    /**
     * The remaining option bits, shifted down past the top-level bit, take part in equality.
     */
    private val flags: Int = options shr 1

    /**
     * Returns null when no owner class was given; top-level owners become package containers, and
     * all others become class references.
     */
    open fun getOwner(): KDeclarationContainer? {
        val owner = this.owner ?: return null
        return if (isTopLevel) {
            Reflection.declarationContainer(owner)
        } else {
            Reflection.kotlinClass(owner)
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallableReferenceBase) {
            return false
        }
        if (this.isTopLevel != other.isTopLevel) {
            return false
        }
        if (this.arity != other.arity || this.flags != other.flags) {
            return false
        }
        if (this.receiver != other.receiver) {
            return false
        }
        if (this.owner != other.owner) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        return this.signature == other.signature
    }

    /**
     * Mixes the same fields that equals compares, using multiplier 31. 1231 and 1237 are the
     * values Java's Boolean.hashCode gives for true and false.
     */
    override fun hashCode(): Int {
        val hashCode = (this.receiver?.hashCode() ?: 0) * 31

        return (((((hashCode + (this.owner?.hashCode()
            ?: 0)) * 31 + this.name.hashCode()) * 31 + this.signature.hashCode()) * 31 + (if (this.isTopLevel) 1231 else 1237)) * 31 + arity) * 31 + flags
    }

    override fun toString(): String {
        return Reflection.renderLambda(this)
    }
}
