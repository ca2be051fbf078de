package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * The InputFilter form of [TextLengthFilter]: input is cut to the room the length rule leaves.
 * Written from its caller (the schedule create dialog's name field).
 */
class MaxLengthFilter(minLength: Int) : InputFilter {
    private val rule = TextLengthFilter(minLength)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? =
        rule.filter(source.subSequence(start, end), dest, dstart, dend)
}
