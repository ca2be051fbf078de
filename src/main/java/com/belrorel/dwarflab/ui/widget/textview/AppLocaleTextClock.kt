package com.belrorel.dwarflab.ui.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextClock

/**
 * The status bar clock. It shows the time in the 24- or 12-hour form the phone is set to, in the
 * language the app's resources are in rather than the phone's.
 */
class AppLocaleTextClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextClock(context, attrs, defStyleAttr) {

    init {
        textLocale = context.resources.configuration.locales[0]
    }
}
