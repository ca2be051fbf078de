/*
 * Four-arrow control that tracks one held vertical press and one held horizontal press, and
 * reports each press and release to a listener. Every arrow image forwards its touches to onTouch,
 * which turns ACTION_DOWN into a press and ACTION_UP or ACTION_CANCEL into a release for that
 * arrow's axis and direction. A press method acts only while its axis is None: it swaps in the
 * pressed image, records the direction and notifies the listener. A release method acts only when
 * the released arrow matches the recorded direction: it restores the default image, resets the
 * axis to None and notifies. The two axes are independent, so one vertical and one horizontal
 * arrow can be held at once.
 */
package com.belrorel.dwarflab.ui.widget.camera.motion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.databinding.LayoutDirectionalControlBinding
import unnamed.DrawableIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class DirectionalControlLayout : ConstraintLayout, View.OnTouchListener {

    private lateinit var binding: LayoutDirectionalControlBinding

    /**
     * Direction currently held on the vertical axis, where None means no vertical arrow is
     * pressed. The setter skips assignments that leave the value unchanged.
     */
    var verticalState: VerticalDirection = VerticalDirection.None
        set(value) {
            if (field == value)
                return
            field = value
        }

    var horizontalState: HorizontalDirection = HorizontalDirection.None
        set(value) {
            if (field == value)
                return
            field = value
        }

    /**
     * Set through setListener, and every callback is skipped while it is null.
     */
    private var listener: OnDirectionalControlListener? = null

    constructor(context: Context) : super(context) {
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initViews()
    }

    /**
     * All four arrows share this view as their touch listener, and onTouch tells them apart by
     * view id.
     */
    private fun initViews() {
        this.binding = LayoutDirectionalControlBinding.inflate(LayoutInflater.from(getContext()), this, true)
        this.binding.ivDirectionDown.setOnTouchListener(this)
        this.binding.ivDirectionUp.setOnTouchListener(this)
        this.binding.ivDirectionLeft.setOnTouchListener(this)
        this.binding.ivDirectionRight.setOnTouchListener(this)
    }

    fun pressVertical(isDown: Boolean) {
        // A second vertical press while one is held is ignored. For example, pressing Up while
        // Down is held leaves Down selected and sends no callback.
        if (verticalState == VerticalDirection.None) {
            if (isDown) {
                this.binding.ivDirectionDown.setSelected(true)
                this.binding.ivDirectionDown.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_down_pressed))
            } else {
                this.binding.ivDirectionUp.setSelected(true)
                this.binding.ivDirectionUp.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_up_pressed))
            }
            // The state is recorded before the callback, so a listener that reads verticalState
            // already sees the new direction.
            verticalState = if (isDown) {
                VerticalDirection.Down
            } else {
                VerticalDirection.Up
            }
            this.listener?.onVerticalPressed(isDown)
        }
    }

    fun releaseVertical(isDown: Boolean) {
        // The isDown check makes a release count only for the arrow that was pressed. Releasing Up
        // while Down is held does nothing, and any release while the state is None is ignored.
        when (verticalState) {
            VerticalDirection.Up -> {
                if (!isDown) {
                    this.binding.ivDirectionUp.setSelected(false)
                    this.binding.ivDirectionUp.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_up_default))
                    verticalState = VerticalDirection.None
                    this.listener?.onVerticalReleased(isDown)
                }
            }

            VerticalDirection.Down -> {
                if (isDown) {
                    this.binding.ivDirectionDown.setSelected(false)
                    this.binding.ivDirectionDown.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_down_default))
                    verticalState = VerticalDirection.None
                    this.listener?.onVerticalReleased(isDown)
                }
            }

            else -> {
            }
        }
    }

    fun pressHorizontal(isLeft: Boolean) {
        // Same rule as pressVertical: the horizontal axis accepts a new press only when no
        // horizontal arrow is held.
        if (horizontalState == HorizontalDirection.None) {
            if (isLeft) {
                this.binding.ivDirectionLeft.setSelected(true)
                this.binding.ivDirectionLeft.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_left_pressed))
            } else {
                this.binding.ivDirectionRight.setSelected(true)
                this.binding.ivDirectionRight.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_right_pressed))
            }
            horizontalState = if (isLeft) {
                HorizontalDirection.Left
            } else {
                HorizontalDirection.Right
            }
            this.listener?.onHorizontalPressed(isLeft)
        }
    }

    fun releaseHorizontal(isLeft: Boolean) {
        // A Left release needs isLeft true and a Right release needs isLeft false. A mismatch, or
        // a None state, leaves the image, state and listener untouched.
        when (horizontalState) {
            HorizontalDirection.Left -> {
                if (isLeft) {
                    this.binding.ivDirectionLeft.setSelected(false)
                    this.binding.ivDirectionLeft.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_left_default))
                    horizontalState = HorizontalDirection.None
                    this.listener?.onHorizontalReleased(isLeft)
                }
            }

            HorizontalDirection.Right -> {
                if (!isLeft) {
                    this.binding.ivDirectionRight.setSelected(false)
                    this.binding.ivDirectionRight.setImageDrawable(ResourceHelper.getDrawable(context, DrawableIds.joystick_photography_directional_right_default))
                    horizontalState = HorizontalDirection.None
                    this.listener?.onHorizontalReleased(isLeft)
                }
            }

            else -> {
            }
        }
    }

    override fun onTouch(
        v: View?,
        event: MotionEvent?,
    ): Boolean {
        // Returning true for down and for up or cancel keeps the arrow receiving its gesture.
        // Other actions such as ACTION_MOVE, and views with an unmatched id, reach the final
        // return false, so the image view's own touch handling runs.
        when (v?.id) {
            ResourceIds.iv_direction_down_layout_directional_control -> when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressVertical(true)
                    return true
                }

                // Cancel is handled like a lift, so a gesture taken over by a parent still clears
                // the pressed image and sends the release.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    releaseVertical(true)
                    return true
                }
            }

            ResourceIds.iv_direction_up_layout_directional_control -> when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressVertical(false)
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    releaseVertical(false)
                    return true
                }
            }

            ResourceIds.iv_direction_left_layout_directional_control -> when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressHorizontal(true)
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    releaseHorizontal(true)
                    return true
                }
            }

            ResourceIds.iv_direction_right_layout_directional_control -> when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressHorizontal(false)
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    releaseHorizontal(false)
                    return true
                }
            }

        }
        return false
    }

    fun setListener(listener: OnDirectionalControlListener) {
        this.listener = listener
    }

    /**
     * None is the resting value for this axis and the only state in which a new press is accepted.
     */
    enum class VerticalDirection {
        None,
        Up,
        Down
    }

    enum class HorizontalDirection {
        None,
        Left,
        Right
    }

    /**
     * The vertical callbacks receive true for the down arrow and false for the up arrow, and the
     * horizontal callbacks receive true for the left arrow and false for the right arrow.
     */
    interface OnDirectionalControlListener {
        fun onVerticalPressed(isClockWise: Boolean)
        fun onVerticalReleased(isClockWise: Boolean)
        fun onHorizontalPressed(isLeft: Boolean)
        fun onHorizontalReleased(isLeft: Boolean)
    }
}
