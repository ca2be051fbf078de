/*
 * Wraps a java.time ZoneId for kotlinx.serialization through TimeZoneSerializer, and compares,
 * hashes and prints only by the wrapped id. fromZoneId returns the FixedOffsetZoneId subtype for a
 * ZoneOffset or for any zone the check marks as fixed-offset, and the base type otherwise.
 */
package unnamed

import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.serialization.Serializable

@Serializable(with = TimeZoneSerializer::class)
open class SerializableZoneId(
    val zoneId: ZoneId,
) {
    companion object {
        val UTC: FixedOffsetZoneId = FixedOffsetZoneId(UtcOffset.zero(), ZoneId.of("UTC"))

        fun fromSystemDefault(): SerializableZoneId = fromZoneId(ZoneId.systemDefault())

        fun fromZoneId(zoneId: ZoneId): SerializableZoneId {
            return when {
                zoneId is ZoneOffset -> FixedOffsetZoneId(UtcOffset(zoneId))
                // A region id with a fixed offset is normalized to its ZoneOffset, and the
                // original id is passed along with it.
                ZoneIdChecks.isFixedOffset(zoneId) -> FixedOffsetZoneId(
                    UtcOffset(zoneId.normalized() as ZoneOffset), zoneId,
                )
                else -> SerializableZoneId(zoneId)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is SerializableZoneId && zoneId == other.zoneId
    }

    override fun hashCode(): Int = zoneId.hashCode()

    override fun toString(): String = zoneId.toString()
}
