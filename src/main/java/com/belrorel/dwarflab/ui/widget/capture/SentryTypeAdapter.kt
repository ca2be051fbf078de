/*
 * Shows sentry object types as icons and marks the one equal to selectedType as selected.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class SentryTypeAdapter : BaseQuickAdapter<SentryObjectType, QuickViewHolder>() {

    /**
     * Null means no type is marked; each assignment refreshes every row so the old and the new
     * marks both update.
     */
    var selectedType: SentryObjectType? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_sentry_object_type, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SentryObjectType?) {
        // A null item leaves the row as it was bound before.
        item?: return
        holder.setImageResource(ResourceIds.iv_sentry_object_type, item.iconResId)
        // Selection is compared by equality with the item, and it drives the image view's selected
        // state.
        holder.setSelected(ResourceIds.iv_sentry_object_type, selectedType == item)
    }

}
