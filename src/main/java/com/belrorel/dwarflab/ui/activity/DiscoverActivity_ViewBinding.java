/*
 * Binds DiscoverActivity's recycler view and attaches debounced click listeners to the back button
 * and the community upload icon, both calling onClick. Views are looked up from the decor view
 * unless a root is given. unbind reverses this once and throws if it is repeated.
 */
package com.belrorel.dwarflab.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class DiscoverActivity_ViewBinding implements Unbinder {
  private DiscoverActivity target;

  /**
   * These views have no field on the activity and are held here only so unbind can remove their
   * listeners.
   */
  private View ibBackView;
  private View communityUploadView;

  public DiscoverActivity_ViewBinding(DiscoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverActivity_ViewBinding(final DiscoverActivity target, View source) {
    this.target = target;

    View view;
    target.rvActivityDiscover = Utils.findRequiredViewAsType(source, R.id.rv_activity_discover, "field 'rvActivityDiscover'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back_activity_discover, "method 'onClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upload id is searched for in the whole source tree, so it must exist in whatever the
    // activity's window contains, or construction throws.
    view = Utils.findRequiredView(source, R.id.iv_community_upload_fragment_community, "method 'onClick'");
    communityUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivityDiscover = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    communityUploadView.setOnClickListener(null);
    communityUploadView = null;
  }
}
