/*
 * Binds a row with a title, a tip text, a check image and a MaterialCardView under a
 * ConstraintLayout. inflate loads the layout resource and passes the root to bind. bind looks for
 * dl_card_view, iv_check, tv_tip and tv_title in that order. It builds a binding only when all
 * four exist; otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsContentCheckTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final MaterialCardView dlCardView;
    @Nullable
    public final AppCompatImageView ivCheck;
    @Nullable
    public final TextView tvTip;
    @Nullable
    public final TextView tvTitle;
    /**
     * Assigns the arguments without checks, so a binding built here directly may hold nulls that
     * bind would reject.
     */
    public ItemSettingsContentCheckTipBinding(@NonNull ConstraintLayout rootLayout,
            @Nullable MaterialCardView dlCardView, @Nullable AppCompatImageView ivCheck,
            @Nullable TextView tvTip, @Nullable TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.dlCardView = dlCardView;
        this.ivCheck = ivCheck;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsContentCheckTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation lets the parent supply layout params; addView then attaches when
        // asked, which requires a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.item_settings_content_check_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsContentCheckTipBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.dl_card_view;
            MaterialCardView dlCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (dlCardView == null) {
                break missingId;
            }

            id = ResourceIds.iv_check;
            // Unlike the plain ImageView cast for iv_check in ItemSettingsCheckBinding, this cast
            // requires an AppCompatImageView.
            AppCompatImageView ivCheck = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = ResourceIds.tv_tip;
            TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                // If tv_tip is missing, tv_title is never looked up and the message names tv_tip.
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout's top view is a ConstraintLayout.
            return new ItemSettingsContentCheckTipBinding(((ConstraintLayout) rootView), dlCardView,
                    ivCheck, tvTip, tvTitle);
        }
        // Reached only through a break; id still names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
