/*
 * Binds a merge-style capture-button layout. inflate adds the layout's children straight into a
 * required parent and then binds against that parent, so the parent itself becomes the binding's
 * root. bind looks up seven child views by id in a fixed order, and stops at the first one that is
 * missing. It then throws with that view's resource name, so a partial binding is never returned.
 * The constructor only stores the views it is given.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.capture.ExposureCircleRingView;
import com.belrorel.dwarflab.ui.widget.capture.ExposureTeethRingView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewMainCaptureButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ExposureCircleRingView ecvLongPress;

    @NonNull
    public final ExposureCircleRingView exposureCircleView;

    @NonNull
    public final ExposureTeethRingView exposureTeethRingView;

    @NonNull
    public final ImageView ivCenterBackground;

    @NonNull
    public final ImageView ivForeground;

    @NonNull
    public final ImageView ivLongTouch;

    @NonNull
    public final ImageView ivOuterBackground;

    /**
     * The stored views are final, so a binding always reflects the view tree it was created from.
     */
    public ViewMainCaptureButtonBinding(@NonNull View rootView,
            @NonNull ExposureCircleRingView ecvLongPress,
            @NonNull ExposureCircleRingView exposureCircleView,
            @NonNull ExposureTeethRingView exposureTeethRingView,
            @NonNull ImageView ivCenterBackground, @NonNull ImageView ivForeground,
            @NonNull ImageView ivLongTouch, @NonNull ImageView ivOuterBackground) {
        this.rootView = rootView;
        this.ecvLongPress = ecvLongPress;
        this.exposureCircleView = exposureCircleView;
        this.exposureTeethRingView = exposureTeethRingView;
        this.ivCenterBackground = ivCenterBackground;
        this.ivForeground = ivForeground;
        this.ivLongTouch = ivLongTouch;
        this.ivOuterBackground = ivOuterBackground;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent flag because the inflated children have no single root of their
     * own; they always go into the parent.
     */
    @NonNull
    public static ViewMainCaptureButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Annotations are not checked at runtime, so this explicit test turns a null parent into
        // an immediate error.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the children to it. Its return
        // value is not used, because bind works on the parent.
        inflater.inflate(LayoutResourceIds.view_main_capture_button, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewMainCaptureButtonBinding bind(@NonNull View rootView) {
        // The id variable always holds the most recently tried id, so the failure path can name
        // the view that was missing.
        int id;
        // Any failed lookup breaks out of this labeled block with the id still set, and so skips
        // the return.
        missingId: {
            id = ResourceIds.ecv_long_press;
            // findChildViewById searches the root's descendants, so the views may be nested at any
            // depth.
            ExposureCircleRingView ecvLongPress = ViewBindings.findChildViewById(rootView, id);
            if (ecvLongPress == null) {
                break missingId;
            }

            id = ResourceIds.exposure_circle_view;
            ExposureCircleRingView exposureCircleView = ViewBindings.findChildViewById(rootView, id);
            if (exposureCircleView == null) {
                break missingId;
            }

            id = ResourceIds.exposure_teeth_ring_view;
            ExposureTeethRingView exposureTeethRingView = ViewBindings.findChildViewById(rootView, id);
            if (exposureTeethRingView == null) {
                break missingId;
            }

            id = ResourceIds.iv_center_background;
            ImageView ivCenterBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivCenterBackground == null) {
                break missingId;
            }

            id = ResourceIds.iv_foreground;
            ImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
            if (ivForeground == null) {
                break missingId;
            }

            id = ResourceIds.iv_long_touch;
            ImageView ivLongTouch = ViewBindings.findChildViewById(rootView, id);
            if (ivLongTouch == null) {
                break missingId;
            }

            id = ResourceIds.iv_outer_background;
            ImageView ivOuterBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivOuterBackground == null) {
                break missingId;
            }

            // This is reached only when all seven lookups succeed.
            return new ViewMainCaptureButtonBinding(rootView, ecvLongPress, exposureCircleView,
                    exposureTeethRingView, ivCenterBackground, ivForeground, ivLongTouch,
                    ivOuterBackground);
        }
        // Converts the failing id into its resource name for the message. For example, a missing
        // iv_foreground is reported by that name rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a layout without a required child fails at bind time, not later when
        // a null field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
