/*
 * Manages one calendar day cell. createDayView inflates the cell and sizes it for a LinearLayout
 * row; bind then attaches the day binder's view container and fills it for a date. createDayView
 * must run first, because bind throws while dayView is still unset. The view container is created
 * once per holder and reused on later binds. The last bound date is kept so that bindIfSameDate
 * refreshes only a matching cell.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kizitonwose.calendar.view.Binder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DayViewHolder {
    public final DayConfig config;
    public View dayView;
    public Object date;
    public ViewContainer viewContainer;

    public DayViewHolder(DayConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
    }

    public final void bind(Object date) {
        this.date = date;
        ViewContainer viewContainer = this.viewContainer;
        ViewContainer container = null;
        // The container is built lazily on the first bind from the inflated view; later binds skip
        // this step and reuse it.
        if (viewContainer == null) {
            Binder binder = this.config.getDayBinder();
            View view = this.dayView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dayView");
                view = null;
            }
            this.viewContainer = binder.b(view);
        }
        View view = this.dayView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dayView");
            view = null;
        }
        // The tag is an Integer derived from the date through DayViewUtils and TagHelper. It is
        // reset on every bind so it always follows the current date.
        view.setTag(Integer.valueOf(TagHelper.toTag(DayViewUtils.toDate(date))));
        Binder binder = this.config.getDayBinder();
        // An unset container throws here, so the binder is never handed a missing container.
        ViewContainer current = this.viewContainer;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewContainer");
        } else {
            container = current;
        }
        binder.a(container, date);
    }

    public final View createDayView(LinearLayout root) {
        Intrinsics.checkNotNullParameter(root, "parent");
        LinearLayout.LayoutParams asLinearParams;
        View view = LayoutInflaters.inflate$default(root, this.config.getDayViewRes(), false, 2, null);
        this.dayView = view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
        asLinearParams = DayViewUtils.asLinearParams(layoutParams);
        // When the parent decides the width, width 0 with weight 1 makes the LinearLayout share
        // its width equally among cells of equal weight.
        if (this.config.getDaySize().getParentDecidesWidth$view_release()) {
            asLinearParams.width = 0;
            asLinearParams.weight = 1.0f;
        }
        DaySize daySize = this.config.getDaySize();
        switch (daySize) {
            case Square:
            case Rectangle:
                // Square and Rectangle cells fill the parent's height (-1 is MATCH_PARENT).
                // SeventhWidth and FreeForm keep the inflated height, and any other value throws.
                asLinearParams.height = -1;
                break;
            case SeventhWidth:
            case FreeForm:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        view.setLayoutParams(asLinearParams);
        return view;
    }

    /**
     * Rebinds only when the date equals the last bound one, using a null-safe equals. For example,
     * after bind(d1), bindIfSameDate(d2) returns false and leaves the view untouched.
     */
    public final boolean bindIfSameDate(Object date) {
        if (!Intrinsics.areEqual(date, this.date)) {
            return false;
        }
        bind(date);
        return true;
    }
}
