/*
 * Binds a white balance panel to typed fields: a ConstraintLayout holding a picker layout, a
 * cancel image, a RulerView and a RecyclerView. inflate creates it from layout_white_balance and
 * passes the root to bind. bind checks the four children in a fixed order and throws a
 * NullPointerException with the resource name of the first absent one. It builds the binding only
 * when all four are present.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutWhiteBalanceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found by the id item_picker_layout_white_balance; the field name differs from the id.
     */
    public final ConstraintLayout pickerLayout;

    public final ImageView ivCancelManual;

    public final RulerView rulerView;

    public final RecyclerView recyclerView;

    public LayoutWhiteBalanceBinding(@NonNull ConstraintLayout root,
            ConstraintLayout pickerLayout, ImageView ivCancelManual, RulerView rulerView,
            RecyclerView recyclerView) {
        this.root = root;
        this.pickerLayout = pickerLayout;
        this.ivCancelManual = ivCancelManual;
        this.rulerView = rulerView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWhiteBalanceBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run picker layout, cancel image, ruler view, then recycler view. id holds the id
        // of the lookup in progress, so a break reports exactly the first failure.
        missingId: {
            id = ResourceIds.item_picker_layout_white_balance;
            ConstraintLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
            if (pickerLayout == null) {
                break missingId;
            }

            id = ResourceIds.iv_cancel_manual_layout_white_balance;
            ImageView ivCancelManual = ViewBindings.findChildViewById(rootView, id);
            if (ivCancelManual == null) {
                break missingId;
            }

            id = ResourceIds.ruler_view_layout_white_balance;
            RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
                break missingId;
            }

            id = ResourceIds.rv_layout_white_balance;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Each lookup result is cast to its variable's type on assignment, and the root is
            // cast here. A view of the wrong type therefore throws ClassCastException rather than
            // reaching the message below.
            return new LayoutWhiteBalanceBinding((ConstraintLayout) rootView, pickerLayout,
                    ivCancelManual, rulerView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutWhiteBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the layout's own root; attaching to parent, which
        // must then be non-null, happens afterwards.
        View root = inflater.inflate(LayoutResourceIds.layout_white_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
