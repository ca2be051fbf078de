/*
 * Runs a full-screen dialog that collects a plan's name, start time and observing location, then
 * hands them to a save listener. Location comes either from the device (LocationManager fixes and
 * the app-wide current location, both funnelled into LocationViewModel.location) or from the
 * latitude and longitude fields. Typed values go into coordinates and are committed to
 * lastCoordinates through updateLocation when the view model's error flags clear. The chosen day
 * and the active coordinate pair feed updateSunTimes and the date label. Callers must configure
 * the builder-style setters before the view exists, and onViewCreated must run setupLocationViews
 * before anything reads locationManager or providerName.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.databinding.DialogScheduleCreateBinding
import com.belrorel.dwarflab.databinding.ViewLocationSetBinding
import com.belrorel.dwarflab.ui.activity.setting.HelperActivity
import com.belrorel.dwarflab.ui.fragment.settings.LocationViewModel
import com.belrorel.dwarflab.ui.widget.button.SwitchButton
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.Ste
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BundleKeys
import unnamed.DateUtils
import unnamed.DeviceTypeProvider
import unnamed.KeyboardCloser
import unnamed.KeyboardHelper
import unnamed.LocationUtil
import unnamed.MaxLengthFilter
import unnamed.PermissionResult
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.getLocationPermissions
import unnamed.openPermissionSettings
import unnamed.requestPermissions
import unnamed.ResourceHelper
import unnamed.ResourceIds2
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.TextLengthFilter
import unnamed.TimeUtils
import unnamed.UniqueNameHelper
import unnamed.UserInfoProvider
import unnamed.WindowInsetsHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.UUID
import unnamed.DeviceSettings
import unnamed.AppLog
/**
 * Every listener and LiveData observer is attached in onViewCreated or setupLocationViews, so
 * withSaveListener, withNameList, presetName and setDefaultName only take effect if set before the
 * view is created.
 */
class ScheduleCreateDialog : BaseDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; code that can run after the view is
     * gone (geocoder results, observers, sun-time refresh) reaches it through binding?.let and
     * then silently does nothing.
     */
    private var binding: DialogScheduleCreateBinding? = null

    // 参数保存回调
    private var onSaveListener: ((String, String, Long, PlanParam) -> Unit)? = null

    // 观察到的城市回调
    var onCityChanged: ((String) -> Unit)? = null
    // 定位服务设置页启动器
    private val locationPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onLocationSettingsResult(result) }
    /**
     * Both launchers are created as field initialisers because the Activity Result API requires
     * registration before the fragment is started; settingsLauncher opens the app-details screen
     * and its result goes to onAppSettingsResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAppSettingsResult(result) }
    // 已有名称列表
    private var nameList: List<String> = emptyList()
    // 预设名称
    var presetName: String? = null
    /**
     * Applied in onViewCreated after presetName, so when both are set the text from defaultName is
     * the one left in the field.
     */
    private var defaultName: String? = null
    /**
     * Built around focusInput; reset on every onCreateView, and closeKeyboardOnce is called from
     * dismiss, onDismiss, onCancel and onDestroyView.
     */
    private val delayedTask = KeyboardCloser { focusInput() }
    // 经纬度
    var coordinates: Pair<Double, Double> = Pair(0.0, 0.0)
    /**
     * coordinates is the latest candidate pair (latitude, longitude): an automatic fix or a manual
     * edit not yet committed. lastCoordinates is the pair last passed to updateLocation. Save and
     * the sun-time refresh read coordinates in automatic mode and lastCoordinates in manual mode.
     * Both start at (0.0, 0.0) and are replaced from UserInfoProvider in setupLocationViews.
     */
    var lastCoordinates: Pair<Double, Double> = coordinates
    /**
     * Epoch seconds; starts at now, replaced by the first location-based default (see defaultTime)
     * and by every calendar pick, and is the time passed to the save listener.
     */
    private var selectedTime: Long = (System.currentTimeMillis() / 1000)
    /**
     * Name saved in manual mode; updateLocation clears it and onCityChanged refills it from the
     * reverse-geocoded locality, so a failed or still-running lookup leaves it empty.
     */
    private var manualName: String = ""
    /**
     * Name saved in automatic mode; written only on the main thread from the geocoder result in
     * onLocationReceived.
     */
    var localityName: String = ""
    private var remark: String = ""
    // 默认时间
    private var defaultTime = 0L

    // 标记是否是代码触发的开关状态变化
    private var suppressSwitchEvents = false
    // 定位回调
    private var onLocationUpdated: ((Double, Double) -> Unit)? = null
    /**
     * Both are set in setupLocationViews; requestLastKnownLocation dereferences them with !!, and
     * its catch block logs the exception if it runs before they are set.
     */
    private var locationManager: LocationManager? = null
    private var providerName: String? = null
    /**
     * Only onLocationChanged does anything: it posts each fix to mViewModel.location, which is
     * usable from any thread. It is registered in requestLastKnownLocation and removed in
     * onDestroyView.
     */
    private var locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            mViewModel.location.postValue(location)
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Both are assigned in onViewCreated; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var includeBinding: ViewLocationSetBinding
    lateinit var mViewModel: LocationViewModel

    companion object {
        private val TAG = "ScheduleCreateDialog"

        fun newInstance(): ScheduleCreateDialog = ScheduleCreateDialog()

        /**
         * Returns timestamp unchanged when the app has no current location; otherwise applies
         * sunTime at that location.
         */
        fun currentLocationSunTime(timestamp: Long): Long {
            val location = App.ins().currentLocation().value ?: return timestamp
            return sunTime(location.latitude, location.longitude, timestamp)
        }

        /**
         * 指定时刻不晚于当天太阳事件时刻时退回前一天，返回秒
         */
        fun sunTime(lat: Double, lng: Double, timestamp: Long = (System.currentTimeMillis() / 1000)): Long {
            // TimeUtils and Calendar work in milliseconds; the result is converted back to seconds
            // on every return path.
            val targetTime = timestamp * 1000
            // A null result means no adjustment: the method falls through and returns timestamp
            // unchanged.
            val result = TimeUtils.calculateSunRiseSet(targetTime, lng, lat)
            if (result != null) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = targetTime
                // The calendar starts at the target instant and applySunriseTime adjusts it; only
                // the adjusted millisecond value is compared below.
                result.applySunriseTime(calendar)
                // Worked case: timestamp 1,700,000,000 s. If that instant is strictly later than
                // the adjusted calendar time it is returned as is; otherwise 86,400,000 ms is
                // subtracted, giving 1,699,913,600 s. Equality counts as not later and also goes
                // back a day.
                return if (targetTime > calendar.timeInMillis) {
                    targetTime / 1000
                } else {
                    val newTime = targetTime - 24 * 60 * 60 * 1000
                    newTime / 1000
                }
            }
            return timestamp
        }
    }

    /**
     * Pressing the read-only label swaps it for the edit field and puts the cursor at the end,
     * using the label's length because the label mirrors etName. Returning false leaves the event
     * unconsumed.
     */
    private fun onNameTextTouch(binding: DialogScheduleCreateBinding, v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.etName.visibility = View.VISIBLE
                binding.tvInputName.visibility = View.GONE
                if (binding.tvInputName.length() > 0) {
                    binding.etName.setSelection(binding.tvInputName.length())
                }
                binding.llytEtName.isSelected = true
                binding.ivName.isSelected = true
            }
        }
        return false
    }

    /**
     * Wired to the scroll view, so any press there ends editing: the text is copied back into the
     * label and the keyboard is hidden. Returning false lets the ScrollView still handle the
     * gesture and scroll.
     */
    private fun onNameEditTouch(binding: DialogScheduleCreateBinding, v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.tvInputName.visibility = View.VISIBLE
                binding.etName.visibility = View.GONE
                binding.tvInputName.text = binding.etName.text.toString()
                binding.llytEtName.isSelected = false
                binding.ivName.isSelected = false
                KeyboardHelper.hideKeyboard(requireActivity(), binding.etName)
            }
        }
        return false
    }

    private fun setManualName(originalName: String) {
        this.manualName = originalName
    }

    private fun onCloseClicked(binding: DialogScheduleCreateBinding) {
        KeyboardHelper.hideKeyboard(requireActivity(), binding.etName)
        dismiss()
    }

    /**
     * Forwards the app-wide current location into the view model only in automatic mode. A (0.0,
     * 0.0) fix and a fix equal to the stored one are dropped so onLocationReceived does not repeat
     * the date and geocoder work. Using value= is fine here because LiveData observers are called
     * on the main thread.
     */
    private fun onAutoLocation(location: Location?) {
        if (!includeBinding.switchAutoLocation.isChecked) {
            return
        }
        if (location != null) {
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return
            }
            val oldLocation = mViewModel.location.value
            if (oldLocation?.latitude == location.latitude && oldLocation.longitude == location.longitude) {
                return
            }
            mViewModel.location.value = location
        }
    }

    /**
     * Validates the name length, then builds the saved values; the dialog closes after a
     * successful pass whether or not a listener is set.
     */
    private fun onSaveClicked(binding: DialogScheduleCreateBinding, lengthFilter: TextLengthFilter) {
        val isAutoLocation = includeBinding.switchAutoLocation.isChecked
        val coordinates = coordinates
        val lastCoordinates = lastCoordinates

        // Example: with 25 characters, if resolveLength(25) returns 20 the snackbar is shown and
        // the method returns with the dialog still open.
        val t3 = binding.etName.text?.length ?: 0
        val resolveLength = lengthFilter.resolveLength(t3)
        if (resolveLength < t3) {
            this@ScheduleCreateDialog.binding?.let { b ->
                SnackbarHelper.showIndefiniteSnackbar(requireContext(), b.root, ResourceHelper.getString(
                        requireContext(), StringResourceIds.profile_53))
            }
            return
        }

        KeyboardHelper.hideKeyboard(requireActivity(), binding.etName)
        // Automatic mode saves the geocoded localityName; manual mode saves manualName, which may
        // be empty if its lookup failed.
        val name = if (includeBinding.switchAutoLocation.isChecked) localityName else this@ScheduleCreateDialog.manualName
        onSaveListener?.let { callback ->
            var targetCoord = coordinates
            if (!isAutoLocation) {
                targetCoord = lastCoordinates
            }
            // The name is made unique against nameList; the id is DeviceSettings.defaultClientId
            // followed by a random UUID, so every save gets a new id.
            callback(
                    makeUniqueName(binding.etName.text.toString()),
                    DeviceSettings.defaultClientId + UUID.randomUUID(),
                    selectedTime,
                    PlanParam(0, targetCoord.first, targetCoord.second, name))
        }

        dismiss()
    }

    /**
     * The four calendar-related views always change visibility together; sun times are recomputed
     * on each toggle, hidden or shown.
     */
    private fun onCalendarToggleClicked(binding: DialogScheduleCreateBinding) {

        if (binding.rlytCalendar.visibility == View.VISIBLE) {
            binding.rlytCalendar.visibility = View.GONE
            binding.lineView.visibility = View.GONE
            binding.tvSunsetTip.visibility = View.GONE
            binding.clytCalendarSunset.visibility = View.GONE
        } else {
            binding.lineView.visibility = View.VISIBLE
            binding.clytCalendarSunset.visibility = View.VISIBLE
            binding.tvSunsetTip.visibility = View.VISIBLE
            binding.rlytCalendar.visibility = View.VISIBLE
        }
        val isAuto = includeBinding.switchAutoLocation.isChecked
        val coordinates = if (isAuto) coordinates else lastCoordinates

        // updateSunTimes takes longitude before latitude, hence second before first.
        updateSunTimes(selectedTime, coordinates.second, coordinates.first)
        // Posted so the scroll runs after the newly visible views are laid out; scrolling at once
        // would use the old height.
        binding.scrollview.post { scrollToBottom(binding) }
    }

    private fun scrollToBottom(binding: DialogScheduleCreateBinding) {
        binding.scrollview.fullScroll(View.FOCUS_DOWN)
    }

    private fun onDateSelected(zoneId: ZoneId, binding: DialogScheduleCreateBinding, selectedDate: LocalDate) {
        // 获取指定时区的当天开始时间
        val startOfDay = selectedDate.atStartOfDay(zoneId)
        selectedTime = startOfDay.toEpochSecond() //选中日期的时间
        binding.tvDate.text = DateUtils.formatDateFromSeconds(selectedTime)
        val isAuto = includeBinding.switchAutoLocation.isChecked
        val coordinates = if (isAuto) coordinates else lastCoordinates
        updateSunTimes(selectedTime, coordinates.second, coordinates.first)
    }

    /**
     * The button is enabled only when the name is non-empty; alpha 0.4 marks it disabled, the same
     * convention used by every other save-state update here.
     */
    private fun updateSaveButtonState(binding: DialogScheduleCreateBinding) {
        binding.tvSave.isEnabled = binding.etName.text.toString().isNotEmpty()
        binding.tvSave.alpha = if (binding.tvSave.isEnabled) 1.0f else 0.4f
    }

    /**
     * 根据时间和经纬度计算太阳出没时刻并显示
     */
    private fun updateSunTimes(curTime: Long, lng: Double, lat: Double) {
        // Output buffers of length 3 that Ste.calculateSolarObjectsRiseSetTimes fills; only
        // indices 0 and 1 are read afterwards.
        val sunRiseHours = IntArray(3)
        val sunRiseMinutes = IntArray(3)
        val sunSetHours = IntArray(3)
        val sunSetMinutes = IntArray(3)

        val timestamp = curTime * 1000
        // The zone offset is taken at this exact instant and is computed again for the start of
        // day below, because the two instants can fall on different sides of a daylight-saving
        // change.
        val twoTimeOffsetHours: Double = TimeUtils.getTimeZoneOffsetHours(timestamp)

        // Angles go in as radians; the first call is anchored at curTime itself.
        val sunriseState = Ste.calculateSolarObjectsRiseSetTimes(
                PlanetType.SUN.index,
                Math.toRadians(lng),
                Math.toRadians(lat),
                curTime,
                twoTimeOffsetHours,
                sunRiseHours,
                sunRiseMinutes
        )
        // The second call is anchored at the start of curTime's day, with that instant's own zone
        // offset.
        val todayStartOfDay: Long = DateUtils.startOfDay(curTime, true)
        val timestamp1 = todayStartOfDay * 1000
        val twoTimeZoneOffsetHours1: Double = TimeUtils.getTimeZoneOffsetHours(timestamp1)

        val sunsetState = Ste.calculateSolarObjectsRiseSetTimes(
                PlanetType.SUN.index,
                Math.toRadians(lng),
                Math.toRadians(lat),
                todayStartOfDay,
                twoTimeZoneOffsetHours1,
                sunSetHours,
                sunSetMinutes
        )

        // When both calls return 3, the labels keep whatever they showed before.
        if (sunriseState == 3 && sunsetState == 3) {
            return
        }
        val bothFour = sunriseState == 4 && sunsetState == 4
        // Each label is indices 0 and 1 of its buffer, padded by DateUtils.padTwoDigits and joined
        // with a colon.
        val sHour = DateUtils.padTwoDigits(sunRiseMinutes[0])
        val sMinute = DateUtils.padTwoDigits(sunRiseMinutes[1])
        val rsMinute = "${sHour}:${sMinute}"
        val sHour1 = DateUtils.padTwoDigits(sunSetHours[0])
        val sMinute2 = DateUtils.padTwoDigits(sunSetHours[1])
        val rsMinute2 = "${sHour1}:${sMinute2}"

        binding?.let { b ->
            b.tvSunsetTime.text = rsMinute
            b.tvSunriseTime.text = rsMinute2
            var tomorrowStartOfDay: Long
            // When both states are 4, the second date label is taken from curTime plus two days;
            // otherwise it is the start of curTime's day. Either way it is converted to
            // milliseconds for formatMonthDay.
            if (bothFour) {
                tomorrowStartOfDay = DateUtils.addDays(curTime, 2)
            } else {
                tomorrowStartOfDay = todayStartOfDay
            }
            b.tvSunsetDate.text = DateUtils.formatMonthDay(timestamp)
            b.tvSunriseDate.text = DateUtils.formatMonthDay(tomorrowStartOfDay * 1000)
        }
    }

    /**
     * The positive button sends the user to the location-source settings when neither GPS nor
     * network location is on, and otherwise to this app's details page. The negative label depends
     * on whether permission is already held. Touches outside do not close the dialog.
     */
    fun showLocationPermissionDialog() {
        AlertDialog.Builder(requireContext())
                .setTitle(StringResourceIds.settings_23)
                .setMessage(StringResourceIds.settings_24)
                .setPositiveButton(StringResourceIds.settings_17) { _, _ ->
                    if (!LocationUtil.isGpsOrNetworkOpened(requireActivity())) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack
                        // once the user leaves it; its result goes to onLocationSettingsResult.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        locationPermissionLauncher.launch(intent)
                    } else {
                        val packageName = BaseApp.getInstance().packageName
                        val uri = Uri.parse("package:$packageName")
                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                        settingsLauncher.launch(settingsIntent)
                    }
                }
                .setNegativeButton(if (!LocationUtil.hasLocationPermission(requireActivity())) StringResourceIds.settings_19 else StringResourceIds.settings_20) { _, _ ->
                    //啥也不干
                }
                .show()
                .setCanceledOnTouchOutside(false)
    }

    /**
     * Observes switchOff. True paints the label, field and tip in the error colour with the error
     * tip. False restores them and, in manual mode, commits coordinates through updateLocation,
     * which is how a valid typed latitude reaches lastCoordinates. context ?: App.appContext()
     * keeps colour lookups working while detached.
     */
    private fun onLatitudeErrorChanged(error: Boolean) {
        includeBinding.let {
            if (error) {
                it.tvLatitudeLabel.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_error))
                it.etLatitude.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_error))
                it.tvLatitudeTip.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_error))
                it.tvLatitudeTip.text = ResourceHelper.getString(context ?: App.appContext(), StringResourceIds.settings_location_9)
            } else {
                if (!it.switchAutoLocation.isChecked) {
                    updateLocation(coordinates.first, coordinates.second)
                }
                it.tvLatitudeLabel.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_on_surface_variant))
                it.etLatitude.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_on_surface_variant))
                it.tvLatitudeTip.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_on_surface_variant))
                it.tvLatitudeTip.text = ResourceHelper.getString(context ?: App.appContext(), StringResourceIds.settings_location_5)
            }
        }
    }

    /**
     * Longitude counterpart driven by secondaryOff, with the same commit through updateLocation in
     * manual mode.
     */
    private fun onLongitudeErrorChanged(error: Boolean) {
        includeBinding.let {
            if (error) {
                it.tvLongitudeLabel.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_error))
                it.etLongitude.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_error))
                it.tvLongitudeTip.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_error))
                it.tvLongitudeTip.text = ResourceHelper.getString(context ?: App.appContext(), StringResourceIds.settings_location_10)
            } else {
                if (!it.switchAutoLocation.isChecked) {
                    updateLocation(coordinates.first, coordinates.second)
                }
                it.tvLongitudeLabel.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_on_surface_variant))
                it.etLongitude.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_on_surface_variant))
                it.tvLongitudeTip.setTextColor(ResourceHelper.getColor(context ?: App.appContext(), ResourceIds2.dl_color_on_surface_variant))
                it.tvLongitudeTip.text = ResourceHelper.getString(context ?: App.appContext(), StringResourceIds.settings_location_7)
            }
        }
    }

    /**
     * The fields hold absolute values; these labels carry the hemisphere shown to the user.
     */
    private fun onNorthSouthChanged(value: Boolean) {
        includeBinding.tvLatitudeSign.text = if (value) "N" else "S"
    }

    private fun onEastWestChanged(value: Boolean) {
        includeBinding.tvLongitudeSign.text = if (value) "E" else "W"
    }

    private fun onHelpClicked(v: View) {
        val intent = Intent(requireActivity(), HelperActivity::class.java)
        intent.putExtra(BundleKeys.hintKey, getString(StringResourceIds.settings_location_11))
        intent.putExtra(BundleKeys.contentKey, getString(StringResourceIds.settings_location_12))
        startActivity(intent)
    }

    fun requestLocationPermission() {
        requireActivity().requestPermissions(getLocationPermissions()) { permissions ->
            onLocationPermissionResult(permissions)
        }
    }

    /**
     * All granted starts a location read; a permanent denial opens settings for the missing
     * permissions only; any other denial does nothing.
     */
    private fun onLocationPermissionResult(permissions: List<PermissionResult>) {
        if (allGranted(permissions)) {
            requestLastKnownLocation()
        } else if (anyDoNotAskAgain(permissions)) {
            requireActivity().openPermissionSettings(filterNotGranted(permissions))
        }
    }

    /**
     * Uses the cached fix if there is one. Otherwise it registers locationListener, then reads the
     * cache once more. Each call that finds no cache registers the listener again.
     */
    private fun requestLastKnownLocation() {
        try {
            var location = locationManager!!.getLastKnownLocation(providerName!!)
            if (location != null) {
                mViewModel.location.postValue(location)
            } else {
                //当前的位置信息是空的，进行更新
                locationManager!!.requestLocationUpdates(providerName!!, 3000, 1000f, locationListener)
                // Updates are requested at most every 3000 ms or 1000 m; fixes that arrive later
                // reach the view model through locationListener.
                location = locationManager!!.getLastKnownLocation(providerName!!)
                if (location != null) {
                    mViewModel.location.postValue(location)
                }
            }
        } catch (e: Exception) {
            // A missing permission or an unset manager or provider ends here and is only logged.
            AppLog.d(TAG, "getLocation Exception:$e")
        }
    }

    /**
     * Turns automatic mode on with suppressSwitchEvents set, so onSwitchChecked does not run; the
     * automatic-mode view state is applied directly here instead.
     */
    fun enableLocationManually() {
        // try/finally resets the flag even if the setter throws, so later user toggles are never
        // ignored.
        suppressSwitchEvents = true
        try {
            includeBinding.switchAutoLocation.isChecked = true
        } finally {
            suppressSwitchEvents = false
        }
        includeBinding.itemLocationManually.visibility = View.GONE
        includeBinding.itemLocationInfo.visibility = View.VISIBLE
        includeBinding.itemLocationManually.alpha = 0.4f
        includeBinding.etLatitude.isEnabled = false
        includeBinding.etLongitude.isEnabled = false
        requestLastKnownLocation()
    }

    /**
     * Observer of mViewModel.location. It only acts in automatic mode with a non-null fix, then
     * updates the default date, sun times, coordinates, the info text and, asynchronously, the
     * address.
     */
    private fun onLocationReceived(isOnlyCity: Boolean, callBack: (() -> Unit)?, location: Location?) {
        val isAuto = includeBinding.switchAutoLocation.isChecked
        if (location == null || !isAuto) {
            return
        }
        // defaultTime 0 means no location has set the default yet; the first fix, here or in
        // updateLocation, sets it once and moves the calendar and date label to it.
        if (defaultTime == 0L) {
            defaultTime = sunTime(location.latitude, location.longitude)
            binding?.let { b ->
                updateCalendarSelection(defaultTime)
                b.tvDate.text = DateUtils.formatDateFromSeconds(defaultTime)
            }
            selectedTime = defaultTime
        }
        // Sun times are refreshed only while the calendar panel is shown; the toggle recomputes
        // them when it opens.
        binding?.let { b ->
            if (b.clytCalendarSunset?.visibility == View.VISIBLE) {
                updateSunTimes(selectedTime, location.longitude, location.latitude)
            }
        }

        // callBack is the saveEnableCallback from setupLocationViews, which re-evaluates the save
        // button.
        callBack?.invoke()
        coordinates = Pair(location.latitude, location.longitude)
        context?.let {
            // Fixes whose provider is "manually" leave the info text alone. Others are cut, not
            // rounded, to 6 decimals with RoundingMode.DOWN: 31.2345678 shows as 31.234567 and
            // -31.2345678 as -31.234567.
            if (location.provider != "manually") {
                includeBinding.tvLatitudeInfo.text = "${ResourceHelper.getString(it, StringResourceIds.settings_location_4)}: ${BigDecimal(location.latitude).setScale(6, RoundingMode.DOWN)}"
                includeBinding.tvLongitudeInfo.text = "${ResourceHelper.getString(it, StringResourceIds.settings_location_6)}: ${BigDecimal(location.longitude).setScale(6, RoundingMode.DOWN)}"
            }
            // The geocoder call blocks, so it runs on the IO dispatcher; the launch is tied to the
            // fragment's lifecycleScope.
            lifecycleScope.launch(Dispatchers.IO) {
                val locale = LanguageUtils.getLocaleFromContext(requireContext())
                val geocoder = Geocoder(it, locale)
                try {
                    // Only the first result is used; an empty or null list leaves the address text
                    // and localityName unchanged.
                    val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                    addresses?.let {
                        if (addresses.size > 0) {
                            val address = addresses[0].getAddressLine(0)
                            // View and field writes return to the main thread; isOnlyCity chooses
                            // between the locality alone and the full first address line.
                            withContext(Dispatchers.Main) {
                                val locality = addresses[0].locality
                                localityName = locality

                                if (isOnlyCity) {
                                    includeBinding.tvLocationAddress.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_location_3, locality)
                                } else {
                                    includeBinding.tvLocationAddress.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_location_3, address)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Geocoder failures are only printed; the address text keeps its previous
                    // content.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Back from the app-details screen, location is switched on only if permission is now held;
     * otherwise nothing changes.
     */
    private fun onAppSettingsResult(result: ActivityResult) {
        if (LocationUtil.hasLocationPermission(requireActivity())) {
            enableLocationManually()
        }
    }

    /**
     * Acts only when LocationUtil.isLocateDisabledWithoutManual reports true: without permission
     * the dialog is shown again, with permission the switch is set on and the manual section
     * hidden.
     */
    private fun onLocationSettingsResult(result: ActivityResult) {
        if (LocationUtil.isLocateDisabledWithoutManual(requireActivity())) {
            if (!LocationUtil.hasLocationPermission(requireActivity())) {
                showLocationPermissionDialog()
                return
            }
            includeBinding.switchAutoLocation.isChecked = true
            includeBinding.itemLocationManually.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        delayedTask.closeKeyboardOnce()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        delayedTask.closeKeyboardOnce()
        super.onCancel(dialog)
    }

    override fun dismiss() {
        // All four teardown paths call closeKeyboardOnce, whichever one runs first.
        delayedTask.closeKeyboardOnce()
        super.dismiss()
    }

    /**
     * Location updates are removed before binding is cleared so the listener stops posting fixes
     * for a view that no longer exists.
     */
    override fun onDestroyView() {
        delayedTask.closeKeyboardOnce()
        locationManager?.removeUpdates(locationListener)
        binding = null
        super.onDestroyView()
    }

    /**
     * Each value is read null-tolerantly, so a call after the view or window is gone passes nulls
     * to KeyboardHelper.
     */
    private fun focusInput() {
        val activity = activity
        val editText = binding?.etName
        val window = dialog?.window
        KeyboardHelper.showKeyboard(activity, editText, window?.decorView)
    }

    /**
     * Observes secondaryOff. True disables save; false re-evaluates it with isInputValid. The
     * alpha then follows the enabled state.
     */
    private fun onLatitudeLoadingChanged(isLoading: Boolean) {
        binding?.let {
            if (isLoading) {
                it.tvSave.isEnabled = false
            } else {
                it.tvSave.isEnabled = isInputValid(it.etName)
            }
            it.tvSave.alpha = if (it.tvSave.isEnabled) 1.0f else 0.4f
        }
    }

    /**
     * Same rule driven by switchOff.
     */
    private fun onLongitudeLoadingChanged(isLoading: Boolean) {
        binding?.let {
            if (isLoading) {
                it.tvSave.isEnabled = false
            } else {
                it.tvSave.isEnabled = isInputValid(it.etName)
            }
            it.tvSave.alpha = if (it.tvSave.isEnabled) 1.0f else 0.4f
        }
    }

    /**
     * A null switchOn counts as north. Example: lastCoordinates.first 31.2 while north gives
     * -31.2; then the flag flips and updateLocation commits the pair, so lastCoordinates takes the
     * new sign.
     */
    private fun onLatitudeSignToggled(v: View) {
        val isNorth = mViewModel.switchOn.value ?: true
        val newIsNorth = !isNorth
        coordinates = Pair(Math.abs(lastCoordinates.first) * if (isNorth) -1 else 1, lastCoordinates.second)
        mViewModel.setPrimaryEnabled(newIsNorth)
        updateLocation(coordinates.first, coordinates.second)
    }

    /**
     * Same for longitude: 121.5 while east becomes -121.5, read from lastCoordinates.second.
     */
    private fun onLongitudeSignToggled(v: View) {
        val isEast = mViewModel.secondaryOn.value ?: true
        val newIsEast = !isEast
        coordinates = Pair(lastCoordinates.first, Math.abs(lastCoordinates.second) * if (isEast) -1 else 1)
        mViewModel.setSecondaryEnabled(newIsEast)
        updateLocation(coordinates.first, coordinates.second)
    }

    /**
     * Commits a manual location: it sets the default date on first use, refreshes sun times if the
     * calendar is shown, stores lastCoordinates, then reverse-geocodes to refill manualName
     * through onCityChanged.
     */
    fun updateLocation(latitude: Double, longitude: Double) {
        if (defaultTime == 0L) {
            defaultTime = sunTime(latitude, longitude)
            binding?.let { b ->
                updateCalendarSelection(defaultTime)
                b.tvDate.text = DateUtils.formatDateFromSeconds(defaultTime)
            }
            selectedTime = defaultTime
        }
        binding?.let { b ->
            if (b.clytCalendarSunset?.visibility == View.VISIBLE) {
                updateSunTimes(selectedTime, longitude, latitude)
            }
        }
        // Cleared before the lookup, so a save made while the lookup is pending, or after it
        // fails, stores an empty name.
        manualName = ""
        lastCoordinates = Pair(latitude, longitude)
        // Argument order here is longitude first, then latitude.
        onLocationUpdated?.invoke(longitude, latitude)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val locale = LanguageUtils.getLocaleFromContext(requireContext())
                val geocoder = Geocoder(requireContext(), locale)
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                addresses?.let {
                    if (addresses.size > 0) {
                        withContext(Dispatchers.Main) {
                            // onCityChanged is replaced in onViewCreated with setManualName, so
                            // any value a caller set earlier is overwritten.
                            onCityChanged?.invoke(addresses[0].locality)
                        }
                    }
                }
            } catch (e: Exception) {
                // 地址解析失败时不做处理
            }
        }
    }

    /**
     * Converts epoch seconds to a LocalDate and selects it; does nothing once the view is gone.
     */
    fun updateCalendarSelection(curTime: Long) {
        val date = DateUtils.toLocalDateFromSeconds(curTime)
        binding?.let { b ->
            b.calendarSectionView?.setSelectedDate(date)
        }
    }

    /**
     * Each call adds a new set of observers bound to viewLifecycleOwner, so they are removed with
     * the view. The only call here uses the default isOnlyCity = false, so the full address line
     * is shown.
     */
    fun observeLocation(saveEnableCallback: (() -> Unit)? = null, isOnlyCity: Boolean = false) {
        mViewModel.location.observe(viewLifecycleOwner, Observer { location -> onLocationReceived(isOnlyCity, saveEnableCallback, location) })
        mViewModel.secondaryOn.observe(viewLifecycleOwner, Observer { isEast -> onEastWestChanged(isEast) })
        mViewModel.switchOn.observe(viewLifecycleOwner, Observer { isNorth -> onNorthSouthChanged(isNorth) })
        mViewModel.secondaryOff.observe(viewLifecycleOwner, Observer { error -> onLongitudeErrorChanged(error) })
        mViewModel.switchOff.observe(viewLifecycleOwner, Observer { error -> onLatitudeErrorChanged(error) })
    }

    fun observeCurrentLocation() {
        App.ins().currentLocation().observe(viewLifecycleOwner, Observer { location ->
            onAutoLocation(location)
        })
    }

    // 添加保存回调设置方法
    fun withSaveListener(listener: ((String, String, Long, PlanParam) -> Unit)?): ScheduleCreateDialog {
        // Builder-style: returns this so it can be chained with withNameList before the dialog is
        // shown.
        onSaveListener = listener
        return this
    }

    /** The name field starts with [name] unchanged (for a rename; [presetName] is for a copy). */
    fun setDefaultName(name: String) {
        defaultName = name
    }

    // 已有名称列表
    fun withNameList(names: List<String>): ScheduleCreateDialog {
        // The list is read by makeUniqueName both when presetName is formatted and when saving.
        nameList = names
        return this
    }

    fun makeUniqueName(originalName: String): String {
        return UniqueNameHelper.getUniqueName(originalName, nameList)
    }

    /**
     * Both error flags must be exactly false, so a flag with no value yet fails. The name must
     * also be non-blank after trimming.
     */
    private fun isInputValid(editText: EditText): Boolean {
        return (mViewModel.secondaryOff.value == false) && (mViewModel.switchOff.value == false) && editText.text.toString().trim().isNotEmpty()
    }

    /**
     * Loads the stored location settings, wires the switch, sign labels and coordinate watchers,
     * chooses a provider, asks for permission and starts observing; onViewCreated calls it once,
     * last.
     */
    fun setupLocationViews(isAlone: Boolean = false, saveEnableCallback: (() -> Unit)? = null) {
        // Placeholder address until a geocoder result replaces it.
        includeBinding.tvLocationAddress.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_location_3, ResourceHelper.getString(requireContext(), StringResourceIds.template_5))
        val isLocationEnabled = UserInfoProvider.isAutoLocation()
        val latitude = UserInfoProvider.getLatitude()
        val longitude = UserInfoProvider.getLongitude()

        lastCoordinates = Pair(latitude, longitude)
        coordinates = lastCoordinates

        includeBinding.apply {

            //保存之前记忆的经纬度
            this.etLongitude.setText(Math.abs(longitude).toString())
            // setText runs before the text watchers are added, so the initial fill neither raises
            // errors nor commits coordinates.
            this.etLatitude.setText(Math.abs(latitude).toString())

            // The listener is attached before the switch is set from the stored setting, so that
            // assignment goes through onSwitchChecked's checks.
            switchAutoLocation.setOnCheckedChangeListener { buttonView, isChecked -> onSwitchChecked(this, buttonView, isChecked) }
            switchAutoLocation.isChecked = isLocationEnabled
            // Where the phone gives no location, onSwitchChecked turns the switch back off: the
            // fields follow the switch, not the stored setting.
            val isAuto = switchAutoLocation.isChecked
            includeBinding.itemLocationManually.visibility = if (!isAuto) View.VISIBLE else View.GONE

            itemLocationManually.alpha = if (isAuto) 0.4f else 1.0f
            this.etLongitude.isEnabled = !isAuto
            this.etLatitude.isEnabled = !isAuto

            // Hemisphere flags are posted only in manual mode; in automatic mode the labels follow
            // whatever the view model already holds.
            if (!isAuto) {
                mViewModel.switchOn.postValue(UserInfoProvider.isNorth())
                mViewModel.secondaryOn.postValue(UserInfoProvider.isEast())
            }

            tvLatitudeSign.setOnClickListener { onLatitudeSignToggled(it) }
            tvLongitudeSign.setOnClickListener { onLongitudeSignToggled(it) }

            // Only valid input updates coordinates: the typed value is signed by switchOn and
            // paired with lastCoordinates' longitude. Clearing the error flag leads to
            // onLatitudeErrorChanged committing it in manual mode.
            this.etLatitude.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val latText = s.toString()
                    val latValue = latText.toDoubleOrNull()
                    // Examples: "45.5" with switchOn true gives 45.5, with false -45.5; "95" or
                    // "abc" sets the error flag; an empty field clears it without changing
                    // coordinates. There is no lower bound check, so a typed "-10" passes.
                    if (latValue != null && latValue <= 90) {
                        val sign = if (mViewModel.switchOn.value!!) 1 else -1
                        coordinates = Pair(latValue * sign, lastCoordinates.second)
                        mViewModel.switchOff.postValue(false) // 清除错误状态
                        saveEnableCallback?.invoke()
                    } else {
                        if (s.toString().isNotEmpty()) {
                            mViewModel.switchOff.postValue(true)
                        } else {
                            mViewModel.switchOff.postValue(false)
                        }
                    }
                }
            })

            this.etLongitude.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val lngText = s.toString()
                    val lngValue = lngText.toDoubleOrNull()
                    // Same rules with a limit of 180: "121.5" with secondaryOn false gives -121.5;
                    // "200" sets the error flag.
                    if (lngValue != null && lngValue <= 180) {
                        val sign = if (mViewModel.secondaryOn.value!!) 1 else -1
                        coordinates = Pair(lastCoordinates.first, lngValue * sign)
                        mViewModel.secondaryOff.postValue(false) // 清除错误状态
                        saveEnableCallback?.invoke()
                    } else {
                        if (s.toString().isNotEmpty()) {
                            mViewModel.secondaryOff.postValue(true)
                        } else {
                            mViewModel.secondaryOff.postValue(false)
                        }
                    }
                }
            })
        }

        // The manager is kept for requestLastKnownLocation and for removing updates in
        // onDestroyView.
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        this@ScheduleCreateDialog.locationManager = locationManager

        val provider: String
        // getProviders(true) lists only enabled providers. The fused provider is used on API 31
        // and up when enabled, then network; GPS is the fallback even when not listed.
        val providers = locationManager.getProviders(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && providers != null && providers.contains(LocationManager.FUSED_PROVIDER)) {
            AppLog.d(TAG, "定位方式Fused")
            provider = LocationManager.FUSED_PROVIDER
        } else if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            AppLog.d(TAG, "定位方式Network")
            provider = LocationManager.NETWORK_PROVIDER
        } else {
            AppLog.d(TAG, "定位方式GPS")
            provider = LocationManager.GPS_PROVIDER
        }
        providerName = provider
        includeBinding.btnHelp.setOnClickListener { onHelpClicked(it) }
        // Permission is requested before the observers are attached; a granted result posts to
        // LiveData, and a value set before observing is still delivered when observation starts.
        requestLocationPermission()
        observeLocation(saveEnableCallback)
        observeCurrentLocation()
    }

    /**
     * Ignores changes made under suppressSwitchEvents. Turning on while device location is off
     * reverts the switch, shows the manual section and the permission dialog. Otherwise the two
     * sections swap and the fields lock in automatic mode.
     */
    private fun onSwitchChecked(binding: ViewLocationSetBinding, buttonView: SwitchButton, isChecked: Boolean) {
        if (suppressSwitchEvents) {
            return
        }
        if (isChecked) {
            if (LocationUtil.isLocateDisabledWithoutManual(requireActivity())) {
                binding.switchAutoLocation.isChecked = false
                includeBinding.itemLocationManually.visibility = View.VISIBLE
                showLocationPermissionDialog()
                return
            }
        }

        includeBinding.itemLocationManually.visibility = if (!isChecked) View.VISIBLE else View.GONE
        binding.itemLocationInfo.visibility = if (!isChecked) View.GONE else View.VISIBLE

        binding.itemLocationManually.alpha = if (isChecked) 0.4f else 1.0f
        binding.etLatitude.isEnabled = !isChecked
        binding.etLongitude.isEnabled = !isChecked

        // Turning off commits the stored manual pair at once; turning on asks for permission,
        // whose success leads to a fresh fix.
        if (!isChecked) {
            updateLocation(lastCoordinates.first, lastCoordinates.second)
        } else {
            requestLocationPermission()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogScheduleCreateBinding.inflate(inflater, container, false)
        // The keyboard task is reset for each new view so its close-once state starts fresh.
        delayedTask.reset()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this dialog, so its location and flags
        // do not outlive it.
        mViewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
        mViewModel.loadData()
        binding?.let { b ->
            val locationSetBinding = b.includeLocation
            includeBinding = locationSetBinding

            b.scrollview.setOnTouchListener { view, event ->
                onNameEditTouch(b, view, event)
            }
            b.tvInputName.setOnTouchListener { view, event ->
                onNameTextTouch(b, view, event)
            }
            b.tvCancel.setOnClickListener {
                onCloseClicked(b)
            }
            // lengthFilter is a var captured by the click listener and the name watcher; both see
            // the filter rebuilt further down, not this first one.
            var lengthFilter = TextLengthFilter(b.etName.text?.length ?: 0)
            b.tvSave.setOnClickListener {
                onSaveClicked(b, lengthFilter)
            }
            // 名称输入监听器
            b.etName.addTextChangedListener(object : TextWatcher {
                var previousLength = 0

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    previousLength = b.etName.text?.length ?: 0
                }

                // A blank name disables save. Otherwise automatic mode needs any location in the
                // view model, and manual mode needs isInputValid. The counter shows current length
                // over resolveLength's limit.
                override fun afterTextChanged(s: Editable) {
                    val isBlankName = s.trim().length == 0
                    if (isBlankName) {
                        b.ivName.isSelected = false
                        b.llytEtName.isSelected = false
                        b.tvSave.isEnabled = false
                    } else {
                        b.ivName.isSelected = true
                        b.llytEtName.isSelected = true
                        if (includeBinding.switchAutoLocation.isChecked) {
                            b.tvSave.isEnabled = mViewModel.location.value != null
                        } else {
                            b.tvSave.isEnabled = isInputValid(b.etName)
                        }
                    }
                    b.tvSave.alpha = if (b.tvSave.isEnabled) 1.0f else 0.4f
                    val i = lengthFilter.resolveLength(s.length)
                    b.tvNum.setText("${s.length}/${i}")
                }
            })

            presetName?.let {
                val formatted = getString(StringResourceIds.camera_astro_500, it)
                val uniqueName = makeUniqueName(formatted)
                // Example: if the unique form ends with "(1)", such as "X(1)", it becomes "X(2)";
                // any other result is used unchanged.
                val finalText = if (uniqueName.endsWith("(1)")) {
                    uniqueName.dropLast("(1)".length) + "(2)"
                } else {
                    uniqueName
                }
                b.etName.setText(finalText)
            }
            // A rename shows the current name as it is.
            defaultName?.let { b.etName.setText(it) }

            val length = b.etName.text?.length ?: 0
            // The filter and MaxLengthFilter are both built from the length of the prefilled text,
            // after presetName and defaultName are applied.
            lengthFilter = TextLengthFilter(length)
            b.etName.filters = arrayOf<InputFilter>(MaxLengthFilter(length))

            val i2 = lengthFilter.resolveLength(length)
            b.tvNum.setText("${length}/${i2}")

            b.tvDate.text = DateUtils.formatDateFromSeconds(selectedTime)
            b.tvDate.setOnClickListener {
                onCalendarToggleClicked(b)
            }
            onCityChanged = { updatedCityName ->
                setManualName(updatedCityName)
            }

            // selectedTime is selected on the calendar, but the view is scrolled so that
            // yesterday, in the system zone, is in view.
            val zoneId = ZoneId.systemDefault()
            val yesterday: LocalDate = LocalDate.now(zoneId).minusDays(1)
            updateCalendarSelection(selectedTime)
            //挪到至昨天显示
            b.calendarSectionView.scrollToDate(yesterday)
            b.calendarSectionView.setOnDateSelectedListener { date: LocalDate ->
                onDateSelected(zoneId, b, date)
            }
            //设置开关处理
            setupLocationViews(saveEnableCallback = { updateSaveButtonState(b) })
        }

        // These observers manage the save button; observeLocation adds separate ones on the same
        // flags that colour the fields.
        mViewModel.secondaryOff.observe(viewLifecycleOwner, Observer { isLoading -> onLatitudeLoadingChanged(isLoading) })
        mViewModel.switchOff.observe(viewLifecycleOwner, Observer { isLoading -> onLongitudeLoadingChanged(isLoading) })
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Assumes the dialog and its window exist, which holds once a DialogFragment showing a
        // dialog reaches onStart.
        val window = dialog!!.window
        window!!.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent) //设置透明背景
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.setAttributes(layoutParams)
        // The window draws behind the system bars; the scroll view padding below keeps its content
        // clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 获取所属的 Activity
        activity?.let {
            // Insets come from the host activity's window; if none are available, the padding
            // stays as laid out.
            it.window?.let { window ->
                val insetsCompat = WindowInsetsHelper.getRootInsets(window)
                // 获取状态栏和导航栏的高度
                if (insetsCompat != null) {
                    val statusBarHeight = insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
                    val navigationBarHeight = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    binding?.let { b ->
                        b.scrollview?.let { m ->
                            m.setPadding(m.paddingLeft, statusBarHeight, m.paddingRight, navigationBarHeight) // 动态设置顶部和底部内边距
                        }
                    }
                }
            }
        }
    }

}
