/*
 * ButterKnife binding for AlbumAct: the constructor looks up four fields and five clickable views
 * in the given root and routes every click to AlbumAct.onClick, which dispatches on view id. The
 * clickable views are kept so unbind can detach their listeners. unbind works once; it clears the
 * activity's fields and this object's references, after which AlbumAct's header methods see null
 * views.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class AlbumAct_ViewBinding implements Unbinder {
  private AlbumAct target;

  private View ibBackActAlbumView;

  private View itemSelectAlbumActAlbumView;

  private View ivAlbumModeSwitchView;

  private View tvSelectAllActAlbumView;

  private View ivCancelSelectActAlbumView;

  public AlbumAct_ViewBinding(AlbumAct target) {
    // With only an activity given, the window's decor view is the search root, so every id must be
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumAct_ViewBinding(final AlbumAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error message.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.tvKeySelectActAlbum = Utils.findRequiredViewAsType(source, R.id.tv_key_select_act_album, "field 'tvKeySelectActAlbum'", TextView.class);
    target.itemNormalHeaderActAlbum = Utils.findRequiredViewAsType(source, R.id.item_normal_header_act_album, "field 'itemNormalHeaderActAlbum'", RelativeLayout.class);
    target.itemSelectHeaderActAlbum = Utils.findRequiredViewAsType(source, R.id.item_select_header_act_album, "field 'itemSelectHeaderActAlbum'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back_act_album, "method 'onClick'");
    ibBackActAlbumView = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a rapid
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_album_act_album, "method 'onClick'");
    itemSelectAlbumActAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_mode_switch, "method 'onClick'");
    ivAlbumModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all_act_album, "method 'onClick'");
    tvSelectAllActAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_select_act_album, "method 'onClick'");
    ivCancelSelectActAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumAct target = this.target;
    // A null target marks a cleared binding, so a second unbind fails at once instead of touching
    // views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.tvKeySelectActAlbum = null;
    target.itemNormalHeaderActAlbum = null;
    target.itemSelectHeaderActAlbum = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    ibBackActAlbumView.setOnClickListener(null);
    ibBackActAlbumView = null;
    itemSelectAlbumActAlbumView.setOnClickListener(null);
    itemSelectAlbumActAlbumView = null;
    ivAlbumModeSwitchView.setOnClickListener(null);
    ivAlbumModeSwitchView = null;
    tvSelectAllActAlbumView.setOnClickListener(null);
    tvSelectAllActAlbumView = null;
    ivCancelSelectActAlbumView.setOnClickListener(null);
    ivCancelSelectActAlbumView = null;
  }
}
