package com.belrorel.voiceassistant.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The text view of a streamed chat reply (holder_text_stream_left/right); ChatAdapter sets its text as the reply grows. */
class VoiceSteamText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
