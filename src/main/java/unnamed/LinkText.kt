package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows [fullText] with its first [linkText] in [linkColor] (underlined when asked) and calls
 * [onClick] when that part is tapped. Text without the link is shown plain.
 */
fun TextView.setLinkText(
    fullText: String,
    linkText: String,
    @ColorRes linkColor: Int,
    isUnderlineEnabled: Boolean = true,
    onClick: () -> Unit
) {
    val start = fullText.indexOf(linkText)
    if (start < 0 || linkText.isEmpty()) {
        text = fullText
        return
    }
    val color = ContextCompat.getColor(context, linkColor)
    val spannable = SpannableString(fullText)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = isUnderlineEnabled
        }
    }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
}

/** A part of a text that is tapped as a link. */
data class ToastHelperLink(val text: String, val onClick: () -> Unit)

/**
 * Shows [fullText] with the first occurrence of each link's text in [linkColorRes], tappable. With
 * [extendToRowEnd] a link's tap area reaches to the end of its line. Links not found stay plain.
 */
fun TextView.bindLinkText(
    fullText: String,
    links: List<ToastHelperLink>,
    @ColorRes linkColorRes: Int,
    extendToRowEnd: Boolean = false,
) {
    val color = ContextCompat.getColor(context, linkColorRes)
    val spannable = SpannableString(fullText)
    links.forEach { link ->
        val start = fullText.indexOf(link.text)
        if (start < 0 || link.text.isEmpty()) return@forEach
        val textEnd = start + link.text.length
        val end = if (extendToRowEnd) fullText.indexOf('\n', textEnd).let { if (it < 0) fullText.length else it } else textEnd
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = link.onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
}
