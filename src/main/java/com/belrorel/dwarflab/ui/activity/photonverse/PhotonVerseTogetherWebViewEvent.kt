/*
 * Uses the base PhotonVerse page, minus trailing slashes, with the query group=9 appended.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.os.Bundle

class PhotonVerseTogetherWebViewEvent : PhotonVerseWebViewEvent() {
    override fun getUrlPath(bundle: Bundle, language: String): String {
        return super.getUrlPath(bundle, language).trimEnd('/') + "?group=9"
    }
}
