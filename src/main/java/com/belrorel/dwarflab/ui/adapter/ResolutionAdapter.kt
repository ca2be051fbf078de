/*
 * Shows resolution choices as fixed-size, centered text cells built in code rather than from a
 * layout. Each ResolutionInfo holds an integer resolution type, turned into a label through
 * ResolutionType.fromInt. It also holds a selected flag that switches the text color and
 * background between the selected and unselected styles.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.StyleIds
import com.belrorel.lib_base.BaseApp

class ResolutionAdapter : BaseQuickAdapter<ResolutionAdapter.ResolutionInfo, ResolutionAdapter.Holder>() {

    class Holder(val textView: TextView):RecyclerView.ViewHolder(textView)
    override fun onBindViewHolder(holder: Holder, position: Int, item: ResolutionInfo?) {
         if (item == null){
             return
         }
        holder.textView.apply {
            setText(ResolutionType.fromInt(item.resolutionType).nameResId)
            // The text appearance is applied before the color, so the color set next overrides any
            // color the style defines.
            setTextAppearance(StyleIds.label_large)
            if (item.selected) {
                setTextColor(this@ResolutionAdapter.context.getColor(ResourceIds2.dl_color_primary))
                setBackgroundResource(DrawableIds2.bg_item_resolution_select)
            } else {
                setTextColor(this@ResolutionAdapter.context.getColor(ResourceIds2.dl_color_on_surface))
                setBackgroundResource(DrawableIds2.bg_item_resolution_un_select)
            }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        return Holder(AppCompatTextView(context).apply{
            // 156dp x 48dp converted to pixels
            layoutParams = RecyclerView.LayoutParams(
                (156 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                (48 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            ).apply {
                marginStart = context.resources.getDimensionPixelSize(DimenIds.dl_gap_level_4)
                marginEnd = context.resources.getDimensionPixelSize(DimenIds.dl_gap_level_4)
            }
            gravity = Gravity.CENTER
        })
    }

   /**
    * Holds one cell's values; selected is mutable, so a caller can flip it on an existing item and
    * rebind.
    */
   class ResolutionInfo(
       val resolutionType: Int,
       var selected: Boolean
   ){

       /**
        * Equality covers both fields, so two entries with the same type but different selection
        * states are not equal.
        */
       override fun equals(other: Any?): Boolean {
           if (this === other) return true
           if (other !is ResolutionInfo) return false
           if (resolutionType != other.resolutionType) return false
           if (selected != other.selected) return false
           return true
       }

       /**
        * Combines both fields with the usual 31 multiplier, consistent with equals.
        */
       override fun hashCode(): Int {
           var result = resolutionType
           result = 31 * result + selected.hashCode()
           return result
       }

       override fun toString(): String {
           return "Info(resolutionType=$resolutionType, select=$selected)"
       }
   }
}
