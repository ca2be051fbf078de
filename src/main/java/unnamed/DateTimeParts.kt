/*
 * Bundles date, time and UTC-offset field holders plus optional text into one object that exposes
 * their fields by delegation and compares by value.
 */
package unnamed

import kotlinx.datetime.format.DateFieldContainer
import kotlinx.datetime.format.DateTimeFieldContainer
import kotlinx.datetime.format.TimeFieldContainer
import kotlinx.datetime.format.UtcOffsetFieldContainer
import kotlinx.datetime.internal.format.parser.Copyable

public class DateTimeParts(
    public val date: DateFields = DateFields(),
    public val time: TimeFields = TimeFields(),
    public val offset: OffsetFields = OffsetFields(),
    public var text: String? = null,
) : DateFieldContainer by date,
    TimeFieldContainer by time,
    UtcOffsetFieldContainer by offset,
    DateTimeFieldContainer,
    Copyable<DateTimeParts> {
    override fun equals(other: Any?): Boolean {
        if (other !is DateTimeParts) return false
        return (other.date == date) && (other.time == time) && (other.offset == offset) && (other.text == text)
    }

    /**
     * Xor of the four hashes stays consistent with equals, and a null text hashes to 0.
     */
    override fun hashCode(): Int = date.hashCode() xor time.hashCode() xor offset.hashCode() xor text.hashCode()

    /**
     * Builds the copy from each holder's own copy rather than the same instances, and text is
     * passed unchanged.
     */
    override fun copy(): DateTimeParts = DateTimeParts(date.copy(), time.copy(), offset.copy(), text)
}
