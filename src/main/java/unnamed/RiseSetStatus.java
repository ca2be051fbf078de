package unnamed;

/**
 * Result codes of Ste.calculateSolarObjectsRiseSetTimes: the object rises and sets that day, or
 * stays above (3) or below (4) the horizon all day.
 */
public enum RiseSetStatus {
    RiseAndSetOk(2),
    ObjectAlwaysInSky(3),
    ObjectNeverInSky(4);

    private final int value;

    RiseSetStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /** Null for a code that is none of these. */
    public static RiseSetStatus fromValue(int value) {
        for (RiseSetStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
