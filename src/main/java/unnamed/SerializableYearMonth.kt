package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.time.DateTimeException
import java.time.YearMonth
import kotlin.Throws
import kotlinx.serialization.Serializable

@Serializable(SerializableYearMonthSerializer::class)
class SerializableYearMonth(private val value: YearMonth) : Comparable<SerializableYearMonth>, java.io.Serializable {

    companion object {
        private const val serialVersionUID: Long = 0L
    }

    /**
     * Creates an instance of [SerializableYearMonth] with validation of arguments.
     *
     * @param year the year.
     * @param month `1..12`
     * @throws IllegalArgumentException if the arguments do not form a valid year and month.
     */
    constructor(year: Int, month: Int) : this(
        try {
            // An invalid month such as 13 is reported as IllegalArgumentException instead of
            // DateTimeException.
            YearMonth.of(year, month)
        } catch (e: DateTimeException) {
            throw IllegalArgumentException(e)
        }
    )

    // For Java serialization
    private fun writeReplace(): Any {
        // Java serialization writes a Ser proxy instead of this object.
        return Ser(11, this)
    }

    // For Java serialization
    @Throws(InvalidObjectException::class)
    private fun readObject(ois: ObjectInputStream) {
        // A stream holding this class directly, not the proxy, is always rejected.
        throw InvalidObjectException("kotlinx.datetime.YearMonth must be deserialized via kotlinx.datetime.Ser")
    }

    override fun compareTo(other: SerializableYearMonth): Int = value.compareTo(other.value)

    /**
     * The year of this [SerializableYearMonth].
     */
    val year: Int get() = value.year

    /**
     * The month-of-year of this [SerializableYearMonth], in the range `1..12`.
     */
    val month: Int get() = value.monthValue

    /**
     * Equality, hashCode and compareTo all delegate to the wrapped YearMonth, so they stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean = this === other || other is SerializableYearMonth && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = getYearMonthFormatter().format(value)

}
