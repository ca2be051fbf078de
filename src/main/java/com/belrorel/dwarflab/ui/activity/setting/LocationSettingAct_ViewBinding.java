/*
 * Binds LocationSettingAct's switch and two coordinate fields to their views by id, using
 * ButterKnife. It routes clicks on the back icon and the save button to the activity's onClick.
 * unbind nulls the three fields and detaches both listeners, and it throws if called a second
 * time.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class LocationSettingAct_ViewBinding implements Unbinder {
  private LocationSettingAct target;

  /**
   * The back and save views have no activity field, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View saveView;

  private View ivBackView;

  public LocationSettingAct_ViewBinding(LocationSettingAct target) {
    // Searches the decor view, so the activity's layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LocationSettingAct_ViewBinding(final LocationSettingAct target, View source) {
    this.target = target;

    View view;
    target.swObtainLocationAuto = Utils.findRequiredViewAsType(source, R.id.sw_obtaion_location_auto_activity_location_setting, "field 'swObtainLocationAuto'", Switch.class);
    target.etLongitudeActivityLocationSetting = Utils.findRequiredViewAsType(source, R.id.et_longitude_activity_location_setting, "field 'etLongitudeActivityLocationSetting'", EditText.class);
    target.etLatitudeActivityLocationSetting = Utils.findRequiredViewAsType(source, R.id.et_latitude_activity_location_setting, "field 'etLatitudeActivityLocationSetting'", EditText.class);
    // Both clickable views call the same onClick, which switches on the view's id.
    view = Utils.findRequiredView(source, R.id.iv_back_activity_location_setting, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_location, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationSettingAct target = this.target;
    // target is nulled just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swObtainLocationAuto = null;
    target.etLongitudeActivityLocationSetting = null;
    target.etLatitudeActivityLocationSetting = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
