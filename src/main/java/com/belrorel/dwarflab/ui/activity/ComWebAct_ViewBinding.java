/*
 * Binds the ComWebAct views by id, from either its window's decor view or a given root, and routes
 * clicks on the back image and the web view to onViewClicked. unbind clears those fields and
 * listeners and may be called only once per binding.
 */
package com.belrorel.dwarflab.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.loadingView.XLoadingView;

public class ComWebAct_ViewBinding implements Unbinder {
  private ComWebAct target;

  /**
   * Kept only so unbind can detach the click listeners set on these views.
   */
  private View ivBackView;
  private View wvView;

  public ComWebAct_ViewBinding(ComWebAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComWebAct_ViewBinding(final ComWebAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back_activity_com_web, "field 'ivBackActivityComWeb' and method 'onViewClicked'");
    target.ivBackActivityComWeb = Utils.castView(view, R.id.iv_back_activity_com_web, "field 'ivBackActivityComWeb'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before handing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleActivityComWeb = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_com_web, "field 'tvTitleActivityComWeb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wv_activity_com_web, "field 'wvActivityComWeb' and method 'onViewClicked'");
    target.wvActivityComWeb = Utils.castView(view, R.id.wv_activity_com_web, "field 'wvActivityComWeb'", WebView.class);
    wvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xlvActivityComWeb = Utils.findRequiredViewAsType(source, R.id.xlv_activity_com_web, "field 'xlvActivityComWeb'", XLoadingView.class);
    target.itemHeaderActivityComWeb = Utils.findRequiredViewAsType(source, R.id.item_header_activity_com_web, "field 'itemHeaderActivityComWeb'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ComWebAct target = this.target;
    // Clearing target first makes a second call fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActivityComWeb = null;
    target.tvTitleActivityComWeb = null;
    target.wvActivityComWeb = null;
    target.xlvActivityComWeb = null;
    target.itemHeaderActivityComWeb = null;

    // Detaching the listeners stops the views from holding the anonymous listeners and, through
    // them, the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    wvView.setOnClickListener(null);
    wvView = null;
  }
}
