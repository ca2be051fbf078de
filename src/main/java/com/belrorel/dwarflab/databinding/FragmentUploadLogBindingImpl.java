/*
 * Links a ScrollView-rooted layout to an UploadLogViewModel, with its email ObservableField as the
 * one observed value. Three dirty bits drive each pass: setModel (or setVariable with id 5) sets
 * 0x2, a change reported by the registered email field sets 0x1, and invalidateAll sets 0x4.
 * executeBindings takes and clears the bits under the lock. If any bit was set, it re-registers
 * the current model's email field as local observable 0, reads its string and writes it to q. The
 * other 25 mapped views are only cast into superclass fields by the array constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

/**
 * Binds the email field of UploadLogViewModel to q. Every other view is only exposed as a
 * reference.
 */
public class FragmentUploadLogBindingImpl extends FragmentUploadLogBinding  {

    /**
     * No included layouts, so mapBindings fills no include slots.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots start at 2 because slot 0 is the ScrollView root and slot 1 is q. q
        // has no entry here; it is reached through its layout tag, which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_top_bar, 2);
        sViewsWithIds.put(ResourceIds.iv_back, 3);
        sViewsWithIds.put(ResourceIds.clt_view1, 4);
        sViewsWithIds.put(ResourceIds.clt_type, 5);
        sViewsWithIds.put(ResourceIds.tv_title, 6);
        sViewsWithIds.put(ResourceIds.tv_type, 7);
        sViewsWithIds.put(ResourceIds.line_view, 8);
        sViewsWithIds.put(ResourceIds.tv_title_log, 9);
        sViewsWithIds.put(ResourceIds.tv_size, 10);
        sViewsWithIds.put(ResourceIds.line_view2, 11);
        sViewsWithIds.put(ResourceIds.clt_email, 12);
        sViewsWithIds.put(ResourceIds.tv_title_email, 13);
        sViewsWithIds.put(ResourceIds.clt_date, 14);
        sViewsWithIds.put(ResourceIds.tv_title_date, 15);
        sViewsWithIds.put(ResourceIds.tv_date, 16);
        sViewsWithIds.put(ResourceIds.clyt_description, 17);
        sViewsWithIds.put(ResourceIds.tv_description_num, 18);
        sViewsWithIds.put(ResourceIds.et_description, 19);
        sViewsWithIds.put(ResourceIds.clyt_file, 20);
        sViewsWithIds.put(ResourceIds.tv_file_title, 21);
        sViewsWithIds.put(ResourceIds.tv_file_num, 22);
        sViewsWithIds.put(ResourceIds.rv_file, 23);
        sViewsWithIds.put(ResourceIds.llyt_submit, 24);
        sViewsWithIds.put(ResourceIds.btn_sumit, 25);
        sViewsWithIds.put(ResourceIds.upload_progress, 26);
    }

    /**
     * The ScrollView root, taken from slot 0.
     */
    @NonNull
    public final android.widget.ScrollView scrollRoot;

    /* flag mapping
        flag 0 (0x1L): model.emailField
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
    public long mDirtyFlags = -1L;

    public FragmentUploadLogBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // 27 = the root, q, and the 25 views mapped in slots 2 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    public FragmentUploadLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot: local field id 0, which executeBindings registers
        // the email field into and onFieldChange dispatches on. Views follow the superclass
        // parameter order, so bindings[25], filled from btn_sumit, comes first and q's slot 1 is
        // the seventeenth argument.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (android.widget.EditText) bindings[19]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[11]
                , (android.widget.RelativeLayout) bindings[24]
                , (androidx.recyclerview.widget.RecyclerView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (com.belrorel.dwarflab.ui.widget.progressbar.TextProgressBar) bindings[26]
        );
        // q's layout tag was only needed to locate it. It is cleared so the view's tag is
        // free.
        this.q.setTag(null);
        // Slot 0 always holds the root that mapBindings started from.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets bit 0x4 and requests a pass, so the first executeBindings writes q's text even
        // before any model is given.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any of the three bits pending means a pass is still due.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the only variable id handled; any other id returns false and nothing is stored.
        if (5 == variableId) {
            setModel((com.belrorel.dwarflab.ui.fragment.settings.UploadLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is allowed. The next pass then unregisters the old field and sets q's
     * text to null.
     */
    public void setModel(@Nullable com.belrorel.dwarflab.ui.fragment.settings.UploadLogViewModel Model) {
        // The model is stored before the flag is set, so the pass that bit 0x2 triggers reads the
        // new model. notifyPropertyChanged(5) tells listeners on this binding that variable 5
        // changed, and requestRebind schedules the pass.
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x4 alone; all three bits share the same mask in
                // executeBindings, so the pass does the same work either way.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the email field registered in executeBindings, is observed; changes
        // from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            default :
                return false;
        }
    }

    public final boolean onObservableChanged(androidx.databinding.ObservableField<java.lang.String> emailField, int fieldId) {
        // fieldId 0 means the whole ObservableField changed, as a call to its set does. It marks
        // bit 0x1, and returning true makes the base class request a rebind. Other ids return
        // false and cause no pass.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock, so a change arriving during the pass
        // sets fresh bits and leads to another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works on the same object even if
        // setModel runs meanwhile.
        com.belrorel.dwarflab.ui.fragment.settings.UploadLogViewModel model = viewModel;
        java.lang.String modelEmailField = null;
        androidx.databinding.ObservableField<java.lang.String> modelEmailFieldObservable = null;

        // 0x7 covers all three bits, so a field change, a new model or a full invalidation each
        // cause the field to be looked up again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.emailField
                    modelEmailFieldObservable = model.getEmailField();
                }
                // Registration is redone on every such pass: the field found now is observed in
                // slot 0 and one left from a previous model stops being observed.
                updateRegistration(0, modelEmailFieldObservable);

                if (modelEmailFieldObservable != null) {
                    // read model.emailField.get()
                    modelEmailField = modelEmailFieldObservable.get();
                }
        }
        // Same mask as above, so q is written exactly when the field was re-read. After setModel
        // only bit 0x2 is set, 0x2 & 0x7 = 0x2, and both blocks run.
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null model or field, modelEmailField stays null and q is given null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.q, modelEmailField);
        }
    }
}
