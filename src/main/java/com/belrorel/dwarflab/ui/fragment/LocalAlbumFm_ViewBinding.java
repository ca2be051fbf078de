/*
 * Connects LocalAlbumFm to its inflated layout. The constructor looks up the four annotated views
 * by id, casts them into the fragment's fields and fails if one is absent. It also attaches
 * debouncing listeners to the delete and export icons that forward clicks to the fragment's
 * onClick. unbind undoes this once.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LocalAlbumFm_ViewBinding implements Unbinder {
  private LocalAlbumFm target;

  /**
   * Kept so unbind can detach the delete icon's listener.
   */
  private View view7f0b0301;

  /**
   * Kept so unbind can detach the export icon's listener.
   */
  private View view7f0b030b;

  public LocalAlbumFm_ViewBinding(final LocalAlbumFm target, View source) {
    this.target = target;

    target.rvMediaTypeFragmentAlbum = Utils.findRequiredViewAsType(source, R.id.rv_media_type_fragment_album, "field 'rvMediaTypeFragmentAlbum'", RecyclerView.class);
    target.rvFragmentAlbum = Utils.findRequiredViewAsType(source, R.id.rv_fragment_album, "field 'rvFragmentAlbum'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.itemBottomActionBar = Utils.findRequiredViewAsType(source, R.id.item_bottom_action_bar, "field 'itemBottomActionBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete_fragment_album, "method 'onClick'");
    view7f0b0301 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_export_fragment_album, "method 'onClick'");
    view7f0b030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalAlbumFm target = this.target;
    // Clearing target first makes a second unbind throw rather than work on views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMediaTypeFragmentAlbum = null;
    target.rvFragmentAlbum = null;
    target.refreshLayout = null;
    target.itemBottomActionBar = null;

    // Removing the listeners drops the anonymous classes holding the fragment, so the views no
    // longer reference it.
    view7f0b0301.setOnClickListener(null);
    view7f0b0301 = null;
    view7f0b030b.setOnClickListener(null);
    view7f0b030b = null;
  }
}
