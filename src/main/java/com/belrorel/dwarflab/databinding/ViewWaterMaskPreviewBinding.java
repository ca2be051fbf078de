/*
 * Holds typed references to the water mask preview layout: the root ConstraintLayout, an image, a
 * blurred background image and two WaterMaskText views. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and either returns a binding holding
 * all of them or throws, naming the first id it could not find. The root is stored twice, as
 * rootView and as layout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskBlurImageView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewWaterMaskPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout layout;

    public final AppCompatImageView picImage;

    public final WaterMaskBlurImageView picBackground;

    public final WaterMaskText topWaterMaskText;

    public final WaterMaskText waterMaskText;

    public ViewWaterMaskPreviewBinding(ConstraintLayout rootView,
            ConstraintLayout layout, AppCompatImageView picImage,
            WaterMaskBlurImageView picBackground,
            WaterMaskText topWaterMaskText, WaterMaskText waterMaskText) {
        this.rootView = rootView;
        this.layout = layout;
        this.picImage = picImage;
        this.picBackground = picBackground;
        this.topWaterMaskText = topWaterMaskText;
        this.waterMaskText = waterMaskText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewWaterMaskPreviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout parameters; attaching
        // happens below, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutResourceIds.view_water_mask_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewWaterMaskPreviewBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException
            // before any child lookup.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // Each lookup writes its id before searching, so a break leaves id holding the missing
            // one; e.g. if ivPic is found but ivPicBackground is not, the message names
            // ivPicBackground.
            id = ResourceIds.ivPic;
            AppCompatImageView picImage = ViewBindings.findChildViewById(rootView, id);
            if (picImage == null) {
                break missingId;
            }

            id = ResourceIds.ivPicBackground;
            WaterMaskBlurImageView picBackground = ViewBindings.findChildViewById(rootView, id);
            if (picBackground == null) {
                break missingId;
            }

            id = ResourceIds.topWaterMaskText;
            WaterMaskText topWaterMaskText = ViewBindings.findChildViewById(rootView, id);
            if (topWaterMaskText == null) {
                break missingId;
            }

            id = ResourceIds.waterMaskText;
            WaterMaskText waterMaskText = ViewBindings.findChildViewById(rootView, id);
            if (waterMaskText == null) {
                break missingId;
            }

            return new ViewWaterMaskPreviewBinding((ConstraintLayout) rootView, layout, picImage,
                    picBackground, topWaterMaskText, waterMaskText);
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
