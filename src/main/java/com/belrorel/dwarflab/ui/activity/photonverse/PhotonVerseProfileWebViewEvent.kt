/*
 * Web view event that sends users to the profile page.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.os.Bundle

class PhotonVerseProfileWebViewEvent : PhotonVerseWebViewEvent() {

    override fun getUrlPath(bundle: Bundle, language: String): String {
        // For example, "base/" and "base" both become "base/profile".
        return "${super.getUrlPath(bundle, language).trimEnd('/')}/profile"
    }

}
