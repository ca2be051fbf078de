/*
 * Lists stacking tasks and handles deleting, stopping and selecting them through MegaStackVM. The
 * view model's listResult switches between the empty view (linearLayout) and the list
 * (refreshLayout) and feeds the adapter, while stackingStatus closes the status dialog once a stop
 * or delete request reports back. A global stacking state flow starts polling while stacking runs;
 * when stacking ends it stops polling and shows the empty view. The host drives the fragment
 * through setOutMode, setAllSelected, showDeleteConfirm and reloadTaskList, and hears back through
 * OnMegaTaskEventCallback; events are dropped while no callback has been set.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.graphics.Rect
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.megastack.MegaListBean
import com.belrorel.dwarflab.data.http.request.DeleteMediaItem
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.databinding.FragmentMegaStackBinding
import com.belrorel.dwarflab.entity.enum_.MegaStateType
import com.belrorel.dwarflab.ui.adapter.MegaListAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.task.vm.MegaStackVM
import com.belrorel.lib_base.base.BaseVMBFragment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import unnamed.LayoutResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class MegaStackFragment : BaseVMBFragment<MegaStackVM, FragmentMegaStackBinding>(
    LayoutResourceIds.fragment_mega_stack
) {

    /**
     * Created on first access and held by the fragment instance, so the same adapter is reattached
     * if the view is recreated.
     */
    val adapter: MegaListAdapter by lazy { createAdapter() }
    /**
     * One HUD instance is reused for every stop or delete request; onActionResult or the end of
     * stacking dismisses it.
     */
    val statusDialog: StatusHUDDialog by lazy { createStatusDialog() }
    private var eventCallback: OnMegaTaskEventCallback? = null
    /**
     * When true, list updates reach the adapter in this mode and pull-to-refresh is not finished
     * on each update.
     */
    private var outMode = false
    private val logTag: String = "MegaStackFragment"

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.listResult.observe(viewLifecycleOwner) { onTaskListChanged(it) }
        viewModel.stackingStatus.observe(viewLifecycleOwner) { onActionResult(it) }

        // Collection is tied to the view lifecycle: it runs only while the view is at least
        // STARTED and is cancelled when the view stops.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                App.getInstance().megaStackStateFlow().collect(FlowCollector { isStacking ->
                    if (!isStacking) {
                        // Stacking has ended, so the list is replaced by the empty view, polling
                        // stops, and the host is told the list is hidden.
                        binding.linearLayout.visibility = View.VISIBLE
                        binding.refreshLayout.visibility = View.GONE
                        viewModel.stopPolling()
                        // The dialog is dismissed only while the fragment is attached to an
                        // activity.
                        if (isAdded) {
                            statusDialog.dismiss()
                        }
                        eventCallback?.onVisibilityChanged(false)
                    } else {
                        // While stacking is running, the list is polled so task progress keeps
                        // updating.
                        viewModel.startPolling(false)
                    }
                })
            }
        }
    }


    override fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Keeps up to 20 spare views of type 0 for reuse, instead of RecyclerView's default of 5
        // per type.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)

        // 16dp spacing below every item except the last one
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // For a view being removed this can be NO_POSITION (-1), which matches the last
                // index only when the list is empty.
                val position = parent.getChildAdapterPosition(view)
                val total = parent.adapter?.itemCount ?: 0

                if (position != total - 1) {
                    // Converts 16dp to pixels, rounding to the nearest value: at a density of
                    // 2.75, 16 * 2.75 + 0.5 = 44.5, which gives 44 px.
                    outRect.bottom = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
        })
        adapter.setOnDeleteListener(this::onItemDeleteClick)
        adapter.setOnCheckListener(this::onSelectionChanged)
        adapter.setOnItemListener(this::onItemClick)
    }


    /**
     * Only the list in the pair is read. A non-empty list shows the list view and reports it as
     * visible; a null or empty list shows the empty view, reports it as hidden and stops polling.
     */
    private fun onTaskListChanged(result: Pair<Int, List<MegaListBean>?>) {
        if (!result.second.isNullOrEmpty()) {
            binding.linearLayout.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            eventCallback?.onVisibilityChanged(true)
        } else {
            eventCallback?.onVisibilityChanged(false)
            binding.linearLayout.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            viewModel.stopPolling()
        }

        // A null list leaves the adapter's previous items in place, although the empty view is now
        // shown.
        result.second?.let { adapter.updateMegaList(it, outMode) }
        if (!outMode)
            binding.refreshLayout.finishRefresh()
    }

    /**
     * A null status is ignored. Otherwise the HUD closes, every swiped row resets, and a failure
     * shows a snackbar that stays until it is dismissed.
     */
    private fun onActionResult(success: Boolean?) {
        if (success == null) return
        statusDialog.dismiss()
        adapter.resetSwipeAll()
        if (!success) {
            SnackbarHelper.instance.showIndefiniteSnackbarWithOffset(
                requireContext(), requireView(), ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_122)
            )
        }
    }


    private fun onItemDeleteClick(megaBean: MegaListBean) {
        showDeleteConfirmDialog(
            StringResourceIds.album_102,
            StringResourceIds.album_114,
            StringResourceIds.action_11,
            StringResourceIds.action_7
        ) {
            deleteItem(megaBean)
        }
    }

    /**
     * A running item whose details code is above zero is stopped instead of deleted. Items that
     * are not running, have a code of zero or less, or have no details are deleted.
     */
    private fun deleteItem(bean: MegaListBean) {
        val item = bean.items.astroMultiImageDetails
        if (item != null) {
            // a running stack can only be stopped from the host device
            if (item.code > 0 && item.state == MegaStateType.STATE_RUNNING.type) {
                // If the host/slave value is null, the device counts as not host, so a stop
                // request is never sent.
                if (ConnectionWsRespHandle.getHostSlaveObservable().value?.isHostMode() == true) {
                    // The HUD stays on screen until stackingStatus delivers a result to
                    // onActionResult.
                    statusDialog.showFailed(childFragmentManager, "")
                    viewModel.stopStacking(
                        mutableListOf(
                            DeleteMediaItem(
                                bean.items.mediaType,
                                bean.items.filePath,
                                bean.items.fileName,
                                2
                            )
                        )
                    )
                } else {
                    SnackbarHelper.instance.showIndefiniteSnackbar(
                        requireContext(), binding.root, ResourceHelper.getString(requireContext(), StringResourceIds.template_32)
                    )
                }
                // Returning here keeps a running item from also being sent to deleteItems.
                return
            }
        }
        statusDialog.showFailed(childFragmentManager, "")
        viewModel.deleteItems(
            mutableListOf(
                DeleteMediaItem(
                    bean.items.mediaType,
                    bean.items.filePath,
                    bean.items.fileName,
                    2
                )
            )
        )
    }

    /**
     * The flag from the adapter is ignored; the host is told instead whether every item is now
     * selected.
     */
    private fun onSelectionChanged(isSelect: Boolean) {
        eventCallback?.onSelectChanged(adapter.isAllSelected())
    }

    /**
     * A null details object or a negative code makes the click do nothing. A code of 0 still gets
     * through, even though deleteItem stops only codes above 0.
     */
    private fun onItemClick(listBean: MegaListBean, position: Int) {
        val details = listBean.items.astroMultiImageDetails
        if (details != null) {
            if (details.code < 0) {
                return
            }
            eventCallback?.let {
                // A running task opens its file path. Any other task is passed on as a one-item
                // list together with its adapter position.
                if (details.state == MegaStateType.STATE_RUNNING.type) {
                    it.onFileClicked(listBean.items.filePath)
                } else {
                    it.onItemsChosen(arrayListOf(listBean.items), position)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (view != null) {
            // Polling stops when the view is torn down, so the view model does not keep fetching
            // for a view that no longer exists.
            viewModel.stopPolling()
        }
    }


    /**
     * Batch delete for the host. It does nothing without a view, and otherwise asks for
     * confirmation before acting.
     */
    fun showDeleteConfirm(onDeleted: () -> Unit) {
        if (view == null) return
        showDeleteConfirmDialog(
            StringResourceIds.album_102,
            StringResourceIds.album_114,
            StringResourceIds.action_11,
            StringResourceIds.action_7
        ) {
            handleDeleteAction(onDeleted)
        }
    }

    private fun handleDeleteAction(onDeleted: () -> Unit) {

        // If any task in the adapter is running, the whole selected batch goes to stopStacking
        // (host device only), and onDeleted is not called.
        if (adapter.hasRunningTask()) {
            if (ConnectionWsRespHandle.getHostSlaveObservable().value?.isHostMode() == true) {
                statusDialog.showFailed(childFragmentManager, "")
                viewModel.stopStacking(adapter.getSelectedDeleteItems())
            } else {
                SnackbarHelper.instance.showIndefiniteSnackbar(
                    requireContext(), binding.root, ResourceHelper.getString(requireContext(), StringResourceIds.template_32)
                )
            }
        } else {
            // Without a running task, onDeleted runs straight after the request is sent, without
            // the HUD and without waiting for its result.
            viewModel.deleteItems(adapter.getSelectedDeleteItems())
            onDeleted.invoke()
        }
    }

    /**
     * With no view, the list counts as empty; otherwise the list is empty exactly when the empty
     * view is visible.
     */
    fun isListEmpty(): Boolean {
        return if (view != null) {
            binding.linearLayout.visibility == View.VISIBLE
        } else true
    }

    fun getListSize(): Int {
        // Counts the items selected for deletion, not the total number of items in the list.
        return adapter.getSelectedDeleteItems().size
    }

    fun setAllSelected(isAllSelect: Boolean) {
        adapter.selectAll(isAllSelect)
    }

    /**
     * The mode is stored even without a view; the adapter and refresh layout are updated only once
     * a view exists.
     */
    fun setOutMode(mode: Boolean, isChangePage: Boolean = false) {
        outMode = mode
        if (this.view != null) {
            viewModel.stopPolling()
            adapter.setSwipeMode(mode)
            if (!mode) {
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    fun reloadTaskList() {
        if (view != null) {
            viewModel.startPolling(false)
        }
    }

    fun setEventCallback(callback: OnMegaTaskEventCallback) {
        this.eventCallback = callback
    }

    private fun createAdapter() = MegaListAdapter()

    private fun createStatusDialog(): StatusHUDDialog = StatusHUDDialog.createInstance()

    /**
     * The dialog is attached to the activity's fragment manager under the tag "DeleteTipDialog".
     * If a CommonDialog with that tag is already shown, the call returns, so repeated taps never
     * stack dialogs. The left button cancels and the right button confirms.
     */
    fun showDeleteConfirmDialog(
        title: Int,
        content: Int,
        positiveText: Int,
        negativeText: Int,
        onConfirm: () -> Unit,
    ) {
        val fragmentManager = requireActivity().supportFragmentManager

        if (fragmentManager.findFragmentByTag("DeleteTipDialog") is CommonDialog)
            return

        val titleStr = ResourceHelper.getString(requireContext(), title)
        val contentStr = ResourceHelper.getString(requireContext(), content)
        val cancelStr = ResourceHelper.getString(requireContext(), negativeText)
        val confirmStr = ResourceHelper.getString(requireContext(), positiveText)
        val dialog = createTwoButtonDialog(
            title = titleStr,
            message = contentStr,
            leftContent = cancelStr,
            leftOnClick = { dismissDialog(it) },
            rightContent = confirmStr,
            rightOnClick = { confirmAndDismiss(onConfirm, it) }
        )
        dialog.show(fragmentManager, "DeleteTipDialog")
    }

    private fun dismissDialog(it: CommonDialog) {
        it.dismiss()
    }

    private fun confirmAndDismiss(onConfirm: () -> Unit, it: CommonDialog) {
        // The confirm action runs before the dialog closes, so it can still use the fragment while
        // the dialog is on screen.
        onConfirm()
        it.dismiss()
    }
}
