/*
 * Connects an inflated view tree to FragmentLevelCalibrationBinding. A 21-entry id table sends
 * each view to a slot, and mapBindings builds a 22-slot array with the root at slot 0. The
 * constructor casts each slot into the superclass fields, including custom views such as
 * RtspPlayerView, PolarDpadJoystickView, LevelCalibrationReferenceLineView, SpeedGearSliderView
 * and SwitchButton. The root ConstraintLayout is kept in mboundView0. Nothing is bound by
 * expression, so after construction only the dirty flag changes.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentLevelCalibrationBindingImpl extends FragmentLevelCalibrationBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 21, with slot 0 left for the root. The table, the array size and the
        // constructor indexes must change together.
        sViewsWithIds.put(unnamed.ResourceIds.previewContainer, 1);
        sViewsWithIds.put(unnamed.ResourceIds.previewView, 2);
        sViewsWithIds.put(unnamed.ResourceIds.ivPreviewLastFrame, 3);
        sViewsWithIds.put(unnamed.ResourceIds.referenceLineOverlay, 4);
        sViewsWithIds.put(unnamed.ResourceIds.btnBack, 5);
        sViewsWithIds.put(unnamed.ResourceIds.hintBar, 6);
        sViewsWithIds.put(unnamed.ResourceIds.tvHint, 7);
        sViewsWithIds.put(unnamed.ResourceIds.btnCloseHint, 8);
        sViewsWithIds.put(unnamed.ResourceIds.anglePanel, 9);
        sViewsWithIds.put(unnamed.ResourceIds.btnIncrease, 10);
        sViewsWithIds.put(unnamed.ResourceIds.tvAngle, 11);
        sViewsWithIds.put(unnamed.ResourceIds.btnDecrease, 12);
        sViewsWithIds.put(unnamed.ResourceIds.joystickView, 13);
        sViewsWithIds.put(unnamed.ResourceIds.btnSpeedGear, 14);
        sViewsWithIds.put(unnamed.ResourceIds.buttonGroup, 15);
        sViewsWithIds.put(unnamed.ResourceIds.btnReset, 16);
        sViewsWithIds.put(unnamed.ResourceIds.btnApply, 17);
        sViewsWithIds.put(unnamed.ResourceIds.referenceLineContainer, 18);
        sViewsWithIds.put(unnamed.ResourceIds.tvReferenceLine, 19);
        sViewsWithIds.put(unnamed.ResourceIds.switchReferenceLine, 20);
        sViewsWithIds.put(unnamed.ResourceIds.speedGearSliderView, 21);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLevelCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 = 21 listed ids + 1 root slot. Inserting a view id in the middle means renumbering
        // every later slot and every index read in the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public FragmentLevelCalibrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order, not slot order: anglePanel comes
        // first from slot 9, btnApply second from slot 17. A wrong index throws ClassCastException
        // only when the types differ. The ImageButtons, LinearLayouts and TextViews share types,
        // so a wrong index among them would bind the wrong view without any error.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.belrorel.dwarflab.media.RtspPlayerView) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (com.belrorel.dwarflab.ui.fragment.setting.LevelCalibrationReferenceLineView) bindings[4]
            , (com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView) bindings[21]
            , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            );
        // The root shares the ConstraintLayout type with previewContainer, which is slot 1, so the
        // index 0 here matters.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the all-ones initializer with 0x1 and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored; the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered in the super call, this always returns false and never
        // marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under synchronized(this) pairs with invalidateAll and hasPendingBindings, so
        // none of them can see a torn long.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
