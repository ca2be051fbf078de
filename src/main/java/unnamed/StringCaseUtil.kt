/*
 * Converts a single character to its title-case form, returned as a string.
 */
package unnamed

import java.util.Locale

object StringCaseUtil {
    fun toTitleCaseChar(c: Char): String {
        val uppercase = c.toString().uppercase(Locale.ROOT)
        // Multi-character uppercase forms keep the first letter capitalised, e.g. 'ß' becomes
        // "Ss"; 'ŉ' stays fully uppercased.
        if (uppercase.length > 1) {
            if (c == 'ŉ') return uppercase
            return uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
        }
        return c.titlecaseChar().toString()
    }
}
