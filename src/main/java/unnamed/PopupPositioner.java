package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import kotlin.jvm.internal.Intrinsics;

public abstract class PopupPositioner {
    public static final void showAnchored(PopupWindow popupWindow, View view, int xOffset, int yOffset) {
        Intrinsics.checkNotNullParameter(popupWindow, "<this>");
        Intrinsics.checkNotNullParameter(view, "anchorView");
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = location[1] + view.getHeight();
        // Both spaces are measured in screen pixels from the anchor's edges to the display edges.
        int spaceBelow = view.getContext().getResources().getDisplayMetrics().heightPixels - rect.bottom;
        int spaceAbove = rect.top;
        // UNSPECIFIED specs let the content report its natural size before it is shown.
        popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = popupWindow.getContentView().getMeasuredHeight();
        int measuredWidth = popupWindow.getContentView().getMeasuredWidth();
        // Show above the anchor when the popup does not fit below and there is more room above
        boolean showAbove = spaceBelow < measuredHeight && spaceAbove > spaceBelow;
        int right = rect.right;
        int left = rect.left;
        // The x offset right-aligns the popup with the anchor: a 200 px anchor and a 120 px popup
        // give 80 - xOffset. Shown above, a 300 px popup over a 48 px anchor gives y = -348 -
        // yOffset, so yOffset always pushes away from the anchor.
        popupWindow.showAsDropDown(view, (right - left) - measuredWidth - xOffset, (showAbove ? -(measuredHeight + view.getHeight()) : 0) + (showAbove ? -yOffset : yOffset), Gravity.START);
    }

    /**
     * Kotlin default-argument bridge: bit 2 resets xOff to 0 and bit 4 resets yOff to 0.
     */
    public static void showAnchored$default(PopupWindow popupWindow, View view, int xOff, int yOff, int mask, Object obj) {
        if ((mask & 2) != 0) {
            xOff = 0;
        }
        if ((mask & 4) != 0) {
            yOff = 0;
        }
        showAnchored(popupWindow, view, xOff, yOff);
    }

}
