/*
 * Volatile flag that blocks shouldProceed while set; applyCode only sets it, and setHasValue sets
 * or clears it by nullness.
 */
package unnamed;

public final class PendingFlag {

    public volatile boolean enabled;

    public final void applyCode(int code) {
        // Out-of-range codes leave the flag unchanged rather than clearing it.
        if (CodeRangeChecker.isCodeInRange(code)) {
            enabled = true;
        }
    }

    public final boolean shouldProceed(boolean imeVisible, boolean suppressed) {
        return imeVisible && !suppressed && !enabled;
    }

    public final void setHasValue(Long value) {
        enabled = value != null;
    }
}
