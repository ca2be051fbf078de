/*
 * Shows a full-screen bottom dialog where one shooting task of a ShootingSchedule is created or
 * edited: a target, a time window on the ReservationView, and shutter, gain and filter values. The
 * chained setters must run before the dialog is shown, because onViewCreated reads them once to
 * choose the panels for mode 0, 1 or 2. In mode 1, showAltasSchedule fills the form once a
 * schedule is picked. showAltasSchedule and bindTaskParam build an altitude curve for the
 * ReservationView and have TaskDetailVM load the schedule's other tasks, which observeViewModel
 * marks as occupied. onSaveClick rejects overlaps, fills the TaskParam by mode and saves it
 * through TaskDetailVM.addTask.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.view.View
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.ui.fragment.dialog.ScheduleMosaicGuideDialog
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.google.gson.Gson
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.data.bean.schedule.CurveLoadParams
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.schedule.AltasTask
import com.belrorel.dwarflab.data.bean.schedule.CurveData
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.data.bean.setting.MimMaxData
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.DialogScheduleDetailBinding
import com.belrorel.dwarflab.databinding.ViewSelectScheduleBinding
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.activity.atlas.AtlasViewModel
import com.belrorel.dwarflab.ui.adapter.FilterAdapter
import com.belrorel.dwarflab.ui.adapter.ScheduleSelectAdapter
import com.belrorel.dwarflab.ui.adapter.ScheduleTargetAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.schedule.vm.TaskDetailVM
import com.belrorel.dwarflab.ui.widget.ReservationView
import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerLayout
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.StarMapBean
import com.belrorel.starmap.Ste
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.floor
import unnamed.ColorIds
import unnamed.SkyMathUtils
import unnamed.CaptureParamRanges
import unnamed.DrawableIds
import unnamed.ErrorCodes
import unnamed.KeyboardHelper
import unnamed.UserInfoProvider
import unnamed.TimeUtils
import unnamed.ViewIds
import unnamed.showTip
import unnamed.DateUtils
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
/**
 * A ColoredLinkSpan whose click parses the schedule's params JSON into a PlanParam. When that
 * result is non-null, it opens ScheduleMosaicGuideDialog with the plan's latitude on the owning
 * dialog's child fragment manager. The link colour and the missing underline come from the base
 * class.
 */
class MosaicGuideSpan(
    private val schedule: ShootingSchedule,
    private val dialog: SheduleDetailDialog
) : SheduleDetailDialog.ColoredLinkSpan() {
    override fun onClick(widget: View) {
        val planParam = Gson().fromJson(schedule.params, PlanParam::class.java)
        planParam?.let {
            ScheduleMosaicGuideDialog.newInstance()
                .setLatitude(it.latitude)
                .showDialog(dialog.childFragmentManager)
        }
    }
}

/**
 * Every setter returns this so calls can be chained. onViewCreated reads mode, schedule and
 * taskParam once to build the panels, so they must be set before the dialog is shown.
 */
class SheduleDetailDialog : BaseDialogFragment() {
    private var binding: DialogScheduleDetailBinding? = null
    private var schedule: ShootingSchedule? = null

    fun getScheduleData(): ShootingSchedule? = schedule
    fun getTimeRange(): Pair<Long, Long> = timeRange
    fun getViewModel(): TaskDetailVM? = viewModel
    fun getTaskId(): String = taskId

    private var taskParam: TaskParam? = null
    private var onSaveListener: ((taskParam: TaskParam, taskId: String) -> Unit)? = null
    /**
     * Set by setMode. onViewCreated, bindTaskParam and onSaveClick compare it with 0, 1 and 2 to
     * pick the panels, decide how a stored TaskParam is shown and choose where the saved
     * coordinates come from.
     */
    private var mode = 0
    /**
     * Copied into TaskParam.isMosaicMode on save and passed to loadAltasSchedules and addSchedule.
     * It also decides whether showAltasSchedule shows the mosaic info block.
     */
    private var supportsMosaic: Boolean = false
    /**
     * Set by updateSunTimes and passed into each altitude-curve computation in this class.
     */
    private var polarDay = false
    private lateinit var viewModel: TaskDetailVM
    private lateinit var atlasViewModel: AtlasViewModel
    /**
     * Selected window reported by the ReservationView callback. onRangeChanged keeps it ordered so
     * that rangeStart <= rangeEnd, and isRangeFree tests it.
     */
    private var rangeStart: Long = 0
    private var rangeEnd: Long = 0
    /**
     * Y of the last counted move in onPanelTouch. 0 means no reference yet, and ACTION_UP resets
     * it to 0.
     */
    private var touchY: Float = 0f
    /**
     * True once a move in the current gesture passes touchSlop. A gesture that never sets it is
     * treated as a tap on ACTION_UP.
     */
    private var scrolling: Boolean = false
    /**
     * Platform touch slop in pixels, read from ViewConfiguration in onViewCreated.
     */
    private var touchSlop: Int = 0
    var longitude: Double = 0.0
        private set
    var latitude: Double = 0.0
        private set
    /**
     * Read for ra, dec and filterName when an atlas schedule is shown. In mode 1 its name and
     * coordinates take precedence over the target list on save. When null, the coordinates fall
     * back to 0.0 and the filter list is empty.
     */
    private var altasTask: AltasTask? = null //图谱直接发起
    private val tag = "SheduleDetailDialog"
    /**
     * Passed unchanged to ReservationView.setDataAtClick. It stays (-1, -1) when setTimeRange is
     * never called.
     */
    private var timeRange = Pair(-1L, -1L)
    /**
     * An empty id makes onSaveClick ask TaskDetailVM.generateId for a new one. A non-empty id is
     * reused for addTask and passed to every loadTasks call.
     */
    private var taskId: String = ""
    /**
     * Last chosen ruler items. bindTaskParam, applyShutterGainFilter and the ruler callbacks set
     * them, and onSaveClick copies their name and value into the TaskParam when they are non-null.
     */
    private var shutter: NamedValue? = null
    private var gain: NamedValue? = null

    /**
     * Three-int buffers that the native sun calculation fills in place. updateSunTimes shows
     * elements 0 and 1 as hour and minute, and both arrays go into every curve computation here.
     */
    private val riseTimes = IntArray(3)
    private val setTimes = IntArray(3)
    val scheduleSelectAdapter: ScheduleSelectAdapter by lazy { ScheduleSelectAdapter() }
    /**
     * Loading indicator shown before the saved-target search in onViewCreated. Every
     * recommendDatas emission dismisses it.
     */
    val hudDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }
    private var riseText = ""
    private var setTimeText = ""
    val filterAdapter: FilterAdapter by lazy { FilterAdapter() }
    val targetAdapter: ScheduleTargetAdapter by lazy { ScheduleTargetAdapter() }

    companion object {
        fun newInstance(): SheduleDetailDialog {
            return SheduleDetailDialog()
        }
    }

    /**
     * Picked sexagesimal parts. hours, minutes and decDegrees hold 0..N, so a picker index equals
     * its value and these entries serve directly as hours/minutes/seconds and
     * degrees/minutes/seconds. decParts[0] is the sign index, where 0 means plus.
     */
    private var raParts: Array<Int> = arrayOf(0, 0, 0, 0)
    private var decParts: Array<Int> = arrayOf(0, 0, 0, 0)
    /**
     * Column data for the pickers: 0..23 hours, 0..59 minutes (also used for seconds) and 0..90
     * declination degrees.
     */
    private val hours: List<Int> by lazy {
        ArrayList<Int>().apply {
            for (i in 0..23) {
                this.add(i)
            }
        }
    }
    private val minutes: List<Int> by lazy {
        ArrayList<Int>().apply {
            for (i in 0..59) {
                this.add(i)
            }
        }
    }
    private val decDegrees: List<Int> by lazy {
        ArrayList<Int>().apply {
            for (i in 0..90) {
                this.add(i)
            }
        }
    }
    /**
     * Index 0 is + and index 1 is -, matching decParts[0] and the dec >= 0.0 test in
     * bindTaskParam.
     */
    private val signs: List<String> by lazy {
        ArrayList<String>().apply {
            this.add("+")
            this.add("-")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Every later UI update goes through binding?.let, so it does nothing while the binding is
        // null.
        binding = DialogScheduleDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Turns the dialog window into a transparent, padding-free sheet anchored at the bottom that
     * fills the whole screen.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(ColorIds.dl_color_transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // touchSlop must be read before any scroll-view touch reaches onPanelTouch.
        touchSlop = ViewConfiguration.get(requireActivity()).scaledTouchSlop
        val activity = context as FragmentActivity
        // AtlasViewModel is shared with the host activity. TaskDetailVM belongs to this dialog and
        // starts loading right away.
        atlasViewModel = ViewModelProvider(activity).get(AtlasViewModel::class.java)
        viewModel = ViewModelProvider(this).get(TaskDetailVM::class.java)
        viewModel.loadData()
        binding?.let { binder ->
            binder.itemRaOptionsPickerLayout.setOnItemSelectedListener { index1, index2 ->
                updateRaPicker(binder, index1, index2)
            }

            binder.itemDecOptionsPickerLayout.setOnItemSelectedListener { index1, index2 ->
                updateDecPicker(binder, index1, index2)
            }
            // The RA picker gets three columns (hours, minutes, seconds) and no fourth. Its final
            // result goes to pickerListener, and column-by-column changes go to updateRaPicker.
            binder.itemRaOptionsPickerLayout.setPickerData(hours.toMutableList(), minutes.toMutableList(), minutes.toMutableList(), null)
            binder.itemRaOptionsPickerLayout.setListener(pickerListener)
            context?.let {
                binder.itemRaOptionsPickerLayout.setTitles("h", "m", "s", null)
            }
            // The Dec picker has four columns: sign, degrees, minutes and seconds.
            binder.itemDecOptionsPickerLayout.setPickerData(signs.toMutableList(), decDegrees.toMutableList(), minutes.toMutableList(), minutes.toMutableList())
            binder.itemDecOptionsPickerLayout.setListener(pickerListener)
            context?.let {
                binder.itemDecOptionsPickerLayout.setTitles("", "°", "'", "\"")
            }
            // The shutter, gain and filter rows each open their own panel and close the other two.
            binder.rlytShutter.setOnClickListener { onShutterToggle(binder, this@SheduleDetailDialog, it) }
            // onRulerTouch only lets the parent intercept and never consumes the touch, so the
            // click listener above still runs.
            binder.rlytShutter.setOnTouchListener { v, event ->
                onRulerTouch(this@SheduleDetailDialog, v, event)
            }
            binder.rlytGain.setOnClickListener { onGainToggle(this@SheduleDetailDialog, binder, it) }
            binder.rlytFilter.setOnClickListener { onFilterToggle(this@SheduleDetailDialog, binder, it) }
            binder.tvCancel.setOnClickListener { onCloseClick(this@SheduleDetailDialog, it) }
            // The outer scroll view reports every touch to onPanelTouch. It keeps the inner lists
            // scrollable and turns taps into row clicks.
            binder.scrollView.setOnTouchEventCallback { event -> onPanelTouch(this@SheduleDetailDialog, binder, event) }
            // These initial visibilities depend only on mode. Later flows such as bindTaskParam
            // and showAltasSchedule change them again.
            binder.itemRaOptionsPickerLayout.visibility = if (mode == 2) View.VISIBLE else View.GONE
            binder.tvConfirm.visibility = if (mode == 2) View.VISIBLE else View.GONE
            binder.llytSelectTarget.visibility = if (mode == 0) View.VISIBLE else View.GONE
            binder.llytManual.visibility = if (mode == 2) View.VISIBLE else View.GONE
            val targetStripVisibility = if (mode == 1) View.GONE else View.VISIBLE
            binder.llytTargetContent.visibility = targetStripVisibility
            val selectBinder = binder.includeSelectSchedule
            selectBinder.contentLayout.visibility = if (mode == 1) View.VISIBLE else View.GONE
            // The schedule picker expands and collapses in onScheduleToggleClick. Reaching the
            // bottom of its scroll view, or pulling to refresh, reloads nearby atlas schedules for
            // the current location.
            selectBinder.selectSchedule.setOnClickListener { onScheduleToggleClick(selectBinder, this@SheduleDetailDialog, it) }
            selectBinder.scheduleScrollView.setOnTouchListener { v, event ->
                onScheduleListTouch(this@SheduleDetailDialog, binder, selectBinder, v, event)
            }
            selectBinder.refreshLayout.setOnTouchListener { v, event ->
                onSchedulePanelTouch(this@SheduleDetailDialog, v, event)
            }
            selectBinder.createSchedule.setOnClickListener { onAddScheduleClick(this@SheduleDetailDialog, it) }
            selectBinder.scheduleList.layoutManager = LinearLayoutManager(requireContext())
            selectBinder.scheduleList.adapter = scheduleSelectAdapter
            scheduleSelectAdapter.setOnItemClickListener { adapter, v, pos ->
                onScheduleItemClick(this@SheduleDetailDialog, adapter, v, pos)
            }
            selectBinder.refreshLayout.setOnRefreshListener {
                onRefresh(this@SheduleDetailDialog, it)
            }
            selectBinder.scheduleScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, col, scrollY, oldX, oldY ->
                onTargetListScrolled(
                    this@SheduleDetailDialog,
                    selectBinder,
                    binder,
                    v,
                    col,
                    scrollY,
                    oldX,
                    oldY
                )
            })
            // Everything that needs a schedule is wired only when setSchedule was called: filters,
            // location, rulers, date, target search and the target list.
            schedule?.let { pointSchedule ->
                setSyncEnabled(pointSchedule.syncState == 0)
                // These lines read tvSave.isEnabled once. Later setSyncEnabled calls change the
                // save button but not whether these views can be dragged.
                binder.reservationView.setDragEnable(binder.tvSave.isEnabled)
                binder.rulerViewGain.setDragEnable(binder.tvSave.isEnabled)
                binder.rulerViewShutter.setDragEnable(binder.tvSave.isEnabled)
                // Filter choices come from the device's tele camera range. The same config is
                // later handed to onTargetItemClick for the duo-band check.
                val filterConfig =
                    CaptureParamRanges.getFilterTypeRange(pointSchedule.device_id, CameraType.Tele.camId)
                binder.rvFilter.layoutManager = GridLayoutManager(requireContext(), 2)
                filterAdapter.items = filterConfig.valueList
                binder.rvFilter.adapter = filterAdapter
                filterAdapter.setOnItemClickListener { adapter, v, position ->
                    onFilterSelected(binder, this@SheduleDetailDialog, adapter, v, position)
                }
                // The location comes from the schedule's own PlanParam. With empty params,
                // longitude and latitude stay 0.0 and no sun times are computed here.
                if (pointSchedule.params.isNotEmpty()) {
                    val param = Gson().fromJson(pointSchedule.params, PlanParam::class.java)
                    longitude = param.longitude
                    latitude = param.latitude
                    updateSunTimes(pointSchedule.scheduleTime, longitude, latitude)
                }
                // This runs before taskParam gets its default below. A dialog opened without
                // setTaskParam therefore shows the device's current shutter, gain and filter,
                // while one opened with a TaskParam shows its stored values.
                bindRulers(pointSchedule.schedule_id, pointSchedule.device_id)
                // scheduleTime is in seconds, so it is multiplied by 1000 for the formatter.
                binder.tvDate.text = "${
                    ResourceHelper.getString(
                        requireContext(),
                        ErrorCodes.camera_general_114
                    )
                }:${DateUtils.formatTime(pointSchedule.scheduleTime * 1000)}"

                // In target-search mode, a saved keyword is searched at once as page 0. When none
                // is stored, the no-target text is shown instead.
                if (mode == 0) {
                    val savedTarget = ConfigStore.getString(BundleKeys.scheduleTargetKey())
                    binder.llytSelectTarget.isSelected = true
                    if (savedTarget!!.isEmpty()) {
                        binder.tvNoTarget.visibility = View.VISIBLE
                    } else {
                        // The HUD stays up until the recommendDatas observer runs.
                        hudDialog.showLoading(childFragmentManager, "")
                        setTargetVisible(true)
                        binder.etTarget.visibility = View.VISIBLE
                        binder.etTarget.requestFocus()
                        viewModel.loadStarRecommendDatas(
                            pointSchedule.scheduleTime,
                            latitude,
                            longitude,
                            savedTarget,
                            0
                        )
                    }
                }
                // Reaching the bottom of the target list loads the next page through
                // onScheduleListScrolled.
                binder.innerScrollview.setOnScrollChangeListener(View.OnScrollChangeListener { v, col, scrollY, oldX, oldY ->
                    onScheduleListScrolled(
                        this@SheduleDetailDialog,
                        binder,
                        pointSchedule,
                        v,
                        col,
                        scrollY,
                        oldX,
                        oldY
                    )
                })
                // The parameter block never consumes touches, so they reach the outer scroll view.
                binder.clytParam.setOnTouchListener { v, event ->
                    onPanelTouchNoOp(this@SheduleDetailDialog, v, event)
                }
                // Typing in the target field starts a search through targetWatcher. Text set while
                // selecting is true is ignored.
                binder.etTarget.addTextChangedListener(targetWatcher)
                binder.rvTarget.isNestedScrollingEnabled = true
                binder.rvTarget.layoutManager = LinearLayoutManager(requireContext())
                binder.rvTarget.adapter = targetAdapter
                // Picking a result fills the field, computes its curve and chooses a filter in
                // onTargetItemClick.
                targetAdapter.setOnItemClickListener { adapter, v, pos ->
                    onTargetItemClick(
                        pointSchedule,
                        this@SheduleDetailDialog,
                        binder,
                        filterConfig,
                        adapter,
                        v,
                        pos
                    )
                }
                // Confirm drives the two-step manual entry, RA first and then Dec, in
                // onConfirmClick.
                binder.tvConfirm.setOnClickListener { onConfirmClick(binder, this@SheduleDetailDialog, pointSchedule, it) }
            }

            binder.tvSave.setOnClickListener { onSaveClick(this@SheduleDetailDialog, binder, it) }

            // The time view may report the window in either order. onRangeChanged stores it
            // ordered.
            binder.reservationView.setOnSelectCallback { start, end ->
                onRangeChanged(this@SheduleDetailDialog, start, end)
            }
            binder.etTarget.addTextChangedListener(targetWatcher)
            // Only modes other than 0 and 1 get the card background and 20dp of top and bottom
            // padding. The padding in px is 20 × density + 0.5, truncated: density 2.75 gives
            // 55.5, stored as 55.
            binder.llytTargetContent.background =
                if (mode == 0 || mode == 1) null
                else resources.getDrawable(DrawableIds.shape_radius_medium_bg3)
            binder.llytTargetContent.setPadding(
                0,
                if (mode == 0 || mode == 1) 0 else (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                if (mode == 0 || mode == 1) 0 else (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
            // The RA and Dec labels open their pickers through onRaTabClick and onDecTabClick.
            binder.llytRa.setOnClickListener { onRaTabClick(this@SheduleDetailDialog, binder, it) }
            binder.llytDes.setOnClickListener { onDecTabClick(this@SheduleDetailDialog, binder, it) }
            // No TaskParam was supplied, so this is a new task. An empty TaskParam is created for
            // onSaveClick to fill, and the target detail stays hidden until a target is chosen.
            if (null == taskParam) {
                taskParam = TaskParam()
                binder.clytTargetDetail.visibility = View.GONE
                // 2: manual coordinates, 1: atlas schedule list, 0: target search
                if (mode == 2) {
                    // Opens the RA picker straight away, so the first confirm step is RA.
                    binder.llytRa.performClick()
                } else if (mode == 1) {
                    // Mode 1 hides the parameter section until showAltasSchedule shows a chosen
                    // schedule.
                    binder.llytSetParam.visibility = View.GONE
                    binder.tvSetParam.visibility = View.GONE
                    // No schedule has been picked yet, so the date line uses
                    // ScheduleCreateDialog.currentLocationSunTime for the current time in seconds.
                    val inTimeA =
                        ScheduleCreateDialog.currentLocationSunTime(App.getInstance().getCurrentTimeMillis() / 1000)
                    binder.tvDate.text = "${
                        ResourceHelper.getString(
                            requireContext(),
                            ErrorCodes.camera_general_114
                        )
                    }:${
                        TimeUtils.formatDateTime(inTimeA * 1000)
                    }"
                    // Without a location, the schedule list is not loaded.
                    val location = getLocation()
                    location?.let {
                        viewModel.loadAltasSchedules(
                            App.getInstance().getCurrentTimeMillis() / 1000,
                            location.longitude,
                            location.latitude,
                            supportsMosaic
                        )
                    }
                    binder.includeSelectSchedule.createTip.visibility = View.VISIBLE

                } else if (mode == 0) {
                    // Save stays off in mode 0 until onTargetItemClick enables it for a schedule
                    // with syncState 0.
                    setSyncEnabled(false)
                    binder.clytParam.visibility = View.GONE
                    // The guide appears once: the stored flag defaults to true and is cleared
                    // after showing. It is skipped while the no-target text is visible.
                    if (ConfigStore.getBoolean(
                            BundleKeys.scheduleGuideKey(),
                            true
                        )
                    ) {
                        if (binder.tvNoTarget.visibility != View.VISIBLE) {
                            ScheduleGuideDialog.create().showDialog(childFragmentManager)
                            ConfigStore.putBoolean(BundleKeys.scheduleGuideKey(), false)
                        }
                    }
                }
            }
        }

        // Observers are attached last, after all adapters exist, because their callbacks fill
        // targetAdapter, scheduleSelectAdapter and the time view.
        observeViewModel()
    }

    /**
     * With a known location, the live data value is returned, and it may be null. Otherwise a
     * Location is built from UserInfoProvider's stored coordinates.
     */
    fun getLocation(): Location? {
        val location: Location? =
            if (UserInfoProvider.isAutoLocation()) App.getInstance().getLocationLiveData().value
            else {
                val l = Location("")
                l.latitude = UserInfoProvider.getLatitude()
                l.longitude = UserInfoProvider.getLongitude()
                l
            }
        return location
    }

    /**
     * Switches the dialog to setting up a task for the given atlas schedule. It stores the
     * schedule, shows the mosaic information, collapses the schedule list and shows the parameter
     * section. It then computes sun times and the curve for altasTask's coordinates at the
     * schedule's location, rebuilds the filter grid and resets the rulers to device defaults.
     */
    fun showAltasSchedule(schedule: ShootingSchedule) {
        this.schedule = schedule
        // Without an altasTask, the curve is computed for RA 0 and Dec 0.
        val ra_altas = altasTask?.ra ?: 0.0
        val dec_altas = altasTask?.dec ?: 0.0
        // The mosaic mode label is selected, and the tip hidden, only while the device body
        // reports EQ_MODE.
        val isDigtalEqMode =
            DeviceWsResponseHandle.bodyStatus.value == NotifyProto.BodyStatus.BodyStatusEnum.EQ_MODE
        AppLog.log(tag, "showAltasScheduleSetView ra_altas:$ra_altas,dec_altas:$dec_altas,schedule:$schedule,isSupportMosaic:$supportsMosaic,isEqMode:$isDigtalEqMode")
        binding?.let { detailBinding ->
            detailBinding.clytMosaicInfo.visibility = if (supportsMosaic) View.VISIBLE else View.GONE
            detailBinding.tvMosaicMode.isSelected = isDigtalEqMode
            detailBinding.tvMosaicTip.visibility = if (isDigtalEqMode) View.GONE else View.VISIBLE
            // FOV sizes come from the live mosaic FOV value. When it is null, the text views keep
            // their earlier content.
            val mosaicFovInfo = MotionMotorManager.mosaicFovView.value
            mosaicFovInfo?.let {
                detailBinding.tvMosaicHorizontal.text = it.getRealHScaleStr()
                detailBinding.tvMosaicVertical.text = it.getRealVScaleStr()
            }
            // The tip gets a coloured, clickable link on the first occurrence of the
            // camera_general_160 phrase inside the camera_general_169 text. LinkMovementMethod is
            // what lets the span receive clicks.
            if (detailBinding.tvMosaicTip.visibility == View.VISIBLE) {
                val fullText = ResourceHelper.getString(requireContext(), ErrorCodes.camera_general_169)
                val spannable = SpannableStringBuilder(fullText)
                val span = AddPlanSpan(schedule, this)
                val clickText = ResourceHelper.getString(
                    requireContext(),
                    ErrorCodes.camera_general_160
                )
                val start = fullText.indexOf(clickText)
                val end = start + clickText.length
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val color = ContextCompat.getColor(context ?: App.getContext(), ColorIds.dl_color_secondary_7)
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                detailBinding.tvMosaicTip.movementMethod = LinkMovementMethod.getInstance()
                detailBinding.tvMosaicTip.text = spannable
            }
            // Turns load-more off and collapses the list, so the chosen schedule's name shows in a
            // closed selector.
            detailBinding.includeSelectSchedule.refreshLayout.setEnableLoadMore(false)
            detailBinding.llytTargetContent.visibility = View.GONE
            detailBinding.includeSelectSchedule.contentLayout.visibility = View.VISIBLE
            detailBinding.includeSelectSchedule.selectSchedule.text = schedule.schedule_name
            detailBinding.includeSelectSchedule.scheduleScrollView.visibility = View.GONE
            detailBinding.includeSelectSchedule.selectSchedule.isSelected = false
            detailBinding.llytSetParam.visibility = View.VISIBLE
            detailBinding.tvSetParam.visibility = View.VISIBLE
            detailBinding.clytTargetDetail.visibility = View.VISIBLE
            // The location for sun times and the curve comes from this schedule's params, not from
            // the longitude and latitude fields.
            val planParam = Gson().fromJson(schedule.params, PlanParam::class.java)
            updateSunTimes(schedule.scheduleTime, planParam.longitude, planParam.latitude)
            // updateSunTimes must run first, because this call reads the riseTimes, setTimes and
            // polarDay values it has just refreshed.
            val timeList =
                (TimeUtils.getCurveDataCached(
                    schedule.scheduleTime,
                    ra_altas,
                    dec_altas,
                    planParam.longitude,
                    planParam.latitude,
                    riseTimes,
                    setTimes,
                    polarDay, 1, true) as List<CurveData>)
            // Deferred with post, so the curve reaches the view on a later main-thread turn, after
            // the visibility changes above.
            detailBinding.reservationView.post {
                updateScheduleTrack(detailBinding, timeList, this, schedule)
            }
            val filterConfig =
                CaptureParamRanges.getFilterTypeRange(
                    schedule.device_id,
                    CameraType.Tele.camId
                )
            detailBinding.tvTitleFilter.text = ResourceHelper.getString(
                requireContext(),
                ErrorCodes.camera_parameter_25
            )
            detailBinding.ivFilter.setImageResource(DrawableIds.icon_schedule_adjust_filter)
            detailBinding.rvFilter.layoutManager = GridLayoutManager(requireContext(), 2)
            filterAdapter.items = filterConfig.valueList
            detailBinding.rvFilter.adapter = filterAdapter
            filterAdapter.setOnItemClickListener { adapter, view, position ->
                onFilterItemClick(detailBinding, this, adapter, view, position)
            }
            // isFromCreate makes bindRulers ignore any stored taskParam and apply the device's
            // current shutter, gain and filter.
            bindRulers(
                schedule.schedule_id,
                schedule.device_id,
                isFromCreate = true
            )
            // A duo-band target switches the filter to FILTER_HO only when the device offers it.
            // Otherwise the device default set by bindRulers stays.
            val filterName = altasTask?.filterName ?: emptyList()
            if (isSupportDuoBand(filterName)) {
                if (filterConfig.valueList.contains(FilterType.FILTER_HO)) {
                    filterAdapter.selectType(FilterType.FILTER_HO)
                    detailBinding.tvFilter.text = ResourceHelper.getString(
                        requireContext(),
                        filterAdapter.getSelectedItem().nameResId
                    )
                }
            }
        }
    }

    /**
     * Both calls fill their output arrays in place. riseTimes is the second array of the call at
     * scheduleTime. setTimes is the first array of the call at the day-aligned time. Each call takes
     * the time-zone offset in hours at its own time, as the other callers of the native do.
     */
    fun updateSunTimes(
        scheduleTime: Long,
        longitude: Double,
        latitude: Double
    ) {
        val times0 = IntArray(3)
        val times1 = IntArray(3)
        // The offset is looked up in milliseconds for each instant separately, so a time-zone
        // change between the two days is taken into account.
        val zoneHours = TimeUtils.getTimeZoneOffsetHours(scheduleTime * 1000)
        val todayResult = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index,
            Math.toRadians(longitude),
            Math.toRadians(latitude),
            scheduleTime,
            zoneHours,
            times0,
            riseTimes
        )
        // The second call is made for one day later.
        val alignTime = DateUtils.addDays(scheduleTime, 1)
        val nextResult = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index,
            Math.toRadians(longitude),
            Math.toRadians(latitude),
            alignTime,
            TimeUtils.getTimeZoneOffsetHours(1000 * alignTime),
            setTimes,
            times1
        )
        // polarDay is true only when both native calls return 4.
        polarDay = todayResult == 4 && nextResult == 4
        // Each text is hour:minute from elements 0 and 1, zero-padded: {6, 5, …} gives 06:05.
        riseText =
            "${padTwoDigits(riseTimes[0])}:${padTwoDigits(riseTimes[1])}"
        setTimeText =
            "${padTwoDigits(setTimes[0])}:${padTwoDigits(setTimes[1])}"
        binding?.let {
            it.tvSunset.text = riseText
            it.tvSunrise.text = setTimeText
        }
    }

    /**
     * A stored curve counts as a clash when either of its endpoints lies between rangeStart and
     * rangeEnd, with both bounds included, or when it spans that whole range. This relies on
     * onRangeChanged keeping rangeStart no greater than rangeEnd.
     */
    fun isRangeFree(reservationView: ReservationView): Boolean {
        // For a range of 100..200, a curve of 150..300 clashes because its start is inside,
        // 50..250 clashes because it spans the range, and 210..300 does not clash.
        val reservel = reservationView.occupyDatas.filter { curve ->
            rangeStart <= curve.time.first && curve.time.first <= rangeEnd ||
                    rangeStart <= curve.time.second && curve.time.second <= rangeEnd ||
                    curve.time.first <= rangeStart && rangeEnd <= curve.time.second
        }
        return reservel.isEmpty()
    }

    /**
     * Pads only values below 10: 7 gives 07, and 12 stays 12.
     */
    fun padTwoDigits(time: Int): String {
        var str = time.toString()
        if (time < 10) {
            str = "0${time}"
        }
        return str
    }

    fun observeViewModel() {
        // Each task's params JSON becomes a TaskParam whose window the time view shows as
        // occupied.
        viewModel.taskList.observe(this) {
            binding?.let { binder ->
                val occupyDatas = ArrayList<TaskParam>()
                it!!.forEach { task ->
                    val taskParam = Gson().fromJson(task.params, TaskParam::class.java)
                    occupyDatas.add(taskParam)
                }
                binder.reservationView.setOccupyData(occupyDatas)
            }
        }
        // Every emission dismisses the loading HUD first, including a null one.
        viewModel.recommendDatas.observe(this) {
            hudDialog.dismiss()
            it?.let { result ->
                if (result.first == 0) {
                    targetAdapter.submitList(result.second?.filterIsInstance<StarMapBean>())
                    binding?.let { binder ->
                        val layoutParams: LinearLayout.LayoutParams =
                            if (1 == (result.second?.size ?: 0)) {
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (60 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                                )
                            } else {
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (250 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                                )
                            }
                        binder.innerScrollview.layoutParams = layoutParams
                        binder.tvNoTarget.visibility =
                            if (result.second
                                    .isNullOrEmpty()
                            ) View.VISIBLE else View.GONE
                        // The results area is shown only when there are results. Otherwise the
                        // no-target text takes its place.
                        setTargetVisible(!result.second.isNullOrEmpty())
                        if (binder.tvNoTarget.visibility == View.VISIBLE) {
                            binder.tvNoTarget.text = ResourceHelper.getString(
                                requireContext(), ErrorCodes.camera_astro_98)
                        }
                    }
                } else {
                    result.second?.let {
                        targetAdapter.addAll(it.filterIsInstance<StarMapBean>())
                        binding?.rvTarget?.scrollToPosition(targetAdapter.items.size - 1)
                    }
                }
            }
        }
        // The schedule list is replaced wholesale, and any pending load-more is finished.
        viewModel.nearbySchedules.observe(this) {
            scheduleSelectAdapter.items = it!!
            scheduleSelectAdapter.notifyDataSetChanged()
            binding?.includeSelectSchedule?.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Loads shutter, gain and filter ranges for the device and camera, and wires the rulers to
     * update the shutter and gain fields. It then shows device defaults when there is no taskParam
     * or isFromCreate is set, and the stored task values through bindTaskParam otherwise.
     */
    fun bindRulers(
        scheduleId: String,
        deviceId: Int,
        isFromCreate: Boolean = false,
        cameraType: CameraType = CameraType.Tele
    ) {
        binding?.let { binder ->
            val shutters = CaptureParamRanges.getExposureRange(deviceId, cameraType.camId)
            binder.rulerViewShutter.setTickValues(shutters.valueList)
            // Only the final choice matters. Intermediate changes while dragging are ignored.
            binder.rulerViewShutter.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
                override fun onChooseChanged(rulerItem: RulerView.RulerTickItem, index: Int) {

                }

                override fun onChooseResult(rulerItem: RulerView.RulerTickItem, index: Int) {
                    val value = rulerItem as NamedValue
                    setShutter(value)
                    getShutterValue()?.let {
                        // The warning appears when the chosen item's value exceeds 159 and is
                        // hidden otherwise.
                        binder.tvShutterWarn.visibility =
                            if (it.value > 159) View.VISIBLE else View.GONE
                    }
                    binder.tvShutter.text = value.title
                }
            })
            val gains = CaptureParamRanges.getGainRange(deviceId, cameraType.camId)
            binder.rulerViewGain.setTickValues(gains.valueList)
            binder.rulerViewGain.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
                override fun onChooseChanged(rulerItem: RulerView.RulerTickItem, index: Int) {

                }

                override fun onChooseResult(rulerItem: RulerView.RulerTickItem, index: Int) {
                    val value = rulerItem as NamedValue
                    setGain(value)
                    binder.tvGain.text = value.title
                }
            })
            val filters = CaptureParamRanges.getFilterTypeRange(deviceId, cameraType.camId)

            // Missing current values fall back to 0 for shutter and gain, and to FILTER_ASTRO for
            // the filter. The early return keeps bindTaskParam from overriding them.
            if (taskParam == null || isFromCreate) {
                val shutterIndex = (shutters.current as NamedValue?)?.value ?: 0
                val gainIndex = (gains.current as NamedValue?)?.value ?: 0
                val filterModeIndex = filters.current as FilterType? ?: FilterType.FILTER_ASTRO
                applyShutterGainFilter(shutterIndex, gainIndex, filterModeIndex)
                return
            }
            bindTaskParam(taskParam, scheduleId)

        }
    }

    /**
     * Shows a stored TaskParam. Mode 2 splits its coordinates into the RA/Dec pickers, while other
     * modes put its name in the target field. Both paths then build the curve, apply the saved
     * window and restore the rulers and filter. A null taskParam does nothing.
     */
    fun bindTaskParam(
        taskParam: TaskParam?,
        schedule_id: String
    ) {
        if (null != taskParam) {
            binding?.let { binder ->
                if (mode != 0 && mode != 1) {
                    // RA is split by truncation: ra 5.5 gives 5 h, floor(0.5 × 60) = 30 m and
                    // 19800 − 18000 − 1800 = 0 s.
                    val raHours = floor(taskParam.ra).toInt()
                    val raMinutes = floor((taskParam.ra - raHours) * 60).toInt()
                    raParts[0] = raHours
                    raParts[1] = raMinutes
                    val raSeconds = (taskParam.ra * 3600 - raHours * 3600 - raMinutes * 60).toInt()
                    raParts[2] = raSeconds
                    // Declination is split from its absolute value, with the sign kept separately:
                    // −12.25 gives 12°, 735 − 720 = 15', 44100 − 43200 − 900 = 0" and sign index
                    // 1.
                    val decDegree = abs(taskParam.dec).toInt()
                    val decMinute = (abs(taskParam.dec) * 60 - decDegree * 60).toInt()
                    val decSecond = abs(taskParam.dec) * 3600 - decDegree * 3600 - decMinute * 60
                    decParts[0] = if (taskParam.dec >= 0.0) 0 else 1
                    decParts[1] = decDegree
                    decParts[2] = decMinute
                    decParts[3] = decSecond.toInt()
                    // Moves the pickers to the split values, so a later edit starts from the
                    // stored coordinates.
                    binder.itemRaOptionsPickerLayout.setSelectedIndexes(
                        hours.indexOf(raHours),
                        decDegrees.indexOf(raMinutes),
                        minutes.indexOf(raSeconds),
                        -1,
                        true
                    )
                    binder.itemDecOptionsPickerLayout.setSelectedIndexes(
                        decParts[0],
                        decDegrees.indexOf(decParts[1]),
                        minutes.indexOf(decParts[2]),
                        minutes.indexOf(decParts[3]),
                        true
                    )
                    // The pickers close right away, and the coordinates show as text with the
                    // target detail visible.
                    binder.itemDecOptionsPickerLayout.visibility = View.GONE
                    binder.itemRaOptionsPickerLayout.visibility = View.GONE
                    binder.tvConfirm.visibility = View.GONE
                    setRaValuesSelected(false)
                    setDecValuesSelected(false)
                    binder.clytTargetDetail.visibility = View.VISIBLE
                    // The curve uses coordinates rebuilt from the integer parts, so fractions of a
                    // second are dropped.
                    val decValue = SkyMathUtils.sexagesimalToDecimal(
                        decParts[0] == 0,
                        decParts[1],
                        decParts[2],
                        decParts[3]
                    )
                    val raValue = SkyMathUtils.sexagesimalToDecimal(true, raParts[0], raParts[1], raParts[2])
                    val timeList =
                        (TimeUtils.getCurveDataCached(
                            schedule?.scheduleTime
                                ?: (System.currentTimeMillis() / 1000),
                            raValue,
                            decValue,
                            longitude,
                            latitude,
                            riseTimes,
                            setTimes,
                            polarDay, 1, true) as List<CurveData>)
                    // Once the posted block runs, the stored start and end are applied to the
                    // curve and the other tasks are reloaded.
                    binder.reservationView.post {
                        updateReservationRangeAlt(binder, timeList, taskParam, this, schedule_id)
                    }
                } else {
                    // targetName is the name up to the first '(': "M42 (Orion)" gives "M42 " with
                    // its trailing space.
                    if (taskParam.name.contains("(")) {
                        targetName = taskParam.name.subSequence(
                            0,
                            taskParam.name.indexOf("(")
                        ).toString()
                    } else {
                        targetName = taskParam.name
                    }
                    binder.etTarget.visibility = View.VISIBLE
                    // Adds the wellknownName in parentheses when one is stored. This setText also
                    // reaches targetWatcher, which starts a search because selecting is false
                    // here.
                    binder.etTarget.setText(
                        if (!taskParam.wellknownName.isNullOrEmpty()) "${taskParam.name} (${taskParam.wellknownName})" else taskParam.name
                    )
                    binder.llytTargetContent.visibility = View.VISIBLE
                    binder.llytSelectTarget.visibility = View.VISIBLE
                    binder.clytTargetDetail.visibility = View.VISIBLE
                    binder.includeSelectSchedule.contentLayout.visibility = View.GONE
                    val timeList =
                        (TimeUtils.getCurveDataCached(
                            schedule?.scheduleTime
                                ?: (System.currentTimeMillis() / 1000),
                            taskParam.ra,
                            taskParam.dec,
                            longitude,
                            latitude,
                            riseTimes,
                            setTimes,
                            polarDay, 1, true) as List<CurveData>)
                    binder.reservationView.post {
                        updateReservationRange(binder, timeList, taskParam, this, schedule_id)
                    }

                    // The mosaic block follows the stored isMosaicMode. The stored scales are
                    // divided by PreviewFrameScaleGear.SCALED_TIMES for display.
                    binder.clytMosaicInfo.visibility = if (taskParam.isMosaicMode) View.VISIBLE else View.GONE
                    binder.tvMosaicMode.isSelected = true
                    binder.tvMosaicTip.visibility = View.GONE
                    binder.tvMosaicHorizontal.text =
                        "${taskParam.horizontalScale / PreviewFrameScaleGear.SCALED_TIMES}"
                    binder.tvMosaicVertical.text =
                        "${taskParam.verticalScale / PreviewFrameScaleGear.SCALED_TIMES}"
                }

                // Positions the rulers by matching the stored indices against their tick values.
                // No match gives -1, which is passed on as is.
                binder.rulerViewShutter.setCurrentScaleIndex(
                    binder.rulerViewShutter.tickValues.indexOfFirst { (it as NamedValue).value == taskParam.shutterIndex }
                )
                binder.tvShutter.text = taskParam.shutterName

                binder.tvGain.text = taskParam.gainName

                binder.rulerViewGain.setCurrentScaleIndex(
                    binder.rulerViewGain.tickValues.indexOfFirst { (it as NamedValue).value == taskParam.gainIndex }
                )

                // shutter and gain are read from the rulers after positioning, so saving without
                // touching a ruler keeps these items.
                shutter = binder.rulerViewShutter.rulerTickItem as? NamedValue
                gain = binder.rulerViewGain.rulerTickItem as? NamedValue

                // Turns the stored integer back into a FilterType and selects it in the grid,
                // whose selection onSaveClick reads.
                val filterTypeInt = taskParam.filterModeIndex
                val filterMode = FilterType.fromInt(filterTypeInt)
                filterAdapter.selectType(filterMode)
                binder.tvFilter.text = ResourceHelper.getString(
                    requireContext(),
                    filterAdapter.getSelectedItem().nameResId
                )
            }

        }
    }

    /**
     * Applies the task's stored start and end to the curve, then asks TaskDetailVM to load the
     * schedule's tasks, passing this dialog's taskId along.
     */
    private fun updateReservationRange(
        binder: DialogScheduleDetailBinding,
        timeList: List<CurveData>,
        taskParam: TaskParam,
        dialog: SheduleDetailDialog,
        scheduleId: String
    ) {
        binder.reservationView.setDataInRange(
            timeList,
            taskParam.startTime,
            taskParam.endTime
        )
        dialog.viewModel.loadTasks(scheduleId, dialog.taskId)
    }

    /**
     * Same steps as updateReservationRange, used by the manual-coordinate branch.
     */
    private fun updateReservationRangeAlt(
        binder: DialogScheduleDetailBinding,
        timeList: List<CurveData>,
        taskParam: TaskParam,
        dialog: SheduleDetailDialog,
        scheduleId: String
    ) {
        binder.reservationView.setDataInRange(
            timeList,
            taskParam.startTime,
            taskParam.endTime
        )
        dialog.viewModel.loadTasks(scheduleId, dialog.taskId)
    }

    /**
     * Positions both rulers on the given values, shows their names, stores the resulting ruler
     * items in shutter and gain, and selects the filter. A value missing from the tick list gives
     * index -1 and a null label.
     */
    fun applyShutterGainFilter(
        shutterValue: Int,
        gainValue: Int, filterType: FilterType
    ) {
        binding?.let { binder ->
            binder.rulerViewShutter.setCurrentScaleIndex(
                binder.rulerViewShutter.tickValues.indexOfFirst { (it as NamedValue).value == shutterValue }
            )
            binder.tvShutter.text =
                (binder.rulerViewShutter.tickValues.firstOrNull { (it as NamedValue).value == shutterValue } as? NamedValue)?.name
            binder.tvGain.text =
                (binder.rulerViewGain.tickValues.firstOrNull { (it as NamedValue).value == gainValue } as? NamedValue)?.name

            binder.rulerViewGain.setCurrentScaleIndex(
                binder.rulerViewGain.tickValues.indexOfFirst { (it as NamedValue).value == gainValue }
            )
            shutter = binder.rulerViewShutter.rulerTickItem as? NamedValue
            gain = binder.rulerViewGain.rulerTickItem as? NamedValue

            filterAdapter.selectType(filterType)
            binder.tvFilter.text =
                ResourceHelper.getString(requireContext(), filterAdapter.getSelectedItem().nameResId)
        }
    }

    /**
     * Returns true as soon as a non-empty name appears, wrapped in ;&; delimiters, in the
     * matchName of a filter config with filterType 1. With null configs or no match it returns
     * false. For example, NGC7000 matches a matchName that contains ;&;NGC7000;&;.
     */
    fun isSupportDuoBand(names: List<String>): Boolean {
        var isSupport = false
        AppLog.log(tag, "isSupportDuoBand names:${names}")
        App.getInstance().getFilterConfigs()?.let { filterConfigList ->
            names.forEach { name ->
                filterConfigList.forEach { filterConfig ->
                    if (1 == filterConfig.filterType && name.isNotEmpty()) {
                        if (filterConfig.matchName.contains(";&;${name};&;")
                        ) {
                            isSupport = true
                            return isSupport
                        }
                    }
                }
            }
        }
        return isSupport
    }

    /**
     * Selects the device's current filter for the camera, or FILTER_ASTRO when there is none, and
     * shows its name.
     */
    fun applyDeviceFilter(deviceId: Int, cameraType: CameraType = CameraType.Tele) {
        binding?.let { binder ->
            val filterMode =
                CaptureParamRanges.getFilterTypeRange(deviceId, cameraType.camId).current as FilterType?
                    ?: FilterType.FILTER_ASTRO
            filterAdapter.selectType(filterMode)
            binder.tvFilter.text =
                ResourceHelper.getString(requireContext(), filterAdapter.getSelectedItem().nameResId)
        }
    }

    fun setAltasTask(task: AltasTask): SheduleDetailDialog {
        this.altasTask = task
        return this
    }

    fun setTimeRange(time: Pair<Long, Long>): SheduleDetailDialog {
        this.timeRange = time
        return this
    }

    fun setTaskId(id: String): SheduleDetailDialog {
        this.taskId = id
        return this
    }

    /**
     * The TaskParam object is kept and filled in place by onSaveClick, so the caller's instance is
     * the one passed to onSaveListener.
     */
    fun setTaskParam(detail: TaskParam): SheduleDetailDialog {
        this.taskParam = detail
        return this
    }

    fun getShutterValue(): NamedValue? {
        return shutter
    }

    fun setShutter(shutter: NamedValue?) {
        this.shutter = shutter
    }

    fun setGain(gain: NamedValue?) {
        this.gain = gain
    }

    fun setSchedule(detail: ShootingSchedule): SheduleDetailDialog {
        this.schedule = detail
        return this
    }

    /**
     * Called with the filled TaskParam and the id reported by TaskDetailVM.addTask, just before
     * the dialog is dismissed.
     */
    fun setOnSaveListener(onSaveListener: (taskParam: TaskParam, taskId: String) -> Unit): SheduleDetailDialog {
        this.onSaveListener = onSaveListener
        return this
    }

    fun setMode(type: Int): SheduleDetailDialog {
        this.mode = type
        return this
    }

    fun setSupportsMosaic(isSupportMosaic: Boolean): SheduleDetailDialog {
        this.supportsMosaic = isSupportMosaic
        return this
    }

    /**
     * Handles the final picker result: hides the picker and copies the chosen entries into the RA
     * or Dec text views, depending on which picker's id reports.
     */
    private val pickerListener: OptionsPickerLayout.OnOptionsPickerListener =
        object : OptionsPickerLayout.OnOptionsPickerListener {
            override fun onOptionsSelected(
                optionsPickerLayout: OptionsPickerLayout<*>,
                restoreType: Int,
                restoreSelectIndex1: Int,
                restoreSelectIndex2: Int,
                restoreSelectIndex3: Int
            ) {
                optionsPickerLayout?.visibility = View.GONE
                binding?.let { binder ->
                    val id = optionsPickerLayout!!.id
                    if (id == ViewIds.item_ra_options_picker_layout) {
                        // For the RA picker, restoreType is the hour index, and the next two
                        // parameters are the minute and second indexes.
                        binder.tvRaContent1.text = hours[restoreType].toString()
                        binder.tvRaContent2.text = minutes[restoreSelectIndex1].toString()
                        binder.tvRaContent3.text = minutes[restoreSelectIndex2].toString()
                    } else if (id == ViewIds.item_dec_options_picker_layout) {
                        val deg = decDegrees[restoreSelectIndex1]
                        binder.tvDecContent1.text = decDegrees[restoreSelectIndex1].toString()
                        // At 90 degrees, the minute and second texts show 0 whatever was picked.
                        binder.tvDecContent2.text =
                            if (deg < 90) minutes[restoreSelectIndex2].toString() else "0"
                        binder.tvDecContent3.text =
                            if (deg < 90) minutes[restoreSelectIndex3].toString() else "0"
                    }
                }

            }

            override fun onCancel(optionsPickerLayout: OptionsPickerLayout<*>) {
                optionsPickerLayout?.visibility = View.GONE
            }
        }

    /**
     * Collapses a panel. Its row is deselected and disabled, so it no longer takes direct touches,
     * and its content is hidden.
     */
    fun hidePanel(view: View, contentView: View) {
        view.isSelected = false
        contentView.visibility = View.GONE
        view.isEnabled = false
        view.isClickable = false
    }

    /**
     * Works in screen coordinates, so callers pass the MotionEvent raw coordinates. Following
     * Rect.contains, the right and bottom edges count as outside.
     */
    fun isPointInView(view: View, x: Float, y: Float): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect(
            location[0], location[1],
            location[0] + view.width, location[1] + view.height
        )
        return rect.contains(x.toInt(), y.toInt())
    }

    /**
     * Sets the selected state of every Dec label and value view together.
     */
    fun setDecValuesSelected(selected: Boolean) {
        binding?.let { binder ->
            binder.tvDecSymbol.isSelected = selected
            binder.tvDecContent1.isSelected = selected
            binder.tvDecContent2.isSelected = selected
            binder.tvDecContent3.isSelected = selected
            binder.tvDesTitle.isSelected = selected
            binder.tvDecUnit1.isSelected = selected
            binder.tvDecUnit2.isSelected = selected
            binder.tvDecUnit3.isSelected = selected
            binder.tvDecSymbol.isSelected = selected
        }
    }

    fun setRaValuesSelected(selected: Boolean) {
        binding?.let { binder ->
            binder.tvRaContent1.isSelected = selected
            binder.tvRaContent2.isSelected = selected
            binder.tvRaContent3.isSelected = selected
            binder.tvRaTitle.isSelected = selected
            binder.tvRaUnit1.isSelected = selected
            binder.tvRaUnit2.isSelected = selected
            binder.tvRaUnit3.isSelected = selected
        }
    }

    /**
     * Starts a fresh search (page 0) for the typed text, using the schedule's time and the stored
     * location, and shows the results area. Without a schedule, nothing is searched.
     */
    private val targetWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // Text set programmatically while picking a target must not trigger a new search
            if (!selecting) {
                binding?.let {
                    it.llytSelectTarget.isSelected = true
                    setTargetVisible(true)
                }
                schedule?.let {
                    viewModel.loadStarRecommendDatas(
                        it.scheduleTime,
                        latitude,
                        longitude,
                        s.toString(),
                        0
                    )
                }
            }
        }
    }

    /**
     * onTargetItemClick sets this around its own setText calls, so targetWatcher ignores them.
     */
    var selecting = false
        private set
    /**
     * The target text exactly as it is shown right after a pick.
     */
    var lastTargetName = ""
        private set
    /**
     * The name from a stored TaskParam up to its first parenthesis, set in bindTaskParam.
     */
    private var targetName = ""
    private val timeFormat = SimpleDateFormat("HH:mm")

    private var step = 1

    /**
     * Toggles the shutter ruler and closes the gain and filter panels. The row is then disabled,
     * so later toggles arrive through onPanelTouch, whose performClick still calls this listener.
     * While the ruler is open, a warning shows if the shutter text parses as a number above 30.
     * Text that does not parse leaves the warning as it was.
     */
    private fun onShutterToggle(binder: DialogScheduleDetailBinding, dialog: SheduleDetailDialog, view: View) {
        binder.rlytShutter.isSelected = !binder.rlytShutter.isSelected
        binder.rulerViewShutter.visibility =
            if (binder.rulerViewShutter.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        dialog.hidePanel(binder.rlytGain, binder.rulerViewGain)
        dialog.hidePanel(binder.rlytFilter, binder.rvFilter)
        binder.rlytShutter.isEnabled = false
        binder.rlytShutter.isClickable = false
        if (binder.rulerViewShutter.visibility == View.VISIBLE) {
            val value = binder.tvShutter.text.toString().toDoubleOrNull()
            if (value != null) {
                binder.tvShutterWarn.visibility = if (value > 30) View.VISIBLE else View.GONE
            }
        } else {
            binder.tvShutterWarn.visibility = View.GONE
        }
    }

    /**
     * Lets parents intercept again and returns false, so the row's click still fires.
     */
    private fun onRulerTouch(dialog: SheduleDetailDialog, view: View, event: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(false)
        return false
    }

    /**
     * Same toggle for gain, except that the gain row itself is not disabled here.
     */
    private fun onGainToggle(dialog: SheduleDetailDialog, binder: DialogScheduleDetailBinding, view: View) {
        binder.rlytGain.isSelected = !binder.rlytGain.isSelected
        binder.rulerViewGain.visibility =
            if (binder.rulerViewGain.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        dialog.hidePanel(binder.rlytShutter, binder.rulerViewShutter)
        dialog.hidePanel(binder.rlytFilter, binder.rvFilter)
    }

    /**
     * Opens the filter grid, then scrolls the outer view to the bottom on a later turn so the grid
     * is in view.
     */
    private fun onFilterToggle(dialog: SheduleDetailDialog, binder: DialogScheduleDetailBinding, view: View) {
        binder.rlytFilter.isSelected = !binder.rlytFilter.isSelected
        binder.rvFilter.visibility = if (binder.rvFilter.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        dialog.hidePanel(binder.rlytGain, binder.rulerViewGain)
        dialog.hidePanel(binder.rlytShutter, binder.rulerViewShutter)
        binder.scrollView.post {
            scrollToBottom(binder)
        }
    }

    private fun scrollToBottom(binder: DialogScheduleDetailBinding) {
        binder.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    private fun onCloseClick(dialog: SheduleDetailDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Decides per gesture whether the outer scroll view intercepts. Touches inside the target
     * list, or inside the schedule list while it is expanded, turn interception off so those lists
     * scroll. Otherwise a move beyond touchSlop marks a scroll, and a release without one clicks
     * the shutter, gain or filter row under the finger.
     */
    private fun onPanelTouch(
        dialog: SheduleDetailDialog,
        binder: DialogScheduleDetailBinding,
        event: MotionEvent
    ) {
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dialog.scrolling = false
                if (dialog.isPointInView(binder.rvTarget, event.rawX, event.rawY)
                ) {
                    binder.scrollView.setActionIntercept(false)
                    return
                }
                if (dialog.isPointInView(binder.includeSelectSchedule.scheduleList, event.rawX, event.rawY)
                    && binder.includeSelectSchedule.scheduleScrollView.visibility == View.VISIBLE
                ) {
                    binder.scrollView.setActionIntercept(false)
                    return
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dialog.isPointInView(binder.rvTarget, event.rawX, event.rawY)) {
                    binder.scrollView.setActionIntercept(false)
                    return
                }
                if (dialog.isPointInView(binder.includeSelectSchedule.scheduleList, event.rawX, event.rawY)
                    && binder.includeSelectSchedule.scheduleScrollView.visibility == View.VISIBLE
                ) {
                    binder.scrollView.setActionIntercept(false)
                    return
                }
                // touchY 0 means there is no reference yet, so the first move only records Y.
                if (dialog.touchY == 0f) {
                    dialog.touchY = y
                }
                // With a slop of 24, moving from Y 100 to 130 marks a scroll and moves the
                // reference to 130.
                if (abs(y - dialog.touchY) > dialog.touchSlop) {
                    dialog.scrolling = true
                    dialog.touchY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap that did not scroll opens the panel under the finger
                if (!dialog.scrolling) {
                    if (dialog.isPointInView(binder.rlytShutter, event.rawX, event.rawY)) {
                        binder.rlytShutter.performClick()
                    } else if (dialog.isPointInView(binder.rlytGain, event.rawX, event.rawY)) {
                        binder.rlytGain.performClick()
                    } else if (dialog.isPointInView(binder.rlytFilter, event.rawX, event.rawY)) {
                        binder.rlytFilter.performClick()
                    }
                }
                dialog.touchY = 0f
            }

        }
    }

    /**
     * Shows only the RA picker and labels confirm with action_16. onConfirmClick reads that label
     * to move on to Dec.
     */
    private fun onRaTabClick(dialog: SheduleDetailDialog, binder: DialogScheduleDetailBinding, view: View) {
        binder.tvDesTitle.isSelected = false
        dialog.setDecValuesSelected(false)
        binder.tvRaTitle.isSelected = true
        dialog.setRaValuesSelected(true)
        binder.itemDecOptionsPickerLayout.visibility = View.GONE
        binder.itemRaOptionsPickerLayout.visibility = View.VISIBLE
        binder.tvConfirm.visibility = View.VISIBLE
        binder.tvConfirm.text = ResourceHelper.getString(dialog.requireContext(), ErrorCodes.action_16)
    }

    /**
     * Shows only the Dec picker. The action_2 label makes the next confirm finish manual entry.
     */
    private fun onDecTabClick(dialog: SheduleDetailDialog, binder: DialogScheduleDetailBinding, view: View) {
        binder.tvDesTitle.isSelected = true
        dialog.setDecValuesSelected(true)
        binder.tvRaTitle.isSelected = false
        dialog.setRaValuesSelected(false)
        binder.itemDecOptionsPickerLayout.visibility = View.VISIBLE
        binder.itemRaOptionsPickerLayout.visibility = View.GONE
        binder.tvConfirm.visibility = View.VISIBLE
        binder.tvConfirm.text = ResourceHelper.getString(dialog.requireContext(), ErrorCodes.action_2)
    }

    /**
     * Applies the curve at timeRange and reloads the schedule's tasks. Saving is allowed only when
     * the view reports a valid angle and the schedule has syncState 0.
     */
    private fun updateScheduleTrack(
        binder: DialogScheduleDetailBinding,
        timeList: List<CurveData>,
        dialog: SheduleDetailDialog,
        schedule: ShootingSchedule
    ) {
        binder.reservationView.setDataAtClick(timeList, dialog.timeRange)
        dialog.viewModel.loadTasks(schedule.schedule_id, dialog.taskId)
        if (binder.reservationView.hasValidAngle() && schedule.syncState == 0) {
            dialog.setSyncEnabled(true)
        } else {
            dialog.setSyncEnabled(false)
        }
    }

    /**
     * Expanding the schedule list turns off its nested scrolling, so the surrounding scroll view
     * moves it. Collapsing leaves that setting as it is.
     */
    private fun onScheduleToggleClick(binder: ViewSelectScheduleBinding, dialog: SheduleDetailDialog, view: View) {
        binder.selectSchedule.isSelected = !binder.selectSchedule.isSelected
        binder.scheduleScrollView.visibility = if (binder.selectSchedule.isSelected) View.VISIBLE else View.GONE
        if (binder.scheduleScrollView.visibility == View.VISIBLE) {
            binder.scheduleList.isNestedScrollingEnabled = false
        }
    }

    /**
     * On a move while the schedule scroll view is at its end, this reloads nearby atlas schedules
     * and disables the outer scroll view. With a 1200 px child in an 800 px view, the end is
     * scrollY 400. The event is never consumed.
     */
    private fun onScheduleListTouch(
        dialog: SheduleDetailDialog,
        binder: DialogScheduleDetailBinding,
        binder1: ViewSelectScheduleBinding,
        view: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (binder1.scheduleScrollView.scrollY == binder1.scheduleScrollView.getChildAt(0).measuredHeight - view.measuredHeight) {
                dialog.getLocation()?.let {
                    dialog.viewModel.loadAltasSchedules(
                        App.getInstance().getCurrentTimeMillis() / 1000,
                        it.longitude,
                        it.latitude,
                        dialog.supportsMosaic
                    )
                }
                binder.scrollView.isEnabled = false
            }
        }
        return false
    }

    private fun onSchedulePanelTouch(dialog: SheduleDetailDialog, view: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Opens the star schedule creator at the current location. The saved schedule is added through
     * TaskDetailVM and, once created, shown with showAltasSchedule. Without a location, nothing
     * opens.
     */
    private fun onAddScheduleClick(dialog: SheduleDetailDialog, view: View) {
        dialog.getLocation()?.let {
            ScheduleStarCreateDialog.newInstance().setLocation(it).setOnSaveListener { schedule: ShootingSchedule ->
                dialog.viewModel.addSchedule(schedule, dialog.supportsMosaic) { created ->
                    dialog.showAltasSchedule(created)
                }
            }.showDialog(dialog.childFragmentManager)
        }
    }

    /**
     * Casts the tapped item to ShootingSchedule and shows it as the chosen atlas schedule.
     */
    private fun onScheduleItemClick(dialog: SheduleDetailDialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val schedule = adapter.items[position] as ShootingSchedule
        dialog.showAltasSchedule(schedule)
    }

    /**
     * Reloads nearby schedules and ends the refresh animation right away, without waiting for the
     * data.
     */
    private fun onRefresh(dialog: SheduleDetailDialog, refreshlayout: RefreshLayout) {
        dialog.getLocation()?.let {
            dialog.viewModel.loadAltasSchedules(
                App.getInstance().getCurrentTimeMillis() / 1000,
                it.longitude,
                it.latitude,
                dialog.supportsMosaic
            )
        }
        refreshlayout.finishRefresh()
    }

    /**
     * Same end-of-list reload as onScheduleListTouch, triggered by scroll changes. It also turns
     * off auto load-more.
     */
    private fun onTargetListScrolled(
        dialog: SheduleDetailDialog,
        binder: ViewSelectScheduleBinding,
        binder1: DialogScheduleDetailBinding,
        view: View,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        if (y == binder.scheduleScrollView.getChildAt(0).measuredHeight - view.measuredHeight
        ) {
            binder.refreshLayout.setEnableAutoLoadMore(false)
            dialog.getLocation()?.let {
                dialog.viewModel.loadAltasSchedules(
                    App.getInstance().getCurrentTimeMillis() / 1000,
                    it.longitude,
                    it.latitude,
                    dialog.supportsMosaic
                )
            }
            binder1.scrollView.isEnabled = false
        }
    }

    /**
     * Ignored while saving is disabled, so locked schedules keep their filter. Otherwise it shows
     * the picked filter's name and selects it in the grid.
     */
    private fun onFilterSelected(binder: DialogScheduleDetailBinding, dialog: SheduleDetailDialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!binder.tvSave.isEnabled) {
            return
        }
        val items = adapter.items
        if (items != null) {
            val type = items[position] as FilterType
            binder.tvFilter.text = ResourceHelper.getString(dialog.requireContext(), type.nameResId)
        }
        dialog.filterAdapter.setSelectedPosition(position)
    }

    /**
     * At the end of the target list, this requests the next page of the current keyword. The page
     * is the loaded count divided by 6, so 12 or 13 items give page 2, and the observer appends
     * the result. It also opens the keyboard on the target field and disables the outer scroll
     * view.
     */
    private fun onScheduleListScrolled(
        dialog: SheduleDetailDialog,
        binder: DialogScheduleDetailBinding,
        schedule: ShootingSchedule,
        view: View,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        if (y == binder.innerScrollview.getChildAt(0).measuredHeight - view.measuredHeight
        ) {
            binder.includeSelectSchedule.refreshLayout.setEnableAutoLoadMore(false)
            dialog.binding?.let { KeyboardHelper.showKeyboard(dialog.requireActivity(), it.etTarget) }
            dialog.viewModel.loadStarRecommendDatas(
                schedule.scheduleTime,
                dialog.latitude,
                dialog.longitude,
                dialog.viewModel.searchKeyword,
                dialog.targetAdapter.items.size / 6
            )
            binder.scrollView.isEnabled = false
        }
    }

    private fun onPanelTouchNoOp(dialog: SheduleDetailDialog, view: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Turns a tapped search result into the task target: shows the parameter section and time
     * view, fills the field, starts the curve load and picks a filter.
     */
    private fun onTargetItemClick(
        schedule: ShootingSchedule,
        dialog: SheduleDetailDialog,
        binder: DialogScheduleDetailBinding,
        filterConfig: MimMaxData<FilterType>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Saving is enabled only for a schedule with syncState 0.
        if (schedule.syncState == 0) {
            dialog.setSyncEnabled(true)
        }
        binder.clytParam.visibility = View.VISIBLE
        binder.clytTargetDetail.visibility = View.VISIBLE
        binder.reservationView.visibility = View.VISIBLE
        binder.llytSelectTarget.isSelected = false
        dialog.targetAdapter.selectedIndex = position
        val tagetName = (dialog.targetAdapter.items[position] as StarMapBean).name
        val wellknownName = (dialog.targetAdapter.items[position] as StarMapBean).getWellKnownName()
        val names = (dialog.targetAdapter.items[position] as StarMapBean).names
        // selecting brackets the setText calls, so targetWatcher does not start a new search for
        // the picked name.
        dialog.selecting = true
        // The well-known name is added in parentheses only when it is non-empty and differs from
        // the name.
        if (wellknownName != null && wellknownName.isNotEmpty() && tagetName != wellknownName) {
            binder.etTarget.setText("${tagetName} (${wellknownName})")
        } else {
            binder.etTarget.setText(tagetName)
        }
        dialog.lastTargetName = binder.etTarget.text.toString()
        binder.etTarget.setSelection(binder.etTarget.text.length - 1)
        KeyboardHelper.showKeyboard(dialog.requireActivity(), binder.etTarget)
        // StarMapBean coordinates are in radians and are converted to hours and degrees. The curve
        // uses the schedule time, or the current time, in seconds.
        val curveParams = CurveLoadParams(
            dialog.schedule?.scheduleTime ?: (System.currentTimeMillis() / 1000),
            SkyMathUtils.radiansToHours((dialog.targetAdapter.items[position] as StarMapBean).ra),
            SkyMathUtils.toDegreesWrapped((dialog.targetAdapter.items[position] as StarMapBean).de),
            dialog.longitude,
            dialog.latitude,
            dialog.riseTimes,
            dialog.setTimes,
            dialog.polarDay)
        // The curve loads in a coroutine tied to the dialog's lifecycle.
        dialog.lifecycleScope.launch { dialog.loadCurveCoroutine(curveParams, binder, schedule) }
        // A duo-band target gets FILTER_HO when the device's filter range includes it. Every other
        // case uses the device's current filter.
        if (dialog.isSupportDuoBand(names)) {
            if (filterConfig.valueList.contains(FilterType.FILTER_HO)) {
                dialog.filterAdapter.selectType(FilterType.FILTER_HO)
                binder.tvFilter.text = ResourceHelper.getString(
                    dialog.requireContext(),
                    dialog.filterAdapter.getSelectedItem().nameResId
                )
            } else {
                dialog.applyDeviceFilter(schedule.device_id)
            }
        } else {
            dialog.applyDeviceFilter(schedule.device_id)
        }
        // Reset once the synchronous setText calls above have notified the watcher.
        dialog.selecting = false
    }

    /**
     * Applies the curve at timeRange and reloads tasks, like updateScheduleTrack but without
     * touching the save button.
     */
    private fun updateTrackPositions(
        binder: DialogScheduleDetailBinding,
        timeList: List<CurveData>,
        dialog: SheduleDetailDialog,
        schedule: ShootingSchedule
    ) {
        binder.reservationView.setDataAtClick(timeList, dialog.timeRange)
        dialog.viewModel.loadTasks(schedule.schedule_id, dialog.taskId)
    }

    /**
     * Manual entry takes two confirms. When confirm reads action_16 (RA shown), it switches to Dec
     * and relabels itself action_2. When it reads action_2, it closes both pickers, may show the
     * one-time guide and loads the curve for the entered coordinates.
     */
    private fun onConfirmClick(binder: DialogScheduleDetailBinding, dialog: SheduleDetailDialog, schedule: ShootingSchedule, view: View) {
        if (binder.tvConfirm.text.toString() == ResourceHelper.getString(dialog.requireContext(), ErrorCodes.action_2)) {
            if (ConfigStore.getBoolean(BundleKeys.scheduleGuideKey(), true)) {
                if (binder.tvNoTarget.visibility != View.VISIBLE) {
                    ScheduleGuideDialog.create().showDialog(dialog.childFragmentManager)
                    ConfigStore.putBoolean(BundleKeys.scheduleGuideKey(), false)
                }
            }
            binder.itemDecOptionsPickerLayout.visibility = View.GONE
            binder.itemRaOptionsPickerLayout.visibility = View.GONE
            binder.tvConfirm.visibility = View.GONE
            dialog.setRaValuesSelected(false)
            dialog.setDecValuesSelected(false)
            binder.clytTargetDetail.visibility = View.VISIBLE
            // gotoT holds the declination from decParts, where sign index 0 means positive, and
            // riseT holds the RA from raParts, both in decimal form.
            val gotoT =
                SkyMathUtils.sexagesimalToDecimal(
                    dialog.decParts[0] == 0,
                    dialog.decParts[1],
                    dialog.decParts[2],
                    dialog.decParts[3]
                )
            val riseT =
                SkyMathUtils.sexagesimalToDecimal(
                    true,
                    dialog.raParts[0],
                    dialog.raParts[1],
                    dialog.raParts[2]
                )
            val curveParams = CurveLoadParams(
                dialog.schedule?.scheduleTime ?: (System.currentTimeMillis() / 1000),
                riseT, gotoT, dialog.longitude, dialog.latitude,
                dialog.riseTimes, dialog.setTimes, dialog.polarDay)
            dialog.lifecycleScope.launch { dialog.loadRaCurveCoroutine(curveParams, binder, schedule) }
        } else {
            binder.llytDes.performClick()
            binder.tvConfirm.text = ResourceHelper.getString(dialog.requireContext(), ErrorCodes.action_2)
        }
    }

    /**
     * index1 is the column and index2 the picked index, which equals the value because the lists
     * start at 0. Each text is refreshed only while its part is in range.
     */
    private fun updateRaPicker(binder: DialogScheduleDetailBinding, index1: Any?, index2: Any?) {
        if (index1 == 0) {
            raParts[0] = index2 as Int
        } else if (index1 == 1) {
            raParts[1] = index2 as Int
        } else if (index1 == 2) {
            raParts[2] = index2 as Int
        } else if (index1 == 3) {
            raParts[3] = index2 as Int
        }
        if (raParts[0] >= 0 && raParts[0] < hours.size) {
            binder.tvRaContent1.text = hours[raParts[0]].toString()
        }

        if (raParts[1] >= 0 && raParts[1] < minutes.size) {
            binder.tvRaContent2.text = minutes[raParts[1]].toString()
        }
        if (raParts[2] >= 0 && raParts[2] < minutes.size) {
            binder.tvRaContent3.text = minutes[raParts[2]].toString()
        }
    }

    /**
     * Same as updateRaPicker for Dec. Sign column 0 shows + and any other value shows -.
     */
    private fun updateDecPicker(binder: DialogScheduleDetailBinding, index1: Any?, index2: Any?) {
        if (index1 == 0) {
            decParts[0] = index2 as Int
        } else if (index1 == 1) {
            decParts[1] = index2 as Int
        } else if (index1 == 2) {
            decParts[2] = index2 as Int
        } else if (index1 == 3) {
            decParts[3] = index2 as Int
        }
        // At 90 degrees, the minute and second texts show 0.
        val degrees = decDegrees[decParts[1]]
        binder.tvDecSymbol.text = if (decParts[0] == 0) "+" else "-"
        binder.tvDecContent1.text = decDegrees[decParts[1]].toString()
        binder.tvDecContent2.text = if (degrees < 90) minutes[decParts[2]].toString() else "0"
        binder.tvDecContent3.text = if (degrees < 90) minutes[decParts[3]].toString() else "0"
        Log.v(tag, "setOnItemSelectedListener_Dec  desArray:$decParts")
    }

    /**
     * Saves in a fixed order: reject an overlap, require a TaskParam and take the window from the
     * time view. Then it fills coordinates and name by mode, copies shutter, gain and filter,
     * chooses the id and calls addTask.
     */
    private fun onSaveClick(dialog: SheduleDetailDialog, binding: DialogScheduleDetailBinding, view: View) {
        // An overlap with another task shows camera_general_49 and saves nothing.
        if (!dialog.isRangeFree(binding.reservationView)) {
            dialog.requireActivity().showTip(
                dialog.childFragmentManager,
                ErrorCodes.camera_general_49
            )
            return
        }
        val mTaskParam = dialog.taskParam ?: return
        // The window runs from the first operate point to the last. Without points, both ends are
        // 0.
        mTaskParam.startTime = binding.reservationView.operatePoints.firstOrNull()?.time ?: 0L
        mTaskParam.endTime = binding.reservationView.operatePoints.lastOrNull()?.time ?: 0L
        mTaskParam.isMosaicMode = dialog.supportsMosaic
        // Mosaic scales are filled from the current FOV only while both are still 0.
        if (mTaskParam.horizontalScale == 0 && mTaskParam.verticalScale == 0) {
            val mosaicFovInfo =
                MotionMotorManager.mosaicFovView.value
            mosaicFovInfo?.let {
                mTaskParam.horizontalScale = it.hScale
                mTaskParam.verticalScale = it.vScale
            }
        }
        // With no window selected, this stops without saving, though the fields set above stay on
        // the TaskParam object.
        if (mTaskParam.startTime == 0L && mTaskParam.endTime == 0L) {
            return
        }
        val id = dialog.targetAdapter.selectedIndex
        // Times are stored ascending: 500 and 200 become 200 and 500.
        if (mTaskParam.startTime > mTaskParam.endTime) {
            val endTime = mTaskParam.endTime
            mTaskParam.endTime = mTaskParam.startTime
            mTaskParam.startTime = endTime
        }
        // Mode 2 stores the picked coordinates in decimal form under the fixed name Manual.
        if (dialog.mode == 2) {
            mTaskParam.dec = SkyMathUtils.sexagesimalToDecimal(
                dialog.decParts[0] == 0,
                dialog.decParts[1],
                dialog.decParts[2],
                dialog.decParts[3]
            )
            mTaskParam.ra = SkyMathUtils.sexagesimalToDecimal(
                true,
                dialog.raParts[0],
                dialog.raParts[1],
                dialog.raParts[2]
            )
            mTaskParam.name = "Manual"
        } else if (dialog.mode == 1) {
            // In mode 1 the atlas task supplies the name, coordinates and well-known name.
            dialog.altasTask?.let {
                mTaskParam.name = it.name
                mTaskParam.dec = it.dec
                mTaskParam.ra = it.ra
                mTaskParam.wellknownName = it.wellknowName
            }
            // Without an atlas task, the selected search result is used if its index is valid.
            if (dialog.altasTask == null && dialog.targetAdapter.items.isNotEmpty() && id >= 0
                && id < dialog.targetAdapter.items.size
            ) {
                val data = dialog.targetAdapter.items[id] as StarMapBean
                mTaskParam.name = data.name
                mTaskParam.wellknownName = data.getWellKnownName() ?: ""
                mTaskParam.dec = SkyMathUtils.toDegreesWrapped(data.de)
                mTaskParam.ra = SkyMathUtils.radiansToHours(data.ra)
            }

        } else {
            // Mode 0 uses the selected search result. With no valid selection, the TaskParam keeps
            // whatever coordinates and name it already had.
            if (dialog.targetAdapter.items.isNotEmpty() && id >= 0
                && id < dialog.targetAdapter.items.size
            ) {
                val data = dialog.targetAdapter.items[id] as StarMapBean
                mTaskParam.dec = SkyMathUtils.toDegreesWrapped(data.de)
                mTaskParam.ra = SkyMathUtils.radiansToHours(data.ra)
                mTaskParam.name = data.name
                mTaskParam.wellknownName = data.getWellKnownName() ?: ""
            }
        }
        // A null shutter or gain leaves the TaskParam's existing values.
        dialog.shutter?.let { shutter ->
            mTaskParam.shutterName = shutter.name
            mTaskParam.shutterIndex = shutter.value
        }
        dialog.gain?.let {
            mTaskParam.gainIndex = it.value
            mTaskParam.gainName = it.name
        }

        // Stores the grid's current filter selection together with its localized name.
        val filterMode =
            dialog.filterAdapter.getSelectedItem()
        mTaskParam.filterModeIndex = filterMode.value
        mTaskParam.filterModeName = ResourceHelper.getString(
            dialog.requireContext(),
            filterMode.nameResId
        )
        val scheduleId = dialog.schedule?.schedule_id ?: ""
        // An existing taskId is kept, and an empty one gets a generated id.
        val taskId = if (dialog.taskId.isNotEmpty()) {
            dialog.taskId
        } else {
            dialog.viewModel.generateId()
        }
        // The addTask callback receives the saved id, which goes to onSaveListener before the
        // dialog closes.
        dialog.viewModel.addTask(
            mTaskParam,
            scheduleId,
            taskId,
            dialog.mode
        ) { savedId ->
            dialog.onSaveListener?.invoke(mTaskParam, savedId)
            dialog.dismiss()

        }
    }


    /**
     * Stores the window ordered: (300, 100) becomes rangeStart 100 and rangeEnd 300.
     */
    private fun onRangeChanged(dialog: SheduleDetailDialog, start: Long, end: Long) {
        if (start > end) {
            dialog.rangeStart = end
            dialog.rangeEnd = start
        } else {
            dialog.rangeStart = start
            dialog.rangeEnd = end
        }

    }

    /**
     * The filter click used after showAltasSchedule. Unlike onFilterSelected, a disabled save
     * button does not block it.
     */
    private fun onFilterItemClick(binder: DialogScheduleDetailBinding, dialog: SheduleDetailDialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val type = adapter.items[position] as FilterType
        binder.tvFilter.text = ResourceHelper.getString(dialog.requireContext(), type.nameResId)
        dialog.filterAdapter.setSelectedPosition(position)
    }

    /**
     * Shows or hides the scrollable results area.
     */
    fun setTargetVisible(visible: Boolean) {
        binding?.let { it.innerScrollview.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * Enables save at full opacity, or disables it at 0.4 alpha. Other views read this state as
     * the edit lock.
     */
    fun setSyncEnabled(enabled: Boolean) {
        binding?.let {
            it.tvSave.isEnabled = enabled
            it.tvSave.alpha = if (it.tvSave.isEnabled) 1f else 0.4f
        }
    }

    /**
     * Base for inline links: clicking does nothing unless a subclass overrides it.
     */
    abstract class ColoredLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) = Unit
        /**
         * Draws the link in dl_color_secondary_7 without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ResourceHelper.getColor(App.getContext(), ColorIds.dl_color_secondary_7)
            ds.isUnderlineText = false
        }
    }
}
