/*
 * Keeps up to 10 reusable ValueAnimators for each AnimationStyle, in lists keyed by style. obtain
 * takes the newest pooled animator or creates a new one. recycle returns an animator to the pool
 * for the style that its current duration and repeat count map to. create sets each style's
 * values, duration and repeats.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ValueAnimatorPool {
    public final int maxPoolSize = 10;
    public final Map<AnimationStyle, List<ValueAnimator>> pools = new LinkedHashMap<>();

    public final ValueAnimator obtain(AnimationStyle style, long duration) {
        Intrinsics.checkNotNullParameter(style, "style");
        List<ValueAnimator> pool = pools.get(style);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(style, pool);
        }
        // An empty pool gives a newly built animator, which joins the pool only when recycle is
        // called on it.
        if (!(!pool.isEmpty())) {
            ValueAnimator create = create(style, duration);
            VaLogger.INSTANCE.navigationDebug("\u521b\u5efa\u65b0\u52a8\u753b: " + style + ", duration=" + duration);
            return create;
        }
        // Taking from the end makes the pool last-in first-out. Listeners are removed and any
        // running animation is cancelled, so the caller starts clean.
        ValueAnimator removeAt = pool.remove(pool.size() - 1);
        removeAt.removeAllListeners();
        removeAt.removeAllUpdateListeners();
        removeAt.cancel();
        // Duration is scaled the same way create scales it: for 1000, BLINK gets 250, FAST 500 and
        // PULSE 1000.
        removeAt.setDuration(style == AnimationStyle.BLINK ? duration / 4 : style == AnimationStyle.FAST ? duration / 2 : duration);
        VaLogger.INSTANCE.navigationDebug("\u4ece\u5bf9\u8c61\u6c60\u83b7\u53d6\u52a8\u753b: " + style + ", pool\u5269\u4f59=" + pool.size());
        return removeAt;
    }

    public final void recycle(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(valueAnimator, "animator");
        AnimationStyle typeOf = typeOf(valueAnimator);
        List<ValueAnimator> pool = pools.get(typeOf);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(typeOf, pool);
        }
        // A full pool drops the animator and returns before its listeners are cleared.
        if (pool.size() >= maxPoolSize) {
            VaLogger.INSTANCE.navigationDebug("\u5bf9\u8c61\u6c60\u5df2\u6ee1\uff0c\u4e22\u5f03\u52a8\u753b: " + typeOf);
            return;
        }
        valueAnimator.removeAllListeners();
        valueAnimator.removeAllUpdateListeners();
        pool.add(valueAnimator);
        VaLogger.INSTANCE.navigationDebug("\u56de\u6536\u52a8\u753b\u5230\u5bf9\u8c61\u6c60: " + typeOf + ", pool\u5927\u5c0f=" + pool.size());
    }

    public final AnimationStyle typeOf(ValueAnimator animator) {
        // Over 1500 ms is PULSE whatever its repeats; otherwise more than one repeat makes it BLINK,
        // else FAST.
        if (animator.getDuration() > 1500) {
            return AnimationStyle.PULSE;
        }
        // Example: a PULSE of 2000 ms stays PULSE, a BLINK of 250 ms with 3 repeats stays BLINK,
        // and a FAST with 1 repeat stays FAST.
        return animator.getRepeatCount() > 1 ? AnimationStyle.BLINK : AnimationStyle.FAST;
    }

    public final ValueAnimator create(AnimationStyle style, long duration) {
        switch (style) {
            case PULSE:
                // PULSE has no repeats and runs the whole duration through all seven values.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.3f, 1.0f, 0.3f, 1.0f, 0.0f);
                valueAnimator.setDuration(duration);
                Intrinsics.checkNotNullExpressionValue(valueAnimator, "apply(...)");
                return valueAnimator;
            case BLINK:
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
                valueAnimator2.setDuration(duration / 4);
                // Repeat count 3 plays the 0 to 1 to 0 cycle four times, so four quarter-length
                // runs add up to the requested duration. FAST below plays twice at half length for
                // the same total.
                valueAnimator2.setRepeatCount(3);
                Intrinsics.checkNotNullExpressionValue(valueAnimator2, "apply(...)");
                return valueAnimator2;
            case FAST:
                ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
                valueAnimator3.setDuration(duration / 2);
                valueAnimator3.setRepeatCount(1);
                Intrinsics.checkNotNullExpressionValue(valueAnimator3, "apply(...)");
                return valueAnimator3;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
