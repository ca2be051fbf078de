/*
 * Runnable that hands an event to its owner's dispatcher. It always calls prepare first, then
 * routes the event to handleEmpty when event.c.d0() is null and to handle otherwise.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzac;

public final class EventDispatchTask implements Runnable {
    public final EventOwner owner;
    public final zzac event;

    public EventDispatchTask(EventOwner owner, zzac event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        EventOwner.getDispatcher(this.owner).prepare();
        if (this.event.c.d0() == null) {
            EventOwner.getDispatcher(this.owner).handleEmpty(this.event);
        } else {
            EventOwner.getDispatcher(this.owner).handle(this.event);
        }
    }
}
