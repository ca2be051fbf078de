/*
 * Holds a type and horizontal and vertical tick indexes, saved as a comma-separated string that
 * decode parses and encode writes.
 */
package com.belrorel.dwarflab.data.bean.atlas

data class AtlasTogetherSettings(
    val type: Int = 1,
    val horizontal: Int = 0,
    val vertical: Int = 0,
) {
    companion object {

        const val MAX_TICK_INDEX = 15

        fun decode(raw: String?): AtlasTogetherSettings {
            if (raw == null) {
                return AtlasTogetherSettings()
            }

            // Needs exactly three fields that all parse as Int; toIntOrNull rejects spaces, so "1,
            // 2, 3" yields the defaults.
            val list = raw.split(",")
                .map { it.toIntOrNull() }
                .takeIf { it.size == 3 && it.none { v -> v == null } }
                ?.map { it!! }

            return if (list != null) {
                val type = list[0]
                val horizontal = list[1]
                val vertical = list[2]

                // Any out-of-range value resets all three fields: "3,0,0" or "1,16,0" give
                // (1,0,0), while "2,3,15" is kept.
                if (type in 1..2 &&
                    horizontal in 0..MAX_TICK_INDEX &&
                    vertical in 0..MAX_TICK_INDEX
                ) {
                    AtlasTogetherSettings(type, horizontal, vertical)
                } else {
                    AtlasTogetherSettings()
                }
            } else {
                AtlasTogetherSettings()
            }
        }
    }

    fun encode(): String {
        return "${type},${horizontal},${vertical}"
    }
}
