/*
 * Keeps final references to the five buttons of one layout (click0 to click3 and clickTasks),
 * which a subclass finds and passes in. The first three constructor arguments go straight to
 * ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentLaterTaskTestBinding extends ViewDataBinding {
  public final Button click0;

  public final Button click1;

  public final Button click2;

  public final Button click3;

  public final Button clickTasks;

  public FragmentLaterTaskTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button click0, Button click1, Button click2, Button click3,
      Button clickTasks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.click0 = click0;
    this.click1 = click1;
    this.click2 = click2;
    this.click3 = click3;
    this.clickTasks = clickTasks;
  }
}
