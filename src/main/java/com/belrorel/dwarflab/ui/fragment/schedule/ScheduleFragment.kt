/*
 * Shows shooting schedules in one RecyclerView that chains a header adapter (add button,
 * all/device filter, empty notice), today's schedules and history schedules. ViewModel LiveData
 * fills the two list adapters, and the device connection flow drives the header's flags. Single
 * deletes go through handleScheduleClick, which checks sync state, connection, host mode, device
 * support, lock password and shooting state before calling the ViewModel and removeScheduleItem.
 * Batch mode is tied to whether popupWindow is showing: tvBatchOperate's click switches both list
 * adapters' slide mode together with the popup.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.schedule.ScheduleList
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.databinding.FragmentScheduleBinding
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.dwarflab.ui.adapter.ScheduleAddAdapter
import com.belrorel.dwarflab.ui.adapter.ScheduleListAdapter
import com.belrorel.dwarflab.ui.adapter.ScheduleTodayAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.google.gson.Gson
import unnamed.BottomTipDialogs
import unnamed.BundleKeys
import unnamed.DeviceTypeProvider
import unnamed.MultiDeletePopup
import unnamed.SnackbarHelper
import unnamed.UserInfoProvider
import unnamed.collectWithLifecycle
import unnamed.ResourceHelper
import unnamed.KeyboardHelper
import com.belrorel.lib_base.BaseApp
import unnamed.AnalyticsTracker

class ScheduleFragment : BaseVMBFragment<ScheduleListVM, FragmentScheduleBinding>(
    R.layout.fragment_schedule
) {

    private val tag = "ScheduleFragment"
    /**
     * The adapters are fields of the fragment, so they outlive its view; onDestroyView turns slide
     * mode off so a recreated view starts outside batch mode.
     */
    val listAdapter = ScheduleListAdapter()
    val todayAdapter = ScheduleTodayAdapter()
    val addAdapter = ScheduleAddAdapter()

    /**
     * Built on first access with requireContext(), so the first access must happen while the
     * fragment is attached; onDestroyView also reaches it and creates it if it was never shown.
     */
    val popupWindow by lazy {
        MultiDeletePopup(requireContext())
    }

    override fun initData() {
        binding.run {
            // One placeholder item makes the header adapter render exactly one row, whose content
            // is then driven by its flags rather than by data.
            addAdapter.submitList(listOf(""))
            // Isolated view types keep the three adapters' item view types from clashing inside
            // the ConcatAdapter.
            val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build()
            // Adapter order is display order: header row first, then today's schedules, then
            // history.
            val adapter = ConcatAdapter(config, addAdapter, todayAdapter, listAdapter)
            rvSchedule.layoutManager = LinearLayoutManager(requireContext())
            rvSchedule.adapter = adapter
            btnBack.setOnClickListener {
                findNavController().popBackStack()
            }
            // Whether the popup is showing acts as the batch-mode flag. Showing it turns slide
            // mode on in both adapters, and the else branch undoes every step. Other code ends
            // batch mode by calling performClick on this button while the popup is up.
            tvBatchOperate.setOnClickListener {
                if (popupWindow.isShowing.not()) {
                    showBatchPopup()
                    tvBatchOperate.text = ResourceHelper.getString(requireContext(), R.string.album_13)
                    listAdapter.switchSlideMode(true)
                    todayAdapter.setSlideMode(true)
                } else {
                    tvBatchOperate.text = ResourceHelper.getString(requireContext(), R.string.album_2)
                    listAdapter.switchSlideMode(false)
                    todayAdapter.setSlideMode(false)
                    // Clearing the check before dismissing means the next popup starts unchecked.
                    popupWindow.setChecked(false)
                    popupWindow.dismiss()
                }
            }
            addAdapter.apply {
                addOnItemChildClickListener(R.id.addTask) { _, _, _ ->
                    openScheduleCreateDialog()
                }
                // LiveData.setValue must run on the main thread, so off-main callers post instead.
                // The value is compared first because setValue notifies observers even when the
                // value is unchanged, and the showAll observer can close batch mode.
                addOnItemChildClickListener(R.id.btnAllTask) { _, _, _ ->
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (viewModel.showAll.value != true) {
                            viewModel.showAll.value = true
                        }
                    } else {
                        mainHandler.post {
                            if (viewModel.showAll.value != true) {
                                viewModel.showAll.value = true
                            }
                        }
                    }
                }
                // Same main-thread handling as the button above, here switching the filter to
                // false.
                addOnItemChildClickListener(R.id.btnDeviceTask) { _, _, _ ->
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (viewModel.showAll.value != false) {
                            viewModel.showAll.value = false
                        }
                    } else {
                        mainHandler.post {
                            if (viewModel.showAll.value != false) {
                                viewModel.showAll.value = false
                            }
                        }
                    }
                }
            }

            // Deleting from history asks for confirmation first, then runs the full single-delete
            // checks with isToday false.
            listAdapter.deleteListener = { position, schedule ->
                BottomTipDialogs.showTipWithSingleAction(
                    requireContext(),
                    childFragmentManager,
                    R.string.camera_general_83,
                    R.string.action_11,
                    R.color.dl_color_error
                ) {
                    handleScheduleClick(position, schedule, false)
                }
            }

            // Same confirmation for today's section; isToday true makes removeScheduleItem act on
            // todayAdapter.
            todayAdapter.setOnDeleteListener { position, schedule ->
                BottomTipDialogs.showTipWithSingleAction(
                    requireContext(),
                    childFragmentManager,
                    R.string.camera_general_83,
                    R.string.action_11,
                    R.color.dl_color_error
                ) {
                    handleScheduleClick(position, schedule, true)
                }
            }
            // Unlike openScheduleDetail, this puts no new-schedule flag, and a null schedule puts
            // a null id.
            listAdapter.itemListener = { _, schedule ->
                val args = Bundle().apply {
                    putString(BundleKeys.scheduleIdKey, schedule?.schedule_id)
                }
                findNavController().navigate(R.id.action_schedule_to_scheduleDetailFragment, args)
            }
            todayAdapter.setOnItemListener { _, schedule ->
                val args = Bundle().apply {
                    putString(BundleKeys.scheduleIdKey, schedule?.schedule_id)
                }
                findNavController().navigate(R.id.action_schedule_to_scheduleDetailFragment, args)
            }

            listAdapter.checkListener = {
                refreshBatchCheckedState(it)
            }
            todayAdapter.setOnCheckListener {
                refreshBatchCheckedState(it)
            }

            // Taps are ignored in slide mode so that selecting rows does not navigate away.
            listAdapter.setOnItemClickListener { _, _, position ->
                if (listAdapter.slideMode) return@setOnItemClickListener
                val listItem = listAdapter.items[position]
                openScheduleDetail(listItem.data.schedule)
            }

            todayAdapter.setOnItemClickListener { _, _, position ->
                if (listAdapter.slideMode) return@setOnItemClickListener
                val listItem = todayAdapter.items[position]
                openScheduleDetail(listItem.data.schedule)
            }

        }
    }

    /**
     * isNew is true only when called from the create dialog's save listener.
     */
    fun openScheduleDetail(schedule: ShootingSchedule, isNew: Boolean = false) {
        val args = Bundle().apply {
            putString(BundleKeys.scheduleIdKey, schedule.schedule_id)
            putBoolean(BundleKeys.newScheduleKey, isNew)
        }
        findNavController().navigate(R.id.action_schedule_to_scheduleDetailFragment, args)
    }

    /**
     * Wires the observers that feed the adapters. The reset request is observed first, so a
     * pending flag from another screen is handled on this view's lifecycle.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        observeResetRequest()
        // 获取设备信息
        App.instance.deviceConnectedState().collectWithLifecycle(viewLifecycleOwner) {

            // Acts only when the connection state changes. On disconnect it forces the
            // all-schedules filter with postValue, which is allowed from any thread. On connect it
            // redraws the header row.
            if (addAdapter.taskVisible != it) {
                addAdapter.taskVisible = it

                if (it.not()) {
                    viewModel.showAll.postValue(true)
                } else {
                    addAdapter.notifyDataSetChanged()
                }
            }
        }

        // The !! throws if null is ever set. A filter change while batch mode is on closes batch
        // mode by simulating the toggle click.
        viewModel.showAll.observe(viewLifecycleOwner) {
            addAdapter.highlightFirst = it!!

            if (popupWindow.isShowing) {
                binding.tvBatchOperate.performClick()
            }

        }

        // Every history entry is wrapped as unchecked, then the empty state is recomputed from
        // both adapters' counts.
        viewModel.historySchedules.observe(viewLifecycleOwner) { list ->
            listAdapter.submitList(list.map { ScheduleList(it, false) })
            updateEmptyState()
        }
        // Updates a single schedule in history only; the !! requires a non-null value.
        viewModel.scheduleLiveData.observe(viewLifecycleOwner) {
            listAdapter.updateSchedule(it!!)
        }
        // Shows the same tip used when a locally entered password does not match.
        viewModel.passwordErrorLiveData.observe(viewLifecycleOwner) { _ ->
            BottomTipDialogs.showSingleActionTip(
                requireActivity(),
                childFragmentManager,
                R.string.connect_ap_39,
                null
            )
        }
        // The header's today flag follows whether the new list is empty, and both counts are
        // checked again for the empty state.
        viewModel.currentSchedules.observe(viewLifecycleOwner) { list ->
            val items = list.map { ScheduleList(it, false) }
            addAdapter.todayVisible = items.isNotEmpty()
            todayAdapter.submitList(items)
            updateEmptyState()
        }
        // The error value is formatted into the errorcode_51 string and shown as the tip title.
        viewModel.databaseErrorLiveData.observe(viewLifecycleOwner) { error ->
            val code = ResourceHelper.getString(requireContext(), R.string.errorcode_51, error)
            BottomTipDialogs.showTitledSingleActionTip(requireActivity(), childFragmentManager, code, null)
        }
    }

    /**
     * Resets slide mode, the popup check and the popup itself, because the adapters and the popup
     * survive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listAdapter.switchSlideMode(false)
        todayAdapter.setSlideMode(false)
        popupWindow.setChecked(false)
        popupWindow.dismiss()
    }

    /**
     * The popup's select-all box is checked only when both adapters report every row selected.
     */
    private fun refreshBatchCheckedState(checked: Boolean) {
        val allSelected = listAdapter.isAllSelected() && todayAdapter.isAllSelected()
        popupWindow.setChecked(allSelected)
    }

    /**
     * isDelete dismisses the popup, which restores the list padding. The batch button hides only
     * when both sections are empty, and the header is redrawn only when its empty flag actually
     * changes.
     */
    fun updateEmptyState(isDelete: Boolean = false) {
        if (isDelete) popupWindow.dismiss()
        val listSize = listAdapter.itemCount
        val todaySize = todayAdapter.itemCount
        val shouldShowEmpty = listSize == 0 && todaySize == 0
        binding.tvBatchOperate.visibility = if (shouldShowEmpty) View.GONE else View.VISIBLE

        if (addAdapter.emptyVisible != shouldShowEmpty) {
            addAdapter.emptyVisible = shouldShowEmpty
            addAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Single-delete path. Example: syncState 1, lock 0, connected, host mode, errStrId -1, not
     * shooting → deleteSchedule(id, "") and the row is removed. With syncState 0 and lock 1, only
     * the password is checked before removal.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun handleScheduleClick(
        position: Int,
        sItem: ShootingSchedule?,
        isToday: Boolean = false
    ) {
        // A null schedule does nothing.
        val schedule = sItem ?: return
        if (schedule.syncState == 1) {
            // Schedules with syncState 1 need a connected device; otherwise a dialog offers to
            // open the device screen.
            if (App.instance.deviceConnectedState().value as Boolean == false) {
                showDeviceRequiredDialog()
                return
            }
            val hostSlaveBean =
                ConnectionWsRespHandle.getHostSlaveObservable().value
            // A missing host/slave state counts the same as not being in host mode.
            if (hostSlaveBean == null || hostSlaveBean.isHostMode().not()) {
                SnackbarHelper.showIndefiniteSnackbar(
                    requireContext(),
                    binding.root,
                    ResourceHelper.getString(requireContext(), R.string.template_32)
                )
                return
            }
            // -1 means the device supports the schedule; any other value is the string resource
            // for the refusal. It is computed before the lock branch so both branches use it.
            val errStrId =
                viewModel.checkScheduleSupport(schedule.device_id, schedule.hardware_version)
            if (schedule.lock == 0) {
                if (errStrId != -1) {
                    KeyboardHelper.hideSoftInput(requireActivity())
                    BottomTipDialogs.showSingleActionTip(
                        requireActivity(),
                        childFragmentManager,
                        errStrId,
                        null
                    )
                    return
                }
                // A schedule whose state equals SHOOTING cannot be deleted.
                if (schedule.state == ScheduleProto.ShootingScheduleState.SHOOTING_SCHEDULE_STATE_SHOOTING.number) {
                    BottomTipDialogs.showSingleActionTip(
                        requireActivity(),
                        childFragmentManager,
                        R.string.camera_general_57,
                        null
                    )
                    return
                }
                // An unlocked schedule is deleted on the device with an empty password.
                viewModel.deleteSchedule(schedule.schedule_id, "")
                removeScheduleItem(position, schedule, isToday)
            } else {
                // For locked, synced schedules, the entered password is compared with the stored
                // one first. The support and shooting checks run only after it matches, and the
                // entered password is sent with the delete.
                ScheduleLockDialog.create().setOnSaveCallback {
                    if (schedule.password != it) {
                        // 密码错误
                        BottomTipDialogs.showSingleActionTip(
                            requireActivity(),
                            childFragmentManager,
                            R.string.connect_ap_39,
                            null
                        )
                        return@setOnSaveCallback
                    }
                    if (errStrId != -1) {
                        KeyboardHelper.hideSoftInput(requireActivity())
                        BottomTipDialogs.showSingleActionTip(
                            requireActivity(),
                            childFragmentManager,
                            errStrId,
                            null
                        )
                        return@setOnSaveCallback
                    }
                    if (schedule.state == ScheduleProto.ShootingScheduleState.SHOOTING_SCHEDULE_STATE_SHOOTING.number) {
                        BottomTipDialogs.showSingleActionTip(
                            requireActivity(),
                            childFragmentManager,
                            R.string.camera_general_57,
                            null
                        )
                        return@setOnSaveCallback
                    }
                    viewModel.deleteSchedule(schedule.schedule_id, it)
                    removeScheduleItem(position, schedule, isToday)
                }
                    .showDialog(childFragmentManager)
            }
        } else if (schedule.lock == 1) {
            // A locked schedule with syncState other than 1 needs only the password. The store
            // deletion happens inside removeScheduleItem.
            ScheduleLockDialog.create().setOnSaveCallback {
                if (schedule.password != it) {
                    // 密码错误
                    BottomTipDialogs.showSingleActionTip(
                        requireActivity(),
                        childFragmentManager,
                        R.string.connect_ap_39,
                        null
                    )
                    return@setOnSaveCallback
                }
                removeScheduleItem(position, schedule, isToday)
            }.showDialog(childFragmentManager)
        } else {
            removeScheduleItem(position, schedule, isToday)
        }
    }

    /**
     * Reads the task count before removing, because removal shifts positions. getOrNull turns a
     * stale position into a count of 0. The range change rebinds every row after the gap, for
     * example 5 rows, remove at 1 → notifyItemRangeChanged(1, 3).
     */
    fun removeScheduleItem(position: Int, schedule: ShootingSchedule, isToday: Boolean) {
        val taskCount = if (isToday) {
            todayAdapter.items.getOrNull(position)?.data?.tasks?.size ?: 0
        } else {
            listAdapter.items.getOrNull(position)?.data?.tasks?.size ?: 0
        }
        updateScheduleTaskCount(schedule, taskCount)
        if (isToday) {
            todayAdapter.removeAt(position)
            todayAdapter.notifyItemRangeChanged(position, todayAdapter.itemCount - position)
            // The today flag is cleared without notifying the header; updateEmptyState notifies it
            // only if the empty flag changes.
            if (todayAdapter.itemCount == 0) {
                addAdapter.todayVisible = false
            }
            if (todayAdapter.itemCount == 0 && listAdapter.itemCount == 0) {
                updateEmptyState(true)
            }
        } else {
            listAdapter.removeAt(position)
            listAdapter.notifyItemRangeChanged(position, listAdapter.itemCount - position)
            if (listAdapter.itemCount == 0 && todayAdapter.itemCount == 0) {
                updateEmptyState(true)
            }
        }
        // A synced schedule leaves the store when the device answers the delete.
        if (schedule.syncState != 1) viewModel.deleteLocalSchedules(listOf(schedule.schedule_id))
    }

    /**
     * Only logs the deletion event with the schedule and its task count.
     */
    fun updateScheduleTaskCount(
        schedule: ShootingSchedule,
        targetCount: Int
    ) {
        AnalyticsTracker.INSTANCE.logSchedulePlanDeleted(schedule, targetCount)
    }

    /**
     * Another screen can set this flag on this entry's SavedStateHandle to request the
     * all-schedules filter. Removing the key after handling makes the request fire once. Without a
     * current back-stack entry, nothing is observed.
     */
    fun observeResetRequest() {
        val handle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        handle.getLiveData<Boolean>("schedule_reset_list_to_all_schedules")
            .observe(viewLifecycleOwner) { shouldReset ->
                if (shouldReset != true) return@observe
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (viewModel.showAll.value != true) {
                        viewModel.showAll.value = true
                    }
                } else {
                    mainHandler.post {
                        if (viewModel.showAll.value != true) {
                            viewModel.showAll.value = true
                        }
                    }
                }
                handle.remove<Boolean>("schedule_reset_list_to_all_schedules")
            }
    }

    /**
     * Names from both sections, today first, are passed to the create dialog.
     */
    fun openScheduleCreateDialog() {

        val nameList = mutableListOf<String>()
        nameList.addAll(todayAdapter.items.map {
            it.data.schedule.schedule_name
        })
        nameList.addAll(listAdapter.items.map {
            it.data.schedule.schedule_name
        })

        ScheduleCreateDialog.newInstance()
            .withNameList(nameList)
            .withSaveListener { scheduleName, scheduleId, startTime, param ->
                val scheduleStartTimestamp =
                    if (startTime == 0L) System.currentTimeMillis() / 1000 else startTime
                // The new schedule takes its device id and hardware version from the current
                // device type, which are the values later passed to checkScheduleSupport.
                val deviceType = DeviceTypeProvider.currentDeviceType()
                val schedule = ShootingSchedule(
                    schedule_name = scheduleName,
                    scheduleTime = scheduleStartTimestamp,
                    params = Gson().toJson(param),
                    schedule_id = scheduleId,
                    device_id = deviceType.deviceId,
                    created_time = System.currentTimeMillis() / 1000,
                    updated_time = System.currentTimeMillis() / 1000,
                    hardware_version = deviceType.hardwareVersion,
                )
                AnalyticsTracker.INSTANCE.logSchedulePlanCreate(
                    scheduleId,
                    "schedule_list",
                    UserInfoProvider.isAutoLocation()
                )
                // After inserting, it opens the detail screen with isNew and switches the filter
                // to all schedules.
                viewModel.insertSchedulePlan(schedule)
                openScheduleDetail(schedule, isNew = true)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (viewModel.showAll.value != true) {
                        viewModel.showAll.value = true
                    }
                } else {
                    mainHandler.post {
                        if (viewModel.showAll.value != true) {
                            viewModel.showAll.value = true
                        }
                    }
                }
            }
            .show(childFragmentManager, "")
    }

    /**
     * The dialog's action navigates to the device screen.
     */
    private fun showDeviceRequiredDialog() {
        BottomTipDialogs.showTitledTip(
            requireActivity(),
            childFragmentManager,
            ResourceHelper.getString(requireContext(), R.string.camera_astro_103),
            R.string.home_2,
            R.string.action_7,
            R.color.dl_color_primary,
            true
        ) {
            findNavController().navigate(R.id.action_scheduleFragment_to_deviceFragment)
        }
    }

    /**
     * Listeners are set again on each show. Bottom padding grows by 64dp so the popup does not
     * cover the last row, for example density 2.75 → 64*2.75+0.5 = 176.5 → 176 px. On dismiss, the
     * padding read before this show is restored.
     */
    fun showBatchPopup() {
        popupWindow.setOnSelectChangedListener { all ->
            setAllSelected(all)
        }
        popupWindow.setOnDeleteListener { all ->
            handleBatchSelectionChange(all)
        }
        val width = resources.displayMetrics.widthPixels
        popupWindow.showAtLocation(binding.rvSchedule, Gravity.BOTTOM, 0, 0) // 底部对齐
        val originalPadding = binding.rvSchedule.paddingBottom
        // 64dp converted to pixels, leaving room for the popup
        val px = (64 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        binding.rvSchedule.setPadding(
            binding.rvSchedule.paddingLeft,
            binding.rvSchedule.paddingTop,
            binding.rvSchedule.paddingRight,
            px + originalPadding
        )
        popupWindow.setOnDismissListener {
            binding.rvSchedule.setPadding(
                binding.rvSchedule.paddingLeft,
                binding.rvSchedule.paddingTop,
                binding.rvSchedule.paddingRight,
                originalPadding
            )
        }
    }

    /**
     * Applies the popup's select-all state to both adapters.
     */
    private fun setAllSelected(all: Boolean) {
        listAdapter.selectAll(all)
        todayAdapter.selectAll(all)
    }

    /**
     * If exactly one row is selected across both adapters, it goes through the full single-delete
     * checks using the last selected index. Any other count, zero included, goes through the bulk
     * store deletion below. With zero selected, confirming deletes nothing and only leaves batch
     * mode.
     */
    private fun handleBatchSelectionChange(all: Boolean) {
        val selectedListItems = listAdapter.getDeletableItems()
        val selectedTodayItems = todayAdapter.getSelectedUnlocked()
        // Counts raw selections, so one locked or synced row still takes the checked single path,
        // including the password prompt.
        if (listAdapter.selectedIndices.size + todayAdapter.getSelectedPositions().size == 1) {
            if (listAdapter.selectedIndices.isNotEmpty()) {
                BottomTipDialogs.showTipWithSingleAction(
                    requireContext(),
                    childFragmentManager,
                    R.string.camera_general_83,
                    R.string.action_11,
                    R.color.dl_color_error
                ) {
                    val position = listAdapter.selectedIndices.last()
                    val info = listAdapter.items[position].data.schedule
                    handleScheduleClick(
                        position = position,
                        info,
                        false
                    )
                }
            } else if (todayAdapter.getSelectedPositions().isNotEmpty()) {
                BottomTipDialogs.showTipWithSingleAction(
                    requireContext(),
                    childFragmentManager,
                    R.string.camera_general_83,
                    R.string.action_11,
                    R.color.dl_color_error
                ) {
                    val position = todayAdapter.getSelectedPositions().last()
                    val info = todayAdapter.items[position].data.schedule
                    handleScheduleClick(
                        position = position,
                        info,
                        true
                    )
                }
            }
            return
        }
        // A different tip text is shown when an adapter skipped locked rows while collecting its
        // deletable items.
        val tipRes =
            if (listAdapter.lockedSkipped || todayAdapter.hasSkippedLocked()) {
                R.string.camera_general_148
            } else {
                R.string.camera_general_83
            }
        val batchCount = selectedListItems.size
        val currentDayCount = selectedTodayItems.size
        BottomTipDialogs.showTipWithSingleAction(
            requireContext(),
            childFragmentManager,
            tipRes,
            R.string.action_11,
            R.color.dl_color_error
        ) {
            // Batch deletion runs none of the single-delete checks: the adapters hand over only
            // unlocked schedules the device doesn't hold, which are deleted from the store.
            if(selectedListItems.isNotEmpty()) {
                viewModel.deleteLocalSchedules(selectedListItems.map { it.data.schedule.schedule_id })
                listAdapter.removeSchedules(selectedListItems)
            }
            if(selectedTodayItems.isNotEmpty()){
                viewModel.deleteLocalSchedules(selectedTodayItems.map { it.data.schedule.schedule_id })
                todayAdapter.removeItems(selectedTodayItems)
            }
            // Clears the select-all box, then simulates the toggle click while the popup is
            // showing, which exits batch mode and turns slide mode off.
            popupWindow.setChecked(false)
            binding.tvBatchOperate.performClick()
            // Same section and empty-state updates as removeScheduleItem, now after bulk removal.
            if (todayAdapter.itemCount == 0) {
                addAdapter.todayVisible = false
            }
            if (todayAdapter.itemCount == 0 && listAdapter.itemCount == 0) {
                updateEmptyState(true)
            }
        }
    }
}
