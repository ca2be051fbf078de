/*
 * Gson type token subclass that captures TogetherPublicRequestInfo as a generic type for
 * deserialization.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.google.gson.reflect.TypeToken

class TogetherPublicRequestInfoToken : TypeToken<TogetherPublicRequestInfo>() {
}
