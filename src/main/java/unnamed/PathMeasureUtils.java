/*
 * Bridges a Kotlin default-argument call of PathMeasure.getSegment. Mask bit 8, for the fourth
 * parameter, marks startWithMoveTo as omitted, and it then becomes true. A non-null superMarker is
 * rejected with UnsupportedOperationException.
 */
package unnamed;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathMeasure;

public abstract class PathMeasureUtils {
   public static boolean getSegmentWithDefaults(PathMeasure instance, float startDistance, float stopDistance, Path destination, boolean startWithMoveTo, int defaultsMask, Object superMarker) {
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSegment");
      } else {
         if ((defaultsMask & 8) != 0) {
            startWithMoveTo = true;
         }

         return instance.getSegment(startDistance, stopDistance, destination, startWithMoveTo);
      }
   }
}
