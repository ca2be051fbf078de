/*
 * Declares, for the data binding runtime, a popup binding whose only typed child is a
 * RecyclerView, assigned once in the constructor and never replaced.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PopupMediaTypeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public PopupMediaTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
