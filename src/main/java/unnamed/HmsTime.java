package unnamed;

/**
 * A right ascension or time of day split into hours, minutes and whole seconds.
 */
public final class HmsTime {
    private final int hours;
    private final int minutes;
    private final int seconds;

    public HmsTime(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public final int getHours() {
        return hours;
    }

    public final int getMinutes() {
        return minutes;
    }

    public final int getSeconds() {
        return seconds;
    }
}
