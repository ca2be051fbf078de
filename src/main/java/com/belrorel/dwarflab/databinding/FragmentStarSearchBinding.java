/*
 * Holds a search layout's ConstraintLayout root, SmartRefreshLayout, RecyclerView list and
 * empty-result text, each assigned once by a subclass from the inflated tree.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentStarSearchBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView starList;

  public final TextView emptyText;

  public FragmentStarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, SmartRefreshLayout refreshLayout, RecyclerView starList,
      TextView emptyText) {
    // The local field count goes to ViewDataBinding, and FragmentStarSearchBindingImpl passes 0
    // because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.starList = starList;
    this.emptyText = emptyText;
  }
}
