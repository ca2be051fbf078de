/*
 * Shows a server-side album as a paged list with pull-to-refresh, load-more and an edit mode for
 * selecting items. Fragment arguments pick the task mode and whether pull-to-refresh is allowed,
 * and the mode is handed to the view model. The view model drives two streams: item lists go into
 * the adapter and update the empty view and toolbar, and load states stop the matching spinner and
 * switch load-more on or off. Edit mode is kept in this fragment and copied into the adapter, and
 * selection callbacks from the adapter redraw the toolbar.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.view.View
import com.belrorel.dwarflab.databinding.FragmentPhotonVerseServerAlbumBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class PhotonVerseServerAlbumFragment : BaseVMBFragment<PhotonVerseServerAlbumViewModel, FragmentPhotonVerseServerAlbumBinding>(
    LayoutResourceIds.fragment_photon_verse_server_album
) {
    /**
     * Held as a property, so it outlives the view; onDestroyView detaches it and clears its
     * callbacks.
     */
    private val adapter = PhotonVerseServerAlbumAdapter()
    /**
     * Mixed until initViews replaces it with the value from the arguments.
     */
    private var mode: TaskType = TaskType.Mixed
    /**
     * Whether the arguments allow pull-to-refresh; setEditMode combines it with edit mode.
     */
    private var enableRefresh: Boolean = false
    /**
     * Mirrored into adapter.editMode by setEditMode so both sides agree.
     */
    private var editMode: Boolean = false

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Each emitted list replaces the adapter contents, and the empty view and toolbar are
        // recomputed because the totals may have changed.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitAlbumItems(items)
            updateEmptyView(items.isEmpty())
            updateToolbar()
        }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            applyState(state)
        }
    }

    override fun initViews() {
        // With no arguments, or no mode in them, a null name is passed to findByName.
        mode = TaskType.findByName(arguments?.getString(ARG_MODE))
        // A missing bundle and a missing key both give false, which leaves pull-to-refresh off.
        enableRefresh = arguments?.getBoolean(ARG_ENABLE_REFRESH, false) ?: false
        viewModel.changeMode(mode)
    }

    override fun initData() {
        binding.recyclerView.adapter = adapter
        bindListeners()
        binding.refreshLayout.setEnableRefresh(enableRefresh)
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
        // Starts the first page load as soon as the listeners are wired.
        viewModel.refresh()
    }

    private fun bindListeners() {
        // Selection changes only affect the toolbar texts and counts.
        adapter.onSelectionChanged = { _, _ -> updateToolbar() }

        binding.tvEdit.setOnClickListener {
            setEditMode(!editMode)
        }

        binding.tvSelectAll.setOnClickListener {
            // Works as a toggle: when every item is selected this clears them all, otherwise it
            // selects them all.
            adapter.selectAll(!adapter.areAllSelected())
        }

        // Sets the toolbar for the non-edit, empty starting state before any items arrive.
        updateToolbar()
    }

    private fun setEditMode(enable: Boolean) {
        editMode = enable
        adapter.editMode = enable
        // 编辑模式禁止下拉刷新
        binding.refreshLayout.setEnableRefresh(enableRefresh && !enable)
        updateToolbar()
    }

    private fun updateToolbar() {
        val selectedCount = adapter.getSelectedItems().size
        val total = adapter.items.size
        binding.tvEdit.text = if (editMode) "取消" else "编辑"
        binding.tvSelectedCount.text = "已选择 $selectedCount"
        binding.tvSelectAll.text = if (adapter.areAllSelected()) "取消全选" else "全选"
        binding.tvSelectedCount.visibility = if (editMode) View.VISIBLE else View.GONE
        // Select-all stays hidden in edit mode while the list is empty, for example total 0.
        binding.tvSelectAll.visibility = if (editMode && total > 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Stops pending loads so no results arrive for a destroyed view, drops callbacks that
        // reach into the binding, stops both spinners and detaches the longer-lived adapter from
        // the RecyclerView.
        viewModel.cancelLoad()
        adapter.onSelectionChanged = null
        adapter.onItemClick = null
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun applyState(state: UiState) {
        when (state) {
            is UiState.Loading -> {
                // A refresh keeps its spinner and current empty view; only a load-more start
                // re-checks emptiness.
                if (!state.refresh) {
                    updateEmptyView(adapter.items.isEmpty())
                }
            }
            is UiState.Success -> {
                finishRefreshing(state.refresh)
                setLoadMoreEnabled(state.hasMore)
            }
            is UiState.Error -> {
                finishRefreshing(state.refresh)
                setLoadMoreEnabled(state.hasMore)
                // Success leaves the empty view to the items observer, but Error decides it here
                // from hasItems.
                updateEmptyView(!state.hasItems)
            }
        }
    }

    /**
     * The refresh flag of the state picks which of the two spinners to stop.
     */
    private fun finishRefreshing(refresh: Boolean) {
        if (refresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun updateEmptyView(empty: Boolean) {
        binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        // The refresh layout stays visible in both cases, so only the empty view changes.
        binding.refreshLayout.visibility = View.VISIBLE
    }

    private fun setLoadMoreEnabled(hasMore: Boolean) {
        // When hasMore is false the load-more gesture is turned off until a later state turns it
        // back on.
        binding.refreshLayout.setEnableLoadMore(hasMore)
    }

    companion object {
        const val ARG_MODE = "arg_mode"
        const val ARG_ENABLE_REFRESH = "arg_enable_refresh"
    }
}
