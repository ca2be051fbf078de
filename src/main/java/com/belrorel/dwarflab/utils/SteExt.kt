/*
 * Helpers over the Ste star map module. One builds an unknown SteSubObj from the current
 * Ste.getPvo(). The other reads the viewfinder JSON tree and parses it into ViewfinderInfo.
 */
package com.belrorel.dwarflab.utils

import com.belrorel.dwarflab.data.bean.ste.ViewfinderInfo
import com.belrorel.starmap.Ste
import com.belrorel.starmap.SteSubObj
import com.google.gson.reflect.TypeToken
import unnamed.GsonHolder
import unnamed.AppLog
/**
 * 根据当前pvo创建未知对象
 */
fun createSteSubObj(): SteSubObj = SteSubObj.createUnknownObj(Ste.getPvo())

/**
 * 获取查找器信息
 */
fun getViewfinderInfo(): ViewfinderInfo? = kotlin.runCatching {
    val parseJson = Ste.moduleGetJsonTree("viewfinder")
    AppLog.debug("SteExt", "steViewfinderInfo json:$parseJson")
    // Any exception from the module call or from Gson is logged and turned into null; Gson also
    // returns null for null or empty JSON text.
    GsonHolder.getGson().fromJson<ViewfinderInfo>(parseJson, object : TypeToken<ViewfinderInfo>() {}.type)
}.getOrElse {
    it.printStackTrace()
    AppLog.error("SteExt", "steViewfinderInfo error:${it.message}", it)
    null
}
