/*
 * Builds and shows a dropdown list of camera types under an anchor view and reports the tapped one
 * to a callback. showCameraTypes creates a fresh popup, fills a vertical LinearLayout with one
 * text row per type except General, and anchors it 4dp below the view. Each row dismisses the
 * popup before calling onSelect with its type. The popup class itself only sets focus and its
 * rounded background, while createItemView styles each row.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.belrorel.dwarflab.data.bean.camera.CameraType
import unnamed.ColorRes
import unnamed.DrawableIds2
import com.belrorel.lib_base.BaseApp

class CameraTypePopup(
    context: Context?,

    ) : PopupWindow(context) {
    init {
        // Focusable so the popup takes input focus while it is shown.
        isFocusable = true
        setBackgroundDrawable(context?.getDrawable(DrawableIds2.shape_radius_medium_surface_container_high))
    }

    companion object {
        private fun createItemView(context: Context): TextView {
            return AppCompatTextView(context).apply {
                /// 最小宽度 88dp
                minWidth = (88 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                /// 左右 16dp 上下 14dp
                setPadding(
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    (14 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    (14 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )
                /// 文本颜色
                setTextColor(context.getColor(ColorRes.dl_color_on_surface))
            }
        }

        /**
         * 显示拍摄模式
         * @param view 视图
         * @param data 拍摄模式列表
         * @param onSelect 选择拍摄模式
         */
        fun showCameraTypes(
            view: View, data: List<CameraType> = CameraType.entries, onSelect: (CameraType) -> Unit


        ) {
            /// 创建窗口
            val window = CameraTypePopup(view.context)
            /// 创建 layout
            val layout = LinearLayout(view.context).apply {
                orientation = LinearLayout.VERTICAL
            }
            /// 创建内容
            window.contentView = layout
            /// 创建 item
            data.filter { it != CameraType.General }.forEach { item ->
                /// 转换成对应生成
                layout.addView(
                    createItemView(view.context).also {
                        /// 设置文字
                        it.setText(item.titleRes)
                        /// 设置点击
                        it.setOnClickListener { view ->
                            /// 关闭窗口
                            window.dismiss()
                            /// 调用方法
                            onSelect(item)
                        }

                    })
            }
            /// 展示窗口
            window.showAsDropDown(view, 0, (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
        }

    }

}
