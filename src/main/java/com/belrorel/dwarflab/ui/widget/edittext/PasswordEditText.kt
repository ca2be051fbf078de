package com.belrorel.dwarflab.ui.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import kotlin.jvm.JvmOverloads
import unnamed.AttrIds
import unnamed.DrawableIds
import unnamed.ResourceHelper
import unnamed.ViewStyleableIds

/**
 * Password field with an eye icon at the end that shows or hides the text.
 *
 * xml 屬性（PasswordEditText styleable）：
 * - pet_iconShow / pet_iconHide: icons for "tap to show" and "tap to hide".
 * - pet_isAlwaysVisible: the icon stays even while the field is empty.
 * - pet_hoverShowsPw: the text shows only while a finger rests on the icon.
 * - pet_enableIconAlpha: the icon is drawn at half alpha while the text is hidden.
 * - pet_isAsteriskStyle: hidden characters are drawn as '*' instead of dots.
 * - pet_nonMonospaceFont: keeps the field's own typeface in password mode.
 */
class PasswordEditText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.PasswordEditTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var iconShow: Drawable? = null
    private var iconHide: Drawable? = null
    private var isAlwaysVisible = false
    private var hoverShowsPw = false
    private var enableIconAlpha = true
    private var isAsteriskStyle = false
    private var nonMonospaceFont = false

    /** true while the text is shown in clear. */
    var isPasswordVisible = false
        private set

    private var onTextChangedCallback: ((CharSequence) -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, ViewStyleableIds.PasswordEditText, defStyleAttr, 0
        )
        iconShow = ResourceHelper.getDrawableFromTypedArray(
            context, typedArray, ViewStyleableIds.PasswordEditText_pet_iconShow
        ) ?: ResourceHelper.getDrawable(context, DrawableIds.design_ic_visibility)
        iconHide = ResourceHelper.getDrawableFromTypedArray(
            context, typedArray, ViewStyleableIds.PasswordEditText_pet_iconHide
        ) ?: ResourceHelper.getDrawable(context, DrawableIds.design_ic_visibility_off)
        isAlwaysVisible = typedArray.getBoolean(ViewStyleableIds.PasswordEditText_pet_isAlwaysVisible, false)
        hoverShowsPw = typedArray.getBoolean(ViewStyleableIds.PasswordEditText_pet_hoverShowsPw, false)
        enableIconAlpha = typedArray.getBoolean(ViewStyleableIds.PasswordEditText_pet_enableIconAlpha, true)
        isAsteriskStyle = typedArray.getBoolean(ViewStyleableIds.PasswordEditText_pet_isAsteriskStyle, false)
        nonMonospaceFont = typedArray.getBoolean(ViewStyleableIds.PasswordEditText_pet_nonMonospaceFont, false)
        typedArray.recycle()

        listOfNotNull(iconShow, iconHide).forEach { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        setPasswordVisible(false)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateIcon()
                onTextChangedCallback?.invoke(s.toString())
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /** The callback gets the whole text (as a String) after every change. */
    fun setOnTextChangedCallback(callback: ((CharSequence) -> Unit)?) {
        onTextChangedCallback = callback
    }

    /** Shows the text in clear (true) or hides it (false); the cursor stays where it was. */
    fun setPasswordVisible(visible: Boolean) {
        isPasswordVisible = visible
        val keepTypeface = typeface
        val selection = selectionEnd
        inputType = if (visible) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        transformationMethod = when {
            visible -> null
            isAsteriskStyle -> AsteriskTransformationMethod
            else -> PasswordTransformationMethod.getInstance()
        }
        // Password input types switch to monospace; the flag keeps the field's own typeface.
        if (nonMonospaceFont) typeface = keepTypeface
        if (selection >= 0) setSelection(minOf(selection, text?.length ?: 0))
        updateIcon()
    }

    private fun updateIcon() {
        val hasText = (text?.length ?: 0) > 0
        val icon = if (isPasswordVisible) iconHide else iconShow
        // Half alpha marks the hidden state when icon alpha is enabled.
        icon?.alpha = if (enableIconAlpha && !isPasswordVisible) 128 else 255
        val shown = if (isAlwaysVisible || hasText) icon else null
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(drawables[0], drawables[1], shown, drawables[3])
    }

    private fun isIconTouched(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2] ?: return false
        return if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            event.x < paddingLeft + icon.bounds.width()
        } else {
            event.x > width - paddingRight - icon.bounds.width()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (hoverShowsPw && isPasswordVisible &&
            (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) &&
            !isIconTouched(event)
        ) setPasswordVisible(false)
        if (isIconTouched(event)) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> if (hoverShowsPw) setPasswordVisible(true)
                MotionEvent.ACTION_UP -> {
                    if (hoverShowsPw) setPasswordVisible(false) else setPasswordVisible(!isPasswordVisible)
                    return true
                }
                MotionEvent.ACTION_CANCEL -> if (hoverShowsPw) setPasswordVisible(false)
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /** Draws each hidden character as '*'. */
    private object AsteriskTransformationMethod : PasswordTransformationMethod() {
        override fun getTransformation(source: CharSequence, view: View): CharSequence =
            object : CharSequence {
                override val length: Int get() = source.length
                override fun get(index: Int): Char = '*'
                override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                    "*".repeat(endIndex - startIndex)
                override fun toString(): String = "*".repeat(length)
            }
    }
}
