/*
 * Declares typed references to an album screen. It covers a collapsing app bar with a create
 * section and its list, a media type bar, a selection-mode button, a refreshable album list, a
 * bottom bar with download, delete and share images, and select-all controls. A subclass locates
 * the views and passes them in. The constructor forwards the binding component, root view and
 * observed-field count to ViewDataBinding, then stores each reference unchanged.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentAlbumBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * Typed as TextView despite its name, so only TextView methods are reachable through it.
     */
    @NonNull
    public final TextView selectAllButton;

    /**
     * A plain Button, unlike mediaTypeButton, which is an AppCompatButton.
     */
    @NonNull
    public final Button selectModeButton;

    @NonNull
    public final LinearLayout bottomBarLayout;

    @NonNull
    public final RelativeLayout mediaTypeBarLayout;

    @NonNull
    public final LinearLayout selectAllLayout;

    @NonNull
    public final LinearLayout tasksLayout;

    @NonNull
    public final AppCompatImageView deleteImageButton;

    @NonNull
    public final AppCompatImageView downloadImageButton;

    /**
     * An ImageView rather than an AppCompatImageView like the other icons here.
     */
    @NonNull
    public final ImageView selectAllStatusImage;

    @NonNull
    public final AppCompatImageView shareImageButton;

    @NonNull
    public final AppCompatImageView unCollapseCreateImage;

    @NonNull
    public final LinearLayout createLayout;

    /**
     * A PageRefreshLayout from the com.drake.brv library; its type must match the view in the
     * layout for the subclass's cast to succeed.
     */
    @NonNull
    public final PageRefreshLayout pageRefreshLayout;

    /**
     * albumRecyclerView and createRecyclerView are both RecyclerViews, so swapping their arguments
     * would compile but bind each field to the other list.
     */
    @NonNull
    public final RecyclerView albumRecyclerView;

    @NonNull
    public final RecyclerView createRecyclerView;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final AppCompatButton mediaTypeButton;

    /**
     * Parameter order is fixed. Among nineteen views of few types, same-typed arguments such as
     * the five AppCompatImageViews can be swapped without a compile error, so subclasses must keep
     * this order exactly.
     */
    public FragmentAlbumBinding(@NonNull Object dataBindingComponent,
                                @NonNull View root,
                                int numBaseFields,
                                @NonNull AppBarLayout appBarLayout,
                                @NonNull AppCompatImageView backButton,
                                @NonNull TextView selectAllButton,
                                @NonNull Button selectModeButton,
                                @NonNull LinearLayout bottomBarLayout,
                                @NonNull RelativeLayout mediaTypeBarLayout,
                                @NonNull LinearLayout selectAllLayout,
                                @NonNull LinearLayout tasksLayout,
                                @NonNull AppCompatImageView deleteImageButton,
                                @NonNull AppCompatImageView downloadImageButton,
                                @NonNull ImageView selectAllStatusImage,
                                @NonNull AppCompatImageView shareImageButton,
                                @NonNull AppCompatImageView unCollapseCreateImage,
                                @NonNull LinearLayout createLayout,
                                @NonNull PageRefreshLayout pageRefreshLayout,
                                @NonNull RecyclerView albumRecyclerView,
                                @NonNull RecyclerView createRecyclerView,
                                @NonNull CollapsingToolbarLayout toolbarLayout,
                                @NonNull AppCompatButton mediaTypeButton) {
        super(dataBindingComponent, root, numBaseFields);
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.selectAllButton = selectAllButton;
        this.selectModeButton = selectModeButton;
        this.bottomBarLayout = bottomBarLayout;
        this.mediaTypeBarLayout = mediaTypeBarLayout;
        this.selectAllLayout = selectAllLayout;
        this.tasksLayout = tasksLayout;
        this.deleteImageButton = deleteImageButton;
        this.downloadImageButton = downloadImageButton;
        this.selectAllStatusImage = selectAllStatusImage;
        this.shareImageButton = shareImageButton;
        this.unCollapseCreateImage = unCollapseCreateImage;
        this.createLayout = createLayout;
        this.pageRefreshLayout = pageRefreshLayout;
        this.albumRecyclerView = albumRecyclerView;
        this.createRecyclerView = createRecyclerView;
        this.toolbarLayout = toolbarLayout;
        this.mediaTypeButton = mediaTypeButton;
    }
}
