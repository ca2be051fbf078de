/*
 * A ConstraintLayout that inflates the top status binding into itself when it is built and calls
 * refresh each time it is attached to a window.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.databinding.LayoutTopStatusBinding

class TopStatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the binding's views are already children of
     * this layout once construction finishes.
     */
    var layout: LayoutTopStatusBinding? =
        LayoutTopStatusBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    fun refresh() {
    }
}
