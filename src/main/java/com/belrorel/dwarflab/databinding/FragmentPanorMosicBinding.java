/*
 * Declares the views of a panorama mosaic screen for a concrete binding to fill. These are the
 * root layout, a loading image, a scroll view with a content container, and an empty-list
 * container with a placeholder text. The constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding, then keeps each view in a final field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentPanorMosicBinding extends ViewDataBinding {

        public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
        public final android.widget.ImageView ivLoading;
        public final android.widget.LinearLayout llytContent;
        public final android.widget.LinearLayout llytTaskListEmpty;
        public final androidx.core.widget.NestedScrollView scrollView;
        public final android.widget.TextView tvPlaceholder;
    public FragmentPanorMosicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ivLoading
        , android.widget.LinearLayout llytContent
        , android.widget.LinearLayout llytTaskListEmpty
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.TextView tvPlaceholder
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.rootLayout = rootLayout;
            this.ivLoading = ivLoading;
            this.llytContent = llytContent;
            this.llytTaskListEmpty = llytTaskListEmpty;
            this.scrollView = scrollView;
            this.tvPlaceholder = tvPlaceholder;
    }

}
