/*
 * Image view that, when needBlur is set, replaces each bitmap it is given with the result of
 * BitmapEffects.applyMask computed on the IO dispatcher. It stores that result in blurBitmap and
 * reports it to onBlurBitmapChangeListener before showing it. setImageDrawable routes bitmap
 * drawables through setImageBitmap, and blurJob lets a newer image cancel a pending blur.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.BitmapEffects

class WaterMaskBlurImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var blurBitmap: Bitmap? = null
        private set

    var needBlur = true

    var onBlurBitmapChangeListener: ((Bitmap) -> Unit)? = null

    private var blurJob: Job? = null

    override fun setImageBitmap(bm: Bitmap?) {
        // Cancel any pending blur so an older result cannot overwrite this image.
        blurJob?.cancel()
        if (bm != null && needBlur) {
            // Runs in the view tree's lifecycle scope, so the job is cancelled along with that
            // lifecycle.
            blurJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                withContext(Dispatchers.IO) {
                    val blurBitmap = BitmapEffects.applyMask(context, bm)
                    // Back on the main thread for the field, listener and view update; super is
                    // used so the blurred bitmap is not blurred again.
                    withContext(Dispatchers.Main.immediate) {
                        this@WaterMaskBlurImageView.blurBitmap = blurBitmap
                        onBlurBitmapChangeListener?.invoke(blurBitmap)
                        super.setImageBitmap(blurBitmap)
                    }
                }
            }
        } else {
            super.setImageBitmap(bm)
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // The blurBitmap check stops a loop: ImageView.setImageBitmap wraps the blurred bitmap in
        // a BitmapDrawable and calls setImageDrawable, which must hand it to super rather than
        // blur it again.
        if (needBlur && drawable is BitmapDrawable && drawable.bitmap != null && drawable.bitmap != blurBitmap) {
            setImageBitmap(drawable.bitmap)
        } else {
            super.setImageDrawable(drawable)
        }
    }
}
