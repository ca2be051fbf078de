/*
 * Shows a full-screen, bottom-anchored dialog for creating a shooting schedule. The caller sets a
 * location with setLocation before the view is created. From that location it shows the truncated
 * coordinates, a place name found by reverse geocoding in the background, and a
 * sunset-to-next-sunrise window worked out with Ste. Save needs that location; without one it does
 * nothing. Save serializes a PlanParam with Gson into a ShootingSchedule and passes it to the save
 * listener. Each close path calls closeKeyboardOnce on the KeyboardCloser, which onCreateView
 * resets.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.content.DialogInterface
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.databinding.DialogScheduleStarCreateBinding
import com.belrorel.dwarflab.ui.activity.atlas.AtlasFrameAdjustAdapter
import com.belrorel.dwarflab.ui.activity.atlas.AtlasViewModel
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.Ste
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.DateUtils
import unnamed.DeviceTypeProvider
import unnamed.DrawableIds2
import unnamed.KeyboardCloser
import unnamed.KeyboardHelper
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.TimeUtils
import unnamed.ResourceHelper

class ScheduleStarCreateDialog : BaseDialogFragment() {
    /**
     * Set to null in onDestroyView. Every later use goes through binding?, so a geocode result
     * that arrives after the view is gone changes nothing.
     */
    private var binding: DialogScheduleStarCreateBinding? = null
    /**
     * Must be set before onViewCreated runs. If it is still null, no coordinates, sun window or
     * place name are shown, and Save has no effect.
     */
    private var location: Location? = null
    private val TAG = "ScheduleStarCreateDialo"
    /**
     * Cleared in onViewCreated and filled only when reverse geocoding succeeds. It is saved as
     * cityName, so a save made before geocoding finishes, or after it fails, stores an empty
     * string.
     */
    var locality = ""

    /**
     * The lambda hides the soft keyboard for etName, using the activity and the dialog's decor
     * view.
     */
    private val jobController = KeyboardCloser {
        KeyboardHelper.hideKeyboard(activity, binding?.etName, dialog?.window?.decorView)
    }

    /**
     * Scoped to the host activity through ViewModelProvider. The cast in onViewCreated throws
     * ClassCastException if the context is not a FragmentActivity.
     */
    private lateinit var viewModel: AtlasViewModel

    private var onSaveListener: ((ShootingSchedule) -> Unit)? = null

    /**
     * Returns this, so it can be chained after newInstance().
     */
    fun setLocation(location: Location?): ScheduleStarCreateDialog {
        this.location = location
        return this
    }

    fun setOnSaveListener(listener: ((ShootingSchedule) -> Unit)?): ScheduleStarCreateDialog {
        this.onSaveListener = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogScheduleStarCreateBinding.inflate(inflater, container, false)
        jobController.reset()
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog!!.apply {
            window!!.apply {
                setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)

                // 清除可能存在的 padding
                decorView.setPadding(0, 0, 0, 0)

                // Gravity BOTTOM together with MATCH_PARENT width and height makes the window fill
                // the screen. The changed params are assigned back to attributes so the window
                // applies them.
                val params = attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = params
                // 允许内容布局延伸到系统UI下方（避免状态栏/导航栏占位）
                WindowCompat.setDecorFitsSystemWindows(this, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProvider(context as FragmentActivity).get(AtlasViewModel::class.java)
        binding?.apply {
            locality = ""

            // Placeholder place text, which reverseGeocode replaces once a locality is found.
            tvLocation.text =
                ResourceHelper.getString(
                    requireContext(), StringResourceIds.settings_location_3,
                    ResourceHelper.getString(requireContext(), StringResourceIds.template_5),
                )
            location?.let {
                // BigDecimal.setScale(6, DOWN) truncates toward zero, so 31.2345678 becomes
                // 31.234567 and -121.4737019 becomes -121.473701.
                tvLatitude.text =
                    "${ResourceHelper.getString(requireContext(), StringResourceIds.settings_location_4)}:${BigDecimal(it.latitude).setScale(6, java.math.RoundingMode.DOWN)}"
                tvLongitude.text =
                    ("${ResourceHelper.getString(requireContext(), StringResourceIds.settings_location_6)}:${BigDecimal(it.longitude).setScale(6, java.math.RoundingMode.DOWN)}")
                // planStartTimeMillis is divided by 1000 because every sun-time calculation below
                // works in epoch seconds.
                updateSunTimes(App.appViewModel.planStartTimeMillis / 1000, it.longitude, it.latitude)
                reverseGeocode(it)
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvSave.setOnClickListener {
                location?.let { location ->
                    val planParam = PlanParam(
                        0,
                        latitude = location.latitude,
                        longitude = location.longitude,
                        cityName = locality
                    )
                    val deviceType = DeviceTypeProvider.currentDeviceType()
                    onSaveListener?.invoke(
                        ShootingSchedule(
                            schedule_name = etName.text.toString(),
                            scheduleTime = selectedTime.takeIf { it != 0L } ?: (App.appViewModel.planStartTimeMillis / 1000),
                            params = Gson().toJson(planParam),
                            schedule_id = DeviceTypeProvider.createUniqueTag(),
                            device_id = deviceType.deviceId,
                            created_time = System.currentTimeMillis()/1000,
                            hardware_version = deviceType.hardwareVersion
                        )
                    )
                    dismiss()
                }
            }

            // A press anywhere on the parent swaps the editor back to the read-only label, copying
            // the text and hiding the keyboard. Returning false lets the touch continue to normal
            // handling.
            parentView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    tvInputName.visibility = View.VISIBLE
                    etName.visibility = View.GONE
                    tvInputName.text = etName.text.toString()
                    llytEtName.isSelected = false
                    ivName.isSelected = false
                    KeyboardHelper.hideKeyboard(requireActivity(), etName, dialog?.window?.decorView)
                }
                return@setOnTouchListener false
            }
            // A press on the label shows the EditText and puts the cursor after the text that was
            // copied into the label.
            tvInputName.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    etName.visibility = View.VISIBLE
                    tvInputName.visibility = View.GONE
                    if (tvInputName.length() > 0) {
                        etName.setSelection(tvInputName.length())
                    }
                    llytEtName.isSelected = true
                    ivName.isSelected = true
                }
                return@setOnTouchListener false
            }
            etName.addTextChangedListener(NameInputWatcher(this))
        }
    }

    /**
     * Runs on the IO dispatcher because Geocoder.getFromLocation blocks, and it asks for at most
     * one address. Any exception is swallowed and the placeholder stays. That includes the
     * IllegalStateException requireContext throws once the fragment is detached.
     */
    fun reverseGeocode(location: Location) {
        lifecycleScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val currentLocale = LanguageUtils.getLocaleFromContext(requireContext())
                val geocoder = Geocoder(requireContext(), currentLocale)
                // 将经纬度转换为地址
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1
                )

                // The elvis operator binds tighter than >, so a null list counts as size 0.
                if (addresses?.size ?: 0 > 0) {
                    // Views are touched only on the main dispatcher, and only while the binding
                    // still exists.
                    withContext(AppDispatchers.mainDispatcher) {
                        binding?.let { binding ->
                            locality = addresses!![0].locality
                            binding.tvLocation.text =
                                ResourceHelper.getString(
                                    requireContext(), StringResourceIds.settings_location_3,
                                    addresses[0].locality
                                )
                        }
                    }
                }
            } catch (e: Exception) {
                // 地址解析失败时保留默认的地点文案
            }
        }
    }

    /**
     * dismiss, onDismiss, onCancel and onDestroyView all call closeKeyboardOnce, so a single close
     * can reach it several times.
     */
    override fun dismiss() {
        jobController.closeKeyboardOnce()
        super.dismiss()
    }

    override fun onDestroyView() {
        jobController.closeKeyboardOnce()
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        jobController.closeKeyboardOnce()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        jobController.closeKeyboardOnce()
        super.onCancel(dialog)
    }

    /**
     * Gets today's sunrise and sunset as hour and minute for curTime. It passes longitude and
     * latitude in radians plus the time zone offset for that moment. When Ste returns state 3,
     * only the plan start date is shown and selectedTime keeps its value.
     */
    fun updateSunTimes(curTime: Long, longitude: Double, latitude: Double) {
        val sunrise = IntArray(3)
        val sunset = IntArray(3)
        val state = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index, // 太阳
            Math.toRadians(longitude), Math.toRadians(latitude),
            curTime,
            TimeUtils.getTimeZoneOffsetHours(curTime * 1000),
            sunrise, sunset
        )
        sunriseTime = DateUtils.atTime(curTime, sunrise[0], sunrise[1])
        sunsetTime = DateUtils.atTime(curTime, sunset[0], sunset[1])
        if (state == 3) {
            binding?.tvDate?.text =
                (DateUtils.formatDateFromSeconds(App.appViewModel.planStartTimeMillis / 1000))
            return
        }
        // Holds the plan start in seconds; no offset is added here.
        val currentTimePlus30Min = (App.appViewModel.planStartTimeMillis / 1000)

        // A plan start at or before today's sunrise still belongs to the previous night. For
        // example, a 02:00 start with a 05:30 sunrise computes the window from yesterday:
        // yesterday's sunset to this morning's sunrise.
        if (currentTimePlus30Min <= sunriseTime) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = curTime * 1000
            // The day is subtracted in the device's default time zone, then converted back to
            // seconds.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            updateSunTimeText(calendar.timeInMillis / 1000, longitude, latitude)
        } else {
            updateSunTimeText(curTime, longitude, latitude)
        }
    }

    /**
     * Enables Save and shows the selected styling only while the name is not empty. It also
     * updates the length counter against 100.
     */
    class NameInputWatcher(private val binding: DialogScheduleStarCreateBinding) : TextWatcher {
        private var charCount = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            charCount = binding.etName.text?.length ?: 0
        }

        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.ivName.isSelected = false
                binding.llytEtName.setBackgroundResource(DrawableIds2.shape_radius_medium_surface_container_high)
                binding.tvSave.isEnabled = false
                binding.tvSave.alpha = 0.4f
            } else {
                binding.ivName.isSelected = true
                binding.llytEtName.setBackgroundResource(DrawableIds2.shape_radius_medium_surface_container_highest)
                binding.tvSave.isEnabled = true
                binding.tvSave.alpha = 1f
            }
            binding.tvNum.text = "${s.length}/100"
        }
    }

    /**
     * Epoch seconds, overwritten by both updateSunTimes and updateSunTimeText.
     */
    private var sunriseTime = 0L  //  秒
    private var sunsetTime = 0L //  秒
    private var nextSunriseTime = 0L //  秒
    private var nextSunsetTime = 0L //  秒
    private var selectedTime = 0L  //  秒
    /**
     * Shows the night that starts on curTime's day. It needs two Ste calls, one for curTime and
     * one for the day after, because the window ends at the next day's sunrise. Storing curTime in
     * selectedTime fixes the time that Save will use.
     */
    private fun updateSunTimeText(curTime: Long, longitude: Double, latitude: Double) {
        selectedTime = curTime
        val sunrise = IntArray(3)
        val sunset = IntArray(3)
        val nextSunrise = IntArray(3)
        val nextSunset = IntArray(3)
        val state = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index, // 太阳
            Math.toRadians(longitude), Math.toRadians(latitude),
            curTime,
            TimeUtils.getTimeZoneOffsetHours(curTime * 1000),
            sunrise, sunset
        )
        val nextDayTime = DateUtils.addDays(curTime, 1)
        val nextState = Ste.calculateSolarObjectsRiseSetTimes(
            PlanetType.SUN.index, // 太阳
            Math.toRadians(longitude), Math.toRadians(latitude),
            nextDayTime,
            TimeUtils.getTimeZoneOffsetHours(nextDayTime * 1000),
            nextSunrise, nextSunset
        )
        sunriseTime = DateUtils.atTime(curTime, sunrise[0], sunrise[1])
        sunsetTime = DateUtils.atTime(curTime, sunset[0], sunset[1])
        nextSunriseTime = DateUtils.atTime(nextDayTime, nextSunrise[0], nextSunrise[1])
        nextSunsetTime = DateUtils.atTime(nextDayTime, nextSunset[0], nextSunset[1])
        // When both days return state 4, the end date moves to curTime plus two days. The end hour
        // and minute still come from the nextSunrise array.
        if (state == 4 && nextState == 4) {
            nextSunriseTime = DateUtils.addDays(curTime, 2)
        }
        // For example, a sunset of 18:42 on day D and a sunrise of 05:31 on D+1 give "D 18:42 -
        // D+1 05:31". Each date is formatted from seconds, and each hour and minute goes through
        // padTwoDigits.
        binding?.tvDate?.text =
            "${DateUtils.formatDateFromSeconds(sunsetTime)} ${
                "${
                    DateUtils.padTwoDigits(
                        sunset[0]
                    )
                }:${DateUtils.padTwoDigits(sunset[1])}"
            } - ${DateUtils.formatDateFromSeconds(nextSunriseTime)} ${
                "${
                    DateUtils.padTwoDigits(
                        nextSunrise[0]
                    )
                }:${DateUtils.padTwoDigits(nextSunrise[1])}"
            }"
    }

    companion object {
        /**
         * Takes no arguments bundle. Location and listener are set by chaining setLocation and
         * setOnSaveListener, and are held only in fields.
         */
        fun newInstance(): ScheduleStarCreateDialog = ScheduleStarCreateDialog()
    }

}
