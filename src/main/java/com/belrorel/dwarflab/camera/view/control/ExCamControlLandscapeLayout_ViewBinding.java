/*
 * ButterKnife Unbinder for the landscape control bar. The constructor looks up every view the
 * layout needs in source, casts it into the target's package-private fields, and routes clicks on
 * the six clickable views to target.onClick through DebouncingOnClickListener. unbind reverses
 * this once: it clears the target fields and detaches the listeners. The constructor must run
 * after the layout's views exist, because each lookup is required.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.UIActivityIndicatorView;

public class ExCamControlLandscapeLayout_ViewBinding implements Unbinder {
  private ExCamControlLandscapeLayout target;

  /**
   * Kept only so unbind can detach click listeners; the album and feature item views are bound for
   * clicks alone and have no field in the target.
   */
  private View ivActionLayoutView;
  private View ivSubActionView;
  private View ivFocusView;
  private View ivLiveView;
  private View itemFeatureView;
  private View ivAlbumView;

  public ExCamControlLandscapeLayout_ViewBinding(ExCamControlLandscapeLayout target) {
    // Uses the layout itself as the root to search for child views.
    this(target, target);
  }

  public ExCamControlLandscapeLayout_ViewBinding(final ExCamControlLandscapeLayout target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error thrown when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.iv_action_layout_ex_cam_control_landscape, "field 'ivActionLayoutExCamControlLandscape' and method 'onClick'");
    // castView also checks that the found view is an ImageView, reporting the field description if
    // not.
    target.ivActionLayoutExCamControlLandscape = Utils.castView(view, R.id.iv_action_layout_ex_cam_control_landscape, "field 'ivActionLayoutExCamControlLandscape'", ImageView.class);
    ivActionLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_action_layout_ex_cam_control_landscape, "field 'ivSubActionExCamControlLandscape' and method 'onClick'");
    target.ivSubActionExCamControlLandscape = Utils.castView(view, R.id.iv_sub_action_layout_ex_cam_control_landscape, "field 'ivSubActionExCamControlLandscape'", ImageView.class);
    ivSubActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The feature icon is bound without a click listener; feature taps arrive through the
    // item_feature container instead.
    target.ivFeatureExCamControl = Utils.findRequiredViewAsType(source, R.id.iv_feature_ex_cam_control, "field 'ivFeatureExCamControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_focus_ex_cam_control, "field 'ivFocusExCamControl' and method 'onClick'");
    target.ivFocusExCamControl = Utils.castView(view, R.id.iv_focus_ex_cam_control, "field 'ivFocusExCamControl'", ImageView.class);
    ivFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAstroFormat = Utils.findRequiredViewAsType(source, R.id.tv_astro_format, "field 'tvAstroFormat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_ex_cam_control, "field 'ivLiveExCamControl' and method 'onClick'");
    target.ivLiveExCamControl = Utils.castView(view, R.id.iv_live_ex_cam_control, "field 'ivLiveExCamControl'", ImageView.class);
    ivLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aivLayoutExCamControlLandscape = Utils.findRequiredViewAsType(source, R.id.aiv_layout_ex_cam_control_landscape, "field 'aivLayoutExCamControlLandscape'", UIActivityIndicatorView.class);
    // Click-only binding: the container view is not stored in the target, only here for unbinding.
    view = Utils.findRequiredView(source, R.id.item_feature_ex_cam_control, "method 'onClick'");
    itemFeatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The album button is also click-only; onClick decides between opening the album and reporting
    // a running action.
    view = Utils.findRequiredView(source, R.id.iv_album_ex_cam_control, "method 'onClick'");
    ivAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExCamControlLandscapeLayout target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the target's references to views it no longer owns.
    target.ivActionLayoutExCamControlLandscape = null;
    target.ivSubActionExCamControlLandscape = null;
    target.ivFeatureExCamControl = null;
    target.ivFocusExCamControl = null;
    target.tvAstroFormat = null;
    target.ivLiveExCamControl = null;
    target.aivLayoutExCamControlLandscape = null;

    // Detaching listeners stops the views from holding the target through the anonymous listeners.
    ivActionLayoutView.setOnClickListener(null);
    ivActionLayoutView = null;
    ivSubActionView.setOnClickListener(null);
    ivSubActionView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
    ivLiveView.setOnClickListener(null);
    ivLiveView = null;
    itemFeatureView.setOnClickListener(null);
    itemFeatureView = null;
    ivAlbumView.setOnClickListener(null);
    ivAlbumView = null;
  }
}
