/*
 * Binds the capture screen's inflated layout to typed view fields. A static table assigns 49
 * slots: slot 0 is the root, slot 1 is an included debug-panel layout, and slots 2 to 48 hold 47
 * views found by resource id. mapBindings fills those slots from the root view, and the second
 * constructor casts each slot into the superclass's fields. The layout has no variables, and its
 * only observed field is the included panel binding. Dirty bits sit in mDirtyFlags under the
 * object's lock: invalidateAll sets 0x2 and schedules a rebind, a panel change sets 0x1, and
 * executeBindings clears the bits and forwards execution to the panel.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public class ActivityCaptureBindingImpl extends ActivityCaptureBinding {

    /**
     * Describes the included layouts for mapBindings. It is assigned once, in the static block,
     * and then only read.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 49 is the slot count and must equal the size passed to mapBindings in the first
        // constructor. Slot 0 is the root, slot 1 the included panel, and slots 2 to 48 the views
        // listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(49);
        // The layout at slot 0 includes view_guide_debug_panel, and that layout's binding goes in
        // slot 1. The three arrays are parallel, with one entry per include.
        sIncludes.setIncludes(0, 
            new String[] {"view_guide_debug_panel"},
            new int[] {1},
            new int[] {LayoutResourceIds.view_guide_debug_panel});
        // Maps each resource id to its slot so mapBindings can place views found by id. Every
        // index must be unique and below 49, or a slot would be overwritten or fall out of range.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_main_preview_layout, 2);
        sViewsWithIds.put(ResourceIds.item_preview_layout_photography, 3);
        sViewsWithIds.put(ResourceIds.item_preview_container_photography, 4);
        sViewsWithIds.put(ResourceIds.preview_layout_photography, 5);
        sViewsWithIds.put(ResourceIds.iv_preview_layout_photography, 6);
        sViewsWithIds.put(ResourceIds.iv_area_focus_point, 7);
        sViewsWithIds.put(ResourceIds.track_box_drawing, 8);
        sViewsWithIds.put(ResourceIds.view_preview_layout_photography, 9);
        sViewsWithIds.put(ResourceIds.main_preview_shooting_progress_view, 10);
        sViewsWithIds.put(ResourceIds.rGBContainerLayout, 11);
        sViewsWithIds.put(ResourceIds.surfaceSpace, 12);
        sViewsWithIds.put(ResourceIds.ivCloseCurve, 13);
        sViewsWithIds.put(ResourceIds.item_wide_angle_preview_layout_photography, 14);
        sViewsWithIds.put(ResourceIds.item_wide_angle_preview_container_photography, 15);
        sViewsWithIds.put(ResourceIds.wide_angle_preview_layout_photography, 16);
        sViewsWithIds.put(ResourceIds.iv_wide_preview_layout_photography, 17);
        sViewsWithIds.put(ResourceIds.panoPreviewGridLineView, 18);
        sViewsWithIds.put(ResourceIds.view_rectangle, 19);
        sViewsWithIds.put(ResourceIds.wide_sky_overlay, 20);
        sViewsWithIds.put(ResourceIds.galaxyContainer, 21);
        sViewsWithIds.put(ResourceIds.view_wide_angle_preview_layout_photography, 22);
        sViewsWithIds.put(ResourceIds.wide_track_box_drawing, 23);
        sViewsWithIds.put(ResourceIds.minor_preview_shooting_progress_view, 24);
        sViewsWithIds.put(ResourceIds.technique_bar, 25);
        sViewsWithIds.put(ResourceIds.flGoComposition, 26);
        sViewsWithIds.put(ResourceIds.parameter_indicator_bar, 27);
        sViewsWithIds.put(ResourceIds.device_indicator_bar, 28);
        sViewsWithIds.put(ResourceIds.item_left_action_layout_photography, 29);
        sViewsWithIds.put(ResourceIds.capture_right_control_panel, 30);
        sViewsWithIds.put(ResourceIds.zoom_lens_panel, 31);
        sViewsWithIds.put(ResourceIds.speed_gear_slider_view, 32);
        sViewsWithIds.put(ResourceIds.item_long_press_stop, 33);
        sViewsWithIds.put(ResourceIds.tv_long_press_stop, 34);
        sViewsWithIds.put(ResourceIds.dpad_joystick_view, 35);
        sViewsWithIds.put(ResourceIds.item_focus_progress_layout_photography, 36);
        sViewsWithIds.put(ResourceIds.item_stop_progress_layout_photography, 37);
        sViewsWithIds.put(ResourceIds.item_capture_status, 38);
        sViewsWithIds.put(ResourceIds.item_action_sky_finder, 39);
        sViewsWithIds.put(ResourceIds.iv_force_restart_sky_finder, 40);
        sViewsWithIds.put(ResourceIds.iv_switch_ar_visible, 41);
        sViewsWithIds.put(ResourceIds.iv_exit_sky_finder, 42);
        sViewsWithIds.put(ResourceIds.item_action_milky_way, 43);
        sViewsWithIds.put(ResourceIds.item_locate_milky_way, 44);
        sViewsWithIds.put(ResourceIds.item_confirm_milky_way, 45);
        sViewsWithIds.put(ResourceIds.item_fullscreen_progress, 46);
        sViewsWithIds.put(ResourceIds.item_cali_frame_progress, 47);
        // 48 is the highest index, which is why the slot count is 49 (0 through 48).
        sViewsWithIds.put(ResourceIds.panoCompositionLayout, 48);
    }

    /**
     * Inflation entry point. mapBindings walks the root and returns 49 entries, one per slot, each
     * a view or the included binding; the next constructor consumes them.
     */
    public ActivityCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    public ActivityCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included panel. The casts must
        // follow the superclass constructor's parameter order exactly. A slot holding a different
        // widget type fails with ClassCastException during inflation.
        super(bindingComponent, root, 1
            , (com.belrorel.dwarflab.ui.widget.capture.CaptureRightControlPanel) bindings[30]
            , (com.belrorel.dwarflab.ui.widget.capture.DeviceIndicatorBar) bindings[28]
            , (com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView) bindings[35]
            , (com.google.android.material.card.MaterialCardView) bindings[26]
            , (android.widget.FrameLayout) bindings[21]
            , (com.belrorel.dwarflab.databinding.ViewGuideDebugPanelBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[39]
            , (com.belrorel.dwarflab.ui.widget.capture.CaliFrameProgressLayout) bindings[47]
            , (com.belrorel.dwarflab.ui.widget.capture.CaptureStatusLayout) bindings[38]
            , (com.google.android.material.card.MaterialCardView) bindings[45]
            , (com.belrorel.dwarflab.ui.widget.camera.module.FocusProgressLayout) bindings[36]
            , (com.belrorel.dwarflab.ui.widget.capture.FullscreenProgressLayout) bindings[46]
            , (com.belrorel.dwarflab.ui.widget.capture.CaptureLeftControlPanel) bindings[29]
            , (com.google.android.material.card.MaterialCardView) bindings[44]
            , (com.google.android.material.card.MaterialCardView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.belrorel.dwarflab.ui.widget.camera.module.StopProgressLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (android.widget.ImageView) bindings[17]
            , (com.belrorel.dwarflab.ui.widget.capture.ShootingProgressView) bindings[10]
            , (com.belrorel.dwarflab.ui.widget.capture.ShootingProgressView) bindings[24]
            , (com.belrorel.dwarflab.ui.widget.capture.PanoCompositionLayout) bindings[48]
            , (com.belrorel.dwarflab.ui.widget.camera.module.PanoPreviewGridLineView) bindings[18]
            , (com.belrorel.dwarflab.ui.widget.capture.ParameterIndicatorBar) bindings[27]
            , (com.belrorel.dwarflab.media.RtspPlayerView) bindings[5]
            , (com.belrorel.dwarflab.ui.widget.camera.function.RGBContainerLayout) bindings[11]
            , (com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView) bindings[32]
            , (android.widget.Space) bindings[12]
            , (com.belrorel.dwarflab.ui.widget.capture.TechniqueBar) bindings[25]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView) bindings[9]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TargetRectView) bindings[19]
            , (com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView) bindings[22]
            , (com.belrorel.dwarflab.media.RtspPlayerView) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView) bindings[23]
            , (com.belrorel.dwarflab.ui.widget.capture.ZoomLensPanel) bindings[31]
            );
        // Registers the included panel binding as a child of this one. It must run after super,
        // because vgGuideDebugPanel is assigned there.
        setContainedBinding(this.vgGuideDebugPanel);
        // Clears this view's tag, which the layout used to mark it for mapping. setRootTag then
        // ties the root view to this binding so the binding can be looked up from the view.
        this.surfaceContainer.setTag(null);
        setRootTag(root);
        // Field initializers run after super, so mDirtyFlags starts as all ones at this point.
        // invalidateAll narrows it to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        vgGuideDebugPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vgGuideDebugPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        vgGuideDebugPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDebugPanel((com.belrorel.dwarflab.databinding.ViewGuideDebugPanelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 under the lock and returns true so the runtime schedules a rebind. Any other
     * field id returns false and leaves the flags unchanged.
     */
    public final boolean onChangeDebugPanel(com.belrorel.dwarflab.databinding.ViewGuideDebugPanelBinding DebugPanel, int fieldId) {
        // field id 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(vgGuideDebugPanel);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
