/*
 * Marks the first occurrence of a phrase as a clickable span on a TextView; when the phrase is
 * missing, the plain text is shown with no link.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Shows [source] with its part [rawLinkText] as a tappable link in [linkColorRes]. */
object TextLinkHelper {
    fun bindLink(textView: TextView, source: String, rawLinkText: String, linkColorRes: Int, underline: Boolean, onClick: () -> Unit) {
        // Only the first occurrence counts: in "Terms or Terms" with "Terms", characters 0 to 5
        // become the link.
        val start = source.indexOf(rawLinkText)
        if (start < 0) {
            textView.text = source
            return
        }
        val color = ContextCompat.getColor(textView.context, linkColorRes)
        val text = SpannableString(source)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            // Replaces the span's default link colour and underline with the resolved colour and
            // the underline flag.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        }, start, start + rawLinkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        // Without this movement method, taps on the span never reach onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
