/*
 * Converts a whole number of dp to pixels for a view, using TypedValue.applyDimension with the
 * view's display metrics; for example, 8 dp at density 2.0 gives 16.0f.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class ViewExtensionsKt2 {
   public static final float dpToPx(View $this$dpToPx, int dp) {
      Intrinsics.checkNotNullParameter($this$dpToPx, "$this$dp");
      Resources resources = $this$dpToPx.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      // Returns an unrounded float, so callers that need whole pixels must round it themselves.
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, resources.getDisplayMetrics());
   }
}
