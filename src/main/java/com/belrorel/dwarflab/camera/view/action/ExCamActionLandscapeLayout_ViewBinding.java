/*
 * Connects an ExCamActionLandscapeLayout to its views: the constructor looks up each required id
 * in the source view and stores the close container and the two image views in the target's
 * fields. It attaches debounced click listeners to the three item views, and all three forward to
 * target.onClick. The item views are kept in fields so that unbind can detach those listeners and
 * drop every reference; unbind works once, and a second call throws.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ExCamActionLandscapeLayout_ViewBinding implements Unbinder {
  private ExCamActionLandscapeLayout target;

  private View closeItemView;

  private View picInPicItemView;

  private View proItemView;

  /**
   * Uses the layout itself as the root for the lookups, which suits a view that has already
   * inflated its own content.
   */
  public ExCamActionLandscapeLayout_ViewBinding(ExCamActionLandscapeLayout target) {
    this(target, target);
  }

  public ExCamActionLandscapeLayout_ViewBinding(final ExCamActionLandscapeLayout target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; the close container serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.item_close_layout_ex_cam_action_landscape, "field 'itemCloseLayoutExCamActionLandscape' and method 'onClick'");
    target.itemCloseLayoutExCamActionLandscape = Utils.castView(view, R.id.item_close_layout_ex_cam_action_landscape, "field 'itemCloseLayoutExCamActionLandscape'", FrameLayout.class);
    closeItemView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the surviving
    // one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShowPicInPicLayoutExCamActionLandscape = Utils.findRequiredViewAsType(source, R.id.iv_show_pic_in_pic_layout_ex_cam_action_landscape, "field 'ivShowPicInPicLayoutExCamActionLandscape'", ImageView.class);
    target.ivProLayoutExCamActionLandscape = Utils.findRequiredViewAsType(source, R.id.iv_pro_layout_ex_cam_action_landscape, "field 'ivProLayoutExCamActionLandscape'", ImageView.class);
    // This item is only a click target; its icon lives in the image view bound separately above.
    view = Utils.findRequiredView(source, R.id.item_show_pic_in_pic_layout_ex_cam_action_landscape, "method 'onClick'");
    picInPicItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pro_layout_ex_cam_action_landscape, "method 'onClick'");
    proItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExCamActionLandscapeLayout target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCloseLayoutExCamActionLandscape = null;
    target.ivShowPicInPicLayoutExCamActionLandscape = null;
    target.ivProLayoutExCamActionLandscape = null;

    closeItemView.setOnClickListener(null);
    closeItemView = null;
    picInPicItemView.setOnClickListener(null);
    picInPicItemView = null;
    proItemView.setOnClickListener(null);
    proItemView = null;
  }
}
