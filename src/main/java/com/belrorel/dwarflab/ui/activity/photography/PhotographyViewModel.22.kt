package com.belrorel.dwarflab.ui.activity.photography

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.data.bean.ws.request.WsOneClickGotoSolarReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartMOTTrackOneReq
import com.belrorel.dwarflab.entity.FilterConfig
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.starmap.removeRoundParentheses
import com.google.gson.Gson
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.FileUtils
import unnamed.LogRecorder
import unnamed.MotionController
import unnamed.PressController
import unnamed.R
import unnamed.Spline
import unnamed.WsClient
import unnamed.WsMessage
import unnamed.WsResult
import unnamed.AppLog
import unnamed.FileStorage
class PhotographyViewModel : BaseViewModel(), WifiCameraController.OnControlListener {

    /**
     * This is the runtime class's simple name, so a subclass logs under its own name.
     */
    val logTag: String
        get() = this.javaClass.simpleName

    var cameraController: WifiCameraController? = null

    lateinit var pressController: PressController

    lateinit var motionController: MotionController

    val astroDarkProgress = MediatorLiveData<Any>()

    val cameraType = MutableLiveData<CameraType>()

    var previewBitmap: Bitmap? = null

    val astroStateLive = MediatorLiveData<Any>()

    var burstState = MutableLiveData<Any>()

    var bracketState = MutableLiveData<Any>()

    var formatState = MutableLiveData<Any>()

    var darkFieldState2 = MutableLiveData<Any>()

    var analysisLive = MutableLiveData<Any>()

    var afState = MutableLiveData<Any>()

    var aeLockState = MutableLiveData<Any>()

    var compassState = MutableLiveData<Any>()

    val cameraStateMediator = MediatorLiveData<Any>()

    val exposureLive2 = MediatorLiveData<Any>()

    val errorMediator = MediatorLiveData<Any>()

    var motionControlType = MutableLiveData<MotionControlType>()

    var apertureOptions = MediatorLiveData<Any>()

    val statusEvent = NonStickyLiveData<Any>()

    val aiEnhanceDone = MediatorLiveData<Any>()

    val mosaicDone = MediatorLiveData<Any>()

    val calibrating = MediatorLiveData<Any>()

    val calibrationRunningLive = MediatorLiveData<Any>()

    val ditherMediator = MediatorLiveData<Any>()

    val eqStatusLive = MutableLiveData<Any>()

    val birdModeResult = MutableLiveData<Any>()

    val cameraSettings = MediatorLiveData<Any>()

    var exposing = false

    var isBusy = false

    var isControlBusy: Boolean = false

    val filterParam: FilterParam = FilterParam()

    var projectDirectory: Int = 0

    var darkFrames: ArrayList<Future<*>>? = null
    var executor: ThreadPoolExecutor? = null

    /**
     * Values of this enum are posted through statusEvent to report outcomes and failures to the
     * UI.
     */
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
        SwitchFailed
    }

    /**
     *  显示 暗场校准loading
     */
    fun showAstroDarkProgress(show: Boolean) {
        // postValue may be called from any thread. If several posts land before the main thread
        // runs, observers see only the last one.
        astroDarkProgress.postValue(show)
    }

    fun setCameraType(type: CameraType) {
        // The check reads the last value applied on the main thread, not one still pending from
        // postValue. Two quick calls with the same new type can therefore both post.
        if (type != cameraType.value) {
            cameraType.postValue(type)
        }
    }

    /**
     * pressController is lateinit; calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun setPressed(isDown: Boolean) {
        pressController.setDown(isDown)
    }

    fun postMotionControlType(type: MotionControlType) {
        motionControlType.postValue(type)
    }

    fun enableBracketState() {
        bracketState.postValue(true)
    }

    fun updateCompassState(times: Int) {
        compassState.postValue(times)
    }

    fun showDarkFieldState(show: Boolean) {
        darkFieldState2.postValue(show)
    }

    /**
     * Needs darkFrames and executor to be set first; otherwise the !! below throws
     * NullPointerException. The curves are stored before the task is built, so the submitted
     * FilterTask receives filterParam with the new splines.
     */
    fun setFilterCurves(splines: Array<Spline>) {
        filterParam.setCurves(splines)
        cancelFilterTasks()
        // Each submitted Future is kept in darkFrames, which is the list cancelFilterTasks is
        // called on.
        darkFrames!!.add(executor!!.submit(FilterTask(filterParam)))
    }

    fun rotate(isClockwise: Boolean) {
        // formatState must already hold a Number; null throws NullPointerException and any other
        // type throws ClassCastException.
        motionController.rotate(isClockwise, (formatState.value!! as Number).toDouble())
    }

    fun resAstroStartEafBirding(action: WsMessage.Response.StartTeleMosaic) {
        LogRecorder.record(logTag, "收到开始长焦马赛克接口返回")
        // Loading is hidden before branching, so it goes away on success and on every failure. The
        // tracking and UFO sentry handlers do not hide it.
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "开始长焦马赛克成功: ${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始长焦马赛克失败: $error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        // branches are keyed by WsRespCode ordinal
                        when (error.code.ordinal) {
                            2 -> {
                                statusEvent.postValue(PhotographyStatus.NoSDCard)
                            }
                            6 -> {
                                showMessage(R.string.errorcode_88)
                            }
                            4 -> {
                                showMessage(R.string.errorcode_7)
                            }
                            14 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            60 -> {
                                statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                            }
                            1 -> {
                                showMessage(R.string.errorcode_1)
                            }
                            // Ordinals 14 and 27 both map to errorcode_14.
                            27 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            28 -> {
                                showMessage(R.string.errorcode_15)
                            }
                            29 -> {
                                // errorcode_16 is shown only when the app mode value is 1; in any
                                // other mode this failure is only logged.
                                val value = App.instance().modeLive().value
                                if (value == 1) {
                                    showMessage(R.string.errorcode_16)
                                }
                            }
                            39 -> {
                                showMessage(R.string.errorcode_76)
                            }
                            40 -> {
                                showMessage(R.string.errorcode_77)
                            }
                            52 -> {
                                statusEvent.postValue(PhotographyStatus.OverExposure)
                            }
                            53 -> {
                                statusEvent.postValue(PhotographyStatus.ExpTooLong)
                            }
                            44 -> {
                                statusEvent.postValue(PhotographyStatus.MosaicNeedGoToDSO)
                            }
                            54 -> {
                                statusEvent.postValue(PhotographyStatus.MosaicNeedEQ)
                            }
                            55 -> {
                                statusEvent.postValue(PhotographyStatus.StarTooFew)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun resAstroStartWideAngle(action: WsMessage.Response.StartWideStack) {
        LogRecorder.record(logTag, "收到开始广角叠图接口返回")
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "开始广角叠图成功: ${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始广角叠图失败: $error")
                when (error) {
                    is WsRespError.FailedWithCode -> {
                        // branches are keyed by WsRespCode ordinal
                        when (error.code.ordinal) {
                            2 -> {
                                statusEvent.postValue(PhotographyStatus.NoSDCard)
                            }
                            4 -> {
                                showMessage(R.string.errorcode_7)
                            }
                            14 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            1 -> {
                                showMessage(R.string.errorcode_1)
                            }
                            27 -> {
                                showMessage(R.string.errorcode_14)
                            }
                            28 -> {
                                showMessage(R.string.errorcode_15)
                            }
                            29 -> {
                                showMessage(R.string.errorcode_16)
                            }
                            39 -> {
                                showMessage(R.string.errorcode_76)
                            }
                            40 -> {
                                showMessage(R.string.errorcode_77)
                            }
                            52 -> {
                                statusEvent.postValue(PhotographyStatus.OverExposure)
                            }
                            53 -> {
                                statusEvent.postValue(PhotographyStatus.ExpTooLong)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun resAstroStopAstroLiveStack(action: WsMessage.Response.StopStackAiEnhance) {
        LogRecorder.record(logTag, "收到停止叠图AI Enhance接口返回")
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "停止叠图AI Enhance成功：${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "停止叠图AI Enhance失败：${error}")
            }
        }
    }

    fun resAstroStopCalibrationBirding(action: WsMessage.Response.StopCalibration) {
        LogRecorder.record(logTag, "收到停止天文校准接口返回")
        hideLoading()
        when (val result = action.result) {
            is WsResult.Success -> {
                LogRecorder.record(logTag, "停止天文校准成功: ${result.value}")
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "停止天文校准失败: $error")
            }
        }
    }

    fun resAstroStartBirding(action: WsMessage.Response.StartTrack) {
        LogRecorder.record(logTag, "收到开始跟踪接口返回")
        when (val result = action.result) {
            is WsResult.Success -> LogRecorder.record(
                logTag,
                "开始跟踪成功: ${result.value}"
            )

            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始跟踪失败: $error")
                // Only coded failures reset the calibration and dither flags. Other failure kinds
                // leave them at whatever value they had.
                if (error is WsRespError.FailedWithCode) {
                    calibrationRunningLive.postValue(false)
                    ditherMediator.postValue(false)
                    when (error.code) {
                        WsRespCode.WS_PARSE_PROTOBUF_ERROR -> showMessage(R.string.errorcode_1)
                        else -> {}
                    }
                }
            }
        }
    }

    fun resAstroStartLiveViewAndFocusUFOAuto(action: WsMessage.Response.StartUfoSentry) {
        LogRecorder.record(logTag, "收到开始UFO哨兵模式接口返回")
        when (val result = action.result) {
            is WsResult.Success -> LogRecorder.record(
                logTag,
                "开始UFO哨兵模式成功: ${result.value}"
            )

            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(logTag, "开始UFO哨兵模式失败: $error")
                if (error is WsRespError.FailedWithCode) {
                    calibrationRunningLive.postValue(false)
                    // branches are keyed by WsRespCode ordinal
                    when (error.code.ordinal) {
                        2 -> statusEvent.postValue(PhotographyStatus.NoSDCard)
                        6 -> statusEvent.postValue(
                            PhotographyStatus.NotEnoughStorage
                        )

                        60 -> {
                            statusEvent.postValue(PhotographyStatus.OpenCameraFailed)
                        }

                        1 -> {
                            showMessage(R.string.errorcode_1)
                        }

                        98 -> showMessage(R.string.errorcode_93)
                        99 -> showMessage(R.string.errorcode_94)
                        100 -> statusEvent.postValue(
                            PhotographyStatus.DayUFOAutoUnavailable
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    fun resAstroShootingIsCastellOver(action: WsMessage.Response.WideDarkFrameList) {
        LogRecorder.record(logTag, "收到查询已拍广角暗场接口返回")

        val result = action.result
        when (result) {
            is WsResult.Success -> {
                LogRecorder.record(
                    logTag,
                    "收到查询已拍广角暗场成功： value: ${result.value}"
                )
                // Frames are ordered by exposureName, then gain, then bin, then temperature. For
                // example, two frames with equal name and gain are ordered by bin. The one sorted
                // list feeds all three consumers below, so they agree on order.
                val darkFrameList =
                    result.value.sortedWith(
                        compareBy(
                            { it.exposureName },
                            { it.gain },
                            { it.bin },
                            { it.temperature })
                    )
                // The same sorted list goes to afState as-is, and is also passed with false to
                // build the shutter/gain beans and the preset.
                afState.postValue(darkFrameList)
                aeLockState.postValue(buildShutterGainBeans(darkFrameList, false))
                applyDarkFramePreset(false, darkFrameList)
            }
            is WsResult.Failure -> {
                LogRecorder.record(
                    logTag,
                    "收到查询已拍广角暗场 error: ${result.value}"
                )
                val e = result.value
                when (e) {
                    is WsRespError.FailedWithCode -> {
                        val errorCode = e.code
                        LogRecorder.record(
                            logTag,
                            "收到查询已拍广角暗场 error code: $errorCode"
                        )
                    }
                }
            }
        }
    }

    fun resAstroShootingGetEafFrames(action: WsMessage.Response.UserInfinityPos) {
        val result = action.result
        LogRecorder.record(
            logTag,
            "收到用户无穷远焦面位置响应"
        )

        when (result) {
            is WsResult.Success -> {
                LogRecorder.record(
                    logTag,
                    "用户无穷远焦面位置: ${result.value}"
                )
                // Only the pos field of the response is published; the rest is logged.
                birdModeResult.postValue(result.value.pos)
            }
            is WsResult.Failure -> {
                val error = result.value
                LogRecorder.record(
                    logTag,
                    "收到用户无穷远焦面位置响应失败：$error"
                )
            }
        }
    }

    fun resAstroMultiTargetTrackOne(trackId: Int) {
        AppLog.log(logTag, "多目标跟踪功能开始跟踪某一个目标: $trackId")
        val req = WsStartMOTTrackOneReq(trackId)
        // When getInstance() returns null the request is dropped with no error or retry.
        WsClient.getInstance()?.send(req.wsPacketByteString)
    }

    fun oneClickGotoSolar(index: Int, lon: Double, lat: Double, targetName: String, modeId: Int) {
        // Round parentheses are stripped from the target name before it goes into the goto
        // request.
        val nameRealy = removeRoundParentheses(targetName)
        AppLog.log(logTag, "开始太阳系内行星 一键goto")
        val req = WsOneClickGotoSolarReq(index, lon, lat, nameRealy, modeId)
        WsClient.getInstance()?.send(req.wsPacketByteString)
    }

    fun loadFilterNamesFromLocal() {
        // File and JSON work run on the background dispatcher, off the main thread.
        viewModelScope.launch(AppDispatchers.defaultDispatcher) {
            try {
                val skyDataPath = FileStorage.getInstance()
                    .resolve(App.instance().storagePath() + "/DefaultFilters/DefaultFilterInfo.json")
                //判断文件是否存在
                val isExit = File(skyDataPath).exists()
                AppLog.log(logTag, "loadFilterNamesFromLocal skyDataPath:$skyDataPath,isExit:$isExit")
                // A missing file is not an error; the current filter configs stay as they are.
                if (isExit) {
                    val jsonStr = FileUtils.loadJsonFromFile(skyDataPath)
                    // Malformed JSON makes Gson throw, which the catch below only logs, leaving
                    // the configs unchanged.
                    val map: Array<FilterConfig> =
                        Gson().fromJson(jsonStr, Array<FilterConfig>::class.java)
                    App.instance().updateFilterConfigs(map)
                }

            } catch (e: Exception) {
                AppLog.log(logTag, "loadFilterNamesFromLocal Exception:${e.message}")
            }
        }
    }

    companion object
}
