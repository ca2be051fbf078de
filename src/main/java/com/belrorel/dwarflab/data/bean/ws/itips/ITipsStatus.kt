/*
 * Maps integer status codes to tip statuses, each with an emoji for display; Unknown shows no
 * emoji.
 */
package com.belrorel.dwarflab.data.bean.ws.itips

enum class ITipsStatus(val status: Int) {
    Unknown(0),
    Success(1),
    Error(2),
    Warning(3),
    NotCompleted(4);

    val statusEmoji: String
        get() {
            return when(this) {
                Unknown -> ""
                Success -> "✅"
                Error -> "❌"
                Warning -> "⚠\uFE0F"
                NotCompleted -> "◻\uFE0F"
            }
        }

    companion object {
        /**
         * Searches the entries in order and returns the first match; any unlisted code, such as 7,
         * yields Unknown.
         */
        fun getStatusByCode(statusCode: Int): ITipsStatus {
            ITipsStatus.entries.forEach {
                if (it.status == statusCode) {
                    return it
                }
            }
            return Unknown
        }
    }

}
