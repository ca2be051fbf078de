/*
 * Gives typed, final references to the three views of layout fragment_problem_type, along with
 * static ways to get a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). FragmentProblemTypeBindingImpl finds the views and passes
 * them to the protected constructor, which only stores them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_problem_type. FragmentProblemTypeBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentProblemTypeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so each field keeps pointing at the view of
   * the layout this binding was made for.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final RecyclerView settingsList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The view parameters follow field-name order, not layout order, so a subclass has to pick the
   * right slot for each one.
   */
  protected FragmentProblemTypeBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button backButton,
      RecyclerView settingsList,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.settingsList = settingsList;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentProblemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProblemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // inflated view itself. With true, the inflater attaches it to root.
    return ViewDataBinding.<FragmentProblemTypeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_problem_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProblemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProblemTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root stays detached and its layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<FragmentProblemTypeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_problem_type, null, false, component);
  }

  public static FragmentProblemTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProblemTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_problem_type layout, so that the
    // binding found for it is of this type.
    return (FragmentProblemTypeBinding) bind(component, view, LayoutResourceIds.fragment_problem_type);
  }
}
