/*
 * Shows a bottom-sheet form for publishing a shared Overlay or Puzzle capture session, and sends
 * it as a request through the view model. showTogetherPublic wraps the fragment in a CommonDialog.
 * initData fills the form from the Info argument, the device and camera live data, and a per-type
 * FormState kept in the companion, so entries survive reopening. Edits to the name, end time and
 * camera parameters update that FormState and re-check the Next button. Pressing Next runs
 * confirm, which checks login, builds a TogetherPublicRequestInfo and calls fetchTogetherPublic;
 * onPublicResult then shows loading, shows an error, or opens the web view and finishes the
 * activity.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentTogetherPublicBinding
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseTogetherWebViewEvent
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey
import com.belrorel.dwarflab.ui.fragment.dialog.composition.fragmentComposition
import com.belrorel.dwarflab.ui.fragment.dialog.composition.singleFragmentComposition
import com.belrorel.dwarflab.ui.fragment.dialog.createLoadingDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.ui.widget.atlas.AstronomicalTogetherPanelView
import com.belrorel.dwarflab.ui.widget.atlas.AstronomicalTogetherPanelView.TogetherType
import com.belrorel.dwarflab.ui.widget.atlas.CommonCameraParamsLayout
import com.belrorel.dwarflab.utils.createSteSubObj
import com.belrorel.starmap.SteSubObj
import com.belrorel.dwarflab.utils.getViewfinderInfo
import com.belrorel.lib_base.base.BaseVMBFragment
import java.net.UnknownHostException
import java.util.Calendar
import java.util.HashMap
import kotlinx.parcelize.Parcelize
import unnamed.AnalyticsTracker
import unnamed.CaptureParamRanges
import unnamed.DateUtils
import unnamed.LoginSession
import unnamed.TintColors
import unnamed.dismissDialogFragment
import unnamed.setEnabledWithAlpha
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
/**
 * Hosted inside a CommonDialog and meant to be created through newInstance so its arguments hold
 * the Info. Without it, getInfoArgument yields null and the panel falls back to Overlay with a 0
 * by 0 grid.
 */
class TogetherPublicFragment : BaseVMBFragment<TogetherPublicViewModel, FragmentTogetherPublicBinding>(
    R.layout.fragment_together_public) {

    companion object {
        fun showTogetherPublic(
            activity: AppCompatActivity, info: Info
        ) {
            // The dialog class's canonical name doubles as the fragment tag. A second call does
            // nothing while any CommonDialog with that tag is attached.
            val tag = CommonDialog::class.java.canonicalName
            if (activity.supportFragmentManager.findFragmentByTag(tag) !is CommonDialog) {
                val dialog = CommonDialog.newInstance(
                    CommonDialog.Config(
                        containGravity = Gravity.BOTTOM,
                        clearDimBehind = false,
                        containMargin = Rect(),
                        windowAnimation = R.style.DialogAnimation
                    ), TogetherPublicDialog()
                )
                // Places the form fragment in the Top slot of the dialog composition. The lambda
                // builds a fresh instance carrying info.
                dialog.fragmentComposition(
                    { CompositionKey.Position.Top },
                    { newInstance(info) })
                dialog.show(activity.supportFragmentManager, tag)
            }
        }

        private fun newInstance(info: Info): Fragment {
            return TogetherPublicFragment().apply {
                arguments = bundleOf(KEY_TOGETHER_INFO to info)
            }
        }

        private const val KEY_TOGETHER_INFO = "KEY_TOGETHER_INFO"

        /**
         * Preset counts shown as quick-pick buttons. Each must lie within the seek bar's 2..25
         * range so that syncSeekBarProgress maps it to a valid progress.
         */
        private val PRESET_NUMBERS = listOf(2, 5, 10, 15, 25)

        /**
         * Lives in the companion, so it outlives every fragment instance and keeps one FormState
         * per TogetherType until clearStateCache runs. The seek bar count is not stored here.
         */
        private val stateCache = HashMap<AstronomicalTogetherPanelView.TogetherType, FormState>()

        fun getOrCreateState(type: AstronomicalTogetherPanelView.TogetherType): FormState {
            // Returns the same FormState object on every call for a type, so the listeners in
            // initData change the cached entry directly.
            return stateCache.getOrPut(type) { FormState() }
        }

        fun clearStateCache() = stateCache.clear()
    }

    /**
     * Mutable form values for one TogetherType; each stays null until the user provides it.
     */
    class FormState(
        var cameraParams: CommonCameraParamsLayout.SelectionState? = null,
        var name: String? = null,
        var time: Long? = null
    )

    /** 当前显示的 Loading 弹窗。 */
    private var loadingDialog: androidx.fragment.app.DialogFragment? = null
    /**
     * Analytics value recorded when a request is sent. reportPublishResult consumes it, so each
     * request reports success or failure at most once, even if the state repeats.
     */
    private var pendingPublishId: String? = null

    /**
     * Scoped to the hosting activity, so selectedObject is the target chosen elsewhere in that
     * activity.
     */
    private val activityViewModel: AtlasViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * 组装公开请求参数并交给 ViewModel 发起请求；未登录时弹出登录提示。
     *
     * @param name 用户填写的名称
     * @param time 选择的结束时间戳（毫秒）
     * @param count 用户选择的拍摄张数
     * @param it 相机参数 UI 框当前状态
     * @param togetherInfo 页面参数中的 Together 面板信息（模式名 + 列数 + 行数）
     * @param type 当前 Together 模式：[AstronomicalTogetherPanelView.TogetherType.Overlay] 或 Puzzle
     * @param deviceType 当前设备类型
     * @param cameraType 当前相机类型：Wide（广角）或 Tele（长焦）
     */
    private fun confirm(
        name: String?,
        time: Long?,
        count: Int,
        it: CommonCameraParamsLayout.SelectionState?,
        togetherInfo: Info?,
        type: AstronomicalTogetherPanelView.TogetherType,
        deviceType: DeviceType,
        cameraType: CameraType
    ) {
        // A missing session or token means the user is not logged in. They get a dialog whose
        // action opens the login screen, and nothing is sent.
        val loginState = (App.application.loginSessionLiveData.value as LoginSession?)?.token
        if (loginState == null) {
            val message = getString(R.string.template_39)
            showDialogInFragment(
                message, "public", getString(R.string.template_40),
                config = CommonDialog.Config(clearDimBehind = false)
            ) {
                LoginActivity.launchLoginActivity(requireContext())
            }
            return
        }

        // Incomplete input returns silently. refreshNextButton keeps the button disabled while
        // name, time or camera params are missing.
        if (name == null || time == null || togetherInfo == null || it == null) {
            return
        }

        // 拼图模式需要当前的取景网格信息
        val vfi = when (type) {
            AstronomicalTogetherPanelView.TogetherType.Overlay -> null
            AstronomicalTogetherPanelView.TogetherType.Puzzle -> getViewfinderInfo()
        }
        // 按设备类型与相机类型获取视场参数
        val currentCameraInfo = DeviceWsResponseHandle.resolveAstroCameraInfo(deviceType, cameraType)
        // With no selected object, or one that is not a SteSubObj, a default object from
        // createSteSubObj supplies the coordinates and the name.
        val seek = activityViewModel.selectedObject.value as? SteSubObj ?: createSteSubObj()
        // RA is converted from radians to degrees so both centre coordinates are in degrees. This
        // matches the single-slot fallback below.
        val ra = Math.toDegrees(seek.getRaRadius())
        val dec = seek.getDecDegree()
        val col = togetherInfo.column
        // The field of view scales the camera's per-frame width and height by easeScale of the
        // column and row counts. A larger grid therefore asks for a wider region.
        val hfov =
            currentCameraInfo!!.fvWidth * AstronomicalTogetherPanelView.easeScale(togetherInfo.column.toFloat())
        val row = togetherInfo.row
        val formattedName = seek.getFormattedName()
        val vfov =
            currentCameraInfo!!.fvHeight * AstronomicalTogetherPanelView.easeScale(togetherInfo.row.toFloat())

        val rangeType = ""

        // 拼图模式下张数为行列之积，叠加模式使用用户选择的张数
        val rangeCount = if (type == AstronomicalTogetherPanelView.TogetherType.Puzzle) {
            // For example, a Puzzle with 3 columns and 2 rows sends 6. Overlay sends the seek bar
            // count, which runs from 2 to 25.
            togetherInfo.column * togetherInfo.row
        } else {
            count
        }

        val ranges = TogetherPublicRequestInfo.RangeConfig(
            dec, ra, col, rangeType, hfov, row, formattedName, vfov, rangeCount
        )

        val exposureState = it.shutter
        val filterState = it.filter
        val gainState = it.gain
        val resolutionState = it.resolution
        val mountState = it.astroCurrent

        // For Overlay the flag also needs an exposure above the CaptureParamRanges threshold, and
        // a missing shutter counts as 0. For Puzzle it depends on the device alone.
        val shouldShowEdge = if (type == AstronomicalTogetherPanelView.TogetherType.Overlay) {
            deviceType.isShowScheduleEqGuide() &&
                CaptureParamRanges.isAboveThreshold(exposureState?.value ?: 0)
        } else {
            deviceType.isShowScheduleEqGuide()
        }

        // 组装拍摄参数：曝光(快门)、滤镜、增益、分辨率
        val shootParams = TogetherPublicRequestInfo.ShootParams(
            exposureState?.let { TogetherPublicRequestInfo.ShootParams.Exposure(it.name, it.value) },
            filterState?.value,
            gainState?.let { TogetherPublicRequestInfo.ShootParams.Gain(it.name, it.value) },
            resolutionState?.let {
                TogetherPublicRequestInfo.ShootParams.Resolution(getString(it.nameResId), it.intValue)
            },
            mountState
        )

        // 有网格信息时每个格子对应一个 Slot，否则以中心坐标生成单个 Slot
        val panelFrames = vfi?.grid_info?.cells
        val infos = if (panelFrames != null) {
            // Grid cell coordinates and fields of view go through toDegrees, so the grid info
            // holds them in radians. Index, row and col pass through unchanged.
            panelFrames.map { pv ->
                TogetherPublicRequestInfo.Slot(
                    Math.toDegrees(pv.dec),
                    Math.toDegrees(pv.ra),
                    pv.col,
                    "",
                    "",
                    Math.toDegrees(pv.fovh),
                    0,
                    pv.row,
                    Math.toDegrees(pv.fovv),
                    pv.index,
                    null,
                )
            }
        } else {
            // Overlay, or a Puzzle without grid cells, sends one slot at the target centre. It
            // uses index 1, the target name and values already in degrees.
            listOf(
                TogetherPublicRequestInfo.Slot(
                    ranges.centerDec,
                    ranges.centerRa,
                    0,
                    "",
                    "",
                    ranges.hfov,
                    0,
                    0,
                    ranges.vfov,
                    1,
                    seek.getFormattedName()
                )
            )
        }

        // The end time is sent as an ISO 8601 string.
        val request = TogetherPublicRequestInfo(
            "", "", DateUtils.formatIso8601(time), ranges, shootParams, infos, 1,
            name, type.type, deviceType.deviceId, cameraType.camId, shouldShowEdge
        )
        // Set before the request so the result handler has a value to report.
        pendingPublishId = AnalyticsTracker.INSTANCE.stackingModeName(type.type)
        viewModel.fetchTogetherPublic(request)
    }

    /**
     * 上报发布结果（success / failed），上报后清除待上报的模式名。
     */
    private fun reportPublishResult(result: String) {
        // Returns early when nothing is pending, which stops duplicate or stale states from
        // logging again.
        val position = pendingPublishId ?: return
        pendingPublishId = null
        AnalyticsTracker.INSTANCE.logCommunityPostPublishResult(result, position)
    }

    override fun initData() {
        val info = getInfoArgument()
        val type = getPanelType()
        // Restoring from the cache means a reopened form shows the earlier name, time and camera
        // selections for the same type.
        val state = getOrCreateState(type)

        binding.btnBack.setOnClickListener { onBackClicked() }

        // typeName is non-null in Info, so this yields the column whenever info exists and 0 when
        // it is absent.
        val col = info?.typeName?.let { info.column } ?: 0
        val row = info?.row ?: 0
        // 总格数大于 1 时使用复数文案
        val total = col * row
        // For example, 3 by 2 gives 6 and uses the plural string. A 1 by 1 grid, or a missing Info
        // giving 0, uses the singular one.
        binding.tvTotalCount.text =
            if (total > 1)
                getString(R.string.camera_astro_513, col.toString(), row.toString(), total.toString())
            else
                getString(R.string.camera_astro_512, col.toString(), row.toString(), total.toString())

        // Progress 0..23 maps to counts 2..25 by adding 2 wherever the bar is read.
        binding.seekBar.max = 23
        binding.tvSeekMin.text = "2"
        binding.tvSeekMax.text = "25"
        // Shows the raw progress until the listener, triggered by setProgress(3) below, replaces
        // it with the count.
        binding.tvSeekbarValue.text = binding.seekBar.progress.toString()
        refreshNextButton(state)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // Undoes the 2-offset; for example, progress 3 becomes 5.
                val value = progress + 2
                binding.tvSeekbarValue.text = value.toString()
                highlightSelectedNumber(value)
                refreshNextButton(state)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Tapping a preset only moves the seek bar. The listener then updates the label and the
        // highlight.
        for (num in PRESET_NUMBERS) {
            addNumberButton(num, onClick = { syncSeekBarProgress(it) })
        }

        binding.llNumber.setOnClickListener { toggleNumberPanel() }
        // The listener and the buttons must already exist here, so that moving to progress 3 shows
        // 5 and highlights its button. The count is not restored from FormState, so each open
        // starts at 5.
        binding.seekBar.setProgress(3)

        val deviceType = getDeviceType()
        updatePanelForType(type, deviceType)

        when (type) {
            TogetherType.Overlay -> binding.tvPanelType.setText(R.string.camera_astro_508)
            TogetherType.Puzzle -> binding.tvPanelType.setText(R.string.camera_astro_509)
        }

        // A value of 2 selects Wide. Any other value, including null, falls back to Tele.
        val cameraTypeInt = App.application.cameraTypeLiveData.value
        val cameraType = if (cameraTypeInt == 2) CameraType.Wide else CameraType.Tele

        binding.tvDeviceType.setText(deviceType.nameResId)
        binding.tvCameraType.setText(cameraType.titleRes)

        val cameraParamsLayout = binding.cameraParamsLayout
        // Wide uses the Milky Way shooting mode and Tele uses the DSO mode.
        val shootingMode =
            if (cameraType == CameraType.Wide) ShootingModeType.MILKY_WAY.value else ShootingModeType.DSO.value
        // Passes the cached selection so earlier choices come back, and stores what buildItems
        // returns as the current state. The callback keeps it updated afterwards. The flag is true
        // only for Overlay.
        state.cameraParams = cameraParamsLayout.buildItems(
            deviceType,
            cameraType,
            type == AstronomicalTogetherPanelView.TogetherType.Overlay,
            state.cameraParams,
            shootingMode
        ) {
            onCameraParamsChanged(state, it)
        }

        // Added before the setText below, so restoring a cached name also updates the counter and
        // the button state.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                state.name = s?.toString()
                // Shows the current length against a limit of 50, for example "12/50".
                binding.tvNameCount.text = "${s?.length?.toString() ?: "null"}/50"
                refreshNextButton(state)
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }
        })
        binding.etName.setText(state.name)

        // A restored time is shown again. Re-normalising it changes nothing because it already
        // ends at 23:59.
        state.time?.let { updateEndTime(it) }
        binding.tvEndTime.setOnClickListener { onTimeClicked(state) }
        // The button captures the info, type, device and camera values as read here. Later changes
        // to the live data do not reach confirm.
        binding.btnNext.setOnClickListener { onConfirmClicked(state, info, type, deviceType, cameraType) }
    }

    private fun getInfoArgument(): Info? {
        return try {
            // requireArguments throws when no arguments were set. Any failure is logged and
            // treated as no Info.
            BundleCompat.getParcelable(requireArguments(), KEY_TOGETHER_INFO, Info::class.java)
        } catch (t: Throwable) {
            t.printStackTrace(); null
        }
    }

    private fun getPanelType(): AstronomicalTogetherPanelView.TogetherType {
        return try {
            // No Info defaults to Overlay. A name that matches no constant makes valueOf throw,
            // which also falls back to Overlay.
            val name = getInfoArgument()?.typeName ?: AstronomicalTogetherPanelView.TogetherType.Overlay.name
            AstronomicalTogetherPanelView.TogetherType.valueOf(name)
        } catch (t: Throwable) {
            t.printStackTrace(); AstronomicalTogetherPanelView.TogetherType.Overlay
        }
    }

    /** 序列化进 Bundle 的 Together 面板参数：模式名 + 列数 + 行数。 */
    @Parcelize
    data class Info(
        val typeName: String, val column: Int, val row: Int
    ) : Parcelable

    private fun onBackClicked() = dismissDialogFragment(this)

    /**
     * The live data wins; AtlasFrameAdjustAdapter.resolveDevice is used only when it holds null.
     */
    private fun getDeviceType() =
        App.application.atlasDeviceTypeLive.value ?: AtlasFrameAdjustAdapter.resolveDevice()

    private fun toggleNumberPanel() {
        // Both views share one visibility, keyed off the seek bar row.
        if (binding.llSeekbarNumber.visibility == View.VISIBLE) {
            binding.llSelectNumberScroll.visibility = View.GONE
            binding.llSeekbarNumber.visibility = View.GONE
        } else {
            binding.llSelectNumberScroll.visibility = View.VISIBLE
            binding.llSeekbarNumber.visibility = View.VISIBLE
        }
    }

    private fun onCameraParamsChanged(state: FormState, it: CommonCameraParamsLayout.SelectionState) {
        state.cameraParams = it
        refreshNextButton(state)
    }

    private fun onTimeClicked(state: FormState) {
        // With no stored time, the dialog opens on today's 23:59. That value is computed without
        // touching the label, so the field stays empty until the user saves.
        showCalendarDialog(state.time ?: updateEndTime(System.currentTimeMillis(), false)) {
            onTimeSelected(state, it)
        }
    }

    private fun onTimeSelected(state: FormState, it: Long) {
        state.time = it
        refreshNextButton(state)
    }

    private fun onConfirmClicked(
        state: FormState,
        info: Info?,
        panelType: AstronomicalTogetherPanelView.TogetherType,
        deviceType: DeviceType,
        cameraType: CameraType
    ) {
        // count applies the same +2 offset, so progress 3 sends 5. confirm ignores it for Puzzle.
        confirm(
            name = state.name,
            time = state.time,
            count = binding.seekBar.progress + 2,
            it = state.cameraParams,
            togetherInfo = info,
            type = panelType,
            deviceType = deviceType,
            cameraType = cameraType
        )
    }

    private fun updatePanelForType(
        type: AstronomicalTogetherPanelView.TogetherType,
        deviceType: DeviceType
    ) {
        when (type) {
            TogetherType.Overlay -> {
                binding.llNumber.visibility = View.VISIBLE
                binding.tvEqHint.visibility = View.GONE
            }

            TogetherType.Puzzle -> {
                binding.llNumber.visibility = View.GONE
                // Puzzle hides the count picker because its count comes from the grid. The mount
                // hint depends on the device.
                binding.tvEqHint.visibility = if (deviceType.isShowScheduleEqGuide())
                    View.VISIBLE else View.GONE
            }
        }
    }

    private fun refreshNextButton(state: FormState) {
        // The name must contain non-whitespace, and both camera params and end time must be set.
        // The count always has a value from the bar.
        val valid = !state.name.isNullOrBlank() && state.cameraParams != null && state.time != null
        binding.btnNext.setEnabledWithAlpha(valid)
    }

    /** 数字按钮上显示的张数文案。 */
    private fun formatNumberLabel(count: Int): String =
        getString(R.string.camera_astro_520, count.toString())

    private fun addNumberButton(count: Int, onClick: (Int) -> Unit) {
        // Sizes use the screen density from the application context. For example, at density 2.0
        // the 56dp minimum width gives 112.5, which becomes 112px.
        val scale = BaseApp.appContext.resources.displayMetrics.density
        // Converts dp to px, rounding to nearest: at density 2.75, 48dp is 132.0 + 0.5, which
        // truncates to 132px, a finger's height.
        val dp48 = (48 * scale + 0.5f).toInt()
        val dp16 = (16 * scale + 0.5f).toInt()
        val dp6 = (6 * scale + 0.5f).toInt()
        val tv = AppCompatTextView(requireContext()).apply {
            minHeight = dp48
            gravity = Gravity.CENTER
            val paddingH = dp16
            val paddingV = dp6
            setPadding(paddingH, paddingV, paddingH, paddingV)
        }
        binding.llSelectNumber.addView(tv, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = (scale * 4 + 0.5f).toInt()
            marginEnd = (scale * 4 + 0.5f).toInt()
        })

        tv.setTextAppearance(requireContext(), R.style.label_large)
        tv.minWidth = (scale * 56 + 0.5f).toInt()
        tv.text = formatNumberLabel(count)
        tv.setOnClickListener { onClick(count) }
    }

    /** 数字 → seekBar 反向同步。seekBar 内部 index 0 对应 count=2。 */
    private fun syncSeekBarProgress(count: Int) {
        // For example, the 10 button sets progress 8.
        binding.seekBar.progress = count - 2
    }

    /**
     * 数字按钮样式：选中时使用 btn_bg_primary_round_dark 背景，未选中时使用 ripple_btn_surface_high_dark 背景。
     */
    private fun styleNumberButton(tv: TextView, selected: Boolean) {
        val ctx = requireContext()
        if (selected) {
            tv.setTextColor(TintColors.getColorCompat(ctx, R.color.dl_color_on_primary_container_dark))

            tv.setBackgroundResource(R.drawable.btn_bg_primary_round_dark)
        } else {
            tv.setTextColor(TintColors.getColorCompat(ctx, R.color.dl_color_on_surface_dark))

            tv.setBackgroundResource(R.drawable.ripple_btn_surface_high_dark)
        }
    }

    /**
     * 按按钮文本匹配选中的张数并高亮对应按钮。
     */
    private fun highlightSelectedNumber(selectedCount: Int) {
        // Matching works on label text, so a count that is not a preset, such as 7, leaves every
        // button unselected.
        val container = binding.llSelectNumber
        val expected = formatNumberLabel(selectedCount)
        for (i in 0 until container.childCount) {
            val v = container.getChildAt(i)
            if (v is TextView) {
                styleNumberButton(v, v.text.toString() == expected)
            }
        }
    }

    private fun showCalendarDialog(
        displayTimeMillis: Long, onSave: (Long) -> Unit
    ) {
        val key = "showCalendar"
        // The tag check keeps repeated taps from stacking calendar dialogs. It uses the child
        // manager, so the dialog belongs to this fragment.
        if (childFragmentManager.findFragmentByTag(key) !is CommonDialog) {
            val dialog = CommonDialog.newInstance(
                CommonDialog.Config(clearDimBehind = false, contentPadding = Rect(0, 0, 0, 0)), TogetherPublicDialog()
            )
            dialog.singleFragmentComposition {
                createTimeFilterFragment(displayTimeMillis, onSave)
            }
            dialog.show(childFragmentManager, key)
        }
    }

    private fun createTimeFilterFragment(l: Long, function: (Long) -> Unit): Fragment {
        val fragment = StarSearchFilterTimeFragment.newInstance(
            l, System.currentTimeMillis(), true
        )
        // The picked time is normalised through updateEndTime before onSave receives it, so the
        // stored time and the label agree.
        fragment.setOnTimeSelectedListener { onTimeFilterResult(function, it) }
        return fragment
    }

    private fun onTimeFilterResult(function: (Long) -> Unit, it: Long) {
        function.invoke(updateEndTime(it))
    }

    /**
     * 更新结束时间：将选择的时间归一化到当天 23:59，并按需显示到 UI。
     *
     * @param it 选择的时间戳（毫秒）
     * @param update 是否刷新 tvEndTimeText；false 仅计算不更新 UI
     * @return 归一化后的时间戳（当天 23:59）
     */
    private fun updateEndTime(it: Long, update: Boolean = true): Long {
        // Only the hour and minute change; seconds and milliseconds keep the input's values. For
        // example, 10:15:42.500 becomes 23:59:42.500 on the same day, in the default time zone.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = it
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
        }
        val endTime = calendar.timeInMillis
        if (update) {
            binding.tvEndTimeText.text = DateUtils.formatWithTimeZone(endTime)
        }
        return endTime
    }

    private fun showLoadingDialog() {
        val key = "showLoading"
        val fragmentManager = childFragmentManager
        // Reuses a loading dialog already attached under this tag, so repeated running states show
        // only one. The reference is kept for dismissLoading.
        val dialog = fragmentManager.findFragmentByTag(key) as? androidx.fragment.app.DialogFragment
            ?: createLoadingDialog(true).also { it.show(fragmentManager, key) }
        loadingDialog = dialog
    }

    private fun showErrorMessage(msg: String?) {
        // Errors without a message show no toast.
        if (msg == null) {
            return
        }
        requireActivity().showToast(msg)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Bound to the view lifecycle, so no state reaches the fragment after its view is gone.
        viewModel.stateLiveData.observe(this.viewLifecycleOwner) {
            onPublicResult(it)
        }
    }

    /**
     * 公开网络请求状态变化的统一处理入口。
     */
    private fun onPublicResult(data: StateLiveData.State<*>?) {
        when (data) {
            is StateLiveData.State.ErrorState -> {
                // Every error reports failure and closes the loading dialog, whichever message
                // path runs.
                val error = data.error
                AppLog.error("TogetherPublicFragment", "onPublicResult error:${error.message}", error)
                reportPublishResult("failed")
                // This API code gets a dialog naming the current device instead of a toast. The
                // tag guard stops duplicate dialogs.
                if (error is BaseHttpApi.ApiError && error.code == 301301) {
                    val key = DialogFragment::class.java.canonicalName
                    val fragmentManager = childFragmentManager
                    if (fragmentManager.findFragmentByTag(key) !is DialogFragment) {
                        val message = this.getString(
                            R.string.template_83, getString(getDeviceType().nameResId))
                        val action = getString(R.string.action_29)
                        createMessageButtonDialog(
                            message, action, ButtonStyle.SurfaceHighWithPrimary,
                            CommonDialog.Config(clearDimBehind = false)).show(
                            fragmentManager, key)
                    }
                } else {
                    // API errors map their code to a message, and an unresolved host uses the -1
                    // entry. Anything else shows its own message.
                    val message = when (error) {
                        is BaseHttpApi.ApiError -> getString(
                            App.application.getErrorStringRes(error.code))

                        is UnknownHostException -> getString(
                            App.application.getErrorStringRes(-1))

                        else -> error.message
                    }
                    showErrorMessage(message)
                }
                dismissLoading()
            }

            is StateLiveData.State.RunningState -> {
                AppLog.info("TogetherPublicFragment", "onPublicResult Running")
                showLoadingDialog()
            }

            is StateLiveData.State.SuccessState -> {
                AppLog.info("TogetherPublicFragment", "onPublicResult Success :${data.value}")
                reportPublishResult("success")
                // Success opens the web view and returns -1 (Activity.RESULT_OK) with the finish
                // extra. It then closes the activity that hosts this form.
                NavActivity.startWebView(
                    this.requireActivity(), PhotonVerseTogetherWebViewEvent::class.java)
                this.requireActivity().setResult(-1,
                    CommonWebViewFragment.putFinishExtra())
                this.requireActivity().finish()
            }

            // A null state only clears the loading dialog.
            null -> {
                AppLog.info("TogetherPublicFragment", "onPublicResult null")
                dismissLoading()
            }
        }
    }

    /**
     * 关闭 loading 弹窗。
     */
    private fun dismissLoading() {
        // Dismissing and then clearing the reference makes a second call do nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Dialog shell for this form and the calendar picker. After the base view is set up, it calls
     * onReady.
     */
    class TogetherPublicDialog : CommonDialog() {
        override fun onViewCreated(
            view: View, savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)
            onReady()
        }
    }
}
