/*
 * Merges motor, focus, shooting-mode, capture and device-state streams into LiveData values for
 * focus state and the focus controls. Each mediator is built by mediatorLiveDataForever, whose
 * block gets the new mediator as `this` and hands it to a setUp method that adds its sources.
 * Every source callback works out a target value and writes it to its mediator on the main thread.
 * Several sources can write the same mediator, so the most recent event wins. focusRunningType and
 * the one-key state also feed the progress-bar and focus-box mediators, and
 * FocusRunningSyncLiveData syncs focusRunningType across processes.
 */
package com.belrorel.dwarflab.data.websocket.focus

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.base.ProcessSyncLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.FocusRunningType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle
import com.belrorel.dwarflab.data.websocket.em.EMWsResponse
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponse
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.reflect.KClass
import unnamed.MotionMotorStateResolver
import unnamed.TaggedLiveDataRegistry
import unnamed.getParam
import unnamed.AppLog
object FocusWsResponseHandle : WsResponseHandle() {
    /**
     * The property's own JVM getter would be named getFocusRunningType(), which clashes with the
     * function of that name below; the JvmName renames the getter to focusRunningTypeLive so both
     * can exist.
     */
    @get:JvmName("focusRunningTypeLive")
    val focusRunningType: MediatorLiveData<FocusRunningType?> = mediatorLiveDataForever {
        //对焦同步
        setUpFocusRunningSources(this)
    }

    /**
     * True while a one-key goto is preparing or its astro autofocus step is running or stopping;
     * false otherwise.
     */
    private val oneKeyFocusState: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        setUpOneKeyFocusState(this)
    }

    private val areaFocusBoxVisible: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        //焦点框显示
        setUpAreaFocusBox(this)
    }
    private val focusProgressVisible: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        //对焦进度条显示
        setUpFocusProgress(this)
    }
    private val areaFocusEnabled: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        //区域对焦是否可用
        setUpAreaFocusEnabled(this)
    }
    /**
     * Holds null until the realtime autofocus parameter is read, then the GeneralBooleanParam
     * instance itself.
     */
    private val realtimeAutoFocus: MediatorLiveData<Any?> = mediatorLiveDataForever {
        //实时自动对焦
        setUpRealtimeAutoFocus(this)
    }


    //--------------------进度条显示----------------------------------------------
    private fun setUpFocusProgress(data:MediatorLiveData<Boolean?>){
        // The progress bar depends on three inputs. Each source passes only the value that
        // changed, and updateFocusProgressData reads the other two from their current LiveData
        // values.
        getFocusRunningType().apply {
            data.addSource(this){ value->
                updateFocusProgressData(data,focusRunningType = value)
            }
        }
        ShootingModeWsResponseHandle.modeList.apply {
            data.addSource(this){ value->
                updateFocusProgressData(data,shootingMode = value)
            }
        }
        getOneKeyFocusState().apply {
            data.addSource(this){ value->
                refreshFocusProgressOneKey(data,value)
            }
        }
    }

    /**
     * Thin wrapper so the one-key source goes through the same default-argument path as the other
     * two sources.
     */
    private fun refreshFocusProgressOneKey(data:MediatorLiveData<Boolean?>,oneKeyFocusState:Boolean?){
        updateFocusProgressData(data,oneKeyFocusState=oneKeyFocusState)
    }


    private fun setFocusProgressValue(data:MediatorLiveData<Boolean?>,focusRunningType:FocusRunningType?,shootingMode: ShootingMode?,oneKeyFocusState:Boolean?){
        // A null running type counts as "no progress".
        val targetFocus=focusRunningType?.isShowFocusProgress()?:false
        val isAstroFocus = shootingMode!=null&&shootingMode?.shootingType?.isAstroFocus==true
        AppLog.log(TAG, "showFocusProgressData focusShow:$targetFocus isAstroFocus:$isAstroFocus oneKeyFocusState:$oneKeyFocusState")
        // Example: the mode's shooting type is astro focus, the running type hides progress and
        // the one-key state is true, so the result is true. With a null shooting mode the result
        // is always false.
        val targetValue=isAstroFocus && (targetFocus ||oneKeyFocusState==true)
        // LiveData.value may only be set on the main thread, so off-main calls are posted to the
        // main handler. The equality check stops repeated dispatch, because setValue notifies
        // observers even when the value is unchanged.
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(data.value!=targetValue){
                data.value=targetValue
            }
        }else{
            // The posted block compares against the value at run time, not at post time, so an
            // earlier post that already set targetValue makes this one a no-op.
            getMainHandler().post {
                if(data.value!=targetValue){
                    data.value=targetValue
                }
            }
        }
    }

    /**
     * The defaults read each input's current value when the call is made, so a caller that passes
     * one argument still gets the full three-input result.
     */
    private fun updateFocusProgressData(data:MediatorLiveData<Boolean?>, focusRunningType: FocusRunningType?= getFocusRunningType().value, shootingMode: ShootingMode?= ShootingModeWsResponseHandle.modeList.value, oneKeyFocusState:Boolean?= getOneKeyFocusState().value){
        setFocusProgressValue(data,focusRunningType,shootingMode,oneKeyFocusState)
    }


    //-------------------------焦点框显示--------------------------------------------
    private fun setUpAreaFocusBox(data:MediatorLiveData<Boolean?>){
        // The focus box follows the running type and the host/slave connection role.
        getFocusRunningType().apply {
            data.addSource(this){ value->
                updateAreaFocusBox(data,focusRunningType = value)
            }
        }
        ConnectionWsRespHandle.getHostSlaveObservable().apply {
            data.addSource(this){ value->
                updateAreaFocusBox(data,hostSlave = value)
            }
        }
    }

    private fun updateAreaFocusBox(data:MediatorLiveData<Boolean?>, focusRunningType: FocusRunningType? = getFocusRunningType().value, hostSlave: HostSlaveBean? = ConnectionWsRespHandle.getHostSlaveObservable().value){
        val targetFocus=focusRunningType?.isShowAreaFocusBox()?:false
        AppLog.log(TAG, "showAreaFocusData focusRunningType: $focusRunningType isShowAreaFocusBox:$targetFocus")
        // Elvis binds tighter than &&, so this is targetFocus && (isHostMode() ?: false); a null
        // host/slave bean hides the box even when the running type would show it.
        val targetValue = (targetFocus) && hostSlave?.isHostMode()?:false
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(data.value!=targetValue){
                data.value=targetValue
            }
        }else{
            getMainHandler().post {
                if(data.value!=targetValue){
                    data.value=targetValue
                }
            }
        }
    }


    //--------------------------对焦通用状态性变化----------------------------------------------

    private fun setUpFocusRunningSources(dataMediator: MediatorLiveData<FocusRunningType?>){
        //清空即可恢复不同模式的对焦灯转态
        this.observeClearData {
            // On clear, the running type is forced to None on the main thread; the cleared value
            // is passed along but not read.
            setFocusRunningNone(dataMediator, it)
        }
        MotionMotorManager.run {
            // One-click goto progress can carry its own astro autofocus step, which is mapped like
            // a direct focus notification.
            oneClickGotoStateView.run {
                dataMediator.addSource(this){
                    onOneClickGotoState(dataMediator,it)
                }
            }
            //镜头升降操作信号
            getResponseLiveData(EMWsResponse.NotifyAstroLensRaiseState).run {
                // Only the raising status resets the state; other lens statuses leave the current
                // value.
                dataMediator.addSource(this) {
                    onAstroLensRaiseState(dataMediator,it)
                }
            }
        }

        // Each of the four focus notifications maps its OperationState to a running type through
        // updateAutoFocusData, keyed by the response object.
        this.run {
            //天文自动对焦
            getResponseLiveData(FocusWsResponse.NotifyAstroAutoFocusState).run {
                dataMediator.addSource(this) {
                    onAstroAutoFocusState(dataMediator,it)
                }
            }
            //普通自动对焦
            getResponseLiveData(FocusWsResponse.NotifyNormalAutoFocusState).run {
                dataMediator.addSource(this) {
                    onNormalAutoFocusState(dataMediator,it)
                }
            }
            //天文快速自动对焦
            getResponseLiveData(FocusWsResponse.NotifyAstroAutoFocusFastState).run {
                dataMediator.addSource(this) {
                    onAstroAutoFocusFastState(dataMediator,it)
                }
            }
            //区域对焦
            getResponseLiveData(FocusWsResponse.NotifyAreaAutoFocusState).run {
                dataMediator.addSource(this) {
                    onAreaAutoFocusState(dataMediator,it)
                }
            }
        }

        // A device-state snapshot restores the running type, for example after reconnecting,
        // without waiting for a new notification.
        StateInfoWsResponseHandle.requestDeviceStateInfo().run {
            dataMediator.addSource(this) {
                onDeviceStateInfo(dataMediator,it)
            }
        }

    }

    private fun setFocusRunningNone(dataMediator: MediatorLiveData<FocusRunningType?>, it: Any?) {
        // Shared helper that sets None with the same main-thread and equality rules as the other
        // writers.
        val type= FocusRunningType.None
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(dataMediator.value!=type){
                dataMediator.value=type
            }
        }else{
            getMainHandler().post {
                if(dataMediator.value!=type){
                    dataMediator.value=type
                }
            }

        }
    }

    private fun onOneClickGotoState(dataMediator: MediatorLiveData<FocusRunningType?>, state: NotifyProto.OneClickGotoState) {
        // Because currentStateCase is a oneof, only one sub-state is read per message.
        when(state.currentStateCase){
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_AUTO_FOCUS_STATE -> {
                var currentState=state.astroAutoFocusState.state
                updateAutoFocusData(
                    dataMediator,
                    currentState,
                    FocusWsResponse.NotifyAstroAutoFocusState
                )
            }
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_LENS_RAISE_STATE -> {
                // Non-raising lens statuses fall through without changing the running type.
                if(state.astroLensRaiseState.state== NotifyProto.AstroLensRaiseStatus.ASTRO_LENS_RAISE_STATUS_RAISING)
                {
                    //镜头升降过程中对焦灯灭
                    setFocusRunningNone(dataMediator, state)
                }
            }
            // Calibration, goto, tracking or no state at all means no focus is running, so the
            // type becomes None.
            NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_CALIBRATION_STATE, NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_GOTO_STATE, NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_TRACKING_STATE, NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET -> {
                val type= FocusRunningType.None
                if(Looper.myLooper()== Looper.getMainLooper()){
                    if(dataMediator.value!=type){
                        dataMediator.value=type
                    }
                }else{
                    getMainHandler().post {
                        if(dataMediator.value!=type){
                            dataMediator.value=type
                        }
                    }
                }
            }
        }
    }

    private fun onAstroLensRaiseState(dataMediator: MediatorLiveData<FocusRunningType?>, it: NotifyProto.AstroLensRaiseState?) {
        // A null notification is ignored.
        it?:return
        if(it.state== NotifyProto.AstroLensRaiseStatus.ASTRO_LENS_RAISE_STATUS_RAISING)
        {
            //镜头升降过程中对焦灯灭
            setFocusRunningNone(dataMediator, it)
        }
    }

    private fun onAstroAutoFocusState(dataMediator: MediatorLiveData<FocusRunningType?>, it: NotifyProto.AstroAutoFocusState) {
        // The four handlers below differ only in the response key, which picks the running type in
        // updateAutoFocusData.
        updateAutoFocusData(
            dataMediator,
            it.state,
            FocusWsResponse.NotifyAstroAutoFocusState
        )
    }

    private fun onNormalAutoFocusState(dataMediator: MediatorLiveData<FocusRunningType?>, it: NotifyProto.NormalAutoFocusState) {
        updateAutoFocusData(
            dataMediator,
            it.state,
            FocusWsResponse.NotifyNormalAutoFocusState
        )
    }

    private fun onAstroAutoFocusFastState(dataMediator: MediatorLiveData<FocusRunningType?>, it: NotifyProto.AstroAutoFocusFastState) {
        updateAutoFocusData(
            dataMediator,
            it.state,
            FocusWsResponse.NotifyAstroAutoFocusFastState
        )
    }

    private fun onAreaAutoFocusState(dataMediator: MediatorLiveData<FocusRunningType?>, it: NotifyProto.AreaAutoFocusState) {
        updateAutoFocusData(
            dataMediator,
            it.state,
            FocusWsResponse.NotifyAreaAutoFocusState
        )
    }

    private fun onDeviceStateInfo(dataMediator: MediatorLiveData<FocusRunningType?>, it: TaskCenterProto.ResGetDeviceStateInfo) {
        // Priority order: any lens-raise sub-state in the one-click goto state clears focus first.
        // After that, the focus motor's exclusive state wins, and the motion motor's goto state is
        // used only when the focus motor has none.
        if(it.motionMotorStateInfo.exclusiveState.oneClickGotoState.hasAstroLensRaiseState()){
            //镜头升降过程中对焦灯灭
            setFocusRunningNone(dataMediator, it)
        }else{
            var state:NotifyProto.OperationState?=null
            var response:FocusWsResponse<*>?=null
            // No focus-motor exclusive state, so the running type can only come from the one-click
            // goto sub-state.
            if(!it.focusMotorStateInfo.hasExclusiveState()){
                if(it.motionMotorStateInfo.exclusiveState.hasOneClickGotoState()){
                    val oneKeyFocusState=it.motionMotorStateInfo.exclusiveState.oneClickGotoState
                    when(oneKeyFocusState.currentStateCase){
                        NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_AUTO_FOCUS_STATE -> {
                            updateAutoFocusData(
                                dataMediator,
                                it.motionMotorStateInfo.exclusiveState.oneClickGotoState.astroAutoFocusState.state,
                                FocusWsResponse.NotifyAstroAutoFocusState
                            )
                            // Return so the fallback to None below is skipped.
                            return
                        }
                        NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_LENS_RAISE_STATE, NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_CALIBRATION_STATE, NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_GOTO_STATE, NotifyProto.OneClickGotoState.CurrentStateCase.ASTRO_TRACKING_STATE -> {
                            val type= FocusRunningType.None
                            if(Looper.myLooper()== Looper.getMainLooper()){
                                if(dataMediator.value!=type){
                                    dataMediator.value=type
                                }
                            }else{
                                getMainHandler().post {
                                    if(dataMediator.value!=type){
                                        dataMediator.value=type
                                    }
                                }
                            }
                            return
                        }
                        // Goto state present but empty: return and keep the current running type.
                        NotifyProto.OneClickGotoState.CurrentStateCase.CURRENTSTATE_NOT_SET -> {
                            return
                        }
                    }
                }
                // Neither motor reports an exclusive state, so nothing is focusing.
                val type= FocusRunningType.None
                if(Looper.myLooper()== Looper.getMainLooper()){
                    if(dataMediator.value!=type){
                        dataMediator.value=type
                    }
                }else{
                    getMainHandler().post {
                        if(dataMediator.value!=type){
                            dataMediator.value=type
                        }
                    }
                }
                return
            }
            // Each focus-motor sub-state supplies both the OperationState and the response key for
            // the mapping.
            val exclusiveState=it.focusMotorStateInfo.exclusiveState
            when(exclusiveState.currentStateCase){
                TaskCenterProto.ExclusiveFocusMotorState.CurrentStateCase.ASTRO_AUTO_FOCUS_STATE -> {
                    state= exclusiveState.astroAutoFocusState.state
                    response=FocusWsResponse.NotifyAstroAutoFocusState
                }
                TaskCenterProto.ExclusiveFocusMotorState.CurrentStateCase.NORMAL_AUTO_FOCUS_STATE -> {
                    state=exclusiveState.normalAutoFocusState.state
                    response=FocusWsResponse.NotifyNormalAutoFocusState
                }
                TaskCenterProto.ExclusiveFocusMotorState.CurrentStateCase.ASTRO_AUTO_FOCUS_FAST_STATE -> {
                    state=exclusiveState.astroAutoFocusFastState.state
                    response=FocusWsResponse.NotifyAstroAutoFocusFastState
                }
                TaskCenterProto.ExclusiveFocusMotorState.CurrentStateCase.AREA_AUTO_FOCUS_STATE -> {
                    state=exclusiveState.areaAutoFocusState.state
                    response=FocusWsResponse.NotifyAreaAutoFocusState
                }
                // Left empty on purpose so both locals stay null and the check below sets None.
                TaskCenterProto.ExclusiveFocusMotorState.CurrentStateCase.CURRENTSTATE_NOT_SET -> {
                }
            }
            // Example: the case is AREA_AUTO_FOCUS_STATE with RUNNING, so updateAutoFocusData gets
            // the area response and yields AreaFocusing.
            if(state==null || response==null){
                val type= FocusRunningType.None
                if(Looper.myLooper()== Looper.getMainLooper()){
                    if(dataMediator.value!=type){
                        dataMediator.value=type
                    }
                }else{
                    getMainHandler().post {
                        if(dataMediator.value!=type){
                            dataMediator.value=type
                        }
                    }
                }
            }else{
                updateAutoFocusData(dataMediator,state,response)
            }
        }
    }

    private const val TAG="FocusWsResponseHandle"

    /**
     * The first call seeds a value from whatever the three inputs hold now, before any source
     * fires; each source then recomputes with its own new value.
     */
    private fun FocusWsResponseHandle.setUpAreaFocusEnabled(data: MediatorLiveData<Boolean?>) {
        //根据拍摄模式、拍摄状态和电机状态判断区域对焦是否可用
        updateAreaFocusEnabled(data)
        ShootingModeWsResponseHandle.modeList.run {
            data.addSource(this) { value ->
                updateAreaFocusEnabled(
                    data,
                    shootingModeType = value?.shootingType
                )
            }
        }
        CameraStateManager.getCaptureStateLiveData().run {
            data.addSource(this) { value ->
                updateAreaFocusEnabled(
                    data,
                    state = value
                )
            }
        }
        MotionMotorManager.motionStateView.run {
            data.addSource(this) { value ->
                updateAreaFocusEnabled(
                    data,
                    exclusive = value
                )
            }
        }
    }

    private fun setUpOneKeyFocusState(mediator: MediatorLiveData<Boolean?>) {
        // Four sources write this flag. Motion-motor state sets it from goto preparation, goto
        // progress from its astro autofocus step, lens raising clears it, and the device snapshot
        // restores it.
        MotionMotorManager.motionStateView.run {
            mediator.addSource(this){
                onMotionMotorOneKeyState(mediator, it)
            }
        }

        MotionMotorManager.oneClickGotoStateView.run {
            mediator.addSource(this){
                onOneClickGotoStateChanged(mediator, it)
            }
        }

        MotionMotorManager.getResponseLiveData(EMWsResponse.NotifyAstroLensRaiseState).run {
            mediator.addSource(this){
                onAstroLensRaiseStateOff(mediator, it)
            }
        }

        StateInfoWsResponseHandle.requestDeviceStateInfo().run {
            mediator.addSource(this){
                onDeviceStateForOneKey(mediator, it)
            }
        }
    }

    private fun FocusWsResponseHandle.onMotionMotorOneKeyState(
        dataMediator: MediatorLiveData<Boolean?>,
        it: MotionMotorState
    ) {
        // Sets the one-key flag to whatever the resolver reports for goto preparation, as a
        // Boolean.
        val targetValue= MotionMotorStateResolver.INSTANCE.isGotoPreparing(it)
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(dataMediator.value!=targetValue){
                dataMediator.value=targetValue
            }
        }else{
            getMainHandler().post {
                if(dataMediator.value!=targetValue){
                    dataMediator.value=targetValue
                }
            }
        }
    }

    private fun FocusWsResponseHandle.onOneClickGotoStateChanged(
        dataMediator: MediatorLiveData<Boolean?>,
        it: NotifyProto.OneClickGotoState
    ) {
        // Goto states with no lens-raise part, or with lens raising, are evaluated. Other
        // lens-raise statuses are skipped. A raising message has no astro autofocus sub-state in
        // the oneof, so it yields false.
        if((!it.hasAstroLensRaiseState() || it.astroLensRaiseState.state== NotifyProto.AstroLensRaiseStatus.ASTRO_LENS_RAISE_STATUS_RAISING))
        {
            updateOneKeyFocusState(dataMediator,it)
        }
    }

    private fun FocusWsResponseHandle.onAstroLensRaiseStateOff(
        dataMediator: MediatorLiveData<Boolean?>,
        it: NotifyProto.AstroLensRaiseState?
    ) {
        it?:return
        // Only raising clears the one-key flag; other lens statuses leave it.
        if(it.state== NotifyProto.AstroLensRaiseStatus.ASTRO_LENS_RAISE_STATUS_RAISING)
        {
            val targetValue=false
            if(Looper.myLooper()== Looper.getMainLooper()){
                if(dataMediator.value!=targetValue){
                    dataMediator.value=targetValue
                }
            }else{
                getMainHandler().post {
                    if(dataMediator.value!=targetValue){
                        dataMediator.value=targetValue
                    }
                }
            }
        }
    }

    private fun FocusWsResponseHandle.onDeviceStateForOneKey(
        dataMediator: MediatorLiveData<Boolean?>,
        it: TaskCenterProto.ResGetDeviceStateInfo
    ) {
        val exclusiveState = it.motionMotorStateInfo.exclusiveState
        // A snapshot without goto state goes through the null path, which clears the flag.
        if(exclusiveState.hasOneClickGotoState()){
            updateOneKeyFocusState(dataMediator,exclusiveState.oneClickGotoState)
        }else{
            updateOneKeyFocusState(dataMediator)
        }
    }

    private fun FocusWsResponseHandle.updateOneKeyFocusState(
        dataMediator: MediatorLiveData<Boolean?>,
        oneClickGotoState: NotifyProto.OneClickGotoState? = null
    ) {
        // A null goto state means no one-key focus, so the flag becomes false and the method
        // returns.
        oneClickGotoState ?: run {
            val targetValue = false
            if (Looper.myLooper() != Looper.getMainLooper()
            ) {
                getMainHandler().post {
                    if (dataMediator.value != targetValue) {
                        dataMediator.value = targetValue
                    }
                }
            } else {
                if (dataMediator.value != targetValue) {
                    dataMediator.value = targetValue
                }
            }
            return
        }
        if (oneClickGotoState.hasAstroAutoFocusState()) {
            // RUNNING or STOPPING of the goto's astro autofocus step means one-key focus is still
            // active, for example STOPPING gives true. Any other state gives false.
            val oneKeyFocusState = when (oneClickGotoState.astroAutoFocusState.state) {
                NotifyProto.OperationState.OPERATION_STATE_RUNNING, NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                    true
                }

                else -> {
                    false
                }
            }
            if (Looper.myLooper() != Looper.getMainLooper()
            ) {
                getMainHandler().post {
                    if (dataMediator.value != oneKeyFocusState) {
                        dataMediator.value = oneKeyFocusState
                    }
                }
            } else {
                if (dataMediator.value != oneKeyFocusState) {
                    dataMediator.value = oneKeyFocusState
                }
            }
        }else{
            // The goto is in a non-focus step such as goto or tracking, so one-key focus is off.
            val targetValue = false
            if (Looper.myLooper() != Looper.getMainLooper()
            ) {
                getMainHandler().post {
                    if (dataMediator.value != targetValue) {
                        dataMediator.value = targetValue
                    }
                }
            } else {
                if (dataMediator.value != targetValue) {
                    dataMediator.value = targetValue
                }
            }
        }
    }


    private fun updateAreaFocusEnabled(
        data: MediatorLiveData<Boolean?>,
        shootingModeType: ShootingModeType? = ShootingModeWsResponseHandle.modeList.value?.shootingType,
        state: CaptureState? = CameraStateManager.getCaptureStateLiveData().value,
        exclusive: MotionMotorState? = MotionMotorManager.motionStateView.value
    ) {
        // An unknown input does not block area focus. Example: a null shooting mode, a capture
        // state that forbids area focus and a null motor state give true && false && true, which
        // is false.
        val target=(shootingModeType?.isAreaFocusEnable?:true) && (state?.isAreaFocusEnable?:true) && (exclusive?.isAreaFocusEnable()?:true)
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(data.value!=target){
                data.value=target
            }
        }else{
            getMainHandler().post {
                if(data.value!=target){
                    data.value=target
                }
            }
        }
    }

    private fun setUpRealtimeAutoFocus(mediator: MediatorLiveData<Any?>) {
        // Starts from null, so observers see no parameter until one of the tagged sources reports.
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(mediator.value!=null){
                mediator.value=null
            }
        }else {
            getMainHandler().post {
                if (mediator.value != null) {
                    mediator.value = null
                }
            }
        }
        // A change in either tagged source, 200 or 236, triggers a fresh read of the realtime
        // autofocus parameter; the callback's own value is ignored.
        TaggedLiveDataRegistry.observe2(mediator,200, Observer<Any?> {
            updateRealtimeAutoFocus(mediator)
        })
        TaggedLiveDataRegistry.observe2(mediator,236, Observer<Any?> {
            updateRealtimeAutoFocus(mediator)
        })
    }

    private fun updateRealtimeAutoFocus(dataMediator: MediatorLiveData<Any?>) {
        // The parameter is read for the Tele camera. Any result that is not a GeneralBooleanParam
        // leaves the current value in place.
        val targetValue=getParam(CameraType.Tele,ParamType.REALTIME_AUTO_FOCUS,ShootingTech.UNKNOWN)
        if(targetValue is GeneralBooleanParam){
            if(Looper.myLooper()== Looper.getMainLooper()){
                if(dataMediator.value!=targetValue){
                    dataMediator.value=targetValue
                }
            }else {
                getMainHandler().post {
                    if (dataMediator.value != targetValue) {
                        dataMediator.value = targetValue
                    }
                }
            }
        }
    }

    private fun updateAutoFocusData(
        dataMediator: MediatorLiveData<FocusRunningType?>,
        state: NotifyProto.OperationState,
        request: FocusWsResponse<*>
    ) {
        // RUNNING maps each request to its focusing type. STOPPING is the same except full astro
        // focus, which becomes AstronomyFocusStopping. Any other state gives None. Example:
        // NotifyAstroAutoFocusFastState with STOPPING still gives AstronomyFastFocusing.
        val result= when (state) {
            NotifyProto.OperationState.OPERATION_STATE_RUNNING -> {
                when (request) {
                    FocusWsResponse.NotifyAreaAutoFocusState -> {
                        FocusRunningType.AreaFocusing
                    }
                    FocusWsResponse.NotifyNormalAutoFocusState -> {
                        FocusRunningType.NormalFocusing
                    }
                    FocusWsResponse.NotifyAstroAutoFocusState -> {
                        FocusRunningType.AstronomyFocusing
                    }
                    FocusWsResponse.NotifyAstroAutoFocusFastState -> {
                        FocusRunningType.AstronomyFastFocusing
                    }
                }
            }
            NotifyProto.OperationState.OPERATION_STATE_STOPPING -> {
                when (request) {
                    FocusWsResponse.NotifyAreaAutoFocusState -> {
                        FocusRunningType.AreaFocusing
                    }
                    FocusWsResponse.NotifyNormalAutoFocusState -> {
                        FocusRunningType.NormalFocusing
                    }
                    FocusWsResponse.NotifyAstroAutoFocusState -> {
                        FocusRunningType.AstronomyFocusStopping
                    }
                    FocusWsResponse.NotifyAstroAutoFocusFastState -> {
                        FocusRunningType.AstronomyFastFocusing
                    }
                }
            }
            else -> {
                FocusRunningType.None
            }
        }
        AppLog.log(TAG, "updateFocusAutoFocusData result:$result response:${request} state:$state")
        if(Looper.myLooper()== Looper.getMainLooper()){
            if(dataMediator.value!=result){
                dataMediator.value=result
            }
        }else {
            getMainHandler().post {
                if (dataMediator.value != result) {
                    dataMediator.value = result
                }
            }
        }
    }

    /**
     * The response classes this handler declares: focus notifications and state-info responses.
     */
    override val responses: List<KClass<*>> get() {
        return listOf(FocusWsResponse::class,StateInfoWsResponse::class)
    }


    /**
     * Ties the running-type mediator to ProcessSyncLiveData, which carries values as strings.
     */
    object FocusRunningSyncLiveData:ProcessSyncLiveData<FocusRunningType?>(){
        override fun getLiveData(): MutableLiveData<FocusRunningType?> {
            return FocusWsResponseHandle.focusRunningType
        }
        override fun convertValue( value: FocusRunningType?): Any? {
            // Encodes a running type as its enum name; null stays null.
            return getTypeName(value)
        }
        override fun readValue(key: String, bundle: Bundle):FocusRunningType?{
            // A missing key decodes as None. An unknown name makes the enum valueOf throw
            // IllegalArgumentException.
            return FocusRunningType.valueOf(bundle.getString(key)?: "None")
        }

        fun getTypeName(type:FocusRunningType?): Any? {
            return type?.name
        }
    }


    //获取对焦的liveData
    fun getFocusRunningType():LiveData<FocusRunningType?>{
        // The public getters hand out the mediators as LiveData, so callers see a LiveData type
        // rather than the mediator.
        return focusRunningType.asLiveData()
    }

    fun getOneKeyFocusState():LiveData<Boolean?>{
        return oneKeyFocusState.asLiveData()
    }

    //焦点框可见性
    fun getAreaFocusBoxVisible():LiveData<Boolean?>{
        return areaFocusBoxVisible.asLiveData()
    }

    //对焦进度可见性
    fun getFocusProgressVisible():LiveData<Boolean?>{
        return focusProgressVisible.asLiveData()
    }

    fun resetFocusRunningLiveData(){
        // Delegates to requestInfo on the sync object.
        FocusRunningSyncLiveData.requestInfo()
    }

    fun getAreaFocusEnabled():LiveData<Boolean?>{
        return areaFocusEnabled.asLiveData()
    }

    fun getRealtimeAutoFocus(): LiveData<Any?>{
        return realtimeAutoFocus.asLiveData()
    }
}
