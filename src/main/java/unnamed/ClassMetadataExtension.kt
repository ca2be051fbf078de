/*
 * Kotlin metadata class extension holding an item list, optional name and label, and a count,
 * identified by a shared type key.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmClassExtension
import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmExtensionType

class ClassMetadataExtension : KmClassExtension {
    val items: MutableList<Any> = ArrayList(0)
    var name: String? = null
    var label: String? = null
    var count: Int = 0

    override val type: KmExtensionType
        get() = TYPE

    companion object {
        /**
         * One key per class, returned by every instance's type.
         */
        val TYPE: KmExtensionType = KmExtensionType(ClassMetadataExtension::class)
    }
}
