/*
 * Gives typed, non-null access to six views of layout fragment_photon_verse_server_album: a plain
 * View, a RecyclerView, a SmartRefreshLayout and three AppCompatTextViews. A subclass resolves the
 * views and passes them to the protected constructor, which only stores them. The static inflate
 * and bind factories all route to ViewDataBinding helpers keyed by that layout id. The shorter
 * overloads fill in DataBindingUtil's default component and, for inflate, a null parent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_photon_verse_server_album.
 * FragmentPhotonVerseServerAlbumBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPhotonVerseServerAlbumBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  /**
   * Arguments must arrive in this declared order, and the subclass maps each one from its bindings
   * slot. The three text views share one type, so swapping two of them in that call would still
   * compile but bind the wrong views.
   */
  protected FragmentPhotonVerseServerAlbumBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      View emptyView,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      AppCompatTextView tvEdit,
      AppCompatTextView tvSelectAll,
      AppCompatTextView tvSelectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEdit = tvEdit;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedCount = tvSelectedCount;
  }

  /**
   * When root is non-null, passing attachToRoot true adds the inflated view to root. With false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentPhotonVerseServerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVerseServerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotonVerseServerAlbumBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_server_album, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotonVerseServerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVerseServerAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotonVerseServerAlbumBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_server_album, null, false, component);
  }

  public static FragmentPhotonVerseServerAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotonVerseServerAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // Only casts what the library lookup for this layout id returns, so view should be that
    // layout's inflated root.
    return (FragmentPhotonVerseServerAlbumBinding) bind(component, view, LayoutResourceIds.fragment_photon_verse_server_album);
  }
}
