package unnamed

import com.google.gson.Gson

// The shared Gson of GsonHolder, for the files that reach it without naming the holder.

val gson: Gson
    get() = GsonHolder.gson

fun gson(): Gson = GsonHolder.gson

/** The value as compact JSON, with the shared Gson; null gives "null". */
fun Any?.toJsonString(): String = GsonHolder.toJson(this)

/** This JSON text parsed as T with the shared Gson; the TypeToken keeps T's type arguments. */
inline fun <reified T> String.fromJson(): T =
    GsonHolder.gson.fromJson(this, object : com.google.gson.reflect.TypeToken<T>() {}.type)
