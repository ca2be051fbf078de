/*
 * Sets a schedule row's expand flag once its expand animation finishes; the start, repeat and
 * cancel callbacks do nothing.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator

import com.belrorel.dwarflab.data.bean.schedule.ScheduleList

class ExpandAnimatorListener(private val list: ScheduleList) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        list.expand = true // 动画结束时标记为展开
    }

    override fun onAnimationCancel(animation: Animator) {}

}
