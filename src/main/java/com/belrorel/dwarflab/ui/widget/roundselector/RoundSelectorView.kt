/*
 * A FrameLayout holding a vertical RecyclerView with a LinearSnapHelper that lists SelectorItems
 * through RoundSelectorAdapter and tracks one selected position. A selection can come from
 * setData's default index, an item tap, a drag that settles on a snapped row, or a direct
 * selectPosition call. Each selection scrolls to the row and highlights it, and only those marked
 * as coming from the user reach itemSelectedListener. The rs_reverse attribute lays the list out
 * reversed and stacked from the end.
 */
package com.belrorel.dwarflab.ui.widget.roundselector

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import unnamed.DrawableIds
import unnamed.SelectorItem
import unnamed.ViewStyleableIds
import com.belrorel.lib_base.BaseApp

/**
 * 简单的选择器容器
 */
open class RoundSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Kotlin runs property initializers and init blocks in source order, so every attribute read
     * must sit above the init that recycles this array.
     */
    private val attributes: TypedArray = context.obtainStyledAttributes(
        attrs, ViewStyleableIds.RoundSelectorView
    )

    private val reverse = attributes.getBoolean(ViewStyleableIds.RoundSelectorView_rs_reverse, false)

    init {
        attributes.recycle()
    }

    /**
     * The RecyclerView is added as the container's child as soon as it is created.
     */
    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        this@RoundSelectorView.addView(this)
    }

    private var adapter: RoundSelectorAdapter<*>? = null

    private val snapHelper = LinearSnapHelper()

    init {
        // 2dp of padding on every side, rounded to pixels.
        val size = (2f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        setPadding(size, size, size, size)
        setBackgroundResource(DrawableIds.bg_round_selector_view)

        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.VERTICAL
        lm.reverseLayout = reverse
        lm.stackFromEnd = reverse

        recyclerView.layoutManager = lm
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The flag limits snap selection to scrolls that began with a user drag. The smooth
            // scroll from selectPosition does not pass through the dragging state, so it does not
            // select again.
            private var dragged = false

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) dragged = true
                if (newState == RecyclerView.SCROLL_STATE_IDLE && dragged) {
                    dragged = false
                    val v = snapHelper.findSnapView(rv.layoutManager)
                    if(v != null) {
                        // getChildAdapterPosition may return NO_POSITION, which selectPosition
                        // rejects as out of range.
                        selectPosition(rv.getChildAdapterPosition(v), true)
                    }
                }
            }
        })
    }

    fun getItemView(position: Int): View? {
        val a = adapter
        if(a == null) return null
        // The result is null for an out-of-range position or for a row that currently has no
        // laid-out view holder.
        if(position in 0..<a.itemCount) {
            return recyclerView.findViewHolderForAdapterPosition(position)?.itemView
        }
        return null
    }

    fun selectPosition(
        position: Int,
        fromUser: Boolean = false,
    ) {
        adapter.let { a ->
            a ?: return
            // Out-of-range positions, including -1, change nothing.
            if(position in 0..<a.itemCount) {
                recyclerView.smoothScrollToPosition(position)
                a.setSelectedIndex(position)
                // The listener runs after the adapter already holds the new index.
                if(fromUser) itemSelectedListener?.invoke(position, a.items[position])
            } else {
                //  无效位置
            }
        }
    }

    fun setData(
        data: List<SelectorItem>,
        defaultIndex: Int = 0
    ) {
        // Later calls reuse the existing adapter, replace its list and reselect defaultIndex
        // without notifying the listener.
        adapter.let { a -> if(a != null) {a.submitList(data); selectPosition(defaultIndex, false); return} }

        val a = RoundSelectorAdapter<Any>(data).also { adapter = it }

        // Taps are ignored while this view is disabled. The item's own enabled flag is not checked
        // here.
        a.setOnItemClickListener { _, _, i ->
            if(isEnabled) selectPosition(i, true)
        }

        recyclerView.adapter = a

        selectPosition(defaultIndex, false)
    }

    /**
     * Receives the selected position and its item, but only for selections made with fromUser
     * true.
     */
    var itemSelectedListener: ((position: Int, hv: SelectorItem) -> Unit)? = null

    fun setOnItemSelectedListener(block: (Int, SelectorItem) -> Unit) {
        itemSelectedListener = block
    }

    companion object

}
