package com.belrorel.dwarflab.data.http.response

/**
 * Accepts both the nested asr/tts format and the legacy flat voice* fields. The fallbacks work per
 * field, so an asr object with a null id still yields voiceAsrId. ttsId, ttsDomain and both table
 * ids have no legacy source and stay null on old responses.
 */
data class AppConfigResp(
    // 帮助链接列表
    val helpUrls: List<HelperUrlInfo>?,

    // 新版 ASR 配置
    val asr: AsrConfig?,
    // 新版 TTS 配置
    val tts: TtsConfig?,
    // 热词版本号
    val hotWordsVersion: String?,

    // 语音识别 ID（兼容旧版）
    val voiceAsrId: String?,
    // 语音识别 domain（兼容旧版）
    val voiceAsrDomain: String?,
    // 语音识别 key（兼容旧版）
    val voiceAsrKey: String?,
    // 语音合成 key（兼容旧版）
    val voiceTtsKey: String?,
    // 声音配置版本号
    val voiceAsrVersion: String?
) {
    /**
     * 语音识别 ID，asr 中没有时回退到 voiceAsrId
     */
    val asrId: String?
        get() = asr?.id ?: voiceAsrId

    /**
     * 语音识别 key，asr 中没有时回退到 voiceAsrKey
     */
    val asrKey: String?
        get() = asr?.key ?: voiceAsrKey

    /**
     * 语音识别 domain，asr 中没有时回退到 voiceAsrDomain
     */
    val asrDomain: String?
        get() = asr?.domain ?: voiceAsrDomain

    /**
     * 语音合成 ID
     */
    val ttsId: String?
        get() = tts?.id

    /**
     * 语音合成 key，tts 中没有时回退到 voiceTtsKey
     */
    val ttsKey: String?
        get() = tts?.key ?: voiceTtsKey

    /**
     * 语音合成 domain
     */
    val ttsDomain: String?
        get() = tts?.domain

    /**
     * 热词表 ID，仅 asr 中提供
     */
    val boostingTableId: String?
        get() = asr?.boostingTableId

    /**
     * 纠错表 ID，仅 asr 中提供
     */
    val correctTableId: String?
        get() = asr?.correctTableId

    /**
     * 兼容旧版的热词版本号
     */
    @get:JvmName("getHotWordsVersionCompat")
    val hotWordsVersionCompat: String?
        get() = hotWordsVersion ?: voiceAsrVersion

    /**
     * 是否新版格式（包含 asr 字段）
     */
    val isNewFormat: Boolean
        get() = asr != null
}
