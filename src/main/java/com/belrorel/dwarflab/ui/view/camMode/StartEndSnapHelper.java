/*
 * Snaps like LinearSnapHelper, but it aligns the first item's top with the list's top and the last
 * item's bottom with the list's bottom instead of centring them.
 */
package com.belrorel.dwarflab.ui.view.camMode;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StartEndSnapHelper extends LinearSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        int itemPosition = layoutManager.getPosition(targetView);
        if (itemPosition == 0) {
            // out[1] is the vertical scroll distance. For example, a first item with its top at
            // 40px scrolls by -40 so it lands at the top.
            out[1] = -targetView.getTop();
        } else if (itemPosition == layoutManager.getItemCount() - 1) {
            out[1] = layoutManager.getHeight() - targetView.getBottom();
        }

        return out;
    }
}
