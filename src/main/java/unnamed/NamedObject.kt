/*
 * Sealed base whose string form and hash come from its class's simple name.
 */
package unnamed

internal sealed class NamedObject {
    override fun toString(): String{
        return this::class.simpleName!!
    }

    object Empty : NamedObject()

    override fun hashCode(): Int {
        return toString().hashCode()
    }
}
