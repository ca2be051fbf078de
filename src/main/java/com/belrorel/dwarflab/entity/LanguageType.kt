/*
 * Maps a Locale's language code to one of three languages, each titled in its own script.
 */
package com.belrorel.dwarflab.entity

import java.util.Locale

enum class LanguageType(val title: String) {

    EN("English"),

    ZH("简体中文"),

    JP("日本語");

    companion object {
        /**
         * Checks only locale.language: both "jp" and "ja" give JP, and any other code, for example
         * "fr", falls back to EN.
         */
        fun getLanguageType(locale: Locale): LanguageType {
            return if (locale.language == "en") {
                return EN
            } else if (locale.language == "zh") {
                return ZH
            } else if (locale.language == "jp" || locale.language == "ja") {
                return JP
            } else {
                return EN
            }
        }
    }

}
