/*
 * Inflates a focus-progress overlay whose stop button ends whichever focus operation is running,
 * through the activity's CaptureViewModel. While the view is visible, a loading image rotates. The
 * mask background is made visible on every visibility change.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.websocket.focus.FocusWsResponseHandle
import com.belrorel.dwarflab.databinding.LayoutFocusProgressBinding
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import unnamed.startRotation
import unnamed.stopRotation

class FocusProgressLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutFocusProgressBinding
    /**
     * This runs before the init block and shares the activity-scoped ViewModel; a context that is
     * not a FragmentActivity throws at construction.
     */
    private val viewModel: CaptureViewModel =
        ViewModelProvider(context as FragmentActivity).get(CaptureViewModel::class.java)

    init {
        initView()
    }

    fun initView() {
        initBinding()
    }

    fun initBinding() {
        binding = LayoutFocusProgressBinding.inflate(LayoutInflater.from(context), this, true)

        binding.stopFocusImage.setOnClickListener {
            // A null one-key focus state counts as not running, so the astro auto-focus stop is
            // used.
            if(FocusWsResponseHandle.getOneKeyFocusState().value == true) {
                viewModel.stopOneClickGoto()
            } else {
                viewModel.stopAstroAutoFocus()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // The visibility here belongs to changedView, which can be this view or one of its
            // ancestors.
            binding.loadingImage.startRotation(2000L)
        } else {
            binding.loadingImage.stopRotation()
        }
        binding.maskBackground.visibility = VISIBLE
    }
}
