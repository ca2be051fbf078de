package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Converts whole dp to pixels for a view's display.
 */
public abstract class ViewExtensionsKt2 {
   public static final float dpToPx(View $this$dpToPx, int dp) {
      NullChecks.checkParameterIsNotNull($this$dpToPx, "$this$dp");
      Resources resources = $this$dpToPx.getResources();
      NullChecks.checkNotNullExpressionValue(resources, "resources");
      // Unit 1 is COMPLEX_UNIT_DIP. For example, 16 dp at density 2.0 gives 32.0f, returned
      // without rounding.
      return TypedValue.applyDimension(1, (float)dp, resources.getDisplayMetrics());
   }
}
