/*
 * Binds the feature-slider parameter item: a LinearLayout root holding a title row, a
 * FeatureSliderLayout, a tip area, mosaic shooting-time texts and a bottom action row. inflate
 * creates the view tree and hands it to bind, which fetches the nine required children by id in a
 * fixed order and wraps them with the root. rootView and parameterContent both reference the root
 * itself. If any child is missing, no binding is produced, and a NullPointerException names the
 * first id not found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.FeatureSliderLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterFeatureSliderBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Found under the id item_bottom_action.
     */
    public final LinearLayout bottomAction;

    public final FeatureSliderLayout itemFeatureSlider;

    public final RelativeLayout itemTopTitle;

    public final ImageView ivParameter;

    public final LinearLayout llTip;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    public final LinearLayout parameterContent;

    public final TextView tvMosaicShootingTime;

    public final TextView tvSubtitleParameter;

    public final TextView tvTitleMosaicShootingTime;

    public final TextView tvTitleParameter;

    /**
     * Takes eleven view references in field order; bind passes the root as both the first and the
     * seventh argument.
     */
    public ItemParameterFeatureSliderBinding(LinearLayout rootView, LinearLayout bottomAction,
            FeatureSliderLayout itemFeatureSlider, RelativeLayout itemTopTitle, ImageView ivParameter,
            LinearLayout llTip, LinearLayout parameterContent, TextView tvMosaicShootingTime,
            TextView tvSubtitleParameter, TextView tvTitleMosaicShootingTime,
            TextView tvTitleParameter) {
        this.rootView = rootView;
        this.bottomAction = bottomAction;
        this.itemFeatureSlider = itemFeatureSlider;
        this.itemTopTitle = itemTopTitle;
        this.ivParameter = ivParameter;
        this.llTip = llTip;
        this.parameterContent = parameterContent;
        this.tvMosaicShootingTime = tvMosaicShootingTime;
        this.tvSubtitleParameter = tvSubtitleParameter;
        this.tvTitleMosaicShootingTime = tvTitleMosaicShootingTime;
        this.tvTitleParameter = tvTitleParameter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater does not attach the root itself; it is added to parent only when attachToParent
     * is true, and in either case bind runs on it.
     */
    public static ItemParameterFeatureSliderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_parameter_feature_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemParameterFeatureSliderBinding bind(View rootView) {
        int viewId;
        // Each lookup first stores its id in viewId, so a break leaves the failing id there. For
        // example, if tv_mosaic_shooting_time is absent, the five earlier lookups and the cast
        // have already succeeded, and the message names tv_mosaic_shooting_time.
        missingId: {
            viewId = ViewIds.item_bottom_action;
            LinearLayout bottomAction = ViewBindings.findChildViewById(rootView, viewId);
            if (bottomAction == null) {
                break missingId;
            }

            viewId = ViewIds.item_feature_slider;
            FeatureSliderLayout itemFeatureSlider = ViewBindings.findChildViewById(rootView, viewId);
            if (itemFeatureSlider == null) {
                break missingId;
            }

            viewId = ViewIds.item_top_title;
            RelativeLayout itemTopTitle = ViewBindings.findChildViewById(rootView, viewId);
            if (itemTopTitle == null) {
                break missingId;
            }

            viewId = ViewIds.iv_parameter;
            ImageView ivParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (ivParameter == null) {
                break missingId;
            }

            viewId = ViewIds.ll_tip;
            LinearLayout llTip = ViewBindings.findChildViewById(rootView, viewId);
            if (llTip == null) {
                break missingId;
            }

            // The cast comes after five lookups, so missing earlier children are reported before a
            // wrong root type can show up as ClassCastException.
            final LinearLayout parameterContentLocal = (LinearLayout) rootView;

            viewId = ViewIds.tv_mosaic_shooting_time;
            TextView tvMosaicShootingTime = ViewBindings.findChildViewById(rootView, viewId);
            if (tvMosaicShootingTime == null) {
                break missingId;
            }

            viewId = ViewIds.tv_subtitle_parameter;
            TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (tvSubtitleParameter == null) {
                break missingId;
            }

            viewId = ViewIds.tv_title_mosaic_shooting_time;
            TextView tvTitleMosaicShootingTime = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTitleMosaicShootingTime == null) {
                break missingId;
            }

            viewId = ViewIds.tv_title_parameter;
            TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTitleParameter == null) {
                break missingId;
            }

            // parameterContentLocal appears twice, filling rootView and parameterContent.
            return new ItemParameterFeatureSliderBinding(parameterContentLocal, bottomAction,
                    itemFeatureSlider, itemTopTitle, ivParameter, llTip, parameterContentLocal,
                    tvMosaicShootingTime, tvSubtitleParameter, tvTitleMosaicShootingTime, tvTitleParameter);
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
