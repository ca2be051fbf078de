/*
 * Subclasses Gson TypeToken to capture Any as its runtime-readable type argument.
 */
package com.belrorel.dwarflab.net.http

import com.google.gson.reflect.TypeToken

class OkHttpApiRequest4InvokeSuspendFromJson1 : TypeToken<Any>()
