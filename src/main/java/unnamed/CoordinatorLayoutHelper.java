/*
 * Connects the app bars inside a CoordinatorLayout to a refresh-layout listener. As a bar scrolls,
 * the listener learns whether the bar is fully expanded or fully scrolled away.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

public abstract class CoordinatorLayoutHelper {
    public static void attachAppBarListeners(final View view, RefreshKernel kernel, CoordinatorLayoutListener coo) {
        try {
            if (view instanceof CoordinatorLayout) {
                // This runs only when the view is a CoordinatorLayout, before its children are
                // scanned. Any other view type leaves the kernel untouched.
                kernel.f().b(false);
                ViewGroup content = (ViewGroup) view;
                // Scans direct children only, from last to first. Each AppBarLayout found gets its
                // own listener, so several bars mean several listeners.
                for (int i = content.getChildCount() - 1; i >= 0; i--) {
                    View child = content.getChildAt(i);
                    // The first flag is true when verticalOffset >= 0, meaning the bar is at its
                    // top. The second is true when offset plus total scroll range <= 0; for
                    // example, offset -200 with range 200 gives 0.
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> coo.j(verticalOffset >= 0, (verticalOffset + appBarLayout.getTotalScrollRange()) <= 0));
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure during setup, such as a ClassCastException, is only printed, so the
            // caller never sees an exception.
            e.printStackTrace();
        }
    }
}
