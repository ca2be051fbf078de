/*
 * Stores string settings by key in one private SharedPreferences file, fetched afresh on each
 * access. A key never written reads as null.
 */
package unnamed

import android.content.Context
import com.belrorel.lib_base.BaseApp

/** Small key-value settings kept in the app's SharedPreferences file "preference_store". */
object PreferenceStore {
    object Keys {
        @JvmField val region = "region"
        @JvmField val endpointType = "endpoint_type"
    }

    private val prefs
        get() = BaseApp.appContext.getSharedPreferences("preference_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String) {
        // apply() writes the file in the background; a read right after still returns the new
        // value.
        prefs.edit().putString(key, value).apply()
    }
}
