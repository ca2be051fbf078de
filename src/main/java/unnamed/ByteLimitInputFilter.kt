/*
 * Limits text input by the encoded byte count of the result rather than by character count.
 * Android calls filter for each edit. It measures the bytes of the destination text outside the
 * replaced range, then accepts the whole insertion, rejects it, or keeps the longest prefix of
 * whole code points that still fits. The class is open for subclassing.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned
import android.widget.TextView

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import kotlin.math.max

/**
 * 输入过滤器：按指定字符集（默认 UTF-8）编码后的字节数限制文本输入，
 * 而不是最大字符数。
 *
 * @param maxBytes     最大允许的字节数
 * @param charset      字符集，默认 UTF-8
 * @param textView     如果非 null，以其当前文本长度作为下限参考
 */
open class ByteLimitInputFilter(
    private val maxBytes: Int,
    private val charset: Charset = StandardCharsets.UTF_8,
    private val textView: TextView? = null
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // 取 maxBytes 与 textView 当前文本长度中的较大值
        val effectiveMax = max(maxBytes, textView?.text?.length ?: 0)

        // 计算 dest 中被替换部分以外的文本的字节数
        val beforeDest = dest.subSequence(0, dstart).toString()
        // The kept text is the destination with the replaced range cut out. For example, replacing
        // "b" in "abc" keeps "a" + "c", which is 2 bytes in UTF-8.
        val afterDest  = dest.subSequence(dend, dest.length).toString()
        val keptBytes = (beforeDest + afterDest).toByteArray(charset).size

        // The lower bound comes from the view's current character count, while keptBytes counts
        // encoded bytes.
        val margin = effectiveMax - keptBytes
        if (margin <= 0) {
            // 已无剩余空间，直接拒绝所有输入
            return ""
        }

        // 计算 source（新插入内容）可用的字节数
        val sourceSub = source.subSequence(start, end)
        val sourceBytes = sourceSub.toString().toByteArray(charset)

        if (sourceBytes.size <= margin) {
            // 整段都能放下，不需要截断
            return null  // null 表示接受原始输入
        }

        // 逐字符累加字节数，直到超出限制
        val sb = StringBuilder()
        var byteCount = 0
        var i = 0
        // The loop steps by code point, so a surrogate pair is never split. With UTF-8 and margin
        // 4, source "a中文" keeps "a" (1 byte) and "中" (3 bytes) for a total of 4, then stops at
        // "文".
        while (i < sourceSub.length) {
            val cp = Character.codePointAt(sourceSub, i)
            val cpLen = Character.charCount(cp)
            val charStr = String(Character.toChars(cp))
            val charBytes = charStr.toByteArray(charset).size

            // The loop stops at the first code point that does not fit, even if a later, shorter
            // one would fit.
            if (byteCount + charBytes > margin) break
            byteCount += charBytes
            sb.append(charStr)
            i += cpLen
        }
        // A plain String is returned, so any spans on the inserted text are dropped.
        return sb.toString()
    }
}
