/*
 * Links an ExCamRecordTimeLayout's sign image and time text fields to its child views by id, and
 * clears them again in unbind. The one-argument constructor searches the layout itself. unbind may
 * be called only once.
 */
package com.belrorel.dwarflab.camera.view.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ExCamRecordTimeLayout_ViewBinding implements Unbinder {
  private ExCamRecordTimeLayout target;

  @UiThread
  public ExCamRecordTimeLayout_ViewBinding(ExCamRecordTimeLayout target) {
    this(target, target);
  }

  @UiThread
  public ExCamRecordTimeLayout_ViewBinding(ExCamRecordTimeLayout target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail with an error naming the quoted
    // field.
    target.ivSignLayoutExCamRecordTime = Utils.findRequiredViewAsType(source, R.id.iv_sign_layout_ex_cam_record_time, "field 'ivSignLayoutExCamRecordTime'", ImageView.class);
    target.tvTimeLayoutExCamRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_time_layout_ex_cam_record_time, "field 'tvTimeLayoutExCamRecordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExCamRecordTimeLayout target = this.target;
    // target is set to null below, so a second unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignLayoutExCamRecordTime = null;
    target.tvTimeLayoutExCamRecordTime = null;
  }
}
