/*
 * Gson TypeToken subclass capturing Any as the type read back at runtime.
 */
package com.belrorel.dwarflab.net.http

import com.google.gson.reflect.TypeToken

class OkHttpApiSseJsonLambda0FromJson1 : TypeToken<Any>()
