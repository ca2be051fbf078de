/*
 * Declares, for the data binding runtime, the typed view fields of a mosaic progress header: a
 * card, three text views and a divider view, all fixed at construction.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class LayoutTopMosaicProgressBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView carviewFov;

    @NonNull
    public final TextView tvCurrent;

    @NonNull
    public final TextView tvFov;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final View viewLine;

    public LayoutTopMosaicProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView carviewFov, TextView tvCurrent, TextView tvFov, TextView tvTotal,
            View viewLine) {
        // The superclass receives the binding component, the root and a count of observed local
        // fields; LayoutTopMosaicProgressBindingImpl passes 0 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.carviewFov = carviewFov;
        this.tvCurrent = tvCurrent;
        this.tvFov = tvFov;
        this.tvTotal = tvTotal;
        this.viewLine = viewLine;
    }
}
