/*
 * Edits the constraints of a ConstraintLayout's children as one batch. Each ConstraintBegin copies
 * the layout's constraints into its own ConstraintSet when it is created. Its setters change only
 * that copy, and commit writes the copy back to the layout.
 */
package com.belrorel.dwarflab.utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

/**
 * Changes the constraints of a ConstraintLayout's children: begin a ConstraintBegin, set what
 * changes, then commit applies it (animated when begun with beginWithAnim).
 */
public class ConstraintUtil {
    private final ConstraintLayout layout;

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    public ConstraintBegin beginWithAnim() {
        return new ConstraintBegin(true);
    }

    public class ConstraintBegin {
        private final ConstraintSet set = new ConstraintSet();
        private final boolean anim;

        ConstraintBegin(boolean anim) {
            this.anim = anim;
            // The copy is taken at begin time, so any change made to the layout between then and
            // commit is overwritten when the set is applied.
            set.clone(layout);
        }

        /**
         * Removes every constraint of the view from the set, so later connect calls start from
         * nothing.
         */
        public void clear(int viewId) {
            set.clear(viewId);
        }

        public void Left_toLeftOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT);
        }

        public void Top_toTopOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP);
        }

        public void setMarginLeft(int viewId, int margin) {
            set.setMargin(viewId, ConstraintSet.LEFT, margin);
        }

        public void setMarginTop(int viewId, int margin) {
            set.setMargin(viewId, ConstraintSet.TOP, margin);
        }

        public void setWidth(int viewId, int width) {
            set.constrainWidth(viewId, width);
        }

        public void setHeight(int viewId, int height) {
            set.constrainHeight(viewId, height);
        }

        public void setVisibility(int viewId, int visibility) {
            set.setVisibility(viewId, visibility);
        }

        public void commit() {
            // The transition must start before applyTo so that it records the old positions and
            // animates to the new ones.
            if (anim) TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);
        }
    }
}
