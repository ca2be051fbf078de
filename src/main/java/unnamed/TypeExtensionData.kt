/*
 * Carries a mutable flag and entry list as a metadata type extension identified by the shared TYPE
 * key, with value equality over both fields.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmTypeExtension

internal class TypeExtensionData() : KmTypeExtension {
    override val type: KClassKey
        get() = TYPE

    var flag: Boolean = false
    val entries: MutableList<Any> = mutableListOf<Any>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never compares equal.
        if (javaClass != other?.javaClass) return false

        other as TypeExtensionData

        if (flag != other.flag) return false
        if (entries != other.entries) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines flag and entries with the factor 31, consistent with equals. Because both
        // fields are mutable, the hash changes whenever either one does.
        var result = flag.hashCode()
        result = 31 * result + entries.hashCode()
        return result
    }

    companion object {
        val TYPE = KClassKey(TypeExtensionData::class)
    }
}
