/*
 * Type-parameter metadata extension holding an untyped items list, whose type returns the single
 * shared TYPE.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmTypeParameterExtension

class TypeParameterInfo : KmTypeParameterExtension {
    val items = mutableListOf<Any?>()
    override val type: ExtensionType
        get() = TYPE
    companion object {
        @JvmField
        val TYPE = ExtensionType(TypeParameterInfo::class)
    }
}
