/*
 * Tracks a device's ring, battery, brightness and DND settings as one DeviceState per session.
 * Every change replaces that snapshot with a copy and hands the new copy to publish. startSession
 * raises the token, and the token-checked setters drop any result whose token no longer matches,
 * so late results from an old session cannot overwrite the new one. requestChange and
 * requestToggle validate a change, apply the DND rule, send a DeviceCommand through send and
 * update local state only after the send reports success. Brightness from setBrightness is
 * buffered in pendingBrightness and written by applyPendingBrightness at most once per 150 units
 * of now.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSettingsController {
    /**
     * Supplies the current time as a Number; only its difference from lastWriteTime is used,
     * compared with 150.
     */
    public final Function0 now;
    /**
     * Receives each DeviceCommand; sendChange treats anything but a true Boolean as a failed
     * write.
     */
    public final Function1 send;
    /**
     * Invoked with no arguments when a session starts with change listeners, before that new state
     * is published.
     */
    public final Function0 read;
    /**
     * Receives the current DeviceState after every change.
     */
    public final Function1 publish;

    public DeviceState state;
    /**
     * Snapped brightness waiting to be written; cleared when a session starts or just before the
     * value is sent.
     */
    public Integer pendingBrightness;
    /**
     * Time from now of the last brightness send. Starting at half of Long.MIN_VALUE keeps now
     * minus this value from overflowing while still far exceeding 150.
     */
    public long lastWriteTime;

    public DeviceSettingsController(Function0 now, Function1 send, Function0 read, Function1 publish) {
        Intrinsics.checkNotNullParameter(now, "now");
        Intrinsics.checkNotNullParameter(send, "send");
        Intrinsics.checkNotNullParameter(read, "read");
        Intrinsics.checkNotNullParameter(publish, "publish");
        this.now = now;
        this.send = send;
        this.read = read;
        this.publish = publish;
        this.state = new DeviceState();
        // Far in the past, so the first brightness write is never throttled.
        this.lastWriteTime = Long.MIN_VALUE / 2L;
    }

    public final DeviceState getState() {
        return this.state;
    }

    /**
     * Starts a new session with the next token; an active session also triggers a read.
     */
    public final void startSession(boolean withChangeListeners) {
        this.pendingBrightness = null;
        // The new state keeps nothing from the old one: ring, battery, brightness, DND and pending
        // brightness all start null, and pendingBrightness is cleared first so a value queued in
        // the old session is never written. With withChangeListeners false the state is inactive,
        // so matchesToken fails and every setter and request is refused until the next active
        // start.
        this.state = new DeviceState(this.state.getToken() + 1L, withChangeListeners, null, null, null, null, null);
        if (withChangeListeners) {
            this.read.invoke();
        }
        publishState();
    }

    public final void updateAllIfCurrent(long token, Boolean ring, Boolean battery, Integer brightness, Boolean dnd) {
        if (!matchesToken(token)) {
            return;
        }
        // Every field is replaced, so a null argument clears it. Brightness outside 0 to 100 is
        // stored as null, for example 101 becomes null while 100 is kept; the pending brightness
        // is carried over.
        this.state = this.state.copy(this.state.getToken(), this.state.isActive(), ring, battery, (brightness != null && brightness.intValue() >= 0 && brightness.intValue() < 101) ? brightness : null, dnd, this.state.getPendingBrightness());
        publishState();
    }

    public final void setRingAndBrightnessIfCurrent(long token, Boolean ring, Integer brightness) {
        if (!matchesToken(token)) {
            return;
        }
        DeviceState deviceState = this.state;
        // Unlike updateAllIfCurrent, an out-of-range or null brightness keeps the stored
        // brightness, e.g. -1 leaves 40 as 40, while ring is replaced even when null.
        this.state = deviceState.copy(deviceState.getToken(), deviceState.isActive(), ring, deviceState.getBattery(), (brightness != null && brightness.intValue() >= 0 && brightness.intValue() < 101) ? brightness : this.state.getBrightness(), deviceState.getDnd(), deviceState.getPendingBrightness());
        publishState();
    }

    public final void setDndIfCurrent(long token, Boolean dnd) {
        if (!matchesToken(token)) {
            return;
        }
        this.state = this.state.copy(this.state.getToken(), this.state.isActive(), this.state.getRing(), this.state.getBattery(), this.state.getBrightness(), dnd, this.state.getPendingBrightness());
        publishState();
    }

    public final void setBatteryIfCurrent(long token, Boolean battery) {
        if (!matchesToken(token)) {
            return;
        }
        this.state = this.state.copy(this.state.getToken(), this.state.isActive(), this.state.getRing(), battery, this.state.getBrightness(), this.state.getDnd(), this.state.getPendingBrightness());
        publishState();
    }

    public final void setBrightness(int value) {
        // Needs an active session but no token; values outside 0 to 100 are dropped without
        // publishing.
        if (!this.state.isActive() || value < 0 || value >= 101) {
            return;
        }
        int snapped = BluetoothLightController.snapBrightness(value, 5);
        // The snapped value goes into both the field and the state's pending brightness, so
        // listeners see the target before it is written. A later call overwrites an unsent value,
        // so only the newest one is written.
        this.pendingBrightness = Integer.valueOf(snapped);
        this.state = this.state.copy(this.state.getToken(), this.state.isActive(), this.state.getRing(), this.state.getBattery(), this.state.getBrightness(), this.state.getDnd(), Integer.valueOf(snapped));
        publishState();
        // May defer the write when the last write was under 150 units ago; the value then stays
        // pending until applyPendingBrightness runs again.
        applyPendingBrightness();
    }

    public final DndResult requestChange(DeviceSettingKind kind, int value, DndOrigin origin) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(origin, "origin");
        if (!this.state.isActive()) {
            return DndResult.UNAVAILABLE;
        }
        // The snap applies only to brightness, while the range check below uses the raw value.
        int normalized = kind == DeviceSettingKind.BRIGHTNESS
                ? BluetoothLightController.snapBrightness(value, 5)
                : value;
        // Brightness must be 0 to 100 and every other kind 0 or 1, e.g. RING with 2 returns
        // UNAVAILABLE.
        if (kind == DeviceSettingKind.BRIGHTNESS ? (value < 0 || value >= 101) : (value < 0 || value >= 2)) {
            return DndResult.UNAVAILABLE;
        }
        // Turning ring or battery on while DND is known to be on sends nothing: HOME gets CONFIRM
        // and every other origin DND_BLOCKED. Turning them off, or a DND of null, passes this
        // check.
        if ((kind == DeviceSettingKind.RING || kind == DeviceSettingKind.BATTERY) && normalized == 1 && Intrinsics.areEqual(this.state.getDnd(), Boolean.TRUE)) {
            return origin == DndOrigin.HOME ? DndResult.CONFIRM : DndResult.DND_BLOCKED;
        }
        Integer current = getValue(kind);
        // An unknown current value always leads to a send; an equal one returns NO_CHANGE without
        // sending, e.g. ring true and value 1.
        if (current == null || current.intValue() != normalized) {
            // Brightness is sent here at once, not through pendingBrightness or the 150 wait, and
            // lastWriteTime is not updated.
            if (!sendChange(new DeviceCommand(kind, normalized))) {
                return DndResult.UNAVAILABLE;
            }
            // Local state changes only after the send succeeded.
            applyToggle(kind, normalized);
            return DndResult.ACCEPTED;
        }
        return DndResult.NO_CHANGE;
    }

    // Forced/confirm path: if DND is on and we're setting ring/battery to ON,
    // clear DND first, then enable the requested light.
    public final DndResult requestToggle(long token, DeviceSettingKind kind) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Unlike requestChange this needs a matching token, and it accepts only ring or battery.
        if (!matchesToken(token) || !CollectionsKt.listOf(DeviceSettingKind.RING, DeviceSettingKind.BATTERY).contains(kind)) {
            return DndResult.UNAVAILABLE;
        }
        if (Intrinsics.areEqual(this.state.getDnd(), Boolean.TRUE)) {
            // A failed DND write returns before anything changes. Once DND is cleared it stays
            // cleared and published even if the following write fails.
            if (!sendChange(new DeviceCommand(DeviceSettingKind.DND, 0))) {
                return DndResult.UNAVAILABLE;
            }
            this.state = this.state.copy(this.state.getToken(), this.state.isActive(), this.state.getRing(), this.state.getBattery(), this.state.getBrightness(), Boolean.FALSE, this.state.getPendingBrightness());
            publishState();
        }
        if (!sendChange(new DeviceCommand(kind, 1))) {
            return DndResult.UNAVAILABLE;
        }
        applyToggle(kind, 1);
        return DndResult.ACCEPTED;
    }

    /**
     * Updates only ring, battery, dnd or brightness. For toggles a value of 1 means on; anything
     * else means off. Brightness is stored as given.
     */
    public final void applyToggle(DeviceSettingKind kind, int value) {
        this.state = this.state.copy(this.state.getToken(), this.state.isActive(), kind == DeviceSettingKind.RING ? Boolean.valueOf(value == 1) : this.state.getRing(), kind == DeviceSettingKind.BATTERY ? Boolean.valueOf(value == 1) : this.state.getBattery(), kind == DeviceSettingKind.BRIGHTNESS ? Integer.valueOf(value) : this.state.getBrightness(), kind == DeviceSettingKind.DND ? Boolean.valueOf(value == 1) : this.state.getDnd(), this.state.getPendingBrightness());
        publishState();
    }

    // Sends the pending brightness at most once per 150 ms.
    public final void applyPendingBrightness() {
        Integer pending = this.pendingBrightness;
        if (pending == null || !this.state.isActive()) {
            return;
        }
        int level = pending.intValue();
        // Example: last write at 1000 and now 1100 gives 100, under 150, so the value stays
        // pending; at 1150 it is sent.
        if (((Number) this.now.invoke()).longValue() - this.lastWriteTime < 150L) {
            return;
        }
        // Cleared before sending, so a failed write is not retried and the state keeps the old
        // brightness.
        this.pendingBrightness = null;
        this.lastWriteTime = ((Number) this.now.invoke()).longValue();
        boolean ok = sendChange(new DeviceCommand(DeviceSettingKind.BRIGHTNESS, level));
        DeviceState deviceState = this.state;
        // The state's pending brightness becomes null, because the field was just cleared.
        this.state = deviceState.copy(deviceState.getToken(), deviceState.isActive(), deviceState.getRing(), deviceState.getBattery(), ok ? pending : deviceState.getBrightness(), deviceState.getDnd(), this.pendingBrightness);
        publishState();
    }

    public final void publishState() {
        this.publish.invoke(this.state);
    }

    public final boolean matchesToken(long token) {
        // Every token fails while the session is inactive.
        return this.state.isActive() && this.state.getToken() == token;
    }

    // A thrown exception or a null reply counts as a failed write.
    public final boolean sendChange(DeviceCommand command) {
        Boolean bool;
        try {
            bool = (Boolean) this.send.invoke(command);
        } catch (Throwable throwable) {
            bool = null;
        }
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public final Integer getValue(DeviceSettingKind kind) {
        // Toggles map true to 1, false to 0 and unknown to null, so requestChange can compare them
        // with the normalized request.
        switch (kind) {
            case RING:
                Boolean ring = this.state.getRing();
                if (ring != null) {
                    return Integer.valueOf(ring.booleanValue() ? 1 : 0);
                }
                return null;
            case BATTERY:
                Boolean battery = this.state.getBattery();
                if (battery != null) {
                    return Integer.valueOf(battery.booleanValue() ? 1 : 0);
                }
                return null;
            case BRIGHTNESS:
                return this.state.getBrightness();
            case DND:
                Boolean dnd = this.state.getDnd();
                if (dnd != null) {
                    return Integer.valueOf(dnd.booleanValue() ? 1 : 0);
                }
                return null;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
