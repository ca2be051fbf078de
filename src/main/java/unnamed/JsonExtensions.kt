package unnamed

import com.google.gson.Gson

// The shared Gson of GsonHolder, for the files that reach it without naming the holder.

val gson: Gson
    get() = GsonHolder.gson

fun gson(): Gson = GsonHolder.gson

/** The value as compact JSON, with the shared Gson; null gives "null". */
fun Any?.toJsonString(): String = GsonHolder.toJson(this)
