package com.belrorel.dwarflab.ui.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import kotlin.jvm.JvmOverloads
import com.belrorel.dwarflab.utils.picture.DisplayUtils
import unnamed.AttrIds
import unnamed.DrawableIds
import unnamed.ResourceHelper
import unnamed.ViewStyleableIds

/**
 * [AppCompatEditText] 的增強版本，提供「清除文字」快捷按鈕功能。
 *
 * **核心功能：**
 * - 當輸入框獲得焦點且包含文字時，在尾端顯示清除圖示（xml 屬性）。
 * - 支援 LTR/RTL 佈局方向感知的點擊區域偵測。
 * - 點擊後清除所有文字並觸發回調。
 *
 * **使用方式：**
 * ```kotlin
 * clearEditText.clearListener = { wasCleared ->
 *     if (wasCleared) { /* 文字已清除 */ }
 * }
 * ```
 *
 */
class ClearEditText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.ClearEditTextStyle,
) :
    AppCompatEditText(context, attrs, defStyleAttr),
    View.OnFocusChangeListener,
    TextWatcher {

    // ==================== 核心狀態變數 ====================

    /**
     * 清除按鈕圖示的 Drawable 資源（來自 XML、現有 compound drawable 或預設圖示）。
     * 當輸入框有焦點且包含文字時顯示在尾端。
     */
    private var clearIcon: Drawable? = null

    /**
     * 清除操作完成後的回調監聽器。
     * **參數** `clearSuccess`：`true` 表示文字已清除，`false` 表示點擊位置不在清除圖示上。
     */
    var clearListener: ((clearSuccess: Boolean) -> Unit)? = null

    /**
     * 清除圖示點擊區域向外延伸的寬度（像素）。
     */
    private var iconSpacing: Int = 0

    private val logTag = "ClearEditText"

    // ==================== 初始化 ====================

    init {
        initClearIcon(context, attrs, defStyleAttr)
    }

    /**
     * 初始化清除按鈕圖示。
     *
     * **初始化流程：**
     * 1. 設定點擊區域延伸寬度。
     * 2. 從 XML 屬性讀取自訂圖示與圖示大小。
     * 3. 若無自訂圖示，使用現有 compound drawable 或預設圖示。
     * 4. 設定圖示邊界並初始隱藏。
     * 5. 註冊焦點變更與文字變更監聽器。
     *
     * **設計考量：**
     * - 圖示初始設定為隱藏，僅在有焦點且有文字時顯示。
     * - 支援多種圖示來源。
     */
    private fun initClearIcon(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // 設定點擊區域的延伸寬度（20dp 轉換為像素）
        iconSpacing = DisplayUtils.dpToPx(context, 20f)

        // 從 XML 讀取自訂屬性
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                ViewStyleableIds.ClearEditText,
                defStyleAttr,
                0,
            )

        // 逐一嘗試取得清除圖示（按優先順序）
        clearIcon =
            ResourceHelper.getDrawableFromTypedArray(
                getContext(),
                typedArray,
                ViewStyleableIds.ClearEditText_cet_clearIcon,
            )

        // 讀取自訂圖示大小配置
        val iconSize =
            typedArray.getDimensionPixelSize(
                ViewStyleableIds.ClearEditText_cet_clearIconSize,
                0,
            )

        // 回收 TypedArray 以釋放資源
        typedArray.recycle()

        // 若無自訂圖示，嘗試使用現有 compound drawable
        if (clearIcon == null) {
            // Index 2 of compoundDrawablesRelative is the end slot, so a drawableEnd set on this
            // view is reused as the clear icon.
            clearIcon = compoundDrawablesRelative[2]
        }

        // 若無現有圖示，使用預設圖示
        if (clearIcon == null) {
            clearIcon =
                ResourceHelper.getDrawable(
                    context,
                    DrawableIds.icon_action_cancel_circle_solid,
                )
        }

        // 設定圖示邊界（自訂大小 > 固有大小）
        if (iconSize != 0) {
            // setCompoundDrawablesRelative draws with the bounds already on the drawable, so
            // bounds must be set here or the icon would not be drawn at its intended size.
            clearIcon!!.setBounds(0, 0, iconSize, iconSize)
        } else {
            clearIcon!!.setBounds(0, 0, clearIcon!!.intrinsicWidth, clearIcon!!.intrinsicHeight)
        }

        // 初始隱藏圖示（僅在有焦點且有文字時顯示）
        setClearIconVisible(false)

        // 設定焦點與文字變更監聽器
        setOnFocusChangeListener(this)
        // A View keeps one OnFocusChangeListener, so a caller's setOnFocusChangeListener replaces
        // this one and stops focus-driven icon toggling.
        addTextChangedListener(this)
    }

    // ==================== 方向判定與點擊區域計算 ====================

    /**
     * 判定當前佈局方向是否為 RTL（由右至左）。
     *
     * @return `true` 為 RTL 佈局（如阿拉伯語），`false` 為 LTR 佈局（如英語、中文）。
     */
    private fun isRtl(): Boolean = layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * 判定指定觸摸事件是否點擊在清除圖示上。
     *
     * **計算邏輯：**
     * - 根據 RTL/LTR 決定圖示位置（左側或右側）。
     * - 圖示區間 = [圖示左邊界 - spacing, 圖示右邊界 + spacing]
     * - 延伸點擊區域以提升使用者體驗（不必完全點中圖示）。
     *
     * @param event 觸摸事件（MotionEvent）。
     * @return `true` 表示點擊在圖示區域，`false` 表示點擊其他區域。
     */
    fun isClearIconTouched(event: MotionEvent): Boolean =
        if (isRtl()) {
            // RTL 佈局：圖示在左側，點擊區域 = [paddingLeft - spacing, paddingLeft + iconWidth + spacing]
            event.x > paddingLeft - iconSpacing &&
                event.x < paddingLeft + clearIcon!!.bounds.width() + iconSpacing
        } else {
            // LTR 佈局：圖示在右側，點擊區域 = [width - paddingRight - iconWidth - spacing, width - paddingRight + spacing]
            event.x > width - paddingRight - clearIcon!!.bounds.width() - iconSpacing &&
                event.x < width - paddingRight + iconSpacing
        }

    // ==================== 生命週期與互動處理 ====================

    /**
     * 輸入框焦點變更時的回調處理。
     *
     * **焦點策略：**
     * - 獲得焦點時，檢查是否有文字；若有則顯示清除圖示。
     * - 失去焦點時，隱藏清除圖示。
     *
     * @param view 獲得/失去焦點的 View。
     * @param isFocused `true` 表示獲得焦點，`false` 表示失去焦點。
     */
    override fun onFocusChange(view: View, isFocused: Boolean) {
        if (isFocused) {
            // 獲得焦點時，根據現有文字長度決定是否顯示清除圖示
            val hasText = text?.length ?: 0
            // A null text is treated as empty, which keeps the icon hidden.
            setClearIconVisible(hasText > 0)
        } else {
            // 失去焦點時，隱藏清除圖示
            setClearIconVisible(false)
        }
    }

    /**
     * 文字內容變更時的回調處理。
     *
     * **互動邏輯：**
     * - 有文字時顯示清除圖示，無文字時隱藏。
     *
     * @param s 變更後的字串。
     * @param start 變更起始位置。
     * @param before 變更前的長度。
     * @param count 新增的字元數。
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 根據目前文字長度決定是否顯示清除圖示
        setClearIconVisible(s.length > 0)
    }

    /**
     * 文字內容變更後的回調（未使用）。
     *
     * 此方法由 [TextWatcher] 介面要求實作，但在此元件中不需要處理。
     */
    override fun afterTextChanged(s: Editable) {}

    /**
     * 文字內容變更前的回調（未使用）。
     *
     * 此方法由 [TextWatcher] 介面要求實作，但在此元件中不需要處理。
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {}

    // ==================== 觸摸事件處理 ====================

    /**
     * 處理觸摸事件，實現點擊清除圖示的功能。
     *
     * **事件流程：**
     * 1. 檢查是否有清除圖示，且事件為 `ACTION_UP`（手指離開）。
     * 2. 呼叫 [isClearIconTouched] 判定點擊區域。
     * 3. 呼叫 [clearListener] 通知回調。
     * 4. 若點擊在圖示上，清除所有文字。
     *
     * @param event 觸摸事件。
     * @return 繼續傳遞給父類別處理（永遠呼叫以維持預設行為）。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The end slot is non-null only while setClearIconVisible(true) is in effect, so taps are
        // handled only when the icon is shown. Only ACTION_UP counts, once per gesture.
        if (compoundDrawablesRelative[2] != null && event.action == MotionEvent.ACTION_UP) {
            val isTouched = isClearIconTouched(event)
            // The listener runs on every handled ACTION_UP, and gets false when the tap misses the
            // icon.
            clearListener?.invoke(isTouched)
            // Clearing goes through the overridden setText, which also hides the icon afterwards.
            if (isTouched) {
                // 點擊清除按鈕，清空文字（透過 setText 觸發重設）
                setText("")
            }
        }
        // The event always reaches super, so cursor placement and focus still work on a tap that
        // clears.
        return super.onTouchEvent(event)
    }

    /**
     * 顯示或隱藏清除圖示。
     *
     * **實現方式：**
     * - 透過 [setCompoundDrawablesRelative] 動態設定 drawable。
     * - `visible = true`：設定 clearIcon 為尾端 drawable。
     * - `visible = false`：設定 `null` 以隱藏圖示。
     * - 保留原有起始、上、下的 drawable，僅修改尾端區域。
     *
     * @param visible `true` 顯示圖示，`false` 隱藏圖示。
     */
    fun setClearIconVisible(visible: Boolean) {
        // Relative order is start, top, end, bottom, and only the end slot changes. In RTL the end
        // is the left side, which matches the hit area used in isClearIconTouched.
        val leftDrawable = compoundDrawablesRelative[0]
        val topDrawable = compoundDrawablesRelative[1]
        val rightDrawable = if (visible) clearIcon else null
        val bottomDrawable = compoundDrawablesRelative[3]
        setCompoundDrawablesRelative(
            leftDrawable,
            topDrawable,
            rightDrawable,
            bottomDrawable,
        )
    }

    // ==================== 公開方法 ====================

    /**
     * 設定輸入框的文字內容，並自動隱藏清除圖示。
     *
     * **設計理念：**
     * - 由於 [setText] 會觸發 TextWatcher，[onTextChanged] 會根據文字長度顯示圖示。
     * - 但在此覆寫中，我們明確在 [super.setText] 之後呼叫 [setClearIconVisible](false)，
     *   以確保程式設定文字時永遠不會顯示清除圖示。
     *
     * @param text 要設定的文字內容。
     * @param type 文字類型（通常為 [BufferType.EDITABLE]）。
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // super.setText fires onTextChanged, which may show the icon. Hiding it afterwards means
        // text set from code shows no icon until the next edit or focus gain.
        super.setText(text, type)
        // 程式設定文字時，隱藏清除圖示
        setClearIconVisible(false)
    }

    // ==================== 伴生物件 ====================

    /**
     * [ClearEditText] 的伴生物件。
     *
     * 目前未定義伴生物件成員。
     */
    companion object
}
