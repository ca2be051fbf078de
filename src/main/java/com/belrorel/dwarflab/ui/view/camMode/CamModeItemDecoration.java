/*
 * Pads a vertical RecyclerView so its first and last items can sit in the middle of the list, with
 * no gap between the other items. The padding is half the space left after a 100dp item is placed
 * in the list's height. It is recomputed only when the list or item height changes, and it is
 * applied as layout margins on the end items.
 */
package com.belrorel.dwarflab.ui.view.camMode;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.utils.picture.DisplayUtils;

public class CamModeItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "CamModeItemDecoration";
    /**
     * Last seen list and item heights, used to skip the margin calculation when neither has
     * changed.
     */
    private int parentHeight = 0;
    private int viewHeight = 0;
    private int mTopPageVisibleMargin;
    private int mPageMargin = 0;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: a 1000px list with 100dp equal to 300px gives (1000 - 300) / 2 = 350px of
        // margin.
        if (parent.getHeight() != parentHeight || view.getHeight() != viewHeight) {
            parentHeight = parent.getHeight();
            viewHeight = view.getHeight();

            // Margin that centres a 100dp item vertically in the RecyclerView
            mTopPageVisibleMargin = (parent.getHeight() - DisplayUtils.dp2Px(100)) / 2;
            Log.d(TAG, "getItemOffsets mTopPageVisibleMargin: " + mTopPageVisibleMargin + ", height: " + parent.getHeight() + ", itemHeight: " + DisplayUtils.dp2Px(100) + ", itemHeight: " + view.getHeight());
        }

        int pos = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter().getItemCount();
        // Middle items get mPageMargin, which stays 0. A single item is both first and last, so it
        // gets the margin on both sides.
        int top = pos == 0 ? mTopPageVisibleMargin : mPageMargin;
        int bottom = pos == (childCount - 1) ? mTopPageVisibleMargin : mPageMargin;

        // The spacing is set as layout margins, while super leaves outRect at zero.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.setMargins(0, top, 0, bottom);
        view.setLayoutParams(params);
        super.getItemOffsets(outRect, view, parent, state);
    }

    public int dtDistance(RecyclerView recyclerView, View target) {
        int parentHeight;
        // Before layout the height is 0, so the measured height is used instead.
        if (recyclerView.getHeight() != 0) {
            parentHeight = recyclerView.getHeight();
        } else {
            parentHeight = recyclerView.getMeasuredHeight();
        }

        int width = target.getMeasuredWidth();
        int height = target.getHeight();

        // Offset from the list's top that centres target. For example, 1000px and 300px give 500 -
        // 150 = 350.
        return parentHeight / 2 - height / 2;
    }

    public int getFirstTopMargin() {
        return mTopPageVisibleMargin;
    }
}
