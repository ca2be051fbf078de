/*
 * A ScrollView whose interception is decided only by the intercept flag, and which reports each
 * event that reaches its onTouchEvent to eventCallback.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView

class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(
    context, attrs, defStyle
) {

    private val TAG = "CustomScrollView"

    var intercept: Boolean = false

    var recyclerView: RecyclerView? = null

    // 事件的监听
    var eventCallback: ((ev: MotionEvent) -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Ignores ScrollView's own check, so while this is false, a drag that a child handles
        // never scrolls this view.
        return intercept
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The callback sees the event before ScrollView acts on it.
        eventCallback?.invoke(ev)
        return super.onTouchEvent(ev)
    }


    fun setActionIntercept(isIntercept: Boolean) {
        intercept = isIntercept
    }

    fun setOnTouchEventCallback(callback: (ev: MotionEvent) -> Unit){
        eventCallback = callback
    }



}
