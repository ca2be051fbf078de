package com.belrorel.dwarflab.ui.widget.atlas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.belrorel.dwarflab.databinding.GroupViewCommonCameraParamsBinding
import com.belrorel.dwarflab.ui.widget.picker.RulerView

/**
 * The rows of the camera-parameter list: each row is a titled group (icon, name, current value)
 * whose content is drawn by the [ItemBinder] for its item type. Tapping a row's title shows or
 * hides its content.
 */
class CommonCameraParamsAdapter : RecyclerView.Adapter<CommonCameraParamsAdapter.Holder>() {

    /** Draws one item type: its content views, its group header and its values. */
    abstract class ItemBinder<B : ViewBinding, I : Item> {
        abstract fun getViews(binding: B): List<View>
        abstract fun getGroupBinding(binding: B): GroupViewCommonCameraParamsBinding
        abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): B
        abstract fun bindItem(binding: B, item: I)
    }

    sealed class Item(val iconId: Int, val nameId: Int) {
        private var selected = false
        private var visible = false
        private var enabled = true
        private var onClick: ((Item) -> Unit)? = null

        fun isSelected(): Boolean = selected
        fun setSelected(selected: Boolean) { this.selected = selected }
        fun isVisible(): Boolean = visible
        fun setVisible(visible: Boolean) { this.visible = visible }
        fun isEnabled(): Boolean = enabled
        fun setOnClick(onClick: (Item) -> Unit) { this.onClick = onClick }

        /** An item with nothing to choose from is left out of the list. */
        open fun isInvalid(): Boolean = false

        internal fun click() = onClick?.invoke(this)

        /** A ruler of [dataList]; [value] is the index of the chosen tick. */
        class RulerItem(
            iconId: Int,
            nameId: Int,
            select: Int,
            options: List<RulerView.RulerTickItem>,
            block: ((isUser: Boolean, position: Int, newItem: RulerView.RulerTickItem, item: RulerItem) -> Unit)? = null,
            guideText: ((isUser: Boolean, position: Int, newItem: RulerView.RulerTickItem, item: RulerItem) -> CharSequence?)? = null,
        ) : Item(iconId, nameId) {
            var value: Int = select
            val dataList: List<RulerView.RulerTickItem> = options
            val leftFormatter = block
            val rightFormatter = guideText

            override fun isInvalid(): Boolean = value !in dataList.indices
        }

        /** A slider from [min] to [max]. */
        class SeekItem(
            iconId: Int,
            nameId: Int,
            select: Int,
            val min: Int,
            val max: Int,
            block: ((isUser: Boolean, newSelect: Int, item: SeekItem) -> Unit)? = null,
        ) : Item(iconId, nameId) {
            var value: Int = select
            val onValueChange = block
        }

        /** A list of named options, one of them checked. */
        class TextListItem(
            iconId: Int,
            nameId: Int,
            options: List<TextListOption>,
            block: ((position: Int, newItem: TextListOption, item: TextListItem) -> Unit)? = null,
        ) : Item(iconId, nameId) {
            val dataList: List<TextListOption> = options
            val onSelect = block

            override fun isInvalid(): Boolean = dataList.isEmpty()

            /** [index] is the option's name (a string resource). */
            class TextListOption(nameId: Int, isSelected: Boolean) {
                val index: Int = nameId
                var isChecked: Boolean = isSelected
                var isLocked: Boolean = false
            }
        }

        /** A row whose content is a two-column grid of [Stub] cells, drawn by [CommonCameraParamsRadio]. */
        class Placeholder(iconId: Int, nameId: Int) : Item(iconId, nameId) {
            class Stub
        }
    }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private val rulerBinder = RulerItemBinder()
    private val seekBinder = SliderItemBinder()
    private val textListBinder = CommonCameraParamsTextList()
    private val radioBinder = CommonCameraParamsRadio()

    var items: List<Item> = emptyList()
        private set

    fun submitList(list: List<Item>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Item.RulerItem -> TYPE_RULER
        is Item.SeekItem -> TYPE_SEEK
        is Item.TextListItem -> TYPE_TEXT_LIST
        is Item.Placeholder -> TYPE_RADIO
    }

    @Suppress("UNCHECKED_CAST")
    private fun binderFor(viewType: Int): ItemBinder<ViewBinding, Item> = when (viewType) {
        TYPE_RULER -> rulerBinder
        TYPE_SEEK -> seekBinder
        TYPE_RADIO -> radioBinder
        else -> textListBinder
    } as ItemBinder<ViewBinding, Item>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(binderFor(viewType).createBinding(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val binder = binderFor(getItemViewType(position))
        val group = binder.getGroupBinding(holder.binding)
        group.ivIcon.setImageResource(item.iconId)
        group.tvTitle.setText(item.nameId)
        val visibility = if (item.isVisible()) View.VISIBLE else View.GONE
        binder.getViews(holder.binding).forEach { it.visibility = visibility }
        // Opening a row reports the click, so the list can close the other rows.
        group.root.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            item.setVisible(!item.isVisible())
            notifyItemChanged(index)
            item.click()
        }
        binder.bindItem(holder.binding, item)
    }

    private companion object {
        const val TYPE_RULER = 0
        const val TYPE_SEEK = 1
        const val TYPE_TEXT_LIST = 2
        const val TYPE_RADIO = 3
    }
}
