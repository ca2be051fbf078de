/*
 * Shows a prompt for a pending go-to target published through the application-wide atlas LiveData,
 * and lets the user start the slew or ask for calibration. On construction it takes the activity's
 * PhotographyViewModel, inflates its layout and observes that LiveData, so each new target
 * relabels the prompt. Confirming reads the current target, picks one ViewModel go-to call by its
 * sort type, then clears the LiveData and hides the panel. The hosting context must be a
 * FragmentActivity, because both casts in init depend on it.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.databinding.LayoutAltasGotoTodoBinding
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType
import unnamed.ErrorCodes
import unnamed.SolarSystemUtils
import unnamed.AppLog
import unnamed.ResourceHelper
class AtlasGotoTodoLayout : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val tag = "AtlasGotoTodoLayout"

    private var _binding: LayoutAltasGotoTodoBinding? = null

    /**
     * Non-null accessor that is valid only after bindViews has run, which init does before any
     * observer can call updateContent.
     */
    private val binding
        get() = _binding!!

    private val viewModel: PhotographyViewModel

    /**
     * Order matters here: the layout is inflated before observing, so any value delivered to
     * updateContent finds the views already present.
     */
    init {
        viewModel = ViewModelProvider(context as FragmentActivity).get(PhotographyViewModel::class.java)
        init()
        App.instance().atlasGotoTodoLiveData().observe(context as LifecycleOwner, Observer { updateContent(it) })
    }


    private fun init() {
        bindViews()
    }

    private fun bindViews() {
        // Passing true attaches the inflated layout as this panel's children, so no separate
        // addView is needed.
        this._binding = LayoutAltasGotoTodoBinding.inflate(LayoutInflater.from(context), this, true)
        binding.startTrackText.setOnClickListener { onConfirmClick(it) }
        binding.tvCalibration.setOnClickListener { onCancelClick(it) }

    }

    companion object {

        /**
         * A null value, which is what onConfirmClick leaves behind, keeps the old texts.
         * Solar/lunar targets hide the calibration button; every other sort type shows it again,
         * so switching types restores it.
         */
        private fun AtlasGotoTodoLayout.updateContent(data: AtlasGotoTodoBean?) {
            if (data == null) return
            when(data.sortType) {
                AtlasSortType.SolarLunar -> {
                    binding.contentText.text = ResourceHelper.getString(context, ErrorCodes.camera_general_25)
                    binding.startTrackText.text = ResourceHelper.getString(context, ErrorCodes.camera_general_27)
                    binding.tvCalibration.visibility = GONE
                }
                else -> {
                    binding.tvCalibration.visibility = VISIBLE
                    binding.contentText.text = ResourceHelper.getString(context, ErrorCodes.camera_astro_225)
                    binding.startTrackText.text = ResourceHelper.getString(context, ErrorCodes.camera_astro_224)
                }
            }
        }

        private fun AtlasGotoTodoLayout.onConfirmClick(view: View) {
            // The target is read again from the LiveData rather than captured, so a click after it
            // has been cleared does nothing.
            val data = App.instance().atlasGotoTodoLiveData().value ?: return
            if (data.sortType == AtlasSortType.Comet)
                viewModel.startGoToComet(data.raH, data.decDegree, data.targetName, data.originalName)
            else if (data.sortType == AtlasSortType.SolarLunar) {
                if (SolarSystemUtils.isSunOrMoon(data.targetName)) {
                    //"太阳"月亮
                    val goToIndex =
                        if (data.targetName == "Sun") 9 else 8
                    viewModel.startGoToSunMoon(
                        index = goToIndex,
                        longitude = data.longitude,
                        latitude = data.latitude,
                        solarSystemName = data.targetName,
                        shootingModeType = ShootingModeType.getShootingModeIdByGoToIndex(goToIndex)
                    )
                }
                else if (data.satelliteParent != null) {
                    //在太阳系下再找卫星
                    val planetType = PlanetType.getType(data.satelliteParent)
                    // A satellite slews using its parent planet's gotoIndex while keeping its own
                    // name as solarSystemName; an unknown parent only logs.
                    if (planetType != null) {
                        viewModel.startGoToSolarSystem(
                            index = planetType.gotoIndex,
                            longitude = data.longitude,
                            latitude = data.latitude,
                            solarSystemName = data.targetName
                        )
                    }
                    else AppLog.log(tag, "不是太阳月亮七大行星，有主行星数据，但是没有找到主行星类型")
                }
                else AppLog.log(tag, "不是太阳月亮七大行星且没有主行星数据")
            }
            else if (data.sortType == AtlasSortType.Planet)
                viewModel.startGoToSolarSystem(
                    index = PlanetType.getGotoType(data.targetName),
                    longitude = data.longitude,
                    latitude = data.latitude,
                    solarSystemName = data.targetName)
            else //至此 默认是所有的DSO模块
                viewModel.requestGoToDso(data.raH, data.decDegree, data.targetName)

            // This runs even when a solar/lunar branch only logged, so past the null check the
            // panel is always cleared and hidden.
            App.instance().atlasGotoTodoLiveData().value = null
            this.visibility = GONE
        }

        private fun AtlasGotoTodoLayout.onCancelClick(view: View) {
            // Only signals calibration through the ViewModel; the target and the panel's
            // visibility stay as they are.
            viewModel.calibrationEvent().postValue(true)
        }
    }
}
