/*
 * Holds final references to the ten views of layout fragment_profile, typed as the layout declares
 * them, plus the static inflate and bind entry points. Both inflate paths reach
 * ViewDataBinding.inflateInternal with the fragment_profile id, and both bind paths reach
 * ViewDataBinding.bind. The shorter overloads supply DataBindingUtil.getDefaultComponent() as the
 * component. FragmentProfileBindingImpl gathers the views from the inflated tree and hands them to
 * the protected constructor, which just assigns them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_profile. FragmentProfileBindingImpl supplies the views from
 * its bindings array.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * ivAvatar is a plain ImageView while ivBack is an AppCompatImageView. The subclass casts each
   * slot to these exact types, so a mismatch fails with ClassCastException when the binding is
   * built.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * The five LinearLayout fields share one type. Passing two of them in swapped order still
   * compiles yet binds the wrong views; only the slot numbers in the subclass keep them apart.
   */
  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutChangePassword;

  @NonNull
  public final LinearLayout layoutDeleteAccount;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutNickname;

  @NonNull
  public final TextView tvChangeAvatar;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final TextView tvLogout;

  /**
   * Parameters follow field-name order, so ivAvatar comes before ivBack even though ivBack has the
   * lower slot.
   */
  protected FragmentProfileBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivAvatar,
      AppCompatImageView ivBack,
      LinearLayout layoutAvatar,
      LinearLayout layoutChangePassword,
      LinearLayout layoutDeleteAccount,
      LinearLayout layoutGender,
      LinearLayout layoutNickname,
      TextView tvChangeAvatar,
      AppCompatTextView tvGender,
      TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.layoutAvatar = layoutAvatar;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutDeleteAccount = layoutDeleteAccount;
    this.layoutGender = layoutGender;
    this.layoutNickname = layoutNickname;
    this.tvChangeAvatar = tvChangeAvatar;
    this.tvGender = tvGender;
    this.tvLogout = tvLogout;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root. With false, root only lends its
    // layout parameters.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, LayoutResourceIds.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached, and the caller must add
    // binding.getRoot() to a container.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, LayoutResourceIds.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view that is the root of a fragment_profile layout, so that the binding
    // found is of this type.
    return (FragmentProfileBinding) bind(component, view, LayoutResourceIds.fragment_profile);
  }
}
