/*
 * Shows a bottom-anchored dialog holding a single-choice list of text rows, each with an optional
 * hint. The companion's show builds a CommonDialog and composes a new SelectTextListFragment into
 * it. It passes the title, starting index, items, per-row enabled flags and height cap through the
 * fragment's arguments bundle, and keeps the selection callback in a field. When the list is set
 * up, initData reads those arguments back through getters and marks the starting row. On each tap
 * it updates selectedItem, invokes the callback, then redraws only the rows whose checked state
 * changed.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.view.Gravity
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.databinding.FragmentSelectTextListBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.fragmentComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.argumentsOrEmpty
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.base.EmptyViewModel

import kotlinx.parcelize.Parcelize

import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.StyleResourceIds
import unnamed.dismissDialogFragment
import unnamed.setEnabledWithAlpha

/**
 * @Description:     选择文本列表
 */
class SelectTextListFragment : BaseVMBFragment<EmptyViewModel, FragmentSelectTextListBinding>(LayoutResourceIds.fragment_select_text_list) {
    companion object {
        fun show(
            fragment: Fragment,
            title: String?,
            current: Int?,
            list: List<ItemInfo>?,
            enableList: List<Boolean>? = null,
            maxDialogHeight: Int? = null,
            onSelected: (SelectTextListFragment, ItemInfo?, Int) -> Unit
        ) {
            val fm = fragment.childFragmentManager
            // The tag doubles as a guard: if a CommonDialog is already shown under "showDialog" in
            // this child manager, the call returns without showing a second dialog or ever calling
            // onSelected.
            if (fm.findFragmentByTag("showDialog") is CommonDialog) {
                return
            }
            // The dialog's own max height is given as 0; a caller's cap instead travels as
            // KEY_MAX_DIALOG_HEIGHT and is applied to rootLayout in initData.
            val dialog = CommonDialog.newInstance(
                CommonDialog.Config(
                    containGravity = Gravity.BOTTOM,
                    containMaxHeight = 0,
                    contentPadding = Rect(0, 0, 0, 0),
                    containMargin = Rect(0, 0, 0, 0),
                    windowAnimation = StyleResourceIds.DialogAnimation
                )
            )
            // 弹框内容为选择列表
            dialog.fragmentComposition {
                // Shadows the outer fragment parameter; inside this block fragment means the new
                // list fragment.
                val fragment = SelectTextListFragment()
                fragment.onItemSelected = onSelected
                fragment.arguments = fragment.argumentsOrEmpty().apply {
                    putString("KEY_TITLE", title)
                    // A null current is stored as 0, so the first row starts checked; a null
                    // maxDialogHeight is also stored as 0, which initData treats as no cap because
                    // it only applies values above 0.
                    putInt("KEY_CURRENT", current ?: 0)
                    // A null list or enableList stores a null array; the getters then return null,
                    // submitList receives null, and every row counts as enabled.
                    putParcelableArray("KEY_CURRENT_LIST", list?.toTypedArray())
                    putBooleanArray("KEY_CURRENT_ENABLE_LIST", enableList?.toBooleanArray())
                    putInt("KEY_MAX_DIALOG_HEIGHT", maxDialogHeight ?: 0)
                }
                fragment
            }
            dialog.show(fm, "showDialog")
        }
    }

    @Parcelize
    data class ItemInfo(
        val text: String,
        val hint: String?
    ) : Parcelable


    /**
     * Invoked with this fragment, the tapped item and its position; only show assigns it.
     */
    private var onItemSelected: ((SelectTextListFragment, ItemInfo?, Int) -> Unit)? = null
    /**
     * Compared by data-class equality in onBindViewHolder, so two rows with the same text and hint
     * both show as checked.
     */
    private var selectedItem: ItemInfo? = null

    private val adapter = object : BaseQuickAdapter<ItemInfo, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ItemInfo?) {
            holder.setText(ResourceIds.tvName, item?.text)
            holder.setText(ResourceIds.tvValue, item?.hint)
            val isSelected = selectedItem == item
            holder.setSelected(ResourceIds.llRoot, isSelected)
            holder.setSelected(ResourceIds.ivCheck, isSelected)
            // 未配置启用状态时默认可用
            holder.itemView.setEnabledWithAlpha(currentEnableList?.getOrNull(position) ?: true)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(LayoutResourceIds.holder_select_text_list, parent)
        }
    }

    private val title get() = arguments?.getString("KEY_TITLE")
    private val currentIndex get() = arguments?.getInt("KEY_CURRENT") ?: 0
    /**
     * Decodes the bundle afresh on each access; filterIsInstance drops any element that is not an
     * ItemInfo.
     */
    private val currentList
        get() = BundleCompat.getParcelableArray(argumentsOrEmpty(), "KEY_CURRENT_LIST", ItemInfo::class.java)
            ?.filterIsInstance<ItemInfo>()?.toTypedArray()
    private val currentEnableList get() = arguments?.getBooleanArray("KEY_CURRENT_ENABLE_LIST")
    private val maxDialogHeight get() = arguments?.getInt("KEY_MAX_DIALOG_HEIGHT") ?: 0

    /**
     * Order matters: selectedItem is set before submitList so the first bind already shows the
     * starting row checked.
     */
    override fun initData() {
        // 设置底部弹框最大高度
        if (maxDialogHeight > 0) {
            mBinding.rootLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintMaxHeight = maxDialogHeight
            }
        }
        // 设置默认选中项
        selectedItem = currentList?.getOrNull(currentIndex)
        // 设置标题
        mBinding.titleView.text = title
        // 关闭
        mBinding.closeButton.setOnClickListener {
            // The close button does not invoke onItemSelected.
            dismissDialogFragment()
        }
        // 列表
        mBinding.recyclerView.adapter = adapter
        adapter.submitList(currentList?.toList())
        adapter.setOnItemClickListener { adapter, _, position ->
            val oldItem = selectedItem
            val newItem = adapter.getItem(position)
            selectedItem = newItem
            // The callback gets this fragment as first argument, so it can dismiss the dialog. It
            // runs before the rows are redrawn.
            onItemSelected?.invoke(this, newItem, position)
            // Only rows whose checked state flips are redrawn: with the old selection at index 1
            // and a tap on index 3, indexes 1 and 3 get notifyItemChanged; tapping the row that is
            // already selected redraws nothing.
            adapter.items.forEachIndexed { index, item ->
                val selectedOld = oldItem == item
                val selectedNew = index == position
                if (selectedNew) {
                    if (!selectedOld) {
                        adapter.notifyItemChanged(index)
                    }
                } else if (selectedOld) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }
}
