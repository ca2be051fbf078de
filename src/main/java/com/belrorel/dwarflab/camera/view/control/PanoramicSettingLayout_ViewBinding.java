/*
 * Connects a PanoramicSettingLayout to the views in its inflated layout. The constructor finds
 * three text views, two selection markers and two count pickers by id and stores them in the
 * layout's fields. It then routes clicks on the row and column items to the layout's onClick. The
 * two clickable views are kept in fields so that unbind can detach their listeners, then clear
 * every reference. unbind works once; a second call throws.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class PanoramicSettingLayout_ViewBinding implements Unbinder {
  private PanoramicSettingLayout target;

  private View view2131428019;

  private View view2131427933;

  public PanoramicSettingLayout_ViewBinding(PanoramicSettingLayout target) {
    // The layout itself is the root that the ids are searched under.
    this(target, target);
  }

  public PanoramicSettingLayout_ViewBinding(final PanoramicSettingLayout target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type, so the layout file
    // must contain all seven views.
    target.tvRowLayoutPanoramicSetting = Utils.findRequiredViewAsType(source, R.id.tv_row_layout_panoramic_setting, "field 'tvRowLayoutPanoramicSetting'", TextView.class);
    target.tvColLayoutPanoramicSetting = Utils.findRequiredViewAsType(source, R.id.tv_col_layout_panoramic_setting, "field 'tvColLayoutPanoramicSetting'", TextView.class);
    target.tvPanoramicCount = Utils.findRequiredViewAsType(source, R.id.tv_panoramic_count, "field 'tvPanoramicCount'", TextView.class);
    target.ivRowSelected = Utils.findRequiredViewAsType(source, R.id.iv_row_selected, "field 'ivRowSelected'", ImageView.class);
    target.ivColSelected = Utils.findRequiredViewAsType(source, R.id.iv_col_selected, "field 'ivColSelected'", ImageView.class);
    // The pickers are checked as CountPickerLayout, which PanoramicSettingLayout then configures
    // in onInit.
    target.itemRowCountPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_row_count_picker_layout, "field 'itemRowCountPickerLayout'", CountPickerLayout.class);
    target.itemColCountPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_col_count_picker_layout, "field 'itemColCountPickerLayout'", CountPickerLayout.class);
    view = Utils.findRequiredView(source, R.id.item_row_layout_panoramic_setting, "method 'onClick'");
    view2131428019 = view;
    // DebouncingOnClickListener drops a rapid repeat click before doClick forwards it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_col_layout_panoramic_setting, "method 'onClick'");
    view2131427933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanoramicSettingLayout target = this.target;
    // target is cleared on the first call, which is how a repeat unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRowLayoutPanoramicSetting = null;
    target.tvColLayoutPanoramicSetting = null;
    target.tvPanoramicCount = null;
    target.ivRowSelected = null;
    target.ivColSelected = null;
    target.itemRowCountPickerLayout = null;
    target.itemColCountPickerLayout = null;

    // Listeners are removed from the stored views before those references are dropped, so the
    // views no longer point back at the layout.
    view2131428019.setOnClickListener(null);
    view2131428019 = null;
    view2131427933.setOnClickListener(null);
    view2131427933 = null;
  }
}
