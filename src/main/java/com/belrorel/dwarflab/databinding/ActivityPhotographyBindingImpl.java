/*
 * Concrete binding for the photography layout. It maps 67 view ids to numbered slots, collects the
 * views from the inflated root into a 68-slot array, and passes each slot, cast to its view type,
 * into the parent constructor. After construction it binds no expressions. Its only state is
 * mDirtyFlags, which invalidateAll sets and executeBindings clears, and the only variable it
 * accepts is the view model. A new view needs a new slot in the static map, a larger size passed
 * to mapBindings, and the cast slot at the matching parameter position.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ViewIds;

public class ActivityPhotographyBindingImpl extends ActivityPhotographyBinding  {

    /**
     * Passed to mapBindings as null, so no included-layout descriptions take part in collecting
     * views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array. Slots run 1 to 67 with no gaps
     * or repeats, and slot 0 is not in the map.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These numbers must agree with the indexes the second constructor casts. For example,
        // ViewIds.tv_temperature goes to 30 and bindings[30] becomes temperatureText. Renumbering
        // one side alone either fails a cast at construction or silently swaps two views of one
        // type.
        sViewsWithIds.put(ViewIds.item_main_preview_layout, 1);
        sViewsWithIds.put(ViewIds.item_preview_layout_photography, 2);
        sViewsWithIds.put(ViewIds.item_preview_container_photography, 3);
        sViewsWithIds.put(ViewIds.preview_layout_photography, 4);
        sViewsWithIds.put(ViewIds.iv_preview_layout_photography, 5);
        sViewsWithIds.put(ViewIds.iv_area_focus_point, 6);
        sViewsWithIds.put(ViewIds.track_box_drawing, 7);
        sViewsWithIds.put(ViewIds.track_box_track, 8);
        sViewsWithIds.put(ViewIds.view_preview_layout_photography, 9);
        sViewsWithIds.put(ViewIds.item_action_layout_photography, 10);
        sViewsWithIds.put(ViewIds.item_left_action_layout_photography, 11);
        sViewsWithIds.put(ViewIds.item_left_guide_layout_photography, 12);
        sViewsWithIds.put(ViewIds.item_wide_angle_preview_layout_photography, 13);
        sViewsWithIds.put(ViewIds.item_wide_angle_preview_container_photography, 14);
        sViewsWithIds.put(ViewIds.wide_angle_preview_layout_photography, 15);
        sViewsWithIds.put(ViewIds.iv_wide_preview_layout_photography, 16);
        sViewsWithIds.put(ViewIds.view_rectangle, 17);
        sViewsWithIds.put(ViewIds.view_wide_angle_preview_layout_photography, 18);
        sViewsWithIds.put(ViewIds.wide_track_box_drawing, 19);
        sViewsWithIds.put(ViewIds.rv_planet_layout_ex_cam, 20);
        sViewsWithIds.put(ViewIds.item_direction_control_layout_photography, 21);
        sViewsWithIds.put(ViewIds.item_control_layout_photography, 22);
        sViewsWithIds.put(ViewIds.iv_speed_gear, 23);
        sViewsWithIds.put(ViewIds.item_root_center_layout_photography, 24);
        sViewsWithIds.put(ViewIds.bottom_guide_line_left_right_status, 25);
        sViewsWithIds.put(ViewIds.top_guide_line_root_center_layout_photography, 26);
        sViewsWithIds.put(ViewIds.bottom_guide_line_root_center_layout_photography, 27);
        sViewsWithIds.put(ViewIds.astro_left_top_status_layout, 28);
        sViewsWithIds.put(ViewIds.item_function_layout_photography, 29);
        sViewsWithIds.put(ViewIds.tv_temperature, 30);
        sViewsWithIds.put(ViewIds.bat_clyt, 31);
        sViewsWithIds.put(ViewIds.batView, 32);
        sViewsWithIds.put(ViewIds.iv_charge, 33);
        sViewsWithIds.put(ViewIds.tv_battery_value, 34);
        sViewsWithIds.put(ViewIds.item_micro_sd_card_layout_ex_cam, 35);
        sViewsWithIds.put(ViewIds.sdcard_view, 36);
        sViewsWithIds.put(ViewIds.tv_sdcard_capacity, 37);
        sViewsWithIds.put(ViewIds.iv_wifi_connect, 38);
        sViewsWithIds.put(ViewIds.item_host_node_fragment_home, 39);
        sViewsWithIds.put(ViewIds.iv_host_node_layout_ex_cam, 40);
        sViewsWithIds.put(ViewIds.iv_host_explain_expand, 41);
        sViewsWithIds.put(ViewIds.iv_curves, 42);
        sViewsWithIds.put(ViewIds.item_rgb_container, 43);
        sViewsWithIds.put(ViewIds.item_tele_progress_layout_photography, 44);
        sViewsWithIds.put(ViewIds.item_capture_raw_layout_photography, 45);
        sViewsWithIds.put(ViewIds.item_record_time_layout_photography, 46);
        sViewsWithIds.put(ViewIds.item_time_lapse_record_time_layout_photography, 47);
        sViewsWithIds.put(ViewIds.item_burst_progress_layout_photography, 48);
        sViewsWithIds.put(ViewIds.item_panorama_progress_layout_photography, 49);
        sViewsWithIds.put(ViewIds.item_wide_progress_layout_photography, 50);
        sViewsWithIds.put(ViewIds.item_wide_capture_raw_layout_photography, 51);
        sViewsWithIds.put(ViewIds.item_wide_record_time_layout_photography, 52);
        sViewsWithIds.put(ViewIds.item_wide_time_lapse_record_time_layout_photography, 53);
        sViewsWithIds.put(ViewIds.item_wide_burst_progress_layout_photography, 54);
        sViewsWithIds.put(ViewIds.item_progress_layout_photography, 55);
        sViewsWithIds.put(ViewIds.dark_frame_guide_guideline_top, 56);
        sViewsWithIds.put(ViewIds.dark_frame_guide_guideline_bottom, 57);
        sViewsWithIds.put(ViewIds.item_dark_frame_guide_layout_photography, 58);
        sViewsWithIds.put(ViewIds.item_dark_frame_list_layout_photography, 59);
        sViewsWithIds.put(ViewIds.item_dark_frame_shooting_layout_photography, 60);
        sViewsWithIds.put(ViewIds.item_astro_go_live_layout_photography, 61);
        sViewsWithIds.put(ViewIds.item_stop_progress_layout_photography, 62);
        sViewsWithIds.put(ViewIds.item_asltas_goto_todo_layout, 63);
        sViewsWithIds.put(ViewIds.item_focus_progress_layout_photography, 64);
        sViewsWithIds.put(ViewIds.item_cam_focus_layout_photography, 65);
        sViewsWithIds.put(ViewIds.tv_long_press_stop, 66);
        sViewsWithIds.put(ViewIds.bsv_speed_gear, 67);
    }

    /**
     * Starts at -1 (every bit set) and is replaced by 0x2 in the constructor's invalidateAll; any
     * nonzero value counts as a pending binding. Every later read and write happens inside
     * synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * Sizes the array at 68 so indexes 0 through 67 exist, one more than the highest slot in
     * sViewsWithIds; the collected array goes to the second constructor.
     */
    public ActivityPhotographyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. It passes 0 as the local field count, then each slot cast to
     * its field's type in the parent constructor's parameter order, from bindings[28] for
     * astroLeftTopStatus to bindings[19] for wideTrackBoxDrawing.
     */
    public ActivityPhotographyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstroLeftTopStatusLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (com.belrorel.dwarflab.ui.widget.BatView) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView) bindings[67]
            , (androidx.constraintlayout.widget.Guideline) bindings[57]
            , (androidx.constraintlayout.widget.Guideline) bindings[56]
            , (android.widget.FrameLayout) bindings[10]
            , (com.belrorel.dwarflab.ui.widget.AtlasGotoTodoLayout) bindings[63]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstronomyGoLiveLayout) bindings[61]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.burst.BurstProgressLayout) bindings[48]
            , (com.belrorel.dwarflab.ui.widget.camera.control.CamFocusControlLayout) bindings[65]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstroProgressLayout) bindings[45]
            , (com.belrorel.dwarflab.ui.widget.camera.control.RightActionLayout) bindings[22]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameGuideLayout) bindings[58]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameListLayout) bindings[59]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameShootingLayout) bindings[60]
            , (com.belrorel.dwarflab.ui.widget.camera.motion.DirectionalControlLayout) bindings[21]
            , (com.belrorel.dwarflab.ui.widget.camera.module.FocusProgressLayout) bindings[64]
            , (com.belrorel.dwarflab.ui.widget.camera.function.CamFunctionLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[39]
            , (com.belrorel.dwarflab.ui.widget.camera.action.LeftActionLayout) bindings[11]
            , (com.belrorel.dwarflab.ui.widget.camera.action.LeftDarkFrameGuideActionLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[35]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.panorama.PanoramaProgressLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.record.RecordTimeLayout) bindings[46]
            , (com.belrorel.dwarflab.ui.widget.camera.function.RGBContainerLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.belrorel.dwarflab.ui.widget.camera.module.StopProgressLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.timelapse.TimeLapseRecordTimeLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.burst.BurstProgressLayout) bindings[54]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstroProgressLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.record.RecordTimeLayout) bindings[52]
            , (com.belrorel.dwarflab.ui.widget.camera.mode.timelapse.TimeLapseRecordTimeLayout) bindings[53]
            , (com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView) bindings[6]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[38]
            , (com.belrorel.dwarflab.media.RtspPlayerView) bindings[4]
            , (com.belrorel.dwarflab.ui.widget.camera.motion.RockerView) bindings[20]
            , (com.belrorel.dwarflab.ui.widget.SdcardView) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView) bindings[7]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView) bindings[9]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TargetRectView) bindings[17]
            , (com.belrorel.dwarflab.ui.widget.camera.module.PreviewBorderView) bindings[18]
            , (com.belrorel.dwarflab.media.RtspPlayerView) bindings[15]
            , (com.belrorel.dwarflab.ui.widget.camera.module.TrackBoxView) bindings[19]
            );
        // rootLayout (slot 0) has its tag cleared once the views are collected; setRootTag then
        // attaches this binding to the root view that was passed in.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true from
        // the end of construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so earlier flag bits are dropped. Besides 0 and the
                // initial -1, 0x2 is the only value this class ever stores.
                mDirtyFlags = 0x2L;
        }
        // Asks the framework for a rebind after leaving the synchronized block, so the lock is not
        // held during the request.
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has run, since only executeBindings
     * sets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for id 5; any other id leaves the binding untouched and returns false. A
     * non-null variable that is not a PhotographyViewModel throws ClassCastException at the cast,
     * and null clears the view model.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of the view model variable
        if (5 == variableId) {
            setViewModel((com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; it neither sets mDirtyFlags nor requests a rebind.
     */
    public void setViewModel(@Nullable com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Returns false for every field, matching the 0 local fields passed to the parent, so no
     * observable ever marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flags and writes to no view, so its only effect is ending the pending state
     * that hasPendingBindings reports.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
