/*
 * Binds the inflated atlas layout to typed view references and runs the data-binding dirty-flag
 * cycle without binding any expressions. The two-argument constructor calls mapBindings with the
 * static id table to gather 79 views into an array. The array constructor then casts each slot to
 * its widget class and passes the views up to ActivityAtlasBinding. Finally invalidateAll marks
 * the binding dirty and requestRebind schedules executeBindings, which only clears the flag, while
 * hasPendingBindings reads that flag under the same lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ActivityAtlasBindingImpl extends ActivityAtlasBinding {

    /**
     * No included layouts are declared, so mapBindings receives null here and resolves no nested
     * bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slots run from 1 to 78 with
     * no gaps, and slot 0 is left for the tagged root view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, the view whose id is ResourceIds.gl_surface_view lands in bindings[1],
        // which the array constructor casts to GLSurfaceView. Renumbering a slot here means moving
        // the matching cast below as well.
        sViewsWithIds.put(ResourceIds.gl_surface_view, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        sViewsWithIds.put(ResourceIds.constraintLayout, 3);
        sViewsWithIds.put(ResourceIds.iv_search, 4);
        sViewsWithIds.put(ResourceIds.iv_mosaic, 5);
        sViewsWithIds.put(ResourceIds.ivMosaicScale, 6);
        sViewsWithIds.put(ResourceIds.ivTogetherTake, 7);
        sViewsWithIds.put(ResourceIds.iv_auto_snap, 8);
        sViewsWithIds.put(ResourceIds.msl_top_guideline, 9);
        sViewsWithIds.put(ResourceIds.iv_mosaic_top_guideline, 10);
        sViewsWithIds.put(ResourceIds.msl_top_barrier, 11);
        sViewsWithIds.put(ResourceIds.msl_activity_atlas, 12);
        sViewsWithIds.put(ResourceIds.layout_preview_frame_switch_row, 13);
        sViewsWithIds.put(ResourceIds.tv_title_preview_frame, 14);
        sViewsWithIds.put(ResourceIds.switch_preview_frame, 15);
        sViewsWithIds.put(ResourceIds.layout_preview_frame_device_row, 16);
        sViewsWithIds.put(ResourceIds.tv_preview_frame_device_title, 17);
        sViewsWithIds.put(ResourceIds.tv_preview_frame_device_value, 18);
        sViewsWithIds.put(ResourceIds.layout_preview_frame_camera_row, 19);
        sViewsWithIds.put(ResourceIds.tv_type_preview_frame, 20);
        sViewsWithIds.put(ResourceIds.tv_preview_frame_camera_value, 21);
        sViewsWithIds.put(ResourceIds.cl_compass, 22);
        sViewsWithIds.put(ResourceIds.iv_function_activity_atlas, 23);
        sViewsWithIds.put(ResourceIds.tv_fov_activity_atlas, 24);
        sViewsWithIds.put(ResourceIds.tv_time_tip, 25);
        sViewsWithIds.put(ResourceIds.cv_time, 26);
        sViewsWithIds.put(ResourceIds.tv_time, 27);
        sViewsWithIds.put(ResourceIds.statusBar, 28);
        sViewsWithIds.put(ResourceIds.coordinator, 29);
        sViewsWithIds.put(ResourceIds.bottom_sheet, 30);
        sViewsWithIds.put(ResourceIds.item_star_info, 31);
        sViewsWithIds.put(ResourceIds.sheetHead, 32);
        sViewsWithIds.put(ResourceIds.headMosaic, 33);
        sViewsWithIds.put(ResourceIds.mosaicPanelView, 34);
        sViewsWithIds.put(ResourceIds.headTogether, 35);
        sViewsWithIds.put(ResourceIds.togetherLayout, 36);
        sViewsWithIds.put(ResourceIds.headAtlas, 37);
        sViewsWithIds.put(ResourceIds.bottom_bar_arrow, 38);
        sViewsWithIds.put(ResourceIds.item_header_star_info, 39);
        sViewsWithIds.put(ResourceIds.cv_icon, 40);
        sViewsWithIds.put(ResourceIds.item_star_info_icon, 41);
        sViewsWithIds.put(ResourceIds.iv_star, 42);
        sViewsWithIds.put(ResourceIds.iv_star_info_icon, 43);
        sViewsWithIds.put(ResourceIds.tv_star_info_name, 44);
        sViewsWithIds.put(ResourceIds.llyt_angle, 45);
        sViewsWithIds.put(ResourceIds.iv_star_info_angle, 46);
        sViewsWithIds.put(ResourceIds.tv_star_info_angle, 47);
        sViewsWithIds.put(ResourceIds.tv_filter, 48);
        sViewsWithIds.put(ResourceIds.iv_star_goto, 49);
        sViewsWithIds.put(ResourceIds.iv_go_to_setting, 50);
        sViewsWithIds.put(ResourceIds.line_star_info, 51);
        sViewsWithIds.put(ResourceIds.scroll_view, 52);
        sViewsWithIds.put(ResourceIds.llyt_add_schedule, 53);
        sViewsWithIds.put(ResourceIds.clyt_target_detail, 54);
        sViewsWithIds.put(ResourceIds.reservation_view, 55);
        sViewsWithIds.put(ResourceIds.tv_sunset, 56);
        sViewsWithIds.put(ResourceIds.tv_sunrise, 57);
        sViewsWithIds.put(ResourceIds.item_star_info_type, 58);
        sViewsWithIds.put(ResourceIds.tv_star_info_type_title, 59);
        sViewsWithIds.put(ResourceIds.tv_star_info_type, 60);
        sViewsWithIds.put(ResourceIds.item_star_info_constellation, 61);
        sViewsWithIds.put(ResourceIds.tv_star_info_constellation_title, 62);
        sViewsWithIds.put(ResourceIds.tv_star_info_constellation, 63);
        sViewsWithIds.put(ResourceIds.item_star_info_az_alt, 64);
        sViewsWithIds.put(ResourceIds.tv_star_info_az_alt_title, 65);
        sViewsWithIds.put(ResourceIds.tv_star_info_az_alt, 66);
        sViewsWithIds.put(ResourceIds.item_star_info_ra_dec, 67);
        sViewsWithIds.put(ResourceIds.tv_star_info_ra_dec_title, 68);
        sViewsWithIds.put(ResourceIds.tv_star_info_ra_dec, 69);
        sViewsWithIds.put(ResourceIds.item_star_info_vmag, 70);
        sViewsWithIds.put(ResourceIds.tv_star_info_vmag_title, 71);
        sViewsWithIds.put(ResourceIds.tv_star_info_vmag, 72);
        sViewsWithIds.put(ResourceIds.item_star_info_elongation, 73);
        sViewsWithIds.put(ResourceIds.tv_star_info_elongation_title, 74);
        sViewsWithIds.put(ResourceIds.tv_star_info_elongation, 75);
        sViewsWithIds.put(ResourceIds.item_star_info_also_known_as, 76);
        sViewsWithIds.put(ResourceIds.tv_star_info_also_known_as_title, 77);
        sViewsWithIds.put(ResourceIds.tv_star_info_also_known_as, 78);
    }
    /**
     * The root FrameLayout, read from bindings[0]. It is kept on this class because the superclass
     * call passes only slots 1 to 78.
     */
    public final android.widget.FrameLayout mboundView0;

    /**
     * Entry point used with an inflated root: builds the views array from root, then delegates to
     * the array constructor.
     */
    public ActivityAtlasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 79 is one more than the highest slot in sViewsWithIds (78), so every mapped
        // slot fits and slot 0 is free for the root. Adding a view with slot 79 would need this
        // number raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the exact class of the view at that id. If the layout changes a view's
     * class without a matching change here, construction fails with ClassCastException.
     */
    public ActivityAtlasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has a
        // field to react to.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[38]
            , (com.google.android.material.card.MaterialCardView) bindings[30]
            , (com.belrorel.dwarflab.ui.widget.atlas.CompassLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[29]
            , (com.google.android.material.card.MaterialCardView) bindings[40]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.opengl.GLSurfaceView) bindings[1]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[73]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[51]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[45]
            , (com.belrorel.dwarflab.ui.widget.atlas.AstronomicalMosaicPanelView) bindings[34]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.belrorel.dwarflab.ui.widget.ReservationView) bindings[55]
            , (androidx.core.widget.NestedScrollView) bindings[52]
            , (android.widget.FrameLayout) bindings[32]
            , (com.belrorel.dwarflab.ui.widget.FitSystemView) bindings[28]
            , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[15]
            , (com.belrorel.dwarflab.ui.widget.atlas.AstronomicalTogetherPanelView) bindings[36]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's binding tag now that mapBindings has used it to place the root in slot
        // 0.
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, because it schedules a rebind that may use
        // this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value. Any nonzero value is enough, because
                // hasPendingBindings tests only for nonzero and executeBindings resets the flag to
                // 0.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the framework instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flag,
        // so it never sees a half-finished update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so no field change can make a rebind necessary.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout binds no expressions, so a pass has nothing to apply and only marks the binding
     * clean. After it, hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
