/*
 * Base screen for a camera view that inflates a subclass-chosen layout, collects its child views
 * through abstract onBind hooks, and relays user events from those children to a single
 * OnExCamLayoutListener. The control, action and pro-setting children report mode changes, capture
 * start/stop/pause, focus and parameter edits to this class. It turns them into PageAction or
 * CameraAction calls with a camera id. Those calls are gated by the availability flags set from
 * outside through setAvailable and setWideAngleAvailable. Shared state (current mode, preview
 * state, feature-panel visibility) decides which settings panel is shown, which FPS reading is
 * displayed and which camera an action targets.
 */
package com.belrorel.dwarflab.camera.view.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.belrorel.cvgccamera.sdk.common.view.BaseExCameraView;
import unnamed.Spline;
import com.belrorel.dwarflab.camera.view.action.ExCamProSettingLayout;
import com.belrorel.dwarflab.camera.view.control.AstroDarkFeatureLayout;
import com.belrorel.dwarflab.camera.view.control.AstroSettingLayout;
import com.belrorel.dwarflab.camera.view.control.BurstSettingLayout;
import com.belrorel.dwarflab.camera.view.control.PanoramicSettingLayout;
import com.belrorel.dwarflab.camera.view.control.TimeLapseSettingLayout;
import com.belrorel.dwarflab.camera.view.module.BatteryPowerLayout;
import com.belrorel.dwarflab.camera.view.module.ExCamRecordTimeLayout;
import com.belrorel.dwarflab.camera.view.module.MicroSDCardLayout;
import com.belrorel.dwarflab.models.astro.Star;
import com.belrorel.dwarflab.models.camera.AdjustParam;
import com.belrorel.dwarflab.models.camera.PanoParam;
import com.belrorel.dwarflab.websocket.models.base.AutoConfig;
import com.belrorel.dwarflab.websocket.models.request.ExposureConfig;
import com.belrorel.dwarflab.websocket.models.request.ParamConfig;
import com.belrorel.dwarflab.websocket.models.request.TimeLapseStart;
import com.belrorel.dwarflab.websocket.models.request.WhiteBalanceScene;

/**
 * Subclasses supply the layout id and every child view, and may override the no-op hooks (ISP
 * state, tracker, joystick, preview callbacks). This class implements the child listener
 * interfaces and fans their events out to the listener. Camera id 0 is gated by isAvailable and
 * camera id 1 by isWideAngleAvailable throughout.
 */
public abstract class ExCamLayout<V extends BaseExCameraView, A extends ExCamActionLayout, C extends ExCamControlLayout>
        extends ConstraintLayout
        implements ExCamActionLayout.OnActionLayoutListener, ExCamControlLayout.OnControlLayoutListener, ExCamControlLayout.OnTeleFocusControlListener, ExCamProSettingLayout.ExCamAdjustListener, BaseExCameraView.OnExCamPreviewListener {

    public static final int ERROR_UNKNOWN = 100;
    /**
     * Error codes passed to listener.onExCamError through processError; onActionRunningError
     * reports ERROR_RUNNING_RECORD for Video mode.
     */
    public static final int ERROR_RUNNING_RECORD = 101;
    private static final String TAG = "ExCamLayout";
    protected Context context;
    /**
     * Both previews are bound in init and get this class as their preview listener, so neither
     * onBind hook may return null.
     */
    protected V cameraPreview, wideAngleCameraPreview;
    protected A actionLayout;
    protected C controlLayout;
    protected ExCamProSettingLayout proSettingLayout;
    protected TextView fpsTextView;
    protected ExCamRecordTimeLayout recordTimeLayout;
    protected BatteryPowerLayout batteryPowerLayout;
    protected MicroSDCardLayout microSDCardLayout;
    protected PanoramicSettingLayout panoramicSettingLayout;
    protected BurstSettingLayout burstSettingLayout;
    protected AstroSettingLayout astroSettingLayout;
    protected AstroDarkFeatureLayout astroDarkFeatureLayout;
    protected TimeLapseSettingLayout timeLapseSettingLayout;
    /**
     * May stay null; every forward checks it first, so events that arrive before
     * setOnExCamLayoutListener are silently dropped.
     */
    protected OnExCamLayoutListener listener;
    protected Handler handler;
    protected OnPlanetListener planetListener;
    /**
     * Cached once in init from the abstract isLandscape(); later orientation changes are not
     * re-read here.
     */
    protected boolean isLandscape;
    /**
     * isAvailable gates camera-0 actions and most control events; isWideAngleAvailable gates
     * camera-1 actions; isTeleAFRunning follows the last tele autofocus click that reached a
     * listener.
     */
    protected boolean isAvailable = false,
            isWideAngleAvailable = false,
            isTrackerAvailable = false,
            isNFOTrackerAvailable = false,
            isTeleAFRunning = false;
    /**
     * When false, onRefreshModeFeaturePan leaves every mode settings panel hidden regardless of
     * curMode.
     */
    protected boolean isFeatureSettingVisible = false;
    /**
     * Normal selects camera id 0 for Photo, Video, Panoramic stop/pause/restart and FPS streams 0
     * and 2; WideAngleBehind selects camera id 1 and FPS stream 1.
     */
    protected PreviewState previewState = PreviewState.Normal;
    /**
     * Written before each panel refresh, because onRefreshModeFeaturePan reads it to pick the
     * panel to show.
     */
    protected ExCamControlLayout.Mode curMode = ExCamControlLayout.Mode.Photo;
    /**
     * Becomes Show only while the Astro or AstroDark panel is made visible; every refresh resets
     * it to Hide first.
     */
    protected ViewState curAstroFeatureState = ViewState.Hide;
    protected boolean isAstroFuncRunning = false;
    /**
     * Default true and only written by their setters in this class.
     */
    protected boolean isWhiteBalanceAvailable = true, isExposureAvailable = true;

    /**
     * The constructors call init, which calls the abstract hooks before any subclass field
     * initializers have run, so overrides must not depend on the subclass's own initialized
     * fields.
     */
    public ExCamLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public ExCamLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    public ExCamLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    /**
     * Receives null when inflated without attributes; the constructors call it before init.
     */
    private void initAttrs(AttributeSet attrs) {
    }

    /**
     * Order matters: the layout must be inflated and bound first so the onBind hooks can return
     * bound views, then onInitView runs with all fields set, then listeners are wired, and onInit
     * runs last with the handler in place.
     */
    private void init() {
        // With a root and attachToRoot true, inflate returns this view itself, so ButterKnife
        // binds against the whole tree now attached under this layout.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(onBindLayoutId(), this, true));
        isLandscape = isLandscape();
        cameraPreview = onBindCameraPreview();
        wideAngleCameraPreview = onBindWideAngleCameraPreview();
        actionLayout = onBindActionLayout();
        controlLayout = onBindControlLayout();
        proSettingLayout = onBindExCamProSettingLayout();
        fpsTextView = onBindFpsTextView();
        recordTimeLayout = onBindRecordTimeLayout();
        batteryPowerLayout = onBindBatteryPowerLayout();
        microSDCardLayout = onBindMicroSDCardLayout();
        panoramicSettingLayout = onBindPanoramicSettingLayout();
        burstSettingLayout = onBindBurstSettingLayout();
        astroSettingLayout = onBindAstroSettingLayout();
        astroDarkFeatureLayout = onBindAstroDarkFeatureLayout();
        timeLapseSettingLayout = onBindTimeLapseSettingLayout();

        // Runs before the preview and action listeners are attached, so events raised during
        // onInitView do not reach this class.
        onInitView();
        cameraPreview.setOnExCamPreviewListener(this);
        actionLayout.setOnActionLayoutListener(this);
        wideAngleCameraPreview.setOnExCamPreviewListener(this);
        // Created on the constructing thread, normally the main thread for a view, so posted work
        // runs there.
        handler = new Handler();

        // Last step of construction; every bound child, listener wiring and the handler already
        // exist.
        onInit();
    }

    protected abstract void onInitView();

    protected abstract void onInit();

    protected abstract V onBindCameraPreview();

    protected abstract V onBindWideAngleCameraPreview();

    protected abstract int onBindLayoutId();

    protected abstract A onBindActionLayout();

    protected abstract C onBindControlLayout();

    protected abstract ExCamProSettingLayout onBindExCamProSettingLayout();

    protected abstract TextView onBindFpsTextView();

    protected abstract ExCamRecordTimeLayout onBindRecordTimeLayout();

    protected abstract BatteryPowerLayout onBindBatteryPowerLayout();

    protected abstract MicroSDCardLayout onBindMicroSDCardLayout();

    protected abstract PanoramicSettingLayout onBindPanoramicSettingLayout();

    protected abstract AstroDarkFeatureLayout onBindAstroDarkFeatureLayout();

    protected abstract TimeLapseSettingLayout onBindTimeLapseSettingLayout();

    protected abstract BurstSettingLayout onBindBurstSettingLayout();

    protected abstract AstroSettingLayout onBindAstroSettingLayout();

    /**
     * Called once in init; the answer is kept in the isLandscape field.
     */
    protected abstract boolean isLandscape();

    /**
     * Called from setAvailable after the action, control and pro-setting children have been
     * updated, but before the FPS view is hidden.
     */
    protected abstract void onAvailableUpdate();

    protected void processError(int errorCode) {
        if (null != listener) listener.onExCamError(errorCode);
    }

    public void switchFpsTextViewShow(boolean isShow) {
        // INVISIBLE keeps the view's space in the ConstraintLayout, so views constrained to it do
        // not move when the FPS readout is hidden.
        fpsTextView.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setFps(int streamType, float frameRate) {
        // Float.toString formats the rate, so 30f reads "FPS : 30.0" and 29.97f reads "FPS :
        // 29.97".
        String text = "FPS : " + Float.valueOf(frameRate);

        // Only show the rate of the stream that belongs to the current preview
        if (streamType == 1
                && previewState == PreviewState.WideAngleBehind
                || ((streamType == 0
                || streamType == 2)
                && previewState == PreviewState.Normal)) {
            fpsTextView.setText(text);
        }
    }

    public void updateIspState(boolean isExpAuto, float exp, boolean isGainAuto, int gain, boolean isAwbAuto, int awbCT, boolean isIrCutOpened) {
    }

    public void updateWideAngleIspState(boolean isExpAuto, float exp, int gain, boolean isAwbAuto, int awbCT, int brightness, int contrast, int saturation, int hue, int sharpness, int gamma) {
    }

    public void updateIspState() {
        // The flag chooses which camera's ISP values the pro-setting layout refreshes: true here
        // for the main camera, false in the wide-angle variant below.
        proSettingLayout.updateIspState(true);
    }

    public void updateWideAngleIspState() {
        proSettingLayout.updateIspState(false);
    }

    public void updateIrCutState(boolean isOpened) {
        Log.e(TAG, "updateIrCutState: " + isOpened);
    }

    public void switchRecordTimeLayoutShow(boolean isShow) {
        // GONE, unlike the FPS view, removes the record timer from layout so neighbours can take
        // its space.
        recordTimeLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setRecordTime(int seconds) {
        recordTimeLayout.setTimeSeconds(seconds);
    }

    public void setBatterPowerValue(int value) {
        // Battery layout is the only child null-checked here; the other setters dereference their
        // view directly, so their onBind hooks must return non-null.
        if (null != batteryPowerLayout) batteryPowerLayout.setProgress(value);
    }

    public void setChargeState(int chargeActive) {
        if (null != batteryPowerLayout) batteryPowerLayout.setChargeState(chargeActive);
    }

    public void setMicroSDCardAvailable(boolean isAvailable) {
        microSDCardLayout.setVisibility(isAvailable ? VISIBLE : INVISIBLE);
    }

    public void setMicroSDCardInfo(int total, int available) {
        microSDCardLayout.setMicroSDCardInfo(total, available);
    }

    public void setWhiteBalanceAvailable(boolean isAvailable) {
        isWhiteBalanceAvailable = isAvailable;
    }

    public void setExposureAvailable(boolean isAvailable) {
        isExposureAvailable = isAvailable;
    }

    public void setOnExCamLayoutListener(OnExCamLayoutListener listener) {
        this.listener = listener;
    }

    public void setAvailable(boolean available) {
        // The field is written first because onAvailableUpdate and later control events read it.
        isAvailable = available;
        actionLayout.setAvailable(available);
        controlLayout.setAvailable(isAvailable);
        proSettingLayout.setAvailable(isAvailable);
        onAvailableUpdate();

        // On loss of availability the FPS readout is hidden and the action layout's window state
        // is forced to None.
        if (!isAvailable) {
            switchFpsTextViewShow(false);
            actionLayout.updateWindowState(ExCamActionLayout.WindowState.None, true);
        }
    }

    public void setWideAngleAvailable(boolean available) {
        // Only the pro-setting and control children receive wide-angle availability; the action
        // layout keeps its own state.
        isWideAngleAvailable = available;
        proSettingLayout.setWideAngleAvailable(available);
        controlLayout.setWideAngleAvailable(isWideAngleAvailable);
    }

    public void setTrackerAvailable(boolean available) {
        isTrackerAvailable = available;
    }

    public void setNFOTrackerAvailable(boolean available) {
        isNFOTrackerAvailable = available;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAstroFuncRunning(boolean astroFuncRunning) {
        isAstroFuncRunning = astroFuncRunning;
        // Re-evaluates the joystick after the flag changes; the base hook is empty, so a subclass
        // decides what is shown.
        updateJoyStickVisibility();
    }

    /**
     * Called after astro running changes and after every feature-panel refresh; subclasses
     * override it to show or hide their joystick.
     */
    public void updateJoyStickVisibility() {

    }

    public V getCameraPreview() {
        return cameraPreview;
    }

    public V getWideAngleCameraPreview() {
        return wideAngleCameraPreview;
    }

    public A getActionLayout() {
        return actionLayout;
    }

    public C getControlLayout() {
        return controlLayout;
    }

    @Override
    public void onProcessPageAction(@NonNull ExCamActionLayout.Action action) {
        // Only Close and Expansion are forwarded here; opening the album arrives separately
        // through onOpenAlbum.
        switch (action) {
            case Close:
                if (null != listener) listener.onProcessPageAction(PageAction.Close);
                break;
            case Expansion:
                if (null != listener) listener.onProcessPageAction(PageAction.Expansion);
                break;
        }
    }

    @Override
    public void onWindowStateUpdate(ExCamActionLayout.WindowState windowState) {
        Log.e(TAG, "onWindowStateUpdate: ");
    }

    @Override
    public void onModeFeatureVisibilityUpdate(boolean visible) {
        // The flag is stored before refreshing, since the refresh reads it to decide whether any
        // panel is shown.
        isFeatureSettingVisible = visible;
        onRefreshModeFeaturePan();
    }

    @Override
    public void onOpenCamera(int camId) {
        // The camera id from the action layout is passed through unchanged, with no availability
        // check.
        if (null != listener){
            listener.onProcessCameraAction(CameraAction.OpenCamera,camId);
        }
    }

    @Override
    public void onOpenAlbum() {
        if (null != listener) listener.onProcessPageAction(PageAction.Album);
    }

    @Override
    public void onModeUpdate(@NonNull ExCamControlLayout.Mode mode, boolean isActionRunning) {
        // curMode must be set before onRefreshModeFeaturePan, which reads it.
        curMode = mode;
        onRefreshModeFeaturePan();
        switch (mode) {
            case Photo:
            case Panoramic:
            case Burst:
            case AstroDark:
            case Astro:
                // Still-capture modes never show the record timer; TimeLapse and Video show it
                // only while their action is running.
                switchRecordTimeLayoutShow(false);
                break;
            case TimeLapse:
            case Video:
                switchRecordTimeLayoutShow(isActionRunning);
                break;
        }
        if (null != listener) {
            listener.onCamModeUpdate(mode);
        }
    }

    @Override
    public void onModeUpdate(@NonNull ExCamControlLayout.Mode mode) {
        // Unlike the two-argument overload, this one leaves the record timer alone and notifies
        // the listener before refreshing panels.
        curMode = mode;
        if (null != listener) {
            listener.onCamModeUpdate(mode);
        }
        onRefreshModeFeaturePan();
    }

    /**
     * Hides all five settings panels, then shows at most one matching curMode when
     * isFeatureSettingVisible is true. Example: Astro with panels visible shows astroSettingLayout
     * and sets curAstroFeatureState to Show, while Photo or Video shows none.
     */
    public void onRefreshModeFeaturePan() {
        astroSettingLayout.setVisibility(View.GONE);
        panoramicSettingLayout.setVisibility(GONE);
        timeLapseSettingLayout.setVisibility(GONE);
        burstSettingLayout.setVisibility(GONE);
        astroDarkFeatureLayout.setVisibility(GONE);
        curAstroFeatureState = ViewState.Hide;

        if (isFeatureSettingVisible) {
            switch (curMode) {
                case Panoramic:
                    panoramicSettingLayout.setVisibility(VISIBLE);
                    break;
                case Burst:
                    burstSettingLayout.setVisibility(View.VISIBLE);
                    break;
                case AstroDark:
                    curAstroFeatureState = ViewState.Show;
                    astroDarkFeatureLayout.setVisibility(VISIBLE);
                    break;
                case Astro:
                    curAstroFeatureState = ViewState.Show;
                    astroSettingLayout.setVisibility(VISIBLE);
                    break;
                case TimeLapse:
                    timeLapseSettingLayout.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
        updateJoyStickVisibility();
    }

    public void switchPanoramicSettingLayoutShow(boolean isShow) {
        // Changes visibility directly without touching curMode, so the next
        // onRefreshModeFeaturePan can override it.
        panoramicSettingLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void switchBurstSettingLayoutShow(boolean isShow) {
        burstSettingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public PanoramicSettingLayout getPanoramicSettingLayout() {
        return panoramicSettingLayout;
    }

    public BurstSettingLayout getBurstSettingLayout() {
        return burstSettingLayout;
    }

    public AstroSettingLayout getAstroSettingLayout() {
        return astroSettingLayout;
    }

    public TimeLapseSettingLayout getTimeLapseSettingLayout() {
        return timeLapseSettingLayout;
    }

    public abstract PanoParam getPanoParam();

    public abstract TimeLapseStart getTimeLapseParam();


    public void updateDarkFrameProgress(double progress) {
        astroDarkFeatureLayout.updateProgress(progress);
    }

    /**
     * Photo and Video target the camera selected by previewState and need that camera's flag.
     * TimeLapse, Burst and Panoramic always use camera 0 and need isAvailable. Astro and AstroDark
     * are forwarded with no availability check.
     */
    @Override
    public void onActionStart(@NonNull ExCamControlLayout.Mode mode) {
        switch (mode) {
            case Photo:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    // Reads as (camId 0 and isAvailable) or (camId 1 and isWideAngleAvailable);
                    // for example, WideAngleBehind with isWideAngleAvailable false drops the photo
                    // even when isAvailable is true.
                    if (camId == 0 && isAvailable || camId == 1 && isWideAngleAvailable)
                        listener.onProcessCameraAction(CameraAction.TakePhoto, camId);
                }
                break;
            case Video:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    if (camId == 0 && isAvailable || camId == 1 && isWideAngleAvailable)
                        listener.onProcessCameraAction(CameraAction.StartRecord, camId);
                }
                break;
            case TimeLapse:
                if (null != listener && isAvailable)
                    listener.onProcessCameraAction(CameraAction.StartTimeLapse, 0);
                break;
            case Burst:
                if (null != listener && isAvailable)
                    listener.onProcessCameraAction(CameraAction.StartBurst, 0);
                break;
            case Panoramic:
                if (null != listener && isAvailable)
                    listener.onProcessCameraAction(CameraAction.StartPanoramic, 0);
                break;
            case Astro:
                if (null != listener)
                    listener.onProcessCameraAction(CameraAction.StartRAW, 0);
                break;
            case AstroDark:
                if (null != listener) {
                    listener.onProcessCameraAction(CameraAction.StartAstroDark, 0);
                }
                break;
        }
    }

    @Override
    public void onActionStop(ExCamControlLayout.Mode mode) {
        switch (mode) {
            case Video:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    listener.onProcessCameraAction(CameraAction.StopRecord, camId);
                }
                break;
            case TimeLapse:
                if (null != listener) {
                    listener.onProcessCameraAction(CameraAction.StopTimeLapse, 0);
                }
                break;
            case Burst:
                if (null != listener) {
                    listener.onProcessCameraAction(CameraAction.StopBurst, 0);
                }
                break;
            case Panoramic:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    listener.onProcessCameraAction(CameraAction.StopPanoramic, camId);
                }
                break;
            case Astro:
            // Both astro modes end with StopRAW, which is the same action sent for Astro.
            case AstroDark:
                if (null != listener) {
                    listener.onProcessCameraAction(CameraAction.StopRAW, 0);
                }
                break;
        }
    }

    @Override
    public void onActionPause(@NonNull ExCamControlLayout.Mode mode) {
        // Gated on isAvailable alone, whichever camera previewState selects; only Video and
        // Panoramic have a pause action.
        if (!isAvailable) return;
        switch (mode) {
            case Video:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    listener.onProcessCameraAction(CameraAction.PauseRecord, camId);
                }
                break;
            case Panoramic:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    listener.onProcessCameraAction(CameraAction.PausePanoramic, camId);
                }
                break;
        }
    }

    @Override
    public void onActionRestart(@NonNull ExCamControlLayout.Mode mode) {
        // Same gating and modes as onActionPause, sending the matching restart actions.
        if (!isAvailable) return;
        switch (mode) {
            case Video:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    listener.onProcessCameraAction(CameraAction.RestartRecord, camId);
                }
                break;
            case Panoramic:
                if (null != listener) {
                    int camId = previewState == PreviewState.Normal ? 0 : 1;
                    listener.onProcessCameraAction(CameraAction.RestartPanoramic, camId);
                }
                break;
        }
    }

    @Override
    public void onActionRunningError(@NonNull ExCamControlLayout.Mode mode) {
        // Only Video maps to an error code; running errors in other modes are ignored.
        switch (mode) {
            case Video:
                processError(ERROR_RUNNING_RECORD);
                break;
        }
    }

    @Override
    public void onTeleAutoFocusClick(boolean isStartAF) {
        // isTeleAFRunning changes only when a listener is present; with no listener the click is
        // dropped and the flag keeps its old value.
        if (!isAvailable) return;
        if (isStartAF) {
            if (null != listener) {
                isTeleAFRunning = true;
                listener.onTeleAutoFocusStart();
            }
        } else {
            if (null != listener) {
                isTeleAFRunning = false;
                listener.onTeleAutoFocusStop();
            }
        }
    }

    @Override
    public void onTeleFocusDown(boolean isBack) {
        // Press and release are forwarded in pairs, both gated on isAvailable at the time of each
        // event.
        if (!isAvailable) return;
        if (null != listener) {
            listener.onTeleFocusStart(isBack);
        }
    }

    @Override
    public void onTeleFocusUp(boolean isBack) {
        if (!isAvailable) return;
        if (null != listener) {
            listener.onTeleFocusStop(isBack);
        }
    }

    public abstract void updateModeActionRunning(boolean isRunning);

    public abstract void updateModeActionRunning(ExCamControlLayout.Mode mode);

    public abstract void updateModeActionPaused(boolean isPaused);

    public abstract void updateGrabRawState(int rawCount, int rawProgress, int rawTotal);

    public abstract void updateTeleAFState(boolean isRunning);

    @Override
    public void onPreviewSizeChanged(View view, int newWidth, int newHeight) {

    }

    public void updateTracker(int camId, int x, int y, int width, int height) {

    }

    public void setTrackStopped(boolean trackState) {

    }

    public void updateLiveButtonVisible(boolean isShow) {
    }

    @Override
    public void onControlStateUpdate(ExCamControlLayout.ControlState controlState) {
    }

    @Override
    public void onControlModeUpdate(ExCamControlLayout.ControlMode controlMode, boolean isResetValue) {

    }

    /**
     * The local isAvailable shadows the field, hence this.isAvailable. Any camId other than 0
     * follows isWideAngleAvailable. Example: camId 0 unavailable with WhiteBalance drops the
     * update, while Gain is forwarded.
     */
    @Override
    public void exCamParamAutoUpdated(AdjustParam.AdjustType adjustType, int camId, boolean isAuto) {
        boolean isAvailable = false;
        if (camId == 0) {
            if (this.isAvailable) isAvailable = true;
            else {
                // Exposure, gain and IR-cut still pass while camera 0 is unavailable
                switch (adjustType) {
                    case Exposure:
                    case Gain:
                    case IR_CUT:
                        isAvailable = true;
                        break;
                    default:
                        break;
                }
            }
        } else isAvailable = isWideAngleAvailable;
        if (isAvailable) {
            if (null != listener) listener.onAdjustAutoUpdate(adjustType, camId, isAuto);
        }
    }

    @Override
    public void exCamParamValueUpdated(AdjustParam.AdjustType adjustType, int camId, double value) {
        // Value changes are forwarded for either camera with no availability check, unlike auto
        // toggles above.
        if (null != listener) listener.onAdjustValueUpdate(adjustType, camId, value);
    }

    @Override
    public void onSurfaceStateChanged(boolean isAvailable) {
        // The argument is the preview surface's state; the camera availability field is not
        // changed by it.
        if (null != listener) listener.onSurfaceTextureAvailableChange(isAvailable);
    }

    @Override
    public void onPreviewFirstFrame(View view) {
    }

    @Override
    public void onPreviewLongPress(View view, MotionEvent event) {
    }

    public void setNFOTrackState(boolean isTracking) {

    }

    public void setSunTrackAvailable(boolean isAvailable) {

    }

    public void setOnPlanetListener(OnPlanetListener planetListener) {
        this.planetListener = planetListener;
    }

    /**
     * Implemented by the host. Every method is invoked only after a null check, so the host
     * registers it once through setOnExCamLayoutListener.
     */
    public interface OnExCamLayoutListener {
        void onSurfaceTextureAvailableChange(boolean isAvailable);

        void onExCamError(int errorCode);

        void onCamModeUpdate(ExCamControlLayout.Mode mode);

        /**
         * camId is 0 or 1 from previewState for Photo, Video and Panoramic control, fixed 0 for
         * TimeLapse, Burst and astro actions, or passed through as given for OpenCamera.
         */
        void onProcessCameraAction(CameraAction action, int camId);

        void onProcessPageAction(PageAction action);

        void onAdjustValueUpdate(AdjustParam.AdjustType adjustType, int camId, double value);

        void onAdjustAutoUpdate(AdjustParam.AdjustType adjustType, int camId, boolean isAuto);

        void onCamAutoValueUpdate(AutoConfig autoConfig);

        void onCamParamValueUpdate(ParamConfig paramConfig);

        void onCamWhiteBalanceSceneUpdate(WhiteBalanceScene whiteBalanceScene);

        void onResolutionUpdate(int tag);

        void onTeleAutoFocusStart();

        void onDisplaySourceUpdate(int displaySource);

        void onExposureValueUpdate(ExposureConfig paramConfig);

        void onExposureValueUpdate(int camId, double exposureTime);

        void onTeleAutoFocusStop();

        void onTeleFocusStart(boolean isBack);

        void onTeleFocusStop(boolean isBack);

        void onTeleAreaAutoFocusStart(int tapX, int tapY);

        void onSaveAdjustedImage();

        void onCurvesModified(Spline[] spline);
    }

    public interface OnPlanetListener {
        void onPlanetRockerUpdate(int deltaX, int deltaY);

        void onPlanetRockerStop();

        void onRemoteTrackerStart(int left, int top, int right, int bottom, int frameWidth, int frameHeight, boolean isFlip);

        void onRemoteTrackerStop();

        void onTrackerStart(float x, float y, int previewWidth, int previewHeight);

        void onTrackerCenterUpdate(float x, float y, int previewWidth, int previewHeight, long duration);

        void onTrackerStop();

        void onNFOTrackerStart();

        void onNFOTrackerStop();

        void onJointAction(float yaw, float pitch);

        void onGoToStart(Star star);

        void onGoToStop();

        void onCalibrationStart();

    }

    /**
     * Decides both the FPS stream shown and the camera id used by capture actions.
     */
    public enum PreviewState {
        Normal, WideAngleBehind
    }

    public enum ControlMode {
        Focus, WhiteBalance, Exposure,
    }

    public enum TrackMode {
        Normal, Track,
    }

    public enum ConfigType {
        FrontView, Direction, IRCut
    }

    public enum SpeedParamType {
        None, Normal, StarTrack,
    }

    public enum PageAction {
        Close, Expansion, Album
    }

    /**
     * Holds the value of curAstroFeatureState, tracking whether an astro settings panel is on
     * screen.
     */
    public enum ViewState {
        Show, Hide,
    }

    /**
     * Each value is sent through onProcessCameraAction together with a camera id; StartAstroDark
     * is paired with StopRAW in onActionStop.
     */
    public enum CameraAction {
        OpenCamera, CloseCamera, TakePhoto, StartRecord, StopRecord, PauseRecord, RestartRecord, StartTimeLapse, StopTimeLapse, StartBurst, StopBurst, StartPanoramic, StopPanoramic, PausePanoramic, RestartPanoramic, StartRAW, StopRAW, StartAstroDark
    }

    public enum AdjustMode {
        Exposure, WhiteBalance, WhiteBalanceScene, Brightness, Contrast, Saturation, Sharpness, Hue, Gain, PreviewQuality
    }
}
