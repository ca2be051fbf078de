/*
 * Runs the camera screen for a remote camera head. It turns taps, sliders and joystick moves from
 * ExCamLayout into request objects sent through MyWsManager. JSON replies come back as ComEvent
 * flag 151 and become UI state, toasts and follow-up requests. Three WifiCameraController streams
 * (tele preview 0, wide-angle preview 1, raw frames 2) each report through a StreamListener into
 * onStreamStart, onStreamStop, onLoadFPS and onLoadFrame, and the lifecycle callbacks start,
 * resume, pause or stop them according to the opened and started flags. Long jobs such as astro
 * raw capture, dark frames, recording and panoramas are split across three steps: a request sent
 * here, its reply handled in onMessageEvent, and delayed messages consumed in handleMessage, so
 * the flags and counters on this class carry state between those steps. Joystick motor control
 * runs on a scheduled background thread guarded by rotateObject and pitchObject, and raw frames
 * are curve-filtered on a single worker thread.
 */
package com.belrorel.dwarflab.mvp.fun.dwarf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.belrorel.cvgccamera.sdk.common.ActionState;
import com.belrorel.cvgccamera.sdk.common.algorithm.StackOperator;
import com.belrorel.dwarflab.utils.picture.BitmapUtil;
import com.belrorel.cvgccamera.sdk.wifi.WifiCameraState;
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraController;
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView;
import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.model.FilterParam;
import com.belrorel.dwarflab.adjust.utils.ImageUtils;
import com.belrorel.dwarflab.adjust.utils.RSImageProcessor;
import unnamed.Spline;
import com.belrorel.dwarflab.camera.dwarf.core.DwarfTeleFocusHelper;
import com.belrorel.dwarflab.camera.dwarf.core.IndicatorLightController;
import com.belrorel.dwarflab.camera.dwarf.core.JointActionOperator;
import com.belrorel.dwarflab.camera.dwarf.core.MotorController;
import com.belrorel.dwarflab.camera.dwarf.core.PanoController;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.camera.utils.CameraSound;
import com.belrorel.dwarflab.camera.view.base.ExCamControlLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamLayout;
import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.astro.Star;
import com.belrorel.dwarflab.models.camera.AdjustParam;
import com.belrorel.dwarflab.models.camera.AdjustSetting;
import com.belrorel.dwarflab.models.camera.PanoParam;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.ui.dialog.ExCamLoadingDialog;
import com.belrorel.dwarflab.ui.dialog.NewFirmwareDialog;
import com.belrorel.dwarflab.ui.dialog.TipCloseDialog;
import com.belrorel.dwarflab.utils.DLUtils;
import com.belrorel.dwarflab.utils.LocationUtils;
import com.belrorel.dwarflab.utils.OutputUtil;
import com.belrorel.dwarflab.utils.SnackbarUtils;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.base.AutoConfig;
import com.belrorel.dwarflab.websocket.models.base.BaseResponse;
import com.belrorel.dwarflab.websocket.models.request.AutoExposure;
import com.belrorel.dwarflab.websocket.models.request.AutoFocusAstro;
import com.belrorel.dwarflab.websocket.models.request.AutoFocusStart;
import com.belrorel.dwarflab.websocket.models.request.AutoGain;
import com.belrorel.dwarflab.websocket.models.request.AutoWhiteBalance;
import com.belrorel.dwarflab.websocket.models.request.BrightnessConfig;
import com.belrorel.dwarflab.websocket.models.request.BurstStop;
import com.belrorel.dwarflab.websocket.models.request.Calibration;
import com.belrorel.dwarflab.websocket.models.request.CameraDisable;
import com.belrorel.dwarflab.websocket.models.request.CameraEnable;
import com.belrorel.dwarflab.websocket.models.request.CameraState;
import com.belrorel.dwarflab.websocket.models.request.ChargeState;
import com.belrorel.dwarflab.websocket.models.request.ContrastConfig;
import com.belrorel.dwarflab.websocket.models.request.DarkFrameInfo;
import com.belrorel.dwarflab.websocket.models.request.DarkFrameStart;
import com.belrorel.dwarflab.websocket.models.request.ExposureConfig;
import com.belrorel.dwarflab.websocket.models.request.FirmwareVersion;
import com.belrorel.dwarflab.websocket.models.request.GainConfig;
import com.belrorel.dwarflab.websocket.models.request.GoToStart;
import com.belrorel.dwarflab.websocket.models.request.GoToStop;
import com.belrorel.dwarflab.websocket.models.request.HueConfig;
import com.belrorel.dwarflab.websocket.models.request.IRCutConfig;
import com.belrorel.dwarflab.websocket.models.request.IndicatorLightOff;
import com.belrorel.dwarflab.websocket.models.request.IrCutState;
import com.belrorel.dwarflab.websocket.models.request.IspState;
import com.belrorel.dwarflab.websocket.models.request.IspStateWideAngle;
import com.belrorel.dwarflab.websocket.models.request.MotorSpeedChange;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;
import com.belrorel.dwarflab.websocket.models.request.NFOTrackerStart;
import com.belrorel.dwarflab.websocket.models.request.NFOTrackerStop;
import com.belrorel.dwarflab.websocket.models.request.PanoramicPause;
import com.belrorel.dwarflab.websocket.models.request.PanoramicReStart;
import com.belrorel.dwarflab.websocket.models.request.PanoramicStart;
import com.belrorel.dwarflab.websocket.models.request.PanoramicStop;
import com.belrorel.dwarflab.websocket.models.request.ParamConfig;
import com.belrorel.dwarflab.websocket.models.request.PixelCoordinates;
import com.belrorel.dwarflab.websocket.models.request.PowerIndicatorOff;
import com.belrorel.dwarflab.websocket.models.request.PowerIndicatorOn;
import com.belrorel.dwarflab.websocket.models.request.PreviewQualityConfig;
import com.belrorel.dwarflab.websocket.models.request.RGBIndicatorLightOff;
import com.belrorel.dwarflab.websocket.models.request.RGBIndicatorLightOn;
import com.belrorel.dwarflab.websocket.models.request.RawSource;
import com.belrorel.dwarflab.websocket.models.request.RawStart;
import com.belrorel.dwarflab.websocket.models.request.RawStop;
import com.belrorel.dwarflab.websocket.models.request.RecordStart;
import com.belrorel.dwarflab.websocket.models.request.RecordStop;
import com.belrorel.dwarflab.websocket.models.request.Resolution;
import com.belrorel.dwarflab.websocket.models.request.SaturationConfig;
import com.belrorel.dwarflab.websocket.models.request.SharpnessConfig;
import com.belrorel.dwarflab.websocket.models.request.SystemOtherState;
import com.belrorel.dwarflab.websocket.models.request.TakePhoto;
import com.belrorel.dwarflab.websocket.models.request.TimeLapseStart;
import com.belrorel.dwarflab.websocket.models.request.TimeLapseStop;
import com.belrorel.dwarflab.websocket.models.request.TrackerInit;
import com.belrorel.dwarflab.websocket.models.request.TrackerStart;
import com.belrorel.dwarflab.websocket.models.request.TrackerStop;
import com.belrorel.dwarflab.websocket.models.request.WhiteBalanceConfig;
import com.belrorel.dwarflab.websocket.models.request.WhiteBalanceScene;
import com.belrorel.dwarflab.websocket.models.response.BatteryResponse;
import com.belrorel.dwarflab.websocket.models.response.BurstResp;
import com.belrorel.dwarflab.websocket.models.response.CalibrationResp;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;
import com.belrorel.dwarflab.websocket.models.response.CameraResponse;
import com.belrorel.dwarflab.websocket.models.response.CameraStateResp;
import com.belrorel.dwarflab.websocket.models.response.ChargeStateResp;
import com.belrorel.dwarflab.websocket.models.response.DarkFrameInfoResp;
import com.belrorel.dwarflab.websocket.models.response.IrCutResp;
import com.belrorel.dwarflab.websocket.models.response.IrCutStateResp;
import com.belrorel.dwarflab.websocket.models.response.IspStateResp;
import com.belrorel.dwarflab.websocket.models.response.IspStateWideAngleResp;
import com.belrorel.dwarflab.websocket.models.response.LogResponse;
import com.belrorel.dwarflab.websocket.models.response.MicroSDCardMountResp;
import com.belrorel.dwarflab.websocket.models.response.MotorDirectionChangeResp;
import com.belrorel.dwarflab.websocket.models.response.MotorStartResponse;
import com.belrorel.dwarflab.websocket.models.response.MotorStopResponse;
import com.belrorel.dwarflab.websocket.models.response.PanoramicCountResp;
import com.belrorel.dwarflab.websocket.models.response.RawCountResponse;
import com.belrorel.dwarflab.websocket.models.response.RawStackedCountResp;
import com.belrorel.dwarflab.websocket.models.response.SystemOtherStateResp;
import com.belrorel.dwarflab.websocket.models.response.TrackerStartResponse;
import com.belrorel.dwarflab.websocket.models.response.VersionResp;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import unnamed.PreviewStatus;
import unnamed.ResourceHelper;
import unnamed.GsonHolder;

/**
 * One instance receives every UI event, every device reply and all of its own delayed messages,
 * because it is the layout listener, planet listener, focus callback, panorama listener and
 * Handler callback at once. The constructor casts the view to Activity, so the view passed in must
 * be an Activity.
 */
public class DwarfCameraPresenter implements DwarfCameraContract.Presenter, ExCamLayout.OnExCamLayoutListener, ExCamLayout.OnPlanetListener, DwarfTeleFocusHelper.TeleAFCallback, PanoController.OnPanoControlListener, Handler.Callback {
    private final static String TAG = "DwarfCameraPresenter";

    /**
     * Tele preview stream (id 0). It is started when the tele camera's open reply has been
     * handled, and paused and stopped before raw capture in startRaw and startAstroDark.
     */
    private WifiCameraController controller;
    /**
     * Wide-angle preview stream (id 1), started 500 ms after the wide-angle open reply through
     * MSG_WHAT_WIDE_ANGLE_CAMERA_OPENED.
     */
    private WifiCameraController wideController;
    /**
     * Raw frame stream (id 2). It is started from MSG_WHAT_GRAB_RAW_PHOTO once a raw or dark-frame
     * capture has been accepted, and paused and stopped when the capture-finished reply arrives.
     */
    private WifiCameraController rawController;
    /**
     * Listeners indexed by stream id 0, 1 and 2, so onExposureValueUpdate can pick the stacking
     * listener straight from the request's camId.
     */
    private StreamListener[] streamListeners;
    /**
     * Only the Recording value has an effect: onStreamStop stops an active recording when the tele
     * stream drops. startRecord sets it and stopRecord sets it back to Idle.
     */
    private ActionState curActionState = ActionState.Idle;
    private DwarfCameraContract.View wifiCameraView;
    private DwarfCameraContract.Model wifiCameraModel;
    /**
     * Same object as the view, cast in the constructor; used for resources, toasts, system
     * services and permission requests.
     */
    private Activity activity;
    private ExCamLayout exCamLayout;
    private ExCamLoadingDialog loadingDialog;
    private Vibrator vibrator;
    private CameraSound cameraSound;
    private DialogManager dialogManager;
    private MotorController motorController;
    private PanoController panoController;
    private Handler mainHandler;
    private DwarfTeleFocusHelper dwarfTeleFocusHelper;
    JointActionOperator jointActionOperator;

    /**
     * Firmware version for the update and sun-track checks. It is seeded from the system version
     * when empty and replaced by the model's reply when that lookup succeeds.
     */
    String firmwareVersion;
    /**
     * Futures of filter jobs submitted to executorFilterService, kept so cancelAllFilterTasks can
     * interrupt a job that is still running.
     */
    private final ArrayList<Future<?>> mRunningFilterTaskList;
    /**
     * Built with one core thread, one maximum thread and an unbounded queue, so filter jobs run
     * strictly one after another in submission order.
     */
    private ThreadPoolExecutor executorFilterService;
    /**
     * Preferences used across the class: sound, vibration, binning, wide-angle auto-open, exit
     * behaviour, saved location, GoTo star and remote firmware version.
     */
    ExCamSP.Editor editor;
    /**
     * Local mirror of the ISP settings shown by the layout; replies and the astro preparation
     * steps write into it before calling exCamLayout.updateIspState.
     */
    private AdjustSetting adjustSetting;
    /**
     * Set when a preview stream reports Prepared and cleared when it reports stopped; onResume
     * resumes only streams whose flag is set, so a stream that never got ready is not resumed.
     */
    boolean isStreamStart = false;
    boolean isWideAngleStreamStart = false;
    boolean isCloseCameraWhenExit = false;//退出时是否关闭广角和摄像头
    /**
     * Opened flags follow the device's open and close replies, or the raw start, count and state
     * replies for isRawOpened; onStart restarts only controllers whose camera the device reported
     * open.
     */
    private boolean isTeleCameraOpened = false;
    private boolean isWACameraOpened = false;
    private boolean isRawOpened = false;
    /**
     * Handler message ids; every one is handled in handleMessage on the looper that created
     * mainHandler.
     */
    private static final int MSG_WHAT_OPEN_WIDE_ANGLE = 101;
    private static final int MSG_WHAT_MAIN_CAMERA_OPENED = 102;
    private static final int MSG_WHAT_WIDE_ANGLE_CAMERA_OPENED = 103;
    private static final int MSG_WHAT_OPEN_TELE_CAMERA = 104;
    private static final int MSG_WHAT_GRAB_RAW_PHOTO = 105;
    private static final int MSG_WHAT_STOP_ROTATE = 106;
    private static final int MSG_WHAT_STOP_PITCH = 107;
    private static final int MSG_WHAT_START_GRAB_RAW_PHOTO = 108;
    private static final int MSG_WHAT_UPDATE_ALBUM = 109;
    private static final int MSG_WHAT_CLOSE_WIDE_ANGLE = 110;
    private static final int MSG_WHAT_STOP_ROCKER_MOVE_CONTROL = 111;
    private static final int MSG_WHAT_START_DARK_FIELD = 112;
    private static final int MSG_WHAT_RUN_TIME = 100;
    /**
     * Last curve-filtered raw frame, written by FilterImageRunnable on the worker thread and read
     * by onSaveAdjustedImage.
     */
    Bitmap filteredBitmap;
    String systemVersion;
    String videoPath;
    String tlVideoPath;
    private String panoramicPath;
    /**
     * Set at each pano start in startPanoramic and sent in PanoramicStart.
     */
    int recordCamId;
    /**
     * Seconds since recording or time-lapse started, incremented by timeRunnable and shown through
     * MSG_WHAT_RUN_TIME.
     */
    private int runTime;
    /**
     * Dark-frame bitmask per binning value, filled from dark-frame info replies; startAstroDark
     * reads only the entry for key 1 to choose between a full run, a continue and a reshoot.
     */
    Map<Integer, Integer> tokenDarkGainMap = new HashMap<>();

    /**
     * Frames wanted in the current raw run: the astro count from the settings, or for dark frames
     * three per remaining gain; the device's count replies overwrite it.
     */
    public int rawTotalCount = 1;
    /**
     * Raw frames received locally from the raw stream, counted in onLoadFrame and reset at each
     * start.
     */
    public int rawCurrentCount = 0;
    /**
     * Frames the device reports as stacked, from the stacked-count reply.
     */
    public int rawStackedCount = 0;
    /**
     * Current count last reported by the device; local progress in onLoadFrame only reaches the UI
     * once rawCurrentCount passes it, so the display never steps back.
     */
    public int rawCurrentCountRec = 0;
    /**
     * Set by startRaw and startAstroDark before closing the tele camera; the tele close reply
     * checks it to decide whether to go on and start raw or dark-frame capture.
     */
    boolean isRawPreviewing = false;
    /**
     * True between the raw stream's Prepared and stopped events; while set, startRaw and
     * startAstroDark return at once and start replies do not queue another raw stream start.
     */
    boolean isRawPreviewingStart = false;
    /**
     * Selects dark-frame handling in the count, stacked-count and finish replies, and in
     * onLoadFrame.
     */
    boolean isDarkFrameMode = false;
    /**
     * Bitmask of gains still to be shot, sent in DarkFrameStart; startAstroDark fills it with bits
     * 3 to 15 or with the bits the saved mask lacks.
     */
    int darkGain = 0;
    /**
     * Dark frames already done before this run; added to the stacked count so progress is measured
     * against the full 39-frame set.
     */
    int darkframeCount = 0;
    /**
     * Gains in a full dark-frame set; with ASTRO_DARK_PHOTO_COUNT of 3 a full run is 13 * 3 = 39
     * frames.
     */
    int astroDarkGainCount = 13;
    /**
     * Binning state, first from preferences, then from the binning field of tele ISP replies (null
     * counts as off); halves the astro focus exposure.
     */
    boolean isBinning = false;
    /**
     * Set when a burst's first frame is reported or a running burst is found at startup, cleared
     * when it ends or stops; progress replies update the UI only while it is set.
     */
    boolean isBursting = false;
    private static final int ASTRO_DARK_PHOTO_COUNT = 3;
    /**
     * Shared curve parameters. onCurvesModified writes new curves into this one object, and every
     * FilterImageRunnable reads this field when it runs.
     */
    private FilterParam filterParam = new FilterParam(0, 0,0,0, 0, 0,
            0, 0, 0, 0, 0,0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0,0,0,0,0,0,false, 0, null,
            null,null,null,0,0,0, -1, 15);
    private int lock = 0;
    /**
     * Self-reposting one-second tick: each run adds a second and asks handleMessage to show it. It
     * runs until removeCallbacks in a stop reply, stopRecord, stopTLRecord or onDestroy.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            runTime++;
            mainHandler.sendEmptyMessage(MSG_WHAT_RUN_TIME);
            mainHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Latest joystick speeds. onPlanetRockerUpdate writes them and SpeedUpdateTask reads them,
     * under rotateObject and pitchObject respectively; the sign picks the direction and 0 means
     * stand still.
     */
    int rSpeed;
    int pSpeed;
    /**
     * Created together with the scheduler on the first joystick press after motorStop has cleared
     * it.
     */
    private SpeedUpdateTask mSpeedUpdateTask;
    /**
     * Single-thread scheduler for SpeedUpdateTask; null means none is running, and motorStop shuts
     * it down and sets it back to null.
     */
    private ScheduledExecutorService mSendMotorMoveDataService;
    /**
     * Signed speed last commanded to each motor, with 0 meaning stopped. SpeedUpdateTask compares
     * it with the new speed to choose start, change, reverse or stop, direction replies rewrite
     * its sign, and stop paths zero it.
     */
    int lastRSpeed;
    int lastPSpeed;
    /**
     * Magnitudes last sent in MotorStart; motorStop turns them into deceleration steps and time.
     */
    int lastMotorRotateSpeed;
    int lastMotorPitchSpeed;

    /**
     * Panorama grid from the settings, read at tick 3 of startPanoramic; their product is the
     * total shown in the panorama progress.
     */
    int panoramicRow = 3;
    int panoramicCol = 3;
    /**
     * When isStartPanoramic is set, the next tele ISP reply is kept in ispStateResp, so
     * startPanoramic can send that exposure and gain back as fixed values.
     */
    IspStateResp ispStateResp = null;
    boolean isStartPanoramic = false;
    /**
     * Current UI mode from onCamModeUpdate. Astro and AstroDark change what auto focus sends, and
     * Astro changes what happens when the tele camera opens.
     */
    ExCamControlLayout.Mode mode = ExCamControlLayout.Mode.Photo;

    // planet
    int planetSpeed = 8000;
    /**
     * Step setting passed in every MotorStart sent by the joystick task.
     */
    int planetMStep = 32;
    /**
     * Locks for the rotation and pitch speed pairs, shared by the UI thread, the scheduler thread
     * and the direction-change reply handler.
     */
    final Object rotateObject = new Object();
    final Object pitchObject = new Object();
    /**
     * True while the joystick is held. SpeedUpdateTask sends commands only while it is set, and
     * counts idle ticks toward a stop once it is cleared.
     */
    private boolean isScObserving = false;
    /**
     * Idle ticks since the joystick was released; reset to 0 in onPlanetRockerStop.
     */
    private int stopCount = 0;
    /**
     * Milliseconds. It is the gap between rotation and pitch commands in one task run, the delay
     * before motorStop's pitch stop, the extra wait on the fallback stop messages, and a quarter
     * of the task period (4 * 10 = 40 ms).
     */
    private int motorCommandWaitTime = 10;

    /**
     * Filled by getLocation; kept so onDestroy can remove the listener.
     */
    LocationManager locationManager;
    private String locationProvider = null;
    /**
     * Last known or updated device location, used for calibration and GoTo when automatic location
     * is on.
     */
    Location location = null;
    /**
     * Registered by getLocation only when no last-known fix exists; it keeps the location field
     * current until onDestroy removes it.
     */
    public LocationListener locationListener = new LocationListener() {

        // 位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            // Null updates are ignored, so the previous location is kept.
            if (location != null) {
                DwarfCameraPresenter.this.location = location;
                Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            }
        }

        // provider 被用户关闭后调用
        @Override
        public void onProviderDisabled(String provider) {
        }

        // provider 被用户开启后调用
        @Override
        public void onProviderEnabled(String provider) {

        }

        // provider 状态变化时调用
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Connects one stream's controller to its preview view and to the stream callbacks below. While
     * an exposure is longer than the camera's maximum, that many frames are stacked before showing.
     */
    private class StreamListener implements WifiCameraController.OnControlListener, StackOperator.OnStackListener {
        /**
         * Stream id 0, 1 or 2, passed unchanged to the presenter callbacks.
         */
        private final int type;
        /**
         * Null for the raw stream, so raw frames reach only onLoadFrame and are never drawn
         * directly.
         */
        private final WifiCameraView view;
        /**
         * Built on the first request for more than one frame and kept afterwards; volatile so a
         * value set from setStackCount is seen where onFrame reads it.
         */
        private volatile StackOperator stackOperator;
        /**
         * Frames to stack per shown image; 1 means frames go straight to the view.
         */
        private volatile int stackCount = 1;
        /**
         * Most recent frame before stacking; the tele focus helper reads it for stream 0 through
         * the provider bound in onViewCreated.
         */
        private volatile Bitmap lastFrame;

        StreamListener(int type, WifiCameraView view) {
            this.type = type;
            this.view = view;
        }

        /**
         * Example: count 4 builds the operator once and sets its amount to 4. A later count of 1
         * still passes 1 to the existing operator, but onFrame then bypasses it because stackCount
         * is 1.
         */
        void setStackCount(int count) {
            if (count > 1 && stackOperator == null) {
                stackOperator = new StackOperator.Builder(activity).setCamId(type).setOnStackListener(this).build();
            }
            if (stackOperator != null) stackOperator.setAmount(count);
            stackCount = count;
        }

        @Override
        public void onProgress(int count, int size, float percent) {
            // Stacking progress refreshes this stream's FPS label through onLoadFPS.
            onLoadFPS(type, size, size);
        }

        @Override
        public void onStateChanged(int state, boolean isOk) {
            // Only the stopped state is acted on, turning into onStreamStop; other state changes
            // are ignored here.
            if (state == WifiCameraState.STATE_STOPPED) onStreamStop(type, false);
        }

        @Override
        public void onFrame(int size, Bitmap bitmap) {
            // Stored before any stacking, so autofocus reads an unstacked frame.
            lastFrame = bitmap;
            // With stacking on, this frame feeds the operator and the view is updated later from
            // onStackSuccess instead.
            if (view != null && stackCount > 1) stackOperator.start(bitmap);
            else if (view != null) view.setBitmap(bitmap);
            // Every frame reaches onLoadFrame, stacked or not; that is where raw frames are
            // counted and filtered.
            onLoadFrame(type, bitmap);
        }

        @Override
        public void onModeChanged(int mode, boolean isOk) {
            Log.d(TAG, "stream " + type + " mode " + mode + ", ok: " + isOk);
        }

        @Override
        public void onItemReceived(PreviewStatus item) {
            // Prepared is the only item acted on: it marks the stream started through
            // onStreamStart.
            if (item == PreviewStatus.Prepared) onStreamStart(type, false);
        }

        @Override
        public void onStackStart() {
            Log.d(TAG, "stacking " + stackCount + " frames of stream " + type);
        }

        @Override
        public void onStackSuccess(Bitmap bitmap) {
            // Stacked result replaces the preview; stacking only starts when the stream has a
            // view, so view is set whenever this runs.
            view.setBitmap(bitmap);
        }

        @Override
        public void onStackCancel() {
            Log.d(TAG, "stacking cancelled on stream " + type);
        }

        @Override
        public void onStackError(String errorInfo) {
            Log.e(TAG, "stacking failed on stream " + type + ": " + errorInfo);
        }
    }

    /**
     * Applies the current tone curves to the bitmap ImageUtils holds, then posts the result to the
     * tele preview and the astro settings panel on the main thread.
     */
    class FilterImageRunnable implements Runnable{


        final FilterParam param;
        FilterImageRunnable(FilterParam param){
            this.param=param;
        }

        @Override
        public void run() {
            // Nothing to filter until onLoadFrame has stored a raw frame; the tele open reply
            // clears it, so later jobs return early.
            if (ImageUtils.Companion.getFilteredBitmap() == null) {
                return;
            }

            // The processor is loaded with the source bitmap before the curve tool runs on it.
            RSImageProcessor imageProcessor = RSImageProcessor.Companion.getInstance();
            imageProcessor.loadBitmap(ImageUtils.Companion.getFilteredBitmap());
            // Result goes into the shared filteredBitmap field, which onSaveAdjustedImage later
            // writes out.
            filteredBitmap = imageProcessor.executeCurveTool(activity, ImageUtils.Companion.getFilteredBitmap(), filterParam);
            // Observable.just with observeOn hops to the Android main thread, where the views may
            // be touched.
            Observable.just(1).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(integer -> {
                        ((WifiCameraView) exCamLayout.getCameraPreview()).setFilteredBitmap(filteredBitmap);
                        exCamLayout.getAstroSettingLayout().setNewFilteredBitmap(ImageUtils.Companion.getFilteredBitmap(), filteredBitmap);
                    });
        }
    }

    /**
     * Builds only the helpers that need the Activity; stream controllers, stream listeners and the
     * layout are set up in onViewCreated, so methods that use them rely on onViewCreated having
     * run first.
     */
    public DwarfCameraPresenter(DwarfCameraContract.View wifiCameraView, DwarfCameraContract.Model wifiCameraModel) {
        this.wifiCameraView = wifiCameraView;
        this.wifiCameraModel = wifiCameraModel;
        this.activity = (Activity) wifiCameraView;
        loadingDialog = new ExCamLoadingDialog(activity);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        cameraSound = new CameraSound(activity);
        dialogManager = new DialogManager(activity);
        // Handler on the constructing thread's looper with this class as its callback, so every
        // delayed step here ends in handleMessage.
        mainHandler = new Handler(this);
        dwarfTeleFocusHelper = new DwarfTeleFocusHelper();
        jointActionOperator = new JointActionOperator();
        mRunningFilterTaskList = new ArrayList<>();
        // Single-thread executor with an unbounded queue; cancelAllFilterTasks empties the queue
        // before each new job, so at most the newest job waits.
        executorFilterService = new ThreadPoolExecutor(
                1,
                1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        editor = ExCamSP.getEditor(activity);
        adjustSetting = AdjustSetting.getInstance();
        // Initial binning from preferences; tele ISP replies overwrite it later.
        isBinning = editor.isBinning();
    }

    /**
     * Vibrates for 200 ms only when enabled in preferences.
     */
    private void startVibration() {
        if (editor.isVibrationOpen()) {
            vibrator.vibrate(200);
        }
    }

    /**
     * Plays the sound only when enabled in preferences.
     */
    private void playCameraSound(CameraSound.SoundType soundType) {
        if (editor.isSoundOpen()) {
            cameraSound.playSound(soundType);
        }
    }

    /**
     * Wires the layout, builds the three stream controllers with their listeners and the motor and
     * panorama helpers, then queries device state one second later so onMessageEvent can rebuild
     * the UI.
     */
    @Override
    public void onViewCreated() {
        // Reconnect is requested first; the state queries below go out one second after it.
        MyWsManager.getInstance().reconnect();
        exCamLayout = wifiCameraView.onBindExCamLayout();
        exCamLayout.setOnExCamLayoutListener(this);
        exCamLayout.setOnPlanetListener(this);
        // Read once here; onDestroy uses it to decide whether to disable both cameras on the
        // device.
        isCloseCameraWhenExit = editor.isCloseCamera();
        // One controller a stream: 0 the tele preview, 1 the wide-angle preview, 2 the raw frames.
        controller = new WifiCameraController(0);
        wideController = new WifiCameraController(1);
        rawController = new WifiCameraController(2);
        // The raw listener gets no view, so raw frames are only counted and filtered.
        streamListeners = new StreamListener[]{new StreamListener(0, (WifiCameraView) exCamLayout.getCameraPreview()),
                new StreamListener(1, (WifiCameraView) exCamLayout.getWideAngleCameraPreview()), new StreamListener(2, null)};
        controller.setOnControlListener(streamListeners[0]);
        wideController.setOnControlListener(streamListeners[1]);
        rawController.setOnControlListener(streamListeners[2]);
        // Used for the local tracker callbacks and for the fallback stops in handleMessage.
        motorController = new MotorController();
        panoController = new PanoController(this);
        // The focus helper pulls the latest tele frame when it needs one instead of being pushed
        // every frame.
        dwarfTeleFocusHelper.bindImgProvider(() -> streamListeners[0].lastFrame);
        dwarfTeleFocusHelper.bindAFCallback(this);
        // After one second this asks for camera state, charge, system state, dark-frame info and
        // firmware version, and posts event flags 147 to 149 with the messages shown. The replies
        // restore running modes, battery, SD card and version state in onMessageEvent.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            MyWsManager.getInstance().sendData(new CameraState());
            EventBus.getDefault().post(new ComEvent(147, "get dwarf battery"));
            EventBus.getDefault().post(new ComEvent(148, "get micro sd card mount"));
            EventBus.getDefault().post(new ComEvent(149, "get micro sd card info"));
            MyWsManager.getInstance().sendData(new ChargeState());
            MyWsManager.getInstance().sendData(new SystemOtherState());
            MyWsManager.getInstance().sendData(new DarkFrameInfo());

            MyWsManager.getInstance().sendData(new FirmwareVersion());

        });
        // Battery is shown at once from the cached value, then refreshed by battery and
        // system-state replies.
        exCamLayout.setBatterPowerValue(MyWsManager.getInstance().getBatteryValue());
        // The image processor is initialised with the activity as lifecycle owner before any
        // filter job can run.
        RSImageProcessor.Companion.init(activity, (LifecycleOwner) activity);
    }


    /**
     * Restarts only the streams whose camera the device reported open; a camera that is not open
     * has no stream to start.
     */
    @Override
    public void onStart() {
        Log.e(TAG, "onStart isStreamStart: " + isStreamStart + ", isWideAngleStreamStart: " + isWideAngleStreamStart);
        if (isTeleCameraOpened) {
            controller.startAction();
        }
        if (isWACameraOpened) {
            wideController.startAction();
        }
        if (isRawOpened) {
            rawController.startAction();
        }
    }

    /**
     * Resumes only streams that already reached Prepared; a stream that becomes ready later
     * resumes itself in onStreamStart.
     */
    @Override
    public void onResume() {
        Log.e(TAG, "onResume isStreamStart: " + isStreamStart + ", isWideAngleStreamStart: " + isWideAngleStreamStart);

        if (isStreamStart) {
            controller.resumeAction();

        }
        if (isWideAngleStreamStart) {
            wideController.resumeAction();
        }

        if (isRawPreviewingStart) {
            rawController.resumeAction();
        }

    }

    /**
     * All three controllers are paused; the flags are kept, so onResume can tell which ones to
     * resume.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        controller.pauseAction();
        wideController.pauseAction();
        rawController.pauseAction();
    }

    /**
     * All three controllers are stopped; the opened flags remain, so onStart restarts the same
     * streams.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        controller.stopAction();
        wideController.stopAction();
        rawController.stopAction();
    }

    /**
     * Cancels pending open, raw-grab and timer messages, location updates and filter jobs before
     * the controllers are stopped. Cameras are disabled on the device only when the exit
     * preference is set, and the panorama helper's repeated request is stopped.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        mainHandler.removeMessages(MSG_WHAT_OPEN_WIDE_ANGLE);
        mainHandler.removeMessages(MSG_WHAT_GRAB_RAW_PHOTO);
        mainHandler.removeCallbacks(timeRunnable);
        mainHandler.removeMessages(MSG_WHAT_RUN_TIME);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        cancelAllFilterTasks();
        if (isCloseCameraWhenExit) {
            MyWsManager.getInstance().sendData(new CameraDisable(0));
            MyWsManager.getInstance().sendData(new CameraDisable(1));
        }
        controller.stopAction();
        wideController.stopAction();
        rawController.stopAction();
        panoController.stopReSendPanoModeSelect();
        // shutdownNow interrupts a filter job that is still running and drops queued ones.
        executorFilterService.shutdownNow();
    }

    /**
     * Called from handleMessage 500 ms after the wide-angle open reply.
     */
    protected void startPlayWideAngle() {
        wideController.startAction();
    }

    /**
     * Parses each device reply twice: once as BaseResponse for the code and interface id, once as
     * CameraResponse for the camera id. It then dispatches on the interface id and updates flags,
     * counters, the layout and the indicator light, often posting follow-up handler messages.
     */
    @Override
    public void onMessageEvent(ComEvent event) {
        // Flag 151 carries device replies; other event flags are ignored here.
        if (event.getFlag() == 151) {
            BaseResponse response = new Gson().fromJson(event.getMessage(), BaseResponse.class);
            int execCode = response.getCode();
            int inter = response.getInterfaceId();
            // Code -23 clears the running state and reports a missing SD card for any interface,
            // before the per-interface handling below still runs.
            if (execCode == -23) {
                exCamLayout.updateModeActionRunning(false);
                ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_no_sd_card_found));
            }
            CameraResponse cameraResponse = new Gson().fromJson(event.getMessage(), CameraResponse.class);
            switch (inter) {
                // Camera open reply, where codes -1 and 0 both count as open. For the tele camera
                // it sets sharpness 30 and asks for ISP state, clears any filtered raw bitmap,
                // hides the live button and starts the stream 500 ms later through
                // MSG_WHAT_MAIN_CAMERA_OPENED.
                case 10000:
                    if (cameraResponse.getCamId() == 0) {
                        if (cameraResponse.getCode() == -1 || cameraResponse.getCode() == 0) {
                            isTeleCameraOpened = true;
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_tele_lens_is_open));
                            MyWsManager.getInstance().sendData(new SharpnessConfig(30));
                            MyWsManager.getInstance().sendData(new IspState());
                            mainHandler.sendEmptyMessageDelayed(MSG_WHAT_MAIN_CAMERA_OPENED, 500);
                            ImageUtils.Companion.setFilteredBitmap(null);
                            exCamLayout.updateLiveButtonVisible(false);
                        }
                    } else if (cameraResponse.getCamId() == 1) {
                        // The wide-angle camera asks for its own ISP state and starts its stream
                        // 500 ms later through MSG_WHAT_WIDE_ANGLE_CAMERA_OPENED.
                        if (cameraResponse.getCode() == -1 || cameraResponse.getCode() == 0) {
                            isWACameraOpened = true;
                            Log.e(TAG, "onMessageEvent: FLAG_WIDE_ANGLE_CAM_OPENED: " + event.getFlag());

                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_wide_angle_lens_is_open));
                            MyWsManager.getInstance().sendData(new IspStateWideAngle());
                            mainHandler.sendEmptyMessageDelayed(MSG_WHAT_WIDE_ANGLE_CAMERA_OPENED, 500);
                        }
                    }
                    break;
                // Single-photo result: success returns the indicator to normal and refreshes the
                // album one second later; -3 and -4 only show busy toasts and leave the running
                // state alone.
                case 10006:
                    switch (cameraResponse.getCode()) {
                        case 0:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_shooting_succeeded));
                            exCamLayout.updateModeActionRunning(false);
                            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
                            mainHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_ALBUM, 1000);
                            break;
                        case -3:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_recording));
                            break;
                        case -4:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_shooting));
                            break;
                    }
                    break;
                // Record start: code 0 and -3 both enter the running video state, reset runTime to
                // 0 and start the one-second timer, and -3 also shows the recording toast; -4 only
                // shows the shooting toast.
                case 10007:
                    switch (cameraResponse.getCode()) {
                        case 0:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_start_recording_succeeded));
                            runTime = 0;
                            exCamLayout.updateModeActionRunning(true);
                            exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Video);
                            mainHandler.postDelayed(timeRunnable, 1000);
                            exCamLayout.setRecordTime(0);
                            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Record);
                            break;
                        case -3:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_recording));
                            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Record);
                            runTime = 0;
                            exCamLayout.updateModeActionRunning(true);
                            exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Video);
                            mainHandler.postDelayed(timeRunnable, 1000);
                            exCamLayout.setRecordTime(0);
                            break;
                        case -4:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_shooting));
                            break;
                    }
                    break;
                // Clears the running state and refreshes the album one second later, whatever the
                // code.
                case 10009:
                    exCamLayout.updateModeActionRunning(false);
                    mainHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_ALBUM, 1000);
                    break;
                // Raw capture start reply. Code 0 switches the UI to Astro when needed and starts
                // the raw stream. Code -4 keeps the running state and first removes any pending
                // raw stream start, then queues a new one only if the raw stream is not already
                // prepared, so at most one is waiting.
                case 10011:
                    if (execCode == 0) {
                        isRawOpened = true;
                        if (mode != ExCamControlLayout.Mode.Astro) {
                            exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Astro);
                        } else {
                            exCamLayout.updateModeActionRunning(true);
                        }
                        exCamLayout.getAstroSettingLayout().updateAstroShooting(true);
                        exCamLayout.updateGrabRawState(rawTotalCount, rawCurrentCount, rawStackedCount);
                        mainHandler.sendEmptyMessage(MSG_WHAT_GRAB_RAW_PHOTO);
                    } else if (response.getCode() == -4) {
                        isRawOpened = true;
                        SnackbarUtils.longShow(exCamLayout, ResourceHelper.getString(activity, R.string.text_astro_shooting));
                        exCamLayout.updateModeActionRunning(true);
                        exCamLayout.updateGrabRawState(rawTotalCount, rawCurrentCount, rawStackedCount);
                        mainHandler.removeMessages(MSG_WHAT_GRAB_RAW_PHOTO);
                        if (!isRawPreviewingStart) {
                            mainHandler.sendEmptyMessage(MSG_WHAT_GRAB_RAW_PHOTO);
                        }
                    } else if (response.getCode() == -43) {
                        SnackbarUtils.longShow(exCamLayout, ResourceHelper.getString(activity, R.string.text_low_battery_raw_shooting));
                    } else if (execCode == -41) {
                        SnackbarUtils.longShow(exCamLayout, ResourceHelper.getString(activity, R.string.text_no_dark_frame));
                    } else if (execCode == -64) {
                        SnackbarUtils.longShow(exCamLayout, ResourceHelper.getString(activity, R.string.text_raw_gain_illegal));
                    }
                    break;
                // Burst stopped: clears the flag, the running state and the burst counter.
                case 10012:
                    isBursting = false;
                    exCamLayout.updateModeActionRunning(false);
                    exCamLayout.getBurstSettingLayout().updateBurstCount(false, 0, 0);
                    break;
                // Raw count reply. It stores exposure and gain as manual when both are present,
                // takes the device's total and current counts, and ends the run in the UI once
                // current equals total.
                case 10014:
                    if (execCode == 0) {
                        RawCountResponse rawCountResponse = new Gson().fromJson(event.getMessage(), RawCountResponse.class);
                        if (rawCountResponse.getGain() != null && rawCountResponse.getExp() != null) {
                            adjustSetting.updateTeleExpIspState(false, rawCountResponse.getExp().floatValue(), false, rawCountResponse.getGain());
                        }
                        rawTotalCount = rawCountResponse.getTotalCount();
                        rawCurrentCountRec = rawCountResponse.getCurrentCount();
                        // In dark mode a total below 39 means a continued run, and the frames
                        // missing from 39 count as already done. Example: total 24 gives
                        // darkframeCount 39 - 24 = 15.
                        if (isDarkFrameMode) {
                            if (rawTotalCount < astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT) {
                                darkframeCount = astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT - rawTotalCount;
                            }
                        }
                        // Run finished: clears raw open and refreshes the album after a second.
                        // Dark mode shows its progress elsewhere, so the grab counters are updated
                        // only for astro.
                        if (rawCountResponse.getCurrentCount() == rawTotalCount) {
                            isRawOpened = false;
                            exCamLayout.updateModeActionRunning(false);
                            mainHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_ALBUM, 1000);
                            if (!isDarkFrameMode) {
                                exCamLayout.updateGrabRawState(rawCountResponse.getTotalCount(), rawCountResponse.getCurrentCount(), rawStackedCount);
                            }
                        } else {
                            // Still running: make sure the UI shows the right mode as running;
                            // dark mode again skips the grab counters.
                            isRawOpened = true;
                            if (isDarkFrameMode) {
                                if (mode != ExCamControlLayout.Mode.AstroDark) {
                                    exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.AstroDark);
                                } else {
                                    exCamLayout.updateModeActionRunning(true);
                                }
                            } else {
                                if (mode != ExCamControlLayout.Mode.Astro) {
                                    exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Astro);
                                } else {
                                    exCamLayout.updateModeActionRunning(true);
                                }
                                exCamLayout.updateGrabRawState(rawCountResponse.getTotalCount(), rawCountResponse.getCurrentCount(), rawStackedCount);
                            }
                        }
                    }
                    break;
                // Raw capture finished: shows full counts, pauses and stops the raw stream. After
                // dark frames it restores the indicators and reopens the tele camera; after astro
                // it shows the live button instead.
                case 10015:
                    if (execCode == 0) {
                        exCamLayout.getAstroSettingLayout().updateAstroShooting(false);
                        isRawOpened = false;
                        exCamLayout.updateModeActionRunning(false);
                        mainHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_ALBUM, 1000);
                        exCamLayout.updateGrabRawState(rawTotalCount, rawTotalCount, rawTotalCount);
                        ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_astro_shooting_succeeded));

                        rawController.pauseAction();
                        rawController.stopAction();
                        if (isDarkFrameMode) {
                            turnOnPowerAndRingIndicator();
                            openCamera(0);
                        } else {
                            exCamLayout.updateLiveButtonVisible(true);
                        }
                    }
                    break;
                // Camera close reply, where codes -2 and 0 both count as closed. When the tele
                // closes because startRaw or startAstroDark set isRawPreviewing, the capture
                // request is built now and sent 3 s later through the handler, and the IR cut
                // state is queried after the same 3 s.
                case 10017:
                    if (cameraResponse.getCamId() == 0) {
                        if (cameraResponse.getCode() == -2 || cameraResponse.getCode() == 0) {
                            isTeleCameraOpened = false;
                            if (isRawPreviewing) {
                                // The IR cut reply is handled in the 10216 branch, which updates
                                // the local IR cut setting.
                                Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(aLong -> MyWsManager.getInstance().sendData(new IrCutState()));
                                rawCurrentCount = 0;
                                // Dark frames: three per gain, for the gains set in darkGain.
                                if (isDarkFrameMode) {
                                    DarkFrameStart darkFrameStart = new DarkFrameStart(0, ASTRO_DARK_PHOTO_COUNT, OutputUtil.getDarkFieldName(), darkGain, 1);
                                    Message message = new Message();
                                    message.what = MSG_WHAT_START_DARK_FIELD;
                                    message.obj = darkFrameStart;
                                    mainHandler.sendMessageDelayed(message, 3000);
                                } else {
                                    // The display source is sent first; the astro count, format
                                    // and binning are then read from the settings panel.
                                    MyWsManager.getInstance().sendData(new RawSource(exCamLayout.getAstroSettingLayout().getRawSource()));
                                    rawTotalCount = exCamLayout.getAstroSettingLayout().getAstroCount();
                                    int format = exCamLayout.getAstroSettingLayout().getFormat();
                                    int binning = exCamLayout.getAstroSettingLayout().getBinning();
                                    String rawImageName = OutputUtil.getRawImageName();
                                    Log.e(TAG, "onActionStart grab raw image: " + rawImageName);
                                    // When a GoTo target was saved, its name and coordinates and
                                    // the current tele exposure and gain go with the request.
                                    // Example: RA 5, 35, 17 formats as 5h35m17s, and a positive
                                    // declination 22, 1, 3 as +22°1′3″.
                                    Star star = editor.getGOTOStar();
                                    RawStart rawStart;
                                    if (star != null) {
                                        String ra = String.format("%dh%dm%ds", star.getRaH(), star.getRaM(), star.getRaS());
                                        String res = String.format("%s%d°%d′%d″", star.isResP() ? "+" : "-", star.getResD(), star.getResM(), star.getResS());
                                        rawStart = new RawStart(0, rawTotalCount, rawImageName, format, binning, star.getName(), ra, res, adjustSetting.getTeleExposure(), adjustSetting.getTeleGain());
                                    } else {
                                        rawStart = new RawStart(0, rawTotalCount, rawImageName, format, binning);
                                    }
                                    // Handed to the handler as the message object; handleMessage
                                    // sends it unchanged after the 3 s delay.
                                    Message message = new Message();
                                    message.what =MSG_WHAT_START_GRAB_RAW_PHOTO;
                                    message.obj = rawStart;
                                    mainHandler.sendMessageDelayed(message, 3000);
                                }
                            }
                        }
                    } else {
                        // Wide-angle close only clears its opened flag.
                        if (cameraResponse.getCode() == -2 || cameraResponse.getCode() == 0) {
                            isWACameraOpened = false;
                        }
                    }
                    break;
                // Time-lapse start mirrors record start. Code -3 keeps the current mode label but
                // still starts the timer, without resetting runTime.
                case 10018:
                    switch (cameraResponse.getCode()) {
                        case 0:
                            runTime = 0;
                            exCamLayout.updateModeActionRunning(true);
                            exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.TimeLapse);
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_start_time_lapse_succeeded));
                            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Record);
                            mainHandler.postDelayed(timeRunnable, 1000);
                            exCamLayout.setRecordTime(0);
                            break;
                        case -3:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_recording));
                            exCamLayout.updateModeActionRunning(true);
                            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Record);
                            mainHandler.postDelayed(timeRunnable, 1000);
                            exCamLayout.setRecordTime(0);
                            break;
                        case -4:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_shooting));
                            break;
                    }
                    break;
                // Time-lapse stop: resets runTime, clears the running state and removes the timer
                // tick.
                case 10019:
                    runTime = 0;
                    exCamLayout.updateModeActionRunning(false);
                    mainHandler.removeCallbacks(timeRunnable);
                    break;
                // Camera state reply, requested from onViewCreated, that rebuilds the UI from what
                // the device is already doing. Photo state 4 restores dark-frame capture and 3
                // astro capture; both restart the raw stream if it is not prepared and open the
                // wide-angle camera. Otherwise burst (1) or panorama (2) is shown as running and
                // both cameras are opened.
                case 10022:
                    if (execCode == 0) {
                        CameraStateResp cameraStateResp = new Gson().fromJson(event.getMessage(), CameraStateResp.class);
                        if (cameraStateResp.getCamId() == 0) {
                            if (cameraStateResp.getPhotoState() == 4) {
                                isRawOpened = true;
                                isDarkFrameMode = true;
                                exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.AstroDark);
                                mainHandler.removeMessages(MSG_WHAT_GRAB_RAW_PHOTO);
                                if (!isRawPreviewingStart) {
                                    mainHandler.sendEmptyMessage(MSG_WHAT_GRAB_RAW_PHOTO);
                                }
                                openCamera(1);
                            } else if (cameraStateResp.getPhotoState() == 3) {
                                isRawOpened = true;
                                exCamLayout.getAstroSettingLayout().updateAstroShooting(true);
                                exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Astro);
                                mainHandler.removeMessages(MSG_WHAT_GRAB_RAW_PHOTO);
                                if (!isRawPreviewingStart) {
                                    mainHandler.sendEmptyMessage(MSG_WHAT_GRAB_RAW_PHOTO);
                                }
                                openCamera(1);
                            } else {
                                if (cameraStateResp.getPhotoState() == 1) {
                                    isBursting = true;
                                    exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Burst);
                                } else if (cameraStateResp.getPhotoState() == 2) {
                                    exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Panoramic);
                                }
                                openCamera(-1);
                            }

                            // Record states 1 and 2 restore the video and time-lapse labels and
                            // start the timer; the label starts from 0.
                            switch (cameraStateResp.getRecordState()) {
                                case 1:
                                    exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.Video);
                                    mainHandler.postDelayed(timeRunnable, 1000);
                                    exCamLayout.setRecordTime(0);
                                    break;
                                case 2:
                                    exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.TimeLapse);
                                    mainHandler.postDelayed(timeRunnable, 1000);
                                    exCamLayout.setRecordTime(0);
                                    break;
                            }
                            // Track state 3 marks tracking as not stopped.
                            if (cameraStateResp.getTrackState() == 3) {
                                exCamLayout.setTrackStopped(false);
                            }
                            // Astro states 0, 1 and 4 mark an astronomical function as running;
                            // any other value clears it.
                            switch (cameraStateResp.getAstroState()) {
                                case 0:
                                case 1:
                                case 4:
                                    exCamLayout.setAstroFuncRunning(true);
                                    break;
                                default:
                                    exCamLayout.setAstroFuncRunning(false);
                                    break;
                            }
                        }
                    }
                    break;
                // Stacked-count reply. In dark mode progress is measured against the full 39-frame
                // set once earlier frames are added: with total 24, darkframeCount 15 and 6
                // stacked, (6 + 15) * 100 / 39 ≈ 53.8. A total of 0 leaves progress at 0. In astro
                // mode it shows the device's current count and the stacked count.
                case 10023:
                    if (execCode == 0) {
                        int stackedCount = new Gson().fromJson(event.getMessage(), RawStackedCountResp.class).getStackedCount();
                        rawStackedCount = stackedCount;
                        if (isDarkFrameMode) {
                            double progress = 0;
                            if (rawTotalCount > 0) {
                                if (rawTotalCount >= astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT) {
                                    progress = stackedCount * 100.0 / rawTotalCount;
                                } else {
                                    progress = (stackedCount + darkframeCount) * 100.0 / (astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT);
                                }
                            }
                            exCamLayout.updateDarkFrameProgress(progress);
                        } else {
                            exCamLayout.updateGrabRawState(rawTotalCount, rawCurrentCountRec, stackedCount);
                        }
                    }
                    break;
                // Panorama progress; the total is rows times columns from the settings read at
                // start.
                case 10025:
                    if (execCode == 0) {
                        PanoramicCountResp panoramicCountResp = new Gson().fromJson(event.getMessage(), PanoramicCountResp.class);
                        exCamLayout.getPanoramicSettingLayout().updatePanoramicCount(true, panoramicRow*panoramicCol, panoramicCountResp.getValue());
                    }
                    break;
                // Dark-frame start reply, handled like the raw start reply but in AstroDark mode.
                case 10026:
                    if (response.getCode() == 0) {
                        isRawOpened = true;
                        if (mode != ExCamControlLayout.Mode.AstroDark) {
                            exCamLayout.updateModeActionRunning(ExCamControlLayout.Mode.AstroDark);
                        } else {
                            exCamLayout.updateModeActionRunning(true);
                        }
                        mainHandler.sendEmptyMessage(MSG_WHAT_GRAB_RAW_PHOTO);
                    } else if (response.getCode() == -4) {
                        isRawOpened = true;
                        exCamLayout.updateModeActionRunning(true);
                        mainHandler.removeMessages(MSG_WHAT_GRAB_RAW_PHOTO);
                        if (!isRawPreviewingStart) {
                            mainHandler.sendEmptyMessage(MSG_WHAT_GRAB_RAW_PHOTO);
                        }
                    }
                    break;
                // Dark-frame info reply. It stores the bitmask under the reply's binning, counts
                // its set bits over all 32 positions, and shows done / 13 as progress. Example: 4
                // bits set gives darkframeCount 12 and 4 * 100 / 13 ≈ 30.8.
                case 10027:
                    if (execCode == 0) {
                        DarkFrameInfoResp darkFrameInfoResp = new Gson().fromJson(event.getMessage(), DarkFrameInfoResp.class);
                        tokenDarkGainMap.put(darkFrameInfoResp.getBinning(), darkFrameInfoResp.getValue());
                        int value = darkFrameInfoResp.getValue();
                        // number of gains that already have dark frames
                        int doneCount = 0;
                        for (int i = 0; i < 32; i++) {
                            if (((value >> i) & 1) != 0) {
                                doneCount++;
                            }
                        }
                        darkframeCount = doneCount * ASTRO_DARK_PHOTO_COUNT;
                        double progress = doneCount * 100.0 / astroDarkGainCount;
                        exCamLayout.updateDarkFrameProgress(progress);
                    }
                    break;
                // Burst progress. Value equal to total ends the burst; value 1 marks its start;
                // in-between values update the UI only while isBursting is set, so progress after
                // a stop reply is not shown.
                case 10028:
                    switch (cameraResponse.getCode()) {
                        case 0:
                            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
                            BurstResp burstResp = new Gson().fromJson(event.getMessage(), BurstResp.class);
                            if (burstResp != null) {
                                if (burstResp.getValue() == burstResp.getTotal()) {
                                    isBursting = false;
                                    mainHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_ALBUM, 1000);
                                    exCamLayout.updateModeActionRunning(false);
                                    exCamLayout.getBurstSettingLayout().updateBurstCount(false, burstResp.getTotal(), burstResp.getValue());
                                } else {
                                    if (burstResp.getValue() == 1) {
                                        isBursting = true;
                                        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_start_bursting));
                                    }
                                    if (isBursting) {
                                        exCamLayout.updateModeActionRunning(true);
                                        exCamLayout.getBurstSettingLayout().updateBurstCount(true, burstResp.getTotal(), burstResp.getValue());
                                    }
                                }
                            }
                            break;
                        case -4:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_shooting));
                            break;
                        case -3:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_recording));
                            break;
                    }
                    break;
                // Astro autofocus result always clears the focus-running state, then explains the
                // outcome for codes 0, -55 and -56.
                case 10031:
                    exCamLayout.updateTeleAFState(false);
                    switch (execCode) {
                        case 0:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_end_astro_auto_focus));
                            break;
                        case -55:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_astro_auto_focus_failed_find_suitable_star));
                            break;
                        case -56:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_astro_auto_focus_failed_recognize_star));
                            break;
                    }
                    break;
                // Codes 0, -14 and -15 all make the NFO tracker available.
                case 10032:
                    if (execCode == 0 || execCode == -14 || execCode == -15) {
                        exCamLayout.setNFOTrackerAvailable(true);
                    }
                    break;
                // NFO tracking start and stop replies set the tracking state only on success.
                case 10033:
                    if (execCode == 0) {
                        exCamLayout.setNFOTrackState(true);
                    }
                    break;
                case 10034:
                    if (execCode == 0) {
                        exCamLayout.setNFOTrackState(false);
                    }
                    break;
                case 10100: {
                    MotorStartResponse motorStartResponse = new Gson().fromJson(event.getMessage(), MotorStartResponse.class);
                    break;
                }
                // Motor stop reply cancels the delayed fallback stop for that motor, so
                // MSG_WHAT_STOP_ROTATE or MSG_WHAT_STOP_PITCH fires only when no stop reply
                // arrives in time.
                case 10101: {
                    MotorStopResponse motorStopResponse = new Gson().fromJson(event.getMessage(), MotorStopResponse.class);
                    if (motorStopResponse.getMotorId() == 1) {
                        mainHandler.removeMessages(MSG_WHAT_STOP_ROTATE);
                    } else if (motorStopResponse.getMotorId() == 2) {
                        mainHandler.removeMessages(MSG_WHAT_STOP_PITCH);
                    }
                    break;
                }
                // Both ids end panorama shooting the same way: progress reset, running state
                // cleared, indicator normal, album refreshed one second later.
                case 10103:
                case 10106:
                    ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_panorama_shooting_succeeded));
                    exCamLayout.getPanoramicSettingLayout().updatePanoramicCount(false, panoramicRow*panoramicCol,0);
                    exCamLayout.updateModeActionRunning(false);
                    IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
                    mainHandler.sendEmptyMessageDelayed(MSG_WHAT_UPDATE_ALBUM, 1000);
                    break;
                // Direction report rewrites only the sign of the last commanded speed, so the next
                // task run compares the joystick against the direction the device reports.
                // Direction 0 becomes negative, matching MotorStart's rSpeed > 0 ? 1 : 0.
                case 10108: {
                    MotorDirectionChangeResp motorDirectionChangeResp = new Gson().fromJson(event.getMessage(), MotorDirectionChangeResp.class);
                    if (motorDirectionChangeResp.getMotorId() == 1) {
                        synchronized (rotateObject) {
                            if (motorDirectionChangeResp.getDirection() == 0) {
                                lastRSpeed = -Math.abs(lastRSpeed);
                            } else {
                                lastRSpeed = Math.abs(lastRSpeed);
                            }
                        }
                    } else if (motorDirectionChangeResp.getMotorId() == 2) {
                        synchronized (pitchObject) {
                            if (motorDirectionChangeResp.getDirection() == 0) {
                                lastPSpeed = -Math.abs(lastPSpeed);
                            } else {
                                lastPSpeed = Math.abs(lastPSpeed);
                            }
                        }
                    }
                    break;
                }
                // Stops PanoController's repeated mode request once this reply arrives.
                case 10140:
                    panoController.stopReSendPanoModeSelect();
                    break;
                // IR cut value 0 is stored as true, the same mapping as the 10216 branch.
                case 10203:
                    if (execCode == 0) {
                        IrCutResp irCutResp = new Gson().fromJson(event.getMessage(), IrCutResp.class);
                        adjustSetting.updateIrCutState(irCutResp.getValue() == 0);
                        exCamLayout.updateIspState();
                    }
                    break;
                case 10211:
                    exCamLayout.updateTeleAFState(false);
                    break;
                // Tele ISP state. A mode of 1, the value onAdjustAutoUpdate sends when auto is
                // off, is stored as not auto. The first reply after startPanoramic's tick 0 is
                // kept for re-use, and binning is read here with null counting as off.
                case 10215:
                    if (execCode == 0) {
                        IspStateResp ispResp = new Gson().fromJson(event.getMessage(), IspStateResp.class);
                        adjustSetting.updateIspState(ispResp.getExpMode() != 1, ispResp.getExp(), ispResp.getGainMode() != 1,
                                ispResp.getGain(), ispResp.getAwbMode() != 1, ispResp.getAwbCT(), ispResp.getIrState() == 0,
                                ispResp.getQuality(), ispResp.getBrightness(), ispResp.getContrast(), ispResp.getSaturation(),
                                ispResp.getHue(), ispResp.getSharpness());
                        exCamLayout.updateIspState();
                        if (isStartPanoramic) {
                            ispStateResp = ispResp;
                            isStartPanoramic = false;
                        }
                        if (ispResp.getBinning() != null) {
                            isBinning = ispResp.getBinning().intValue() == 1;
                        } else {
                            isBinning = false;
                        }
                    }
                    break;
                case 10216:
                    if (execCode == 0) {
                        IrCutStateResp irCutStateResp = new Gson().fromJson(event.getMessage(), IrCutStateResp.class);
                        adjustSetting.updateIrCutState(irCutStateResp.getValue() == 0);
                        exCamLayout.updateIspState();
                    }
                    break;
                // Wide-angle ISP state, with the same mode-1 rule as the tele reply.
                case 10217:
                    if (execCode == 0) {
                        IspStateWideAngleResp wideAngleResp = new Gson().fromJson(event.getMessage(), IspStateWideAngleResp.class);
                        adjustSetting.updateWideAngleIspState(wideAngleResp.getExpMode() != 1, wideAngleResp.getExp(), wideAngleResp.getGain(),
                                wideAngleResp.getAwbMode() != 1, wideAngleResp.getAwbCT(), wideAngleResp.getBrightness(), wideAngleResp.getContrast(),
                                wideAngleResp.getSaturation(), wideAngleResp.getHue(), wideAngleResp.getSharpness(), wideAngleResp.getGamma());
                        exCamLayout.updateWideAngleIspState();
                    }
                    break;
                // Panorama failure codes: each shows its reason, and every code ends the running
                // state.
                case 10220:
                    switch (execCode) {
                        case -54:
                        case -53:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_pano_shooting_hit_the_pitch_limit));
                            break;
                        case -52:
                        case -51:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_pano_shooting_hit_the_rotate_limit));
                            break;
                        case -50:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_col_beyond_pitch_scope));
                            break;
                        case -49:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_row_beyond_horizontal_scope));
                            break;
                        case -48:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_pano_fail_get_motor_position));
                            break;
                    }
                    exCamLayout.updateModeActionRunning(false);
                    break;
                // Battery level pushed or answered by the device.
                case 11003: {
                    BatteryResponse batteryResponse = new Gson().fromJson(event.getMessage(), BatteryResponse.class);
                    exCamLayout.setBatterPowerValue(batteryResponse.getValue());
                    break;
                }
                // The charge state is shown only when the code is 0.
                case 11011: {
                    ChargeStateResp chargeStateResp = new Gson().fromJson(event.getMessage(), ChargeStateResp.class);
                    if (execCode == 0) {
                        exCamLayout.setChargeState(chargeStateResp.getValue());
                    }
                    break;
                }
                // Reply to TrackerInit, sent when the tele stream opens: codes 0, -14 and -15
                // enable tracking, -13 disables it while initialising.
                case 11200:
                    if (execCode == 0 || execCode == -14 || execCode == -15) {
                        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_tracking_initialization_succeeded));
                        exCamLayout.setTrackerAvailable(true);
                    } else if (execCode == -13) {
                        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_tracking_initializing));
                        exCamLayout.setTrackerAvailable(false);
                    }
                    break;
                // On success the tracking box is drawn for the reported camera; on -13 every box
                // value is passed as -1.
                case 11201: {
                    TrackerStartResponse trackerStartResponse = new Gson().fromJson(event.getMessage(), TrackerStartResponse.class);
                    if (execCode == 0) {
                        exCamLayout.updateTracker(trackerStartResponse.getCamId(), trackerStartResponse.getX(), trackerStartResponse.getY(),
                                trackerStartResponse.getW(), trackerStartResponse.getH());
                    } else if (execCode == -13) {
                        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_tracking_initializing));
                        exCamLayout.updateTracker(trackerStartResponse.getCamId(), -1, -1, -1, -1);
                    }
                    break;
                }
                // Code -34 marks tracking stopped and switches the indicator to failure.
                case 11202:
                    if (execCode == -34) {
                        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Failure);
                        exCamLayout.setTrackStopped(true);
                    }
                    break;
                // GoTo (11203) and calibration (11205) share their codes, and only code 0 reads
                // the id to pick its message. Codes 1000 to 1009 step the loading dialog and the
                // astro-running flag; negative codes show toasts.
                case 11203:
                case 11205:
                    switch (execCode) {
                        case -57:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_reset_motor_failed));
                            break;
                        case -48:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_fail_get_motor_position));
                            break;
                        case 0:
                            if (inter == 11205) {
                                ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_goto_calibration_successfully));
                            } else if (inter == 11203) {
                                ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_goto_start_successfully));
                            }
                            break;
                        case -46:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_goto_calibration_hit_limit));
                            break;
                        case -45:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_goto_below_horizon));
                            break;
                        case 1008:
                            loadingDialog.completeLoading(ResourceHelper.getString(activity, R.string.text_end_of_astronomical_function));
                            exCamLayout.setAstroFuncRunning(false);
                            break;
                        case 1009:
                            loadingDialog.completeLoading(ResourceHelper.getString(activity, R.string.text_calibration_success));
                            exCamLayout.setAstroFuncRunning(false);
                            break;
                        case -31:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_go_to_stopping));
                            break;
                        case -30:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_go_to_tracking));
                            break;
                        case -29:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_go_to_calibrating));
                            break;
                        case -28:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_go_to_plate_solving));
                            break;
                        case -19:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_goto_calibration_failed));
                            break;
                        case -18:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_plate_solving_failed));
                            break;
                        case -17:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_jpg_to_fits_failed));
                            break;
                        case 1000:
                            loadingDialog.showLoading(ResourceHelper.getString(activity, R.string.text_calibration_start));
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        // Calibration step number: steps 1 to 3 have their own text, and later
                        // steps use the formatted message with the number.
                        case 1001: {
                            CalibrationResp calibrationResp = new Gson().fromJson(event.getMessage(), CalibrationResp.class);
                            switch (calibrationResp.getValue()) {
                                case 1:
                                    loadingDialog.showLoading(activity.getString(R.string.text_plate_solving_calibration_1));
                                    break;
                                case 2:
                                    loadingDialog.showLoading(activity.getString(R.string.text_plate_solving_calibration_2));
                                    break;
                                case 3:
                                    loadingDialog.showLoading(activity.getString(R.string.text_plate_solving_calibration_3));
                                    break;
                                default:
                                    loadingDialog.showLoading(String.format(activity.getString(R.string.text_plate_solving_calibration_n), calibrationResp.getValue()));
                                    break;
                            }
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        }
                        case 1002:
                            loadingDialog.failedLoading(ResourceHelper.getString(activity, R.string.text_calibration_failed));
                            exCamLayout.setAstroFuncRunning(false);
                            break;
                        case 1003:
                            loadingDialog.showLoading(ResourceHelper.getString(activity, R.string.text_go_to_start));
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        case 1004:
                            loadingDialog.showLoading(ResourceHelper.getString(activity, R.string.text_go_to_plate_solving));
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        case 1005:
                            loadingDialog.completeLoading(ResourceHelper.getString(activity, R.string.text_go_to_tracking), true);
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        case 1006:
                            loadingDialog.failedLoading(ResourceHelper.getString(activity, R.string.text_go_to_failed));
                            exCamLayout.setAstroFuncRunning(false);
                            break;
                    }
                    break;
                // Stop of the astronomical function: 1007 shows the stopping dialog, 1008
                // completes it and clears the running flag.
                case 11204:
                    switch (execCode) {
                        case -31:
                            ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_go_to_stopping));
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        case 1007:
                            loadingDialog.showLoading(ResourceHelper.getString(activity, R.string.text_astronomical_func_stopping));
                            exCamLayout.setAstroFuncRunning(true);
                            break;
                        case 1008:
                            loadingDialog.completeLoading(ResourceHelper.getString(activity, R.string.text_astronomical_func_stopped));
                            exCamLayout.setAstroFuncRunning(false);
                            break;
                    }
                    break;
                case 11206: {
                    LogResponse logResponse = new Gson().fromJson(event.getMessage(), LogResponse.class);
                    break;
                }
                // System version reply starts the version and update checks.
                case 11402: {
                    if (execCode == 0) {
                        VersionResp versionResp = new Gson().fromJson(event.getMessage(), VersionResp.class);
                        updateSystemVersion(versionResp.getVersion());
                    }
                    break;
                }
                // SD card size and free space.
                case 11405: {
                    CamStorageResp camStorageResp = new Gson().fromJson(event.getMessage(), CamStorageResp.class);
                    exCamLayout.setMicroSDCardInfo(camStorageResp.getSize(), camStorageResp.getAvail());
                    break;
                }
                // Charge state and battery level from one reply, used only when the code is 0.
                case 11407:{
                    SystemOtherStateResp systemOtherStateResp = new Gson().fromJson(event.getMessage(), SystemOtherStateResp.class);
                    if(execCode == 0){
                        exCamLayout.setChargeState(systemOtherStateResp.getChargeState());
                        exCamLayout.setBatterPowerValue(systemOtherStateResp.getEle());
                    }
                    break;
                }
                // A mount value of 1 marks the SD card available.
                case 11409: {
                    MicroSDCardMountResp microSDCardMountResp = new Gson().fromJson(event.getMessage(), MicroSDCardMountResp.class);
                    exCamLayout.setMicroSDCardAvailable(microSDCardMountResp.getValue() == 1);
                    break;
                }
            }
        }
    }

    /**
     * Stores the reported system version and uses it as the firmware version if none is known yet.
     * When CheckUpdateManager.isNeedUpdate("1.3.18", systemVersion) is true, the firmware version
     * is first fetched from the model and both checks run in its success callback. Otherwise they
     * run at once with the fallback. A failed fetch runs neither check.
     */
    public void updateSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        if (TextUtils.isEmpty(firmwareVersion)) {
            firmwareVersion = systemVersion;
        }
        if (CheckUpdateManager.isNeedUpdate("1.3.18", this.systemVersion)) {
            wifiCameraModel.getCurrentFirmwareVersion(new OnLoadDataListener<NFirmwareVersionBean>() {
                @Override
                public void onLoadDataPre() {

                }

                @Override
                public void onLoadDataSuccess(NFirmwareVersionBean data) {
                    firmwareVersion = data.getVersion();

                    checkUpdate();
                    checkSunTrackAvailable();
                }

                @Override
                public void onLoadDataError(String errorMsg) {

                }

                @Override
                public void onLoadDataDone() {

                }
            });
        } else {
            checkUpdate();
            checkSunTrackAvailable();
        }
    }

    /**
     * Leaves the sun-track flag untouched when no firmware version is known; otherwise sets it to
     * the result of CheckUpdateManager.isNeedUpdate("1.3.24", firmwareVersion).
     */
    public void checkSunTrackAvailable() {
        if (!TextUtils.isEmpty(firmwareVersion)) {
            if (CheckUpdateManager.isNeedUpdate("1.3.24", firmwareVersion)) {
                exCamLayout.setSunTrackAvailable(true);
            } else {
                exCamLayout.setSunTrackAvailable(false);
            }
        }
    }

    /**
     * Compares local versions with the remote ones cached in preferences and returns without a
     * dialog when nothing is cached. The system version is checked first and wins. The firmware
     * dialog is offered only when no system update is needed or the system versions are unknown,
     * so one call shows at most one dialog.
     */
    public void checkUpdate() {
        Log.d(TAG, "checkUpdate: ");
        RFirmwareVersionBean firmwareVersionBean = editor.getRemoteFirmwareVersion();
        if (firmwareVersionBean == null) {
            return;
        }
        String temp1 = firmwareVersionBean.getData().getSystem_version();
        String temp2 = firmwareVersionBean.getData().getVersion();
        // Whitespace is removed and null becomes empty, so the TextUtils.isEmpty checks below
        // cover both cases.
        firmwareVersion = firmwareVersion == null ? "" : firmwareVersion.replaceAll("\\s", "");
        if (!TextUtils.isEmpty(systemVersion) && !TextUtils.isEmpty(temp1)) {
            if (CheckUpdateManager.isNeedUpdate(systemVersion, temp1)) {
                showNewFirmwareDialog(true, firmwareVersionBean.getData().getSystem_content());
            } else if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(temp2)) {
                if (CheckUpdateManager.isNeedUpdate(firmwareVersion, temp2)) {
                    showNewFirmwareDialog(false, firmwareVersionBean.getData().getContent());
                }
            }
        } else if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(temp2)) {
            if (CheckUpdateManager.isNeedUpdate(firmwareVersion, temp2)) {
                showNewFirmwareDialog(false, firmwareVersionBean.getData().getContent());
            }
        }
    }

    /**
     * b selects a system (true) or firmware (false) upgrade and is passed to the upgrade screen
     * together with both current versions.
     */
    private void showNewFirmwareDialog(boolean b, String content) {
        Log.d(TAG, "showNewFirmwareDialog: ");
        dialogManager.showNewFirmwareDialog(content, new NewFirmwareDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Whether to upgrade through the router is decided from station mode, the firmware
                // version and the current device IP.
                boolean upgradeViaRouter = DLUtils.isUpgradeViaRouterAvailable(editor.isStaMode(), firmwareVersion, IPConfig.getInstance().getIp());
                wifiCameraView.gotoOTAUpgradeAct(upgradeViaRouter, b, systemVersion, firmwareVersion);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only sends requests through the handler; the streams start later from the open replies in
     * onMessageEvent. Id 1 opens the wide-angle camera only when enabled in preferences, while -1
     * opens both without that check, the wide-angle 100 ms after the tele.
     */
    public void openCamera(int camId) {
        if (camId == 0) {
            mainHandler.sendEmptyMessage(MSG_WHAT_OPEN_TELE_CAMERA);
        }
        if (camId == 1) {
            if (editor.isWideAngleCamOpen()) {
                mainHandler.sendEmptyMessage(MSG_WHAT_OPEN_WIDE_ANGLE);
            }
        }
        if (camId == -1) {
            mainHandler.sendEmptyMessage(MSG_WHAT_OPEN_TELE_CAMERA);
            mainHandler.sendEmptyMessageDelayed(MSG_WHAT_OPEN_WIDE_ANGLE, 100);
        }
    }

    /**
     * Local streams are paused and stopped before the disable requests go out; -1 closes both. The
     * wide-angle disable goes through the handler, the tele disable is sent directly.
     */
    public void closeCamera(int camId) {
        if (camId == 0 || camId == -1) {
            controller.pauseAction();
            controller.stopAction();
            MyWsManager.getInstance().sendData(new CameraDisable(0));
        }
        if (camId == 1 || camId == -1) {
            wideController.pauseAction();
            wideController.stopAction();
            mainHandler.sendEmptyMessage(MSG_WHAT_CLOSE_WIDE_ANGLE);
        }
    }

    @Override
    public void takePhoto(int camId) {
        // A new output name for each photo.
        String takePhotoPath = OutputUtil.getRandomName();
        Log.e(TAG, "takePhoto path: " + takePhotoPath);

        // One frame with the second argument 0; startBurst sends 1 and the chosen count, always on
        // camera 0.
        TakePhoto takePhoto = new TakePhoto(camId, 0, 1, takePhotoPath);
        MyWsManager.getInstance().sendData(takePhoto);
        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.TakePhoto);
    }

    /**
     * Starts a burst of the count set in the burst panel and marks the UI running before any
     * reply; progress then comes from burst replies.
     */
    public void startBurst() {
        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_start_bursting));
        int count = exCamLayout.getBurstSettingLayout().getBurstCount();
        String takePhotoPath = OutputUtil.getRandomName();
        Log.e(TAG, "onActionStart take photo path: " + takePhotoPath);

        TakePhoto takePhoto = new TakePhoto(0, 1, count, takePhotoPath);
        MyWsManager.getInstance().sendData(takePhoto);
        exCamLayout.updateModeActionRunning(true);
        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Burst);
    }

    /**
     * Only asks the device to stop; the stop reply clears the burst state.
     */
    public void stopBurst() {
        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_stopping));
        MyWsManager.getInstance().sendData(new BurstStop());
    }

    /**
     * First step of raw capture, which only closes the tele stream and camera. The tele close
     * reply sees isRawPreviewing and sends RawStart 3 s later; the raw start reply then opens the
     * raw stream. It is ignored while a raw stream is already prepared.
     */
    public void startRaw() {
        if(isRawPreviewingStart){
            return;
        }
        exCamLayout.updateLiveButtonVisible(false);
        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_astro_shooting));
        rawCurrentCount = 0;
        rawStackedCount = 0;
        // The total comes from the astro panel and counters restart from zero, so progress starts
        // fresh.
        rawTotalCount = exCamLayout.getAstroSettingLayout().getAstroCount();
        controller.pauseAction();
        controller.stopAction();
        isRawPreviewing = true;
        isDarkFrameMode = false;
        MyWsManager.getInstance().sendData(new CameraDisable(0));
    }

    /**
     * Works out which of the 13 gains still need dark frames and, like startRaw, ends by closing
     * the tele camera and turning the indicator lights off. No overlap with the saved mask starts
     * a full run; full coverage asks whether to reshoot; partial coverage asks whether to continue
     * or restart.
     */
    public void startAstroDark() {
        if(isRawPreviewingStart){
            return;
        }
        exCamLayout.updateLiveButtonVisible(false);
        darkGain = 0;
        // Sets bits 3 to 15, one per gain: 2^3 + 2^4 + … + 2^15 = 65528.
        for (int i = 0, p = 3; i < astroDarkGainCount; i++, p++) {
            darkGain += Math.pow(2, p);
        }
        // Only the saved mask for binning value 1 is consulted; with none saved it counts as 0,
        // which leads to a full run.
        Integer tokenDarkGainTemp = tokenDarkGainMap.get(1);
        int tokenDarkGain;
        if (tokenDarkGainTemp != null) {
            tokenDarkGain = tokenDarkGainTemp;
        } else {
            tokenDarkGain = 0;
        }
        int finalDarkGain = darkGain;
        Log.d(TAG, "startAstroDark tokenDarkGain: " + tokenDarkGain + ", finalDarkGain: " + finalDarkGain);
        // A non-zero AND means at least one wanted gain is already done.
        if ((tokenDarkGain & finalDarkGain) != 0) {
            // ~token & final is 0 only when every wanted bit is already in the saved mask.
            if ((~tokenDarkGain & finalDarkGain) == 0) {
                dialogManager.showTipCloseDialog(ResourceHelper.getString(activity, R.string.text_tip_content_dark_frame_done_reshoot), ResourceHelper.getString(activity, R.string.text_restart), ResourceHelper.getString(activity, R.string.text_cancel), new TipCloseDialog.OnClickListener() {
                    @Override
                    public void onMainBtnClick() {
                        // Reshoot: all 39 frames again, with earlier progress discarded.
                        rawTotalCount = astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT;
                        rawCurrentCount = 0;
                        controller.pauseAction();
                        controller.stopAction();
                        isRawPreviewing = true;
                        isDarkFrameMode = true;
                        darkframeCount = 0;
                        MyWsManager.getInstance().sendData(new CameraDisable(0));
                        double progress = 0;
                        exCamLayout.updateDarkFrameProgress(progress);
                        turnOffPowerAndRingIndicator();
                    }

                    @Override
                    public void onSecondaryBtnClick() {

                    }
                });

            } else {
                int finalTokenDarkGain = tokenDarkGain;
                dialogManager.showTipCloseDialog(ResourceHelper.getString(activity, R.string.text_tip_content_dark_frame), ResourceHelper.getString(activity, R.string.text_continue), ResourceHelper.getString(activity, R.string.text_restart), new TipCloseDialog.OnClickListener() {
                    @Override
                    public void onMainBtnClick() {
                        // Continue keeps only the gains not yet done. Example: saved bits 3 to 7
                        // leave 8 gains, so 24 frames, darkframeCount (13 - 8) * 3 = 15 and
                        // starting progress (13 - 8) * 100 / 13 ≈ 38.5.
                        darkGain = ~finalTokenDarkGain & finalDarkGain;
                        int remainingGainCount = 0;
                        for (int i = 0; i < 32; i++) {
                            if (((darkGain >> i) & 1) != 0) {
                                remainingGainCount++;
                            }
                        }
                        if (remainingGainCount > 0) {
                            rawTotalCount = remainingGainCount * ASTRO_DARK_PHOTO_COUNT;
                            rawCurrentCount = 0;
                            Log.e(TAG, "onContinue: " + remainingGainCount);
                            controller.pauseAction();
                            controller.stopAction();
                            isRawPreviewing = true;
                            isDarkFrameMode = true;
                            MyWsManager.getInstance().sendData(new CameraDisable(0));
                            double progress = (astroDarkGainCount - remainingGainCount);
                            progress *= 100;
                            progress /= astroDarkGainCount;
                            darkframeCount = (astroDarkGainCount - remainingGainCount) * ASTRO_DARK_PHOTO_COUNT;
                            exCamLayout.updateDarkFrameProgress(progress);
                            turnOffPowerAndRingIndicator();
                        } else {
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_shooting_succeeded));
                        }

                    }

                    @Override
                    public void onSecondaryBtnClick() {
                        // Restart ignores the saved mask: 39 frames, progress 0.
                        rawTotalCount = astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT;
                        rawCurrentCount = 0;
                        controller.pauseAction();
                        controller.stopAction();
                        isRawPreviewing = true;
                        isDarkFrameMode = true;
                        darkframeCount = 0;
                        MyWsManager.getInstance().sendData(new CameraDisable(0));
                        double progress = 0;
                        exCamLayout.updateDarkFrameProgress(progress);
                        turnOffPowerAndRingIndicator();
                    }
                });
            }
        } else {
            // Nothing saved overlaps, so the full set is shot without asking.
            rawTotalCount = astroDarkGainCount * ASTRO_DARK_PHOTO_COUNT;
            controller.pauseAction();
            controller.stopAction();
            isRawPreviewing = true;
            isDarkFrameMode = true;
            darkframeCount = 0;
            MyWsManager.getInstance().sendData(new CameraDisable(0));
            double progress = 0;
            exCamLayout.updateDarkFrameProgress(progress);
            turnOffPowerAndRingIndicator();
        }
    }

    /**
     * The ring and indicator lights go off at once and the power light 50 ms later, so the
     * requests are spaced out.
     */
    public void turnOffPowerAndRingIndicator() {
        MyWsManager.getInstance().sendData(new RGBIndicatorLightOff());
        MyWsManager.getInstance().sendData(new IndicatorLightOff());
        Observable.timer(50, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                MyWsManager.getInstance().sendData(new PowerIndicatorOff());
            }
        });

    }

    /**
     * Mirrors turnOffPowerAndRingIndicator, but the ring light comes back only when the indicator
     * preference is on; the power light always comes back after 50 ms.
     */
    public void turnOnPowerAndRingIndicator() {
        if (editor.isIndicatorLightOpen()) {
            MyWsManager.getInstance().sendData(new RGBIndicatorLightOn());
            IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
        }
        Observable.timer(50, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                MyWsManager.getInstance().sendData(new PowerIndicatorOn());
            }
        });

    }

    /**
     * Only asks the device to stop; the UI and stream cleanup happen in the replies handled by
     * onMessageEvent.
     */
    public void stopGrabRawImage() {
        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_stopping));
        MyWsManager.getInstance().sendData(new RawStop());
    }

    /**
     * Sends three requests 100 ms apart on RxJava's computation scheduler: white balance mode 1
     * for this camera, then the record start, then an ISP state query so the UI picks up the new
     * settings. The action state is set before any reply arrives.
     */
    @Override
    public void startRecord(int camId) {
        recordCamId = camId;
        videoPath = OutputUtil.getRandomName();
        RecordStart recordStart = new RecordStart(camId, videoPath);
        onActionStateUpdate(ActionState.Recording);
        Observable.interval(100, TimeUnit.MILLISECONDS).take(3).subscribe(aLong -> {
            switch (aLong.intValue()) {
                case 0:
                    MyWsManager.getInstance().sendData(new AutoWhiteBalance(camId, 1));
                    break;
                case 1:
                    MyWsManager.getInstance().sendData(recordStart);
                    break;
                case 2:
                    MyWsManager.getInstance().sendData(new IspState());
                    break;
            }
        });
    }

    /**
     * Stops recording on the camera that started it and removes the timer tick; the action state
     * goes back to Idle at once.
     */
    @Override
    public void stopRecord() {
        Log.e(TAG, "onActionStop record path: " + videoPath);

        RecordStop recordStop = new RecordStop(recordCamId);
        onActionStateUpdate(ActionState.Idle);
        MyWsManager.getInstance().sendData(recordStop);
        mainHandler.removeCallbacks(timeRunnable);
    }

    /**
     * Time-lapse parameters come from the layout; only the output name is set here.
     */
    public void startTLRecord(int camId) {
        recordCamId = camId;
        tlVideoPath = OutputUtil.getTLName();
        TimeLapseStart timeLapseStart = exCamLayout.getTimeLapseParam();
        timeLapseStart.setName(tlVideoPath);
        MyWsManager.getInstance().sendData(timeLapseStart);
    }

    /**
     * Stops the time-lapse on the camera that started it and removes the timer tick.
     */
    public void stopTLRecord() {
        Log.e(TAG, "onActionStop record path: " + videoPath);

        TimeLapseStop timeLapseStop = new TimeLapseStop(recordCamId);
        MyWsManager.getInstance().sendData(timeLapseStop);
        mainHandler.removeCallbacks(timeRunnable);
    }

    /**
     * Six ticks 250 ms apart on the main thread. Tick 0 lowers preview quality and asks for ISP
     * state, flagging the reply to be kept; 1 sets white balance, exposure and gain to mode 1; 2
     * re-sends the kept exposure and gain if that reply has arrived; 3 sends PanoramicStart; 4
     * re-reads ISP state and marks the UI running. Tick 5 does nothing.
     */
    public void startPanoramic() {
        Observable.interval(0, 250, TimeUnit.MILLISECONDS).take(6).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                Log.e(TAG, "onNext: " + aLong);

                switch (aLong.intValue()) {
                    case 0:
                        isStartPanoramic = true;
                        ispStateResp = null;
                        MyWsManager.getInstance().sendData(new PreviewQualityConfig(30));
                        MyWsManager.getInstance().sendData(new IspState());
                        break;
                    case 1:
                        MyWsManager.getInstance().sendData(new AutoWhiteBalance(0, 1));
                        MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
                        MyWsManager.getInstance().sendData(new AutoGain(0, 1));
                        break;
                    case 2:
                        // If the ISP reply has not arrived within 500 ms, exposure and gain are
                        // left as the device has them.
                        if (ispStateResp != null) {
                            MyWsManager.getInstance().sendData(new ExposureConfig(0, ispStateResp.getExp()));
                            MyWsManager.getInstance().sendData(new GainConfig(0, ispStateResp.getGain()));
                        }
                        break;
                    case 3:
                        PanoParam panoParam = exCamLayout.getPanoParam();
                        panoramicRow = panoParam.getRow();
                        panoramicCol = panoParam.getCol();
                        PanoramicStart panoramicStart = new PanoramicStart();
                        panoramicPath = OutputUtil.getPanoramicName();
                        // Row and column are sent as (n + 1) / 2 with integer division: a grid of
                        // 5 sends 3, a grid of 4 sends 2.
                        panoramicStart.setRow((panoramicRow + 1) / 2);
                        panoramicStart.setCol((panoramicCol + 1) / 2);
                        panoramicStart.setImgPath(panoramicPath);
                        MyWsManager.getInstance().sendData(panoramicStart);
                        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Panoramic);
                        break;
                    case 4:
                        MyWsManager.getInstance().sendData(new IspState());
                        exCamLayout.updateModeActionRunning(true);
                        break;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The running state is cleared at once rather than on a reply.
     */
    public void stopPanoramic() {
        PanoramicStop panoramicStop = new PanoramicStop();
        MyWsManager.getInstance().sendData(panoramicStop);
        exCamLayout.updateModeActionRunning(false);
    }

    public void pausePanoramic() {
        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_pause_panorama_shooting));
        PanoramicPause pause = new PanoramicPause();
        MyWsManager.getInstance().sendData(pause);
    }

    public void restartPanoramic() {
        ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_continue_panorama_shooting));
        PanoramicReStart restart = new PanoramicReStart();
        MyWsManager.getInstance().sendData(restart);
    }

    /**
     * Entering AstroDark asks for dark-frame info, so the saved mask and progress (10027 branch)
     * are current before startAstroDark reads them.
     */
    @Override
    public void onCamModeUpdate(ExCamControlLayout.Mode mode) {
        Log.d(TAG, "onCamModeUpdate: " + mode);

        this.mode = mode;
        switch (mode) {
            case AstroDark:
                MyWsManager.getInstance().sendData(new DarkFrameInfo());
                break;
            default:
                break;
        }
    }

    /**
     * Auto, parameter, resolution and white-balance-scene changes from the layout are forwarded
     * unchanged.
     */
    @Override
    public void onCamAutoValueUpdate(AutoConfig autoConfig) {
        MyWsManager.getInstance().sendData(autoConfig);
    }

    @Override
    public void onCamParamValueUpdate(ParamConfig paramConfig) {
        MyWsManager.getInstance().sendData(paramConfig);
    }

    @Override
    public void onResolutionUpdate(int value) {
        MyWsManager.getInstance().sendData(new Resolution(value));
    }

    @Override
    public void onCamWhiteBalanceSceneUpdate(WhiteBalanceScene whiteBalanceScene) {
        MyWsManager.getInstance().sendData(whiteBalanceScene);
    }

    /**
     * Exposures above the camera maximum are split: the device gets the maximum and the stream
     * stacks value / max frames, truncated. Example: 10 with max 2.5 sends 2.5 and stacks 4; 7
     * with max 2 sends 2 and stacks 3. At or below the maximum, stacking is set back to 1. The
     * camId indexes streamListeners, so it must be 0, 1 or 2.
     */
    @Override
    public void onExposureValueUpdate(ExposureConfig exposureConfig) {
        Log.e(TAG, "onExpouseValueUpdate: " + exposureConfig.getValue());

        double value = 0;
        if (exposureConfig.getValue() > exposureConfig.getMax()) {
            int stackCount = (int) (exposureConfig.getValue() / exposureConfig.getMax());
            streamListeners[exposureConfig.getCamId()].setStackCount(stackCount);
            value = exposureConfig.getMax();
        } else {
            streamListeners[exposureConfig.getCamId()].setStackCount(1);
            value = exposureConfig.getValue();
        }
        ExposureConfig config = new ExposureConfig(exposureConfig.getCamId(), value);
        MyWsManager.getInstance().sendData(config);
    }

    @Override
    public void onProcessPageAction(ExCamLayout.PageAction pageAction) {
        wifiCameraView.onProcessPageAction(pageAction);
    }

    /**
     * Routes layout actions. Time-lapse always uses camera 0, while open, close, photo and record
     * use the given camId.
     */
    @Override
    public void onProcessCameraAction(ExCamLayout.CameraAction cameraAction, int camId) {
        switch (cameraAction) {
            case OpenCamera:
                Log.d(TAG, "点击打开相机: ");

                openCamera(camId);
                break;
            case CloseCamera:
                closeCamera(camId);
                break;
            case TakePhoto:
                takePhoto(camId);
                break;
            case StartBurst:
                startBurst();
                break;
            case StopBurst:
                stopBurst();
                break;
            case StartRecord:
                startRecord(camId);
                break;
            case StopRecord:
                stopRecord();
                break;
            case StartTimeLapse:
                startTLRecord(0);
                break;
            case StopTimeLapse:
                stopTLRecord();
                break;
            case StartPanoramic:
                startPanoramic();
                break;
            case StopPanoramic:
                stopPanoramic();
                break;
            case PausePanoramic:
                pausePanoramic();
                break;
            case RestartPanoramic:
                restartPanoramic();
                break;
            case StartRAW:
                startRaw();
                break;
            case StopRAW:
                stopGrabRawImage();
                break;
            case StartAstroDark:
                startAstroDark();
                break;

        }
    }

    @Override
    public void onExposureValueUpdate(int i, double v) {

    }

    /**
     * Values arrive as double; every type except exposure is truncated to int before sending.
     */
    @Override
    public void onAdjustValueUpdate(AdjustParam.AdjustType adjustType, int camId, double value) {
        switch (adjustType) {
            case Exposure:
                MyWsManager.getInstance().sendData(new ExposureConfig(camId, value));
                break;
            case Gain:
                MyWsManager.getInstance().sendData(new GainConfig(camId, (int) value));
                break;
            case IR_CUT:
                MyWsManager.getInstance().sendData(new IRCutConfig((int) value));
                break;
            case WhiteBalance:
                MyWsManager.getInstance().sendData(new WhiteBalanceConfig(camId, (int) value));
                break;
            case WhiteBalanceScene:
                MyWsManager.getInstance().sendData(new WhiteBalanceScene((int) value));
                break;
            case Brightness:
                BrightnessConfig brightnessConfig = new BrightnessConfig(camId, (int) value);
                MyWsManager.getInstance().sendData(brightnessConfig);
                break;
            case Contrast:
                ContrastConfig contrastConfig = new ContrastConfig(camId, (int) value);
                MyWsManager.getInstance().sendData(contrastConfig);
                break;
            case Saturation:
                SaturationConfig saturationConfig = new SaturationConfig(camId, (int) value);
                MyWsManager.getInstance().sendData(saturationConfig);
                break;
            case Sharpness:
                SharpnessConfig sharpnessConfig = new SharpnessConfig(camId, (int) value);
                MyWsManager.getInstance().sendData(sharpnessConfig);
                break;
            case Hue:
                HueConfig hueConfig = new HueConfig(camId, (int) value);
                MyWsManager.getInstance().sendData(hueConfig);
                break;
            case PreviewQuality:
                MyWsManager.getInstance().sendData(new PreviewQualityConfig((int) value));
                break;
            case Resolution:
                MyWsManager.getInstance().sendData(new Resolution((int) value));
                break;
            default:
                break;
        }
    }

    /**
     * Auto is sent as 0 and manual as 1, except auto exposure on cameras other than 0, which sends
     * 3.
     */
    @Override
    public void onAdjustAutoUpdate(AdjustParam.AdjustType adjustType, int camId, boolean isAuto) {
        switch (adjustType) {
            case Exposure:
                if (camId == 0) {
                    MyWsManager.getInstance().sendData(new AutoExposure(camId, isAuto ? 0 : 1));
                } else {
                    MyWsManager.getInstance().sendData(new AutoExposure(camId, isAuto ? 3 : 1));
                }

                break;
            case Gain:
                MyWsManager.getInstance().sendData(new AutoGain(camId, isAuto ? 0 : 1));
                break;
            case WhiteBalance:
                MyWsManager.getInstance().sendData(new AutoWhiteBalance(camId, isAuto ? 0 : 1));
                break;
        }
    }

    /**
     * Press-and-hold focus is handed to the helper, which reports its end through onAFStop.
     */
    @Override
    public void onTeleFocusStart(boolean isFocusOut) {
        dwarfTeleFocusHelper.startPress(isFocusOut);
    }

    @Override
    public void onTeleFocusStop(boolean isFocusOut) {
        dwarfTeleFocusHelper.stopPress(isFocusOut);
    }

    /**
     * Tap-to-focus sends the tapped point.
     */
    @Override
    public void onTeleAreaAutoFocusStart(int x, int y) {
        MyWsManager.getInstance().sendData(new AutoFocusStart(x, y));
    }

    /**
     * Runs every 40 ms on the scheduler thread and turns the latest joystick speeds into motor
     * commands, rotation (motor 1) first, then pitch (motor 2) 10 ms later. Each run compares the
     * new signed speed with the last commanded one: start from rest, reverse (stop now, start on
     * the next run), same direction (send the start again, plus a speed change when the magnitude
     * differs), or stop.
     */
    private class SpeedUpdateTask extends TimerTask {
        @Override
        public void run() {
            Log.e(TAG, "speedUpdate received on thread " + Thread.currentThread().getName());
            Log.d(TAG, "speedUpdate R: " + rSpeed + ", P: " + pSpeed);
            // After release, the third idle run (about 120 ms) posts the stop message; motorStop
            // then shuts this scheduler down.
            if (!isScObserving) {
                stopCount++;
                if (stopCount >= 3) {
                    mainHandler.sendEmptyMessage(MSG_WHAT_STOP_ROCKER_MOVE_CONTROL);
                }
            }

            // Checked under the lock so a release between runs sends no further rotation command.
            synchronized (rotateObject) {
                if (!isScObserving) {
                    return;
                }
                lastMotorRotateSpeed = Math.abs(rSpeed);
                // Starting from rest: direction 1 for a positive speed and 0 for a negative one.
                if (lastRSpeed == 0 && rSpeed != 0) {
                    //这个就是说要启动电机旋转
                    MotorStart motorStart = new MotorStart(1, lastMotorRotateSpeed, planetMStep, rSpeed > 0 ? 1 : 0, 1, 0, 0);
                    // Start commands faster than 1000 get their acceleration steps set by time
                    // with 0.3.
                    if (motorStart.getSpeed() > 1000) {
                        motorStart.setAccelStepByTime(0.3);
                    }
                    Log.e(TAG, "speedUpdate start rotate: " + GsonHolder.toJson(motorStart));

                    MyWsManager.getInstance().sendData(motorStart);
                    lastRSpeed = rSpeed;
                } else if (lastRSpeed != 0 && rSpeed != 0) {
                    boolean directionReversed = false;
                    // Example: last 500 and new -800 sends MotorStop now and sets last to 0; the
                    // next run sees last 0 and starts at 800 in direction 0.
                    if (lastRSpeed > 0 && rSpeed < 0 || lastRSpeed < 0 && rSpeed > 0) {
                        // direction reversed: stop the motor first
                        lastMotorRotateSpeed = 0;
                        MyWsManager.getInstance().sendData(new MotorStop(1, 0));
                        lastRSpeed = 0;
                        directionReversed = true;
                    }
                    if (!directionReversed) {
                        if (!isScObserving) {
                            return;
                        }
                        MotorStart motorStart = new MotorStart(1, lastMotorRotateSpeed, planetMStep, rSpeed > 0 ? 1 : 0, 1, 0, 0);
                        if (motorStart.getSpeed() > 1000) {
                            motorStart.setAccelStepByTime(0.3);
                        }
                        Log.e(TAG, "speedUpdate start rotate: " + GsonHolder.toJson(motorStart));
                        MyWsManager.getInstance().sendData(motorStart);
                        // The speed change flag is 1 when the magnitude grows and 0 when it
                        // shrinks; no change is sent for equal magnitudes.
                        if (Math.abs(lastRSpeed) != Math.abs(rSpeed)) {
                            MotorSpeedChange motorSpeedChange = new MotorSpeedChange(1, lastMotorRotateSpeed, Math.abs(rSpeed) > Math.abs(lastRSpeed) ? 1 : 0, 0);
                            Log.e(TAG, "speedUpdate change speed: " + GsonHolder.toJson(motorSpeedChange));
                            MyWsManager.getInstance().sendData(motorSpeedChange);
                        }
                        lastRSpeed = rSpeed;
                    }
                } else if (lastRSpeed != 0 && rSpeed == 0) {
                    //stop rotate
                    MotorStop motorStop = new MotorStop(1, 0);
                    Log.e(TAG, "speedUpdate stop: " + GsonHolder.toJson(motorStop));

                    // Joystick back at zero: immediate stop with 0 as the second argument, unlike
                    // motorStop's deceleration steps.
                    MyWsManager.getInstance().sendData(motorStop);
                    lastRSpeed = 0;
                }
            }
            // Pause so rotation and pitch commands are not sent back to back.
            try {
                Thread.sleep(motorCommandWaitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (pitchObject) {
                if (!isScObserving) {
                    return;
                }
                lastMotorPitchSpeed = Math.abs(pSpeed);
                // Pitch follows the same start, reverse, change and stop rules as rotation, using
                // pitchObject and motor 2.
                if (lastPSpeed == 0 && lastMotorPitchSpeed != 0) {
                    //start pitch
                    MotorStart motorStart = new MotorStart(2, lastMotorPitchSpeed, planetMStep, pSpeed > 0 ? 1 : 0, 1, 0, 0);
                    if (motorStart.getSpeed() > 1000) {
                        motorStart.setAccelStepByTime(0.3);
                    }
                    Log.e(TAG, "speedUpdate start rotate: " + GsonHolder.toJson(motorStart));

                    MyWsManager.getInstance().sendData(motorStart);
                    lastPSpeed = pSpeed;
                } else if (lastPSpeed != 0 && Math.abs(pSpeed) != 0) {
                    //change pitch
                    boolean directionReversed = false;
                    if (lastPSpeed > 0 && pSpeed < 0 || lastPSpeed < 0 && pSpeed > 0) {
                        // direction reversed: stop the motor first
                        lastMotorPitchSpeed = 0;
                        lastPSpeed = 0;
                        MyWsManager.getInstance().sendData(new MotorStop(2, 0));
                        directionReversed = true;
                    }
                    if (!directionReversed) {
                        MotorStart motorStart = new MotorStart(2, lastMotorPitchSpeed, planetMStep, pSpeed > 0 ? 1 : 0, 1, 0, 0);
                        if (motorStart.getSpeed() > 1000) {
                            motorStart.setAccelStepByTime(0.3);
                        }
                        Log.e(TAG, "speedUpdate start rotate: " + GsonHolder.toJson(motorStart));
                        MyWsManager.getInstance().sendData(motorStart);
                        if (Math.abs(lastPSpeed) != Math.abs(pSpeed)) {
                            MotorSpeedChange motorSpeedChange = new MotorSpeedChange(2, lastMotorPitchSpeed, Math.abs(pSpeed) > Math.abs(lastPSpeed) ? 1 : 0, 0);
                            Log.e(TAG, "speedUpdate change speed: " + GsonHolder.toJson(motorSpeedChange));
                            MyWsManager.getInstance().sendData(motorSpeedChange);
                        }
                        lastPSpeed = pSpeed;
                    }
                } else if (lastPSpeed != 0 && pSpeed == 0) {
                    //stop pitch
                    MotorStop motorStop = new MotorStop(2, 0);
                    Log.e(TAG, "run SendPitchDataTask2 stop: " + GsonHolder.toJson(motorStop));
                    MyWsManager.getInstance().sendData(motorStop);
                    lastPSpeed = 0;
                }
            }
        }
    }


    /**
     * In the astro modes, focus is prepared by the schedule first. Tick 0 (0 ms) sets exposure and
     * gain to mode 1. Tick 1 (250 ms) sets IR cut 3, exposure 1 (0.5 with binning) and gain 50,
     * and mirrors them locally. Tick 5 (1250 ms) starts astro autofocus. Other modes start
     * ordinary autofocus at once.
     */
    @Override
    public void onTeleAutoFocusStart() {
        switch (mode) {
            case AstroDark:
            case Astro:
                Observable.interval(0, 250, TimeUnit.MILLISECONDS).take(6).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        Log.e(TAG, "onNext: " + aLong);

                        switch (aLong.intValue()) {
                            case 0:
                                MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
                                MyWsManager.getInstance().sendData(new AutoGain(0, 1));

                                break;
                            case 1:
                                float exp = 1;
                                if (isBinning) {
                                    exp = 0.5f;
                                }
                                MyWsManager.getInstance().sendData(new IRCutConfig(3));
                                MyWsManager.getInstance().sendData(new ExposureConfig(0, exp));
                                MyWsManager.getInstance().sendData(new GainConfig(0, 50));
                                adjustSetting.updateIspState(false, exp, false, 50, false);
                                exCamLayout.updateIspState();
                                break;
                            case 5:
                                MyWsManager.getInstance().sendData(new AutoFocusAstro());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            default:
                MyWsManager.getInstance().sendData(new AutoFocusStart());
                break;
        }
    }

    @Override
    public void onTeleAutoFocusStop() {

    }

    @Override
    public void onDisplaySourceUpdate(int source) {
        MyWsManager.getInstance().sendData(new RawSource(source));
    }

    /**
     * Empties the queue and interrupts unfinished jobs, so only the job submitted next will run.
     */
    public final void cancelAllFilterTasks() {
        synchronized (Integer.valueOf(lock)) {
            executorFilterService.getQueue().clear();
            for (Future<?> task : mRunningFilterTaskList) {
                if (!task.isDone()) {
                    task.cancel(true);
                }
            }
            mRunningFilterTaskList.clear();
        }
    }

    /**
     * New curves are written into the shared filterParam, older jobs are cancelled, then one job
     * filters the current raw frame.
     */
    @Override
    public void onCurvesModified(Spline[] curves) {
        filterParam.setCurves(curves);
        cancelAllFilterTasks();
        mRunningFilterTaskList.add(executorFilterService.submit(new FilterImageRunnable(filterParam)));
    }

    /**
     * Writes the last filtered image twice on an IO thread, to the app's DCIM folder and to the
     * album path, then shows a toast on the main thread. Nothing happens before the first filter
     * result or while the activity is finishing.
     */
    @Override
    public void onSaveAdjustedImage() {
        Log.e(TAG, "onSaveAdjustedImage: ");
        if (filteredBitmap != null) {
            String fileName = OutputUtil.getRandomName();
            if (activity.isFinishing()) {
                return;
            }
            String path = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM) //save in the app folder
                    .getAbsolutePath() + File.separator + fileName;
            String savePath = OutputUtil.getPicPath(fileName);
            String finalPath = path;
            Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Throwable {
                    BitmapUtil.saveBitmap(filteredBitmap, finalPath);
                    BitmapUtil.addBitmapToAlbum(activity, filteredBitmap, savePath);
                    emitter.onNext(1L);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Throwable {
                    ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_image_saved));
                }
            });
        }
    }

    @Override
    public void onExCamError(int errorCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSurfaceTextureAvailableChange(boolean isAvailable) {

    }

    /**
     * Called when a stream reports Prepared: it sets that stream's started flag, enables its UI
     * and resumes the controller. The FPS label appears only when enabled in preferences.
     */
    public void onStreamStart(int type, boolean fixedOrientation) {
        if (type == 0) {
            isStreamStart = true;
            exCamLayout.setAvailable(true);
            if (editor.isFPSShow()) {
                exCamLayout.switchFpsTextViewShow(true);
            }
            controller.resumeAction();
        } else if (type == 1) {
            isWideAngleStreamStart = true;
            exCamLayout.setWideAngleAvailable(true);
            wideController.resumeAction();
        } else if (type == 2) {
            Log.e(TAG, "onStreamStart Raw: ");
            isRawPreviewingStart = true;
            rawController.resumeAction();
        }
    }

    /**
     * Clears the stream's flag and pauses its controller; losing the tele stream while recording
     * also stops the recording.
     */
    public void onStreamStop(int type, boolean fixedOrientation) {
        if (type == 0) {
            isStreamStart = false;
            exCamLayout.setAvailable(false);
            exCamLayout.switchFpsTextViewShow(false);
            controller.pauseAction();
            switch (curActionState) {
                case Recording:
                    stopRecord();
                    break;
            }
        } else if (type == 1) {
            isWideAngleStreamStart = false;
            exCamLayout.setWideAngleAvailable(false);
            wideController.pauseAction();
        } else {
            isRawPreviewingStart = false;
            rawController.pauseAction();
        }
    }

    public void onActionStateUpdate(final ActionState actionState) {
        curActionState = actionState;
    }

    public void onWifiStateUpdate(WifiCameraState wifiCameraState) {

    }

    /**
     * Only the two preview streams have an FPS label; the raw stream is ignored.
     */
    public void onLoadFPS(int type, int instantFPS, float avgFPS) {
        if (type == 0) {
            exCamLayout.setFps(type, avgFPS);
        } else if (type == 1) {
            exCamLayout.setFps(type, avgFPS);
        }
    }

    /**
     * Each raw frame becomes the filter source, replacing queued jobs, and raises the local count.
     * UI progress uses the local count only once it passes the device's last reported count, and
     * never in dark mode.
     */
    public void onLoadFrame(int type, Bitmap bitmap) {
        if (type == 2) {
            Log.e(TAG, "onLoadFrame: RAW_STREAM_TYPE");
            ImageUtils.Companion.setFilteredBitmap(bitmap);
            cancelAllFilterTasks();
            mRunningFilterTaskList.add(executorFilterService.submit(new FilterImageRunnable(filterParam)));
            rawCurrentCount += 1;
            if (rawCurrentCount > rawCurrentCountRec) {
                if (!isDarkFrameMode) {
                    exCamLayout.updateGrabRawState(rawTotalCount, rawCurrentCount, rawStackedCount);
                }
            }
        }
    }

    /**
     * Stores both speeds under their locks on every call. Only a call while not observing sets
     * isScObserving, and the scheduler is created only when none exists, so further calls during a
     * press just update the speeds for the next run.
     */
    @Override
    public void onPlanetRockerUpdate(int rSpeed, int pSpeed) {
        Log.e(TAG, "onPlanetRockerUpdate");
        synchronized (rotateObject) {
            this.rSpeed = rSpeed;
        }
        synchronized (pitchObject) {
            this.pSpeed = pSpeed;
        }
        // Already observing: the running task picks up the new speeds.
        if (isScObserving) {
            Log.e(TAG, "onPlanetRockerUpdate: isSpeedChangeObserving");

            return;
        }
        Log.e(TAG, "onPlanetRockerUpdate: not SpeedChangeObserving");
        isScObserving = true;
        if (mSendMotorMoveDataService == null) {
            mSpeedUpdateTask = new SpeedUpdateTask();
            mSendMotorMoveDataService = Executors.newScheduledThreadPool(1);
            mSendMotorMoveDataService.scheduleAtFixedRate(mSpeedUpdateTask, 0, motorCommandWaitTime * 4, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Clearing isScObserving stops commands from the task and restarts its idle count from zero.
     */
    @Override
    public void onPlanetRockerStop() {
        Log.e(TAG, "onPlanetRockerStop");

        stopCount = 0;
        if (isScObserving) {
            isScObserving = false;
        }

    }

    /**
     * Shuts the scheduler down, then stops rotation with deceleration steps from its last speed,
     * and pitch 10 ms later unless the joystick has been grabbed again. Each stop posts a fallback
     * message after the deceleration time plus 10 ms. A stop reply (10101 branch) cancels it;
     * otherwise handleMessage sends a plain stop through MotorController.
     */
    public void motorStop() {
        if (mSendMotorMoveDataService != null) {
            mSendMotorMoveDataService.shutdownNow();
            mSendMotorMoveDataService = null;
        }
        synchronized (rotateObject) {
            int reductionSteps = MotorStop.calculateDecelStep(lastMotorRotateSpeed);
            double reductionTime = MotorStop.calculateDecelTime(lastMotorRotateSpeed);
            MotorStop motorStop = new MotorStop(1, reductionSteps);
            MyWsManager.getInstance().sendData(motorStop);
            // Example: a deceleration time of 0.5 gives a fallback after 0.5 * 1000 + 10 = 510 ms.
            mainHandler.sendEmptyMessageDelayed(MSG_WHAT_STOP_ROTATE, (long) (reductionTime * 1000 + motorCommandWaitTime));
            lastRSpeed = 0;
        }
        mainHandler.postDelayed(() -> {
            Log.e(TAG, "onPlanetRockerStop: Stop Pitch before synchronized");
            synchronized (pitchObject) {
                Log.e(TAG, "onPlanetRockerStop: Stop Pitch");
                // A new press before this runs keeps pitch under joystick control.
                if (isScObserving) {
                    return;
                }
                //stop pitch
                int reductionSteps = MotorStop.calculateDecelStep(lastMotorPitchSpeed);
                double reductionTime = MotorStop.calculateDecelTime(lastMotorPitchSpeed);
                MotorStop motorStop = new MotorStop(2, reductionSteps);
                MyWsManager.getInstance().sendData(motorStop);
                lastPSpeed = 0;
                mainHandler.sendEmptyMessageDelayed(MSG_WHAT_STOP_PITCH, (long) (reductionTime * 1000 + motorCommandWaitTime));
            }
        }, motorCommandWaitTime);
    }

    /**
     * The centre pixel is sent before the tracking box; camera 0 for tele, 1 otherwise.
     */
    @Override
    public void onRemoteTrackerStart(int x, int y, int w, int h, int xCenter, int yCenter, boolean isTeleCamera) {
        Log.e(TAG, "onRemoteTrackerStart: ");
        MyWsManager.getInstance().sendData(new PixelCoordinates(xCenter, yCenter));
        MyWsManager.getInstance().sendData(new TrackerStart(isTeleCamera ? 0 : 1, x, y, w, h));
        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Tracker);
    }

    /**
     * Stops tracking with TrackerStop(0) and returns the indicator to normal.
     */
    @Override
    public void onRemoteTrackerStop() {
        MyWsManager.getInstance().sendData(new TrackerStop(0));
        Log.e(TAG, "onRemoteTrackerStop: ");
        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
    }


    /**
     * Local tracker events are passed to MotorController.
     */
    @Override
    public void onTrackerStart(float center_x, float center_y, int width, int height) {
        motorController.trackerStart(center_x, center_y, width, height);
    }

    @Override
    public void onTrackerCenterUpdate(float center_x, float center_y, int width, int height, long currentTimeMillis) {
        motorController.trackerCenterUpdate(center_x, center_y, width, height, currentTimeMillis);
    }

    @Override
    public void onTrackerStop() {
        motorController.trackerStop();
    }

    /**
     * Maps the saved wide-angle margin ratios to a pixel on a 1920 by 1080 frame as (ratio * 1.794
     * / 22.4 + 1) / 2 * size, so a ratio of 0 lands on the frame centre. Example: left 0.5 gives
     * (0.5 * 1.794 / 22.4 + 1) / 2 * 1920 ≈ 998. Then three ticks 250 ms apart: exposure and gain
     * mode 1, then exposure 0.04, gain 70 and sharpness 0, then NFOTrackerStart at that pixel.
     */
    @Override
    public void onNFOTrackerStart() {
        float nFOWidth = 1.794f;
        float degree = 22.4f;
        float left = editor.getWideAngleLeftMarginRatio();
        float top = editor.getWideAngleTopMarginRatio();
        int x = (int) (((left * nFOWidth / degree) + 1) / 2 * 1920);
        int y = (int) (((top * nFOWidth / degree) + 1) / 2 * 1080);
        Observable.interval(0, 250, TimeUnit.MILLISECONDS).take(3).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                Log.e(TAG, "onNext: " + aLong);

                switch (aLong.intValue()) {
                    case 0:
                        MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
                        MyWsManager.getInstance().sendData(new AutoGain(0, 1));
                        break;
                    case 1:
                        MyWsManager.getInstance().sendData(new ExposureConfig(0, 0.04));
                        MyWsManager.getInstance().sendData(new GainConfig(0, 70));

                        adjustSetting.updateTeleExpIspState(false, 0.04f, false, 70);
                        //设置锐化为0
                        MyWsManager.getInstance().sendData(new SharpnessConfig(0, 0));
                        adjustSetting.updateTeleSharpnessIspState(0);
                        exCamLayout.updateIspState();
                        break;
                    case 2:
                        MyWsManager.getInstance().sendData(new NFOTrackerStart(x, y));
                        break;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends exposure and gain mode 1 for the tele camera and exposure mode 1 for the wide-angle
     * camera before the stop request.
     */
    @Override
    public void onNFOTrackerStop() {
        MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
        MyWsManager.getInstance().sendData(new AutoGain(0, 1));
        MyWsManager.getInstance().sendData(new AutoExposure(1, 1));
        MyWsManager.getInstance().sendData(new NFOTrackerStop());
    }

    /**
     * With automatic location, asks for location permission, opens location settings if GPS is
     * off, and otherwise reads a location at once; when none is available it offers the saved
     * coordinates. With manual location it offers the saved coordinates straight away. Denying
     * permanently opens the permission settings.
     */
    @Override
    public void onCalibrationStart() {
        if (editor.isObtainLocationAuto()) {
            XXPermissions.with(activity)
                    .permission(Permission.ACCESS_FINE_LOCATION , Permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!LocationUtils.isGPSOpened(activity)) {
                                ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_turn_on_gps_try));
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            } else {
                                loadingDialog.showLoading(ResourceHelper.getString(activity, R.string.text_access_gps_location));
                                //获取地理位置管理器
                                getLocation();
                                // getLocation only fills this field at once from a last-known fix;
                                // a fix that arrives later through the listener is used on the
                                // next attempt.
                                if (location != null) {
                                    loadingDialog.completeLoading(ResourceHelper.getString(activity, R.string.text_success_access_location),true);
                                    startCalibration(location.getLongitude(), location.getLatitude());
                                } else {
                                    loadingDialog.failedLoading(ResourceHelper.getString(activity, R.string.text_fail_location_information),true);
                                    float longitude = editor.getLocationLongitude();
                                    float latitude = editor.getLocationLatitude();
                                    String content = String.format(ResourceHelper.getString(activity, R.string.text_use_location_try_again), longitude, latitude);
                                    dialogManager.showTipCloseDialog(
                                            content,
                                            new TipCloseDialog.OnClickListener() {
                                                @Override
                                                public void onMainBtnClick() {
                                                    startCalibration(longitude, latitude);
                                                }

                                                @Override
                                                public void onSecondaryBtnClick() {

                                                }
                                            });
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                XXPermissions.startPermissionActivity(activity, permissions);
                                ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_allow_location_permission));
                            }
                        }
                    });
        } else {
            float longitude = editor.getLocationLongitude();
            float latitude = editor.getLocationLatitude();
            String content = String.format(ResourceHelper.getString(activity, R.string.text_use_location_try_again), longitude, latitude);
            dialogManager.showTipCloseDialog(
                    content,
                    new TipCloseDialog.OnClickListener() {
                        @Override
                        public void onMainBtnClick() {
                            startCalibration(longitude, latitude);
                        }

                        @Override
                        public void onSecondaryBtnClick() {

                        }
                    });
        }
    }

    /**
     * Same 250 ms preparation as astro focus, but with exposure 1 and gain 80; at tick 5 the
     * Calibration request goes out with the longitude negated and the latitude unchanged.
     */
    public void startCalibration(double lon, double lat) {
        Observable.interval(0, 250, TimeUnit.MILLISECONDS).take(6).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                Log.e(TAG, "onNext: " + aLong);

                switch (aLong.intValue()) {
                    case 0:
                        MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
                        MyWsManager.getInstance().sendData(new AutoGain(0, 1));
                        break;
                    case 1:
                        MyWsManager.getInstance().sendData(new IRCutConfig(3));
                        MyWsManager.getInstance().sendData(new ExposureConfig(0, 1));
                        MyWsManager.getInstance().sendData(new GainConfig(0, 80));
                        adjustSetting.updateIspState(false, 1, false, 80, false);
                        exCamLayout.updateIspState();
                        break;
                    case 5:
                        Calibration calibration = new Calibration(OutputUtil.getGoToImageName(), -lon, lat);
                        MyWsManager.getInstance().sendData(calibration);
                        break;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Prefers GPS over network; with neither it shows a toast and leaves location unchanged.
     * Without a last-known fix it registers the listener for updates every 3 s or 1 m, then tries
     * the last-known fix once more.
     */
    private void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.v("TAG", "定位方式GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Log.v("TAG", "定位方式Network");
        } else {
            Toast.makeText(activity, "No location provider available", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            this.location = location;
        } else {
            //添加地理位置监听器
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                this.location = location;
            }
        }

    }

    /**
     * Same location flow as onCalibrationStart, ending in startGoTo; with manual location the
     * dialog shows a fixed message instead of the coordinates.
     */
    @Override
    public void onGoToStart(Star star) {
        Log.d(TAG, "onGoToStart: ");

        if (editor.isObtainLocationAuto()) {
            XXPermissions.with(activity)
                    .permission(Permission.ACCESS_FINE_LOCATION , Permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!LocationUtils.isGPSOpened(activity)) {
                                ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_turn_on_gps_try));
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            } else {
                                loadingDialog.showLoading(ResourceHelper.getString(activity, R.string.text_access_gps_location));
                                //获取地理位置管理器
                                getLocation();
                                if (location != null) {
                                    loadingDialog.completeLoading(ResourceHelper.getString(activity, R.string.text_success_access_location),true);
                                    startGoTo(star,location.getLongitude(), location.getLatitude());
                                } else {
                                    loadingDialog.failedLoading(ResourceHelper.getString(activity, R.string.text_fail_location_information),true);
                                    float longitude = editor.getLocationLongitude();
                                    float latitude = editor.getLocationLatitude();
                                    String content = String.format(ResourceHelper.getString(activity, R.string.text_use_location_try_again), longitude, latitude);
                                    dialogManager.showTipCloseDialog(
                                            content,
                                            new TipCloseDialog.OnClickListener() {
                                                @Override
                                                public void onMainBtnClick() {
                                                    startGoTo(star,longitude, latitude);
                                                }

                                                @Override
                                                public void onSecondaryBtnClick() {

                                                }
                                            });
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                XXPermissions.startPermissionActivity(activity, permissions);
                                ToastUtils.longShow(activity, ResourceHelper.getString(activity, R.string.text_allow_location_permission));
                            }
                        }
                    });
        } else {
            float longitude = editor.getLocationLongitude();
            float latitude = editor.getLocationLatitude();
            String content = ResourceHelper.getString(activity, R.string.text_use_location_go_to_setting);
            dialogManager.showTipCloseDialog(
                    content,
                    new TipCloseDialog.OnClickListener() {
                        @Override
                        public void onMainBtnClick() {
                            startGoTo(star,longitude, latitude);
                        }

                        @Override
                        public void onSecondaryBtnClick() {

                        }
                    });
        }
    }

    /**
     * A star whose planet value is 8 asks for confirmation, then sends GoToStart without the
     * exposure preparation. Other targets run the 250 ms preparation, save the star for later
     * RawStart metadata, and send GoToStart by planet id or by RA and declination. The longitude
     * is negated, as in calibration.
     */
    public void startGoTo(Star star, double longitude, double latitude) {
        if ((star.getPlanet() != null && star.getPlanet() == 8)) {
            dialogManager.showTipCloseDialog(
                    ResourceHelper.getString(activity, R.string.text_sun_track_alert_message),
                    new TipCloseDialog.OnClickListener() {
                        @Override
                        public void onMainBtnClick() {
                            editor.setGOTOStar(star);
                            MyWsManager.getInstance().sendData(new GoToStart(star.getPlanet(), -longitude, latitude));
                        }

                        @Override
                        public void onSecondaryBtnClick() {

                        }
                    });
        } else {
            Observable.interval(0, 250, TimeUnit.MILLISECONDS).take(6).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    Log.e(TAG, "onNext: " + aLong);

                    switch (aLong.intValue()) {
                        case 0:
                            MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
                            MyWsManager.getInstance().sendData(new AutoGain(0, 1));
                            break;
                        case 1:
                            MyWsManager.getInstance().sendData(new IRCutConfig(3));
                            MyWsManager.getInstance().sendData(new ExposureConfig(0, 1));
                            MyWsManager.getInstance().sendData(new GainConfig(0, 80));
                            adjustSetting.updateIspState(false, 1, false, 80, false);
                            exCamLayout.updateIspState();
                            break;
                        case 5:
                            editor.setGOTOStar(star);
                            if(star.getPlanet()!=null) {
                                MyWsManager.getInstance().sendData(new GoToStart(star.getPlanet(), -longitude, latitude));
                            }else{
                                MyWsManager.getInstance().sendData(new GoToStart(star.getRa(), star.getRes(), -longitude, latitude));
                            }
                            break;
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onGoToStop() {
        MyWsManager.getInstance().sendData(new GoToStop());
    }

    /**
     * Joint movement is passed to JointActionOperator.
     */
    @Override
    public void onJointAction(float a, float e) {
        jointActionOperator.move(a, e);
    }

    /**
     * Runs on mainHandler's looper. Returning false lets the Handler's own handleMessage run
     * afterwards, which does nothing for a Handler built from a Callback.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_WHAT_RUN_TIME:
                exCamLayout.setRecordTime(runTime);
                break;
            case MSG_WHAT_OPEN_WIDE_ANGLE:
                CameraEnable cameraEnable = new CameraEnable(1);
                Log.e(TAG, "open wide angle camera: " + GsonHolder.toJson(cameraEnable));

                MyWsManager.getInstance().sendData(cameraEnable);
                break;
            case MSG_WHAT_OPEN_TELE_CAMERA:
                // The binning preference picks the second CameraEnable argument when opening the
                // tele camera.
                if (editor.isBinning()) {
                    CameraEnable cameraEnable2 = new CameraEnable(0, 1);
                    MyWsManager.getInstance().sendData(cameraEnable2, false);
                } else {
                    CameraEnable cameraEnable2 = new CameraEnable(0, 0);
                    MyWsManager.getInstance().sendData(cameraEnable2, false);
                }
                break;
            // Reached 500 ms after the tele open reply. In Astro mode the tele is first set to
            // mode 1, IR cut 3, exposure 1 and gain 80. In every mode the tracker is initialised
            // and the tele stream started.
            case MSG_WHAT_MAIN_CAMERA_OPENED:
            {
                Log.d(TAG, "handleMessage: MSG_WHAT_MAIN_CAMERA_OPENED" + mode);
                if (mode == ExCamControlLayout.Mode.Astro) {
                    Observable.interval(0, 250, TimeUnit.MILLISECONDS).take(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            Log.e(TAG, "onNext: " + aLong);

                            switch (aLong.intValue()) {
                                case 0:
                                    MyWsManager.getInstance().sendData(new AutoExposure(0, 1));
                                    MyWsManager.getInstance().sendData(new AutoGain(0, 1));

                                    break;
                                case 1:
                                    MyWsManager.getInstance().sendData(new IRCutConfig(3));
                                    MyWsManager.getInstance().sendData(new ExposureConfig(0, 1));
                                    MyWsManager.getInstance().sendData(new GainConfig(0, 80));
                                    adjustSetting.updateIspState(false, 1, false, 80, false);
                                    exCamLayout.updateIspState();
                                    break;
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                MyWsManager.getInstance().sendData(new TrackerInit());
                controller.startAction();
            }
                break;
            case MSG_WHAT_WIDE_ANGLE_CAMERA_OPENED:
                startPlayWideAngle();
                break;
            // Starts the raw stream; its Prepared event then sets isRawPreviewingStart.
            case MSG_WHAT_GRAB_RAW_PHOTO:
                ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_start_preview));
                rawController.startAction();
                break;
            case MSG_WHAT_START_DARK_FIELD:
                DarkFrameStart darkFrameStart = (DarkFrameStart) msg.obj;
                MyWsManager.getInstance().sendData(darkFrameStart);
                break;
            // Capture requests built in the tele close reply go out here after their 3 s delay.
            case MSG_WHAT_START_GRAB_RAW_PHOTO:
                RawStart rawStart = (RawStart) msg.obj;
                MyWsManager.getInstance().sendData(rawStart);
                break;
            // Fallback stop when no stop reply arrived within the deceleration time: a zero-step
            // stop through MotorController and the last speed set to 0.
            case MSG_WHAT_STOP_ROTATE:
                Log.e(TAG, "handleMessage: MSG_WHAT_STOP_ROTATE");
                int stepCount = MotorStop.calculateDecelStep(lastMotorRotateSpeed);
                MotorStop rotateStop = new MotorStop(1, 0);
                motorController.stop(rotateStop);
                lastRSpeed = 0;
                break;
            case MSG_WHAT_STOP_PITCH:
                Log.e(TAG, "handleMessage: MSG_WHAT_STOP_PITCH");
                stepCount = MotorStop.calculateDecelStep(lastMotorPitchSpeed);
                MotorStop pitchStop = new MotorStop(2, 0);
                motorController.stop(pitchStop);
                lastPSpeed = 0;
                break;
            // Event 134 with the message shown, posted to EventBus one second after a capture
            // ends.
            case MSG_WHAT_UPDATE_ALBUM:
                EventBus.getDefault().post(new ComEvent(134, "update album"));
                break;
            case MSG_WHAT_CLOSE_WIDE_ANGLE:
                MyWsManager.getInstance().sendData(new CameraDisable(1));
                break;
            // Posted by SpeedUpdateTask after three idle runs.
            case MSG_WHAT_STOP_ROCKER_MOVE_CONTROL:
                motorStop();
                break;
        }
        return false;
    }

    @Override
    public void onAFStart(boolean isLongAF) {
    }

    /**
     * Posted to the UI thread because the layout may only be touched there.
     */
    @Override
    public void onAFStop() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exCamLayout.updateTeleAFState(false);
            }
        });
    }

    @Override
    public void onAFError(String msg) {
    }

    /**
     * Failures of PanoController's mode select or unselect are shown as short toasts.
     */
    @Override
    public void onPanoModeSelectFail() {
        ToastUtils.shortShow(activity,"无法进行超广角取景");
    }

    @Override
    public void onPanoModeUnSelectFail() {
        ToastUtils.shortShow(activity,"退出超广角取景失败");
    }
}
