/*
 * Enum that picks how a callback is delivered: CURRENT_PAGE runs the current-page function, while
 * MAIN_ACTIVITY runs the main function when the foreground check returns true and otherwise runs
 * onExpired.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum DispatchTarget {
   CURRENT_PAGE,
   MAIN_ACTIVITY;

   @NotNull
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<DispatchTarget> getEntries() {
      return entries;
   }

   /**
    * Each call invokes exactly one of the three result functions and discards the CallbackResult
    * it returns; the foreground check runs only for MAIN_ACTIVITY.
    */
   public final void dispatch(@NotNull Function0<Boolean> appIsForeground, @NotNull Function0<CallbackResult> viaMain,
         @NotNull Function0<CallbackResult> viaCurrentPage, @NotNull Function0<CallbackResult> onExpired) {
      switch (this) {
         case CURRENT_PAGE:
            viaCurrentPage.invoke();
            return;
         case MAIN_ACTIVITY:
            // the main activity is only reachable while the app is in the foreground
            if (appIsForeground.invoke()) {
               viaMain.invoke();
               return;
            }
            onExpired.invoke();
            return;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }
}
