/*
 * A text view built on a context whose font scale is fixed at 1.0, so sp sizes read through it
 * ignore the system font size setting. It also reports changes to its own visibility.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class FixedFontTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(withDefaultFontScale(context), attrs) {

    var onVisibilityChangedListener: ((Boolean) -> Unit)? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors also arrive here and are skipped. INVISIBLE and GONE
        // both report false.
        if (changedView == this) {
            onVisibilityChangedListener?.invoke(visibility == VISIBLE)
        }
    }

    companion object {
        fun withDefaultFontScale(context: Context): Context {
            val configuration = Configuration(context.resources.configuration)
            configuration.fontScale = 1.0f
            val newContext = context.createConfigurationContext(configuration)
            return ContextWrapper(newContext)
        }
    }
}
