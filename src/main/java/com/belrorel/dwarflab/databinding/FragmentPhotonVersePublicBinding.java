/*
 * Exposes the eighteen views of layout fragment_photon_verse_public as final typed fields. These
 * are seven Buttons, a back ImageButton, three text inputs, three LinearLayouts, two RecyclerViews
 * and two text views. Factory overloads inflate the layout or attach to an existing root, and all
 * end in ViewDataBinding with LayoutResourceIds.fragment_photon_verse_public. They use the default
 * component when none is given. The subclass maps the views and passes them through the protected
 * constructor, the only place the fields are set.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_photon_verse_public. FragmentPhotonVersePublicBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentPhotonVersePublicBinding extends ViewDataBinding {
  /**
   * The seven Button fields share one type, so only the name tells them apart. Each is set from
   * the constructor argument in the matching position.
   */
  @NonNull
  public final Button btnAddTopic;

  /**
   * An ImageButton, unlike the other buttons, which are plain Buttons.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnCloseVisibilityOptions;

  @NonNull
  public final Button btnPrivate;

  @NonNull
  public final Button btnPublic;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final Button btnToggleCustomTopic;

  /**
   * A plain EditText, while etCustomTopic and etTitle are AppCompatEditText.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final AppCompatEditText etCustomTopic;

  @NonNull
  public final AppCompatEditText etTitle;

  /**
   * The three LinearLayout fields can be mixed up without a type error.
   */
  @NonNull
  public final LinearLayout layoutCustomTopic;

  @NonNull
  public final LinearLayout layoutVisibility;

  @NonNull
  public final LinearLayout layoutVisibilityOptions;

  /**
   * rvMedia and rvTopics are both RecyclerViews, so only their names keep them apart.
   */
  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvTopics;

  /**
   * tvContentCount and tvVisibility share the AppCompatTextView type.
   */
  @NonNull
  public final AppCompatTextView tvContentCount;

  @NonNull
  public final AppCompatTextView tvVisibility;

  /**
   * Eighteen view parameters in alphabetical field order. Seven are Buttons, three are
   * LinearLayouts, and two each are RecyclerViews and AppCompatTextViews. A swap among same-typed
   * arguments still compiles but binds the wrong view to a field.
   */
  protected FragmentPhotonVersePublicBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button btnAddTopic,
      ImageButton btnBack,
      Button btnClear,
      Button btnCloseVisibilityOptions,
      Button btnPrivate,
      Button btnPublic,
      Button btnPublish,
      Button btnToggleCustomTopic,
      EditText etContent,
      AppCompatEditText etCustomTopic,
      AppCompatEditText etTitle,
      LinearLayout layoutCustomTopic,
      LinearLayout layoutVisibility,
      LinearLayout layoutVisibilityOptions,
      RecyclerView rvMedia,
      RecyclerView rvTopics,
      AppCompatTextView tvContentCount,
      AppCompatTextView tvVisibility) {
    // The field count goes to ViewDataBinding before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddTopic = btnAddTopic;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnCloseVisibilityOptions = btnCloseVisibilityOptions;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.btnPublish = btnPublish;
    this.btnToggleCustomTopic = btnToggleCustomTopic;
    this.etContent = etContent;
    this.etCustomTopic = etCustomTopic;
    this.etTitle = etTitle;
    this.layoutCustomTopic = layoutCustomTopic;
    this.layoutVisibility = layoutVisibility;
    this.layoutVisibilityOptions = layoutVisibilityOptions;
    this.rvMedia = rvMedia;
    this.rvTopics = rvTopics;
    this.tvContentCount = tvContentCount;
    this.tvVisibility = tvVisibility;
  }

  @NonNull
  public static FragmentPhotonVersePublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding for this layout id.
    return ViewDataBinding.<FragmentPhotonVersePublicBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_public, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotonVersePublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePublicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attach false, so the caller must add the root itself.
    return ViewDataBinding.<FragmentPhotonVersePublicBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_public, null, false, component);
  }

  public static FragmentPhotonVersePublicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotonVersePublicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of this layout, which the library picks out by the layout
    // id.
    return (FragmentPhotonVersePublicBinding) bind(component, view, LayoutResourceIds.fragment_photon_verse_public);
  }
}
