/*
 * Connects PanoViewerAct to its layout: the constructor looks up the GL surface view and the
 * vertical range seek bar by id and stores them in the activity's fields. It also wires the back
 * button to the activity's no-argument onClick. unbind reverses all of this and may run only once,
 * because it throws when the target is already cleared.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.panoviewer.ExGLSurfaceView;
import com.jaygoo.widget.VerticalRangeSeekBar;

public class PanoViewerAct_ViewBinding implements Unbinder {
  private PanoViewerAct target;

  private View view2131427956;

  public PanoViewerAct_ViewBinding(PanoViewerAct target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PanoViewerAct_ViewBinding(final PanoViewerAct target, View source) {
    this.target = target;

    View view;
    target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'glSurfaceView'", ExGLSurfaceView.class);
    target.vrsbImageRoll = Utils.findRequiredViewAsType(source, R.id.vrsb_image_roll, "field 'vrsbImageRoll'", VerticalRangeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back_activity_pano_viewer, "method 'onClick'");
    view2131427956 = view;
    // A repeat tap is ignored until the debouncing listener resets on the main thread, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PanoViewerAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glSurfaceView = null;
    target.vrsbImageRoll = null;

    view2131427956.setOnClickListener(null);
    view2131427956 = null;
  }
}
