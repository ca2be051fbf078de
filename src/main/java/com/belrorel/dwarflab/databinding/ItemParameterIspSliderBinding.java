/*
 * Binds the ISP-slider parameter item: a LinearLayout root with a title row, a
 * CamParamSliderLayout and a bottom action row. inflate creates the tree and passes it to bind,
 * which resolves six children by id one after another and builds an immutable holder. The root
 * fills both rootView and parameterContent. A missing child stops binding with a
 * NullPointerException naming its id, so a returned binding has every field non-null.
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

import com.belrorel.dwarflab.ui.widget.camera.function.CamParamSliderLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterIspSliderBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Looked up by item_bottom_action, the same id the feature-slider binding uses for its bottom
     * row.
     */
    public final LinearLayout bottomAction;

    public final CamParamSliderLayout itemIspSlider;

    public final RelativeLayout itemTopTitle;

    public final ImageView ivParameter;

    /**
     * Same object as rootView.
     */
    public final LinearLayout parameterContent;

    public final TextView tvSubtitleParameter;

    public final TextView tvTitleParameter;

    public ItemParameterIspSliderBinding(LinearLayout rootView, LinearLayout bottomAction,
            CamParamSliderLayout itemIspSlider, RelativeLayout itemTopTitle, ImageView ivParameter,
            LinearLayout parameterContent, TextView tvSubtitleParameter, TextView tvTitleParameter) {
        this.rootView = rootView;
        this.bottomAction = bottomAction;
        this.itemIspSlider = itemIspSlider;
        this.itemTopTitle = itemTopTitle;
        this.ivParameter = ivParameter;
        this.parameterContent = parameterContent;
        this.tvSubtitleParameter = tvSubtitleParameter;
        this.tvTitleParameter = tvTitleParameter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with parent supplying layout params, then attaches by hand only if
     * attachToParent is set; a null parent with attachToParent true fails in addView.
     */
    public static ItemParameterIspSliderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_parameter_isp_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemParameterIspSliderBinding bind(View rootView) {
        int viewId;
        // viewId always holds the id of the lookup in progress, so a break reports exactly that
        // child. For example, a layout lacking item_isp_slider fails after bottomAction resolves,
        // and the message names item_isp_slider.
        missingId: {
            viewId = ViewIds.item_bottom_action;
            LinearLayout bottomAction = ViewBindings.findChildViewById(rootView, viewId);
            if (bottomAction == null) {
                break missingId;
            }

            viewId = ViewIds.item_isp_slider;
            CamParamSliderLayout itemIspSlider = ViewBindings.findChildViewById(rootView, viewId);
            if (itemIspSlider == null) {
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

            // The cast comes after four lookups, so a wrong root type only shows up once those
            // children are found.
            final LinearLayout parameterContentLocal = (LinearLayout) rootView;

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

            return new ItemParameterIspSliderBinding(parameterContentLocal, bottomAction, itemIspSlider,
                    itemTopTitle, ivParameter, parameterContentLocal, tvSubtitleParameter, tvTitleParameter);
        }
        // Reached only through a break out of the labeled block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
