/*
 * Records an event type and its creation time, then builds a q through SettingsBuilder with the
 * time elapsed since a start time and a mapped type code.
 */
package unnamed;

import com.google.android.gms.internal.cast.q;

public final class TimedEvent {
    public final long createdAtMillis;
    public long startMillis;
    public final int type;

    public TimedEvent(CastEventType eventType) {
        this.type = eventType.a;
        this.createdAtMillis = ClockProvider.a().currentTimeMillis();
    }

    public final q toProto() {
        SettingsBuilder settingsBuilderW = q.w();
        // Milliseconds from startMillis to creation, narrowed to int; while startMillis is still
        // 0, the value is the whole creation timestamp narrowed to int.
        settingsBuilderW.l((int) (this.createdAtMillis - this.startMillis));
        int i = this.type;
        // Type 1 maps to 2, 2 to 3, 3 to 4, and every other type to 1.
        settingsBuilderW.m(i != 1 ? i != 2 ? i != 3 ? 1 : 4 : 3 : 2);
        return (q) settingsBuilderW.g();
    }

    public final void setStartMillis(long l) {
        this.startMillis = l;
    }
}
