/*
 * Looks up the views of MultiPhotoShowAct's layout by id, stores them in the activity's fields and
 * routes clicks on the large photo and the back icon to onViewClicked. The one-argument
 * constructor binds against the window's decor view; the other binds against any given root view.
 * unbind clears the fields and both click listeners and may run only once.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.belrorel.dwarflab.R;

public class MultiPhotoShowAct_ViewBinding implements Unbinder {
  private MultiPhotoShowAct target;

  /**
   * Holds the large photo view so unbind can remove its click listener.
   */
  private View view7f0b0321;

  /**
   * Holds the back icon view so unbind can remove its click listener.
   */
  private View view7f0b02e9;

  public MultiPhotoShowAct_ViewBinding(MultiPhotoShowAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiPhotoShowAct_ViewBinding(final MultiPhotoShowAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the layout, so a renamed id is caught at bind time.
    view = Utils.findRequiredView(source, R.id.iv_photo_activity_multi_photo_show, "field 'ivPhotoActivityMultiPhotoShow' and method 'onViewClicked'");
    target.ivPhotoActivityMultiPhotoShow = Utils.castView(view, R.id.iv_photo_activity_multi_photo_show, "field 'ivPhotoActivityMultiPhotoShow'", PhotoView.class);
    view7f0b0321 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap toggles the
    // header only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_activity_multi_photo_show, "field 'ivBackActivityMultiPhotoShow' and method 'onViewClicked'");
    target.ivBackActivityMultiPhotoShow = Utils.castView(view, R.id.iv_back_activity_multi_photo_show, "field 'ivBackActivityMultiPhotoShow'", ImageView.class);
    view7f0b02e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only get fields, no listeners.
    target.itemHeaderActivityMultiPhotoShow = Utils.findRequiredViewAsType(source, R.id.item_header_activity_multi_photo_show, "field 'itemHeaderActivityMultiPhotoShow'", FrameLayout.class);
    target.tvTitleActivityMultiPhotoShow = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_multi_photo_show, "field 'tvTitleActivityMultiPhotoShow'", TextView.class);
    target.rvActivityMultiPhotoShow = Utils.findRequiredViewAsType(source, R.id.rv_activity_multi_photo_show, "field 'rvActivityMultiPhotoShow'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiPhotoShowAct target = this.target;
    // Setting target to null first makes a second unbind throw instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoActivityMultiPhotoShow = null;
    target.ivBackActivityMultiPhotoShow = null;
    target.itemHeaderActivityMultiPhotoShow = null;
    target.tvTitleActivityMultiPhotoShow = null;
    target.rvActivityMultiPhotoShow = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it.
    view7f0b0321.setOnClickListener(null);
    view7f0b0321 = null;
    view7f0b02e9.setOnClickListener(null);
    view7f0b02e9 = null;
  }
}
