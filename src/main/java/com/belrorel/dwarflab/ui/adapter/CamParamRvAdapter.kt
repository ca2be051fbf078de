/*
 * Binds each CameraParamContainer to a row with a title, an icon, a subtitle, a right border and
 * an enabled state. An Infrared parameter whose gearMode has exactly three values gets a fixed
 * title and the filter icons. Every other parameter uses the name and images from its own
 * cameraParamType. Only an enabled row at selectedPosition draws as selected. A disabled row is
 * never selected, and its icon is dimmed. The subtitle comes from the parameter itself, using the
 * app-wide subTitleMode.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.entity.CameraParamContainer
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.StringIds
import unnamed.ViewIds

class CamParamRvAdapter :
    BaseQuickAdapter<CameraParamContainer, QuickViewHolder>() {

    /**
     * -1 matches no position, so nothing starts selected. Changing it notifies nothing, so the
     * caller has to refresh the affected rows.
     */
    var selectedPosition = -1

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CameraParamContainer?
    ) {
        item?.let {
            // The size check is compared to true, so a null gearMode or null values list falls
            // through to the generic branch, as does any list size other than 3.
            if (
                item.param.cameraParamType == CameraParamType.Infrared &&
                item.param.gearMode?.values?.let { list ->
                    list.size == 3
                } == true
            ) {
                holder.setText(
                    ViewIds.tv_title_item_adjust,
                    StringIds.camera_parameter_25
                )
                // Title, subtitle and icon all follow the same test, position == selectedPosition,
                // so they switch to selected together.
                if (item.isEnable) {
                    if (position == selectedPosition) {
                        holder.setImageResource(
                            ViewIds.iv_item_adjust,
                            DrawableIds.icon_astrophotography_adjust_filter_selected
                        )
                    } else {
                        holder.setImageResource(
                            ViewIds.iv_item_adjust,
                            DrawableIds.icon_astrophotography_adjust_filter_default
                        )
                    }
                    holder.setSelected(
                        ViewIds.tv_title_item_adjust,
                        position == selectedPosition
                    )
                    holder.setSelected(
                        ViewIds.tv_sub_title_item_adjust,
                        position == selectedPosition
                    )
                } else {
                    // Disabled rows always get the default filter icon, and their text is cleared
                    // from the selected state even if the row is at selectedPosition.
                    holder.setImageResource(
                        ViewIds.iv_item_adjust,
                        DrawableIds.icon_astrophotography_adjust_filter_default
                    )
                    holder.setSelected(
                        ViewIds.tv_title_item_adjust,
                        false
                    )
                    holder.setSelected(
                        ViewIds.tv_sub_title_item_adjust,
                        false
                    )
                }
            } else {
                // Generic branch: the title comes from the type's nameResId, and the icon is
                // selectedImgResId only for the enabled row at selectedPosition.
                holder.setText(ViewIds.tv_title_item_adjust, item.param.cameraParamType.nameResId)
                if (item.isEnable) {
                    if (position == selectedPosition) {
                        holder.setImageResource(
                            ViewIds.iv_item_adjust,
                            item.param.cameraParamType.selectedImgResId
                        )
                    } else {
                        holder.setImageResource(
                            ViewIds.iv_item_adjust,
                            item.param.cameraParamType.imgResId
                        )
                    }
                    holder.setSelected(
                        ViewIds.tv_title_item_adjust,
                        position == selectedPosition
                    )
                    holder.setSelected(
                        ViewIds.tv_sub_title_item_adjust,
                        position == selectedPosition
                    )
                } else {
                    // A disabled generic row shows the normal image and never the selected one.
                    holder.setImageResource(
                        ViewIds.iv_item_adjust,
                        item.param.cameraParamType.imgResId
                    )
                    holder.setSelected(ViewIds.tv_title_item_adjust, false)
                    holder.setSelected(ViewIds.tv_sub_title_item_adjust, false)
                }
            }
            // subTitle gets the context, the app-wide subTitleMode (2 when its value is null), the
            // parameter id and false. It runs for both branches, so the subtitle text always comes
            // from the parameter.
            holder.setText(
                ViewIds.tv_sub_title_item_adjust,
                item.param.subTitle(
                    context,
                    App.getInstance().subTitleMode.value ?: 2,
                    item.param.id,
                    false
                )
            )
            // Shows the right border only for types whose hasBorder is true.
            holder.setVisible(ViewIds.view_right_border, item.param.cameraParamType.hasBorder)
            // The title's enabled state and the icon's alpha both follow isEnable: alpha 1 when
            // enabled, 0.5 when disabled.
            holder.setEnabled(ViewIds.tv_title_item_adjust, item.isEnable)
            (holder.getView(ViewIds.iv_item_adjust) as ImageView).alpha =
                if (item.isEnable) 1f else 0.5f
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_adjust, parent)
    }

}
