/*
 * Binds an OTA firmware upgrade screen to an OTAUpgradeViewModel, keeping a progress bar in step
 * with the view model's observable progress value. mapBindings fills a 22-slot array, and the
 * constructor passes it to the parent and schedules a first rebind. After that, setViewModel and
 * changes to the observed progress field set bits in mDirtyFlags. executeBindings consumes those
 * bits, re-registers the listener on the current progress field and pushes its value to the bar.
 * After construction, mDirtyFlags is only read or written inside synchronized(this) blocks,
 * because both callers and the rebind pass share it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import com.belrorel.dwarflab.ui.fragment.upgrade.OTAUpgradeViewModel;

import unnamed.ResourceIds;

@SuppressWarnings("unchecked")
public class FragmentOTAUpgradeBindingImpl extends FragmentOTAUpgradeBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 are absent from this table. Slot 0 is the root, and slot 1, the progress
        // bar, has no id entry, so mapBindings picks it up from its binding tag instead.
        sViewsWithIds.put(ResourceIds.tb_fragment_ota_upgrade, 2);
        sViewsWithIds.put(ResourceIds.item_normal_layout, 3);
        sViewsWithIds.put(ResourceIds.item_top_connect_status, 4);
        sViewsWithIds.put(ResourceIds.iv_top_connect_state, 5);
        sViewsWithIds.put(ResourceIds.tv_search_state, 6);
        sViewsWithIds.put(ResourceIds.step_view, 7);
        sViewsWithIds.put(ResourceIds.tv_search_subtitle, 8);
        sViewsWithIds.put(ResourceIds.btn_main_action, 9);
        sViewsWithIds.put(ResourceIds.item_version_up_to_date, 10);
        sViewsWithIds.put(ResourceIds.tv_version_up_to_date, 11);
        sViewsWithIds.put(ResourceIds.tv_content_version_up_to_date, 12);
        sViewsWithIds.put(ResourceIds.tv_detail_version, 13);
        sViewsWithIds.put(ResourceIds.item_firmware_version_info, 14);
        sViewsWithIds.put(ResourceIds.tv_version_content, 15);
        sViewsWithIds.put(ResourceIds.tv_upgrade_content, 16);
        sViewsWithIds.put(ResourceIds.item_download_action, 17);
        sViewsWithIds.put(ResourceIds.btn_download_now, 18);
        sViewsWithIds.put(ResourceIds.tv_upgrade_next_time, 19);
        sViewsWithIds.put(ResourceIds.item_download_state, 20);
        sViewsWithIds.put(ResourceIds.tv_downloading_tip, 21);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOTAUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public FragmentOTAUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that updateRegistration(0,
        // ...) fills with the progress field. Slot 2 is an included toolbar layout: with sIncludes
        // null it is mapped as a plain view and wrapped through
        // LayoutToolbarBackTitleBinding.bind, or passed as null if the view is absent.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.belrorel.dwarflab.ui.widget.progressbar.TextProgressBar) bindings[1]
            , (com.belrorel.dwarflab.ui.widget.stepview.StepView) bindings[7]
            , (bindings[2] != null) ? com.belrorel.dwarflab.databinding.LayoutToolbarBackTitleBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The progress bar's binding tag is cleared once mapBindings has used it to locate the
        // view.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Any of the three bits makes executeBindings
                // recompute the progress.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the binding variable id of the view model
        if (5 == variableId) {
            setViewModel((OTAUpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is stored before bit 0x2 is raised, so the scheduled executeBindings reads
     * the new value. notifyPropertyChanged(5) tells listeners on this binding that variable 5
     * changed. Passing null is accepted and later shows progress 0.
     */
    public void setViewModel(OTAUpgradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progress ObservableField, is ever registered, so any other id
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the library the change matters and a rebind should be scheduled.
     * Changes reported with a non-zero field id return false and leave the flags untouched.
     */
    public final boolean onChangeViewModelProgress(androidx.databinding.ObservableField<java.lang.Integer> ViewModelProgress, int fieldId) {
        // 0 means any property of the field changed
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
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are updating then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewModelProgress = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet = 0;
        com.belrorel.dwarflab.ui.fragment.upgrade.OTAUpgradeViewModel viewModel = mViewModel;
        java.lang.Integer viewModelProgressGet = null;

        // 0x7 covers all three bits, so a progress change, a new view model and invalidateAll all
        // lead to the same recomputation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                // This runs even when viewModelProgress is null. Swapping view models therefore
                // drops the listener on the old progress field and attaches one to the new field.
                updateRegistration(0, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
