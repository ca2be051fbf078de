/*
 * Shows two numeric fields, so and ho, and uses their ratio to split a total into two integer
 * amounts shown under the fields, reporting (finished, so, ho) to a listener. Text comes from the
 * embedded key pad rather than the system keyboard: onKeyTextChange sends each key to insertText,
 * which edits only the focused field, checks it against maxInput and calls updateValues.
 * updateValues computes the split, formats it by the current style and skips duplicate callbacks
 * through lastValues. Hiding the key pad, detaching, or the view itself becoming invisible ends
 * editing and reports with finished set to true.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.belrorel.dwarflab.databinding.ViewShoAdjustBinding
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import unnamed.BoolIds
import unnamed.DrawableIds2
import unnamed.formatExposure
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TintColors
import unnamed.InputValidity
import unnamed.ViewExtensionsKt
import unnamed.NumberValidationKt

class ShoAdjustView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 内部状态校验错误类型
     */
    enum class InputError {
        /**
         * Raised for malformed text, a second decimal point, or a field whose value is zero when
         * editing ends.
         */
        Invalid,
        /**
         * Raised when the value is above maxInput, either from validateNumber or from insertText
         * before it writes the text.
         */
        Limit
    }

    /**
     * Schedule rounds the ho amount down to a multiple of 60, formats both through formatValue and
     * hides the ratio info icon; Shooting shows raw integers and the icon.
     */
    enum class ShootStyle {
        Schedule, Shooting
    }

    enum class ThemeMode {
        LIGHT, DARK
    }

    private val binding: ViewShoAdjustBinding =
        ViewShoAdjustBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * The last triple sent to onChangedListener, so the same values are never reported twice in a
     * row.
     */
    private var lastValues: Triple<Boolean, Double, Double>? = null

    /**
     * Amount that the ratio divides; a new value recomputes and re-reports the split, and an equal
     * value is ignored.
     */
    var total: Double = 998.0
        set(value) {
            if (field == value) return
            field = value
            updateValues()
        }

    /**
     * Read from the field text on every access, so a blank field or a lone "." reads as 0.0.
     */
    val soValue: Double get() = parseValue(binding.soEditText.text.toString())
    val hoValue: Double get() = parseValue(binding.hoEditText.text.toString())

    var themeMode: ThemeMode = ThemeMode.DARK
        set(value) {
            field = value
            applyThemeColors()
        }

    var currentStyle: ShootStyle = ShootStyle.Shooting
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * 值变化回调：(是否结束编辑, so, ho)。
     */
    var onChangedListener: ((Boolean, Double, Double) -> Unit)? = null
        set(value) {
            // Clearing lastValues makes sure a newly set listener gets the next update even if the
            // values did not change.
            if (field != value) {
                field = value
                lastValues = null
            }
        }

    var onRightIconClickListener: (() -> Unit)? = null

    /**
     * 输入异常回调。
     * 只负责上抛错误类型，不直接提示用户。
     */
    var onInputErrorListener: ((InputError) -> Unit)? = null


    /**
     * Limit used by the input filter and by insertText; changing it does not re-check text already
     * entered.
     */
    var maxInput: Double = 998.0


    // 键盘按钮输入
    private fun onKeyButtonClick(text: String) {
        // The pad closes only when both fields are non-zero; otherwise hasValidInput reports
        // Invalid and the pad stays open.
        val valid = hasValidInput()
        if (valid) setImeVisible(false)
    }

    // 键盘按钮输入
    private fun onKeyTextChange(text: String) {
        // Both fields are offered the key, but insertText returns at once for a field without
        // focus, so only the focused one changes.
        insertText(binding.soEditText, text)
        insertText(binding.hoEditText, text)
    }

    private fun onViewClick(view: View) {
        val valid = hasValidInput()
        if (valid) setImeVisible(false)
    }

    private fun onIconClick(view: View) {
        onRightIconClickListener?.invoke()
    }

    // 输入框聚焦事件
    private fun onFieldFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            setImeVisible(true)
        }
    }

    // 整数去掉小数部分
    private fun formatNumber(value: Double): String =
        if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    private fun formatValue(value: Double): String {
        return when (value) {
            // Zero is shown through a string resource with "0" as its argument instead of going
            // through formatExposure.
            0.0 -> context.getString(StringResourceIds.album_77, "0")
            else -> formatExposure(context, value)
        }
    }

    // 解析输入值
    private fun parseValue(value: String): Double = value.takeIf {
        it.isNotBlank() && it != "."
    }?.toDoubleOrNull() ?: 0.0

    // 校验输入
    fun validateInput(value: String): Boolean = when (NumberValidationKt.validateNumber(value, maxInput)) {
        InputValidity.Valid -> true

        InputValidity.Invalid -> {
            onInputErrorListener?.invoke(InputError.Invalid)
            false
        }

        InputValidity.Limit -> {
            onInputErrorListener?.invoke(InputError.Limit)
            false
        }
    }

    // 追加输入行为
    private fun insertText(et: EditText, text: String) {
        // 这里只处理当前聚焦的输入框
        if (!et.isFocused) return

        val currentText = et.text.toString()
        if (!isValidAppend(text, currentText)) return

        val textLength = currentText.length
        // Clamps the cursor into the text; a negative selection means no cursor, so the key goes
        // at the end.
        val cursorPos = when {
            et.selectionEnd < 0 -> textLength
            et.selectionEnd > textLength -> textLength
            else -> et.selectionEnd
        }

        val front = currentText.substring(0, cursorPos)
        val back = currentText.substring(cursorPos, textLength)

        // A blank key acts as backspace: with "12|3" it gives "13" and moves the cursor to 1. At
        // position 0 the text stays as it is.
        if (text.isBlank()) {
            if (front.isNotEmpty()) {
                et.setText(front.dropLast(1) + back)
                et.setSelection(cursorPos - 1)
            }
        } else {
            val newText = front + text + back
            // 提前阻止超过上限
            if (parseValue(newText) > maxInput) {
                onInputErrorListener?.invoke(InputError.Limit)
                return
            }
            // setText also goes through the InputFilter installed on the field.
            et.setText(newText)
            et.setSelection(cursorPos + text.length)
        }

        updateValues()
    }

    // 样式应用
    private fun applyStyle() {
        when (currentStyle) {
            ShootStyle.Schedule -> {
                // Assigning themeMode runs its setter, so every style change also repaints the
                // colors.
                themeMode = if (resources.getBoolean(BoolIds.isDarkModel)) {
                    ThemeMode.DARK
                } else {
                    ThemeMode.LIGHT
                }
                binding.ivRatioInfo.isVisible = false
            }

            ShootStyle.Shooting -> {
                themeMode = ThemeMode.DARK
                binding.ivRatioInfo.isVisible = true
            }
        }
    }

    // 颜色适配
    private fun applyThemeColors() {
        val isDark = themeMode == ThemeMode.DARK
        val backgroundColor = TintColors.getColorCompat(
            context,
            if (isDark) ResourceIds2.dl_color_surface_dark else ResourceIds2.dl_color_surface_light
        )
        val contentColor = TintColors.getColorCompat(
            context,
            if (isDark) ResourceIds2.dl_color_on_surface_dark else ResourceIds2.dl_color_on_surface_light
        )
        val contentVariantColor = TintColors.getColorCompat(
            context,
            if (isDark) ResourceIds2.dl_color_on_surface_variant_dark else ResourceIds2.dl_color_on_surface_variant_light
        )
        val inputBackgroundBorderRes = if (isDark) {
            DrawableIds2.bg_small_border_dark
        } else {
            DrawableIds2.bg_small_border_light
        }

        binding.ratioTitle.setTextColor(contentColor)
        binding.ivRatioInfo.imageTintList = ColorStateList.valueOf(contentColor)
        binding.soTitle.setTextColor(contentColor)
        binding.hoTitle.setTextColor(contentColor)

        binding.soEditText.setTextColor(contentColor)
        binding.hoEditText.setTextColor(contentColor)
        binding.soEditText.background =
            ContextCompat.getDrawable(context, inputBackgroundBorderRes)
        binding.hoEditText.background =
            ContextCompat.getDrawable(context, inputBackgroundBorderRes)

        binding.soNumber.setTextColor(contentVariantColor)
        binding.hoNumber.setTextColor(contentVariantColor)

        binding.imeInput.setDarkMode(isDark)
    }

    // 滚动
    private fun scrollViewToBottom(scrollView: ScrollView) {
        // Scroll distance is content height minus viewport height, floored at 0: a 1200-pixel
        // child in an 800-pixel view scrolls to 400.
        val offset = (scrollView.getChildAt(0).height - scrollView.height).coerceAtLeast(0)
        scrollView.smoothScrollTo(0, offset)
    }

    private fun scrollNestedToBottom(scrollView: NestedScrollView) {
        val offset = (scrollView.getChildAt(0).height - scrollView.height).coerceAtLeast(0)
        scrollView.smoothScrollTo(0, offset)
    }

    /**
     * Walks up the parent chain and returns the nearest ScrollView, starting with this view
     * itself; null if none is found.
     */
    private fun findScrollView(v: View?): ScrollView? {
        if (v == null) return null
        if (v is ScrollView) return v
        val parent = v.parent
        return findScrollView(parent as? View)
    }

    private fun findNestedScrollView(v: View?): NestedScrollView? {
        if (v == null) return null
        if (v is NestedScrollView) return v
        val parent = v.parent
        return findNestedScrollView(parent as? View)
    }

    private fun scrollToBottom() {
        val scrollView = findScrollView(this)
        if (scrollView != null) {
            // Posted so that it measures heights after the key pad's visibility change has been
            // laid out; a ScrollView and a NestedScrollView ancestor are both scrolled if present.
            scrollView.post { scrollViewToBottom(scrollView) }
        }
        val nestedScrollView = findNestedScrollView(this)
        if (nestedScrollView != null) {
            nestedScrollView.post { scrollNestedToBottom(nestedScrollView) }
        }
    }

    // 校验预输入
    private fun isValidAppend(input: String, currentText: String): Boolean {
        // Deletion is always allowed here.
        if (input.isBlank()) return true

        // 不允许多个小数点
        if (input == "." && currentText.contains(".")) {
            onInputErrorListener?.invoke(InputError.Invalid)
            return false
        }

        // 最多一位小数
        val parts = currentText.split(".")
        // Once digits follow the point, every further key except backspace is refused: "1.5"
        // splits into ["1","5"] and is rejected, while "1." gives ["1",""] and is accepted. This
        // refusal reports no error.
        if (parts.size >= 2 && parts.last().isNotBlank()) {
            return false
        }

        return true
    }

    // 值更新
    private fun updateValues(stopped: Boolean = false) {
        val hoValueDraft = hoValue
        val soValueDraft = soValue

        // 两者都为0时按1:1处理
        val bothZero = hoValueDraft == 0.0 && soValueDraft == 0.0
        val hoValue = if (bothZero) 1.0 else hoValueDraft
        val soValue = if (bothZero) 1.0 else soValueDraft
        val ratio = hoValue / (hoValue + soValue)

        // ho is truncated and so gets the remainder, so their sum equals total.toInt(): ho=1,
        // so=3, total=998 gives ratio 0.25, ho 249 and so 749.
        val hoTime = (ratio * total).toInt()
        val soTime = total.toInt() - hoTime
        when (currentStyle) {
            ShootStyle.Schedule -> {
                // 向下取整到整分钟
                val hoScheduleTime = (hoTime - hoTime % 60).toDouble()
                val soScheduleTime = total - hoScheduleTime
                binding.hoNumber.text = formatValue(hoScheduleTime)
                binding.soNumber.text = formatValue(soScheduleTime)
            }

            ShootStyle.Shooting -> {
                binding.hoNumber.text = hoTime.toString()
                binding.soNumber.text = soTime.toString()
            }
        }
        // The triple holds the values used in the ratio, so both fields at 0 are reported as 1.0
        // and 1.0.
        val newValues = Triple(stopped, soValue, hoValue)
        if (lastValues != newValues) {
            lastValues = newValues
            onChangedListener?.invoke(stopped, soValue, hoValue)
        }
    }

    fun setValues(so: Double, ho: Double) {
        // 避免重复设置相同值
        if (so == soValue && ho == hoValue) return
        val soValue = formatNumber(so)
        val hoValue = formatNumber(ho)
        binding.soEditText.setText(soValue)
        binding.hoEditText.setText(hoValue)
        updateValues(false)
    }

    // 键盘展示
    fun setImeVisible(isVisible: Boolean) {
        // When the pad is already shown, the view is scrolled again so the fields stay in view.
        if (binding.imeInput.isVisible == isVisible) {
            if (isVisible) scrollToBottom()
            return
        }

        binding.imeInput.isVisible = isVisible
        if (isVisible) {
            scrollToBottom()
            return
        }
        // Hiding the pad ends editing: both fields lose focus and the final values go out with
        // finished set to true.
        binding.soEditText.clearFocus()
        binding.hoEditText.clearFocus()
        updateValues(true)
    }

    // 初始化
    init {
        // 禁止系统软键盘自动弹出
        binding.hoEditText.showSoftInputOnFocus = false
        binding.soEditText.showSoftInputOnFocus = false
        // 软键盘
        binding.imeInput.onBtnClick = ::onKeyButtonClick
        // These starting values are written before the filters are installed, so the filter does
        // not check them.
        binding.soEditText.setText("1")
        binding.hoEditText.setText("1")
        binding.imeInput.onTextChangeListener = ::onKeyTextChange
        // 限制输入，确保输入数字格式正确
        binding.soEditText.installFilters()
        binding.hoEditText.installFilters()

        applyStyle()
        // The listener is still null here, so this only records lastValues; setting a listener
        // later clears it again.
        updateValues()
        // 点击空白处结束编辑
        setOnClickListener(::onViewClick)
        binding.ivRatioInfo.setOnClickListener(::onIconClick)
        // 默认错误提示策略（可被外部覆盖）
        onInputErrorListener = { error ->
            showInputErrorDialog(error)
        }
    }

    // 展示输入错误提示
    private fun showInputErrorDialog(error: InputError) {
        val msgId = when (error) {
            InputError.Limit -> StringResourceIds.camera_general_217
            InputError.Invalid -> StringResourceIds.camera_general_216
        }
        // Nothing is shown if no FragmentActivity can be found from the context.
        ViewExtensionsKt.findFragmentActivity(context)?.showToast(msgId)
    }

    // 提供给外部的有效性校验
    fun hasValidInput(): Boolean {
        // Either value at 0, including a blank field, counts as invalid.
        val hasError = hoValue == 0.0 || soValue == 0.0
        if (hasError) {
            // 结束编辑时统一走错误分发
            onInputErrorListener?.invoke(InputError.Invalid)
            return false
        }
        return true
    }

    // 限制输入，确保输入数字格式正确
    private fun EditText.installFilters() {
        // 对输入值进行校验，防止输入错误的值
        filters += InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isEmpty()) return@InputFilter null
            // Builds the text as it would be after the edit: dest "12", dstart = dend = 2 and
            // source "5" give "125".
            val input =
                dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(
                    dend, dest.length
                ).toString()
            if (validateInput(input)) {
                // 符合输入规则，返回null表示接受输入
                null
            } else {
                // Returning the span being replaced keeps the old text, which rejects the edit.
                dest.subSequence(dstart, dend)
            }
        }
        // 聚焦时弹出键盘
        setOnFocusChangeListener(::onFieldFocusChange)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reports the current values as finished when the view leaves the window.
        updateValues(true)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 仅处理当前 View 自身的可见性变化
        if (changedView == this) {
            // Only changes to this view's own visibility count; becoming visible opens the key
            // pad, and INVISIBLE or GONE reports the values as finished.
            when (visibility) {
                View.VISIBLE -> {
                    setImeVisible(true)
                }

                else -> {
                    // INVISIBLE 和 GONE 都按不可见处理，确认当前输入值
                    updateValues(true)
                }
            }
        }
    }
}
