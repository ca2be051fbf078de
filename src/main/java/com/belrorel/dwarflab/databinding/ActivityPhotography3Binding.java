/*
 * Holds a single non-null ConstraintLayout root view for a layout; the constructor registers no
 * local field observers and leaves choosing that view to the subclass.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPhotography3Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ActivityPhotography3Binding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
