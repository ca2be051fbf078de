/*
 * Shows album media in a four-column grid where the user selects frames for a multi-night stack,
 * then starts a stack check and reacts to its outcome. initData wires the click listeners, grid
 * and adapter, then asks the view model for media. onViewModelReady subscribes each view model
 * LiveData stream to one small handler that updates views, navigates or opens a dialog. The view
 * model owns the item list, selection count, grouping mode and picker state; the fragment forwards
 * taps (toggleSelection, setGroupByDate, startStackCheck, beginStackCheck) and renders what comes
 * back. While the group popup is open, the window is dimmed and processingLive is true; dismissing
 * the popup restores both.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.MultiMediaItem
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentMegaStackPickerBinding
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.adapter.MegaMultiItemAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.GroupTypePopup
import unnamed.LayoutResourceIds
import unnamed.MediaListTokens
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import unnamed.AnalyticsTracker

class MegaStackPickerFrag :
    BaseVMBFragment<MegaStackPickerVM, FragmentMegaStackPickerBinding>(LayoutResourceIds.fragment_mega_stack_picker) {

    /**
     * Read once, when the fragment instance is built. It is true only when the stored stack-mode
     * value equals 1; a missing value defaults to 0, giving false. It is passed to
     * buildDarkFrameDescription.
     */
    val useLegacyMode: Boolean = ConfigStore.getInt(BundleKeys.stackModeKey(), 0) == 1

    /**
     * Created lazily and reused for every state change, so hideDialog acts on the same instance
     * that showLoading opened.
     */
    private val statusHud by lazy { StatusHUDDialog.createInstance() }
    val mediaAdapter by lazy { MegaMultiItemAdapter() }
    /**
     * Takes milliseconds, which is why showSelectedSummary multiplies the stored seconds by 1000
     * before formatting.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Built on first use because requireContext needs the fragment attached. The two function
     * references are how the popup reports dismissal and a grouping choice.
     */
    val groupPicker by lazy {
        GroupTypePopup(
            requireContext(),
            ::onGroupPickerDismissed,
            ::onGroupPickerToggled
        )
    }

    /**
     * Undoes onGroupTypeClick: full window opacity again, and processingLive false, which clears
     * the selected look of the group label through onSelectedStateChanged.
     */
    private fun onGroupPickerDismissed() {
        setWindowAlpha(1f)
        viewModel.processingLive.postValue(false)
    }

    private fun onGroupPickerToggled(isDateGrouping: Boolean) {
        viewModel.setGroupByDate(isDateGrouping)
    }

    private fun onBackClick(view: View) {
        onBackNavigation()
    }

    private fun onCloseClick(view: View) {
        navigateToCreateStack()
    }

    /**
     * The tutorial click is logged before navigating to the stack guide.
     */
    private fun onInfoClick(view: View) {
        AnalyticsTracker.INSTANCE.logMultiNightStackTutorialClicked()
        val action = MegaStackPickerDirections.actionToStackGuideFragment()
        findNavController().navigate(action)
    }

    /**
     * The current grouping is passed so the popup can show the active choice; a null value counts
     * as target grouping.
     */
    private fun onGroupTypeClick(view: View) {
        viewModel.processingLive.postValue(true)
        val shouldGroupByDate = viewModel.groupByDateView.value ?: false
        groupPicker.show(binding.firstLinearLayout, shouldGroupByDate)
        setWindowAlpha(0.4f)
    }

    private fun onCheckClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        viewModel.toggleSelection(position)
    }

    /**
     * locateItem returns the item's index within a list, together with that list. A negative index
     * means the item was not found, and nothing happens. Otherwise the list is encoded by
     * MediaListTokens into the detail screen's navigation argument.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mediaAdapter.getItem(position) as MultiMediaItem
        val (index, items) = viewModel.locateItem(item)
        "${index} ${items.size}".toString().toString()
        if (index < 0) {
            return
        }
        val updatedList = MediaListTokens.encode(items)
        val action = MegaStackPickerDirections.actionToMegaStackDetail(updatedList, index)
        findNavController().navigate(action)
    }

    /**
     * The analytics summary is logged before the check starts, so it records the selection as it
     * stood at the tap.
     */
    private fun onConfirmClick(view: View) {
        showSelectedSummary()
        viewModel.startStackCheck()
    }

    private fun onBottomBarVisibility(visible: Boolean) {
        binding.secondLinearLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The count fills the placeholder of album_90. The bottom bar is also toggled by
     * hasSelectionLive, so whichever of the two streams fires last sets its visibility.
     */
    private fun onCountChanged(count: Int) {
        binding.secondTextView.text = ResourceHelper.getString(
            requireContext(),
            StringResourceIds.album_90,
            count.toString()
        )
        binding.secondLinearLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun onSelectedStateChanged(isSelected: Boolean) {
        binding.firstTextView.isSelected = isSelected
    }

    /**
     * The label follows the grouping mode: album_89 when grouping by date, camera_astro_38
     * otherwise.
     */
    private fun onSelectLabelChanged(isDateGrouping: Boolean) {
        binding.firstTextView.text = ResourceHelper.getString(
            requireContext(),
            if (isDateGrouping) {
                StringResourceIds.album_89
            } else {
                StringResourceIds.camera_astro_38
            }
        )
    }

    /**
     * Replaces the whole list and redraws every row without diffing. An empty list switches
     * stateLayout to its empty view.
     */
    private fun onItemsChanged(list: List<MultiMediaItem>) {
        mediaAdapter.items = list
        mediaAdapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            binding.stateLayout.showEmpty()
        } else {
            binding.stateLayout.showContent()
        }
    }

    /**
     * Navigates only when first is true. A null second becomes an empty string for the argument.
     */
    private fun onTargetResult(result: Pair<Boolean, String?>) {
        if (result.first) {
            val action = MegaStackPickerDirections.actionToStackingFragment(result.second.orEmpty())
            findNavController().navigate(action)
        }
    }

    /**
     * Maps each picker state to UI. Loading and Checking show the same HUD. Every other state
     * except None and null hides the HUD first, and the error states then open their own dialog.
     */
    private fun onStatusChanged(vm: MegaStackPickerVM, state: MegaStackPickerVM.PickerState?) {
        "${vm.stateLive}".toString().toString()
        when (state) {
            MegaStackPickerVM.PickerState.Hide -> statusHud.hideDialog()
            MegaStackPickerVM.PickerState.Loading -> statusHud.showLoading(childFragmentManager, "")
            MegaStackPickerVM.PickerState.Checking -> statusHud.showLoading(childFragmentManager, "")
            // Single-button tips like this one pass a callback that does nothing, so they only
            // inform.
            MegaStackPickerVM.PickerState.TargetMisMarch -> {
                statusHud.hideDialog()
                showBottomTip(
                    StringResourceIds.album_144,
                    ResourceHelper.getString(requireContext(), StringResourceIds.album_145),
                    StringResourceIds.action_5,
                    StringResourceIds.action_5,
                    false
                ) { }
            }

            // The description appends the view model's dark-frame details to album_140. This is
            // the only tip here that passes true and acts on the result: a false callback, from
            // onCancel (the album_141 button), continues with beginStackCheck.
            MegaStackPickerVM.PickerState.DarkFrameMisMatch -> {
                statusHud.hideDialog()
                val desc = ResourceHelper.getString(
                    requireContext(),
                    StringResourceIds.album_140
                ) + vm.buildDarkFrameDescription(useLegacyMode)
                showBottomTip(
                    StringResourceIds.album_139,
                    desc,
                    StringResourceIds.action_29,
                    StringResourceIds.album_141,
                    true
                ) { confirmed ->
                    if (!confirmed) {
                        viewModel.beginStackCheck()
                    }
                }
            }

            MegaStackPickerVM.PickerState.None -> Unit
            // After the connection-loss dialog is acknowledged, navigation returns to the device
            // destination.
            MegaStackPickerVM.PickerState.DeviceConnectInterrupted -> {
                statusHud.hideDialog()
                showCommonDialog(getString(StringResourceIds.connect_host_node_5)) { navigateBackToDevice() }
            }

            MegaStackPickerVM.PickerState.DeviceBusy -> {
                statusHud.hideDialog()
                showBottomTip(
                    StringResourceIds.camera_general_150,
                    ResourceHelper.getString(requireContext(), StringResourceIds.album_138),
                    StringResourceIds.action_5,
                    StringResourceIds.action_5,
                    false
                ) {}
            }

            MegaStackPickerVM.PickerState.NoSDCard -> {
                statusHud.hideDialog()
                showBottomTip(
                    StringResourceIds.camera_autocapture_9,
                    "",
                    StringResourceIds.action_5,
                    StringResourceIds.action_5,
                    false
                ) {}
            }

            MegaStackPickerVM.PickerState.SDCardFull -> {
                statusHud.hideDialog()
                showBottomTip(
                    StringResourceIds.errorcode_88,
                    "",
                    StringResourceIds.action_5,
                    StringResourceIds.action_5,
                    false
                ) {}
            }

            MegaStackPickerVM.PickerState.OldMedia -> {
                statusHud.hideDialog()
                showBottomTip(
                    StringResourceIds.errorcode_106,
                    "",
                    StringResourceIds.action_5,
                    StringResourceIds.action_5,
                    false
                ) {}
            }

            MegaStackPickerVM.PickerState.StackFailed -> statusHud.hideDialog()
            null -> Unit
        }
    }

    /**
     * Skips navigation when the fragment is no longer attached. Passing false to popBackStack
     * keeps navigation_device itself on the stack.
     */
    private fun navigateBackToDevice() {
        if (isAdded) {
            findNavController().popBackStack(ResourceIds.navigation_device, false)
        }
    }

    /**
     * For errorcode_51, the string takes vm.errorCode as its format argument; every other code is
     * shown as a plain string. The indefinite snackbar stays until it is dismissed.
     */
    private fun onErrorCode(vm: MegaStackPickerVM, code: Int) {
        if (code != StringResourceIds.errorcode_51) {
            SnackbarHelper.showIndefiniteSnackbarWithOffset(
                requireContext(),
                requireView(),
                ResourceHelper.getString(requireContext(), code)
            )
        } else {
            SnackbarHelper.showIndefiniteSnackbarWithOffset(
                requireContext(),
                requireView(),
                ResourceHelper.getString(requireContext(), code, vm.errorCode)
            )
        }
    }

    /**
     * Storage is reloaded when no info has arrived or the reported total size is 0.
     */
    private fun onStorageInfo(info: NotifyProto.StorageInfo?) {
        info?.getTotalSize()
        if (info == null || info.getTotalSize() == 0) {
            reloadStorage()
        }
    }

    private fun onUpdatedListChanged(list: List<MultiMediaItem>?) {
    }

    /**
     * When the parent manager has no back stack entries, the activity finishes; otherwise the
     * navigation stack pops one destination.
     */
    fun onBackNavigation() {
        val manager: FragmentManager = parentFragmentManager
        if (manager.backStackEntryCount == 0) {
            activity?.finish()
        } else {
            findNavController().popBackStack()
        }
    }

    fun reloadStorage() {
        viewModel
    }

    /**
     * The attributes object must be assigned back to the window for the new alpha to apply.
     * Callers use 0.4 while the popup is open and 1 to restore.
     */
    fun setWindowAlpha(alpha: Float) {
        val attributes = requireActivity().window.attributes
        attributes.alpha = alpha
        requireActivity().window.attributes = attributes
    }

    /**
     * Title and button texts arrive as resource ids, and the content arrives as a ready string.
     * The callback receives true from onConfirm and false from onCancel. The dialog is hosted by
     * childFragmentManager, so it belongs to this fragment.
     */
    fun showBottomTip(
        titleRes: Int,
        content: String,
        confirmRes: Int,
        cancelRes: Int,
        showCancel: Boolean,
        callback: (Boolean) -> Unit
    ) {
        BottomTipDialog.create()
            .setTitle(ResourceHelper.getString(requireContext(), titleRes))
            .setContent(content)
            .setConfirmText(ResourceHelper.getString(requireContext(), confirmRes))
            .setCancelText(ResourceHelper.getString(requireContext(), cancelRes))
            .setConfirmVisible(showCancel)
            .setListener(object : BottomTipDialog.OnClickListener {
                override fun onConfirm() {
                    callback(true)
                }

                override fun onCancel() {
                    callback(false)
                }
            })
            .showDialog(childFragmentManager)
    }

    private fun showCommonDialog(description: String, callback: () -> Unit) {
        showDialogInFragment(description) {
            callback()
        }
    }

    /**
     * Gives the span lookup access to the same lazily created adapter that the grid displays.
     */
    private fun resolveMediaAdapter(): MegaMultiItemAdapter {
        return mediaAdapter
    }

    /**
     * Selected items are gathered from the view model list, skipping rows without mediaItemInfo.
     * If none are selected, nothing is logged. Otherwise the earliest and latest modification
     * times (in seconds, with a missing time counted as 0) become a date range joined by "~"; for
     * example, 100 and 200 seconds become Date(100000) and Date(200000) before formatting. A blank
     * or null target name of the first item is logged as "Unknown", and the first item's RA and
     * Dec are sent with it.
     */
    fun showSelectedSummary() {
        val selected = viewModel.itemsView.value
            ?.mapNotNull { it.mediaItemInfo }
            ?.filter { it.isSelected }
            .orEmpty()
        if (selected.isEmpty()) {
            return
        }

        val first = selected.first()
        val minTime = selected.minOf { it.modificationTime ?: 0L }
        val maxTime = selected.maxOf { it.modificationTime ?: 0L }
        val timeRange = "${dateFormat.format(Date(minTime * 1000))}~${dateFormat.format(Date(maxTime * 1000))}"
        val groupBy = if (viewModel.groupByDateView.value == true) "date" else "target"
        val targetName = first.getDetailTargetName()?.takeUnless { it.isBlank() } ?: "Unknown"

        AnalyticsTracker.INSTANCE.logMultiNightStackDataSelected(
            selected.size,
            selected.size,
            groupBy,
            targetName,
            timeRange,
            first.astroImageDetails?.floatHourRa,
            first.astroImageDetails?.floatDegreeDec
        )
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so observers stop with the view and are
     * registered again when it is rebuilt. A null message code is ignored. Storage info comes from
     * the device-wide websocket stream, not from this view model.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        val vm = viewModel
        vm.hasSelectionLive.observe(viewLifecycleOwner) { visible ->
            onBottomBarVisibility(visible)
        }
        vm.selectedCountLive.observe(viewLifecycleOwner) { count ->
            onCountChanged(count)
        }
        vm.processingLive.observe(viewLifecycleOwner) { isSelected ->
            onSelectedStateChanged(isSelected)
        }
        vm.groupByDateView.observe(viewLifecycleOwner) { isDateGrouping ->
            onSelectLabelChanged(isDateGrouping)
        }
        vm.itemsView.observe(viewLifecycleOwner) { list ->
            onItemsChanged(list)
        }
        vm.resultLive.observe(viewLifecycleOwner) { result ->
            onTargetResult(result)
        }
        vm.stateLive.observe(viewLifecycleOwner) { state ->
            onStatusChanged(vm, state)
        }
        vm.messageLive.observe(viewLifecycleOwner) { code ->
            code?.let { onErrorCode(vm, it) }
        }
        DeviceWsResponseHandle.storageInfo.observe(viewLifecycleOwner) { info ->
            onStorageInfo(info)
        }
    }

    /**
     * Media is fetched last, after the adapter is attached to the RecyclerView, so results land in
     * a grid that is already set up.
     */
    override fun initData() {
        val currentBinding = binding
        currentBinding.imageView.setOnClickListener(::onBackClick)
        currentBinding.firstButton.setOnClickListener(::onCloseClick)
        currentBinding.fourthTextView.setOnClickListener(::onInfoClick)
        currentBinding.firstLinearLayout.setOnClickListener(::onGroupTypeClick)

        val gridLayoutManager = GridLayoutManager(context, 4)
        currentBinding.recyclerView.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 0 takes the whole row of four columns
                return if (resolveMediaAdapter().getItemViewType(position) == 0) {
                    4
                } else {
                    1
                }
            }
        }

        val recyclerView = currentBinding.recyclerView
        val adapter = mediaAdapter
        // A tap on the iv_check child toggles selection, while a tap elsewhere on the row opens
        // the detail screen.
        adapter.addOnItemChildClickListener(ResourceIds.iv_check, ::onCheckClick)
        adapter.setOnItemClickListener(::onItemClick)
        recyclerView.adapter = adapter
        currentBinding.secondButton.setOnClickListener(::onConfirmClick)

        viewModel.fetchMediaInfos()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Observes "KEY_UPDATED_LIST" on this destination's savedStateHandle, where another screen can
     * leave a result before returning here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<List<MultiMediaItem>>("KEY_UPDATED_LIST")
            ?.observe(viewLifecycleOwner) { list ->
                onUpdatedListChanged(list)
            }
    }

    /**
     * The isAdded guard skips navigation once the fragment is detached. The MegaStack ordinal
     * tells the task list which album creation type to use.
     */
    fun navigateToCreateStack() {
        if (!isAdded) return
        val action = MegaStackPickerDirections.actionToTaskListFragment(AlbumCreateType.MegaStack.ordinal)
        findNavController().navigate(action)
    }

    companion object
}
