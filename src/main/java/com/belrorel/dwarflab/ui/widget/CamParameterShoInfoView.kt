/*
 * Shows an info layout whose title, when tapped, calls onShowPrevious; nothing else in it reacts
 * to input.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belrorel.dwarflab.databinding.ItemCamParameterShoInfoBinding

class CamParameterShoInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = ItemCamParameterShoInfoBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        binding.run {
            tvTitle.setOnClickListener { view ->
                onInfoClicked(view)
            }
        }
    }

    private fun onInfoClicked(view: View) {
        onShowPrevious?.invoke()
    }

    /**
     * Read at each tap, so it may be set any time after construction; null makes title taps do
     * nothing.
     */
    var onShowPrevious: (() -> Unit)? = null
}
