/*
 * Supplies the help page URL for WebFragment. It asks AppConfigManager for the URL of the display
 * locale and replaces each "{lan}" in it with that locale, returning null when none exists or on
 * any error.
 */
package com.belrorel.dwarflab.ui.activity.web

import com.belrorel.dwarflab.manager.AppConfigManager
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.AppLog
class WebViewModel : SupportViewModel() {
    private val tag = "WebViewModel"

    suspend fun loadHelpUrl(): String? {
        try {
            val lan = LanguageUtils.getDisplayLocaleString()
            val loadUrl = AppConfigManager.getHelpUrl(lan)
            return loadUrl?.replace("{lan}", lan)
        } catch (e: Throwable) {
            AppLog.log(tag, "loadHelpUrl error:${e.message}")
            return null
        }
    }

    override fun loadData() {
    }
}
