/*
 * Immutable value of a start and end time plus base sunset and sunrise times, with field-wise
 * equality and a check of a range against those base times.
 */
package unnamed;

public final class ScheduleDisplayWindow {
    public final long startTime;
    public final long endTime;
    public final long baseSunset;
    public final long baseSunrise;

    public ScheduleDisplayWindow(long startTime, long endTime, long baseSunset, long baseSunrise) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.baseSunset = baseSunset;
        this.baseSunrise = baseSunrise;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean isOutsideDaylight(long start, long end) {
        // Any non-positive value counts as unset and gives false; otherwise true when start
        // precedes baseSunset or end follows baseSunrise, e.g. baseSunset 100, baseSunrise 200,
        // start 150, end 250 gives true since 250 > 200.
        return this.baseSunset > 0 && this.baseSunrise > 0 && start > 0 && end > 0 && (start < this.baseSunset || end > this.baseSunrise);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleDisplayWindow)) {
            return false;
        }
        ScheduleDisplayWindow other = (ScheduleDisplayWindow) obj;
        return this.startTime == other.startTime && this.endTime == other.endTime && this.baseSunset == other.baseSunset && this.baseSunrise == other.baseSunrise;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the four Long hashes, consistent with equals.
        return (((((Long.hashCode(this.startTime) * 31) + Long.hashCode(this.endTime)) * 31) + Long.hashCode(this.baseSunset)) * 31) + Long.hashCode(this.baseSunrise);
    }

    @Override
    public String toString() {
        return "ScheduleDetailDisplayWindow(startTime=" + this.startTime + ", endTime=" + this.endTime + ", baseSunset=" + this.baseSunset + ", baseSunrise=" + this.baseSunrise + ")";
    }
}
