/*
 * ButterKnife binding for GenericFilterActivity: it fills the filter widget, the content layout
 * and the max-height scroll view, and sends clicks on the back and download icons to the
 * activity's onClick. Both clickable views are stored so unbind can detach their listeners, and
 * unbind works only once, throwing on a second call.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.view.MaxHeightScrollView;
import com.belrorel.dwarflab.adjust.widget.FilterMaskWidget;

public class GenericFilterActivity_ViewBinding implements Unbinder {
  private GenericFilterActivity target;

  private View ivBackActivityGenericfilterView;

  private View ivDownloadActivityGenericfilterView;

  public GenericFilterActivity_ViewBinding(GenericFilterActivity target) {
    // Searches the window's decor view, so all five ids must be in the activity's layout when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public GenericFilterActivity_ViewBinding(final GenericFilterActivity target, View source) {
    this.target = target;

    // Throws, with this field name in the message, when the id is absent or the view is not a
    // FilterMaskWidget.
    target.bmwFilter = Utils.findRequiredViewAsType(source, R.id.bmw_filter, "field 'bmwFilter'", FilterMaskWidget.class);
    target.llGenericContent = Utils.findRequiredViewAsType(source, R.id.ll_generic_content, "field 'llGenericContent'", LinearLayout.class);
    target.svGenericContent = Utils.findRequiredViewAsType(source, R.id.sv_generic_content, "field 'svGenericContent'", MaxHeightScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_activity_genericfilter, "method 'onClick'");
    ivBackActivityGenericfilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_activity_genericfilter, "method 'onClick'");
    ivDownloadActivityGenericfilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenericFilterActivity target = this.target;
    // The target is nulled first, then the fields and listeners are cleared; clearing the
    // listeners drops the views' references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmwFilter = null;
    target.llGenericContent = null;
    target.svGenericContent = null;

    ivBackActivityGenericfilterView.setOnClickListener(null);
    ivBackActivityGenericfilterView = null;
    ivDownloadActivityGenericfilterView.setOnClickListener(null);
    ivDownloadActivityGenericfilterView = null;
  }
}
