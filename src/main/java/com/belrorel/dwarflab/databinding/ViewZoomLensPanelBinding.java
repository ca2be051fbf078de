/*
 * Binds the zoom and lens panel, whose layout is inflated straight into a caller-supplied parent
 * so that the parent itself serves as the binding root. bind then looks up the lens selector,
 * speed control button and zoom selector by id beneath that root. It returns a binding with all
 * three, or throws for the first one that is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.roundselector.LensSelectorView;
import com.belrorel.dwarflab.ui.widget.roundselector.ZoomSelectorView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewZoomLensPanelBinding implements ViewBinding {
    public final View rootView;

    public final LensSelectorView lensSelector;

    public final AppCompatImageButton speedControlButton;

    public final ZoomSelectorView zoomSelector;

    public ViewZoomLensPanelBinding(View rootView,
            LensSelectorView lensSelector,
            AppCompatImageButton speedControlButton,
            ZoomSelectorView zoomSelector) {
        this.rootView = rootView;
        this.lensSelector = lensSelector;
        this.speedControlButton = speedControlButton;
        this.zoomSelector = zoomSelector;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewZoomLensPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A parent is required because the layout is attached to it and then bound against it;
        // null fails here with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the inflated views to parent, and its return value is
        // not needed since binding starts from parent.
        inflater.inflate(LayoutResourceIds.view_zoom_lens_panel, parent);
        return bind(parent);
    }

    public static ViewZoomLensPanelBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // id is updated before each search so the message after the block names the first
            // missing view; e.g. a missing speed_control_button leaves id at that value.
            id = ResourceIds.lens_selector;
            LensSelectorView lensSelector = ViewBindings.findChildViewById(rootView, id);
            if (lensSelector == null) {
                break missingId;
            }

            id = ResourceIds.speed_control_button;
            AppCompatImageButton speedControlButton = ViewBindings.findChildViewById(rootView, id);
            if (speedControlButton == null) {
                break missingId;
            }

            id = ResourceIds.zoom_selector;
            ZoomSelectorView zoomSelector = ViewBindings.findChildViewById(rootView, id);
            if (zoomSelector == null) {
                break missingId;
            }

            return new ViewZoomLensPanelBinding(rootView, lensSelector, speedControlButton,
                    zoomSelector);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
