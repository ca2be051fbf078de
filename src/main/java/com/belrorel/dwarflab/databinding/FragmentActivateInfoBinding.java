/*
 * Declares typed references to a screen with a back button and four text views: a title, an
 * activation note, and warranty status and period. A subclass supplies the views. The constructor
 * forwards the binding component, root view and observed-field count to ViewDataBinding before
 * storing them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentActivateInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView activationImeText;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView warrantyPeriodText;

    @NonNull
    public final TextView warrantyStatusText;

    /**
     * The back button comes first in the parameters even though activationImeText is declared
     * first, and subclasses must pass views in this order.
     */
    public FragmentActivateInfoBinding(@NonNull Object dataBindingComponent,
                                       @NonNull View root,
                                       int numBaseFields,
                                       @NonNull AppCompatImageView backButton,
                                       @NonNull TextView activationImeText,
                                       @NonNull TextView titleText,
                                       @NonNull TextView warrantyPeriodText,
                                       @NonNull TextView warrantyStatusText) {
        super(dataBindingComponent, root, numBaseFields);
        this.activationImeText = activationImeText;
        this.backButton = backButton;
        this.titleText = titleText;
        this.warrantyPeriodText = warrantyPeriodText;
        this.warrantyStatusText = warrantyStatusText;
    }
}
