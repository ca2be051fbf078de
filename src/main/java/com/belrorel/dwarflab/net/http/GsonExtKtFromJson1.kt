/*
 * Subclasses Gson TypeToken so its type argument, Any, is readable at runtime.
 */
package com.belrorel.dwarflab.net.http

import com.google.gson.reflect.TypeToken

class GsonExtKtFromJson1 : TypeToken<Any>()
