/*
 * Shows a single notice card that explains the current joystick speed mode and plays Lottie demos
 * for it. setCurrentMode stores the mode and rebinds row 0. Each bind clears the previous demo,
 * sets the texts and starts the first demo from JoystickDemoMapper.fromMode. Drag demos play once
 * and, when they end, chain to JoystickDemoMapper.next, while the gear demo loads asynchronously
 * and repeats forever. The holder's demo field is the state every callback checks, so a stale
 * listener or load result does nothing once another demo has replaced it; attach, detach and
 * recycle events resume, pause and tear down playback.
 */
package com.belrorel.dwarflab.ui.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.ItemJoystickControlUsageNoticeBinding
import com.belrorel.dwarflab.ui.fragment.dialog.composition.DotLottieLoadHandle
import unnamed.JoystickDemo
import unnamed.JoystickDemoMapper
import unnamed.JoystickDrawableIds
import unnamed.LottieLoader
import unnamed.SpeedMode
import unnamed.StringResourceIds

class JoystickControlUsageNoticeAdapter : RecyclerView.Adapter<JoystickControlUsageNoticeAdapter.VH>() {

    /**
     * Starts as DRAG_SPEED, so the first bind shows the drag texts even if setCurrentMode is never
     * called.
     */
    private var currentMode: SpeedMode = SpeedMode.DRAG_SPEED

    fun setCurrentMode(mode: SpeedMode) {
        currentMode = mode
        notifyItemChanged(0)
    }

    /**
     * There is always exactly one row, which is why setCurrentMode can rebind position 0 alone.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemJoystickControlUsageNoticeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindMode(currentMode)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.resumeAnimation()
    }

    /**
     * Pausing here stops playback while the card is off screen, and resumeAnimation restarts it
     * when the card is attached again.
     */
    override fun onViewDetachedFromWindow(holder: VH) {
        holder.pauseAnimation()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Cancels any pending load and drops the listeners, so a recycled holder cannot chain demos or
     * start playback by itself.
     */
    override fun onViewRecycled(holder: VH) {
        holder.clearDemo()
        super.onViewRecycled(holder)
    }

    inner class VH(val binding: ItemJoystickControlUsageNoticeBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The demo now on screen, or null after clearDemo; the async load and end callbacks
         * compare against it to decide whether they are still current.
         */
        private var demo: JoystickDemo? = null
        /**
         * Non-null only while the gear demo is loading; the load callback or clearDemo sets it
         * back to null.
         */
        private var loadHandle: DotLottieLoadHandle? = null

        fun bindMode(mode: SpeedMode) {
            // Clearing first stops the old mode's chained listener or pending load from
            // overwriting the new mode's demo.
            clearDemo()
            when (mode) {
                SpeedMode.DRAG_SPEED -> {
                    binding.tvTitle.setText(StringResourceIds.settings_134)
                    binding.tvContent.setText(StringResourceIds.settings_135)
                }
                SpeedMode.GEAR_SPEED -> {
                    binding.tvTitle.setText(StringResourceIds.settings_113)
                    binding.tvContent.setText(StringResourceIds.settings_137)
                }
            }
            showDemo(JoystickDemoMapper.fromMode(mode))
        }

        fun resumeAnimation() {
            // Skips resuming while nothing is shown or the gear animation is still loading,
            // because the load callback starts playback itself.
            if (demo != null && loadHandle == null) {
                binding.lottieUsageDemo.resumeAnimation()
            }
        }

        fun pauseAnimation() {
            binding.lottieUsageDemo.pauseAnimation()
        }

        fun clearDemo() {
            // Setting demo to null before cancelAnimation means that if cancelling fires an end
            // callback, its demo check fails and no next demo is shown.
            demo = null
            loadHandle?.cancel()
            loadHandle = null
            binding.lottieUsageDemo.apply {
                cancelAnimation()
                removeAllAnimatorListeners()
            }
        }

        private fun showDemo(demo: JoystickDemo) {
            this.demo = demo
            // Only the gear demo hides the animation caption; both drag demos set their own
            // caption text below.
            binding.tvAnimationTitle.visibility = if (demo == JoystickDemo.GEAR_SPEED) {
                View.GONE
            } else {
                View.VISIBLE
            }
            when (demo) {
                JoystickDemo.DRAG_SLOW -> {
                    binding.tvAnimationTitle.setText(StringResourceIds.settings_139)
                    playDemoAnimation(JoystickDrawableIds.joystick_usage_drag_slow, demo)
                }
                JoystickDemo.DRAG_FAST -> {
                    binding.tvAnimationTitle.setText(StringResourceIds.settings_138)
                    playDemoAnimation(JoystickDrawableIds.joystick_usage_drag_fast, demo)
                }
                JoystickDemo.GEAR_SPEED -> {
                    binding.lottieUsageDemo.apply {
                        setRepeatCount(ValueAnimator.INFINITE)
                        setRepeatMode(ValueAnimator.RESTART)
                        // autoPlay is passed, but the callback also calls playAnimation, and only
                        // while the gear demo is still current and the card is attached, so a
                        // detached or rebound card stays idle.
                        loadHandle = LottieLoader.loadAsync(
                            view = this,
                            rawRes = JoystickDrawableIds.joystick_usage_gear_speed,
                            autoPlay = true
                        ) {
                            loadHandle = null
                            // Only start playback if this demo is still shown and the view is attached
                            if (this@VH.demo == JoystickDemo.GEAR_SPEED && itemView.isAttachedToWindow) {
                                binding.lottieUsageDemo.playAnimation()
                            }
                        }
                    }
                }
            }
        }

        private fun playDemoAnimation(rawRes: Int, demo: JoystickDemo) {
            binding.lottieUsageDemo.apply {
                // The ended demo's listener goes first, so cancelling its animation shows no demo again.
                removeAllAnimatorListeners()
                cancelAnimation()
                // A repeat count of 0 plays the drag clip once, so onAnimationEnd fires and hands
                // off to the next demo.
                setRepeatCount(0)
                setRepeatMode(ValueAnimator.RESTART)
                addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Move on to the next demo only if this one is still current
                        if (this@VH.demo != demo) return
                        // Calling showDemo again resets the caption and, for a drag demo, replaces
                        // this listener through playDemoAnimation.
                        showDemo(JoystickDemoMapper.next(demo))
                    }
                })
                LottieLoader.load(
                    view = this,
                    rawRes = rawRes,
                    autoPlay = true
                )
                playAnimation()
            }
        }

    }
}
