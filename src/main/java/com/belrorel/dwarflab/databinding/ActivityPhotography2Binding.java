/*
 * Holds non-null references to four views of a layout: a ConstraintLayout root, two WifiCameraView
 * previews and one text view. The constructor passes zero local field observer slots to
 * ViewDataBinding and only stores the views; the subclass decides which inflated view fills each
 * parameter.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView;

public abstract class ActivityPhotography2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final WifiCameraView previewLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final WifiCameraView widePreviewLayout;

  public ActivityPhotography2Binding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, WifiCameraView previewLayout, TextView timeText,
      WifiCameraView widePreviewLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.previewLayout = previewLayout;
    this.timeText = timeText;
    this.widePreviewLayout = widePreviewLayout;
  }
}
