/*
 * Formats a value by turning it into a Copyable and writing it, through the formatter of the
 * subclass's structure, into a new string.
 */
package unnamed

import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.internal.format.parser.Copyable

internal abstract class AbstractDateTimeFormat<T : Any> : DateTimeFormat<T> {
    abstract fun getStructure(): DateTimeFormatStructure
    abstract fun toCopyable(value: T): Copyable<*>

    override fun format(value: T): String = buildString {
        val structure = getStructure()
        structure.formatter().format(toCopyable(value), this)
    }
}
