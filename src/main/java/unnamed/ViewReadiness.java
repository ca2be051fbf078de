/*
 * Maps each WaitTarget to a WaitConfig of three durations, a count, an optional readiness
 * predicate and trailing arguments, and supplies those predicates. Each predicate takes an Object
 * and returns false when it is not the expected type rather than failing a cast. isRecyclerIdle
 * repeats the visibility test of isViewVisible and adds a RecyclerView scroll check.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ViewReadiness {
    public static final ViewReadiness INSTANCE = new ViewReadiness();

    public static WaitConfig getOperationConfig(WaitTarget operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Any constant without a case reaches NoWhenBranchMatchedException, so a new WaitTarget
        // value needs a case here.
        switch (operation) {
            case TAB_SWITCH:
                // Tab and fragment cases set only the first and third durations; activity switch
                // and recycler click also set the second.
                return new WaitConfig(300L, 0L, 100L, 0, o -> isViewVisible(o), 10, null);
            case FRAGMENT_NAVIGATE:
                return new WaitConfig(500L, 0L, 100L, 0, o -> hasAddedFragmentView(o), 10, null);
            case ACTIVITY_SWITCH:
                return new WaitConfig(500L, 3000L, 100L, 0, null, 24, null);
            case RECYCLER_CLICK:
                // The only case with a nonzero count (3) and no trailing arguments.
                return new WaitConfig(500L, 1500L, 200L, 3, o -> isRecyclerIdle(o));
            case HIGHLIGHT_SHOW:
                // Largest first duration, 1600, and no predicate.
                return new WaitConfig(1600L, 0L, 100L, 0, null, 26, null);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Needs a View attached to a window and VISIBLE; INVISIBLE, GONE, detached views and non-View
     * objects give false.
     */
    public static final boolean isViewVisible(Object view) {
        Intrinsics.checkNotNullParameter(view, "view");
        View view2 = view instanceof View ? (View) view : null;
        return view2 != null && view2.isAttachedToWindow() && view2.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the object is a FragmentActivity whose support fragment manager holds at least one
     * added fragment with a created view.
     */
    public static final boolean hasAddedFragmentView(Object activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        if (fragmentActivity == null) {
            return false;
        }
        List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        Iterable<Fragment> iterable = fragments;
        // Early exit for an empty list; the loop below would also return false.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        for (Fragment fragment : iterable) {
            if (fragment.isAdded() && fragment.getView() != null) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isRecyclerIdle(Object view) {
        Intrinsics.checkNotNullParameter(view, "view");
        View view2 = view instanceof View ? (View) view : null;
        // Same visibility test as isViewVisible; failing it returns false before any ancestor
        // search.
        if (view2 != null && view2.isAttachedToWindow() && view2.getVisibility() == View.VISIBLE) {
            ViewParent parent2 = view2.getParent();
            View view3 = parent2 instanceof View ? (View) parent2 : null;
            RecyclerView recyclerView = null;
            // Look through at most 10 ancestors for an enclosing RecyclerView
            for (int i = 0; view3 != null && i < 10; i++) {
                if (view3 instanceof RecyclerView) {
                    recyclerView = (RecyclerView) view3;
                    break;
                }
                ViewParent parent = view3.getParent();
                view3 = parent instanceof View ? (View) parent : null;
            }
            // No RecyclerView among the searched ancestors counts as ready; one eleven levels up
            // is never reached, so that also returns true.
            if (recyclerView == null) {
                return true;
            }
            // Scroll state 0 is SCROLL_STATE_IDLE; an idle list with no children still reports not
            // ready.
            return recyclerView.getScrollState() == 0 && recyclerView.getChildCount() > 0;
        }
        return false;
    }
}
