/*
 * Each delegate reads or writes ConfigStore on every access, keyed by the Kotlin property name, so
 * renaming a property switches it to a different stored key.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Properties kept in the app settings (ConfigStore), stored under the property's name. */
object SettingDelegates {

    fun booleanDelegate(defaultValue: Boolean = false): ReadWriteProperty<Any, Boolean> =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
                ConfigStore.getBoolean(property.name, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
                ConfigStore.putBoolean(property.name, value)
        }
}
