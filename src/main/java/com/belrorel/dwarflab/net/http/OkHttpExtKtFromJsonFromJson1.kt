/*
 * Subclasses Gson TypeToken so the captured generic type, Any, survives erasure.
 */
package com.belrorel.dwarflab.net.http

import com.google.gson.reflect.TypeToken

class OkHttpExtKtFromJsonFromJson1 : TypeToken<Any>()
