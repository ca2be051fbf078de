/*
 * Abstract data-binding base for the status indicator bar, holding ten views: a clock, two image
 * views, three plain views and four text views. The static inflate methods pass this layout to
 * ViewDataBinding.inflateInternal, which creates the concrete binding, and cast the result to this
 * type. The constructor's parameter order differs from the field order, so implementations must
 * pass the views by position in the constructor's order.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.textview.AppLocaleTextClock;

import unnamed.LayoutResourceIds;

public abstract class ViewStatusIndicatorBarBinding extends ViewDataBinding {
    @NonNull
    public final AppLocaleTextClock clockTime;

    @NonNull
    public final AppCompatImageView ivBattery;

    @NonNull
    public final AppCompatImageView ivSignal;

    @NonNull
    public final View viewBackground;

    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final View viewTopLine;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters are assigned by name, not by position. Reordering them without changing the
     * implementation's call would swap views that share a type, such as tvTitle and tvSubtitle.
     */
    public ViewStatusIndicatorBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View viewBackground
        , AppCompatImageView ivSignal
        , AppCompatImageView ivBattery
        , View viewTopLine
        , View viewBottomLine
        , AppLocaleTextClock clockTime
        , TextView tvTitle
        , TextView tvSubtitle
        , TextView tvLabel
        , TextView tvStatus
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.clockTime = clockTime;
        this.ivBattery = ivBattery;
        this.ivSignal = ivSignal;
        this.viewBackground = viewBackground;
        this.viewBottomLine = viewBottomLine;
        this.viewTopLine = viewTopLine;
        this.tvLabel = tvLabel;
        this.tvStatus = tvStatus;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ViewStatusIndicatorBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which stays null unless one has been
        // set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewStatusIndicatorBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the layout maps to a subclass of this binding; attachToRoot true adds
        // the inflated views to root.
        return (ViewStatusIndicatorBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutResourceIds.view_status_indicator_bar, root, attachToRoot, bindingComponent);
    }
}
