/*
 * Holds the views of the star-search filter time layout, together with a nested binding for its
 * button row, in final fields that the constructor sets after initialising the base
 * ViewDataBinding. A subclass resolves each value before passing it in, so the fields stay fixed
 * for the binding's lifetime.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;

public abstract class FragmentStarSearchFilterTimeBinding extends ViewDataBinding {
    /**
     * This is a binding object for an included layout rather than a view; the subclass passes null
     * when that layout's root view was not found.
     */
    public final HolderCommonDialogTwoButtonBinding buttonLayout;
    public final CalendarSectionView calendarSectionView;
    public final Group groupCurrentTime;
    public final FrameLayout lineCurrentTime;
    public final AppCompatTextView tvCurrentTime;
    public final AppCompatTextView tvUtc;

    public FragmentStarSearchFilterTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HolderCommonDialogTwoButtonBinding buttonLayout
        , CalendarSectionView calendarSectionView
        , Group groupCurrentTime
        , FrameLayout lineCurrentTime
        , AppCompatTextView tvCurrentTime
        , AppCompatTextView tvUtc
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.calendarSectionView = calendarSectionView;
        this.groupCurrentTime = groupCurrentTime;
        this.lineCurrentTime = lineCurrentTime;
        this.tvCurrentTime = tvCurrentTime;
        this.tvUtc = tvUtc;
    }
}
