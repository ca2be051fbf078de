package unnamed

import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * The app's key-value settings, kept in MMKV's default store (BaseApp initialises MMKV).
 * Numbers, flags and strings are stored as they are; any other object is stored as JSON together
 * with its class name, so that [getObject] can rebuild it without being told the type.
 */
object ConfigStore {

    /** Where an object's class name is kept beside its JSON. */
    private const val CLASS_SUFFIX = "#class"

    const val KEY_APP_UPDATE_IGNORED = "app_update_ignored"
    const val KEY_APP_UPDATE_TYPE_PREFIX = "app_update_type_"

    @PublishedApi
    internal val gson = Gson()

    @PublishedApi
    internal val store: MMKV
        get() = MMKV.defaultMMKV()

    object Keys {
        const val emailKey = "user_email"
        const val userKey = BundleKeys.UserInfoKey
        const val startupTaskDone = "startup_task_done"
        const val manualGoto = "manual_goto"
    }

    object Key {
        const val USER_EMAIL = Keys.emailKey
    }

    object Entry {
        const val emailKey = Keys.emailKey
    }

    object Defaults {
        /** The splash clears the start-task flag that MainViewModel.fetchServerInfo0 reads. */
        const val flagKey = Keys.startupTaskDone
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        if (value == null) {
            remove(key)
        } else {
            store.encode(key, value)
            store.removeValueForKey(key + CLASS_SUFFIX)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        store.decodeString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putInt(key: String, value: Int) {
        store.encode(key, value)
    }

    /** The int stored under the key; without a default, -1 when none is stored. */
    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = -1): Int = store.decodeInt(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long = store.decodeLong(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = store.decodeBool(key, defaultValue)

    @JvmStatic
    fun setFlag(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun putFloat(key: String, value: Float) {
        store.encode(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float = 0f): Float = store.decodeFloat(key, defaultValue)

    @JvmStatic
    fun remove(key: String) {
        store.removeValuesForKeys(arrayOf(key, key + CLASS_SUFFIX))
    }

    /**
     * Stores any value: null removes the key, strings, numbers and flags are stored as they are,
     * anything else as JSON.
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Double -> store.encode(key, value)
            else -> putObject(key, value)
        }
    }

    @JvmStatic
    fun save(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun putObject(key: String, value: Any?) {
        if (value == null) {
            remove(key)
            return
        }
        store.encode(key, gson.toJson(value))
        store.encode(key + CLASS_SUFFIX, value.javaClass.name)
    }

    /** The object stored by [put] or [putObject] under the key, or null. */
    @JvmStatic
    fun getObject(key: String): Any? {
        val json = store.decodeString(key, null) ?: return null
        val className = store.decodeString(key + CLASS_SUFFIX, null) ?: return json
        return try {
            gson.fromJson(json, Class.forName(className))
        } catch (e: Exception) {
            AppLog.e("ConfigStore", "getObject $key failed: ${e.message}", e)
            null
        }
    }

    @JvmStatic
    fun read(key: String): Any? = getObject(key)

    /** The string stored under the key, or "". */
    @JvmStatic
    fun get(key: String): String = getString(key)

    /** The value stored under the key as a T, or [defaultValue] when there is none. */
    inline fun <reified T> get(key: String, defaultValue: T? = null): T? {
        val json = store.decodeString(key, null) ?: return defaultValue
        return try {
            gson.fromJson<T>(json, object : TypeToken<T>() {}.type) ?: defaultValue
        } catch (e: Exception) {
            AppLog.e("ConfigStore", "get $key failed: ${e.message}", e)
            defaultValue
        }
    }

    /** The saved star-search filters, newest first. */
    var saveList: List<StartSearchFilterInfo>?
        get() = get<List<StartSearchFilterInfo>>("star_search_filter_list")
        set(value) = put("star_search_filter_list", value)
}
