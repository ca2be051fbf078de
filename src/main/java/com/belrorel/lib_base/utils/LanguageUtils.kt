/*
 * Stores the user's chosen AppLanguage by enum name in a multi-process MMKV store and pushes it to
 * the platform. On Android 13+ with a context, it writes the tag into LocaleManager. It also sets
 * AppCompat application locales, unless the current app tag already equals the expected one.
 * initLanguage reconciles the saved choice with what the platform reports, saving the resolved
 * type before applying it. A migration flag in the same store records that platform locales were
 * initialised, and the remaining getters derive locales, tags and display strings from the saved
 * type and the system locale through LanguageUtils2.
 */
package com.belrorel.lib_base.utils

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.tencent.mmkv.MMKV
import java.util.Locale
import unnamed.AppLanguage
import unnamed.LanguageTagResolver
import unnamed.LanguageUtils2

/**
 * 语言工具类。
 *
 * 负责语言的存储、应用层 locale 刷新，以及界面展示所需的基础信息解析。
 */
object LanguageUtils {

    /** Callers also reach the object as `instance`. */
    val instance: LanguageUtils
        get() = this

    /**
     * 语言切换回调。
     *
     * 用于通知调用方切换是否完成。
     */
    interface LanguageChangeCallback {
        /**
         * 语言切换完成。
         */
        fun onSuccess()

        /**
         * 语言切换失败。
         */
        fun onFailure()
    }

    /**
     * Holds the enum name of the saved AppLanguage; getLanguageType falls back to FollowSystem
     * when it is absent.
     */
    private const val KEY_LANGUAGE_TYPE = "LOCALE_LANGUAGE_TYPE"

    /**
     * Set to true by markPlatformLocalesMigrated; nothing in this object clears it again.
     */
    private const val KEY_HAS_MIGRATED_PLATFORM_LOCALES = "HAS_MIGRATED_PLATFORM_LOCALES"

    /**
     * 语言偏好存储。
     */
    val store: MMKV by lazy { MMKV.mmkvWithID("LOCALE_SP", MMKV.MULTI_PROCESS_MODE) }

    /**
     * 读取当前保存的语言类型，读取或解析失败时返回跟随系统。
     */
    fun getLanguageType(): AppLanguage {
        // AppLanguage.valueOf throws for a stored name that is not an enum constant, so any
        // unknown string yields FollowSystem instead of a crash.
        return runCatching {
            AppLanguage.valueOf(
                store.decodeString(KEY_LANGUAGE_TYPE, "FollowSystem") ?: "FollowSystem"
            )
        }.getOrDefault(AppLanguage.FollowSystem)
    }

    /**
     * 保存语言类型到持久化存储。
     */
    fun saveLanguageType(languageType: AppLanguage) {
        // Storing the name means renaming an enum constant makes older stored values resolve to
        // FollowSystem.
        store.encode(KEY_LANGUAGE_TYPE, languageType.name)
    }

    /**
     * 将指定语言应用到当前应用。
     */
    fun applyLanguage(languageType: AppLanguage, context: Context?) {
        // A null tag becomes "", which is turned into the empty locale list below, so AppCompat
        // follows the system.
        val expectedTag = LanguageUtils2.INSTANCE.getLanguageTag(languageType).orEmpty()
        // This runs before the comparison, so on Android 13+ with a context the comparison reads
        // the LocaleManager tag just written; otherwise it falls back to the AppCompat tag.
        setSystemLocale(context, expectedTag)
        // This is an exact string match, so "zh-CN" against "zh-Hans-CN" counts as different and
        // AppCompat is set again.
        if (getSavedLanguageTag(context) == expectedTag) {
            return
        }
        val targetLocales = if (expectedTag.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(expectedTag)
        }
        // AppCompat may recreate running activities when the application locales change.
        AppCompatDelegate.setApplicationLocales(targetLocales)
    }

    /**
     * 根据平台当前的应用语言解析语言类型，与已保存的不同时更新保存值，然后应用。
     *
     * @param preferSaved 为 true 且条件满足时直接应用已保存的语言
     */
    fun initLanguage(context: Context? = null, preferSaved: Boolean = false) {
        val savedType = getLanguageType()
        val targetType: AppLanguage
        // This branch needs Android 13+ and a non-null context; with the default null context the
        // AppCompat branch always runs.
        if (supportsPerAppLocales(context)) {
            val managerTag = getManagerLocaleTag(context)
            // If the resolver reports the platform list as empty for this saved type, the saved
            // choice is pushed to the platform unchanged, so no save is needed before returning.
            if (preferSaved && LanguageTagResolver.INSTANCE.isPlatformLanguageEmpty(savedType, managerTag, hasMigratedPlatformLocales())) {
                applyLanguage(savedType, context)
                markPlatformLocalesMigrated()
                return
            }
            // The flag is set on every per-app path, so later calls pass true to the resolver's
            // migration check.
            markPlatformLocalesMigrated()
            targetType = LanguageTagResolver.INSTANCE.resolvePlatformLanguage(savedType, managerTag, true)
        } else {
            targetType = LanguageTagResolver.INSTANCE.resolveLanguage(savedType, getAppLocaleTag())
        }
        // The store is written only when the resolved type differs from the stored one.
        if (targetType != savedType) {
            saveLanguageType(targetType)
        }
        applyLanguage(targetType, context)
    }

    /**
     * 获取 AppCompat 当前缓存的应用语言标签。
     */
    fun getAppLocaleTag(): String {
        // Only the first locale is used; an empty list gives null and therefore "".
        return AppCompatDelegate.getApplicationLocales()[0]?.toLanguageTag().orEmpty()
    }

    /**
     * 获取 LocaleManager 当前保存的应用语言标签。
     *
     * 仅 Android 13+ 受系统管理，低版本固定返回空。
     */
    fun getManagerLocaleTag(context: Context?): String {
        if (!supportsPerAppLocales(context)) {
            return ""
        }
        val localeManager = context?.applicationContext?.getSystemService(LocaleManager::class.java)
            ?: return ""
        // toLanguageTags joins every tag with commas, so a two-locale list gives e.g. "fr-FR,en"
        // rather than one tag.
        return localeManager.applicationLocales.toLanguageTags()
    }

    /**
     * 平台语言是否已经完成初始化。
     */
    fun hasMigratedPlatformLocales(): Boolean =
        store.decodeBool(KEY_HAS_MIGRATED_PLATFORM_LOCALES, false)

    /**
     * 记录平台语言已经完成初始化。
     */
    fun markPlatformLocalesMigrated() {
        store.encode(KEY_HAS_MIGRATED_PLATFORM_LOCALES, true)
    }

    /**
     * 是否支持持久化到应用语言管理器。
     */
    fun supportsPerAppLocales(context: Context?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null

    /**
     * 写入系统级应用语言管理器，仅在标签不同时更新。
     *
     * @return 当前设备支持应用语言管理器时返回 true。
     */
    fun setSystemLocale(context: Context?, languageTag: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context == null) {
            return false
        }
        val localeManager = context.applicationContext.getSystemService(LocaleManager::class.java)
            ?: return false
        val currentTag = localeManager.applicationLocales.toLanguageTags()
        // The system setting is written only when the resolver reports the tags as different,
        // which avoids redundant writes.
        if (LanguageTagResolver.INSTANCE.isTagDifferent(currentTag, languageTag)) {
            localeManager.applicationLocales = LocaleList.forLanguageTags(languageTag)
        }
        // This returns true whenever LocaleManager is available, whether or not a write happened.
        return true
    }

    /**
     * 获取归一化后的语言标识。
     */
    fun getNormalizedLocaleCode(): String {
        // For example, "zh_CN" becomes "zh-cn".
        return getLocaleId().lowercase().replace("_", "-")
    }

    /**
     * 获取界面显示使用的语言名称。
     */
    fun getDisplayLocaleString(): String {
        return LanguageUtils2.INSTANCE.getLanguageCode(getLanguageType(), getSystemLocale())
    }

    /**
     * 从 Context 中解析当前语言的 Locale。
     */
    fun getLocaleFromContext(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
    }

    /**
     * 判断指定 Context 当前解析出的语言是否与最新保存语言一致。
     */
    fun isCurrentLocaleMatched(context: Context): Boolean {
        val currentLocale = getLocaleFromContext(context).toLanguageTag()
        // The target comes from the saved type and the device locale read through this context.
        val targetLocale = resolveLocale(context = context).toLanguageTag()
        return !LanguageTagResolver.INSTANCE.isLanguageChanged(currentLocale, targetLocale)
    }

    /**
     * 获取当前语言对应的语言标识。
     */
    fun getLocaleId(): String = LanguageUtils2.INSTANCE.getLocaleId(getLanguageType(), getSystemLocale())

    /**
     * 获取当前语言对应的 Locale。
     */
    fun getLocale(): Locale = LanguageUtils2.INSTANCE.resolveLocale(getLanguageType(), getSystemLocale())

    /**
     * 获取解析后的 Locale。
     *
     * @param languageType 目标语言，默认使用已保存的语言
     * @param context 可选上下文，用于读取系统语言
     */
    fun resolveLocale(languageType: AppLanguage = getLanguageType(), context: Context? = null): Locale {
        // Unlike getLocale, this passes the context on, so Android 13+ can read LocaleManager's
        // system locales.
        return LanguageUtils2.INSTANCE.getEffectiveLocale(languageType, getSystemLocale(context))
    }

    /**
     * 获取当前应用语言标签。
     *
     * Android 13+ 优先读取 LocaleManager，为空时回退到 AppCompat。
     */
    fun getSavedLanguageTag(context: Context?): String =
        getManagerLocaleTag(context).ifEmpty { getAppLocaleTag() }

    /**
     * 获取归一化前的 Locale。
     *
     * Android 13 及以上优先读取 LocaleManager 的系统语言列表。
     */
    fun getSystemLocale(context: Context? = null): Locale {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null) {
            // systemLocales is the device-wide list, not the app's own override.
            val systemLocaleList = context
                .getSystemService(LocaleManager::class.java)
                ?.systemLocales
            if (systemLocaleList?.isEmpty == false) {
                return systemLocaleList[0]
            }
        }
        // Resources.getSystem reflects the device configuration, unaffected by per-app locale
        // overrides.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
    }

    /**
     * 获取归一化后的系统 Locale。
     */
    fun getNormalizedLocale(context: Context? = null): Locale {
        val systemLocale = getSystemLocale(context)
        return LanguageUtils2.INSTANCE.resolveSystemLocale(systemLocale)
    }

    /** The language tag of the current language (e.g. "en", "zh-CN"), as sent in Accept-Language. */
    fun getLanguageLabel(): String = getLocale().toLanguageTag()

    /** The system locale narrowed to a supported language: what FollowSystem currently stands for. */
    fun getCurrentLocale(): Locale = getNormalizedLocale()

    /**
     * 判断当前语言是否为中文。
     */
    fun isChinese(): Boolean {
        // Only the language subtag is compared, so zh-TW and zh-Hans-CN both count as Chinese.
        val lang = getLocale().language
        return lang == "zh"
    }

    /**
     * 保存并应用指定语言。
     *
     * @param languageType 目标语言配置
     * @param context 当前上下文
     */
    fun switchLanguage(languageType: AppLanguage, context: Context?): Boolean {
        saveLanguageType(languageType)
        applyLanguage(languageType, context)
        return true
    }

    /**
     * 切换语言并通知业务方成功或失败。
     */
    fun switchAndNotify(languageType: AppLanguage, callback: LanguageChangeCallback, context: Context?) {
        // onFailure follows only a false result from switchLanguage.
        if (switchLanguage(languageType, context)) {
            callback.onSuccess()
            return
        }
        callback.onFailure()
    }

    /**
     * 兼容可空语言类型的切换入口，目标语言为空时直接回调失败。
     */
    fun switchAndNotifyIfNonNull(languageType: AppLanguage?, callback: LanguageChangeCallback, context: Context?) {
        // A null type fails at once without touching the store or the platform.
        if (languageType != null) {
            switchAndNotify(languageType, callback, context)
            return
        }
        callback.onFailure()
    }
}
