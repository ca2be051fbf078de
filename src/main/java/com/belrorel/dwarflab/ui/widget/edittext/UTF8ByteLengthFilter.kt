package com.belrorel.dwarflab.ui.widget.edittext

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.annotation.Keep

/**
 * UTF-8 位元長度過濾器
 *
 * 用於限制 EditText 可輸入內容的位元組長度。
 * 與傳統字元數限制不同，本過濾器以實際位元組儲存空間為準，
 * 中文等多位元組字元會佔用較多空間。
 *
 * 使用範例：
 * ```kotlin
 * editText.filters = arrayOf(UTF8ByteLengthFilter(100))
 * ```
 *
 * 與 [EditText] 的 `maxLength` 不同，本過濾器提供以下優勢：
 * - 精確控制實際位元組使用量（對中文字元更為精準）
 * - 截斷時不會切斷多位元組字元
 * - 允許僅設定位元組限制，不影響字元陣列的完整性
 *
 * @param maxBytes 最大位元組數
 */
@Keep
class UTF8ByteLengthFilter(private val maxBytes: Int) : InputFilter {
    /**
     * 過濾輸入內容，限制總位元組數不超過 [maxBytes]。
     *
     * 這個方法由 EditText 在使用者一邊輸入文字時會被調用。
     *
     * **執行步驟**：
     * 1. 計算現有文字的位元組數（去除即將被替換的部分）。
     * 2. 計算剩餘可用空間（maxBytes - 現有位元組數）。
     * 3. 若已使用空間之已超限，拒絕所有輸入。
     * 4. 若輸入內容不會超限，允許完整輸入。
     * 5. 若輸入內容會超限，逐字元計算，在不超限的情況下儘可能多保留。
     *
     * 這樣確保即使中途超限，也不會截斷字元（如中文）而造成亂碼。
     *
     * @param source 欲插入的文字
     * @param start source 的起始索引
     * @param end source 的結束索引
     * @param dest 目前 EditText 中的文字
     * @param dstart 插入位置
     * @param dend 被替換的結束位置
     * @return 允許插入的文字（可能被截斷），若完全不允許則回傳空字串，null 表示完全接受
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // 計算現有文字的實際位元組數（排除即將被替換的部分 dstart-dend）
        val dstartByteLen = dest.subSequence(0, dstart).toString().toByteArray(Charsets.UTF_8).size
        // Only the text outside dstart..dend remains, so the replaced range does not count against
        // the limit.
        val subDestByteLen = dest.subSequence(dend, dest.length).toString().toByteArray(Charsets.UTF_8).size
        val usedBytes = dstartByteLen + subDestByteLen
        // For example, with maxBytes 10 and dest "ab中" (2 + 3 bytes, nothing replaced),
        // remainingBytes is 5. Inserting "中文" (6 bytes) then keeps only "中".
        val remainingBytes = maxBytes - usedBytes

        // 若已無剩餘空間，拒絕所有輸入
        if (remainingBytes <= 0) return ""

        // 計算新輸入內容的實際位元組數
        val subSource = source.subSequence(start, end)
        val sourceByteLen = subSource.toString().toByteArray(Charsets.UTF_8).size

        // 若新輸入通通能塑進剩餘空間，允許完整輸入
        if (sourceByteLen <= remainingBytes) return null

        // 逐字元累計位元組長度，在不超限的前提下儘可能多保留。
        // 這確保即使中途超限，也不會在多位元字元中間截斷（避免產生亂碼）。
        var accumulated = 0
        var i = 0
        val len = subSource.length
        while (i < len) {
            // codePointAt joins surrogate pairs, so a 4-byte character is counted and kept or
            // dropped as a whole.
            val codePoint = Character.codePointAt(subSource, i)
            val charLen = String(Character.toChars(codePoint)).toByteArray(Charsets.UTF_8).size
            if (accumulated + charLen > remainingBytes) break
            accumulated += charLen
            i += Character.charCount(codePoint)
        }

        // An empty result rejects the input. A non-empty result is a SpannableStringBuilder so
        // that spans inside the kept prefix survive.
        return if (i == 0) "" else SpannableStringBuilder(subSource.subSequence(0, i))
    }
}
