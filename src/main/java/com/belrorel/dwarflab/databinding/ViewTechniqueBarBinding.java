/*
 * Abstract data-binding base for the technique bar layout, holding a divider view, two ImageViews
 * and two AppCompatTextViews. The static inflate methods inflate this layout through
 * ViewDataBinding.inflateInternal, which creates the concrete binding, and cast the result to this
 * type. The three-argument form supplies the default binding component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class ViewTechniqueBarBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivScene;

    @NonNull
    public final ImageView ivTechnique;

    @NonNull
    public final AppCompatTextView tvAtlas;

    @NonNull
    public final AppCompatTextView tvParam;

    /**
     * The parameter order is divider, ivScene, ivTechnique, tvAtlas, tvParam. Callers must keep
     * this order, because the two image views share a type, as do the two text views.
     */
    public ViewTechniqueBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , ImageView ivScene
        , ImageView ivTechnique
        , AppCompatTextView tvAtlas
        , AppCompatTextView tvParam
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivScene = ivScene;
        this.ivTechnique = ivTechnique;
        this.tvAtlas = tvAtlas;
        this.tvParam = tvParam;
    }
    @NonNull
    public static ViewTechniqueBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTechniqueBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root. The cast assumes the
        // layout is bound by a subclass of this class.
        return (ViewTechniqueBarBinding) ViewDataBinding.inflateInternal(inflater, LayoutResourceIds.view_technique_bar, root, attachToRoot, bindingComponent);
    }
}
