/*
 * Exposes the seven views of layout fragment_photography_tutorials as final typed fields: a
 * CircleIndicator, two arrow images, a close image and three RecyclerViews. It also provides the
 * factory methods that create or attach a binding. Every inflate and bind overload ends in
 * ViewDataBinding with LayoutResourceIds.fragment_photography_tutorials and falls back to
 * DataBindingUtil.getDefaultComponent() when no component is given. The subclass looks up the
 * views and passes them through the protected constructor, which is the only place the fields are
 * set.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.relex.circleindicator.CircleIndicator;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_photography_tutorials.
 * FragmentPhotographyTutorialsBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPhotographyTutorialsBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final AppCompatImageView ivArrowLeft;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final ImageView ivClose;

  /**
   * The three RecyclerView fields share a type, so only their names tell them apart.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvLeftNavigation;

  @NonNull
  public final RecyclerView rvTopDirectory;

  /**
   * The view parameters follow alphabetical field order, and callers must keep that order. A swap
   * among the three RecyclerViews or the two arrow images still compiles but binds the wrong view
   * to a field.
   */
  protected FragmentPhotographyTutorialsBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CircleIndicator indicator,
      AppCompatImageView ivArrowLeft,
      AppCompatImageView ivArrowRight,
      ImageView ivClose,
      RecyclerView rvContent,
      RecyclerView rvLeftNavigation,
      RecyclerView rvTopDirectory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.rvLeftNavigation = rvLeftNavigation;
    this.rvTopDirectory = rvTopDirectory;
  }

  @NonNull
  public static FragmentPhotographyTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotographyTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding it makes for this layout id.
    return ViewDataBinding.<FragmentPhotographyTutorialsBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photography_tutorials, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotographyTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotographyTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<FragmentPhotographyTutorialsBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photography_tutorials, null, false, component);
  }

  public static FragmentPhotographyTutorialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotographyTutorialsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding from the layout id. The cast holds only when the view is
    // the root of this layout.
    return (FragmentPhotographyTutorialsBinding) bind(component, view, LayoutResourceIds.fragment_photography_tutorials);
  }
}
