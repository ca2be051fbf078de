/*
 * Runnable that captures a service and a measurement event so the event can be handed to the
 * service later, on whatever thread runs it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DeferredEventTask implements Runnable {
  public final AppMeasurementDynamiteService service;
  public final zzcf event;

  public DeferredEventTask(AppMeasurementDynamiteService service, zzcf event) {
    this.service = service;
    this.event = event;
  }

  @Override
  public final void run() {
    // Both the receiver chain and the second argument are read through the service's field at run
    // time, not when the task is built.
    this.service.a_4.N().E(event, this.service.a_4.n());
  }
}
