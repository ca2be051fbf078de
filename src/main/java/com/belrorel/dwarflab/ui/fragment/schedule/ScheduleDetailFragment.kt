/*
 * Drives the detail screen of one shooting schedule. It shows the schedule's name, device, date,
 * location, state and shooting options, draws its tasks on a night timeline, and lets the user
 * add, edit, delete and validate them. Data comes from ScheduleDetailVM LiveData: the detail
 * observer parses task params, derives the start/end span and the failed-task count, then sets
 * scheduleLiveData, whose observer calls updateUi and updateTaskLists to rebuild the sun-based
 * display window and the per-task risk map. Fields such as displayStart/displayEnd, timeWindow,
 * timeRanges and taskValidMap carry results between those steps, and the timeline view reads the
 * same taskValidMap instance. Validation runs checkAndValidate, then ScheduleActionCoroutine on
 * the IO dispatcher, then a device request watched by a ten-second timer, and every popup kept in
 * a field is shown only after an isOnDetailPage check.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.graphics.RectF
import android.graphics.Typeface
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.databinding.FragmentScheduleDetailBinding
import com.belrorel.dwarflab.entity.enum_.SchedulePlanState
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.ScheduleMosaicGuideDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.bean.TimeAxis
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.starmap.Ste
import com.belrorel.starmap.getUtcMJD
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionPolicy
import unnamed.BundleKeys
import unnamed.ColorRes
import unnamed.CometPosition
import unnamed.DateUtils
import unnamed.DeviceStateChecker
import unnamed.DisplayWindowCalculator
import unnamed.DrawableIds
import unnamed.AnalyticsTracker
import unnamed.EditPolicy
import unnamed.LayoutResourceIds
import unnamed.ModePopup
import unnamed.ModeSelectPopup
import unnamed.PopupPositioner2
import unnamed.ResourceIds
import unnamed.ScheduleAction
import unnamed.ScheduleDisplayWindow
import unnamed.ScheduleLocationPopup
import unnamed.ScheduleMoreMenu
import unnamed.ScheduleStateCalculator
import unnamed.ScheduleTargetFailurePopup
import unnamed.ScheduleTimeCalculator
import unnamed.ScreenUtils
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.TaskOverlapCalculator
import unnamed.TimeRange
import unnamed.TimeAxisBuilder
import unnamed.TimeUtils
import unnamed.UserInfoProvider
import unnamed.UpgradeRouter
import unnamed.ValidateOverlayPopup
import unnamed.ValidateRule
import unnamed.showConfirmTip
import unnamed.showMessageConfirmTip
import unnamed.showMessageTip
import unnamed.showStyledConfirmTip
import unnamed.showTip
import unnamed.showTitledResTip
import unnamed.showTitledSpanTip
import unnamed.showTitledTip
import unnamed.showTwoActionTip
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
/**
 * Screen state is split between the view model, which owns the schedule and task LiveData, and the
 * fields below, which cache values derived from it for the timeline, the popups and the validate
 * flow.
 */
class ScheduleDetailFragment : BaseVMBFragment<ScheduleDetailVM, FragmentScheduleDetailBinding>(LayoutResourceIds.fragment_schedule_detail) {
    /**
     * Written by destinationListener on every navigation change and read first by isOnDetailPage,
     * so popups are not opened once another destination has taken over.
     */
    private var isOnDetailDestination = false
    /**
     * Each popup is kept so a second tap can toggle it closed and so dismissAllPopups can close
     * and drop all six together.
     */
    private var modePopup: ModePopup? = null
    private var menuPopup: ModeSelectPopup? = null
    private var tipPopup: ValidateOverlayPopup? = null
    private var statePopup: ScheduleMoreMenu? = null
    private var taskCountPopup: ScheduleTargetFailurePopup? = null
    private var riskPopup: ScheduleLocationPopup? = null
    /**
     * Epoch seconds of the night window that updateUi derives from sunset of the schedule day and
     * sunrise of the next day. Timeline taps outside this range are ignored, and onTimelineTouch
     * never proposes an end past displayEnd.
     */
    private var displayStart = 0L
    private var displayEnd = 0L
    /**
     * Set by the detail observer when any parsed task is in mosaic mode; it selects the mosaic
     * guide texts both in the pre-start tip and after a successful sync.
     */
    private var hasMosaicMode = false
    /**
     * Index into focusOptionResIds, loaded from PlanParam.focusMode in updateUi and used as the
     * preselected row when the mode popup opens in focus mode.
     */
    private var focusMode = 0
    /**
     * The running validate timeout. A new subscription disposes the previous one first, and
     * hideDialog and onDestroyView dispose it so the timeout tip does not appear after a result or
     * after the view is gone.
     */
    var timeoutDisposable: Disposable? = null
    /**
     * Read from the arguments; when true the detail observer reverse-geocodes the plan coordinates
     * if no city name is stored yet.
     */
    private var isNewPlan = false
    private val TAG = "ScheduleDetailFragment"
    /**
     * Created on first use and reused, so every showLoading and dismiss call acts on the same HUD
     * instance.
     */
    private val hudDialogLazy = lazy { StatusHUDDialog.createInstance() }
    val hudDialog: StatusHUDDialog
        get() = hudDialogLazy.value
    /**
     * The two labels listed when showCameraModePopup runs in focus mode; the chosen position is
     * stored as PlanParam.focusMode.
     */
    private val focusOptionResIds = arrayListOf(
        StringResourceIds.camera_general_37,
        StringResourceIds.camera_general_38
    )
    /**
     * The order here is the row order of the device popup: a selected position maps straight back
     * to a DeviceType, and selectedDeviceIndex indexes into this list.
     */
    private val deviceTypes = listOf(
        DeviceType.DWARF_2,
        DeviceType.DWARF_3,
        DeviceType.DWARF_MINI,
        DeviceType.DRACO,
        DeviceType.DRACO_SHO
    )
    /**
     * Index 1 is DWARF_3 in deviceTypes, which is also the fallback updateUi uses when the
     * schedule's device is not in the list.
     */
    private var selectedDeviceIndex = 1
    /**
     * Reused buffer for the "start - end" label; each rebuild clears it before appending.
     */
    private val timeRangeText = StringBuilder()
    /**
     * Tick list handed to the timeline. While it is empty, timeline taps are ignored and
     * showMosaicGuideAt does nothing.
     */
    private var timeAxisList: MutableList<TimeAxis> = ArrayList()
    var scheduleId: String = ""
        private set
    /**
     * Start/end pairs of the current tasks, fed to DisplayWindowCalculator so the axis window can
     * stretch to cover every task; clearAllTasks empties it.
     */
    private var timeRanges: List<TimeRange> = emptyList()
    /**
     * Starts as an all-zero window and is replaced in updateUi; isTaskInRange checks task spans
     * against it.
     */
    private var timeWindow = ScheduleDisplayWindow(0L, 0L, 0L, 0L)
    /**
     * Task id to risk flag, rebuilt by updateTaskLists and passed as the same instance to the
     * timeline. Any true value makes hasRiskTask block validation.
     */
    private val taskValidMap = LinkedHashMap<String, Boolean>()
    /**
     * Given a time in epoch seconds and a position, returns the comet's right ascension in hours
     * and declination in degrees, or null when Ste returns no result, an invalid result, or either
     * coordinate missing. TaskResolver.resolve receives it while queryScheduleTask runs.
     */
    private val cometProvider = CometCoordinateProvider { time, longitude, latitude, cometQueryName ->
        val location = Location("schedule_comet_sync").apply {
            this.longitude = longitude
            this.latitude = latitude
        }
        // The provider receives seconds, so they are turned into milliseconds before getUtcMJD
        // converts them.
        val result = Ste.getCometPosResult(getUtcMJD(time * 1000), location, cometQueryName)
        if (result == null || !result.isValid()) {
            return@CometCoordinateProvider null
        }
        val raH = result.getRaH()
        val decDegree = result.getDecDegree()
        return@CometCoordinateProvider if (raH == null || decDegree == null) {
            null
        } else {
            CometPosition(raH, decDegree)
        }
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView, so the flag only tracks the
     * controller while this view exists.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        isOnDetailDestination = destination.id == ResourceIds.navigation_schedule_detail
    }

    /**
     * scheduleId has to be read from the arguments before loadScheduleDetail, because both the
     * load and later requests use it; the rest wires click handlers that forward to methods below.
     */
    override fun initData() {
        scheduleId = arguments?.getString(BundleKeys.SCHEDULE_ID) ?: ""
        isNewPlan = arguments?.getBoolean(BundleKeys.PLAN_ISNEW, false) ?: false
        viewModel.loadScheduleDetail(scheduleId)
        UserInfoProvider.refresh()
        binding.apply {
            ivBack.setOnClickListener {
                navigateBack()
            }

            // Loads every stored schedule name on the IO dispatcher and hands the list to the
            // rename dialog. On save the new name is written into the in-memory entity, shown at
            // once and persisted through updateSchedule.
            tvName.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    val schedule = viewModel.scheduleLiveData.value ?: return@launch
                    val schedules = withContext(Dispatchers.IO) {
                        AppDataDB.getInstance().getScheduleDao().getAllSchedules()
                    }
                    val dialog = ScheduleCreateDialog.newInstance().withNameList(schedules.map { it.schedule_name })
                    dialog.setDefaultName(schedule.schedule_name)
                    dialog.withSaveListener { name, _, _, _ ->
                        schedule.schedule_name = name
                        tvName.text = name
                        viewModel.updateSchedule(schedule)
                    }.show(childFragmentManager, "")
                }
            }

            tvMode.setOnClickListener {
                showCameraModePopup(tvMode, false)
            }

            tvParamsValue.setOnClickListener {
                showShootControlDialog()
            }

            tvEdit.setOnClickListener {
                showEditDialog()
            }

            // The current detail may still be null; onCalendarClick returns early in that case.
            tvDate.setOnClickListener {
                onCalendarClick(viewModel.getScheduleDetail().value)
            }
            // Besides user taps, the mask is clicked from code by triggerMaskClick when the add
            // menu closes, which resets the add button and hides the mask.
            viewMask.setOnClickListener {
                resetAddButton()
            }
            ivAdd.setOnClickListener {
                showShootControlPopup()
            }

            ivMore.setOnClickListener {
                showStatePopup()
            }

            // A tap only opens the task dialog once the axis exists, the axis is visible (not
            // polar) and the time lies inside displayStart..displayEnd. With displayStart 1000 and
            // displayEnd 5000, a tap at 6000 is dropped.
            rlytTimeAxis.setOnTimeSelectedListener { time ->
                if (timeAxisList.isNotEmpty() && rlytTimeAxis.isVisible && time in displayStart..displayEnd) {
                    onTimelineTouch(time)
                }
            }
            rlytTimeAxis.setOnTaskClickListener { task, taskParam ->
                openTaskEditor(task, taskParam)
            }
            rlytTimeAxis.setOnAltitudeRiskClickListener { riskBounds ->
                showRiskTip(rlytTimeAxis, riskBounds)
            }
            // Long press opens the delete tip for the pressed task; the check below turns long
            // press off while the schedule is syncing.
            rlytTimeAxis.setOnTaskLongClickListener { task, _, targetBounds ->
                showTaskTip(rlytTimeAxis, task.schedule_task_id, targetBounds)
            }
            rlytTimeAxis.setCanTaskLongClick {
                !isSyncing()
            }
            rlytTimeAxis.setOnClickListener {

            }

            // Validation needs the fragment attached, a loaded schedule, a task-derived end time
            // that ValidateRule accepts for the current moment, and a connected device; without a
            // connection the user is sent to the connect prompt instead.
            tvValidate.setOnClickListener {
                if (!isAdded) {
                    return@setOnClickListener
                }
                val schedule = viewModel.scheduleLiveData.value ?: return@setOnClickListener
                val now = System.currentTimeMillis()
                AppLog.debug(TAG, "tvValidate_setOnClickListener end_time:${schedule.end_time},start_time:${schedule.start_time},curTime:${now}")
                // Tasks are taken from the live task list first, then from the loaded detail, then
                // an empty list, so the time span still works before the task list has loaded.
                val tasks = viewModel.getTaskList().value ?: viewModel.getScheduleDetail().value?.tasks ?: emptyList()
                val timeRange = ScheduleTimeCalculator.calculate(
                    schedule.start_time,
                    schedule.end_time,
                    tasks
                ).endTime
                if (ValidateRule.isInValidateWindow(now, timeRange) && requireActivity() != null) {
                    // Assumes deviceConnectedLive already holds a value; a null value throws here.
                    if (!App.instance.deviceConnectedLive.value!!) {
                        showLoginPrompt()
                        return@setOnClickListener
                    }
                    checkAndValidate(schedule)
                }
            }
        }
        // System back goes through navigateBack so open popups are dismissed before the back stack
        // pops. The callback is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this@ScheduleDetailFragment, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and are attached again
     * when the view is recreated.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        // Main rebuild path after a load: task count label, failed-task count, time span, derived
        // schedule state, start tips, geocoding for new plans, and finally scheduleLiveData, which
        // drives updateUi.
        viewModel.getScheduleDetail().observe(viewLifecycleOwner) { scheduleWithTask ->
            AppLog.debug(TAG, "scheduleDetailLive_observe it:$scheduleWithTask")
            scheduleWithTask ?: return@observe
            AppLog.debug(TAG, "scheduleDetailLive_observe isNewPlan：$isNewPlan,it:$scheduleWithTask")
            // More than one task uses camera_general_100 with an Int argument, none shows "-", and
            // exactly one uses camera_general_99 with a String argument. For 3 tasks the text is
            // camera_general_100 formatted with 3.
            val taskCount = scheduleWithTask.tasks.size
            if (taskCount > 1) {
                binding.tvTaskCount.text =
                    ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_general_100,
                        taskCount
                    )
            } else if (taskCount == 0) {
                binding.tvTaskCount.text = "-"
            } else {
                binding.tvTaskCount.text =
                    ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_general_99,
                        taskCount.toString()
                    )
            }
            // Counts tasks whose state number is at or above SHOOTING_TASK_STATUS_FAILED, so every
            // state after FAILED in the enum also counts as an error for the failure popup.
            var exceptionCount = 0
            scheduleWithTask.tasks?.let { taskEntityList ->
                exceptionCount = taskEntityList.count { task -> task.state >= ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_FAILED.number }
                timeRangeText.clear()
                // A task whose params do not parse aborts this block; the exception is logged and
                // the time labels and span are left as they were, while the rest of the observer
                // still runs.
                try {
                    val taskParamList = taskEntityList.map { task ->
                        Gson().fromJson(task.params, TaskParam::class.java)
                    }
                    // timeRanges is refreshed before scheduleLiveData is set, so the updateUi that
                    // follows widens the axis window around the current tasks.
                    setTimeRanges(taskParamList)
                    updateTaskLists(scheduleWithTask.schedule, scheduleWithTask.tasks, taskParamList)
                    if (taskParamList.isNotEmpty()) {
                        hasMosaicMode = taskParamList.any { param -> param.isMosaicMode }
                        // Not-null assertions hold because the list was just checked non-empty.
                        val minTask = taskParamList.minByOrNull { task -> task.startTime }!!
                        // Task times are epoch seconds, so they are scaled to milliseconds for
                        // formatting.
                        timeRangeText.append(DateUtils.formatTime(minTask.startTime * 1000))
                        val maxTask = taskParamList.maxByOrNull { task -> task.endTime }!!
                        timeRangeText.append(" - ")
                        timeRangeText.append(DateUtils.formatTime(maxTask.endTime * 1000))
                        binding.tvTime.apply {
                            isVisible = true
                            binding.tvTimeLine.isVisible = binding.tvTime.isVisible
                            binding.tvWeek.isVisible = true
                            binding.tvRegionLine.isVisible = binding.tvWeek.isVisible
                            text = timeRangeText.toString()
                            binding.tvWeek.text = DateUtils.formatDateWithWeekday(minTask.startTime)
                        }
                        // Writes the task span into the in-memory schedule without saving it. It
                        // reaches the screen when scheduleLiveData is set further down.
                        scheduleWithTask.schedule.start_time = minTask.startTime
                        scheduleWithTask.schedule.end_time = maxTask.endTime
                    } else {
                        binding.tvTime.apply {
                            isVisible = false
                            binding.tvTimeLine.isVisible = binding.tvTime.isVisible
                            binding.tvWeek.isVisible = false
                            binding.tvRegionLine.isVisible = binding.tvWeek.isVisible
                        }
                    }

                } catch (e: Exception) {
                    AppLog.debug(TAG, "scheduleDetailLive_observe task Parse Exception:$e")
                }
            }
            val scheduleEntity = scheduleWithTask.schedule
            val deviceType =
                DeviceType.getType(scheduleEntity.device_id, scheduleEntity.hardware_version)
            // Only schedules with syncState 0 get their state recomputed locally; other sync
            // states keep the stored state.
            if (scheduleEntity.syncState == 0) {
                updateScheduleState(scheduleEntity)
            }

            binding.apply {
                // Validate visibility depends on state and task count; the add button stays
                // visible only while the state is below COMPLETED.
                tvValidate.isVisible = ValidateRule.canShowValidate(
                    scheduleEntity.state,
                    scheduleWithTask.tasks.size
                )
                ivAdd.isVisible = scheduleEntity.state < SchedulePlanState.STATE_COMPLETED.key
            }

            //如果本地排期信息尚未同步到硬件，
            if (scheduleEntity.start_time != 0L && scheduleEntity.state == SchedulePlanState.STATE_PENDING_SYNC.key && scheduleWithTask.tasks.size > 0) {
                // The pre-start tips apply only to pending-sync schedules with tasks and a start
                // time. This flag compares DateUtils.hoursBetween of the start and now against 12
                // hours to pick which tip text is used.
                val should12Hours = DateUtils.hoursBetween(
                    scheduleEntity.start_time * 1000,
                    System.currentTimeMillis()
                ) > 12L
                // Start time minus five minutes; it is the time shown in the pre-start tips and
                // the end of the range in the 12-hour tip.
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = scheduleEntity.start_time * 1000
                    add(Calendar.MINUTE, -5)
                }
                val language = LanguageUtils.isChinese()
                if (should12Hours) {
                    // Start minus twelve hours. The formatted begin time inside the tip is swapped
                    // for "begin - end", so a start at 22:00 yields "10:00 - 21:55".
                    val sub12Hour = Calendar.getInstance().apply {
                        timeInMillis = scheduleEntity.start_time * 1000
                        add(Calendar.HOUR_OF_DAY, -12)
                    }
                    val beginTime = DateUtils.formatShortDateTime(sub12Hour.timeInMillis, language)
                    val endTime = DateUtils.formatShortDateTime(calendar.timeInMillis, language)
                    val tip1 = ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_general_51,
                        beginTime
                    )
                    //Dwarf2需要提示
                    if (scheduleEntity.device_id == DeviceType.DWARF_2.deviceId) {
                        // The twelve-hour tip is shown only for DWARF_2 schedules.
                        requireActivity().showMessageTip(
                            childFragmentManager,
                            tip1.replace(
                                beginTime,
                                "$beginTime - $endTime"
                            )
                        )
                    }
                } else {
                    // The remaining tips appear only while the start time is still in the future.
                    if (System.currentTimeMillis() < scheduleEntity.start_time * 1000) {

                        // With mosaic tasks on a device that shows the EQ guide, only DWARF_3 and
                        // DWARF_MINI get the two-action tip; its first callback is empty and its
                        // second opens the mosaic guide. Other devices on this branch get no tip.
                        if (hasMosaicMode && deviceType.isShowScheduleEqGuide()) {
                            if (deviceType == DeviceType.DWARF_3 || deviceType == DeviceType.DWARF_MINI) {
                                requireActivity().showTwoActionTip(
                                    childFragmentManager,
                                    ResourceHelper.getString(
                                        requireContext(),
                                        StringResourceIds.camera_astro_501,
                                        DateUtils.formatShortDateTime(
                                            calendar.timeInMillis,
                                            language
                                        )
                                    ),
                                    StringResourceIds.action_5,
                                    StringResourceIds.camera_general_172,
                                    { _ ->

                                    },
                                    {
                                        showMosaicGuideDialog(scheduleEntity)
                                    }
                                )
                            }

                        } else {
                            // Without the mosaic guide case, only DWARF_2 gets the plain start tip
                            // with start minus five minutes.
                            if (scheduleEntity.device_id == DeviceType.DWARF_2.deviceId) {
                                requireActivity().showMessageTip(
                                    childFragmentManager,
                                    ResourceHelper.getString(
                                        requireContext(),
                                        StringResourceIds.camera_general_52,
                                        DateUtils.formatShortDateTime(
                                            calendar.timeInMillis,
                                            language
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // A new plan whose city is empty or still the template_5 placeholder text is
            // reverse-geocoded from its stored coordinates.
            if (isNewPlan) {
                val planParam = Gson().fromJson(scheduleEntity.params, PlanParam::class.java)
                if (planParam.cityName.isNullOrEmpty() || planParam.cityName == ResourceHelper.getString(requireContext(), StringResourceIds.template_5)) {
                    updateLocation(scheduleId, planParam.latitude, planParam.longitude)
                }
            }

            // Setting this fires the scheduleLiveData observer, which runs updateUi and
            // updateTaskLists with the start/end written above.
            viewModel.scheduleLiveData.value = scheduleWithTask.schedule
            // 如果本地有报错状态的任务则显示弹窗
            if (exceptionCount != 0 && isOnDetailPage()) {
                // Only one failure popup is kept; while it is showing, later updates neither
                // rebuild nor move it.
                if (taskCountPopup?.isShowing == true) {
                    return@observe
                }
                // Its action opens the task edit destination for this schedule.
                taskCountPopup = ScheduleTargetFailurePopup(
                    requireContext(),
                    exceptionCount
                ).apply {
                    setActionListener {
                        navigateToTaskEdit(scheduleWithTask)
                    }
                }
                // Measured with unspecified specs so its height is known before it is shown; half
                // of that height becomes bottom padding on the timeline. A popup 200 px tall gives
                // 100 px of padding.
                taskCountPopup?.contentView?.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val height = taskCountPopup?.contentView?.measuredHeight ?: 0
                if (isOnDetailPage()) {
                    taskCountPopup?.showAtLocation(
                        binding.layoutContent,
                        Gravity.BOTTOM,
                        0,
                        0
                    )
                    binding.rlytTimeAxis.setPadding(
                        0,
                        0, 0, height / 2
                    )
                }
            }
        }

        // Expects a non-null schedule; a null value throws. Each new schedule redraws the header
        // and recomputes the risk map with whichever task list is loaded.
        viewModel.scheduleLiveData.observe(viewLifecycleOwner) {
            val schedule = it!!
            updateUi(schedule)
            updateTaskLists(schedule, viewModel.getTaskList().value ?: viewModel.getScheduleDetail().value?.tasks)
        }

        // Tasks coming from this stream go through refreshTaskList, which hands params to the
        // timeline together with the tasks.
        viewModel.getCreatedTasks().observe(viewLifecycleOwner) {
            refreshTaskList(it!!)
        }

        // A duplicated schedule opens a new detail screen with PLAN_ISNEW set, popping the current
        // detail inclusively so back skips the old copy. Popups are closed first because the
        // navigation replaces this screen.
        viewModel.getDuplicateResult().observe(viewLifecycleOwner) {
            AppLog.debug(TAG, "duplicateResultLive_observe duplicatedSchedule:${it}")
            updateNavResult(ScheduleAction.DUPLICATE)
            val bundle = bundleOf(
                BundleKeys.SCHEDULE_ID to it.schedule_id,
                BundleKeys.PLAN_ISNEW to true,
            )
            dismissAllPopups()
            findNavController().navigate(
                ResourceIds.navigation_schedule_detail, bundle, NavOptions.Builder()
                    .setPopUpTo(ResourceIds.navigation_schedule_detail, true).build()
            )
        }

        // Collects loading state only while the view is at least STARTED. The HUD is dismissed
        // before each showLoading so an already shown HUD is replaced.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collect { loading ->
                    if (loading) {
                        hudDialog.dismiss()
                        hudDialog.showLoading(childFragmentManager, ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_8))
                    } else {
                        hudDialog.dismiss()
                    }
                }
            }
        }

        viewModel.getTaskList().observe(viewLifecycleOwner) {
            bindTaskList(it)
        }

        // Any tip from the view model first ends the HUD and the validate timer.
        viewModel.tipMessage().observe(viewLifecycleOwner) {
            hideDialog()
            requireActivity().showTip(childFragmentManager, it!!)
        }

        // A completed delete is reported with the schedule still held, flags the list screen for a
        // reset, then leaves the screen.
        viewModel.getDeleteResult().observe(viewLifecycleOwner) {
            val scheduleEntity = viewModel.scheduleLiveData.value
            if (scheduleEntity != null) {
                reportDelete(scheduleEntity)
            }
            updateNavResult(ScheduleAction.DELETE)
            navigateBack()
        }

        // Only a true cancel result sets the list reset flag.
        viewModel.getCancelResult().observe(viewLifecycleOwner) {
            if (it == true) {
                updateNavResult(ScheduleAction.CANCEL_SYNC)
            }
        }

        // Every error is reported as a failed sync with the resource id as its reason.
        // camera_general_118 is formatted with the start time minus twelve hours; all other ids,
        // or 118 without a schedule, are shown as a plain titled tip.
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) {
            hideDialog()
            val scheduleEntity = viewModel.scheduleLiveData.value
            if (scheduleEntity != null) {
                reportResult(scheduleEntity, "failed", it.toString())
            }
            if (it == StringResourceIds.camera_general_118) {
                val entity = viewModel.scheduleLiveData.value
                if (entity != null) {
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = entity.start_time * 1000
                        add(Calendar.HOUR_OF_DAY, -12)
                    }
                    val beginTime = calendar.timeInMillis
                    val language = LanguageUtils.isChinese()
                    requireActivity().showTitledTip(
                        childFragmentManager,
                        StringResourceIds.camera_general_56,
                        ResourceHelper.getString(requireContext(), it!!, DateUtils.formatShortDateTime(beginTime, language))
                    )
                    return@observe
                }
            }
            requireActivity().showTitledResTip(childFragmentManager, StringResourceIds.camera_general_56, it!!)
        }

        // Database errors insert the code into errorcode_51 and are also reported as a failed
        // sync.
        viewModel.databaseErrorLiveData.observe(viewLifecycleOwner) {
            hideDialog()
            val scheduleEntity = viewModel.scheduleLiveData.value
            if (scheduleEntity != null) {
                reportResult(scheduleEntity, "failed", it.toString())
            }
            requireActivity().showMessageTip(
                childFragmentManager,
                ResourceHelper.getString(requireContext(), StringResourceIds.errorcode_51, it)
            )
        }

        // Only a true result shows anything beyond closing the HUD; a false result just hides it.
        viewModel.getSyncResult().observe(viewLifecycleOwner) {
            hideDialog()
            if (it) {
                viewModel.scheduleLiveData.value?.let { schedule ->
                    reportResult(schedule, "success")
                }
                val message = ResourceHelper.getString(
                    requireContext(),
                    StringResourceIds.camera_astro_502,
                    ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_125)
                )
                val schedule = viewModel.scheduleLiveData.value
                val deviceType = DeviceType.getType(schedule?.device_id, schedule?.hardware_version)
                // Mosaic schedules on devices with the EQ guide get a guide message instead,
                // camera_astro_504 for the Draco family and camera_astro_503 otherwise.
                if (hasMosaicMode && deviceType.isShowScheduleEqGuide()) {
                    val guide = ResourceHelper.getString(
                        requireContext(),
                        if (!deviceType.isDracoFamily) StringResourceIds.camera_astro_503 else StringResourceIds.camera_astro_504,
                        ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_125)
                    )
                    requireActivity().showTitledTip(childFragmentManager, StringResourceIds.camera_general_53, guide)
                    return@observe
                }
                val highlight = ResourceHelper.getString(requireContext(), StringResourceIds.camera_general_125)
                // If the camera_general_125 text appears inside the message it is made bold. For
                // "abc XYZ" with highlight "XYZ", index is 4 and the span covers 4..7.
                val index = message.indexOf(highlight)
                if (index >= 0) {
                    val builder = SpannableStringBuilder(message)
                    builder.setSpan(StyleSpan(Typeface.BOLD), index, highlight.length + index, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    requireActivity().showTitledSpanTip(childFragmentManager, StringResourceIds.camera_general_53, builder)
                    return@observe
                }
                requireActivity().showTitledTip(childFragmentManager, StringResourceIds.camera_general_53, message)
            }
        }

        // The pair carries a task id as String and a state as any Number, which the timeline
        // applies to that task alone.
        viewModel.getTaskState().observe(viewLifecycleOwner) {
            binding.rlytTimeAxis.updateTaskState(it.first as String, (it.second as Number).toInt())
        }

        viewModel.getReplaceResult().observe(viewLifecycleOwner) {
            hideDialog()
        }

        // camera_general_58 offers a replace that shows the HUD and calls replaceSchedule;
        // camera_general_116 is shown as a titled tip; other values only close the HUD.
        viewModel.getConflictMessage().observe(viewLifecycleOwner) {
            hideDialog()
            if (it == StringResourceIds.camera_general_58) {
                requireContext().showMessageConfirmTip(
                    childFragmentManager,
                    StringResourceIds.camera_general_56,
                    it!!,
                    StringResourceIds.action_37,
                    StringResourceIds.action_7,
                ) {
                    hudDialog.showLoading(childFragmentManager, "")
                    viewModel.replaceSchedule(scheduleId)
                }
            } else if (it == StringResourceIds.camera_general_116) {
                requireContext().showTitledResTip(childFragmentManager, StringResourceIds.camera_general_56, it!!)
            }
        }
    }

    /**
     * The nav controller is looked up once the view exists; the matching removal is in
     * onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController().addOnDestinationChangedListener(destinationListener)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Popups are dismissed on pause only when the current destination is no longer this detail
     * screen.
     */
    override fun onPause() {
        if (!isOnDetailPageNow()) {
            dismissAllPopups()
        }
        super.onPause()
    }

    /**
     * Unlike the detail observer, this path saves the derived start/end through updateSchedule. A
     * missing schedule state counts as COMPLETED, which hides the validate button.
     */
    private fun bindTaskList(list: List<ShootingTask>?) {
        val showValidate = ValidateRule.canShowValidate(
            viewModel.scheduleLiveData.value?.state ?: SchedulePlanState.STATE_COMPLETED.key,
            list?.size ?: 0
        )
        binding.tvValidate.isVisible = showValidate
        viewModel.scheduleLiveData.value?.let {
            if (it.state >= SchedulePlanState.STATE_COMPLETED.key) {
                binding.tvValidate.isVisible = false
            }
        }
        // A null list throws here.
        val taskList = list!!
        bindTimelineTasks(taskList)
        timeRangeText.clear()
        val taskParamList = taskList.map {
            Gson().fromJson(it.params, TaskParam::class.java)
        }
        setTimeRanges(taskParamList)
        updateTaskLists(viewModel.scheduleLiveData.value, taskList, taskParamList)
        if (taskParamList.isNotEmpty()) {
            val minTask = taskParamList.minByOrNull { task -> task.startTime }!!
            timeRangeText.append(DateUtils.formatTime(minTask.startTime * 1000))
            val maxTask = taskParamList.maxByOrNull { task -> task.endTime }!!
            timeRangeText.append(" - ")
            timeRangeText.append(DateUtils.formatTime(maxTask.endTime * 1000))
            binding.tvTime.apply {
                isVisible = true
                binding.tvTimeLine.isVisible = binding.tvTime.isVisible
                binding.tvWeek.isVisible = true
                binding.tvRegionLine.isVisible = binding.tvWeek.isVisible
                text = timeRangeText.toString()
                binding.tvWeek.text = DateUtils.formatDateWithWeekday(minTask.startTime)
            }
            // The schedule takes the earliest task start and the latest task end. Tasks
            // 20:00-21:00 and 21:30-23:00 give a schedule span of 20:00-23:00.
            val entity = viewModel.scheduleLiveData.value
            entity?.let {
                it.start_time = minTask.startTime
                it.end_time = maxTask.endTime
                viewModel.updateSchedule(it)
            }
        } else {
            binding.tvTime.apply {
                isVisible = false
                binding.tvTimeLine.isVisible = binding.tvTime.isVisible
                binding.tvWeek.isVisible = false
                binding.tvRegionLine.isVisible = binding.tvWeek.isVisible
            }
        }
        // Same count text rule as the detail observer: "-" for none, the singular string for one,
        // the plural string above one.
        if (taskList.size <= 1) {
            if (taskList.isEmpty()) {
                binding.tvTaskCount.text = "-"
            } else {
                binding.tvTaskCount.text =
                    ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_general_99,
                        taskList.size.toString()
                    )
            }
        } else {
            binding.tvTaskCount.text =
                ResourceHelper.getString(
                    requireContext(),
                    StringResourceIds.camera_general_100,
                    taskList.size
                )
        }
    }

    /**
     * Used for newly created tasks: refreshes ranges and risks, the validate button, and then the
     * timeline through setTasks, which also receives the params.
     */
    private fun refreshTaskList(taskList: List<ShootingTask>) {
        val taskParamList = taskList.map {
            Gson().fromJson(it.params, TaskParam::class.java)
        }
        setTimeRanges(taskParamList)
        updateTaskLists(viewModel.scheduleLiveData.value, taskList, taskParamList)
        binding.tvValidate.isVisible =
            ValidateRule.canShowValidate(
                viewModel.scheduleLiveData.value?.state
                    ?: SchedulePlanState.STATE_COMPLETED.key, taskParamList.size
            )
        viewModel.scheduleLiveData.value?.let {
            if (it.state >= SchedulePlanState.STATE_COMPLETED.key) {
                binding.tvValidate.isVisible = false
            }
        }
        refreshTimeline(taskList, taskParamList)
    }

    private fun resetAddButton() {
        binding.ivAdd.isSelected = false
        binding.viewMask.isVisible = false
    }

    /**
     * Each dismiss runs in runCatching so one failing popup does not stop the rest, and every
     * reference is cleared so the next show builds a fresh popup.
     */
    fun dismissAllPopups() {
        runCatching { modePopup?.dismiss() }
        runCatching { tipPopup?.dismiss() }
        runCatching { statePopup?.dismiss() }
        runCatching { taskCountPopup?.dismiss() }
        runCatching { menuPopup?.dismiss() }
        runCatching { riskPopup?.dismiss() }
        modePopup = null
        tipPopup = null
        statePopup = null
        taskCountPopup = null
        menuPopup = null
        riskPopup = null
    }

    /**
     * Tapping again while the popup shows closes it. isFocusMode chooses between the focus labels
     * and the device list, and the preselected row comes from focusMode or selectedDeviceIndex.
     */
    fun showCameraModePopup(btnMode: TextView, isFocusMode: Boolean) {
        if (!isOnDetailPage()) {
            return
        }
        val popup = modePopup
        if (popup != null && popup.isShowing) {
            popup.dismiss()
            return
        }
        val index = if (isFocusMode) {
            focusMode
        } else {
            selectedDeviceIndex
        }
        val gson = Gson()
        val values = if (isFocusMode) {
            focusOptionResIds
        } else {
            ArrayList(deviceTypes.map { it.nameResId })
        }
        modePopup = ModePopup(
            requireContext(),
            values,
            index
        ).apply {
            setOnItemSelected { position ->
                val entity = viewModel.scheduleLiveData.value ?: return@setOnItemSelected
                // Focus choice is written into the plan JSON, shown on the button and saved.
                if (isFocusMode) {
                    val planParam = gson.fromJson(
                        entity.params,
                        PlanParam::class.java
                    )
                    planParam.focusMode = position
                    entity.params = gson.toJson(planParam)
                    btnMode.text =
                        ResourceHelper.getString(requireContext(), focusOptionResIds[position])
                    viewModel.updateSchedule(entity)
                } else {
                    val newDeviceType = deviceTypes[position]
                    val newDeviceId = newDeviceType.deviceId
                    // When the validate button is visible, a device with a different mergerId
                    // needs confirmation and clears all tasks; a device with the same mergerId
                    // changes nothing on this branch.
                    if (binding.tvValidate.isVisible) {
                        //提示需要同步，是否进行更新
                        if (newDeviceType.mergerId != DeviceType.getType(entity.device_id, entity.hardware_version).mergerId) {
                            requireActivity().showConfirmTip(
                                childFragmentManager,
                                StringResourceIds.camera_general_105,
                                StringResourceIds.action_39,
                                ColorRes.dl_color_error
                            ) { _ ->
                                AnalyticsTracker.INSTANCE.logScheduleDeviceChanged(
                                    entity.schedule_id, entity.device_id.toString(), newDeviceId.toString()
                                )
                                btnMode.text = ResourceHelper.getString(
                                    requireContext(),
                                    deviceTypes[position].nameResId
                                )
                                // The new device id and hardware version are applied inside
                                // clearTasksForScheduleChange, after the tasks are cleared and
                                // before the schedule is saved.
                                clearTasksForScheduleChange(entity) {
                                    device_id = newDeviceId
                                    hardware_version = newDeviceType.hardwareVersion
                                }
                            }
                        }
                    } else {
                        // With the validate button hidden, the device is switched and saved at
                        // once, with tasks kept.
                        AnalyticsTracker.INSTANCE.logScheduleDeviceChanged(
                            entity.schedule_id, entity.device_id.toString(), newDeviceId.toString()
                        )
                        entity.device_id = newDeviceId
                        entity.hardware_version = newDeviceType.hardwareVersion
                        btnMode.text = ResourceHelper.getString(
                            requireContext(),
                            deviceTypes[position].nameResId
                        )
                        viewModel.updateSchedule(entity)
                    }
                }
            }
        }
        if (isOnDetailPage()) {
            // Offset by 16 px across and 8 dp down, rounded to pixels; at density 2.75 that is 22
            // px.
            modePopup?.showAsDropDown(
                btnMode,
                16, (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
        }
    }

    /**
     * Codes 0 and 2 open the task dialog in that mode, and the mode is also passed as the task's
     * createFrom on save. Other codes only close the menu.
     */
    private fun onToolMenuAction(code: Int) {
        if (code == 0 || code == 2) {
            viewModel.scheduleLiveData.value?.let {
                SheduleDetailDialog.newInstance()
                    .setMode(code)
                    .setSchedule(it)
                    .setOnSaveListener { task, id ->
                        saveTaskParam(task, code, id)
                    }.showDialog(childFragmentManager)
                binding.ivAdd.isSelected = false
            }
        }
        menuPopup?.dismiss()
        menuPopup?.setOnDismissListener {
            binding.ivAdd.isSelected = false
        }
    }

    /**
     * Builds the task with the params as JSON and this screen's schedule id, adds it to the
     * timeline right away, then asks the view model to refresh task info for the schedule.
     */
    fun saveTaskParam(taskParam: TaskParam, type: Int, id: String, state: Int = 0) {
        val param = Gson().toJson(taskParam)
        val scheduleTask =
            ShootingTask(id, param, scheduleId, state, 0, createFrom = type)
        binding.rlytTimeAxis.addTask(scheduleTask, taskParam)
        viewModel.refreshTaskInfo(scheduleId)
    }

    /**
     * Prefers the live task list and falls back to the loaded detail, giving 0 when neither is
     * there.
     */
    fun getTaskCount(): Int {
        viewModel.getTaskList().value?.let {
            return it.size
        }
        return viewModel.getScheduleDetail().value?.tasks?.size ?: 0
    }

    /**
     * Only syncState 0 schedules are recomputed; the state comes from now in seconds, the stored
     * end time and the night end from computeScheduleEndSeconds.
     */
    fun updateScheduleState(entity: ShootingSchedule) {
        if (entity.syncState != 0) {
            return
        }
        val now = System.currentTimeMillis() / 1000
        val endTime = entity.end_time
        entity.state = ScheduleStateCalculator.calculate(now, endTime, computeScheduleEndSeconds(entity))
    }

    /**
     * Runs off the main thread. A failed or empty lookup, or a schedule without tasks, returns
     * true. Each parsable task is resolved; the first Failure returns false before anything is
     * written, Skipped and unparsable tasks are left alone, and changed params are written in one
     * batch with updated_time set to now in seconds.
     */
    suspend fun queryScheduleTask(valueEntity: ShootingSchedule): Boolean {
        val db = runCatching {
            AppDataDB.getInstance().getScheduleDao().queryScheduleByKeyword(valueEntity.schedule_id)
        }.getOrNull() ?: return true
        if (db.tasks.isEmpty()) {
            return true
        }

        val parsedParam = parseParams(valueEntity.params)
        val gson = Gson()
        val now = System.currentTimeMillis() / 1000
        val updatedTasks = ArrayList<ShootingTask>()
        for (task in db.tasks) {
            val taskParam = runCatching {
                gson.fromJson(task.params, TaskParam::class.java)
            }.getOrNull() ?: continue
            // The comet time falls back from the task start to the schedule start to the schedule
            // date, as cometStartTime shows.
            when (
                val result = TaskResolver.resolve(
                    taskParam,
                    cometStartTime(taskParam, valueEntity),
                    parsedParam,
                    cometProvider
                )
            ) {
                is SchedulePlanResult.Skipped -> Unit
                is SchedulePlanResult.Success -> {
                    // Only tasks whose resolved params differ by equality from the stored ones are
                    // queued for update.
                    if (result.taskParam != taskParam) {
                        updatedTasks.add(task.copy(params = gson.toJson(result.taskParam), updated_time = now))
                    }
                }

                is SchedulePlanResult.Failure -> {
                    return false
                }
            }
        }

        if (updatedTasks.isNotEmpty()) {
            AppDataDB.getInstance().getScheduleDao().updateTasks(updatedTasks)
        }
        return true
    }

    /**
     * Returns timeWindow.isOutsideDaylight for the task span; updateTaskLists treats true as a
     * risk.
     */
    fun isTaskInRange(taskParam: TaskParam): Boolean = timeWindow.isOutsideDaylight(taskParam.startTime, taskParam.endTime)

    /**
     * The first positive value wins: task start, then schedule start, then scheduleTime. With task
     * start 0, schedule start 0 and scheduleTime 5000, the result is 5000.
     */
    fun cometStartTime(taskParam: TaskParam, entity: ShootingSchedule): Long {
        return if (taskParam.startTime > 0) taskParam.startTime else if (entity.start_time > 0) entity.start_time else entity.scheduleTime
    }

    /**
     * Disabled controls are dimmed to 40% opacity as well as turned off.
     */
    fun setEditEnabled(enable: Boolean) {
        binding.tvDate.isEnabled = enable
        binding.tvDate.alpha = if (enable) 1.0f else 0.4f
        binding.tvMode.alpha = if (enable) 1.0f else 0.4f
        binding.tvDate.isEnabled = enable
        binding.tvMode.isEnabled = enable
    }

    /**
     * A disabled button is pushed one screen width to the right, which moves it off screen without
     * changing its visibility.
     */
    fun setValidateEnabled(enable: Boolean) {
        binding.tvValidate.isEnabled = enable
        binding.tvValidate.setBackgroundResource(
            if (enable) DrawableIds.shape_radius_rounded_primary else DrawableIds.shape_radius_rounded_primary6_disable
        )
        binding.tvValidate.translationX = if (enable) 0.0f else resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * Local schedules (syncState 0) stay editable and get their state recomputed; any other sync
     * state locks date and device.
     */
    fun updateUi(it: ShootingSchedule) {
        AppLog.debug(TAG, "updateUi schedule:$it")
        if (it.syncState == 0) {
            setEditEnabled(enable = true)
            updateScheduleState(it)
        } else {
            setEditEnabled(enable = false)
        }

        binding.tvEdit.isVisible =
            EditPolicy.canEdit(it.syncState, it.state)

        binding.tvName.text = it.schedule_name

        binding.ivLock.isVisible = it.lock == 1

        // Label text and color both come from the SchedulePlanState entry for the state key.
        binding.tvState.text =
            ResourceHelper.getString(requireContext(), SchedulePlanState.findByKey(it.state).value)
        binding.tvState.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                SchedulePlanState.findByKey(it.state).color
            )
        )
        binding.tvValidate.isVisible = ValidateRule.canShowValidate(
            it.state,
            getTaskCount()
        )
        binding.ivAdd.isVisible = it.state < SchedulePlanState.STATE_COMPLETED.key
        // The validate button is enabled only in PENDING_SYNC; in other shown states it is
        // disabled and moved off screen.
        setValidateEnabled(it.state == SchedulePlanState.STATE_PENDING_SYNC.key)
        // With empty params, region, focus mode, timeline, device label and date are all left as
        // they were.
        if (it.params.isNotEmpty()) {
            val paramEntity = parseParams(it.params)
            // A missing city shows the template_5 placeholder.
            binding.tvRegion.text = if (paramEntity.cityName.isNullOrEmpty()) ResourceHelper.getString(
                requireContext(),
                StringResourceIds.template_5
            ) else paramEntity.cityName
            focusMode = paramEntity.focusMode

            // The timeline is rebuilt only when the formatted schedule date differs from what
            // tvDate already shows. tvDate is written at the end of the params block, so repeat
            // updates for the same day skip this costly sun calculation.
            if (DateUtils.formatDate(java.util.Date(it.scheduleTime * 1000)) != binding.tvDate.text.toString()) {
                // If either sun calculation returns null, updateUi returns here, skipping the
                // device label, the date and the params text. tvDate is then not updated, so the
                // next call tries again.
                val todaySun = TimeUtils.calculateSunRiseSet(it.scheduleTime * 1000, paramEntity.longitude, paramEntity.latitude) ?: return
                val nextDaySun = TimeUtils.calculateSunRiseSet(DateUtils.addDays(it.scheduleTime, 1) * 1000, paramEntity.longitude, paramEntity.latitude) ?: return
                // Status 3 on both days is treated as polar: the polar label replaces the timeline
                // and adding tasks is turned off.
                val inPolar = todaySun.status == 3 && nextDaySun.status == 3
                binding.tvPolarDay.isVisible = inPolar
                binding.rlytTimeAxis.isVisible = !inPolar
                binding.ivAdd.isEnabled = !inPolar
                binding.ivAdd.alpha = if (inPolar) 0.4f else 1f
                if (!binding.tvPolarDay.isVisible) {
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = it.scheduleTime * 1000
                    }
                    // The display window begins at the point applyDisplayStart sets from the
                    // schedule day's sun times, stored in seconds.
                    todaySun.applyDisplayStart(calendar)
                    displayStart = calendar.timeInMillis / 1000

                    // 增加一天
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    // After the calendar moves one day ahead, the window ends at the point
                    // applyDisplayEnd sets from the next day's sun times.
                    nextDaySun.applyDisplayEnd(calendar)
                    displayEnd = calendar.timeInMillis / 1000
                    timeAxisList.clear()
                    // The axis covers the calculated window for the current task ranges, which can
                    // be wider than displayStart..displayEnd. Taps are still limited to
                    // displayStart..displayEnd (see the time-axis listener in initData).
                    timeWindow = DisplayWindowCalculator.calculate(displayStart, displayEnd, timeRanges)
                    // Ticks cover the widened timeWindow, while buildTimeAxis also receives the
                    // narrower display range through the fields.
                    timeAxisList.addAll(buildTimeAxis(timeWindow.startTime, timeWindow.endTime))
                    showMosaicGuideAt(todaySun.status, nextDaySun.status)
                }
            }
            // The device label is refreshed only for a positive device id. An unknown device makes
            // indexOf return -1, which falls back to index 1.
            if (it.device_id > 0) {
                selectedDeviceIndex = deviceTypes.indexOf(
                    DeviceType.getType(
                        it.device_id,
                        it.hardware_version
                    )
                )
                if (selectedDeviceIndex < 0) {
                    selectedDeviceIndex = 1
                }
                if (selectedDeviceIndex >= deviceTypes.size) {
                    selectedDeviceIndex = 1
                }
                binding.tvMode.text =
                    ResourceHelper.getString(
                        requireContext(),
                        deviceTypes[selectedDeviceIndex].nameResId
                    )
            }
            binding.tvDate.text = DateUtils.formatDate(java.util.Date(it.scheduleTime * 1000))
        }
        // The params text is rebuilt even when params are empty; parseParams then yields default
        // params and buildParamsText returns an empty string.
        binding.tvParamsValue.text = buildParamsText(parseParams(it.params))
        if (DeviceType.getType(
                it.device_id,
                it.hardware_version
            ).isSupportScheduleParams()
        ) {
            binding.line1.visibility = View.VISIBLE
            binding.tvParams.isVisible = true
            binding.tvParamsValue.isVisible = true
        } else {
            // INVISIBLE keeps the divider's space in the layout, while the params label and value
            // use GONE through isVisible.
            binding.line1.visibility = View.INVISIBLE
            binding.tvParams.isVisible = false
            binding.tvParamsValue.isVisible = false
        }
    }

    /**
     * Blank input gives a PlanParam with zero coordinates and an empty city. JSON that Gson turns
     * into null throws on the assertion.
     */
    fun parseParams(json: String?): PlanParam {
        if (json.isNullOrBlank()) {
            return PlanParam(0, 0.0, 0.0, "", 0)
        }
        return Gson().fromJson(json, PlanParam::class.java)!!
    }

    /**
     * Both options give "focus, skip", one gives its own label, and neither gives an empty string.
     */
    fun buildParamsText(param: PlanParam): String {
        val focus = getString(StringResourceIds.camera_astro_492)
        val skip = getString(StringResourceIds.camera_astro_494)
        if (param.isFocusMode() && param.isJumpCalibration()) {
            return "$focus, $skip"
        }
        if (param.isFocusMode()) {
            return focus
        }
        if (param.isJumpCalibration()) {
            return skip
        }
        return ""
    }

    /**
     * Dismiss callback of the shoot control dialog; without a loaded schedule nothing is written.
     * Both flags go into the plan JSON, the label is redrawn and the schedule is saved.
     */
    fun applyShootControlResult(fixedFocus: Boolean, skipCalibration: Boolean) {
        viewModel.scheduleLiveData.value?.let { entity ->
            val planParam = parseParams(entity.params)
            planParam.focusMode(fixedFocus)
            planParam.jumpCalibration(skipCalibration)
            entity.params = Gson().toJson(planParam)
            AppLog.info(TAG, "applyShootControlResult fixedFocus:$fixedFocus skipCalibration:$skipCalibration")
            binding.tvParamsValue.text = buildParamsText(planParam)
            viewModel.updateSchedule(entity)
        }
    }

    /**
     * Ends the validate timer along with the HUD, so the timeout tip cannot follow a result that
     * already arrived.
     */
    fun hideDialog() {
        timeoutDisposable?.dispose()
        hudDialog.dismiss()
    }

    /**
     * Tapping the add button while the menu shows closes it. The menu opens above the button: its
     * Y offset is minus the button height, 24 dp and the menu height, so a 120 px button, density
     * 3 (72 px) and a 300 px menu give -492.
     */
    fun showShootControlPopup() {
        ScreenUtils.getScreenWidth(requireContext())
        if (isOnDetailPage()) {
            ScreenUtils.getScreenWidth(requireContext())
            if (menuPopup?.isShowing == true) {
                menuPopup?.dismiss()
                binding.ivAdd.isSelected = false
                return
            }
            binding.ivAdd.isSelected = true
            menuPopup = ModeSelectPopup(requireContext()).apply {
                setOnModeSelected {
                    onToolMenuAction(it)
                }
            }
            // 显示mask
            binding.viewMask.isVisible = true
            menuPopup?.let { popup ->
                popup.contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                val tvWidth = popup.contentView.measuredWidth
                val ivHeight = binding.ivAdd.height

                val displayMetrics = BaseApp.appContext
                    .resources.displayMetrics
                val marginDp = 24 * displayMetrics.density
                val marginPx = (marginDp + 0.5f).toInt()

                val offetY = -ivHeight - marginPx - popup.contentView.measuredHeight
                if (isOnDetailPage()) {
                    popup.showAsDropDown(
                        binding.ivAdd,
                        -tvWidth,
                        offetY,
                        Gravity.END
                    )
                    // Closing the menu clicks the mask, which deselects the add button and hides
                    // the mask.
                    popup.setOnDismissListener {
                        triggerMaskClick()
                    }

                }
            }
        }
    }

    private fun triggerMaskClick() {
        binding.viewMask.performClick()
    }

    /**
     * Reports the delete with the live task count, or 0 when the list has not loaded.
     */
    fun reportDelete(entity: ShootingSchedule) {
        val taskCount = viewModel.getTaskList().value?.size
        AnalyticsTracker.INSTANCE.logSchedulePlanDeleted(
            entity,
            taskCount ?: 0
        )
    }

    /**
     * Logs the span derived from the tasks, not just the stored start/end, together with the
     * result label, task count and optional reason.
     */
    fun reportResult(schedule: ShootingSchedule, result: String, failureReason: String? = null) {
        val tasks = viewModel.getTaskList().value ?: viewModel.getScheduleDetail().value?.tasks ?: emptyList()
        val timeRange = ScheduleTimeCalculator.calculate(schedule.start_time, schedule.end_time, tasks)
        AnalyticsTracker.INSTANCE.logScheduleSyncResult(
            schedule.schedule_id,
            timeRange.startTime,
            timeRange.endTime,
            result,
            tasks.size,
            failureReason
        )
    }

    /**
     * Picking the same date does nothing. Without tasks the new date is saved with a recomputed
     * state; with tasks the user must confirm, and then every task is cleared before the date
     * changes.
     */
    private fun onDateChanged(selectedDate: Long) {
        val plan = viewModel.scheduleLiveData.value ?: return
        val hasTasks = getTaskCount() > 0
        if (plan.scheduleTime == selectedDate) {
            return
        }
        if (!hasTasks) {
            AnalyticsTracker.INSTANCE.logScheduleDateChanged(
                plan.schedule_id,
                plan.scheduleTime,
                selectedDate
            )
            plan.scheduleTime = selectedDate
            updateScheduleState(plan)
            viewModel.updateSchedule(plan)
        } else {
            requireActivity().showConfirmTip(
                childFragmentManager,
                StringResourceIds.camera_general_104,
                StringResourceIds.action_39,
                ColorRes.dl_color_error
            ) { _ ->
                AnalyticsTracker.INSTANCE.logScheduleDateChanged(
                    plan.schedule_id,
                    plan.scheduleTime,
                    selectedDate
                )
                clearTasksForScheduleChange(plan) {
                    scheduleTime = selectedDate
                }
            }
        }
    }

    /**
     * Popups are dismissed first because they belong to this screen and would remain after the
     * pop.
     */
    fun navigateBack() {
        dismissAllPopups()
        findNavController().popBackStack()
    }

    /**
     * The failure popup is dismissed after navigating, since navigation alone does not close it.
     */
    private fun navigateToTaskEdit(task: ScheduleWithTask) {
        val action = ScheduleDetailFragmentDirections.scheduleDetailAction(task.schedule.schedule_id)
        findNavController().navigate(action)
        taskCountPopup?.dismiss()
    }

    /**
     * Editing replaces the task: on save the old task is removed from the timeline and the edited
     * one is added with the id from the dialog and the same createFrom.
     */
    fun openTaskEditor(task: ShootingTask, taskParam: TaskParam) {
        viewModel.scheduleLiveData.value?.let { entity ->
            SheduleDetailDialog.newInstance()
                .setSchedule(entity)
                .setTaskId(task.schedule_task_id)
                .setMode(task.createFrom)
                .setSupportsMosaic(taskParam.isMosaicMode)
                .setOnSaveListener { updatedTask, id ->
                    binding.rlytTimeAxis.removeTask(task.schedule_task_id)
                    saveTaskParam(updatedTask, task.createFrom, id)
                }
                .setTaskParam(taskParam)
                .showDialog(childFragmentManager)
        }
    }

    /**
     * Confirming the prompt opens the device screen so a device can be connected.
     */
    fun showLoginPrompt() {
        requireActivity().showStyledConfirmTip(
            childFragmentManager,
            ResourceHelper.getString(requireContext(), StringResourceIds.camera_astro_103),
            StringResourceIds.home_2,
            StringResourceIds.action_7,
            ColorRes.dl_color_primary,
            true
        ) { _ ->
            findNavController().navigate(ResourceIds.action_scheduleDetailFragment_to_deviceFragment)
        }
    }

    /**
     * The flag goes to the previous back stack entry's SavedStateHandle, so the screen below reads
     * it when it comes back; actions that ActionPolicy rejects set nothing.
     */
    fun updateNavResult(action: ScheduleAction) {
        if (ActionPolicy.shouldResetScheduleList(action)) {
            findNavController().previousBackStackEntry
                ?.savedStateHandle
                ?.set("schedule_reset_list_to_all_schedules", true)
        }
    }

    fun setTimeRanges(taskParams: List<TaskParam>) {
        timeRanges = taskParams.map { TimeRange(it.startTime, it.endTime) }
    }

    /**
     * The same taskValidMap instance is handed over each time, so later changes to the map reach
     * the timeline without another call.
     */
    fun bindTimelineTasks(tasks: List<ShootingTask>) {
        binding.rlytTimeAxis.updateTasks(tasks)
        binding.rlytTimeAxis.setTaskValidMap(taskValidMap)
    }

    /**
     * Rebuilds taskValidMap, where true means a task is a risk (it overlaps another or reaches
     * outside the night, before sunset or after sunrise) and is still active. The map is cleared first so no stale flag
     * survives. Without a schedule, tasks or plan params it stays empty and the timeline is still
     * bound.
     */
    fun updateTaskLists(
        schedule: ShootingSchedule?,
        tasks: List<ShootingTask>?,
        taskParams: List<TaskParam>? = null,
    ) {
        taskValidMap.clear()
        if (schedule == null || tasks.isNullOrEmpty()) {
            tasks?.let(::bindTimelineTasks)
            return
        }
        if (schedule.params.isBlank()) {
            bindTimelineTasks(tasks)
            return
        }

        // Supplied params are used as given; otherwise each task is parsed and tasks that fail are
        // dropped.
        val taskParamList = taskParams ?: tasks.mapNotNull { task ->
            runCatching { Gson().fromJson(task.params, TaskParam::class.java) }.getOrNull()
        }
        if (taskParamList.isEmpty()) {
            bindTimelineTasks(tasks)
            return
        }

        val now = System.currentTimeMillis() / 1000
        val overlapResult = TaskOverlapCalculator.calculate(tasks, taskParamList, parseParams(schedule.params))
        taskValidMap.putAll(overlapResult.mapValues { (taskId, hasOverlap) ->
            val index = tasks.indexOfFirst { it.schedule_task_id == taskId }
            val taskParam = taskParamList.getOrNull(index)
            val isRisk = hasOverlap || (taskParam != null && isTaskInRange(taskParam))
            // A flag is true only when params were found, ValidateRule says the task is still
            // active for this state and moment, and the task is a risk.
            taskParam != null && ValidateRule.isTaskActive(schedule.state, now, taskParam.endTime) && isRisk
        })
        bindTimelineTasks(tasks)
    }

    /**
     * setTasks receives the params as well as the tasks, then the map is bound and the view model
     * refreshes task info.
     */
    fun refreshTimeline(tasks: List<ShootingTask>, taskParams: List<TaskParam>) {
        binding.rlytTimeAxis.setTasks(tasks, taskParams)
        binding.rlytTimeAxis.setTaskValidMap(taskValidMap)
        viewModel.refreshTaskInfo(scheduleId)
    }

    /**
     * Turns a tap on the timeline (epoch seconds) into a proposed task window and opens the task
     * dialog with it. The window starts at the tap and lasts one hour, capped at displayEnd, and
     * is then fitted around the existing tasks. Pair(-1, -1) means there is no room, and no
     * dialog opens.
     */
    fun onTimelineTouch(clickTime: Long) {
        val invalidTime: Long = -1L
        val calendar = Calendar.getInstance()
        val clickMillis = clickTime * 1000
        calendar.timeInMillis = clickMillis
        // The default window is one hour from the tap; a tap at 21:30 with displayEnd at 22:00 is
        // capped to 21:30-22:00.
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        var endTime = calendar.timeInMillis / 1000
        if (endTime > displayEnd) endTime = displayEnd
        var timeRange = Pair(clickTime, endTime)

        DateUtils.formatDateTime(clickMillis)
        // Each task is then checked in start order, and a later task can overwrite the range set
        // by an earlier one.
        viewModel.getTaskList().value?.let {
            val taskParamList =
                it.map { task -> Gson().fromJson(task.params, TaskParam::class.java) }
                    .sortedBy { param -> param.startTime }
            if (taskParamList.isNotEmpty()) {
                // True when the tap lies before the first task's start or after the last task's
                // end.
                val isOutRangeTask = !(taskParamList.first().startTime <= clickTime
                        && taskParamList.last().endTime >= clickTime)
                for (index in taskParamList.indices) {
                    val taskParam = taskParamList[index]
                    if (isOutRangeTask) {
                        // The tap precedes this task and the one-hour window runs into it: under
                        // 20 minutes of room means no range, otherwise the range ends at the task
                        // start. Tap 20:00, task at 20:40, default end 21:00 gives 20:00-20:40.
                        if (clickTime < taskParam.startTime) {
                            if (endTime > taskParam.startTime) {
                                if (minutesBetween(
                                        clickTime,
                                        taskParam.startTime
                                    ) < 20
                                ) {
                                    // 任务冲突，且不足20分钟
                                    timeRange = Pair(invalidTime, invalidTime)
                                } else {
                                    timeRange = Pair(
                                        clickTime,
                                        resolveMinuteShift(taskParam.startTime, 0)
                                    )
                                }
                            }
                        } else if (clickTime > taskParam.endTime) {
                            // After a task, the range keeps the tap as start unless it is within
                            // 10 minutes of the task end and the default window already reached
                            // displayEnd; then the start moves 10 minutes later. Task end 23:00,
                            // tap 23:05, displayEnd 23:30 gives 23:15-23:30.
                            if (minutesBetween(
                                    clickTime,
                                    taskParam.endTime
                                ) < 10
                            ) {
                                if (endTime < displayEnd) {
                                    timeRange = Pair(
                                        resolveMinuteShift(clickTime, 0),
                                        endTime
                                    )
                                } else {
                                    timeRange = Pair(
                                        resolveMinuteShift(clickTime, 10),
                                        displayEnd
                                    )
                                }
                            } else {
                                if (endTime < displayEnd) {
                                    timeRange = Pair(
                                        resolveMinuteShift(clickTime, 0),
                                        endTime
                                    )
                                } else {
                                    timeRange = Pair(
                                        resolveMinuteShift(clickTime, 0),
                                        displayEnd
                                    )
                                }
                            }
                        }
                    } else {
                        // Inside the task span, a tap in a gap between two tasks is checked; gaps
                        // under 30 minutes yield no range.
                        if (clickTime > taskParam.endTime) {
                            if (clickTime < taskParamList[index + 1].startTime) {
                                if (minutesBetween(
                                        taskParam.endTime,
                                        taskParamList[index + 1].startTime
                                    ) < 30
                                ) {
                                    // 任务间隔小于30分钟，不产生新任务
                                    timeRange = Pair(invalidTime, invalidTime)
                                    continue
                                } else {
                                    // 两个任务中间选取
                                    val newStartTime = if (minutesBetween(clickTime, taskParam.endTime) < 10) {
                                        // A tap within 10 minutes of the previous task's end
                                        // starts 10 minutes after that end.
                                        resolveMinuteShift(taskParam.endTime, 10)
                                    } else {
                                        clickTime
                                    }
                                    // The end is kept at least 10 minutes before the next task.
                                    // Tasks 20:00-21:00 and 22:00-23:00 with a tap at 21:05 give a
                                    // start of 21:10 and an end of 21:50.
                                    if (endTime > taskParamList[index + 1].startTime) {
                                        endTime =
                                            resolveMinuteShift(taskParamList[index + 1].startTime, -10)
                                    } else if (minutesBetween(
                                            endTime,
                                            taskParamList[index + 1].startTime
                                        ) < 10
                                    ) {
                                        // 跟后一个任务间隔小于10分钟，前移
                                        endTime =
                                            resolveMinuteShift(taskParamList[index + 1].startTime, -10)
                                    }
                                    timeRange = Pair(newStartTime, endTime)
                                    continue
                                }
                            }
                        }
                        // A tap inside an existing task yields no range.
                        if (clickTime > taskParam.startTime && clickTime < taskParam.endTime) {
                            timeRange = Pair(invalidTime, invalidTime)
                        }
                    }
                }
            }
        }
        // The dialog opens unless both ends are -1.
        if (timeRange.first != -1L || timeRange.second != -1L) {
            //触发创建
            viewModel.scheduleLiveData.value?.let {
                DateUtils.formatDateTime(timeRange.first * 1000)
                DateUtils.formatDateTime(timeRange.second * 1000)
                SheduleDetailDialog.newInstance()
                    .setTimeRange(timeRange)
                    .setSchedule(it)
                    .setOnSaveListener { taskParam, taskId ->
                        onScheduleTimeConfirmTask(taskParam, taskId)
                    }
                    .showDialog(childFragmentManager)
            }
        }
    }

    /**
     * Converts seconds to a calendar, adds the minute shift and returns seconds; a shift of 0
     * returns the input. Input 3600 with -10 gives 3000.
     */
    fun resolveMinuteShift(touchTime: Long, minValue: Int): Long {
        val shifted = Calendar.getInstance().apply {
            timeInMillis = touchTime * 1000
            if (minValue != 0) {
                add(Calendar.MINUTE, minValue)
            }
        }
        return shifted.timeInMillis / 1000
    }

    /**
     * Tasks created from a timeline tap are saved with createFrom 0.
     */
    private fun onScheduleTimeConfirmTask(
        taskParam: TaskParam,
        taskId: String,
    ) {
        saveTaskParam(taskParam, 0, taskId)
    }

    /**
     * Unsigned distance in minutes, so callers get the same value whichever argument comes first;
     * both epoch-second values are cut to whole minutes before subtracting, so a span across
     * midnight is not measured as minutes of the day.
     */
    fun minutesBetween(touchTime: Long, taskTime: Long): Int {
        return kotlin.math.abs(touchTime / 60 - taskTime / 60).toInt()
    }

    /**
     * On a multi-OTA product with a busy device, only a message dialog is shown, and only if one
     * is not already showing. Otherwise the upgrade screen opens with Wi-Fi credentials chosen in
     * order: product default password and stored or current SSID, then the stored password, then
     * the device info, whose wifiConnectedMode 0 uses the device's own name and password and any
     * other mode uses the station network.
     */
    fun checkFirmwareAndNavigate() {
        val app = App.instance
        if (UpgradeRouter.isMultiOtaCode(App.appViewModel().productType().value ?: 0) && UpgradeRouter.isDeviceBusy()) {
            val tag = CommonDialog::class.java.canonicalName
            val dialog = childFragmentManager.findFragmentByTag(tag)
            //弹窗已显示？
            if (dialog is CommonDialog) {
                return
            }
            createMessageButtonDialog(
                ResourceHelper.getString(
                    requireContext(),
                    StringResourceIds.settings_firmware_73
                ),
                ResourceHelper.getString(
                    requireContext(),
                    StringResourceIds.action_5
                )
            ).show(childFragmentManager, tag)
            return
        }
        // Without a firmware version value there is nothing to pass on, so no navigation happens.
        val fwVersion = App.appViewModel().fwVersion().value ?: return
        var mPwd = fwVersion.getDefaultSsidPwd(App.appViewModel().productType().value ?: 1)
        var mSsid = App.appViewModel().deviceSsid().value
            ?: WlanUtils.getCurrentSsid(requireContext())
        App.appViewModel().deviceSsidPwd().value?.let {
            mPwd = it
        }
        val entity = App.appViewModel().deviceInfo().value
        if (entity != null) {
            if (entity.wifiConnectedMode == 0) {
                mSsid = entity.deviceName
                mPwd = entity.devicePwd
            } else {
                mSsid = entity.staWifiName
                mPwd = entity.staWifiPwd
            }
        }
        val bundle = Bundle().apply {
            putString("ssid", mSsid)
            putString("psd", mPwd)
            putParcelable("fwVersion", fwVersion)
            putBoolean(BundleKeys.NEED_CONNECT_DEVICE_WIFI, false)
        }
        findNavController().navigate(
            UpgradeRouter.getOtaNavigationId(
                App.appViewModel().productType().value ?: 1
            ),
            bundle,
            navOptions { launchSingleTop = true }
        )
    }

    /**
     * Returns false, letting validation go on, when neither fixed focus nor skip calibration is
     * set or the protocol supports schedule control. Otherwise it returns true and offers a dialog
     * whose left button validates anyway and whose right button opens the firmware flow.
     */
    fun checkFirmwareCompatibility(currentEntity: ShootingSchedule): Boolean {
        val protocolVersion = App.instance.protocolVersionLive.value
        val scheduleParam = parseParams(currentEntity.params)
        if ((!scheduleParam.isFocusMode() && !scheduleParam.isJumpCalibration()) ||
            (protocolVersion != null && protocolVersion.isSupportScheduleControl())
        ) {
            return false
        }
        val tag = "showScheduleControlFirmwareCompatibilityDialog"
        val dialog = childFragmentManager.findFragmentByTag(tag)
        //弹窗已显示？
        if (dialog !is CommonDialog) {
            // The tag lookup keeps a second copy of this dialog from stacking on an open one.
            createTwoButtonDialog(
                title = getString(StringResourceIds.camera_astro_496),
                leftContent = getString(StringResourceIds.camera_astro_497),
                leftOnClick = {
                    it.dismiss()
                    requestValidate(scheduleId)
                },
                rightContent = getString(StringResourceIds.camera_astro_498),
                rightOnClick = {
                    it.dismiss()
                    checkFirmwareAndNavigate()
                },
            ).show(childFragmentManager, tag)
        }
        return true
    }

    /**
     * Order matters: the screen and view model tasks are cleared, the span is zeroed, the change
     * is applied, and only then is the state recomputed and saved, so the new state sees the new
     * date or device without tasks.
     */
    fun clearTasksForScheduleChange(schedule: ShootingSchedule, applyScheduleChange: ShootingSchedule.() -> Unit) {
        clearAllTasks()
        viewModel.clearTasks(schedule.schedule_id)
        schedule.start_time = 0L
        schedule.end_time = 0L
        schedule.applyScheduleChange()
        updateScheduleState(schedule)
        viewModel.updateSchedule(schedule)
    }

    /**
     * Resets the timeline, the time labels, the count text, the ranges and the risk map in one
     * step so no old task data is left on screen.
     */
    fun clearAllTasks() {
        binding.rlytTimeAxis.clear()
        binding.tvTime.isVisible = false
        binding.tvTimeLine.isVisible = binding.tvTime.isVisible
        binding.tvWeek.isVisible = false
        binding.tvRegionLine.isVisible = binding.tvWeek.isVisible
        binding.tvTaskCount.text = "-"
        timeRanges = emptyList()
        taskValidMap.clear()
    }

    /**
     * Changes the alpha of the whole activity window; showTaskTip dims it to 0.5 while its tip is
     * open.
     */
    private fun setWindowAlpha(alpha: Float) {
        val attributes = requireActivity().window.attributes
        attributes.alpha = alpha
        requireActivity().window.attributes = attributes
    }

    /**
     * Risky tasks stop validation with a tip, then the firmware check may stop it with its own
     * dialog, and only then does the sync and validate step run.
     */
    fun checkAndValidate(schedule: ShootingSchedule) {
        if (hasRiskTask()) {
            requireActivity().showTip(childFragmentManager, StringResourceIds.camera_astro_486)
            return
        }
        if (checkFirmwareCompatibility(schedule)) {
            return
        }
        syncCometThenValidate(schedule)
    }

    fun hasRiskTask(): Boolean {
        return taskValidMap.values.any { it }
    }

    /**
     * Runs in the fragment's lifecycleScope, not the view's. A false result from
     * ScheduleActionCoroutine shows a toast and sends no request.
     */
    fun syncCometThenValidate(schedule: ShootingSchedule) {
        lifecycleScope.launch {
            val synced = withContext(Dispatchers.IO) {
                ScheduleActionCoroutine(this@ScheduleDetailFragment, schedule).run()
            }
            if (!synced) {
                requireActivity().showToast(StringResourceIds.camera_astro_488)
                return@launch
            }
            requestValidate(scheduleId)
        }
    }

    /**
     * The timer starts before the request so a reply that never comes still closes the HUD after
     * ten seconds.
     */
    fun requestValidate(scheduleId: String) {
        startValidateTimeout()
        hudDialog.showLoading(childFragmentManager, "")
        viewModel.sendSyncRequest(scheduleId)
    }

    /**
     * Emits once after ten seconds on the main thread. onSubscribe swaps in the new subscription
     * and disposes the old one, and onComplete closes the HUD and shows the timeout tip.
     */
    fun startValidateTimeout() {
        val TIMEOUT: Long = 10
        Observable.timer(
            TIMEOUT,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                AppLog.debug(TAG, "startValidateTimeoutTimer onSubscribe")
                this@ScheduleDetailFragment.timeoutDisposable?.dispose()
                this@ScheduleDetailFragment.timeoutDisposable = d
            }

            override fun onNext(aLong: Long) {
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
                AppLog.debug(TAG, "startValidateTimeoutTimer onComplete")
                hudDialog.dismiss()
                //弹窗提示
                requireActivity().showTitledResTip(
                    childFragmentManager,
                    StringResourceIds.camera_general_56,
                    StringResourceIds.camera_general_122
                )
            }
        })
    }

    /**
     * The dialog starts with the current options; its third argument is true only for a
     * pending-sync schedule. Its dismiss callback is applyShootControlResult.
     */
    fun showShootControlDialog() {
        val schedule = viewModel.scheduleLiveData.value ?: return
        val param = parseParams(schedule.params)
        ScheduleShootControlDialog.create(
            param.isFocusMode(),
            param.isJumpCalibration(),
            SchedulePlanState.findByKey(schedule.state) == SchedulePlanState.STATE_PENDING_SYNC
        ).setOnDismissCallback(::applyShootControlResult)
            .showDialog(childFragmentManager)
    }

    /**
     * A new risk tip replaces the old one. The dismiss listener clears riskPopup only if it still
     * holds this popup, so closing an old tip never drops a newer one.
     */
    fun showRiskTip(anchorView: View, riskBounds: RectF) {
        if (!isOnDetailPage()) {
            return
        }
        riskPopup?.dismiss()
        val popup = ScheduleLocationPopup(requireContext())
        popup.setOnDismissListener {
            if (riskPopup === popup) {
                riskPopup = null
            }
        }
        riskPopup = popup
        popup.contentView.findViewById<TextView>(ResourceIds.tv_content)
            .text = getString(StringResourceIds.camera_astro_485)
        popup.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        val popupWidth = popup.contentView.measuredWidth
        val popupHeight = popup.contentView.measuredHeight
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        val verticalOffset = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        // The tip's right edge lines up with the risk area's right edge and sits 8 dp below it,
        // clamped to the screen. Anchor x 0, bounds right 500 and width 300 give x 200.
        val x = (location[0] + riskBounds.right - popupWidth).toInt()
            .coerceIn(0, maxOf(0, screenWidth - popupWidth))
        val y = (location[1] + riskBounds.bottom + verticalOffset).toInt()
            .coerceIn(0, maxOf(0, screenHeight - popupHeight))
        popup.showAtLocation(
            binding.root,
            Gravity.NO_GRAVITY,
            x,
            y
        )
    }

    /**
     * Only one task tip is shown at a time and none while syncing. The window is dimmed until the
     * tip closes; confirming delete removes the task from the timeline and from the view model.
     */
    fun showTaskTip(anchorView: View, taskId: String, targetBounds: RectF) {
        if (isOnDetailPage()) {
            if (tipPopup?.isShowing == true) {
                return
            }
            // 同步状态下不可修改任务
            if (!isSyncing()) {
                setWindowAlpha(0.5f)
                tipPopup = ValidateOverlayPopup(requireContext()).apply {
                    setOnDeleteClick {
                        if (!isAdded) {
                            return@setOnDeleteClick
                        }
                        requireActivity().showConfirmTip(
                            childFragmentManager,
                            StringResourceIds.camera_general_119,
                            StringResourceIds.action_11,
                            ColorRes.dl_color_error
                        ) { _ ->
                            binding.rlytTimeAxis.removeTask(taskId)
                            viewModel.deleteTask(taskId, scheduleId)
                        }
                    }
                }
                tipPopup?.setOnDismissListener {
                    setWindowAlpha(1f)
                }

                tipPopup?.contentView?.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                if (isOnDetailPage()) {
                    showTipAt(anchorView, targetBounds)
                }
            }
        }
    }

    /**
     * Centers the tip under the target, 8 dp below, clamped to the screen. An unmeasured tip falls
     * back to the anchor's width and a 36 dp height. Center 100 with width 300 gives -50, clamped
     * to 0.
     */
    fun showTipAt(anchorView: View, targetBounds: RectF) {
        val popup = tipPopup ?: return
        val contentView = popup.contentView ?: return
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        val popupWidth = contentView.measuredWidth.takeIf { it > 0 } ?: anchorView.width
        val popupHeight = contentView.measuredHeight.takeIf { it > 0 }
            ?: (36 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        val targetCenterX = location[0] + targetBounds.centerX()
        val top = location[1] + targetBounds.bottom
        val verticalOffset = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val x = (targetCenterX - popupWidth / 2f).toInt()
            .coerceIn(0, maxOf(0, screenWidth - popupWidth))
        val y = (top + verticalOffset).toInt().coerceIn(0, maxOf(0, screenHeight - popupHeight))
        popup.showAtLocation(binding.root, Gravity.NO_GRAVITY, x, y)
    }

    /**
     * syncState 1 is the only value treated as syncing here.
     */
    fun isSyncing(): Boolean {
        return viewModel.scheduleLiveData.value?.syncState == 1
    }

    /**
     * Both branches use the "showEditDialog" tag so neither dialog stacks on the other.
     * Disconnected, the user is offered the device screen; connected, confirming sets the
     * ENTER_EDIT result and sends a cancel request, asking for the password first when the
     * schedule is locked.
     */
    fun showEditDialog() {
        if (!App.instance.deviceConnectedLive.value!!) {
            val dialog = childFragmentManager.findFragmentByTag("showEditDialog")
            //弹窗已显示？
            if (dialog is CommonDialog) {
                return
            }
            createTwoButtonDialog(
                title = getString(StringResourceIds.camera_astro_482),
                leftContent = getString(StringResourceIds.action_7),
                leftOnClick = {
                    it.dismiss()
                },
                rightContent = getString(StringResourceIds.home_2),
                rightOnClick = {
                    it.dismiss()
                    findNavController().navigate(ResourceIds.action_scheduleDetailFragment_to_deviceFragment)
                },
            ).show(childFragmentManager, "showEditDialog")
            return
        }
        val dialog = childFragmentManager.findFragmentByTag("showEditDialog")
        //弹窗已显示？
        if (dialog is CommonDialog) {
            return
        }
        createTwoButtonDialog(
            title = getString(StringResourceIds.camera_astro_483),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = {
                it.dismiss()
            },
            rightContent = getString(StringResourceIds.camera_astro_484),
            rightOnClick = {
                it.dismiss()
                updateNavResult(ScheduleAction.ENTER_EDIT)
                viewModel.scheduleLiveData.value?.let { schedule ->
                    if (schedule.lock == 1) {
                        ScheduleLockDialog.create().setOnSaveCallback { password ->
                            viewModel.sendCancelRequest(
                                schedule.schedule_id,
                                password,
                                schedule.device_id,
                                schedule.hardware_version
                            )
                        }
                            .showDialog(childFragmentManager)
                    } else {
                        viewModel.sendCancelRequest(
                            schedule.schedule_id,
                            schedule.password,
                            schedule.device_id,
                            schedule.hardware_version
                        )
                    }
                }
            },
        ).show(childFragmentManager, "showEditDialog")
    }

    /**
     * Only the latitude from the plan params is passed to the guide.
     */
    private fun showMosaicGuideDialog(entity: ShootingSchedule) {
        val schedule = Gson().fromJson(
            entity.params,
            PlanParam::class.java
        )
        schedule ?: return
        AnalyticsTracker.INSTANCE.logAstroMosaicTutorialClicked()
        ScheduleMosaicGuideDialog.newInstance().setLatitude(schedule.latitude)
            .showDialog(childFragmentManager)
    }

    /**
     * The copy takes the name, id, time and params from the dialog and the device from the source;
     * a time of 0 means now. duplicateSchedule's result makes the duplicate observer navigate to
     * the copy.
     */
    fun showDuplicateDialog(schedule: ShootingSchedule) {
        viewLifecycleOwner.lifecycleScope.launch {
            val schedules = withContext(Dispatchers.IO) {
                AppDataDB.getInstance().getScheduleDao().getAllSchedules()
            }
            val dialog = ScheduleCreateDialog.newInstance().withNameList(schedules.map { it.schedule_name })
            dialog.presetName = schedule.schedule_name
            dialog.withSaveListener { name, newScheduleId, time, planParam ->
                val scheduleTime = if (time == 0L) System.currentTimeMillis() / 1000 else time
                val createTime = System.currentTimeMillis() / 1000
                val updateTime = System.currentTimeMillis() / 1000
                val duplicated = ShootingSchedule(
                    schedule_id = newScheduleId,
                    scheduleTime = scheduleTime,
                    params = Gson().toJson(planParam),
                    schedule_name = name,
                    device_id = schedule.device_id,
                    created_time = createTime,
                    updated_time = updateTime,
                    hardware_version = schedule.hardware_version
                )
                viewModel.duplicateSchedule(schedule, duplicated)
            }.show(childFragmentManager, "")
        }
    }

    /**
     * A second tap closes the menu. A local schedule's state is recomputed first so the menu
     * offers items for the current state, lock and whether tasks exist.
     */
    fun showStatePopup() {
        if (!isOnDetailPage()) {
            return
        }
        val popup = statePopup
        if (popup != null && popup.isShowing) {
            statePopup?.dismiss()
            return
        }
        viewModel.scheduleLiveData.value?.let { entity ->
            if (entity.syncState == 0) {
                updateScheduleState(entity)
            }
            statePopup = ScheduleMoreMenu(
                requireContext(),
                entity.lock,
                entity.syncState,
                entity.state,
                !viewModel.getTaskList().value.isNullOrEmpty()
            ).apply {
                setOnMenuItemClick {
                    onMenuItemSelected(entity, it)
                }
            }
        }
        statePopup?.setOnDismissListener {
        }
        if (isOnDetailPage()) {
            statePopup?.contentView?.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val location = IntArray(2)
            binding.ivMore.getLocationInWindow(location)
            val statePopupWidth = statePopup?.contentView?.measuredWidth ?: 0
            // PopupPositioner2 chooses the X offset from the button position, menu width and
            // screen width.
            val xOffset = PopupPositioner2.calculateXOffset(location[0], statePopupWidth, resources.displayMetrics.widthPixels)
            statePopup?.showAsDropDown(binding.ivMore, xOffset, 0)
        }
    }

    /**
     * Positions 0 to 3 are duplicate, lock toggle, cancel or validate, and delete; other positions
     * do nothing.
     */
    private fun onMenuItemSelected(schedule: ShootingSchedule, position: Int) {
        when (position) {
            0 -> showDuplicateDialog(schedule)

            1 -> {
                // A synced schedule is locked or unlocked on the device with the entered password,
                // which needs a connection.
                if (schedule.syncState == 1) {
                    if (!App.instance.deviceConnectedLive.value!!) {
                        showLoginPrompt()
                    } else {
                        ScheduleLockDialog.create().setOnSaveCallback { password ->
                            AnalyticsTracker.INSTANCE.logSchedulePlanLockClicked()
                            if (schedule.lock == 1) {
                                viewModel.sendUnlockRequest(
                                    schedule.schedule_id,
                                    password,
                                    schedule.device_id,
                                    schedule.hardware_version
                                )
                            } else {
                                viewModel.sendLockRequest(
                                    schedule.schedule_id,
                                    password,
                                    schedule.device_id,
                                    schedule.hardware_version
                                )
                            }
                        }.showDialog(childFragmentManager)
                    }
                } else {
                    ScheduleLockDialog.create().setOnSaveCallback { password ->
                        viewModel.scheduleLiveData.value?.let { current ->
                            AnalyticsTracker.INSTANCE.logSchedulePlanLockClicked()
                            // A local unlock needs the stored password, and a mismatch shows a tip
                            // without saving. Locking stores the entered password.
                            if (current.lock == 1) {
                                if (current.password != password) {
                                    requireActivity().showTip(
                                        childFragmentManager,
                                        StringResourceIds.connect_ap_39
                                    )
                                    return@setOnSaveCallback
                                }
                                current.lock = 0
                            } else {
                                current.lock = 1
                            }
                            current.password = password
                            viewModel.updateSchedule(current)
                        }
                    }.showDialog(childFragmentManager)
                }
            }

            2 -> {
                // For a synced schedule this cancels on the device after confirmation, with the
                // password dialog when locked. For a local schedule it clicks validate, so the
                // validate checks still apply.
                if (schedule.syncState == 1) {
                    if (!App.instance.deviceConnectedLive.value!!) {
                        showLoginPrompt()
                    } else {
                        requireContext().showConfirmTip(
                            childFragmentManager,
                            StringResourceIds.camera_general_81,
                            StringResourceIds.action_38,
                            ColorRes.dl_color_error
                        ) { _ ->
                            if (schedule.lock == 1) {
                                ScheduleLockDialog.create().setOnSaveCallback { password ->
                                    reportResult(schedule, "cancelled")
                                    viewModel.sendCancelRequest(
                                        schedule.schedule_id,
                                        password,
                                        schedule.device_id,
                                        schedule.hardware_version
                                    )
                                }.showDialog(childFragmentManager)
                            } else {
                                reportResult(schedule, "cancelled")
                                viewModel.sendCancelRequest(
                                    schedule.schedule_id,
                                    schedule.password,
                                    schedule.device_id,
                                    schedule.hardware_version
                                )
                            }
                        }
                    }
                } else {
                    binding.tvValidate.performClick()
                }
            }

            3 -> {
                if (!isAdded) {
                    return
                }
                requireContext().showConfirmTip(
                    childFragmentManager,
                    StringResourceIds.camera_general_83,
                    StringResourceIds.action_11,
                    ColorRes.dl_color_error
                ) { _ ->
                    if (schedule.syncState == 1) {
                        // Deleting a synced schedule needs a connection, and the app must be in
                        // host mode; otherwise a snackbar asks the user to cancel on the host
                        // device.
                        if (!App.instance.deviceConnectedLive.value!!) {
                            showLoginPrompt()
                            return@showConfirmTip
                        }
                        val value = ConnectionWsRespHandle.getHostSlaveObservable().value
                        if (value == null || !value.isHostMode()) {
                            //非主控设备提示前往主控设备取消
                            SnackbarHelper.show(
                                requireContext(),
                                binding.root,
                                ResourceHelper.getString(
                                    requireContext(),
                                    StringResourceIds.template_32
                                ),
                            )
                            return@showConfirmTip
                        }
                        // A locked schedule sends the entered password with the delete request; an
                        // unlocked one sends none.
                        if (schedule.lock == 1) {
                            ScheduleLockDialog.create().setOnSaveCallback { password ->
                                viewModel.sendDeleteRequest(
                                    schedule.schedule_id,
                                    password,
                                    schedule.device_id,
                                    schedule.hardware_version
                                )
                            }.showDialog(childFragmentManager)
                        } else {
                            viewModel.sendDeleteRequest(
                                schedule.schedule_id,
                                "",
                                schedule.device_id,
                                schedule.hardware_version
                            )
                        }
                    } else {
                        viewModel.scheduleLiveData.value?.let { current ->
                            if (current.lock == 1) {
                                // A local locked schedule checks the stored password; on a match,
                                // like the unlocked branch, it flags the list, reports, deletes
                                // and leaves the screen.
                                ScheduleLockDialog.create().setOnSaveCallback { password ->
                                    if (current.password != password) {
                                        requireActivity().showTip(
                                            childFragmentManager,
                                            StringResourceIds.connect_ap_39
                                        )
                                        return@setOnSaveCallback
                                    }
                                    updateNavResult(ScheduleAction.DELETE)
                                    reportDelete(current)
                                    viewModel.deleteSchedule(current.schedule_id)
                                    navigateBack()
                                }.showDialog(childFragmentManager)
                            } else {
                                updateNavResult(ScheduleAction.DELETE)
                                reportDelete(current)
                                viewModel.deleteSchedule(current.schedule_id)
                                navigateBack()
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The parameters hide the fields of the same name: stamps span the given window, and the field
     * values pass along the night display range.
     */
    fun buildTimeAxis(
        displayStart: Long,
        displayEnd: Long,
    ): List<TimeAxis> {
        val stamps =
            TimeAxisBuilder.buildStamps(displayStart, displayEnd, this.displayStart, this.displayEnd)
        val axisList = stamps.map { value ->
            TimeAxis(value.toLong(), 0, 0)
        }
        return axisList
    }

    /**
     * Does nothing until the axis has ticks. The timeline gets the ticks, both sun statuses and
     * the display range, and its callback refreshes task info with true.
     */
    fun showMosaicGuideAt(todayState: Int, tomorrowState: Int) {
        if (timeAxisList.isNotEmpty()) {
            binding.rlytTimeAxis.setTimeAxis(timeAxisList, todayState, tomorrowState, displayStart, displayEnd) {
                viewModel.refreshTaskInfo(scheduleId, true)
            }
        }
    }

    /**
     * Returns 0 when params are empty or the next day's sun times are null; otherwise the same
     * next-day display end that updateUi uses, in seconds.
     */
    fun computeScheduleEndSeconds(schedule: ShootingSchedule): Long {
        if (schedule.params.isEmpty()) {
            return 0L
        }
        val param = parseParams(schedule.params)
        val base = DateUtils.addDays(schedule.scheduleTime, 1)
        val beginGgr = TimeUtils.calculateSunRiseSet(base * 1000, param.longitude, param.latitude) ?: return 0L
        val calendar = Calendar.getInstance().apply {
            timeInMillis = schedule.scheduleTime * 1000
            add(Calendar.DAY_OF_WEEK, 1)
        }
        beginGgr.applyDisplayEnd(calendar)
        return calendar.timeInMillis / 1000
    }

    /**
     * The calendar opens on the current schedule date with the plan coordinates, and a pick goes
     * through onDateChanged.
     */
    private fun onCalendarClick(entity: ScheduleWithTask?) {
        entity ?: return
        val planParam = Gson().fromJson(
            entity.schedule.params,
            PlanParam::class.java
        )
        ScheduleCalendarDialog.create().setSelectedTime(entity.schedule.scheduleTime)
            .setLocation(planParam.longitude, planParam.latitude)
            .setCallback { date ->
                onDateChanged(date)
            }.showDialog(childFragmentManager)
    }

    /**
     * Geocoding runs on the IO dispatcher and asks for one result. The city is applied on the main
     * thread only if the loaded schedule is still this id, by copying the plan params with the new
     * city name and saving. Errors are printed and leave the city unchanged.
     */
    fun updateLocation(scheduleId: String, lat: Double, lon: Double) {
        AppLog.debug(TAG, "updateLocation scheduleId:$scheduleId,latitude:$lat,longitude:$lon")
        lifecycleScope.launch(Dispatchers.IO) {
            // 构造 Geocoder
            val locale = LanguageUtils.getLocaleFromContext(requireContext())
            val geocoder = Geocoder(requireContext(), locale)
            try {
                // 通过经纬度获取地址信息
                val addresses = geocoder.getFromLocation(lat, lon, 1)
                AppLog.debug(TAG, "location_observe addresses_size:${addresses?.size}")
                if ((addresses?.size ?: 0) > 0) {
                    val addressLine = addresses!![0].getAddressLine(0)
                    withContext(Dispatchers.Main) {
                        val schedule = viewModel.scheduleLiveData.value
                        if (schedule != null && schedule.schedule_id == scheduleId) {
                            val planParam = parseParams(schedule.params)
                            schedule.params = Gson().toJson(planParam.copy(cityName = addressLine))
                            binding.tvRegion.text = addressLine
                            viewModel.updateSchedule(schedule)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Popups and the destination listener go before the view is destroyed; the validate timer is
     * disposed so its callback cannot touch a dead view.
     */
    override fun onDestroyView() {
        dismissAllPopups()
        findNavController().removeOnDestinationChangedListener(destinationListener)
        super.onDestroyView()
        timeoutDisposable?.dispose()
        modePopup?.dismiss()
    }

    /**
     * A second round of dismissals covers popups created after the view was destroyed.
     */
    override fun onDestroy() {
        dismissAllPopups()
        super.onDestroy()
    }

    /**
     * All four checks must pass: the listener flag, the fragment being added and resumed, and the
     * controller's current destination being this screen. A missing controller counts as false.
     */
    fun isOnDetailPage(): Boolean {
        if (!isOnDetailDestination) {
            return false
        }
        if (!isAdded) {
            return false
        }
        if (!isResumed) {
            return false
        }

        val navController = runCatching { findNavController() }.getOrNull() ?: return false
        return navController.currentDestination?.id == ResourceIds.navigation_schedule_detail
    }

    /**
     * Skips the resumed check so onPause can ask whether the destination is still this screen
     * while the fragment is pausing.
     */
    fun isOnDetailPageNow(): Boolean {
        val navController = runCatching { findNavController() }.getOrNull() ?: return false
        return navController.currentDestination?.id == ResourceIds.navigation_schedule_detail
    }
}
