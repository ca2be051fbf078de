/*
 * Abstract binding that stores the layout's root ConstraintLayout and a view model field, and
 * passes its other constructor arguments to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.activity.album.AlbumViewModel;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
    /**
     * Public and non-final, so code can assign it directly as well as through a subclass setter.
     */
    public AlbumViewModel viewModel;

    public final ConstraintLayout rootLayout;

    public ActivityAlbumBinding(Object obj, View view, int i,
                                ConstraintLayout constraintLayout) {
        super(obj, view, i);
        rootLayout = constraintLayout;
    }
}
