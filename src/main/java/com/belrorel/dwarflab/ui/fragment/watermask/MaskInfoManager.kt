/*
 * Persists the chosen watermark text style as JSON under one key in a multi-process MMKV store.
 * getMaskStyle parses that JSON back and returns null when nothing usable is stored.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import unnamed.GsonHolder


/**
 * 水印信息的管理
 */
object MaskInfoManager {
    private val mmkv by lazy {
        MMKV.mmkvWithID(
            "MaskInfoManager", MMKV.MULTI_PROCESS_MODE
        )
    }

    /**
     * 保存当前选中的图层样式
     */
    fun saveMaskStyle(info: WaterMaskTextInfo?) {
        // A null info passes null to encode instead of JSON.
        mmkv.encode("KEY_CURRENT_STYLE_INFO",info?.let{GsonHolder.toJson(it)} )
    }
    fun getMaskStyle(): WaterMaskTextInfo? {
        val jstr = mmkv.decodeString("KEY_CURRENT_STYLE_INFO")
        return if (jstr.isNullOrBlank()) null
        else{
            Gson().fromJson<WaterMaskTextInfo>(jstr,object : TypeToken<WaterMaskTextInfo?>() {}.type).run {
                // The parsed object is rebuilt from only styleName and waterMaskInfo, so any other
                // constructor parameters take their defaults.
                WaterMaskTextInfo(styleName, waterMaskInfo = waterMaskInfo)
            }
        }

    }
}
