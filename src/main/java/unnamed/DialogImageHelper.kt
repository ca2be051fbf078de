/*
 * Builds an image section for a CommonDialog and registers it under CompositionKey.Image through
 * addCustomComposition. createImageComposition captures its arguments in an action lambda, which
 * inflates the ImageView and then applies padding, height, image, scale type, tint and animation
 * in that order. Its onSave lambda packs the integer arguments into a Bundle under the private
 * keys at the end of the file. applyImageArgs reads those same keys back to call
 * createImageComposition again. The Bundle carries neither drawable nor type, so a rebuild shows
 * drawableRes with the default scale type.
 */
@file:JvmName("DialogImageHelper")

package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.belrorel.dwarflab.databinding.HolderCommonDialogImageBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.addCustomComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey

/**
 * 將圖片資源加入自訂 dialog。
 *
 * @param drawableRes 圖片資源 id。
 * @param drawable 直接提供的圖片；若有值會優先於 [drawableRes]。
 * @param viewHeight 圖片高度，預設 `WRAP_CONTENT`。
 * @param type 圖片縮放方式。
 * @param padding 圖片內距。
 * @param tintColorRes 圖片 tint 色彩資源。
 * @param animRes 動畫資源。
 * @return 已登錄到 [CommonDialog] 的圖片內容區。
 */
@JvmOverloads
fun CommonDialog.createImageComposition(
    drawableRes: Int,
    drawable: Drawable? = null,
    viewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    type: ImageView.ScaleType? = null,
    padding: Int = 0,
    tintColorRes: Int = 0,
    animRes: Int = 0
): CommonDialog.Composition {
    // onSave ignores the view and stores only the captured arguments. The action lambda receives
    // the container and returns the view to place in it.
    return addCustomComposition(
        key = CompositionKey.Image,
        onSave = { view ->
            bundleOf(
                KEY_DRAWABLE_RES to drawableRes,
                KEY_VIEW_HEIGHT to viewHeight,
                KEY_PADDING to padding,
                KEY_TINT_COLOR_RES to tintColorRes,
                KEY_ANIM_RES to animRes,
            )
        },
        action = { _, _, contain ->
            val binding = HolderCommonDialogImageBinding.inflate(
                /* inflater = */ layoutInflater,
                /* parent = */ contain,
                /* attachToParent = */ false,
            )

            binding.root.setPadding(/*left =*/ padding, /*top =*/ padding, /*right =*/ padding, /*bottom =*/ padding)

            binding.root.apply {
                // Because the view is inflated against contain (with attachToParent false), the
                // root already has layout params built by contain, which is what the !! depends
                // on. Reassigning the params makes the new height take effect.
                layoutParams = layoutParams!!.apply {
                    height = viewHeight
                }
            }

            if (drawable != null) {
                // A non-null drawable takes precedence here, but onSave still stores drawableRes
                // rather than this drawable.
                binding.root.setImageDrawable(drawable)
            } else {
                binding.root.setImageResource(drawableRes)
            }

            if (type != null) {
                binding.root.scaleType = type
            }

            if (tintColorRes != 0) {
                // A tintColorRes of 0 means no tint. A nonzero id resolves to one color, which is
                // applied to every view state.
                binding.root.imageTintList = ColorStateList.valueOf(
                    requireContext().getColor(tintColorRes)
                )
            }

            if (animRes != 0) {
                val animation = AnimationUtils.loadAnimation(context, animRes)
                // Assigning the animation does not start it. It is started either by the attach
                // listener or by the attached check below.
                binding.root.animation = animation

                binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

                    override fun onViewAttachedToWindow(v: View) {
                        // The hasStarted guard keeps a re-attach from restarting an animation that
                        // is already running.
                        if (!animation.hasStarted()) animation.start()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // Only an animation that has not started yet is cancelled on detach; one
                        // already running is left alone.
                        if (!animation.hasStarted()) animation.cancel()
                    }

                })

                // The listener fires only on later attach events, so this check covers a view that
                // is already in a window when action runs.
                if (binding.root.isAttachedToWindow && !animation.hasStarted()) {
                    animation.start()
                }
            }

            return@addCustomComposition binding.root
        }
    )
}

/** 依保存的參數重建圖片內容區。 */
fun CommonDialog.applyImageArgs(
    bundle: Bundle,
) {
    // When a key is missing, its value reads as 0.
    createImageComposition(
        drawableRes = bundle.getInt(KEY_DRAWABLE_RES, 0),
        viewHeight = bundle.getInt(KEY_VIEW_HEIGHT),
        padding = bundle.getInt(KEY_PADDING),
        tintColorRes = bundle.getInt(KEY_TINT_COLOR_RES, 0),
        animRes = bundle.getInt(KEY_ANIM_RES, 0),
    )
}

/**
 * onSave writes these keys and applyImageArgs reads them back, so the two lists must match.
 */
private const val KEY_DRAWABLE_RES = "KEY_DRAWABLE_RES"
private const val KEY_VIEW_HEIGHT = "KEY_VIEW_HEIGHT"
private const val KEY_PADDING = "KEY_PADDING"
private const val KEY_TINT_COLOR_RES = "KEY_TINT_COLOR_RES"
private const val KEY_ANIM_RES = "KEY_ANIM_RES"
