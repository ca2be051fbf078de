/*
 * Wraps a caller-assigned LinearLayout and returns it from ViewBinding's getRoot; the field stays
 * null until assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentVoiceAssistantBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
