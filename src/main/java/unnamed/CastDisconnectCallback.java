/*
 * Callback that finishes a pending cast disconnect task. Both outcomes pass a message to the
 * client, run the same static client hook, and then complete the held task with a Status constant.
 * They differ only in the message and in which Status is used.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class CastDisconnectCallback extends CastClientCallback {

  public final com.google.android.gms.cast.a client;
  public final TaskResultHolder resultHolder;

  public CastDisconnectCallback(com.google.android.gms.cast.a client, TaskResultHolder resultHolder) {
    super(null);
    this.client = client;
    this.resultHolder = resultHolder;
  }

  @Override
  public final void onError(int statusCode) {
    // The error code is formatted into the message as %d.
    com.google.android.gms.cast.a.z(this.client).a("onError: %d", Integer.valueOf(statusCode));
    com.google.android.gms.cast.a.A(this.client);
    TaskResults.complete(Status.h, this.resultHolder);
  }

  @Override
  public final void onDisconnected() {
    com.google.android.gms.cast.a.z(this.client).a("onDisconnected");
    com.google.android.gms.cast.a.A(this.client);
    TaskResults.complete(Status.f, this.resultHolder);
  }
}
