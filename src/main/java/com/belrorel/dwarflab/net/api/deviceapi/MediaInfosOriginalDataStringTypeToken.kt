/*
 * Gson type token that captures plain String as the target type.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.google.gson.reflect.TypeToken

class MediaInfosOriginalDataStringTypeToken : TypeToken<String>()
