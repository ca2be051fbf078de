/*
 * Stand-in for BRV's RecyclerView extensions (com.drake.brv.utils), not the library: layout
 * managers, dividers, and the BindingAdapter set up on a RecyclerView.
 */
package com.drake.brv.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation

/** The RecyclerView's BindingAdapter; throws when it has none. */
val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter
        ?: throw NullPointerException("RecyclerView has no BindingAdapter; call setup first")

/** The models of the RecyclerView's BindingAdapter. */
var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

fun RecyclerView.setDifferModels(models: List<Any?>?, detectMoves: Boolean = true, commitCallback: Runnable? = null) {
    bindingAdapter.setDifferModels(models, detectMoves, commitCallback)
}

fun RecyclerView.linear(
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
    return this
}

fun RecyclerView.grid(
    spanCount: Int = 1,
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount, orientation, reverseLayout)
    return this
}

/** Draws [drawable] between items, in the given direction. */
fun RecyclerView.divider(
    @DrawableRes drawable: Int,
    orientation: DividerOrientation = DividerOrientation.VERTICAL,
): RecyclerView {
    addItemDecoration(Divider(ContextCompat.getDrawable(context, drawable), 0, orientation))
    return this
}

/** Leaves [space] pixels between items, in the given direction. */
fun RecyclerView.dividerSpace(
    space: Int,
    orientation: DividerOrientation = DividerOrientation.VERTICAL,
): RecyclerView {
    addItemDecoration(Divider(null, space, orientation))
    return this
}

/** Creates a BindingAdapter, lets [block] set it up and puts it on this RecyclerView. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

private class Divider(
    private val drawable: Drawable?,
    private val space: Int,
    private val orientation: DividerOrientation,
) : RecyclerView.ItemDecoration() {

    private val vertical get() = orientation != DividerOrientation.HORIZONTAL
    private val horizontal get() = orientation != DividerOrientation.VERTICAL

    private fun gapHeight() = drawable?.intrinsicHeight?.coerceAtLeast(0) ?: space
    private fun gapWidth() = drawable?.intrinsicWidth?.coerceAtLeast(0) ?: space

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position >= last) return
        if (vertical) outRect.bottom = gapHeight()
        if (horizontal) outRect.right = gapWidth()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            if (vertical) {
                divider.setBounds(child.left, child.bottom, child.right, child.bottom + gapHeight())
                divider.draw(canvas)
            }
            if (horizontal) {
                divider.setBounds(child.right, child.top, child.right + gapWidth(), child.bottom)
                divider.draw(canvas)
            }
        }
    }
}
