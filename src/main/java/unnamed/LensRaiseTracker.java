/*
 * Tracks a single raising flag for the astro lens. A RAISING notification sets it, and
 * resetIfComplete clears it once progress is negative or finished. setRaising and setRaisingFlag
 * both write the same field.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.MotionMotorState;
import com.belrorel.dwarflab.proto.NotifyProto;

public final class LensRaiseTracker {
   public boolean raising;

   public final void reset() {
      this.raising = false;
   }

   public final boolean isRaising() {
      return this.raising;
   }

   public final void onRaiseStatusChanged(NotifyProto.AstroLensRaiseStatus status, MotionMotorState current) {
      switch (status) {
         case ASTRO_LENS_RAISE_STATUS_RAISING:
            this.raising = true;
            break;
         // Unspecified, failed and cancelled share one check and clear the flag only while the
         // motor state is OneKeyLensRaising; in any other motor state, or for any other status,
         // the flag is left as it was.
         case ASTRO_LENS_RAISE_STATUS_UNSPECIFIED:
         case ASTRO_LENS_RAISE_STATUS_FAILED:
         case ASTRO_LENS_RAISE_STATUS_CANCELLED:
            if (current == MotionMotorState.OneKeyLensRaising) {
               this.reset();
            }
         default:
      }

   }

   public final void setRaising(boolean raising) {
      this.raising = raising;
   }

   public final void setRaisingFlag(boolean raising) {
      this.raising = raising;
   }

   // Keeps the flag only for a non-negative progress that is not yet completed.
   public final void resetIfComplete(int progress, boolean completed) {
      // For example, (50, false) keeps the flag, while (-1, false) or (100, true) clears it.
      if (progress >= 0 && !completed) {
         return;
      }

      this.reset();
   }
}
