/*
 * Binds a parameter card layout whose root is a MaterialCardView, exposing two image views and two
 * text views. inflate builds the tree and calls bind, which fetches each child by id and fills an
 * immutable holder in which rootView and card are one object. Binding is all-or-nothing: the first
 * absent child stops it with a NullPointerException naming that id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterDarkBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public final MaterialCardView card;

    public final ImageView ivEnterDark;

    public final ImageView ivParameter;

    public final TextView tvSubtitleParameter;

    public final TextView tvTitleParameter;

    /**
     * Parameters run rootView, ivEnterDark, ivParameter, card, which is not field order, so keep
     * positional calls aligned with this signature.
     */
    public ItemParameterDarkBinding(MaterialCardView rootView, ImageView ivEnterDark,
            ImageView ivParameter, MaterialCardView card, TextView tvSubtitleParameter,
            TextView tvTitleParameter) {
        this.rootView = rootView;
        this.ivEnterDark = ivEnterDark;
        this.ivParameter = ivParameter;
        this.card = card;
        this.tvSubtitleParameter = tvSubtitleParameter;
        this.tvTitleParameter = tvTitleParameter;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemParameterDarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_parameter_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemParameterDarkBinding bind(View rootView) {
        int viewId;
        missingId: {
            viewId = ViewIds.iv_enter_dark;
            ImageView ivEnterDark = ViewBindings.findChildViewById(rootView, viewId);
            if (ivEnterDark == null) {
                break missingId;
            }

            viewId = ViewIds.iv_parameter;
            ImageView ivParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (ivParameter == null) {
                break missingId;
            }

            // The cast comes after the first two lookups, so a missing ivEnterDark or ivParameter
            // is reported before a wrong root type could raise ClassCastException.
            final MaterialCardView cardLocal = (MaterialCardView) rootView;

            viewId = ViewIds.tv_subtitle_parameter;
            TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (tvSubtitleParameter == null) {
                break missingId;
            }

            viewId = ViewIds.tv_title_parameter;
            TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTitleParameter == null) {
                break missingId;
            }

            // cardLocal fills both the rootView and the card slot.
            return new ItemParameterDarkBinding(cardLocal, ivEnterDark, ivParameter, cardLocal,
                    tvSubtitleParameter, tvTitleParameter);
        }
        // viewId still holds the id whose lookup came back null; if tv_subtitle_parameter is
        // absent, that is the name reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
