/*
 * Declares the views of the astro guide dialog as final fields on top of ViewDataBinding; a
 * subclass supplies the views and handles binding state.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class DialogAstroGuideBinding extends ViewDataBinding {
    public final ConstraintLayout clytTitle;

    public final CircleIndicator indicator;

    public final AppCompatImageView ivCancel;

    public final TextView tvDeepSpace;

    public final TextView tvSunMoon;

    public final ViewPager viewPager;

    /**
     * Passes the binding component, root view and observed-field count to ViewDataBinding, then
     * stores the six views unchanged, with no null checks.
     */
    public DialogAstroGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clytTitle, CircleIndicator indicator, AppCompatImageView ivCancel,
        TextView tvDeepSpace, TextView tvSunMoon, ViewPager viewPager) {
      super(_bindingComponent, _root, _localFieldCount);
      this.clytTitle = clytTitle;
      this.indicator = indicator;
      this.ivCancel = ivCancel;
      this.tvDeepSpace = tvDeepSpace;
      this.tvSunMoon = tvSunMoon;
      this.viewPager = viewPager;
    }
}
