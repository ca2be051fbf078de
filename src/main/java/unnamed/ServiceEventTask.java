/*
 * Runnable that, when run, prepares the service's processor and then either clears or sets a
 * conditional property for the held event and metadata.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

public final class ServiceEventTask implements Runnable {
    public final EventService service;
    public final zzac event;
    public final zzq metadata;

    public ServiceEventTask(EventService service, zzac event, zzq metadata) {
        this.service = service;
        this.event = event;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        EventService.getProcessor(service).prepare();
        // A null from event.c.d0() chooses the clear path; any non-null value chooses set.
        if (event.c.d0() == null) {
            EventService.getProcessor(service).clearConditionalProperty(event, metadata);
        } else {
            EventService.getProcessor(service).setConditionalProperty(event, metadata);
        }
    }
}
