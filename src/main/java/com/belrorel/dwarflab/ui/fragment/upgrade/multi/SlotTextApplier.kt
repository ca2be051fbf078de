/*
 * Built with a finished Markdown parse and called when the parse returns. applyIfCurrent compares
 * against the fragment's live state at that moment, so a result that arrives after the slot text
 * changed or the view was rebuilt has no effect.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.text.Spanned
import android.widget.TextView

/**
 * Markdown 解析回来时把结果贴回对应槽位。
 *
 * 仅当槽位文本仍是 [content]，且 [textView] 仍是当前 binding 中的内容视图时才赋值，
 * 否则丢弃解析结果。赋值由 fragment 的 markwon 完成。
 */
internal class SlotTextApplier(
    private val isMainSlot: Boolean,
    private val fragment: MultiOTAUpgradeFragment,
    private val content: String,
    private val textView: TextView,
    private val parsed: Spanned,
) {
    fun applyIfCurrent() {
        val currentSlotText = if (isMainSlot) {
            fragment.mainSlotText
        } else {
            fragment.subSlotText
        }
        // A null binding, such as after the view is destroyed, makes both comparisons false and
        // the result is dropped.
        val targetTextView = fragment.binding?.tvUpgradeContent == textView ||
                fragment.binding?.tvUpgradeNext == textView
        if (currentSlotText == content && targetTextView) {
            fragment.markwon.setParsedMarkdown(textView, parsed)
        }
    }
}
