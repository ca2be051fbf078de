/*
 * Lists the dark frames for the camera selected in the shared PhotographyViewModel and lets the
 * user select and delete them. LiveData observers added on first attach route the tele or wide
 * list into setDarkFrames, which rebuilds darkFrames as DarkFrameBean items and notifies the
 * adapter. A long press enters select mode through focusValue, whose observer shows itemAction and
 * switches the adapter's check mode; taps then toggle items, and the delete button turns selected
 * ones into ReqDelDarkFrame requests. An adapter data observer, registered only while attached,
 * scrolls back to the item that started selection after each full data change.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.astronomy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DarkFrameBean
import com.belrorel.dwarflab.databinding.LayoutDarkFrameListBinding
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.DarkFrameAdapter

class DarkFrameListLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Nullable, and every use goes through ?., so with no FragmentActivity context, clicks and
     * reloads do nothing.
     */
    private var sharedViewModel: PhotographyViewModel? = null
    private lateinit var binding: LayoutDarkFrameListBinding

    private val darkFrameAdapter by lazy { createDarkFrameAdapter() }

    /**
     * Position of the item long-pressed to enter select mode, or -1 when no scroll back to it is
     * pending; cleared once the row is seen inside the visible band or after the scroll runs.
     */
    var lastCheckingPosition = -1

    /**
     * Lazy, so the same instance registered on attach is the one unregistered on detach.
     */
    private val adapterDataObserver by lazy { createAdapterDataObserver(this) }

    init {
        if (!isInEditMode) {
            if (context is FragmentActivity) {
                sharedViewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
            }
        }
        initView()
    }

    private fun onSelectModeChanged(layout: DarkFrameListLayout, selectMode: Boolean) {
        layout.binding.itemAction.setVisibility(if (selectMode) View.VISIBLE else View.GONE)
        layout.darkFrameAdapter.setCheckMode(selectMode)
    }

    private fun onTeleListChanged(model: PhotographyViewModel, layout: DarkFrameListLayout, list: List<AstroProto.ResGetDarkFrameInfo>?) {
        // Updates for the camera not in modeLive are ignored; a later camera switch loads that
        // list from its LiveData value in onCameraTypeChanged.
        if (model.modeLive.value == CameraType.Tele) {
            layout.setDarkFrames(list, isTele = true)
        }
    }

    private fun onWideListChanged(model: PhotographyViewModel, layout: DarkFrameListLayout, list: List<AstroProto.ResGetDarkFrameInfo>?) {
        if (model.modeLive.value == CameraType.Wide) {
            layout.setDarkFrames(list, isTele = false)
        }
    }

    private fun onCameraTypeChanged(layout: DarkFrameListLayout, model: PhotographyViewModel, cameraType: CameraType?) {
        val isTele = cameraType == CameraType.Tele
        val liveData = if (isTele) model.teleDarkFrameList else model.wideDarkFrameList
        layout.setDarkFrames(liveData.value, isTele)
    }

    private fun createDarkFrameAdapter(): DarkFrameAdapter {
        return DarkFrameAdapter()
    }

    fun setDarkFrames(darkFrameList: List<AstroProto.ResGetDarkFrameInfo>?, isTele: Boolean) {
        // A null list clears the display.
        val list = darkFrameList ?: mutableListOf()
        darkFrames.clear()
        darkFrames.addAll(list.map { DarkFrameBean(it, isTele) })
        darkFrameAdapter.items = darkFrames
        // While attached, this reaches adapterDataObserver, which may scroll back to
        // lastCheckingPosition.
        darkFrameAdapter.notifyDataSetChanged()
    }

    /**
     * Declared after init, but init never calls setDarkFrames, so this list is first filled on
     * attach.
     */
    private val darkFrames = mutableListOf<DarkFrameBean>()

    private fun initView() {
        this.binding = LayoutDarkFrameListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivExitChecking.setOnClickListener { view ->
            onCancelSelectionClick(this, view)
        }
        binding.btnDelete.setOnClickListener { view ->
            onDeleteSelectedClick(this, view)
        }
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            darkFrameAdapter.apply {
                setOnItemLongClickListener { baseQuickAdapter, view, position ->
                    onItemLongClick(this@DarkFrameListLayout, baseQuickAdapter, view, position)
                }
                setOnItemClickListener { baseQuickAdapter, view, position ->
                    onItemClick(this@DarkFrameListLayout, darkFrameAdapter, baseQuickAdapter, view, position)
                }
            }
            adapter = darkFrameAdapter
        }
    }

    private fun onCancelSelectionClick(layout: DarkFrameListLayout, view: View) {
        layout.sharedViewModel?.focusValue?.postValue(false)
    }

    private fun onDeleteSelectedClick(layout: DarkFrameListLayout, view: View) {
        // With nothing selected, an empty request list is still passed to sendDeleteDarkFrames.
        val selectedDarkFrames = mutableListOf<DarkFrameBean>()
        selectedDarkFrames.addAll(
            layout.darkFrames.filter { it.isSelected }
        )
        // Each request identifies a frame by exposure, gain and bin indices plus its temperature,
        // copied from the ResGetDarkFrameInfo the item was built from.
        val darkFrames = selectedDarkFrames.map {
            AstroProto.ReqDelDarkFrame.newBuilder()
                .setExpIndex(it.darkFrame.expIndex)
                .setGainIndex(it.darkFrame.gainIndex)
                .setBinIndex(it.darkFrame.binIndex)
                .setTempValue(it.darkFrame.temperature)
                .build()
        }
        layout.sharedViewModel?.sendDeleteDarkFrames(darkFrames)
    }

    private fun onItemLongClick(layout: DarkFrameListLayout, adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Acts only when focusValue is exactly false; a null value, or being in select mode
        // already, returns false and leaves the long press unconsumed.
        if (layout.sharedViewModel?.focusValue?.value == false) {
            val item = adapter.items[position] as DarkFrameBean
            item.isSelected = true
            layout.lastCheckingPosition = position
            // postValue delivers true on a later main-thread pass, so onSelectModeChanged runs
            // after this returns.
            layout.sharedViewModel?.focusValue?.postValue(true)
            return true
        }
        return false
    }

    private fun ensureCheckingItemVisible(layout: DarkFrameListLayout) {
        val layoutManager = layout.binding.recyclerView.layoutManager as? LinearLayoutManager
        // If the row is not laid out, this returns with lastCheckingPosition kept, so the next
        // data change tries again.
        val itemView = layoutManager?.findViewByPosition(layout.lastCheckingPosition) ?: return
        val top = itemView.top
        val bottom = itemView.bottom

        // The band's top adds itemAction's height, so a row within that height of the top counts
        // as hidden; e.g. recycler top 0, paddingTop 8 and itemAction height 48 give 56, and a row
        // with top 40 is out of bounds, so a scroll is posted.
        val parentTop = layout.binding.recyclerView.top + layout.binding.recyclerView.paddingTop + layout.binding.itemAction.height
        val parentBottom = layout.binding.recyclerView.height - layout.binding.recyclerView.paddingBottom

        val isOutOfBounds = top < parentTop || bottom > parentBottom
        if (isOutOfBounds) {
            layout.binding.recyclerView.post { scrollToCheckingPosition(layout) }
        } else {
            layout.lastCheckingPosition = -1
        }
    }

    private fun scrollToCheckingPosition(layout: DarkFrameListLayout) {
        // Rechecks the range because the list may have shrunk between posting and running.
        if (lastCheckingPosition in 0 until layout.darkFrameAdapter.items.size) {
            binding.recyclerView.scrollToPosition(lastCheckingPosition)
            // Cleared here too, so later data changes stop jumping back once this scroll has run.
            lastCheckingPosition = -1
        }
    }

    private fun onItemClick(layout: DarkFrameListLayout, adapter1: DarkFrameAdapter, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (layout.sharedViewModel?.focusValue?.value == true) {
            // Taps toggle selection only in select mode, and only the tapped row is redrawn.
            adapter1.items[position].isSelected = !adapter1.items[position].isSelected
            adapter.notifyItemChanged(position)
        }
    }

    private fun createAdapterDataObserver(layout: DarkFrameListLayout): RecyclerView.AdapterDataObserver {
        return object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                layout.restoreCheckingPosition()
            }
        }
    }

    fun reloadDarkFrames() {
        sharedViewModel?.let { model ->
            val isTele = model.modeLive.value == CameraType.Tele
            // Wide and a null mode both load wideDarkFrameList.
            val liveData = if (isTele) model.teleDarkFrameList else model.wideDarkFrameList
            setDarkFrames(liveData.value, isTele)
        }
    }

    private var viewModelObserved = false

    private fun observeViewModel() {
        // Stops the four observers from being added again on re-attach.
        if (viewModelObserved) {
            return
        }
        sharedViewModel?.let { model ->
            viewModelObserved = true
            // These observers follow the activity's lifecycle through the LifecycleOwner cast, so
            // they stay after detach; the adapter data observer is the one removed on detach.
            model.focusValue.observe(context as LifecycleOwner) { selectMode ->
                onSelectModeChanged(this, selectMode)
            }
            model.teleDarkFrameList.observe(context as LifecycleOwner) { list ->
                onTeleListChanged(model, this, list)
            }
            model.wideDarkFrameList.observe(context as LifecycleOwner) { list ->
                onWideListChanged(model, this, list)
            }
            model.modeLive.observe(context as LifecycleOwner) { cameraType ->
                onCameraTypeChanged(this, model, cameraType)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered before reloadDarkFrames, so the reload's notifyDataSetChanged already reaches
        // restoreCheckingPosition.
        darkFrameAdapter.registerAdapterDataObserver(adapterDataObserver)
        // Runs even in edit mode, where it does nothing because sharedViewModel stays null.
        reloadDarkFrames()
        if (isInEditMode) {
            return
        }
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        darkFrameAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    private fun restoreCheckingPosition() {
        // Scrolls first, then posts the bounds check so it measures the row after the scroll's
        // layout pass.
        if (lastCheckingPosition in 0 until darkFrameAdapter.items.size) {
            binding.recyclerView.scrollToPosition(lastCheckingPosition)
            binding.recyclerView.post {
                ensureCheckingItemVisible(this)
            }
        }
    }

    companion object {

    }
}
