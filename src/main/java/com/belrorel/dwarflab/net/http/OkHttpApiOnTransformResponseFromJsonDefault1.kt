/*
 * Gson TypeToken subclass whose captured type argument is Any, readable at runtime.
 */
package com.belrorel.dwarflab.net.http

import com.google.gson.reflect.TypeToken

class OkHttpApiOnTransformResponseFromJsonDefault1 : TypeToken<Any>()
