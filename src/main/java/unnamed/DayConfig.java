/*
 * Immutable value holding a DaySize, an int dayViewRes and a Binder, with equality, hashing and
 * text form derived from all three fields. The constructor rejects a null daySize or dayBinder, so
 * hashCode can call their hashCode without a null check.
 */
package unnamed;

import com.kizitonwose.calendar.view.Binder;
import kotlin.jvm.internal.Intrinsics;

public final class DayConfig {
    public final Binder dayBinder;
    public final DaySize daySize;
    public final int dayViewRes;

    public DayConfig(DaySize daySize, int dayViewRes, Binder dayBinder) {
        Intrinsics.checkNotNullParameter(daySize, "daySize");
        Intrinsics.checkNotNullParameter(dayBinder, "dayBinder");
        this.daySize = daySize;
        this.dayViewRes = dayViewRes;
        this.dayBinder = dayBinder;
    }

    public final Binder getDayBinder() {
        return this.dayBinder;
    }

    public final DaySize getDaySize() {
        return this.daySize;
    }

    public final int getDayViewRes() {
        return this.dayViewRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayConfig)) {
            return false;
        }
        DayConfig dayConfig = (DayConfig) obj;
        // daySize is compared by identity with ==, while dayBinder goes through
        // Intrinsics.areEqual, which falls back to equals.
        return this.daySize == dayConfig.daySize && this.dayViewRes == dayConfig.dayViewRes && Intrinsics.areEqual(this.dayBinder, dayConfig.dayBinder);
    }

    @Override
    public int hashCode() {
        // Example: a daySize hash of 1, dayViewRes 2 and a binder hash of 3 give (1*31+2)*31+3 =
        // 1026; large values wrap in int arithmetic.
        return (((this.daySize.hashCode() * 31) + this.dayViewRes) * 31) + this.dayBinder.hashCode();
    }

    @Override
    public String toString() {
        DaySize daySize = this.daySize;
        int dayViewRes = this.dayViewRes;
        Binder binder = this.dayBinder;
        return "DayConfig(daySize=" + daySize + ", dayViewRes=" + dayViewRes + ", dayBinder=" + binder + ")";
    }
}
