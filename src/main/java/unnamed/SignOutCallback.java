/*
 * When sign-out completes, posts a new SignOutCompleteRunnable wrapping this callback to the
 * object returned by com.google.android.gms.common.api.internal.a.n for the stored client's field
 * m.
 */
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class SignOutCallback implements BaseGmsClient.SignOutCallbacks {
   public final com.google.android.gms.common.api.internal.g apiClient;

   public SignOutCallback(com.google.android.gms.common.api.internal.g apiClient) {
      this.apiClient = apiClient;
   }

   @Override
   public final void onSignOutComplete() {
      com.google.android.gms.common.api.internal.a.n(this.apiClient.m).post(new SignOutCompleteRunnable(this));
   }
}
