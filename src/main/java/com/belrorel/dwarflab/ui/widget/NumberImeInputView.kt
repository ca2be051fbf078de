/*
 * Builds a numeric keypad in code: a rounded panel with four rows of three keys (digits, a decimal
 * point and delete), above a pill-shaped complete button. A key tap reports that key's single
 * character through onTextChangeListener, or an empty string for delete. The complete button
 * passes the current text value to onBtnClick. applyTheme picks light or dark color resources and
 * runs again whenever the dark-mode inputs or the configuration change, recoloring the views
 * recorded in filledKeys, outlinedKeys and deleteKey as they were created.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.TintColors
import com.belrorel.lib_base.BaseApp

class NumberImeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declaration order is the layout order. createKeyboard splits the entries into rows of three
     * (1-2-3, 4-5-6, 7-8-9, point-0-delete), so reordering or adding entries reshapes the grid.
     */
    enum class Key(val displayText: String) {
        NUMBER_1("1"),
        NUMBER_2("2"),
        NUMBER_3("3"),
        NUMBER_4("4"),
        NUMBER_5("5"),
        NUMBER_6("6"),
        NUMBER_7("7"),
        NUMBER_8("8"),
        NUMBER_9("9"),
        POINT("."),
        NUMBER_0("0"),
        DELETE("")
    }

    private lateinit var keyboardContainer: LinearLayout
    private lateinit var deleteKey: AppCompatImageView
    private lateinit var completeButton: AppCompatTextView

    /**
     * When true, forces dark colors unless setDarkMode has made an explicit choice. Assigning it
     * recolors the existing views at once.
     */
    var onlyDarkMode = false
    set(value) {
        field = value
        applyTheme()
    }

    /**
     * onTextChangeListener receives single key strings from taps and also the whole value whenever
     * text is assigned. onBtnClick receives text when the complete button is pressed.
     */
    var onTextChangeListener: ((String) -> Unit)? = null
    var onBtnClick: ((String) -> Unit)? = null

    /**
     * Explicit choice from setDarkMode. Null means follow onlyDarkMode or the system night mode,
     * and nothing sets it back to null.
     */
    private var darkMode: Boolean? = null

    /**
     * Text keys grouped by background style and filled while the keyboard is built, so applyTheme
     * can recolor them. initViews runs once, so each key appears once.
     */
    private val filledKeys = mutableListOf<AppCompatTextView>()
    private val outlinedKeys = mutableListOf<AppCompatTextView>()

    /**
     * Key taps never change this field; only assignment does, and it notifies the listener.
     */
    var text = ""
    set(value) {
        field = value
        onTextChangeListener?.invoke(value)
    }

    init {
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL

        val keyboard = createKeyboard()
        keyboardContainer = keyboard
        addView(
            keyboard, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        val completeButton = createCompleteButton()
        this.completeButton = completeButton
        addView(
            completeButton, LayoutParams(
                LayoutParams.MATCH_PARENT, 40.dp
            ).apply {
                topMargin = 4.dp
            }
        )

        applyTheme()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme()
    }

    private fun applyTheme() {
        // Returns early if called before initViews has built the keyboard. keyboardContainer is
        // assigned only after createKeyboard has set deleteKey, and completeButton is set before
        // initViews calls applyTheme.
        if (!::keyboardContainer.isInitialized) return
        // Precedence: the explicit darkMode wins. Otherwise dark is used if onlyDarkMode is true
        // or the configuration is in night mode.
        val useDarkMode = darkMode ?: (onlyDarkMode || isNightMode())
        val shapeSmall = 8.dp
        val shapeNormal = 6.dp
        val surfaceContainer = TintColors.getColorCompat(
            context,
            if (useDarkMode) ResourceIds2.dl_color_surface_container_dark else ResourceIds2.dl_color_surface_container_light
        )
        val surfaceContainerHigh = TintColors.getColorCompat(
            context,
            if (useDarkMode) ResourceIds2.dl_color_surface_container_high_dark else ResourceIds2.dl_color_surface_container_high_light
        )
        val onSurface = TintColors.getColorCompat(
            context,
            if (useDarkMode) ResourceIds2.dl_color_on_surface_dark else ResourceIds2.dl_color_on_surface_light
        )
        val primary = TintColors.getColorCompat(
            context,
            if (useDarkMode) ResourceIds2.dl_color_primary_dark else ResourceIds2.dl_color_primary_light
        )
        val onPrimary = TintColors.getColorCompat(
            context,
            if (useDarkMode) ResourceIds2.dl_color_on_primary_dark else ResourceIds2.dl_color_on_primary_light
        )
        keyboardContainer.background = createRoundedBackground(surfaceContainer, shapeSmall)
        filledKeys.forEach { key ->
            key.setTextColor(onSurface)
            key.background = createFilledRipple(surfaceContainerHigh, shapeNormal, onSurface)
        }
        outlinedKeys.forEach { key ->
            key.setTextColor(onSurface)
            key.background = createOutlinedRipple(shapeNormal, onSurface)
        }
        deleteKey.setImageTintList(ColorStateList.valueOf(onSurface))
        deleteKey.background = createOutlinedRipple(shapeNormal, onSurface)
        completeButton.setTextColor(onPrimary)
        // The 999dp radius is far above the 40dp button height. GradientDrawable limits corners to
        // half the shorter side, so the ends come out semicircular.
        completeButton.background = createFilledRipple(primary, 999.dp, onPrimary)
    }

    // dp to rounded px using the application context's display density
    private val Int.dp: Int
        get() = (this * BaseApp.appContext
            .resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Reads only the night bits of uiMode, so an undefined or "no" setting counts as light.
     */
    private fun isNightMode(): Boolean {
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun createCompleteButton(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            text = "完成"
            textSize = 16f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            // The qualified this reads the keypad's text property, not the button's own label.
            setOnClickListener { onBtnClick?.invoke(this@NumberImeInputView.text) }
        }
    }

    private fun createKeyboard(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(4.dp, 4.dp, 4.dp, 4.dp)
            // Each row is 36dp high, with a 4dp gap above every row except the first.
            Key.entries.chunked(3).forEachIndexed { rowIndex, row ->
                val rowView = createKeyRow(row)
                addView(
                    rowView,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        36.dp
                    ).apply {
                        if (rowIndex != 0) topMargin = 4.dp
                    }
                )
            }
        }
    }

    private fun createKeyRow(keys: List<Key>): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            keys.forEachIndexed { keyIndex, key ->
                val keyView = createKeyView(key)
                addView(
                    keyView,
                    LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT,
                        1f
                    ).apply {
                        if (keyIndex != 0) marginStart = 4.dp
                    }
                )
            }
        }
    }

    private fun createKeyView(key: Key): View {
        return when (key) {
            Key.DELETE -> createDeleteKey()
            // The point key gets the outlined style, and every digit gets the filled style.
            Key.POINT -> createTextKey(key, false)
            else -> createTextKey(key, true)
        }
    }

    private fun createTextKey(key: Key, filledKey: Boolean): AppCompatTextView {
        return AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            text = key.displayText
            textSize = 18f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            if (filledKey) {
                filledKeys += this
            } else {
                outlinedKeys += this
            }
            setOnClickListener { emitKey(key) }
        }
    }

    private fun createDeleteKey(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            contentDescription = "删除"
            setImageResource(DrawableIds2.icon_ime_delete)
            setPadding(
                10.dp,
                10.dp,
                10.dp,
                10.dp,
            )
            setOnClickListener { emitClear() }
        }.also { deleteKey = it }
    }

    private fun createFilledRipple(
        backgroundColor: Int,
        cornerRadius: Int,
        contentColor: Int
    ): RippleDrawable {
        // The AND combines the alpha byte with 0x33, so an opaque color such as 0xFF202020 gives a
        // faint 0x33202020 ripple. The white rounded mask only limits the ripple to the rounded
        // shape.
        return RippleDrawable(
            ColorStateList.valueOf(contentColor and 0x33FFFFFF),
            createRoundedBackground(backgroundColor, cornerRadius),
            createRoundedBackground(Color.WHITE, cornerRadius)
        )
    }

    private fun createOutlinedRipple(cornerRadius: Int, strokeColor: Int): RippleDrawable {
        // Transparent content leaves the key with no fill or border at rest. strokeColor only
        // tints the masked ripple.
        return RippleDrawable(
            ColorStateList.valueOf(strokeColor and 0x33FFFFFF),
            ColorDrawable(Color.TRANSPARENT),
            createRoundedBackground(Color.WHITE, cornerRadius)
        )
    }

    private fun createRoundedBackground(color: Int, cornerRadius: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            this.cornerRadius = cornerRadius.toFloat()
        }
    }

    private fun emitKey(key: Key) {
        // Passes only the pressed key's character and leaves the text property unchanged.
        onTextChangeListener?.invoke(key.displayText)
    }

    private fun emitClear() {
        // Delete is signaled as an empty string, the same value a listener sees when text is set
        // to empty.
        onTextChangeListener?.invoke("")
    }

    fun setDarkMode(isDark: Boolean) {
        // From now on this overrides onlyDarkMode and the system setting, then recolors the views.
        this.darkMode = isDark
        applyTheme()
    }

}
