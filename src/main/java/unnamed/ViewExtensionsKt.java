/*
 * View and Context helpers for Android UI code: finding the hosting FragmentActivity, clearing and
 * editing ConstraintLayout constraints, and launching coroutines in a view's lifecycle. Others sum
 * padding, pair enabled state with alpha, debounce clicks and run a looping rotation. Overloads
 * with extra int and Object parameters are default-argument variants, where a set bit in the int
 * replaces one argument with its default before calling the full method.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewExtensionsKt {
  /**
   * 找到 Context 对应的 FragmentActivity。
   */
  public static final FragmentActivity findFragmentActivity(Context context) {
    Intrinsics.checkNotNullParameter(context, "<this>");

    // Walks the ContextWrapper chain through base contexts until it finds a FragmentActivity. It
    // returns null at a context that is not a wrapper, or when a wrapper is its own base, which
    // would otherwise loop forever.
    Context ctx = context;
    while (true) {
      if (ctx instanceof FragmentActivity) {
        return (FragmentActivity) ctx;
      }
      if (!(ctx instanceof ContextWrapper)) {
        return null;
      }
      Context base = ((ContextWrapper) ctx).getBaseContext();
      if (base == ctx) {
        return null;
      }
      // A null base throws NullPointerException here instead of ending the walk.
      java.util.Objects.requireNonNull(base);
      ctx = base;
    }
  }

  /**
   * 重置 ConstraintLayout.LayoutParams 中所有约束属性为默认值。
   */
  public static final void resetConstraints(ConstraintLayout.LayoutParams params) {
    Intrinsics.checkNotNullParameter(params, "<this>");
    // -1 is UNSET in ConstraintLayout.LayoutParams, so each of these fields ends up with no
    // constraint.
    params.leftToLeft   = -1;
    params.leftToRight  = -1;
    params.rightToLeft  = -1;
    params.rightToRight = -1;
    params.startToStart = -1;
    params.startToEnd   = -1;
    params.endToStart   = -1;
    params.endToEnd     = -1;
    params.topToTop     = -1;
    params.topToBottom  = -1;
    params.bottomToTop  = -1;
    params.bottomToBottom  = -1;
    params.baselineToBaseline = -1;
    params.circleConstraint   = -1;
    // Circle radius and angle return to zero along with the cleared circleConstraint. Only the
    // params object changes; no layout is requested here.
    params.circleRadius       = 0;
    params.circleAngle        = 0f;
  }

  /**
   * 在 View 的生命周期作用域内启动协程块。
   */
  public static final Job launchWithViewLifecycle(View view, Function2 block) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    Intrinsics.checkNotNullParameter(block, "block");

    // ViewTreeLifecycleOwner looks on this view and its ancestors. When none has an owner the
    // result is null and no coroutine starts.
    LifecycleOwner owner = ViewTreeLifecycleOwner.get(view);
    if (owner == null) {
      return null;
    }
    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
    if (scope == null) {
      return null;
    }
    // Launched in the owner's lifecycle scope with an empty extra context and default start, so it
    // is cancelled when that lifecycle is destroyed.
    return kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
  }

  /**
   * 返回 View 水平方向的内边距之和。
   */
  public static final int horizontalPadding(View view) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    // Left plus right padding in pixels; for example, 8 and 12 give 20.
    return view.getPaddingLeft() + view.getPaddingRight();
  }

  /**
   * 返回 View 垂直方向的内边距之和。
   */
  public static final int verticalPadding(View view) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    return view.getPaddingTop() + view.getPaddingBottom();
  }

  /**
   * 设置 View 的启用状态并相应调整透明度。
   *
   * @param enabled       是否启用
   * @param disabledAlpha 禁用时的透明度，默认 0.4f
   */
  public static final void setEnabledWithAlpha(View view, boolean enabled, float disabledAlpha) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    view.setEnabled(enabled);
    // Enabling always restores full opacity 1.0, while disabling applies the given alpha, which is
    // 0.4 through the default variant.
    view.setAlpha(enabled ? 1.0f : disabledAlpha);
  }

  public static void setEnabledWithAlpha(View view, boolean z, float f, int i, Object obj) {
    // Bit value 2 marks the third argument, the alpha, as defaulted to 0.4.
    if ((i & 2) != 0) {
      f = 0.4f;
    }
    setEnabledWithAlpha(view, z, f);
  }

  /**
   * 防抖点击事件：在 intervalMillis 毫秒内仅处理一次点击。
   *
   * @param intervalMillis 防抖间隔，默认 600ms
   * @param onSafeClick    实际点击逻辑
   */
  public static final void setOnSafeClickListener(View view, long intervalMillis, Function1 onSafeClick) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    Intrinsics.checkNotNullParameter(onSafeClick, "onSafeClick");

    // Each listener gets its own last-click time, starting at 0, which every click on this view
    // shares through the lambda.
    final kotlin.jvm.internal.Ref.LongRef lastClickTime = new kotlin.jvm.internal.Ref.LongRef();
    view.setOnClickListener(v -> handleSafeClick(lastClickTime, intervalMillis, onSafeClick, v));
  }

  public static void setOnSafeClickListener(View view, long j, Function1 function1, int i, Object obj) {
    // Bit 1 marks intervalMillis as defaulted to 600 ms.
    if ((i & 1) != 0) {
      j = 600;
    }
    setOnSafeClickListener(view, j, function1);
  }

  public static final void handleSafeClick(kotlin.jvm.internal.Ref.LongRef lastClickTime, long intervalMillis, Function1 onSafeClick, View view) {
    long now = System.currentTimeMillis();
    // A click within intervalMillis of the last accepted one is dropped without updating the time.
    // With 600 ms, clicks at 1000, 1400 and 1700 run only the first and last, and the initial 0
    // lets the first click pass.
    if (now - lastClickTime.element < intervalMillis) {
      return;
    }
    // The time is stored before the callback runs, so this click still counts if onSafeClick
    // throws.
    lastClickTime.element = now;
    Intrinsics.checkNotNull(view);
    onSafeClick.invoke(view);
  }

  /**
   * 给 View 启动无限旋转动画。
   * 如果当前不是 RotateAnimation，则启动一个新的顺/逆时针旋转。
   *
   * @param clockwise true 顺时针，false 逆时针
   */
  public static final void startRotation(View view, boolean clockwise) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    // One full turn per second, pivoting on the view's center, repeating forever at constant
    // speed.
    float toDegrees = clockwise ? 360f : -360f;
    RotateAnimation anim = new RotateAnimation(
      0f, toDegrees,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(1_000L);
    anim.setInterpolator(new LinearInterpolator());
    anim.setRepeatCount(Animation.INFINITE);
    // A view already running a RotateAnimation keeps it, so repeated calls neither restart the
    // spin nor switch its direction.
    if (!(view.getAnimation() instanceof RotateAnimation)) {
      view.startAnimation(anim);
    }
  }

  public static void startRotation(View view, boolean z, int i, Object obj) {
    // Bit 1 defaults clockwise to true.
    if ((i & 1) != 0) {
      z = true;
    }
    startRotation(view, z);
  }

  /**
   * 停止 View 当前进行的旋转动画。
   */
  public static final void stopRotation(View view) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    // Clears whatever animation the view has, not only rotations started by startRotation.
    view.clearAnimation();
  }

  /**
   * 安全地修改 ConstraintLayout.LayoutParams 并应用到 View。
   * 使用方式：
   * <pre>
   *   view.modifyLayoutParams { lp ->
   *     lp.topToTop = parentId
   *   }
   * </pre>
   */
  public static final void modifyLayoutParams(View view, Function1 block) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    Intrinsics.checkNotNullParameter(block, "block");

    ViewGroup.LayoutParams raw = view.getLayoutParams();
    // A view whose params are null or not ConstraintLayout.LayoutParams is left unchanged, and
    // block is not called.
    ConstraintLayout.LayoutParams params = raw instanceof ConstraintLayout.LayoutParams
      ? (ConstraintLayout.LayoutParams) raw
      : null;
    if (params == null) {
      return;
    }
    block.invoke(params);
    // Setting the params back makes the view request a layout with the edits made by block.
    view.setLayoutParams(params);
  }
}
