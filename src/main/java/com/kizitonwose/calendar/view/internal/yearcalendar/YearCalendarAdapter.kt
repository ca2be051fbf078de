/*
 * Supplies year items to a YearCalendarView's RecyclerView: n sets the year range, derives the
 * item count f with r9b.b, clears the lookup g and notifies a full change. Binds fetch the item
 * for a position from g and pass it, or partial payloads, to YearViewHolder, whose layouts aab.d
 * builds from the view's attributes. h reports the first visible item to yearScrollListener. a and
 * g are lateinit and must be assigned before any call.
 */
package com.kizitonwose.calendar.view.internal.yearcalendar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.YearCalendarView
import java.time.DayOfWeek
import java.time.Year
import java.time.YearMonth
import unnamed.a72
import unnamed.aab
import unnamed.fn0
import unnamed.gs6
import unnamed.qm0
import unnamed.r9b

internal class YearCalendarAdapter : RecyclerView.Adapter<YearViewHolder>() {
    /**
     * h, f() and onCreateViewHolder read this, and reading a lateinit before assignment throws.
     */
    lateinit var a: YearCalendarView
    lateinit var b: gs6
    lateinit var c: Year
    lateinit var d: Year
    lateinit var e: DayOfWeek

    @JvmField
    var f: Int = 0


    lateinit var g: a72<fn0>

    /**
     * False once the view holds another adapter, which stops h from reporting for this one.
     */
    private fun g(): Boolean = a.adapter === this

    fun c(): Int = f().findFirstVisibleItemPosition()

    fun d(year: Year): Int = r9b.a(c, year)

    internal fun e(position: Int): fn0? {
        return g.get(position)
    }

    /**
     * Throws ClassCastException if the view's layout manager is any other type.
     */
    fun f(): YearCalendarLayoutManager = a.layoutManager as YearCalendarLayoutManager

    override fun getItemCount() = f

    override fun getItemId(position: Int): Long {
        // The !! throws when e finds no item; equal items give equal ids.
        return e(position)!!.hashCode().toLong()
    }

    fun h() {
        if (!g()) return
        // While items animate, isRunning registers a listener that reruns h after they finish;
        // with no item animator nothing is rerun.
        if (a.isAnimating) {
            // Wait for animations to finish
            a.itemAnimator?.isRunning { h() }
            return
        }
        val position = c()
        if (position == RecyclerView.NO_POSITION) return
        val yearItem = e(position)
        if (yearItem != null) {
            a.yearScrollListener?.invoke(yearItem)
            if (a.scrollPaged) {
                // Re-layout the visible item so that a wrap-content
                // calendar can adapt its height.
                val layoutParams = a.layoutParams
                // Only a wrap-content height needs the relayout; fixed heights keep their size.
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    val holder = a.findViewHolderForAdapterPosition(position)
                    holder?.itemView?.requestLayout()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        val yearItem = e(position)
        holder.a(yearItem)
    }

    override fun onBindViewHolder(holder: YearViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty list means a full bind, which super routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // qm0 payloads go to holder.b and YearMonth payloads to holder.c; other types are
            // ignored.
            payloads.forEach { payload ->
                when(payload) {
                    is qm0 -> holder.b(payload)
                    is YearMonth -> holder.c(payload)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearViewHolder {
        val context = a.context
        val yearItem = aab.d(a.monthColumns,
                a.monthHorizontalSpacing,
                a.monthVerticalSpacing,
                a.yearMargins,
                a.yearBodyMargins,
                a.daySize,
                a.monthHeight,
                context,
                a.dayViewResource,
                a.dayBinder as MonthDayBinder<ViewContainer>,
                a.monthHeaderResource,
                a.monthFooterResource,
                a.monthViewClass,
                a.monthHeaderBinder,
                a.monthFooterBinder,
                a.yearViewClass,
                a.yearHeaderResource,
                a.yearFooterResource
                )
        val container = yearItem.c()
        val header = yearItem.b()
        val footer = yearItem.a()
        val monthRowHolders = yearItem.d()
        val contentListener = a.g()
        val headerBinder = a.yearHeaderBinder
        val footerBinder = a.yearFooterBinder
        return YearViewHolder(container,
                header,
                footer,
                monthRowHolders,
                headerBinder,
                footerBinder,
                contentListener
        )
    }

    internal fun n(startYear: Year, endYear: Year, outDateStyle: gs6, firstDayOfWeek: DayOfWeek) {
        this.c = startYear
        this.d = endYear
        this.b = outDateStyle
        this.e = firstDayOfWeek
        // The count is set before the notify so RecyclerView reads the new size.
        this.f = r9b.b(startYear, endYear)
        g.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Posted so h runs after this callback returns rather than during attachment.
        a.post {
            h()
        }
    }
}
