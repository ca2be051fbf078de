/*
 * Binds PhotoShowAct to its inflated layout. The constructor finds each required view by id, casts
 * it when it backs a field, and attaches a debounced click listener that forwards to the
 * activity's handlers. Eight clickable views are kept in fields so unbind can detach their
 * listeners, and four more views are bound to fields only. unbind clears all of it and may be
 * called only once.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.belrorel.dwarflab.R;

public class PhotoShowAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private PhotoShowAct target;

  /**
   * Each clickable view is held only so unbind can remove its listener later.
   */
  private View view2131427958;

  private View view2131428074;

  private View view2131427945;

  private View view2131427954;

  private View view2131427965;

  private View view2131427942;

  private View view2131428020;

  private View view2131427936;

  public PhotoShowAct_ViewBinding(PhotoShowAct target) {
    // Uses the activity's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoShowAct_ViewBinding(final PhotoShowAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field or method, when the id is
    // missing from the layout; castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_photo_activity_photo_show, "field 'ivPhotoActivityPhotoShow' and method 'onViewClicked'");
    target.ivPhotoActivityPhotoShow = Utils.castView(view, R.id.iv_photo_activity_photo_show, "field 'ivPhotoActivityPhotoShow'", PhotoView.class);
    view2131427958 = view;
    // A second tap that arrives before the main thread resets the debounce is dropped, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_activity_photo_show, "field 'ivBackActivityPhotoShow' and method 'onViewClicked'");
    target.ivBackActivityPhotoShow = Utils.castView(view, R.id.iv_back_activity_photo_show, "field 'ivBackActivityPhotoShow'", ImageView.class);
    view2131428074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one step and are not kept in this class.
    target.itemHeaderActivityPhotoShow = Utils.findRequiredViewAsType(source, R.id.item_header_activity_photo_show, "field 'itemHeaderActivityPhotoShow'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.item_edit_activity_photo_show, "field 'itemEditActivityPhotoShow' and method 'onViewClicked'");
    target.itemEditActivityPhotoShow = Utils.castView(view, R.id.item_edit_activity_photo_show, "field 'itemEditActivityPhotoShow'", LinearLayout.class);
    view2131427945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemNormalBottomActivityPhotoShow = Utils.findRequiredViewAsType(source, R.id.item_normal_bottom_activity_photo_show, "field 'itemNormalBottomActivityPhotoShow'", LinearLayout.class);
    target.tvTitleActivityPhotoShow = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_photo_show, "field 'tvTitleActivityPhotoShow'", TextView.class);
    target.itemEditBottomActivityPhotoShow = Utils.findRequiredViewAsType(source, R.id.item_edit_bottom_activity_photo_show, "field 'itemEditBottomActivityPhotoShow'", LinearLayout.class);
    // The delete button has a click binding but no field on the activity.
    view = Utils.findRequiredView(source, R.id.item_delete_activity_photo_show, "method 'onViewClicked'");
    view2131427954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For each of the four enhance buttons, one debounced tap calls onViewClicked first and
    // onClick second.
    view = Utils.findRequiredView(source, R.id.item_frame_activity_photo_enhance, "method 'onViewClicked' and method 'onClick'");
    view2131427965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_curves_activity_photo_enhance, "method 'onViewClicked' and method 'onClick'");
    view2131427942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_saturation_activity_photo_show, "method 'onViewClicked' and method 'onClick'");
    view2131428020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contrast_activity_photo_show, "method 'onViewClicked' and method 'onClick'");
    view2131427936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoShowAct target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.ivPhotoActivityPhotoShow = null;
    target.ivBackActivityPhotoShow = null;
    target.itemHeaderActivityPhotoShow = null;
    target.itemEditActivityPhotoShow = null;
    target.itemNormalBottomActivityPhotoShow = null;
    target.tvTitleActivityPhotoShow = null;
    target.itemEditBottomActivityPhotoShow = null;

    // Removing each listener breaks the link from the view back to the target captured inside the
    // listener.
    view2131427958.setOnClickListener(null);
    view2131427958 = null;
    view2131428074.setOnClickListener(null);
    view2131428074 = null;
    view2131427945.setOnClickListener(null);
    view2131427945 = null;
    view2131427954.setOnClickListener(null);
    view2131427954 = null;
    view2131427965.setOnClickListener(null);
    view2131427965 = null;
    view2131427942.setOnClickListener(null);
    view2131427942 = null;
    view2131428020.setOnClickListener(null);
    view2131428020 = null;
    view2131427936.setOnClickListener(null);
    view2131427936 = null;
  }
}
