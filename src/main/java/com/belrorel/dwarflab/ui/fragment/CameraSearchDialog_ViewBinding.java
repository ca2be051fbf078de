/*
 * Binder for CameraSearchDialog that ButterKnife.bind loads from onViewCreated. It assigns the
 * five annotated views by id and hooks the close and rescan buttons to the dialog's onClick. The
 * dialog calls unbind from onDestroyView, after which those fields are null.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.R;

public class CameraSearchDialog_ViewBinding implements Unbinder {
  private CameraSearchDialog target;

  private View closeDialogView;

  private View rescanView;

  /**
   * source is the view passed to ButterKnife.bind, so every id here must exist in that inflated
   * layout or construction throws.
   */
  public CameraSearchDialog_ViewBinding(final CameraSearchDialog target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.itemDeviceNotFound = Utils.findRequiredViewAsType(source, R.id.item_device_not_found, "field 'itemDeviceNotFound'", RelativeLayout.class);
    target.itemMobileDeviceNotSupport = Utils.findRequiredViewAsType(source, R.id.item_mobile_device_not_support, "field 'itemMobileDeviceNotSupport'", RelativeLayout.class);
    target.tvContentDialogCameraSearch = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_camera_search, "field 'tvContentDialogCameraSearch'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    closeDialogView = view;
    // Each tap is debounced and forwarded with its view to the dialog's onClick, which switches on
    // the id to either dismiss or rescan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rescan, "method 'onClick'");
    rescanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSearchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the dialog's scan callbacks find null views, which is why they check
    // rvDevice and animationView before using them.
    target.animationView = null;
    target.rvDevice = null;
    target.itemDeviceNotFound = null;
    target.itemMobileDeviceNotSupport = null;
    target.tvContentDialogCameraSearch = null;

    // Detaching the listeners releases the captured dialog so that its views no longer hold it.
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    rescanView.setOnClickListener(null);
    rescanView = null;
  }
}
