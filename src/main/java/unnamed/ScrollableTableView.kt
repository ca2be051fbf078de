package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * Horizontal scroller around one rendered markdown table (TableRenderer); it can put back the
 * horizontal offset the table had before the list re-bound it.
 */
class ScrollableTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /** Scrolls to [x] once the table has been laid out (before that the scroll range is 0). */
    fun restoreScrollX(x: Int) {
        post { scrollTo(x, 0) }
    }
}
