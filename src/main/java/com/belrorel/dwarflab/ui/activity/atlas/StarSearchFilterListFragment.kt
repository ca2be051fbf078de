/*
 * Shows the saved search filters inside StarSearchFilterDialog and shares that dialog's view
 * model. Each saveList emission diffs the adapter and switches between the list with its tips and
 * the empty message. Tapping a row returns the parent to the search view and applies that filter.
 * The more button opens a popup with delete and rename. Delete asks for confirmation, then pushes
 * the result of deleteInfo into the view model. Rename edits the item in place and saves the
 * adapter's items. Calls to the parent are skipped when the parent is not that dialog.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.FragmentStarSearchFilterListBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showEditTextDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import unnamed.EditPopupHelper
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.collectOnList

class StarSearchFilterListFragment : BaseVMBFragment<StarSearchFilterViewModel,
        FragmentStarSearchFilterListBinding>(
    LayoutResourceIds.fragment_star_search_filter_list
) {
    // 与父弹窗共享ViewModel，无父Fragment时使用自身
    override val viewModel: StarSearchFilterViewModel by viewModels({ parentFragment ?: this })
    /**
     * Created with the fragment and attached to the RecyclerView again in initData.
     */
    private val adapter = StarSearchFilterListAdapter()

    override fun initData() {
        binding.apply {
            // Back here returns to the search view instead of closing the dialog.
            ivLeft.setOnClickListener { onBackClick(it) }
            rcv.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
            // Fires only for taps on the etMore child view of a row, which anchors the edit popup.
            adapter.addOnItemChildClickListener(
                ResourceIds.etMore
            ) { adapter, view, position ->
                onEditClick(adapter, view, position)
            }
        }
        // Bound to the view lifecycle; an empty list hides both the list and its tips and shows
        // only the empty message.
        viewModel.saveList.collectOnList(viewLifecycleOwner) { list ->
            adapter.diffList(list)
            if (list.isEmpty()) {
                binding.rcv.isVisible = false
                binding.tvTips.isVisible = false
                binding.tvEmptyTips.isVisible = true
            } else{
                binding.rcv.isVisible = true
                binding.tvTips.isVisible = true
                binding.tvEmptyTips.isVisible = false
            }
        }
    }

    /**
     * Does nothing unless this fragment is hosted by StarSearchFilterDialog.
     */
    private fun onBackClick(view: View) {
        (parentFragment as? StarSearchFilterDialog)?.showFragmentContainer()
    }

    // 点击，切换到指定过滤信息
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The item may be null, and a null item is still forwarded; the parent switches views
        // first and then applies the filter.
        val starSearchFilterInfo = adapter.getItem(position) as StartSearchFilterInfo?
        (parentFragment as? StarSearchFilterDialog)?.showFragmentContainer()
        (parentFragment as? StarSearchFilterDialog)?.applyFilter(starSearchFilterInfo)
    }

    // 编辑，弹出编辑弹窗
    private fun onEditClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A position without an item opens no popup.
        val info = adapter.getItem(position) as StartSearchFilterInfo? ?: return
        EditPopupHelper().run {
            // 绑定弹窗，获取弹窗的布局内容
            val binding = bind(view)
            // The popup is closed before the confirmation dialog appears.
            binding.tvDelete.setOnClickListener {
                dismiss()
                showDeleteConfirm(info)
            }
            binding.tvRename.setOnClickListener {
                dismiss()
                // Captured before the edit dialog opens, so the comparison in the callback uses
                // the name shown when editing began.
                val oldName = info.displayName()
                requireActivity().showEditTextDialog(
                    title = getString(StringResourceIds.camera_astro_405),
                    defaultText = info.displayName(),
                    allowEmptyConfirm = true,
                    hint = getString(StringResourceIds.camera_astro_418),
                    maxLength = 100,
                    config = CommonDialog.Config(isCancellable = true, isCanceledOnTouchOutside = true),
                    rightButtonClick = { newName ->
                        if (newName != oldName){
                            // Runs only when the name changed, and an empty name can reach it
                            // because empty confirm is allowed; the current list goes with it. The
                            // row is then refreshed with a payload and the list saved straight
                            // from the adapter, without going through the view model.
                            info.checkName(newName, this@StarSearchFilterListFragment.adapter.items)
                            adapter.notifyItemChanged(position,info)
                            StartSearchFilterInfo.saveInfoList(this@StarSearchFilterListFragment.adapter.items)
                        }
                    }
                )
            }
        }
    }

    /**
     * The check uses CommonDialog's class name as the tag, so any CommonDialog shown with that tag
     * blocks a second confirmation.
     */
    private fun showDeleteConfirm(info: StartSearchFilterInfo) {
        val dialog = CommonDialog::class.java
        val tag = dialog.canonicalName
        val fragmentManager = requireActivity().supportFragmentManager
        val dialogFragment = fragmentManager.findFragmentByTag(tag) as? CommonDialog
        if (dialogFragment != null) {
            // 避免多次弹出
            return
        }
        // Confirming sends the list returned by deleteInfo to the view model, and the saveList
        // collector then diffs the adapter and may show the empty message.
        createMessageTwoButtonDialog(
            message = getString(StringResourceIds.album_66),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = { dialog -> dialog.dismiss() },
            rightContent = getString(StringResourceIds.action_6),
            rightOnClick = { dialog ->
                dialog.dismiss()
                viewModel.setSaveList(StartSearchFilterInfo.deleteInfo(info))
            },
            config = CommonDialog.Config(isCancellable = true)
        ).show(fragmentManager, tag)
    }
}
