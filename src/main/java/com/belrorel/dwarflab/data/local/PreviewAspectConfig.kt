package com.belrorel.dwarflab.data.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.common.PreviewTransformInfo
import com.tencent.mmkv.MMKV
import unnamed.AppLog
/**
 * 读取并应用预览显示裁切方式：AUTO / FORCE_16_9 / FORCE_4_3
 */
object PreviewAspectConfig {
    enum class AspectMode { AUTO, FORCE_16_9, FORCE_4_3 }

    /**
     * Opened on first access. loadMode during object init is that first access.
     */
    private val mmkvLazy: Lazy<MMKV> = lazy { createMmkv() }
    private fun createMmkv(): MMKV = MMKV.mmkvWithID("device",MMKV.MULTI_PROCESS_MODE)

    private val mmkv
        get() = mmkvLazy.value

    // 当前模式
    @Volatile var mode: AspectMode = loadMode()
        private set
    /**
     * Declared after mode so it starts with the restored value. Placed earlier, it would be
     * created before mode is loaded.
     */
    private val modeLiveData = MutableLiveData(mode)
    // 供外部监听
    val modeLive: LiveData<AspectMode> = modeLiveData

    init {
        // 初始化时把恢复的模式同步到 PreviewTransformInfo
        applyMode(mode)
        AppLog.log("PreviewAspectConfig", "init restore mode=$mode libForceCrop16_9=${mode == AspectMode.FORCE_16_9}")
    }

    /**
     * Called once at startup so the saved mode reaches PreviewTransformInfo before any preview
     * opens; the object's first access restores it, and applying it again changes nothing.
     */
    fun init() {
        applyMode(mode)
    }

    /**
     * A missing or unrecognised stored name falls back to AUTO instead of throwing.
     */
    private fun loadMode(): AspectMode {
        return mmkv.decodeString("preview_aspect_mode")
            ?.let { raw ->
                runCatching { AspectMode.valueOf(raw) }.getOrNull()
            }
            ?: AspectMode.AUTO
    }

    /**
     * 将模式同步到 PreviewTransformInfo，FORCE_16_9 时开启 16:9 裁切。
     */
    private fun applyMode(m: AspectMode) {
        // Only FORCE_16_9 turns crop on. AUTO and FORCE_4_3 both leave it off.
        PreviewTransformInfo.centerCrop = m == AspectMode.FORCE_16_9
    }
}
