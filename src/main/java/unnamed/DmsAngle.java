package unnamed;

/**
 * An angle split into degrees, minutes and whole seconds; sign is 1 for a negative angle, else 0.
 */
public final class DmsAngle {
    private final int sign;
    private final int degrees;
    private final int minutes;
    private final int seconds;

    public DmsAngle(int sign, int degrees, int minutes, int seconds) {
        this.sign = sign;
        this.degrees = degrees;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public final int getSign() {
        return sign;
    }

    public final int getDegrees() {
        return degrees;
    }

    public final int getMinutes() {
        return minutes;
    }

    public final int getSeconds() {
        return seconds;
    }
}
