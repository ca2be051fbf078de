/*
 * Sharing strategy that ignores the subscriber count and always answers with the flow built from
 * SharingStartMode.START.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class EagerlySharingStarted implements SharingStarted {

   @Override
   public Flow command(StateFlow subscriptionCount) {
      return FlowKt.flowOf(SharingStartMode.START);
   }

   @Override
   public String toString() {
      return "SharingStarted.Eagerly";
   }
}
