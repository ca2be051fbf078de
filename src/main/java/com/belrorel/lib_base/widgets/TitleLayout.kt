/*
 * A title-bar view that reads its styled attributes, each with a fallback, and inflates a
 * data-bound title layout into itself. It then applies the background colour, back icon, back
 * visibility and title text style to the bound views. Tapping the back icon goes through
 * navigateBack, which asks the hosting Activity to handle a back press.
 */
package com.belrorel.lib_base.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.belrorel.lib_base.databinding.LayoutTitleBinding
import unnamed.ColorResourceIds
import unnamed.DialogLayoutIds
import com.belrorel.dwarflab.utils.picture.DisplayUtils
import unnamed.DrawableIds
import unnamed.StyleableIds

class TitleLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Exposed as a plain field so Java callers can reach the bound title views directly; it is set
     * once in init and not reassigned here.
     */
    @JvmField
    var layoutBinding: LayoutTitleBinding

    init {
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleLayout)
        val titleBackgroundColor = typedArray.getColor(
            StyleableIds.TitleLayout_titleBackgroundColor,
            ContextCompat.getColor(context, ColorResourceIds.dl_color_surface_container)
        )
        val backIconRes =
            typedArray.getResourceId(StyleableIds.TitleLayout_backIconRes, DrawableIds.ic_back)
        val isShowBack = typedArray.getBoolean(StyleableIds.TitleLayout_isShowBack, true)
        val titleTextColor = typedArray.getColor(
            StyleableIds.TitleLayout_titleTextColor,
            ContextCompat.getColor(context, ColorResourceIds._ffffff)
        )
        // The 20 dp fallback is converted to pixels here, so it is applied below with the pixel
        // unit and is not scaled a second time.
        val titleTextSize = typedArray.getDimensionPixelSize(
            StyleableIds.TitleLayout_titleTextSize,
            DisplayUtils.dpToPx(context, 20f)
        )
        val titleText = typedArray.getString(StyleableIds.TitleLayout_titleText)
        typedArray.recycle()

        // 加载布局
        layoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            DialogLayoutIds.layout_title,
            this,
            true
        )

        // The inflate call passes attachToRoot as true, so the title layout is already a child of
        // this view when these properties are set.
        with(layoutBinding) {
            titleBar.setBackgroundColor(titleBackgroundColor)
            ivBack.apply {
                visibility = if (isShowBack) VISIBLE else GONE
                setImageResource(backIconRes)
                setOnClickListener {
                    navigateBack(context , it)
                }
            }
            tvTitle.apply {
                setTextColor(titleTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
                text = titleText
                // Kept selected so that a marquee ellipsize, if the layout sets one, keeps
                // scrolling a long title.
                isSelected = true
            }
        }

    }

    companion object {
        @JvmStatic
        fun navigateBack(context: Context, view: View) {
            // The context must be an Activity; any other Context fails this cast with a
            // ClassCastException.
            with(context as Activity) {
                onBackPressed()
            }
        }
    }
}
