/*
 * Declares typed references to an appearance screen: three check boxes and three LinearLayouts
 * named auto, light and dark, a top bar with a back button, a content card, a title and a tip
 * text. A subclass finds the views. The constructor forwards the binding component, root view and
 * observed-field count to ViewDataBinding and stores each view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class FragmentAppearanceBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox autoCheckBox;

    @NonNull
    public final CheckBox darkCheckBox;

    @NonNull
    public final CheckBox lightCheckBox;

    @NonNull
    public final LinearLayout topBarLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final LinearLayout autoLayout;

    /**
     * A MaterialCardView, so the view at this position in the layout must be a card for the
     * subclass's cast to work.
     */
    @NonNull
    public final MaterialCardView contentCard;

    @NonNull
    public final LinearLayout darkLayout;

    @NonNull
    public final LinearLayout lightLayout;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * The check boxes come first, in auto, dark, light order, followed by the layouts. Same-typed
     * arguments such as the four LinearLayouts compile in any order, so subclasses must keep this
     * sequence.
     */
    public FragmentAppearanceBinding(@NonNull Object dataBindingComponent,
                                     @NonNull View root,
                                     int numBaseFields,
                                     @NonNull CheckBox autoCheckBox,
                                     @NonNull CheckBox darkCheckBox,
                                     @NonNull CheckBox lightCheckBox,
                                     @NonNull LinearLayout topBarLayout,
                                     @NonNull AppCompatImageView backButton,
                                     @NonNull LinearLayout autoLayout,
                                     @NonNull MaterialCardView contentCard,
                                     @NonNull LinearLayout darkLayout,
                                     @NonNull LinearLayout lightLayout,
                                     @NonNull TextView tipText,
                                     @NonNull TextView titleText) {
        super(dataBindingComponent, root, numBaseFields);
        this.autoCheckBox = autoCheckBox;
        this.darkCheckBox = darkCheckBox;
        this.lightCheckBox = lightCheckBox;
        this.topBarLayout = topBarLayout;
        this.backButton = backButton;
        this.autoLayout = autoLayout;
        this.contentCard = contentCard;
        this.darkLayout = darkLayout;
        this.lightLayout = lightLayout;
        this.tipText = tipText;
        this.titleText = titleText;
    }
}
