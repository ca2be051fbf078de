/*
 * Turns a dispatched response into zero, one or two typed events. of matches the response's
 * runtime class against eleven CameraResponse types and wraps each one's result with NetResult.of
 * in the matching Event; anything else, null included, gives an empty list. The one-click goto
 * state goes through oneClickGoto, which reduces it to a RunState and, when its current stage is
 * the astro auto focus state, adds a CameraFunction event after it. Nothing here keeps state
 * between calls.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraFunctionType
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.WsResponseCenter.CameraResponse

/**
 * Typed device events for screens that read the parsed message directly. [WsNotifier] builds them
 * from the [CameraResponse] values dispatched under tag 153; [of] gives none for a response that
 * has no event here. The one-click goto state also yields the astro focus state it carries.
 */
sealed class WsAction {
    /**
     * Each subclass wraps a NetResult; of fills it from the response's result, except the
     * CameraFunction event, which oneClickGoto builds directly as NetResult.Success.
     */
    sealed class Event : WsAction() {
        /**
         * Comes from DidReceiveTeleParamsResp, while CameraParamsNotify comes from
         * LongFocusParamResult: same payload type, different source.
         */
        data class CameraParams(val result: NetResult<List<BaseProto.CommonParam>>) : Event()
        data class CameraParamsNotify(val result: NetResult<List<BaseProto.CommonParam>>) : Event()
        data class FeatureParams(val result: NetResult<List<BaseProto.CommonParam>>) : Event()
        data class FeatureParamsNotify(val result: NetResult<List<BaseProto.CommonParam>>) : Event()
        data class ShootingTime(val result: NetResult<AstroProto.ResGetAstroShootingTime>) : Event()
        data class AstroCalibration(val result: NetResult<NotifyProto.AstroCalibrationState>) : Event()
        /** State of one camera function; functionId is a CameraFunctionType ordinal. */
        data class CameraFunction(val result: NetResult<FunctionState>) : Event()
        data class AstroGoto(val result: NetResult<NotifyProto.AstroGotoState>) : Event()
        data class AstroTracking(val result: NetResult<NotifyProto.AstroTrackingState>) : Event()
        data class OneClickGotoResp(val result: NetResult<AstroProto.ResOneClickGoto>) : Event()
        /** Whether a one-click goto is under way: RUNNING while the device reports one of its stages. */
        data class OneClickGotoNotify(val result: NetResult<RunState>) : Event()
        data class SkySearchNotify(val result: NetResult<NotifyProto.SkySeacherState>) : Event()
    }

    data class FunctionState(val functionId: Int, val state: NotifyProto.OperationState)

    /**
     * Built only by oneClickGoto, where state is IDLE or RUNNING.
     */
    data class RunState(val state: NotifyProto.OperationState)

    companion object {
        fun of(response: Any?): List<Event> = when (response) {
            is CameraResponse.DidReceiveTeleParamsResp -> listOf(Event.CameraParams(NetResult.of(response.result)))
            is CameraResponse.LongFocusParamResult -> listOf(Event.CameraParamsNotify(NetResult.of(response.result)))
            is CameraResponse.DidReceiveFeatureParamsResp -> listOf(Event.FeatureParams(NetResult.of(response.result)))
            is CameraResponse.DidReceiveNotifyFeatureParamsResp -> listOf(Event.FeatureParamsNotify(NetResult.of(response.result)))
            is CameraResponse.DidReceiveGetAstroShootingTimeResp -> listOf(Event.ShootingTime(NetResult.of(response.result)))
            is CameraResponse.DidReceiveNotifyAstroCalibrationStateResp -> listOf(Event.AstroCalibration(NetResult.of(response.result)))
            is CameraResponse.DidReceiveNotifyAstroGotoStateResp -> listOf(Event.AstroGoto(NetResult.of(response.result)))
            is CameraResponse.DidReceiveNotifyOperationStateAstroTrackingResp -> listOf(Event.AstroTracking(NetResult.of(response.result)))
            is CameraResponse.OneClickGoto -> listOf(Event.OneClickGotoResp(NetResult.of(response.result)))
            is CameraResponse.DidReceiveNotifyOneClickGotoStateResp -> oneClickGoto(NetResult.of(response.result))
            is CameraResponse.DidReceiveNotifySkySearchStateResp -> listOf(Event.SkySearchNotify(NetResult.of(response.result)))
            else -> emptyList()
        }

        private fun oneClickGoto(result: NetResult<NotifyProto.OneClickGotoState>): List<Event> {
            // A reported stage means RUNNING; CURRENTSTATE_NOT_SET, the oneof with no stage set,
            // means IDLE. A state carrying astroAutoFocusState gives RUNNING here and also the
            // focus event below.
            val running = Event.OneClickGotoNotify(result.map {
                RunState(
                    if (it.currentStateCase == NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET) {
                        NotifyProto.OperationState.OPERATION_STATE_IDLE
                    } else {
                        NotifyProto.OperationState.OPERATION_STATE_RUNNING
                    }
                )
            })
            // Only a NetResult.Success has a value to inspect; for any other result value is null,
            // the check below fails and just the run-state event is returned.
            val value = (result as? NetResult.Success)?.value
            if (value?.currentStateCase != NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_AUTO_FOCUS_STATE) {
                return listOf(running)
            }
            // functionId is the AstronomyFocus ordinal, as CameraFunction expects, and the state
            // is the nested focus operation state.
            val focus = FunctionState(CameraFunctionType.AstronomyFocus.ordinal, value.astroAutoFocusState.state)
            // The run-state event comes first, so a listener sees the goto running before the
            // focus state it carries.
            return listOf(running, Event.CameraFunction(NetResult.Success(focus)))
        }
    }
}
