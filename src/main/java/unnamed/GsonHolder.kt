package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's shared Gson, and JSON helpers built on it.
 */
object GsonHolder {

    @JvmField
    val gson: Gson = Gson()

    private val prettyGson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun getGson(): Gson = gson

    /** The value as compact JSON. */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** The value as indented JSON, for logs. */
    @JvmStatic
    fun format(value: Any?): String = prettyGson.toJson(value)

    /** Whether the text is a JSON object or array. */
    @JvmStatic
    fun isJSONValid(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        return try {
            JSONObject(text)
            true
        } catch (e: JSONException) {
            try {
                JSONArray(text)
                true
            } catch (e2: JSONException) {
                false
            }
        }
    }

    @JvmStatic
    fun isJson(text: String?): Boolean = isJSONValid(text)
}
