/*
 * Opens any given URL in the PhotonVerse web view, taking it from the bundle instead of building
 * it from the base URL and language.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.ui.webview.NavActivity

class PhotonVerseUrlWebViewEvent : PhotonVerseWebViewEvent() {

    override fun getUrlPath(bundle: Bundle, language: String): String {
        // Same key string as the base class, so onOpen reads the URL back and stores it unchanged;
        // an absent URL becomes an empty string.
        return bundle.getString(KEY_URL) ?: ""
    }

    companion object {
        private const val KEY_URL = "KEY_URL"

        fun open(activity: FragmentActivity, url: String) {
            NavActivity.startWebView(activity, PhotonVerseUrlWebViewEvent::class.java, bundleOf(KEY_URL to url))
        }
    }

}
