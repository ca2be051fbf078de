/*
 * Declares typed references to a screen with a top bar holding cancel, title and delete, and an
 * action bar with select-all controls. It also covers a status line, a progress bar, and a list
 * wrapped in a state layout. A subclass supplies the views. The constructor hands the binding
 * component, root view and observed-field count to ViewDataBinding and stores each view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

public abstract class FragmentAstroFitsBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button deleteButton;

    /**
     * A TextView, not a Button like cancelButton and deleteButton.
     */
    @NonNull
    public final TextView selectAllButton;

    /**
     * actionBarLayout and topBarLayout are both ConstraintLayouts, so swapping their arguments
     * compiles but binds each field to the other bar.
     */
    @NonNull
    public final ConstraintLayout actionBarLayout;

    @NonNull
    public final ConstraintLayout topBarLayout;

    @NonNull
    public final ImageView selectAllImage;

    @NonNull
    public final LinearLayout selectAllLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView albumRecyclerView;

    /**
     * A StateLayout from the com.drake.statelayout library.
     */
    @NonNull
    public final StateLayout stateLayout;

    @NonNull
    public final TextView subStatusText;

    @NonNull
    public final TextView titleText;

    /**
     * Subclasses must pass views in this exact order. Besides the two ConstraintLayouts, the two
     * Buttons and the three TextViews can also take each other's positions without a compile
     * error.
     */
    public FragmentAstroFitsBinding(@NonNull Object dataBindingComponent,
                                    @NonNull View root,
                                    int numBaseFields,
                                    @NonNull Button cancelButton,
                                    @NonNull Button deleteButton,
                                    @NonNull TextView selectAllButton,
                                    @NonNull ConstraintLayout actionBarLayout,
                                    @NonNull ConstraintLayout topBarLayout,
                                    @NonNull ImageView selectAllImage,
                                    @NonNull LinearLayout selectAllLayout,
                                    @NonNull ProgressBar progressBar,
                                    @NonNull RecyclerView albumRecyclerView,
                                    @NonNull StateLayout stateLayout,
                                    @NonNull TextView subStatusText,
                                    @NonNull TextView titleText) {
        super(dataBindingComponent, root, numBaseFields);
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.selectAllButton = selectAllButton;
        this.actionBarLayout = actionBarLayout;
        this.topBarLayout = topBarLayout;
        this.selectAllImage = selectAllImage;
        this.selectAllLayout = selectAllLayout;
        this.progressBar = progressBar;
        this.albumRecyclerView = albumRecyclerView;
        this.stateLayout = stateLayout;
        this.subStatusText = subStatusText;
        this.titleText = titleText;
    }
}
