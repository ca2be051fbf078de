/*
 * Binds three text views under a LinearLayout to three observable fields and a view model
 * variable, using one dirty bit per source. Field changes and setViewModel only set bits under the
 * object's lock, and setViewModel also requests a rebind. executeBindings takes and clears the
 * bits, then updates only the views whose mask matches. Bits 0x1, 0x2 and 0x4 belong to observable
 * fields 0, 1 and 2, bit 0x8 belongs to the view model, and bit 0x10 belongs to invalidateAll.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.ModelBase;
import unnamed.UnsupportedHelper;

public class ViewStackMosicProgressBindingImpl extends ViewStackMosicProgressBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ViewStackMosicProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped, all through binding tags because sViewsWithIds is null: slot 0 is
        // the root, slot 1 the center text, slot 2 the bottom text and slot 3 the top text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewStackMosicProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable fields are tracked, matching local field ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textBottom.setTag(null);
        this.textCenter.setTag(null);
        this.textTop.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10, so the first executeBindings matches
        // every mask and updates all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            // Only variable id 3 is handled. Its value is passed to UnsupportedHelper.check, and
            // setViewModel is then called with null. Any other id returns false.
            if (3 == variableId) {
                UnsupportedHelper.check(variable);
                setViewModel(null);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ModelBase.ModelVariant ViewModel) {
        synchronized(this) {
            // The argument is not kept; only the 0x8 bit is set, and that bit selects all three
            // views on the next pass.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of property 3 before scheduling the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onField0Changed((ObservableField) object, fieldId);
            case 1 :
                return onField1Changed((ObservableField) object, fieldId);
            case 2 :
                return onField2Changed((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change that an ObservableField reports when its value is set;
     * other ids are ignored and return false.
     */
    public final boolean onField0Changed(ObservableField diaplayCenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onField1Changed(ObservableField progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onField2Changed(ObservableField topTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during the update
            // stay recorded for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textTopValue;
        String textBottomValue;

        // no view model is ever stored, so the registrations are cleared
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 combines the field-0 bit 0x1 with the model bit 0x8 and the full-refresh bit
            // 0x10. For example, a change only to field 1 gives 0x2, which misses this mask, so
            // textTop is left untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                updateRegistration(0, (Observable) null);
                textTopValue = String.valueOf((Object) null);
            } else {
                textTopValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                updateRegistration(1, (Observable) null);
            }
            // 0x1c pairs the field-2 bit 0x4 with 0x8 and 0x10, and it drives textBottom.
            if ((dirtyFlags & 0x1cL) != 0) {
                updateRegistration(2, (Observable) null);
                textBottomValue = String.valueOf((Object) null);
            } else {
                textBottomValue = null;
            }
        } else {
            textTopValue = null;
            textBottomValue = null;
        }
        // Each setText runs only under the same mask that computed its value, so the null from an
        // else branch never reaches a view.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.textBottom, textBottomValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The center text is set to null whenever field 1, the model or a full refresh is
            // dirty.
            TextViewBindingAdapter.setText(this.textCenter, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.textTop, textTopValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
