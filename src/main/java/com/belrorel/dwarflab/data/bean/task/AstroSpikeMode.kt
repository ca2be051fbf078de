/*
 * Enumerates spike modes keyed by the string codes "0" to "4".
 */
package com.belrorel.dwarflab.data.bean.task

enum class AstroSpikeMode(val code: String) {
    None("0"),
    Mode1("1"),
    Mode2("2"),
    Mode3("3"),
    Mode4("4"),
    ;

    companion object {
        /**
         * Null or unmatched codes yield None.
         */
        fun fromCode(code: String?): AstroSpikeMode {
            return entries.firstOrNull { it.code == code } ?: None
        }
    }
}
