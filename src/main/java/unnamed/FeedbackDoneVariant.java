/*
 * Immutable value pairing two int identifiers, titleRes and hintRes, with a copyEmailOnLongPress
 * flag. equals, hashCode and toString cover all three fields, so instances holding the same values
 * are interchangeable.
 */
package unnamed;

public final class FeedbackDoneVariant {
    public final int titleRes;
    public final int hintRes;
    public final boolean copyEmailOnLongPress;

    public FeedbackDoneVariant(int titleRes, int hintRes, boolean copyEmailOnLongPress) {
        this.titleRes = titleRes;
        this.hintRes = hintRes;
        this.copyEmailOnLongPress = copyEmailOnLongPress;
    }

    public final boolean getCopyEmailOnLongPress() {
        return this.copyEmailOnLongPress;
    }

    public final int getHintRes() {
        return this.hintRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedbackDoneVariant)) {
            return false;
        }
        FeedbackDoneVariant other = (FeedbackDoneVariant) o;
        if (titleRes != other.titleRes) {
            return false;
        }
        if (hintRes != other.hintRes) {
            return false;
        }
        return copyEmailOnLongPress == other.copyEmailOnLongPress;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, matching the field-by-field
        // comparison in equals.
        return (titleRes * 31 + hintRes) * 31 + Boolean.hashCode(copyEmailOnLongPress);
    }

    @Override
    public String toString() {
        return "FeedbackDoneVariant(titleRes=" + titleRes + ", hintRes=" + hintRes
                + ", copyEmailOnLongPress=" + copyEmailOnLongPress + ")";
    }
}
