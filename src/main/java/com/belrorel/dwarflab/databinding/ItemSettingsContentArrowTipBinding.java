/*
 * Binds a row with title, content and tip texts, an arrow image and a MaterialCardView under a
 * ConstraintLayout. inflate loads the row's layout resource and passes the root to bind. bind
 * looks up the five children by id in the order card, arrow, content, tip, title. It returns a
 * binding only when all are found; otherwise it throws a NullPointerException that names the first
 * missing id.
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

public final class ItemSettingsContentArrowTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final MaterialCardView dlCardView;
    @Nullable
    public final AppCompatImageView ivArrow;
    @Nullable
    public final TextView tvContent;
    @Nullable
    public final TextView tvTip;
    @Nullable
    public final TextView tvTitle;
    /**
     * Only assigns fields and checks no arguments, so a binding built here directly may hold nulls
     * that bind would have rejected.
     */
    public ItemSettingsContentArrowTipBinding(@NonNull ConstraintLayout rootLayout,
            @Nullable MaterialCardView dlCardView, @Nullable AppCompatImageView ivArrow,
            @Nullable TextView tvContent, @Nullable TextView tvTip, @Nullable TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.dlCardView = dlCardView;
        this.ivArrow = ivArrow;
        this.tvContent = tvContent;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsContentArrowTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root the parent's layout params;
        // attaching, if asked, happens through addView and needs a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.item_settings_content_arrow_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsContentArrowTipBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.dl_card_view;
            // The card is cast to MaterialCardView, so a plain CardView with this id throws
            // ClassCastException instead of reaching the null check.
            MaterialCardView dlCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (dlCardView == null) {
                break missingId;
            }

            id = ResourceIds.iv_arrow;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = ResourceIds.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_tip;
            TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            // If tv_tip is missing and every earlier child is present, the error reports tv_tip
            // and tv_title is never looked up.
            if (tvTip == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
            return new ItemSettingsContentArrowTipBinding(((ConstraintLayout) rootView), dlCardView,
                    ivArrow, tvContent, tvTip, tvTitle);
        }
        // id holds the lookup that failed; getResourceName turns it into a readable
        // package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
