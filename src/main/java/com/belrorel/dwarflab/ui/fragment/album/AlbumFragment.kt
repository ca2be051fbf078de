package com.belrorel.dwarflab.ui.fragment.album

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.drake.brv.BindingAdapter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AlbumCreator
import unnamed.AlbumTypeFactory
import unnamed.EnterAnimGate
import unnamed.GuideOrchestrator
import unnamed.AppLog
/**
 * 相册页面
 */
class AlbumFragment : Fragment(R.layout.fragment_album) {
    
    private val viewModel: AlbumViewModel by viewModels()
    
    private lateinit var contentAppBar: AppBarLayout
    private lateinit var albumsRecycler: RecyclerView
    
    private lateinit var enterAnimGate: EnterAnimGate
    
    /**
     * Null values are logged and dropped. AlbumCreator handles every non-null type, but only the
     * two known types go on to request a guide.
     */
    private val createTypeCollector = FlowCollector<String?> { raw ->
        AppLog.log("AlbumFragment", "createType: $raw")
        val createType = raw ?: return@FlowCollector
        AlbumCreator.handleCreateType(requireContext(), createType)
        // The guide is requested only after the enter animation has passed the gate.
        enterAnimGate.await()

        val sequence = when (createType) {
            "album_stellar_create" -> AlbumTypeFactory.stellarCreate()
            "pano_create" -> AlbumTypeFactory.panoCreate()
            else -> null
        } ?: return@FlowCollector

        // The condition is always true, so the request is never filtered here.
        GuideOrchestrator.requestReplace(this, "AlbumFragment", "album_create", createType, { true }) { sequence }
    }

    private suspend fun collectCreateTypes() {
        viewModel.typeFilterState.collect(createTypeCollector)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The gate is created in onCreate, before onViewCreated starts the collector, so the
        // lateinit field is set before await is called.
        enterAnimGate = EnterAnimGate()
        enterAnimGate.attach(this)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setupAppBar()
        setupRecycler()
        viewModel.fetchMediaCounts()
        viewModel.switchMediaType(viewModel.selectedType.value!!)
        
        // 收集创建意图
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectCreateTypes()
            }
        }
    }
    
    private fun bindViews(view: View) {
        contentAppBar = view.findViewById(R.id.contentAppBar)
        albumsRecycler = view.findViewById(R.id.albumsRecycler)
    }

    private fun setupAppBar() {
        // If the app bar is not in a CoordinatorLayout with an AppBarLayout.Behavior, nothing is
        // changed.
        val behavior = (contentAppBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior ?: return
        // AppBarLayout 始终允许拖动
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
        })
    }
    
    private fun setupRecycler() {
        val adapter = BindingAdapter()
        albumsRecycler.adapter = adapter

        // 列表为空时锁定工具栏
        val emptyObserver = object : RecyclerView.AdapterDataObserver() {
            // Only full data-set changes re-check emptiness; ranged insert and remove
            // notifications do not.
            override fun onChanged() {
                onToolbarLockChanged(adapter.itemCount == 0)
            }
        }
        adapter.registerAdapterDataObserver(emptyObserver)
    }
    
    // 确认后删除所选条目
    private fun deleteConfirmListener(items: List<MediaItemInfo>) = object : BottomTipDialog.OnClickListener {
        override fun onConfirm() {
            viewModel.deleteItems(items)
        }

        override fun onCancel() {}
    }

    /**
     * Cancel never calls onResult, so callers only ever get true; a null onResult makes confirm do
     * nothing.
     */
    private fun confirmListener(onResult: ((Boolean) -> Unit)?) = object : BottomTipDialog.OnClickListener {
        override fun onConfirm() {
            onResult?.invoke(true)
        }

        override fun onCancel() {}
    }
    
    private fun onToolbarLockChanged(locked: Boolean) {
        // Hidden ids are cleared only when locking; restore then runs in both cases before the
        // lock state is passed on.
        if (locked) GlassListScrollController.hiddenIds.clear()
        GlassListScrollController.restore()
        GlassListScrollController.onToolbarLockChanged(locked)
    }
}
