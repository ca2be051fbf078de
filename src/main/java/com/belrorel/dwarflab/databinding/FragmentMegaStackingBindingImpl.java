/*
 * Shows shot counts and a target string from a MegaStackingVM in four text views. setViewModel
 * stores the model and sets a dirty bit. executeBindings then reads the model's result LiveData,
 * registers it as observed field 0, and copies the counts and target out of its
 * AstroMultiImageDetails. When that LiveData changes, onLiveDataChanged sets another bit so the
 * next pass reads the new value. The bits are 0x1 for the LiveData, 0x2 for the model and 0x4 for
 * a full invalidation, all read and written under the binding's lock.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackingVM;

import unnamed.IntTextBinder;

public class FragmentMegaStackingBindingImpl extends FragmentMegaStackingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 5 to 16 are listed here. Slots 1 to 4 are absent, so mapBindings fills them from
     * the views' tags rather than their ids.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 5);
        sViewsWithIds.put(unnamed.ResourceIds.tv_title, 6);
        sViewsWithIds.put(unnamed.ResourceIds.tv_tasks, 7);
        sViewsWithIds.put(unnamed.ResourceIds.iv_pre, 8);
        sViewsWithIds.put(unnamed.ResourceIds.tv_progress, 9);
        sViewsWithIds.put(unnamed.ResourceIds.seekbar, 10);
        sViewsWithIds.put(unnamed.ResourceIds.tv_time, 11);
        sViewsWithIds.put(unnamed.ResourceIds.tv_target_tip, 12);
        sViewsWithIds.put(unnamed.ResourceIds.tv_all_tip, 13);
        sViewsWithIds.put(unnamed.ResourceIds.tv_stacked_tip, 14);
        sViewsWithIds.put(unnamed.ResourceIds.tv_skipped_tip1, 15);
        sViewsWithIds.put(unnamed.ResourceIds.tv_cancel, 16);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentMegaStackingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentMegaStackingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 before the views is the count of observed local fields, matching the single
        // LiveData registered in slot 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The four bound text views and the root have their mapping tags cleared once they are
        // held in fields.
        this.tvAll.setTag(null);
        this.tvSkipped.setTag(null);
        this.tvStacked.setTag(null);
        this.tvTarget.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the -1 start value with the full-invalidation bit. It lies inside
                // the 0x7 mask, so the first pass runs the whole read path even before a model is
                // set.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted, and it is cast to MegaStackingVM, so an object of
        // another type throws ClassCastException. Any other id leaves the binding untouched and
        // returns false.
        if (5 == variableId) {
            setViewModel((MegaStackingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MegaStackingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model as changed. notifyPropertyChanged informs listeners of property 5,
            // and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot that executeBindings gives the result LiveData through
        // updateLiveDataRegistration; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((com.belrorel.dwarflab.utils.NonStickyLiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onLiveDataChanged(com.belrorel.dwarflab.utils.NonStickyLiveData result, int fieldId) {
        // Only field id 0 is handled. It sets the LiveData bit and returns true so that a rebind
        // follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step. A change that arrives while views are
        // being written therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.belrorel.dwarflab.data.bean.album.MediaItemInfo> viewModelResult = null;
        com.belrorel.dwarflab.data.bean.album.MediaItemInfo viewModelResultValue = null;
        MegaStackingVM viewModel = mViewModel;
        java.lang.String target = null;
        int shotsToStack = 0;
        int shotsStacked = 0;
        com.belrorel.dwarflab.data.bean.album.AstroMultiImageDetails astroMultiImageDetails = null;
        int shotsDepred = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.result
                    viewModelResult = viewModel.getResult();
                }
                // This is called even when viewModelResult is null, because passing null
                // unregisters slot 0. Passing a different LiveData replaces the old observation,
                // so a replaced model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelResult);

                if (viewModelResult != null) {
                    // read viewModel.result.getValue()
                    viewModelResultValue = viewModelResult.getValue();
                }

                if (viewModelResultValue != null) {
                    // read viewModel.result.getValue().astroMultiImageDetails
                    astroMultiImageDetails = viewModelResultValue.getAstroMultiImageDetails();
                }

                // A null anywhere along viewModel, result, value and details leaves the counts at
                // 0 and the target at null, and the views are written from those defaults. For
                // example, details with 120 to stack, 80 stacked and 5 skipped give tvAll 120,
                // tvStacked 80 and tvSkipped 5.
                if (astroMultiImageDetails != null) {
                    shotsToStack = astroMultiImageDetails.getShotsToStack();
                    shotsStacked = astroMultiImageDetails.getShotsStacked();
                    shotsDepred = astroMultiImageDetails.getShotsDepred();
                    target = astroMultiImageDetails.getTarget();
                }
        }
        // This uses the same mask as the read block, so views are written only in a pass that also
        // read fresh values.
        if ((dirtyFlags & 0x7L) != 0) {
            IntTextBinder.setIntText(this.tvAll, shotsToStack);
            IntTextBinder.setIntText(this.tvSkipped, shotsDepred);
            IntTextBinder.setIntText(this.tvStacked, shotsStacked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTarget, target);
        }
    }
}
