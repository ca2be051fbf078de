/*
 * Declares typed final fields for seventeen views of item_schedule_list, plus the static factories
 * that produce a binding for that layout. The protected constructor receives every view already
 * resolved. It passes the binding component, root and observable field count to ViewDataBinding
 * and then only stores the views. The inflate overloads route through
 * ViewDataBinding.inflateInternal with this layout's id, and the bind overloads route through the
 * inherited static bind. Both leave the view lookup to the subclass created for the layout.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_schedule_list. ItemScheduleListBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class ItemScheduleListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ConstraintLayout clytItem;

  @NonNull
  public final AppCompatImageView ivLockStatus;

  @NonNull
  public final LinearLayout clytDelete;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout ivEdit;

  @NonNull
  public final SwipeMenuLayout clSchedule;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvPosiNumber;

  @NonNull
  public final FrameLayout tvRegionLine;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTaskNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FrameLayout tvTimeLine;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view fields are assigned only after super returns, so ViewDataBinding's constructor never sees
   * them set.
   */
  protected ItemScheduleListBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivCheck,
      ConstraintLayout clytItem,
      AppCompatImageView ivLockStatus,
      LinearLayout clytDelete,
      ConstraintLayout rootLayout,
      RelativeLayout ivEdit,
      SwipeMenuLayout clSchedule,
      TextView tvDeviceName,
      TextView tvTask,
      TextView tvPosiNumber,
      FrameLayout tvRegionLine,
      TextView tvStatus,
      AppCompatTextView tvTaskNum,
      TextView tvTime,
      FrameLayout tvTimeLine,
      TextView tvWeek,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.clytItem = clytItem;
    this.ivLockStatus = ivLockStatus;
    this.clytDelete = clytDelete;
    this.rootLayout = rootLayout;
    this.ivEdit = ivEdit;
    this.clSchedule = clSchedule;
    this.tvDeviceName = tvDeviceName;
    this.tvTask = tvTask;
    this.tvPosiNumber = tvPosiNumber;
    this.tvRegionLine = tvRegionLine;
    this.tvStatus = tvStatus;
    this.tvTaskNum = tvTaskNum;
    this.tvTime = tvTime;
    this.tvTimeLine = tvTimeLine;
    this.tvWeek = tvWeek;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set app-wide through DataBindingUtil, or null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means the returned binding always describes item_schedule_list, whatever
    // root is passed.
    return ViewDataBinding.<ItemScheduleListBinding>inflateInternal(inflater, LayoutResourceIds.item_schedule_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the two-argument overload with the default component, inflating with no
    // parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no container layout params and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ItemScheduleListBinding>inflateInternal(inflater, LayoutResourceIds.item_schedule_list, null, false, component);
  }

  public static ItemScheduleListBinding bind(@NonNull View view) {
    // Same as the two-argument bind with the app-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemScheduleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind works from the layout id, and the result is cast to this type. view must
    // therefore be the root of an inflated item_schedule_list.
    return (ItemScheduleListBinding) bind(component, view, LayoutResourceIds.item_schedule_list);
  }
}
