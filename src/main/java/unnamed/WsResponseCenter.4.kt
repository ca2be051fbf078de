package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.BaseProto.WsPacket
import com.google.protobuf.InvalidProtocolBufferException

/**
 * The object holds no fields of its own. It only parses and routes each frame, and any state lives
 * in the handlers it calls.
 */
object WsResponseCenter {

    /**
     * This is the single entry point that turns one binary frame into a WsResponse. It decodes the
     * WsPacket envelope, then routes on its cmd field to the handler for that command. Replies to
     * commands and CMD_NOTIFY_ messages go through the same switch; only their cmd value tells
     * them apart.
     */
    fun dealWithResponseByteString(byteString: BinaryFrame): WsResponse {

        val wsPacketResult = try {
            // The whole frame is parsed as one WsPacket. Truncated or malformed bytes raise
            // InvalidProtocolBufferException, while fields the parser does not know are kept
            // without failing.
            WsPacket.parseFrom(byteString.toByteArray())
        } catch (e: InvalidProtocolBufferException) {
            // This return exits the whole function, not just the try expression. A frame that is
            // not a valid WsPacket therefore never reaches the logger or the dispatch below, and
            // past this point wsPacketResult is always a parsed packet. Only
            // InvalidProtocolBufferException becomes an error response; anything else thrown by
            // parseFrom or toByteArray propagates to the caller.
            return WsResponse.ErrorResponse(WsRespError.ParsePackedFailed)
        }
        // Runs for every frame that parses, progress notifications included. The full packet text
        // is formatted on each call, so frequent notifications produce a steady stream of log
        // lines.
        Logger2.log("WsResponseCenter", "dealWithResponseByteString WsPacket: $wsPacketResult")
        // Branches are tested top to bottom by equality on cmd, and the first match wins. If two
        // WsCmd entries ever carry the same cmd value, the later branch can never be reached.
        // Every branch yields a WsResponse, which is why the whole when can be returned directly.
        return when (wsPacketResult.cmd) {
            // Tele and wide autofocus replies share one parser, and that parser receives only the
            // packet, not which branch chose it. If the two cameras ever need different handling,
            // this pair has to be split here.
            WsCmd.CMD_FOCUS_AUTO_FOCUS.cmd -> {
                parseNormalAutoFocusResponse(wsPacketResult)
            }
            WsCmd.CMD_WIDE_FOCUS_AUTO_FOCUS.cmd -> {
                parseNormalAutoFocusResponse(wsPacketResult)
            }
            // Both astro autofocus start commands, tele and wide, share
            // parseAstroAutoFocusResponse, with the same limitation as the normal autofocus pair
            // above.
            WsCmd.CMD_FOCUS_START_ASTRO_AUTO_FOCUS.cmd -> parseAstroAutoFocusResponse(
                wsPacketResult
            )
            WsCmd.CMD_WIDE_FOCUS_START_ASTRO_AUTO_FOCUS.cmd -> parseAstroAutoFocusResponse(
                wsPacketResult
            )
            WsCmd.CMD_CAMERA_TELE_OPEN_CAMERA.cmd -> {
                parseTeleOpenCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_CLOSE_CAMERA.cmd -> {
                parseCloseLongFocusCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_EXP.cmd -> {
                handleSetTeleExposureResponse(wsPacketResult)
            }
            // Solar system and deep-sky one-click goto replies share setOneClickGoto. The plain
            // goto commands further down keep a separate handler per target kind, so changes to
            // one path do not carry over to the other.
            WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM.cmd -> {
                setOneClickGoto(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_DSO.cmd -> {
                setOneClickGoto(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_EXP_MODE.cmd -> {
                handleSetTeleExposureModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_GAIN.cmd -> {
                handleSetTeleGainResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_WB_MODE.cmd -> {
                parseTeleWhiteBalanceModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_WB_SCENE.cmd -> {
                parseTeleWhiteBalanceSceneResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_WB_CT.cmd -> {
                setTeleWhiteBalanceTemp(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_BRIGHTNESS.cmd -> {
                handleSetTeleBrightnessResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_CONTRAST.cmd -> {
                handleSetTeleContrastResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_SATURATION.cmd -> {
                setTeleSaturation(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_HUE.cmd -> {
                setTeleColorTone(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_TELE_SET_SHARPNESS.cmd ->{
                setTeleSharpness(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_TELE_SET_JPG_QUALITY.cmd -> {
                setTelePreviewQuality(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_IRCUT.cmd -> {
                setTeleIrCut(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_PHOTOGRAPH.cmd -> {
                handleTeleShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_BURST.cmd -> {
                parseStartLongFocusShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_STOP_BURST.cmd -> {
                parseTeleCloseResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_START_RECORD.cmd -> {
                parseTeleRecordStartResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_STOP_RECORD.cmd -> {
                parseTeleRecordStopResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_START_TIMELAPSE_PHOTO.cmd -> {
                parseTeleDelayedShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_STOP_TIMELAPSE_PHOTO.cmd -> {
                onStopTeleDelayShootingResponse(wsPacketResult)
            }
            // Starting a grid panorama directly, and stopping framing to start one, are both
            // handled by startTeleFullPanorama.
            WsCmd.CMD_PANORAMA_START_GRID.cmd -> {
                startTeleFullPanorama(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID.cmd -> {
                startTeleFullPanorama(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_STOP.cmd -> {
                handleStopTeleFullViewResponse(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_GET_UPLOAD_PREDICT.cmd -> {
                handleUploadPredictResponse(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_START_STITCH_UPLOAD.cmd -> {
                startPanoramaUpload(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_MAKE_FITS_THUMB.cmd -> {
                makeFitsThumbResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_CHECK_IF_RESTACKABLE.cmd -> {
                checkImageStackable(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_RESTACKED.cmd -> {
                // Starting and stopping a restack run use separate handlers. The stackability
                // check above is a distinct command with its own reply.
                multiNightStackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_RESTACKED.cmd -> {
                parseStopNightStackResponse(wsPacketResult)
            }
            WsCmd.CMD_SENTRY_MODE_START.cmd -> {
                parseGuardModeOnResponse(wsPacketResult)
            }
            WsCmd.CMD_SENTRY_MODE_STOP.cmd -> {
                parseGuardModeOffResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_OPEN_CAMERA.cmd -> {
                openWideCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_PHOTOGRAPH.cmd -> {
                wideCameraShotResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_BURST.cmd -> {
                onStartTeleContinuousShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_STOP_BURST.cmd -> {
                parseWideModeAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_START_RECORD.cmd -> {
                parseStartWideRecordAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_STOP_RECORD.cmd -> {
                parseStopWideRecordResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_START_TIMELAPSE_PHOTO.cmd -> {
                parseStartWideDelayExposureAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_STOP_TIMELAPSE_PHOTO.cmd -> {
                parseStopWideDelayShotResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_GAIN_MODE.cmd -> {
                handleSetTeleGainModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_GET_ALL_PARAMS.cmd -> {
                parseAllLongFocusParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS.cmd -> {
                parseAllFeatureParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_FEATURE_PARAM.cmd -> {
                handleSetFeatureParamResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_GET_SYSTEM_WORKING_STATE.cmd -> {
                parseWholeMachineStatusResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_RTSP_BITRATE_TYPE.cmd -> {
                setTeleRtspBitrateType(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SWITCH_RESOLUTION.cmd -> {
                onSwitchTeleResolutionResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SWITCH_FRAMERATE.cmd -> {
                onSwitchTeleFrameRateResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_GET_ALL_PARAMS.cmd -> {
                onGetAllWideParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_EXP.cmd -> {
                setWideExposureResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_EXP_MODE.cmd -> {
                setWideExposureModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_GAIN.cmd -> {
                setWideGainResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_WB_MODE.cmd -> {
                parseWideWhiteBalanceModeAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_WB_CT.cmd -> {
                parseWideWhiteBalanceTempAck(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_WIDE_SET_BRIGHTNESS.cmd -> {
                setWideBrightnessResponse(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_WIDE_SET_CONTRAST.cmd -> {
                setWideContrastResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_SATURATION.cmd -> {
                parseWideSaturationAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_HUE.cmd -> {
                setWideHueResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_SHARPNESS.cmd -> {
                parseWideSharpnessAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_RTSP_BITRATE_TYPE.cmd -> {
                parseWideRtspAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_CHECK_GOT_DARK.cmd -> {
                getMachineWorkState(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK.cmd -> {
                onStartDarkShootingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_DARK.cmd -> {
                parseStopDarkCaptureAck(wsPacketResult)
            }
            // Dark capture with parameters has separate start and stop handlers for tele here and
            // for wide further down. The two cameras' dark flows do not share parsing.
            WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK_WITH_PARAM.cmd -> {
                onStartDarkShootingWithParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_DARK_WITH_PARAM.cmd -> {
                parseStopWideParamDarkAck(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_STOP_STITCH_UPLOAD.cmd -> {
                stopPanoramaUpload(wsPacketResult)
            }
            // Tele and wide dark frame lists each have their own get and delete handlers, so the
            // two lists are parsed independently.
            WsCmd.CMD_ASTRO_GET_DARK_FRAME_LIST.cmd -> {
                parseDarkFrameListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_DEL_DARK_FRAME_LIST.cmd -> {
                deleteDarkFrameList(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_QUICK_SET_LIST.cmd -> {
                handleQuickSetListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_CALI_FRAME_LIST.cmd -> {
                handleCaliFrameListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM.cmd -> {
                onStartWideDarkShootingWithParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM.cmd -> {
                parseStopWideParamAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_WIDE_DARK_FRAME_LIST.cmd -> {
                parseWideDarkFrameListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_DEL_WIDE_DARK_FRAME_LIST.cmd -> {
                deleteWideDarkFrameList(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CALIBRATION.cmd -> {
                onCalibrationResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CALIBRATION.cmd -> {
                parseStopCalibrationAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_GOTO_DSO.cmd -> {
                startGotoDeepSkyResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_GOTO_SOLAR_SYSTEM.cmd -> {
                startGotoSunResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_GOTO.cmd -> {
                parseStopGotoAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_TRACK_SPECIAL_TARGET.cmd -> {
                startTrackSunMoonResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_TRACK_SPECIAL_TARGET.cmd -> {
                parseStopAstroTrackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                onStartStackingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                parseStopStackAck(wsPacketResult)
            }
            // The fast stop of tele live stacking has its own handler, separate from the normal
            // stop reply. Merging them would lose the distinction between the two stop paths.
            WsCmd.CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                stopFastStacking(wsPacketResult)
            }

            WsCmd.CMD_ASTRO_START_TELE_MOSAIC.cmd -> {
                startAstroShootingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_WIDE_CAPTURE_LIVE_STACKING.cmd -> {
                startWideCaptureLiveStacking(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING.cmd -> {
                parseStopWideStackResponse(wsPacketResult)
            }
            // As with tele, the wide fast stop keeps a handler apart from the normal wide stop.
            WsCmd.CMD_ASTRO_FAST_STOP_WIDE_CAPTURE_LIVE_STACKING.cmd -> {
                parseFastStopWideStackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_ASTRO_SHOOTING_TIME.cmd -> {
                parseAstroShootingTimeResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_AI_ENHANCE.cmd -> {
                parseStartAstroStackAiResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_AI_ENHANCE.cmd -> {
                parseStopAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GO_LIVE.cmd -> {
                parseGoLiveResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_WIDE_GO_LIVE.cmd -> {
                parseWideGoLiveResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_EQ_SOLVING.cmd -> {
                onStartEqSolvingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_EQ_SOLVING.cmd -> {
                parseStopEqCheckAck(wsPacketResult)
            }
            // System time and time zone are set by separate commands, each with its own reply
            // handler.
            WsCmd.CMD_SYSTEM_SET_TIME.cmd -> {
                setSystemTimeResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_TIME_ZONE.cmd -> {
                setTimezoneResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_MTP_MODE.cmd -> {
                onSetMtpModeResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_CPU_MODE.cmd -> {
                onSetCpuModeResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_MASTER.cmd -> {
                lockUnlockMountResponse(wsPacketResult)
            }
            // Ring light and power indicator on and off each map to their own handler. No shared
            // toggle parser is used.
            WsCmd.CMD_RGB_POWER_OPEN_RGB.cmd -> {
                openRingLight(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_CLOSE_RGB.cmd -> {
                closeRingLight(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_POWERIND_ON.cmd -> {
                parsePowerIndicatorOnResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_POWERIND_OFF.cmd -> {
                parsePowerIndicatorOffResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_POWER_DOWN.cmd -> {
                parseShutdownResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_REBOOT.cmd -> {
                parseRestartResponse(wsPacketResult)
            }
            WsCmd.CMD_STEP_MOTOR_SERVICE_DUAL_CAMERA_LINKAGE.cmd -> {
                onDualShootLinkageResponse(wsPacketResult)
            }
            WsCmd.CMD_TRACK_START_TRACK.cmd -> {
                startTrackingResponse(wsPacketResult)
            }
            WsCmd.CMD_TRACK_STOP_TRACK.cmd -> {
                stopTrackingResponse(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_WIDE_PICTURE_MATCHING.cmd -> {
                parseWideFocusMatchNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_ELE.cmd -> {
                onBatteryNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_CHARGE.cmd -> {
                onChargeStateNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_SDCARD_INFO.cmd -> {
                sdCardCapacityNotify(wsPacketResult)
            }

            // Tele-specific and general record time notifications share recordTimeNotify. The
            // timelapse out time and burst progress pairs below follow the same pattern, with one
            // handler for both cmd values.
            WsCmd.CMD_NOTIFY_TELE_RECORD_TIME.cmd -> {
                recordTimeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_RECORD_TIME.cmd -> {
                recordTimeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_TIMELAPSE_OUT_TIME.cmd -> {
                handleTimeLapseOutTime(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TIMELAPSE_OUT_TIME.cmd -> {
                handleTimeLapseOutTime(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_DARK.cmd -> {
                parseDarkCaptureState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_CAPTURE_WIDE_RAW_DARK.cmd -> {
                parseWideDarkCaptureState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SKY_SEACHER_STATE.cmd -> {
                parseSkySeacherState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_DARK.cmd -> {
                onRawDarkCaptureProgress(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                parseAstroCaptureStateNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                onAstroStackingProgress(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRESS_AI_ENHANCE.cmd -> {
                onAiEnhanceProgress(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WAIT_SHOOTING_PROGRESS.cmd -> {
                handleCommonProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_CALIBRATION.cmd -> {
                parseAstroCalibrationState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO.cmd -> {
                parseOneClickGotoState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_ASTRO_LENS_RAISE_STATE.cmd -> {
                handleAstroLensRaiseStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_GOTO.cmd -> {
                parseAstroGotoState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING.cmd -> {
                parseAstroTrackingState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SENTRY_MODE_STATE.cmd -> {
                sentryModeStateNotify(wsPacketResult)
            }
            // UFO mode state and sentry mode state are distinct notifications with distinct
            // handlers, despite the similar handler names.
            WsCmd.CMD_NOTIFY_UFO_MODE_STATE.cmd -> {
                handleSentryStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL.cmd -> {
                parseAstroTrackingSpecialState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_SET_PARAM.cmd -> {
                parseLongFocusParamNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_SET_PARAM.cmd -> {
                handlePanoramaParamNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SET_FEATURE_PARAM.cmd -> {
                featureParamNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_BURST_PROGRESS.cmd -> {
                handleBurstProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_BURST_PROGRESS.cmd -> {
                handleBurstProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PANORAMA_PROGRESS.cmd -> {
                parsePanoramaProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_RGB_STATE.cmd -> {
                onRgbStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_POWER_IND_STATE.cmd -> {
                parsePowerIndStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WS_HOST_SLAVE_MODE.cmd -> {
                handleHostSlaveModeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_MTP_STATE.cmd -> {
                parseMtpStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_CPU_MODE.cmd -> {
                onCpuModeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TRACK_RESULT.cmd -> {
                parseTrackResult(wsPacketResult)
            }
            // Sentry mode track results are parsed exactly like ordinary track results, through
            // the same parseTrackResult.
            WsCmd.CMD_NOTIFY_SENTRY_MODE_TRACK_RESULT.cmd -> {
                parseTrackResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_MULTI_TRACK_RESULT.cmd -> {
                parseMultiTargetTrackResult(wsPacketResult)
            }
            // Wide multi-target results and single wide track results keep separate handlers,
            // unlike the tele and sentry single-target pair above.
            WsCmd.CMD_NOTIFY_WIDE_MULTI_TRACK_RESULT.cmd -> {
                parseWideTrackResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_TRACK_RESULT.cmd -> {
                parseWideTrackNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_POWER_OFF.cmd -> {
                parsePowerOffNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_ALBUM_UPDATE.cmd -> {
                handleAlbumUpdateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_EQ_SOLVING_STATE.cmd -> {
                onEqSolvingStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STREAM_TYPE.cmd -> {
                parseStreamTypeNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_LONG_EXP_PROGRESS.cmd -> {
                parseLongExpProgressNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_LONG_EXP_PROGRESS.cmd -> {
                handleLongExpPhotoProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TEMPERATURE.cmd -> {
                parseTemperatureNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_CALIBRATION_RESULT.cmd -> {
                onCalibrationResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_FOCUS_POSITION.cmd -> {
                onFocusPositionNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_UFO_AUTO_HAND_MODE.cmd -> {
                handleSentryAutoHandNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE.cmd -> {
                onTaskStateNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_BODY_STATUS.cmd -> {
                handleBodyStatusNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRESS_CAPTURE_MOSAIC.cmd -> {
                onMosaicCaptureProgress(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_SHOOTING_TASK_STATE.cmd -> {
                handleShootingTaskState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SHOOTING_SCHEDULE_RESULT_AND_STATE.cmd -> {
                handleShootingScheduleResultAndState(wsPacketResult)
            }
            // Fetching all schedules and fetching one by id are answered by different handlers.
            // Sync, replace, lock, unlock, delete and cancel each have a dedicated reply parser as
            // well.
            WsCmd.CMD_GET_ALL_SHOOTING_SCHEDULE.cmd -> {
                parseAllShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_GET_SHOOTING_SCHEDULE_BY_ID.cmd -> {
                handleShootingScheduleByIdResponse(wsPacketResult)
            }
            WsCmd.CMD_FOCUS_GET_USER_INFINITY_POS.cmd -> {
                parseUserInfinityPosResponse(wsPacketResult)
            }
            WsCmd.CMD_FOCUS_SET_USER_INFINITY_POS.cmd -> {
                parseSetUserInfinityPosResponse(wsPacketResult)
            }
            WsCmd.CMD_SYNC_SHOOTING_SCHEDULE.cmd -> {
                onSyncShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_REPLACE_SHOOTING_SCHEDULE.cmd -> {
                parseReplaceScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_UNLOCK_SHOOTING_SCHEDULE.cmd -> {
                handleUnlockShootingSchedule(wsPacketResult)
            }
            WsCmd.CMD_LOCK_SHOOTING_SCHEDULE.cmd -> {
                handleLockShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_DELETE_SHOOTING_SCHEDULE.cmd -> {
                parseDeleteShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_CANCEL_SHOOTING_SCHEDULE.cmd -> {
                parseCancelShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE.cmd -> {
                onGetShootingModeResponse(wsPacketResult)
            }
            WsCmd.CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA.cmd -> {
                handleEnterCameraResponse(wsPacketResult)
            }
            // Device state info is requested as a command and answered through this branch, not
            // through any of the notification branches below.
            WsCmd.CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO.cmd -> {
                handleDeviceStateInfoResponse(wsPacketResult)
            }
            WsCmd.CMD_PARAM_SET_AUTO_PARAMS.cmd -> {
                setAutoParam(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SWITCH_SHOOTING_MODE.cmd -> {
                parseShootingModeSwitchNotice(wsPacketResult)
            }
            // General int, bool and float parameter notifications each have a typed handler. A new
            // value type needs its own cmd and branch.
            WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM.cmd -> {
                parseGeneralIntParam(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_GENERAL_BOOL_PARAM.cmd -> {
                parseGeneralBoolParams(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_GENERAL_FLOAT_PARAM.cmd -> {
                parseGeneralFloatParam(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_SWITCH_CROP_RATIO.cmd -> {
                parseCropRatioSwitchNotice(wsPacketResult)
            }
            // The reply to the crop ratio switch command and the crop ratio notification just
            // above go to different handlers. Changing how one is parsed does not affect the
            // other.
            WsCmd.CMD_CAMERA_TELE_SWITCH_CROP_RATIO.cmd -> {
                setFocalCropRatioNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WB.cmd -> {
                handleWbParamNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_RESOLUTION_PARAM.cmd -> {
                resolutionParamNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_RESOLUTION_FPS_STATE.cmd -> {
                switchResolutionFpsNotify(wsPacketResult)
            }
            else -> {
                // Any cmd without a branch ends up here, including one newly added to WsCmd but
                // not wired into this switch. It becomes an UnknownCmd error carrying the raw cmd
                // number instead of throwing, so one unrecognised frame does not stop the caller.
                WsResponse.ErrorResponse(WsRespError.UnknownCmd(wsPacketResult.cmd))
            }
        }
    }

}
