/*
 * Overrides only smoothScrollToPosition: it builds a one-off LinearSmoothScroller with its own fit
 * rule, aims it at the position and starts it, while layout and instant scrolls stay the stock
 * linear ones.
 */
package com.belrorel.dwarflab.ui.view.camMode;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A linear layout manager whose smooth scroll brings the item to the middle of the list. */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance from the view's centre to the box's centre. With a box of
                // 0..1000 and a view at 700..900, it gives 500 - 800 = -300, which moves the view
                // 300 px back to the middle.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
