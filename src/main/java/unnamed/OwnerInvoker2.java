/*
 * Each call to invoke passes the stored owner to ActivityHost.getActivity and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class OwnerInvoker2 implements Function0 {
   public final ActivityHost owner;

   public OwnerInvoker2(ActivityHost owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ActivityHost.getActivity(this.owner);
   }
}
