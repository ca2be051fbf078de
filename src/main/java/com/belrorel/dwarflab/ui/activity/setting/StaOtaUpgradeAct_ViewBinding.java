/*
 * Binds StaOtaUpgradeAct's views: a title label, an ArcSeekBar that is both a field and tappable,
 * four StateView rows, and a back button. Both tappable views get debouncing listeners that
 * forward to target.onClick and are kept so unbind can detach them. Every lookup is required, so a
 * missing id, or a view of the wrong type, throws while the screen is being bound.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.ArcSeekBar;
import com.belrorel.dwarflab.ui.view.state.StateView;

public class StaOtaUpgradeAct_ViewBinding implements Unbinder {
  private StaOtaUpgradeAct target;

  private View view7f0b0090;

  private View view7f0b02ec;

  public StaOtaUpgradeAct_ViewBinding(StaOtaUpgradeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaOtaUpgradeAct_ViewBinding(final StaOtaUpgradeAct target, View source) {
    this.target = target;

    View view;
    target.tvTitleActivityUpgradeViaRouter = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_upgrade_via_router, "field 'tvTitleActivityUpgradeViaRouter'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.arcSeekBar, "field 'arcSeekBar' and method 'onClick'");
    // castView checks the found view against ArcSeekBar and throws when the layout holds another
    // type at that id.
    target.arcSeekBar = Utils.castView(view, R.id.arcSeekBar, "field 'arcSeekBar'", ArcSeekBar.class);
    view7f0b0090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four state rows are bound as fields only; they get no click listener.
    target.itemCheckVersion = Utils.findRequiredViewAsType(source, R.id.item_check_version, "field 'itemCheckVersion'", StateView.class);
    target.itemDownloadFirmware = Utils.findRequiredViewAsType(source, R.id.item_download_firmware, "field 'itemDownloadFirmware'", StateView.class);
    target.itemUploadFirmware = Utils.findRequiredViewAsType(source, R.id.item_upload_firmware, "field 'itemUploadFirmware'", StateView.class);
    target.itemUpgradeFirmware = Utils.findRequiredViewAsType(source, R.id.item_upgrade_firmware, "field 'itemUpgradeFirmware'", StateView.class);
    // The back button is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back_activity_upgrade_via_router, "method 'onClick'");
    view7f0b02ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all six view fields and detaches both listeners. Like SettingAct's binding, it throws if
   * called a second time.
   */
  @Override
  public void unbind() {
    StaOtaUpgradeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleActivityUpgradeViaRouter = null;
    target.arcSeekBar = null;
    target.itemCheckVersion = null;
    target.itemDownloadFirmware = null;
    target.itemUploadFirmware = null;
    target.itemUpgradeFirmware = null;

    view7f0b0090.setOnClickListener(null);
    view7f0b0090 = null;
    view7f0b02ec.setOnClickListener(null);
    view7f0b02ec = null;
  }
}
