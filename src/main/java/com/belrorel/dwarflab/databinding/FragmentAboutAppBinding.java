/*
 * Declares typed references to a screen's top bar, back button, list and version text, which a
 * subclass passes in after locating them. The constructor forwards the binding component, root
 * view and number of observed fields to ViewDataBinding, then stores each view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentAboutAppBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout topBarLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView settingsList;

    @NonNull
    public final TextView versionText;

    /**
     * View arguments follow this parameter order, not field order. The list comes before the
     * version text, and subclasses must match that order.
     */
    public FragmentAboutAppBinding(@NonNull Object dataBindingComponent,
                                   @NonNull View root,
                                   int numBaseFields,
                                   @NonNull LinearLayout topBarLayout,
                                   @NonNull AppCompatImageView backButton,
                                   @NonNull RecyclerView settingsList,
                                   @NonNull TextView versionText) {
        super(dataBindingComponent, root, numBaseFields);
        this.topBarLayout = topBarLayout;
        this.backButton = backButton;
        this.settingsList = settingsList;
        this.versionText = versionText;
    }
}
