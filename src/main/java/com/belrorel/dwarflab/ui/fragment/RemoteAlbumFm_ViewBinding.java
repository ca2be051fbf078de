/*
 * Connects a RemoteAlbumFm to its inflated layout. The constructor looks up two RecyclerViews, the
 * SmartRefreshLayout and the bottom action bar and stores them in the fragment's fields. It then
 * routes taps on the delete, download and export views to the fragment's single onClick method.
 * The three clickable views are kept in fields so unbind can detach their listeners and drop every
 * reference to the fragment and its views.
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

public class RemoteAlbumFm_ViewBinding implements Unbinder {
  private RemoteAlbumFm target;

  private View view7f0b0302;

  private View view7f0b0307;

  private View view7f0b030c;

  public RemoteAlbumFm_ViewBinding(final RemoteAlbumFm target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text only
    // names the field in that error.
    target.rvMediaTypeFragmentAlbum = Utils.findRequiredViewAsType(source, R.id.rv_media_type_fragment_album, "field 'rvMediaTypeFragmentAlbum'", RecyclerView.class);
    target.rvFragmentAlbum = Utils.findRequiredViewAsType(source, R.id.rv_fragment_album, "field 'rvFragmentAlbum'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.itemBottomActionBar = Utils.findRequiredViewAsType(source, R.id.item_bottom_action_bar, "field 'itemBottomActionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_fragment_remote_album, "method 'onClick'");
    view7f0b0302 = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_fragment_remote_album, "method 'onClick'");
    view7f0b0307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_export_fragment_remote_album, "method 'onClick'");
    view7f0b030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteAlbumFm target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMediaTypeFragmentAlbum = null;
    target.rvFragmentAlbum = null;
    target.refreshLayout = null;
    target.itemBottomActionBar = null;

    view7f0b0302.setOnClickListener(null);
    view7f0b0302 = null;
    view7f0b0307.setOnClickListener(null);
    view7f0b0307 = null;
    view7f0b030c.setOnClickListener(null);
    view7f0b030c = null;
  }
}
