package com.belrorel.dwarflab.ui.activity.photography

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.adjust.utils.RSImageProcessor
import com.belrorel.dwarflab.data.bean.camera.CameraParamCenter
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.lib_base.base.BaseViewModel
import java.util.concurrent.ThreadPoolExecutor
import unnamed.CameraStateHelper
import unnamed.CameraStreamHelper

// This file is one part of the PhotographyViewModel class. It holds the gain setter,
// the background filter task, the loading and status enums, and the fields they use.
// Members used here that other parts declare:
//   filterParam: FilterParam
//   fun getModeSourceLiveData(): MutableLiveData<Bitmap>
//   fun getCurvedImageSourceLive(): MutableLiveData<Bitmap>
//   fun setFilteredBitmap(bitmap: Bitmap)
//   fun getModeLiveData(): MutableLiveData<Bitmap>
//   fun getCurvedImageLive(): MutableLiveData<Bitmap>
//   fun getFilteredBitmap(): Bitmap
//   fun setCameraParam(cameraType: CameraType, paramType: CameraParamType, index: Int)
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {
    private var streamType: Int = 0
    private var instantFps: Int = 0
    private val tag: String = PhotographyViewModel::class.java.simpleName
    private var cameraController: WifiCameraController? = null
    private var cameraStreamHelper: CameraStreamHelper? = null
    private var cameraStateHelper: CameraStateHelper? = null
    private val stateLiveData = MutableLiveData<Any>()
    private var mediatorLiveData: MediatorLiveData<Any>? = null
    private var filterExecutor: ThreadPoolExecutor? = null

    companion object {}

    enum class LoadingState {
        Hide,
        Loading,
        SwitchLoading,
        CommonLoading,
    }

    enum class PhotographyStatus {
        None,
        CalibrationProcessingFailed,
        CalibrationSuccess,
        GOTOSuccess,
        AIEnhanceSuccess,
        DownloadingCurvedImage,
        DownloadCurvedImageSuccess,
        DownloadCurvedImageFailed,
        SentryIdle,
        UFOSentryIdle,
        NoSDCard,
        OpenCameraFailed,
        NotEnoughStorage,
        DayUFOAutoUnavailable,
        OverExposure,
        ExpTooLong,
        MosaicNeedGoToDSO,
        MosaicNeedEQ,
        StarTooFew,
        DarkFieldSuccess,
        SwitchFailed,
    }

    /**
     * Runs off the main thread, so results go out through postValue, which may be called from any
     * thread; reading value here only takes the latest source bitmap.
     */
    inner class FilterTask(
        private val param: FilterParam
    ) : Runnable {

        override fun run() {
            if(getModeSourceLiveData()!=null||getCurvedImageSourceLive()!=null){
                getModeSourceLiveData().value?.let { mode->
                    RSImageProcessor.getInstance().apply {
                        this.loadBitmap(mode)
                        // The filtered result is kept in the shared field before posting. When
                        // both sources have a bitmap, the curved pass below replaces it, so
                        // afterwards getFilteredBitmap() holds the curved result.
                        setFilteredBitmap(this.applyFilter(mode,filterParam))
                        getModeLiveData().postValue(getFilteredBitmap())
                    }
                }
                getCurvedImageSourceLive().value?.let { mode->
                    RSImageProcessor.getInstance().apply {
                        this.loadBitmap(mode)
                        setFilteredBitmap(this.applyFilter(mode,filterParam))
                        getCurvedImageLive().postValue(getFilteredBitmap())
                    }
                }
            }

        }
    }

    fun setGain(gainIndex: Int) {
        // Stays 0 when no gear matches or the gear list is null, so gear position 0 is selected in
        // that case.
        var index = 0
        CameraParamCenter.getInstance().getISPParam(
            CameraType.Tele,
            CameraParamType.Gain
        )?.apply {
            // the last gear whose index matches the requested gain wins
            gearMode?.values?.forEachIndexed { i, v ->
                if (gainIndex == v.index) index = i
            }
            // Takes the gear's position in the list, not its index value. For example, gear
            // indexes [0, 2, 4] with gainIndex 4 give position 2.
            updateGearIndex(index, gainIndex)
        }
        // Sent even when no ISP param exists for Tele gain, so the camera still receives the raw
        // gainIndex.
        setCameraParam(
            CameraType.Tele,
            CameraParamType.Gain,
            gainIndex
        )

    }
}
