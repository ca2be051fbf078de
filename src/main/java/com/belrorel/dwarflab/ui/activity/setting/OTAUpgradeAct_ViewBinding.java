/*
 * Binds the views of the OTA upgrade screen to an OTAUpgradeAct with ButterKnife. The constructor
 * finds eleven views by id under a root view and stores them in the activity's fields. It also
 * attaches debounced click listeners to eight views: the upload, two upgrade, disconnect, check
 * and connect rows, the tutorials text and the back icon. Each listener forwards the clicked view
 * to the activity's single onClick. The version, tips, connect and title text views are only
 * stored. unbind clears the fields and the eight listeners, and may run once per instance.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class OTAUpgradeAct_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private OTAUpgradeAct target;

  private View itemUploadSoftwareView;

  private View itemOtaUpgradeView;

  private View itemOtaUpgrade2View;

  private View itemDisconnectView;

  private View itemCheckOtaView;

  private View itemConnectView;

  private View tvUpgradeTutorialsView;

  /**
   * The back icon has no activity field, so only this reference lets unbind clear its listener.
   * The other seven view references repeat activity fields, but they are still needed because
   * unbind nulls those fields first.
   */
  private View ivBackView;

  public OTAUpgradeAct_ViewBinding(OTAUpgradeAct target) {
    // The decor view is the search root, so the activity's layout must be set before this runs, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OTAUpgradeAct_ViewBinding(final OTAUpgradeAct target, View source) {
    this.target = target;

    View view;
    target.tvVersionFirmware = Utils.findRequiredViewAsType(source, R.id.tv_version_firmware, "field 'tvVersionFirmware'", TextView.class);
    // findRequiredView throws if the id is missing and puts this text in the error. castView then
    // throws unless the view is the expected type, here RelativeLayout.
    view = Utils.findRequiredView(source, R.id.item_upload_software_activity_d_software_upgrade, "field 'itemUploadSoftwareActivityDSoftwareUpgrade' and method 'onClick'");
    target.itemUploadSoftwareActivityDSoftwareUpgrade = Utils.castView(view, R.id.item_upload_software_activity_d_software_upgrade, "field 'itemUploadSoftwareActivityDSoftwareUpgrade'", RelativeLayout.class);
    itemUploadSoftwareView = view;
    // All eight listeners call the same onClick and pass the clicked view, so the activity can
    // tell the sources apart. The debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ota_upgrade, "field 'itemOtaUpgrade' and method 'onClick'");
    // The two upgrade items are cast to FrameLayout, unlike the other rows, so the activity's
    // fields must accept that type.
    target.itemOtaUpgrade = Utils.castView(view, R.id.item_ota_upgrade, "field 'itemOtaUpgrade'", FrameLayout.class);
    itemOtaUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ota_upgrade2, "field 'itemOtaUpgrade2' and method 'onClick'");
    target.itemOtaUpgrade2 = Utils.castView(view, R.id.item_ota_upgrade2, "field 'itemOtaUpgrade2'", FrameLayout.class);
    itemOtaUpgrade2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.tvContentTipsUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_content_tips_upgrade, "field 'tvContentTipsUpgrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_disconnect_activity_d_software_upgrade, "field 'itemDisconnectActivityDSoftwareUpgrade' and method 'onClick'");
    target.itemDisconnectActivityDSoftwareUpgrade = Utils.castView(view, R.id.item_disconnect_activity_d_software_upgrade, "field 'itemDisconnectActivityDSoftwareUpgrade'", RelativeLayout.class);
    itemDisconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_check_ota_activity_d_software_upgrade, "field 'itemCheckOtaActivityDSoftwareUpgrade' and method 'onClick'");
    target.itemCheckOtaActivityDSoftwareUpgrade = Utils.castView(view, R.id.item_check_ota_activity_d_software_upgrade, "field 'itemCheckOtaActivityDSoftwareUpgrade'", RelativeLayout.class);
    itemCheckOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_connect_activity_d_software_upgrade, "field 'itemConnectActivityDSoftwareUpgrade' and method 'onClick'");
    target.itemConnectActivityDSoftwareUpgrade = Utils.castView(view, R.id.item_connect_activity_d_software_upgrade, "field 'itemConnectActivityDSoftwareUpgrade'", RelativeLayout.class);
    itemConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConnectActivityDSoftwareUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_connect_activity_d_software_upgrade, "field 'tvConnectActivityDSoftwareUpgrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upgrade_tutorials, "field 'tvUpgradeTutorials' and method 'onClick'");
    target.tvUpgradeTutorials = Utils.castView(view, R.id.tv_upgrade_tutorials, "field 'tvUpgradeTutorials'", TextView.class);
    tvUpgradeTutorialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleActivityDSoftwareUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_d_software_upgrade, "field 'tvTitleActivityDSoftwareUpgrade'", TextView.class);
    // The error text names only the method, because the back icon is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back_activity_d_software_upgrade, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OTAUpgradeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so later reads from the activity see null rather
    // than a view from the old layout.
    target.tvVersionFirmware = null;
    target.itemUploadSoftwareActivityDSoftwareUpgrade = null;
    target.itemOtaUpgrade = null;
    target.itemOtaUpgrade2 = null;
    target.tvContentTipsUpgrade = null;
    target.itemDisconnectActivityDSoftwareUpgrade = null;
    target.itemCheckOtaActivityDSoftwareUpgrade = null;
    target.itemConnectActivityDSoftwareUpgrade = null;
    target.tvConnectActivityDSoftwareUpgrade = null;
    target.tvUpgradeTutorials = null;
    target.tvTitleActivityDSoftwareUpgrade = null;

    // Detaching each listener drops the anonymous object holding the captured target, so these
    // views stop referencing the activity.
    itemUploadSoftwareView.setOnClickListener(null);
    itemUploadSoftwareView = null;
    itemOtaUpgradeView.setOnClickListener(null);
    itemOtaUpgradeView = null;
    itemOtaUpgrade2View.setOnClickListener(null);
    itemOtaUpgrade2View = null;
    itemDisconnectView.setOnClickListener(null);
    itemDisconnectView = null;
    itemCheckOtaView.setOnClickListener(null);
    itemCheckOtaView = null;
    itemConnectView.setOnClickListener(null);
    itemConnectView = null;
    tvUpgradeTutorialsView.setOnClickListener(null);
    tvUpgradeTutorialsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
