/*
 * A value object holding a button's enabled flag and text resource id. Equality, hashing and the
 * text form are all built from both fields.
 */
package unnamed;

public final class MainButtonState {
    public final boolean enabled;
    public final int textRes;

    public MainButtonState(boolean enabled, int textRes) {
        this.enabled = enabled;
        this.textRes = textRes;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final int getTextRes() {
        return this.textRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainButtonState)) {
            return false;
        }
        MainButtonState mainButtonState = (MainButtonState) obj;
        if (this.enabled != mainButtonState.enabled) {
            return false;
        }
        return this.textRes == mainButtonState.textRes;
    }

    @Override
    public int hashCode() {
        // Example: enabled true gives Boolean.hashCode 1231, so textRes 5 hashes to 1231*31+5 =
        // 38166.
        return (Boolean.hashCode(this.enabled) * 31) + this.textRes;
    }

    @Override
    public String toString() {
        // The printed name is DracoEqMainButtonState rather than the class name, so search logs
        // for that text.
        return "DracoEqMainButtonState(enabled=" + this.enabled + ", textRes=" + this.textRes + ")";
    }
}
