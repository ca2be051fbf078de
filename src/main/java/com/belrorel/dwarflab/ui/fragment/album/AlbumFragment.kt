/*
 * Runs the album screen against AlbumViewModel, which holds the section, selection, count and
 * create-type state as observable values. onViewCreated binds the views, installs the day list
 * with its nested media grids, the create tiles and the click handlers, then starts the observers
 * and loads counts and media. Each selection tap writes a fresh copy of sections back to the view
 * model, and the sections observer re-sets the list models. While the view is started, a collector
 * reads typeFilterState and, for two known create types, requests a guide sequence once the
 * enter-animation gate has been awaited.
 */
package com.belrorel.dwarflab.ui.fragment.album

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.MediaCount
import com.belrorel.dwarflab.data.bean.album.MediaFilterType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaSectionInfo
import com.belrorel.dwarflab.databinding.ItemAlbumCreateBinding
import com.belrorel.dwarflab.databinding.ItemMediaBinding
import com.belrorel.dwarflab.databinding.ItemNestedSectionRvBinding
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.fragment.postprocess.MediaItemBinder
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import java.util.Locale
import com.drake.brv.BindingAdapter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AlbumCreator
import unnamed.AlbumTypeFactory
import unnamed.EnterAnimGate
import unnamed.GuideOrchestrator
import unnamed.MediaListTokens
import unnamed.AppLog
/**
 * 相册页面: the device's media by day, a type switch with its counts, selection with delete and
 * download, the create tiles and the task list; a tap opens the preview.
 */
class AlbumFragment : Fragment(R.layout.fragment_album) {
    
    /**
     * Scoped to this fragment, so the selection and type state survive view recreation but not the
     * fragment itself.
     */
    private val viewModel: AlbumViewModel by viewModels()
    
    private lateinit var contentAppBar: AppBarLayout
    private lateinit var albumsRecycler: RecyclerView
    private lateinit var mediaTypeButton: TextView
    private lateinit var selectModeButton: TextView
    private lateinit var bottomBar: View
    private lateinit var selectAllStatus: ImageView
    private lateinit var createLayout: View
    private lateinit var createRecycler: RecyclerView
    
    private lateinit var enterAnimGate: EnterAnimGate
    
    /**
     * A null value is ignored. Any non-null value is first passed to AlbumCreator, before the gate
     * wait, and only after the wait is a guide sequence looked up.
     */
    private val createTypeCollector = FlowCollector<String?> { raw ->
        AppLog.log("AlbumFragment", "createType: $raw")
        val createType = raw ?: return@FlowCollector
        AlbumCreator.handleCreateType(requireContext(), createType)
        enterAnimGate.await()

        // Only the two strings below map to a sequence; any other create type stops here after
        // handleCreateType has already run.
        val sequence = when (createType) {
            "album_stellar_create" -> AlbumTypeFactory.stellarCreate()
            "pano_create" -> AlbumTypeFactory.panoCreate()
            else -> null
        } ?: return@FlowCollector

        // The condition lambda always returns true, so the replacement request is never held back
        // by this fragment.
        GuideOrchestrator.requestReplace(this, "AlbumFragment", "album_create", createType, { true }) { sequence }
    }

    private suspend fun collectCreateTypes() {
        // Runs until cancelled; repeatOnLifecycle cancels it at stop and calls it again at the
        // next start.
        viewModel.typeFilterState.collect(createTypeCollector)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The gate is created in onCreate, before any view exists, so it is ready by the time the
        // collector started in onViewCreated calls await.
        enterAnimGate = EnterAnimGate()
        enterAnimGate.attach(this)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindViews must run first because every setup step reads its lateinit fields.
        // setupRecycler installs the adapters that the observers later fill with models.
        bindViews(view)
        setupAppBar()
        setupRecycler()
        setupControls(view)
        observeViewModel()
        // Without arguments an empty Bundle is parsed, which yields the default true.
        viewModel.showBack.value = AlbumFragmentArgs.fromBundle(arguments ?: Bundle()).showBack
        refresh()
        
        // 收集创建意图
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectCreateTypes()
            }
        }
    }
    
    private fun bindViews(view: View) {
        contentAppBar = view.findViewById(R.id.contentAppBar)
        albumsRecycler = view.findViewById(R.id.albumsRecycler)
        mediaTypeButton = view.findViewById(R.id.tv_media_type)
        selectModeButton = view.findViewById(R.id.btn_select_mode)
        bottomBar = view.findViewById(R.id.item_bottom_bar)
        selectAllStatus = view.findViewById(R.id.iv_select_all_status)
        createLayout = view.findViewById(R.id.layout_create)
        createRecycler = view.findViewById(R.id.rv_create)
    }

    /** Counts and the list of the selected type, again from the device. */
    private fun refresh() {
        viewModel.fetchMediaCounts()
        // Requires selectedType to already hold a value, and reloads whichever type is currently
        // chosen.
        viewModel.switchMediaType(viewModel.selectedType.value!!)
    }

    private fun setupAppBar() {
        // If the app bar is not inside a CoordinatorLayout or has no AppBarLayout.Behavior,
        // dragging is left unchanged.
        val behavior = (contentAppBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior ?: return
        // AppBarLayout 始终允许拖动
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
        })
    }
    
    private fun setupRecycler() {
        // One row a day: its date, its check in selection mode and a grid of its media.
        val adapter = albumsRecycler.linear().setup {
            addType<MediaSectionInfo>(R.layout.item_nested_section_rv)
            onBind {
                val section = getModel<MediaSectionInfo>()
                val row = getBinding<ItemNestedSectionRvBinding>()
                row.titleText.text = section.title(Locale.getDefault())
                // Read at bind time, so a change of selection mode shows only after a rebind; the
                // selectionMode observer forces one.
                row.checkImage.isVisible = viewModel.selectionMode.value == true
                row.checkImage.isSelected = section.isSelected()
                row.checkImage.setOnClickListener {
                    section.setSelected(!section.isSelected())
                    // Toggling the day's selection and then publishing a new list copy makes the
                    // sections observer re-set the models, which rebinds the check states.
                    viewModel.sections.value = viewModel.sections.value?.toList()
                }
                // The four-column grid is set up again on every bind of a day row, and its models
                // are replaced with that day's items.
                row.recyclerView.grid(spanCount = 4).setup {
                    addType<MediaItemInfo>(R.layout.item_media)
                    onBind {
                        MediaItemBinder(this)
                        val item = getModel<MediaItemInfo>()
                        // Items still loading never show a check, matching onMediaClick, which
                        // ignores taps on them in selection mode.
                        getBinding<ItemMediaBinding>().checkItem.isVisible = viewModel.selectionMode.value == true && !item.isLoading()
                    }
                    onClick(R.id.item) { onMediaClick(getModel()) }
                }.models = section.items
            }
        }
        GlassListScrollController.track(mediaTypeButton)
        GlassListScrollController.track(selectModeButton)
        // Scrolling down the list hides the bar over it, back at the top it shows again.
        albumsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // While the toolbar is locked (list empty), scrolling changes nothing.
                if (GlassListScrollController.toolbarLocked) return
                // Any downward scroll hides both buttons. Scrolling up only shows them again once
                // the list is back at the top; an upward scroll in mid-list keeps the current
                // state.
                if (dy > 0) {
                    GlassListScrollController.hiddenIds.add(R.id.tv_media_type)
                    GlassListScrollController.hiddenIds.add(R.id.btn_select_mode)
                } else if (!recyclerView.canScrollVertically(-1)) {
                    GlassListScrollController.hiddenIds.clear()
                }
                GlassListScrollController.restore()
            }
        })

        // 列表为空时锁定工具栏
        val emptyObserver = object : RecyclerView.AdapterDataObserver() {
            // Only whole-data changes reach this observer, such as the notifyDataSetChanged from
            // the selectionMode observer; range inserts or removals do not call it.
            override fun onChanged() {
                onToolbarLockChanged(adapter.itemCount == 0)
            }
        }
        adapter.registerAdapterDataObserver(emptyObserver)
    }
    
    /** In selection mode a tap selects; otherwise it opens the preview on the previewable media. */
    private fun onMediaClick(item: MediaItemInfo) {
        if (viewModel.selectionMode.value == true) {
            // Loading items cannot be selected and, in selection mode, do not open the preview
            // either.
            if (item.isLoading()) return
            item.isSelected = !item.isSelected
            viewModel.sections.value = viewModel.sections.value?.toList()
            return
        }
        // findPreviewIndex gives the item's index within the previewable list; a negative index
        // means the item is not there, and the tap does nothing.
        val (position, items) = viewModel.findPreviewIndex(item)
        if (position < 0) return
        findNavController().navigate(AlbumNavDirections.toPreviewFragment(MediaListTokens.encode(items), position, false))
    }

    private fun setupControls(view: View) {
        view.findViewById<View>(R.id.back).setOnClickListener {
            // When there is nothing to pop, this screen is the start destination, so the whole
            // activity closes.
            if (!findNavController().popBackStack()) activity?.finish()
        }
        mediaTypeButton.setOnClickListener { anchor ->
            val counts = viewModel.mediaCounts.value ?: return@setOnClickListener
            // Gives -1 when the current type is not among the counts.
            val selected = counts.indexOfFirst { it.type == viewModel.selectedType.value }
            MediaTypePopupWindow(requireContext(), counts, selected).apply {
                setPopupMinimumWidth(anchor.width)
                setOnMediaTypeSelectedListener(object : MediaTypePopupWindow.OnMediaTypeSelectedListener {
                    override fun onMediaSelected(position: Int, mediaCount: MediaCount) {
                        viewModel.selectedType.value = mediaCount.type
                        viewModel.switchMediaType(mediaCount.type)
                    }
                })
                showBelow(anchor)
            }
        }
        selectModeButton.setOnClickListener {
            // A null mode counts as off, so the first tap enters selection. Leaving selection
            // clears every selection before the mode flips.
            val selecting = viewModel.selectionMode.value != true
            if (!selecting) viewModel.deselectAll()
            viewModel.selectionMode.value = selecting
        }
        view.findViewById<View>(R.id.item_select_all).setOnClickListener {
            // The button toggles: if everything is selected it clears all, otherwise it selects
            // all.
            if (viewModel.allSelected.value == true) viewModel.deselectAll() else viewModel.selectAll()
        }
        view.findViewById<View>(R.id.iv_delete_fragment_album).setOnClickListener {
            val items = viewModel.getSelectedItems()
            // An empty selection opens no dialog. The list is captured now, so changes made while
            // the dialog is open are not deleted.
            if (items.isEmpty()) return@setOnClickListener
            BottomTipDialog.create()
                .setTitle(getString(R.string.album_16))
                .setContent(getString(R.string.album_47))
                .setConfirmText(getString(R.string.action_11))
                .setListener(deleteConfirmListener(items))
                .showDialog(childFragmentManager)
        }
        view.findViewById<View>(R.id.iv_download_fragment_album).setOnClickListener {
            val items = viewModel.getSelectedItems()
            if (items.isEmpty()) return@setOnClickListener
            // The state is set before the work starts. The download runs in viewModelScope on IO,
            // so it outlives this view; its outcome comes back through operationState.
            viewModel.operationState.value = AlbumViewModel.ActionState.DownLoading
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.downloadAll(items) }
        }
        // The create tiles open the pickers and the mega-stack list; the task row the task list.
        createRecycler.grid(spanCount = 3).setup {
            addType<AlbumCreateType>(R.layout.item_album_create)
            onBind {
                val type = getModel<AlbumCreateType>()
                val tile = getBinding<ItemAlbumCreateBinding>()
                tile.icon.setImageResource(type.iconResId)
                tile.nameText.setText(type.titleResId)
            }
            onClick(R.id.item_root_layout) {
                // The when is used as a value without else, so every AlbumCreateType needs a
                // branch here for the code to compile.
                findNavController().navigate(
                    when (getModel<AlbumCreateType>()) {
                        AlbumCreateType.MegaStack -> AlbumNavDirections.toMegaStackPicker()
                        AlbumCreateType.Stellar -> AlbumNavDirections.toPostProcessPicker(MediaFilterType.AstronomyUploadAble.typeInt)
                        AlbumCreateType.Panorama -> AlbumNavDirections.toPostProcessPicker(MediaFilterType.Panorama.typeInt)
                    }
                )
            }
        }
        // The row and its labelled part (the one the voice navigation's task-list step taps).
        val openTasks = View.OnClickListener { findNavController().navigate(AlbumNavDirections.toTaskListFragment(-1)) }
        view.findViewById<View>(R.id.item_tasks).apply {
            setOnClickListener(openTasks)
            findViewById<View>(R.id.item_root_layout).setOnClickListener(openTasks)
        }
    }

    private fun observeViewModel() {
        val owner = viewLifecycleOwner
        viewModel.sections.observe(owner) { albumsRecycler.models = it }
        viewModel.currentCount.observe(owner) {
            // Shows the type name followed by its count in brackets, e.g. a count of 12 gives
            // "name(12)".
            mediaTypeButton.text = "${getString(it.type.nameRes)}(${it.count})"
        }
        viewModel.selectionMode.observe(owner) { selecting ->
            selectModeButton.setText(if (selecting) R.string.album_13 else R.string.album_12)
            // A full rebind makes every day row and media cell re-read selectionMode for its check
            // visibility, and it also triggers emptyObserver.
            albumsRecycler.adapter?.notifyDataSetChanged()
        }
        viewModel.showActionBar.observe(owner) { bottomBar.isVisible = it }
        viewModel.allSelected.observe(owner) { selectAllStatus.isSelected = it }
        viewModel.showBack.observe(owner) { requireView().findViewById<View>(R.id.back).isVisible = it }
        viewModel.canCreate.observe(owner) { createLayout.isVisible = it; createRecycler.isVisible = it }
        viewModel.createTypes.observe(owner) { types ->
            createRecycler.models = types
            // The guide over the create list names the newest create entry offered.
            if (types.isNotEmpty()) {
                // Panorama, when offered, takes precedence. Otherwise the stellar create filter is
                // set, even if only other tiles are present.
                viewModel.setTypeFilter(if (AlbumCreateType.Panorama in types) "pano_create" else "album_stellar_create")
            }
        }
        // Only a true value reloads; false is ignored.
        viewModel.needsRefresh.observe(owner) { if (it) refresh() }
        viewModel.operationState.observe(owner) { state ->
            when (state) {
                AlbumViewModel.ActionState.DeleteSuccess, AlbumViewModel.ActionState.DeletePartSuccess -> {
                    // Both full and partial delete success leave selection mode and reload counts
                    // and list. DownLoading and any other state change nothing here.
                    viewModel.selectionMode.value = false
                    refresh()
                }
                AlbumViewModel.ActionState.DeleteFailed -> activity?.showToast(R.string.album_26)
                AlbumViewModel.ActionState.DownloadSuccess -> activity?.showToast(R.string.album_25)
                AlbumViewModel.ActionState.DownloadPartSuccess, AlbumViewModel.ActionState.DownloadFailed ->
                    activity?.showToast(R.string.album_17)
                else -> Unit
            }
        }
    }

    // 确认后删除所选条目
    private fun deleteConfirmListener(items: List<MediaItemInfo>) = object : BottomTipDialog.OnClickListener {
        override fun onConfirm() {
            // Deletes the list captured when the dialog opened. The result arrives through
            // operationState.
            viewModel.deleteItems(items)
        }

        override fun onCancel() {}
    }

    private fun confirmListener(onResult: ((Boolean) -> Unit)?) = object : BottomTipDialog.OnClickListener {
        override fun onConfirm() {
            onResult?.invoke(true)
        }

        override fun onCancel() {}
    }
    
    private fun onToolbarLockChanged(locked: Boolean) {
        // When the list empties, both buttons are shown again before the controller is told about
        // the lock, so they cannot stay hidden while scrolling is ignored.
        if (locked) GlassListScrollController.hiddenIds.clear()
        GlassListScrollController.restore()
        GlassListScrollController.onToolbarLockChanged(locked)
    }
}
