/*
 * Landscape camera screen that hands its inflated child views to the superclass hooks and turns
 * touches, taps, joystick moves and picker choices into calls on listener and planetListener. A
 * drag on the main preview draws a rectangle. Its corners go through the inverse of the preview's
 * user matrix and are scaled into the 1920 by 1080 image space before tracking starts, and
 * updateTracker maps reported boxes back the other way. The point arrays, mDrawing, mTargetLocked
 * and isTouchDown are shared by onPreviewTouch, updateTracker, trackModeUpdate, setTrackStopped
 * and updateTrackerRect. The mode list positions follow the order in initCamModes, and onInit
 * needs initRecyclerView to have created that list first.
 */
package com.belrorel.dwarflab.camera.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.CamModeRvAdapter;
import unnamed.Spline;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.camera.utils.RockerTimer;
import com.belrorel.dwarflab.camera.view.action.ExCamActionLandscapeLayout;
import com.belrorel.dwarflab.camera.view.action.ExCamProSettingLayout;
import com.belrorel.dwarflab.camera.view.action.ParamSettingLayout;
import com.belrorel.dwarflab.camera.view.action.ResolutionSettingLayout;
import com.belrorel.dwarflab.camera.view.action.WhiteBalanceSettingLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamActionLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamControlLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamLandscapeLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamLayout;
import com.belrorel.dwarflab.camera.view.control.AstroDarkFeatureLayout;
import com.belrorel.dwarflab.camera.view.control.AstroSettingLayout;
import com.belrorel.dwarflab.camera.view.control.BurstSettingLayout;
import com.belrorel.dwarflab.camera.view.control.ExCamControlLandscapeLayout;
import com.belrorel.dwarflab.camera.view.control.ExCamLandscapeTeleFocusControlLayout;
import com.belrorel.dwarflab.camera.view.control.PanoramicSettingLayout;
import com.belrorel.dwarflab.camera.view.control.TimeLapseSettingLayout;
import com.belrorel.dwarflab.camera.view.module.BatteryPowerLayout;
import com.belrorel.dwarflab.camera.view.module.BoxVertical;
import com.belrorel.dwarflab.camera.view.module.ExCamRecordTimeLayout;
import com.belrorel.dwarflab.camera.view.module.LongPressHandler;
import com.belrorel.dwarflab.camera.view.module.MicroSDCardLayout;
import com.belrorel.dwarflab.camera.view.module.TrackTargeRectLayout;
import com.belrorel.dwarflab.camera.view.planet.RockerView;
import com.belrorel.dwarflab.models.CamModeModel;
import com.belrorel.dwarflab.models.astro.Star;
import com.belrorel.dwarflab.models.camera.AdjustParam;
import com.belrorel.dwarflab.models.camera.AdjustSetting;
import com.belrorel.dwarflab.models.camera.PanoParam;
import com.belrorel.dwarflab.ui.view.camMode.CamModeItemDecoration;
import com.belrorel.dwarflab.ui.view.camMode.CenterLayoutManager;
import com.belrorel.dwarflab.utils.ConstraintUtil;
import com.belrorel.dwarflab.utils.picture.DisplayUtils;
import com.belrorel.dwarflab.websocket.models.request.TimeLapseStart;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.ResourceHelper;

public class LandscapeDwarfLayout extends ExCamLandscapeLayout<WifiCameraView> implements ExCamControlLayout.OnControlLayoutListener, ExCamActionLayout.OnActionLayoutListener, RockerView.OnAngleChangeListener, BoxVertical.OnValuesChangeListener, AstroSettingLayout.OnAstroSettingListener,
        ParamSettingLayout.OnParamSettingLayoutListener, WhiteBalanceSettingLayout.OnWhiteBalanceSettingListener, ResolutionSettingLayout.OnResolutionSettingListener, OnItemClickListener {

    private static final String TAG = "LandscapeDwarfLabLayout";

    /**
     * Shared AdjustSetting from getInstance. The ISP handlers below write picker indices, auto
     * flags and values into it, and updateGrabRawState reads the current exposure text and gain
     * from it.
     */
    AdjustSetting adjustSetting = AdjustSetting.getInstance();
    /**
     * Smallest width and height, in 1920 by 1080 image pixels rather than screen pixels, that a
     * dragged rectangle needs on both axes to start or retarget tracking. A drag that is 9 image
     * pixels wide is discarded even when it is tall.
     */
    private int minTrackWidth = 10;

    @BindView(R.id.iv_area_focus_point)
    ImageView ivAreaFocusPoint;
    @BindView(R.id.tv_grab_raw_layout_ex_cam)
    TextView tvGrabRawLayoutExCam;
    @BindView(R.id.tv_fps_lapse_layout_ex_cam)
    TextView tvFpsLapseLayoutExCam;
    @BindView(R.id.iv_track_layout_ex_cam)
    ImageView ivTrackLayoutExCam;
    @BindView(R.id.iv_nfo_track_layout_ex_cam)
    ImageView ivNFOTrackLayoutExCam;
    @BindView(R.id.iv_sun_track_layout_ex_cam)
    ImageView ivSunTrackLayoutExCam;
    @BindView(R.id.rv_cam_mode_layout_ex_cam)
    RecyclerView rvCamModeLayoutExCam;
    @BindView(R.id.item_center_layout_ex_cam)
    ConstraintLayout itemCenterLayoutExCam;
    @BindView(R.id.item_info_layout_ex_cam)
    ConstraintLayout itemInfoLayoutExCam;
    @BindView(R.id.item_action_layout_ex_cam)
    ExCamActionLandscapeLayout itemActionLayoutExCam;
    @BindView(R.id.rv_planet_layout_ex_cam)
    RockerView rvPlanetLayoutExCam;
    @BindView(R.id.item_battery_power_layout_ex_cam)
    BatteryPowerLayout itemBatteryPowerLayoutExCam;
    @BindView(R.id.item_micro_sd_card_layout_ex_cam)
    MicroSDCardLayout itemMicroSdCardLayoutExCam;
    @BindView(R.id.item_track_layout_ex_cam)
    LinearLayout itemTrackLayoutExCam;
    @BindView(R.id.item_pro_setting_layout_ex_cam)
    ExCamProSettingLayout itemProSettingLayoutExCam;
    @BindView(R.id.item_control_layout_ex_cam)
    ExCamControlLandscapeLayout itemControlLayoutExCam;
    @BindView(R.id.item_record_time_layout_ex_cam)
    ExCamRecordTimeLayout itemRecordTimeLayoutExCam;
    @BindView(R.id.item_tele_focus_layout_ex_cam)
    ExCamLandscapeTeleFocusControlLayout itemTeleFocusLayoutExCam;
    @BindView(R.id.item_astro_dark_feature_layout_ex_cam)
    AstroDarkFeatureLayout itemAstroDarkFeatureLayoutExCam;
    @BindView(R.id.item_astro_setting_layout_ex_cam)
    AstroSettingLayout itemAstroSettingLayoutExCam;
    @BindView(R.id.item_panoramic_setting_layout_ex_cam)
    PanoramicSettingLayout itemPanoramicSettingLayoutExCam;
    @BindView(R.id.item_burst_setting_layout_ex_cam)
    BurstSettingLayout itemBurstSettingLayoutExCam;
    @BindView(R.id.bv_speed)
    BoxVertical bvSpeed;
    @BindView(R.id.item_wide_angle_preview_layout_ex_cam)
    ConstraintLayout itemWideAnglePreviewLayoutExCam;
    @BindView(R.id.item_param_setting)
    ParamSettingLayout itemParamSetting;
    @BindView(R.id.item_resolution_setting)
    ResolutionSettingLayout itemResolutionSetting;
    @BindView(R.id.item_white_balance_setting)
    WhiteBalanceSettingLayout itemWhiteBalanceSetting;
    @BindView(R.id.item_time_lapse_setting_layout_ex_cam)
    TimeLapseSettingLayout itemTimeLapseSettingLayoutExCam;
    /**
     * Main preview. onPreviewTouch, onPreviewDoubleTap and updateTracker with camId 0 convert
     * between its view pixels and image pixels through its user matrix.
     */
    @BindView(R.id.preview_layout_ex_cam)
    WifiCameraView previewLayoutExCam;
    /**
     * Wide-angle preview. Its user matrix drives the scale and translation of viewRectangle in
     * onPreviewSizeChanged and onPreviewMatrixChange.
     */
    @BindView(R.id.wide_angle_preview_layout_ex_cam)
    WifiCameraView wideAnglePreviewLayoutExCam;
    @BindView(R.id.item_root_layout)
    ConstraintLayout rootConstraintLayout;
    /**
     * Draggable overlay placed on the wide-angle preview by margins built from the two ratios in
     * wifiSPEditor. A long-press drag in setDragEnable writes new ratios back.
     */
    @BindView(R.id.view_rectangle)
    TrackTargeRectLayout viewRectangle;
    @BindView(R.id.item_preview_layout_ex_cam)
    ConstraintLayout itemPreviewLayoutExCam;
    @BindView(R.id.iv_speed_layout_ex_cam)
    ImageView ivSpeedLayoutExCam;
    protected Vibrator vibrator;
    /**
     * Speed read from bvSpeed in onInit and updated by onPointsChanged. angle multiplies both
     * joystick components by it before they are sent.
     */
    private int bvValue;

    /**
     * Created on the first setDragEnable(true) and dropped by setDragEnable(false). Holds the
     * long-press drag listener for viewRectangle.
     */
    private LongPressHandler longPressHandler;

    /**
     * Shown only in the TRACKING state, as the box reported through updateTracker.
     */
    @BindView(R.id.track_target_rect)
    ImageView trackTargetRect;
    /**
     * Shown while the user draws a rectangle, or while drawing a new one over a box that is
     * already tracked.
     */
    @BindView(R.id.track_target_draw_rect)
    ImageView trackTargetDrawRect;
    /**
     * Copies made in onInit from the two rectangles' original params. updateTrackerRect changes
     * and reapplies them, so they must exist before any touch or tracker update reaches it.
     */
    ConstraintLayout.LayoutParams trackTargetRectParams, trackTargetDrawRectParams;

    @BindView(R.id.view_wide_angle_preview_layout_ex_cam)
    View viewWideAnglePreviewLayoutExCam;
    @BindView(R.id.view_preview_layout_ex_cam)
    View viewPreviewLayoutExCam;

    /**
     * Assigned in onInitView. Its wide-angle margin ratios feed the overlay alignment, the centre
     * point sent with onRemoteTrackerStart, the joint-action offset and viewSwitch.
     */
    ExCamSP.Editor wifiSPEditor;
    /**
     * Tele tracking toggle. onClick and onControlModeUpdate flip it and trackModeUpdate applies
     * it. setTrackStopped forces it back to Normal when the tracker reports it has stopped.
     */
    protected ExCamLayout.TrackMode trackMode = ExCamLayout.TrackMode.Normal;
    /**
     * Mirrors the last state given to setNFOTrackState. onClick reads it to decide between start
     * and stop but never changes it.
     */
    protected ExCamLayout.TrackMode nfoTrackMode = ExCamLayout.TrackMode.Normal;


    /**
     * Raw screen point where the long-press drag began. Each MOVE measures the finger offset from
     * it.
     */
    Point vrTouchPoint = new Point();


    List<CamModeModel> camModeModels;
    CamModeRvAdapter camModeRvAdapter;

    /**
     * Params of the main preview container and the mode list. onInitView resizes them after the
     * root has been measured.
     */
    ConstraintLayout.LayoutParams itemPreviewLayoutParams;
    ConstraintLayout.LayoutParams rvCamModeLayoutParams;
    ConstraintLayout.LayoutParams rvPlanetLayoutParams;
    /**
     * Built in onInit. onStart and onFinish turn its long-showing flag on and off while the
     * joystick is in use.
     */
    protected RockerTimer rockerTimer;
    /**
     * Left margin of the full-size preview, in dp. onInitView picks 0 or 68, and viewSwitch
     * applies the same value to whichever container is moved behind.
     */
    private int previewLayoutLeftMargin = 0;
    /**
     * Image space that screen points are scaled into. For example, with an identity matrix and a
     * 1600 pixel wide view, a touch at x 800 becomes 800 * 1920 / 1600 = 960.
     */
    private float previewImageWidth = 1920.0F;
    private float previewImageHeight = 1080.0F;

    public LandscapeDwarfLayout(Context context) {
        super(context);
    }

    public LandscapeDwarfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeDwarfLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.layout_dwarflab_cam_landscape;
    }


    /****************************************绑定布局*****************************************/
    @Override
    protected WifiCameraView onBindCameraPreview() {
        // Like the other onBind methods, this returns the BindView field with the matching layout
        // id, so the superclass works on the views inflated from onBindLayoutId.
        return previewLayoutExCam;
    }

    @Override
    protected WifiCameraView onBindWideAngleCameraPreview() {
        return wideAnglePreviewLayoutExCam;
    }

    @Override
    protected ExCamActionLandscapeLayout onBindActionLayout() {
        return itemActionLayoutExCam;
    }

    @Override
    protected ExCamControlLandscapeLayout onBindControlLayout() {
        return itemControlLayoutExCam;
    }

    @Override
    protected ExCamProSettingLayout onBindExCamProSettingLayout() {
        return itemProSettingLayoutExCam;
    }

    @Override
    protected TextView onBindFpsTextView() {
        return tvFpsLapseLayoutExCam;
    }


    @Override
    protected ExCamRecordTimeLayout onBindRecordTimeLayout() {
        return itemRecordTimeLayoutExCam;
    }

    @Override
    protected BatteryPowerLayout onBindBatteryPowerLayout() {
        return itemBatteryPowerLayoutExCam;
    }

    @Override
    protected MicroSDCardLayout onBindMicroSDCardLayout() {
        return itemMicroSdCardLayoutExCam;
    }

    @Override
    protected PanoramicSettingLayout onBindPanoramicSettingLayout() {
        return itemPanoramicSettingLayoutExCam;
    }

    @Override
    protected BurstSettingLayout onBindBurstSettingLayout() {
        return itemBurstSettingLayoutExCam;
    }

    @Override
    protected AstroSettingLayout onBindAstroSettingLayout() {
        return itemAstroSettingLayoutExCam;
    }

    @Override
    protected AstroDarkFeatureLayout onBindAstroDarkFeatureLayout() {
        return itemAstroDarkFeatureLayoutExCam;
    }

    @Override
    protected TimeLapseSettingLayout onBindTimeLapseSettingLayout() {
        return itemTimeLapseSettingLayoutExCam;
    }

    @Override
    protected ExCamLandscapeTeleFocusControlLayout onBindTeleFocusControlLayout() {
        return itemTeleFocusLayoutExCam;
    }

    /**
     * 更新RAW采集状态
     *
     * @param totalCount   总RAW数量
     * @param currentCount 已生成RAW数量
     * @param stackedCount 已叠加数量
     */
    @Override
    public void updateGrabRawState(int totalCount, int currentCount, int stackedCount) {
        // Shown by default and hidden once currentCount reaches totalCount. A totalCount of 0
        // keeps it visible. For example, 20 of 20 hides it, while 19 of 20 or 0 of 0 leaves it
        // shown. The text is updated either way.
        tvGrabRawLayoutExCam.setVisibility(View.VISIBLE);
        if (currentCount >= totalCount && totalCount != 0)
            tvGrabRawLayoutExCam.setVisibility(View.GONE);
        String content = String.format("Exp: %s, Gain: %d, Total：%d, Current: %d, Stacked: %d", adjustSetting.getTeleExpStr(), adjustSetting.getTeleGain(), totalCount, currentCount, stackedCount);
        tvGrabRawLayoutExCam.setText(content);
    }

    /**
     * Speed box toggle chosen by the user. updateJoyStickVisibility reuses it, so the box comes
     * back in its chosen state after the joystick has been hidden.
     */
    boolean isSpeedBVShow = false;

    /**
     * Debounce flag for the NFO button. A tap within 1000 ms of the last accepted one is dropped.
     */
    boolean isNFOClickable = true;

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_track_layout_ex_cam, R.id.iv_nfo_track_layout_ex_cam, R.id.iv_sun_track_layout_ex_cam, 2131428730, R.id.iv_speed_layout_ex_cam})
    public void onClick(View view) {
        // The NFO case sends a request and waits for setNFOTrackState to change its icon. The
        // other three cases change local state at once.
        switch (view.getId()) {
            case R.id.iv_track_layout_ex_cam://Track
                // While the astro function runs, the track button does nothing at all.
                if (isAstroFuncRunning) return;
                // From Normal, isTrackStopped is cleared even when isAvailable is false and the
                // mode stays Normal. trackModeUpdate still runs afterwards, and in the Normal
                // branch it sends onRemoteTrackerStop.
                if (trackMode == ExCamLayout.TrackMode.Normal) {
                    isTrackStopped = false;
                    if (isAvailable) {
                        trackMode = ExCamLayout.TrackMode.Track;
                        ivTrackLayoutExCam.setImageDrawable(context.getDrawable(R.drawable.ic_track_green_ex_cam));
                    }
                } else {
                    trackMode = ExCamLayout.TrackMode.Normal;
                    ivTrackLayoutExCam.setImageDrawable(context.getDrawable(R.drawable.ic_track_white_ex_cam));
                }
                trackModeUpdate();
                break;
            case R.id.iv_nfo_track_layout_ex_cam:
                if (!isNFOClickable)
                    return;
                isNFOClickable = false;
                postDelayed(() -> {
                    isNFOClickable = true;
                }, 1000);
                // The choice between start and stop depends on nfoTrackMode. Start also needs
                // isAvailable, while stop is sent whenever planetListener exists.
                if (nfoTrackMode == ExCamLayout.TrackMode.Normal) {
                    if (isAvailable && planetListener != null)
                        planetListener.onNFOTrackerStart();
                } else {
                    if (planetListener != null)
                        planetListener.onNFOTrackerStop();
                }
                break;
            case R.id.iv_sun_track_layout_ex_cam:
                // The sun button acts only while isTrackStopped is true. During an astro function
                // it stops goto. Otherwise it starts goto with a Star named "Sun" and the planet
                // value set below.
                if (!isTrackStopped)
                    return;
                if (planetListener != null) {
                    if (isAstroFuncRunning) {
                        planetListener.onGoToStop();
                    } else {
                        Star star = new Star();
                        star.setName("Sun");
                        star.setPlanet(8);
                        planetListener.onGoToStart(star);
                    }
                }
                break;
            case R.id.iv_speed_layout_ex_cam:
                // Shows or hides the speed box without removing it from the layout, since
                // INVISIBLE keeps its space.
                isSpeedBVShow = !isSpeedBVShow;
                ivSpeedLayoutExCam.setImageDrawable(IApp.getResDrawable(isSpeedBVShow ? R.drawable.icon_resultant_velocity_green : R.drawable.icon_resultant_velocity_white));
                bvSpeed.setVisibility(isSpeedBVShow ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    /**
     * @param mode
     */
    @Override
    public void updateModeActionRunning(ExCamControlLayout.Mode mode) {
        super.updateModeActionRunning(mode);
        int curCamMode = 0;
        switch (mode) {
            case Astro:
                curCamMode = 1;
                break;
            case Panoramic:
                curCamMode = 2;
                break;
            case Video:
                curCamMode = 3;
                break;
            case Photo:
                curCamMode = 4;
                break;
            case TimeLapse:
                curCamMode = 5;
                break;
            case Burst:
                curCamMode = 6;
                break;
        }
        for (int i = 0; i < camModeModels.size(); i++) {
            if (i != curCamMode)
                camModeModels.get(i).setSelected(false);
            else
                camModeModels.get(i).setSelected(true);
        }

        camModeRvAdapter.notifyDataSetChanged();
        centerLayoutManager.smoothScrollToPosition(rvCamModeLayoutExCam, new RecyclerView.State(), curCamMode);
    }


    /**
     * 更新窗口状态
     *
     * @param windowState
     */
    @Override
    public void onWindowStateUpdate(ExCamActionLayout.WindowState windowState) {
        // The pro setting panel is always hidden and cleared first, so it reappears only for
        // Adjust. Joystick visibility is recomputed last because it depends on the new window
        // state.
        super.onWindowStateUpdate(windowState);
        itemProSettingLayoutExCam.setVisibility(View.GONE);
        itemProSettingLayoutExCam.unselectAll();
        switch (windowState) {
            case Adjust:
                itemProSettingLayoutExCam.setVisibility(View.VISIBLE);
                itemControlLayoutExCam.setModeFeatureVisible(false, true);
                break;
        }
        updateJoyStickVisibility();
    }

    /**
     * 太阳跟踪功能可用
     *
     * @param isAvailable
     */
    @Override
    public void setSunTrackAvailable(boolean isAvailable) {
        super.setSunTrackAvailable(isAvailable);
        ivSunTrackLayoutExCam.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * 黑夜暗光,赤道仪Goto
     *
     * @param isAstroFuncRunning
     */
    @Override
    public void setAstroFuncRunning(boolean isAstroFuncRunning) {
        super.setAstroFuncRunning(isAstroFuncRunning);
        // Green sun icon while the astro function runs, white otherwise. The same button stops
        // goto in that state.
        ivSunTrackLayoutExCam.setImageDrawable(IApp.getResDrawable(isAstroFuncRunning ? R.drawable.icon_sun_green : R.drawable.icon_sun_white));
    }

    @Override
    public void updateJoyStickVisibility() {
        // The joystick and speed icon appear only when four things hold: the window state is None,
        // no astro function runs, the astro feature panel is hidden, and no time-lapse is running.
        // Otherwise all three controls are removed from the layout.
        super.updateJoyStickVisibility();
        boolean isTimeLapse = curMode == ExCamControlLayout.Mode.TimeLapse && itemControlLayoutExCam.isActionRunning();
        if (itemActionLayoutExCam.getCurWindowState() == ExCamActionLayout.WindowState.None && !isAstroFuncRunning && curAstroFeatureState == ExCamLayout.ViewState.Hide && !isTimeLapse) {
            rvPlanetLayoutExCam.setVisibility(View.VISIBLE);
            ivSpeedLayoutExCam.setVisibility(View.VISIBLE);
            bvSpeed.setVisibility(isSpeedBVShow ? View.VISIBLE : View.INVISIBLE);
        } else {
            rvPlanetLayoutExCam.setVisibility(View.GONE);
            bvSpeed.setVisibility(View.GONE);
            ivSpeedLayoutExCam.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigStateUpdate(ExCamActionLayout.Config config, boolean isChecked) {
        // Only FrontView is handled. The full-size container for the current previewState is
        // always made visible first. Then the inset one is shown or hidden by isChecked. Camera 1
        // is opened or closed through listener only in the Normal state.
        Log.e(TAG, "onConfigStateUpdate config: " + config + ", previewState: " + previewState);
        switch (config) {
            case FrontView:
                if (previewState == ExCamLayout.PreviewState.Normal) {
                    itemPreviewLayoutExCam.setVisibility(View.VISIBLE);
                } else {
                    itemWideAnglePreviewLayoutExCam.setVisibility(View.VISIBLE);
                }

                if (isChecked) {
                    if (previewState == ExCamLayout.PreviewState.Normal) {
                        itemWideAnglePreviewLayoutExCam.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onProcessCameraAction(ExCamLayout.CameraAction.OpenCamera, 1);
                        }
                    } else {
                        itemPreviewLayoutExCam.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (previewState == ExCamLayout.PreviewState.Normal) {
                        itemWideAnglePreviewLayoutExCam.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onProcessCameraAction(ExCamLayout.CameraAction.CloseCamera, 1);
                        }
                    } else {
                        itemPreviewLayoutExCam.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onPreviewSizeChanged(View view, int surfaceWidth, int surfaceHeight) {
        // Keeps viewRectangle over the same image point while the wide-angle preview zooms. An
        // anchor at the view centre plus the margin offset is pushed through the user matrix, and
        // the overlay takes the matrix scale and the anchor's displacement.
        if (view.getId() == wideAnglePreviewLayoutExCam.getId()) {
            Matrix matrix = wideAnglePreviewLayoutExCam.getTransformInfo().userMatrix;
            // The offset terms use the same constant factors as onPreviewMatrixChange,
            // onPreviewDoubleTap, viewSwitch and the remote tracker start; keep them in step.
            // Example: with height 1080 and both ratios 0.1, the x term is 0.1 * 1080 * 1.794 * 16
            // / 22.4 / 9 / 2, about 7.7 px, and the y term is 0.1 * 1080 * 1.794 / 22.4 / 2, about
            // 4.3 px.
            float[] points = new float[]{wideAnglePreviewLayoutExCam.getWidth() / 2f + wifiSPEditor.getWideAngleLeftMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f * 16 / 22.4f / 9 / 2, wideAnglePreviewLayoutExCam.getHeight() / 2f + wifiSPEditor.getWideAngleTopMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f / 22.4f / 2, 1};
            float[] srcPoints = new float[]{wideAnglePreviewLayoutExCam.getWidth() / 2f + wifiSPEditor.getWideAngleLeftMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f * 16 / 22.4f / 9 / 2, wideAnglePreviewLayoutExCam.getHeight() / 2f + wifiSPEditor.getWideAngleTopMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f / 22.4f / 2, 1};
            // Only srcPoints is mapped, so the difference taken below is how far the matrix moved
            // the anchor. With an identity matrix the translation is 0. A 2x scale about the
            // origin moves an anchor at (500, 300) to (1000, 600), a translation of (500, 300).
            matrix.mapPoints(srcPoints);
            float[] values1 = new float[9];
            // In Android's row-major 3x3 matrix array, index 0 is the x scale and index 4 the y
            // scale. Skew and rotation terms are not read.
            matrix.getValues(values1);
            viewRectangle.setScaleX(values1[0]);
            viewRectangle.setScaleY(values1[4]);

            viewRectangle.setTranslationX(srcPoints[0] - points[0]);
            viewRectangle.setTranslationY(srcPoints[1] - points[1]);
            viewRectangle.postInvalidate();
        }
    }

    @Override
    public void onPreviewMatrixChange(View view) {
        // Same alignment as onPreviewSizeChanged, run after a pan of the wide-angle preview; the
        // two bodies must stay identical.
        if (view.getId() == wideAnglePreviewLayoutExCam.getId()) {

            Matrix matrix = wideAnglePreviewLayoutExCam.getTransformInfo().userMatrix;
            float[] points = new float[]{wideAnglePreviewLayoutExCam.getWidth() / 2f + wifiSPEditor.getWideAngleLeftMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f * 16 / 22.4f / 9 / 2, wideAnglePreviewLayoutExCam.getHeight() / 2f + wifiSPEditor.getWideAngleTopMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f / 22.4f / 2, 1};

            float[] srcPoints = new float[]{wideAnglePreviewLayoutExCam.getWidth() / 2f + wifiSPEditor.getWideAngleLeftMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f * 16 / 22.4f / 9 / 2, wideAnglePreviewLayoutExCam.getHeight() / 2f + wifiSPEditor.getWideAngleTopMarginRatio() * wideAnglePreviewLayoutExCam.getHeight() * 1.794f / 22.4f / 2, 1};
            matrix.mapPoints(srcPoints);

            float[] values1 = new float[9];
            matrix.getValues(values1);
            viewRectangle.setScaleX(values1[0]);
            viewRectangle.setScaleY(values1[4]);
            viewRectangle.setTranslationX(srcPoints[0] - points[0]);
            viewRectangle.setTranslationY(srcPoints[1] - points[1]);
            viewRectangle.postInvalidate();
        }
    }

    /**
     * Lock held by onPreviewTouch around its writes to mPoints and mUpdatePoints, and around the
     * posted retarget.
     */
    Object object = new Object();

    /**
     * Two corners in preview view pixels. While drawing, index 0 is the touch-down point and index
     * 1 follows the finger. While tracking, updateTracker fills them with the reported box's
     * top-left and bottom-right.
     */
    private Point[] mPoints = new Point[]{new Point(0, 0), new Point(0, 0)};
    /**
     * Corners of a new rectangle drawn over an already locked target. Setting all four fields to
     * -1 means there is no such rectangle, and updateTrackerRect then hides the drawing box.
     */
    private Point[] mUpdatePoints = new Point[]{new Point(0, 0), new Point(0, 0)};
    private Drawing mDrawing = Drawing.DRAWING; // 当前绘制状态
    /**
     * When true, drags fill mUpdatePoints and retarget. When false, they fill mPoints for a first
     * selection. An accepted rectangle and setTrackStopped(false) set it.
     */
    private boolean mTargetLocked = false; // 是否已选定
    /**
     * Drops a second DOWN until UP or CANCEL arrives, and drops MOVE or UP without a DOWN.
     * updateTrackerRect also needs it to draw a retarget rectangle.
     */
    boolean isTouchDown = false;
    @Override
    public void onPreviewTouch(View view, MotionEvent event) {
        float touchDownX = event.getX();
        float touchDownY = event.getY();
        Log.d(TAG, "onPreviewTouch: ");
        if (view.getId() == R.id.preview_layout_ex_cam) {
            Log.d(TAG, "onPreviewTouch: " + Integer.toString((int)touchDownX) + " " + Integer.toString((int)touchDownY));
            // Touches on the main preview are ignored entirely while isAvailable is false,
            // including UP, so isTouchDown is left as it was.
            if (!isAvailable)
                return;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (isTouchDown)
                        return;
                    isTouchDown = true;
                    Log.e(TAG, "onPreviewTouch ACTION_DOWN mTargetLocked: " + mTargetLocked);
                    // Both corners start at the touch point, so the first redraw shows a zero-size
                    // rectangle that grows on MOVE.
                    if (!mTargetLocked) {
                        synchronized (object) {
                            mDrawing = Drawing.DRAWING;
                            mPoints[0].x = (int) touchDownX;
                            mPoints[0].y = (int) touchDownY;
                            mPoints[1].x = (int) touchDownX;
                            mPoints[1].y = (int) touchDownY;
                        }
                    } else {
                        synchronized (object) {
                            mUpdatePoints[0].x = (int) touchDownX;
                            mUpdatePoints[0].y = (int) touchDownY;
                            mUpdatePoints[1].x = (int) touchDownX;
                            mUpdatePoints[1].y = (int) touchDownY;
                        }
                    }
                    updateTrackerRect(R.id.item_preview_layout_ex_cam);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isTouchDown)
                        return;
                    Log.e(TAG, "onPreviewTouch ACTION_MOVE mTargetLocked: " + mTargetLocked);
                    if (!mTargetLocked) {
                        synchronized (object) {
                            mPoints[1].x = (int) touchDownX;
                            mPoints[1].y = (int) touchDownY;
                        }

                    } else {
                        synchronized (object) {
                            mUpdatePoints[1].x = (int) touchDownX;
                            mUpdatePoints[1].y = (int) touchDownY;
                        }

                    }
                    updateTrackerRect(R.id.item_preview_layout_ex_cam);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!isTouchDown)
                        return;
                    isTouchDown = false;
                    // The inverse user matrix takes a screen point back to unzoomed view pixels,
                    // which are then scaled into image pixels. Example with no zoom on a 1600 by
                    // 900 view: a drag from (400, 225) to (800, 450) becomes (480, 270) to (960,
                    // 540), giving left 480, top 270, width 480, height 270.
                    int actualWidth = cameraPreview.getWidth();
                    int actualHeight = cameraPreview.getHeight();
                    Matrix matrix = new Matrix();
                    previewLayoutExCam.getTransformInfo().userMatrix.invert(matrix);
                    int x1, y1, x2, y2;
                    if (!mTargetLocked) {

                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + matrix);
                        float[] srcPoints = new float[3];
                        srcPoints[0] = mPoints[0].x;
                        srcPoints[1] = mPoints[0].y;
                        srcPoints[2] = 1f;
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints));
                        matrix.mapPoints(srcPoints);
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints));
                        x1 = (int) (srcPoints[0] * previewImageWidth / actualWidth);
                        y1 = (int) (srcPoints[1] * previewImageHeight / actualHeight);
                        Log.e(TAG, "onPreviewTouch ACTION_UP onTouch point1 x: " + x1 + ", y: " + y1);
                        float[] srcPoints2 = new float[3];
                        srcPoints2[0] = mPoints[1].x;
                        srcPoints2[1] = mPoints[1].y;
                        srcPoints2[2] = 1f;
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints2));
                        matrix.mapPoints(srcPoints2);
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints2));
                        x2 = (int) (srcPoints2[0] * previewImageWidth / actualWidth);
                        y2 = (int) (srcPoints2[1] * previewImageHeight / actualHeight);
                        Log.e(TAG, "onPreviewTouch ACTION_UP onTouch point2 x: " + x2 + ", y: " + y2);

                        // min and abs make the box the same whichever direction the finger was
                        // dragged.
                        int trackLeft = Math.min(x1, x2);
                        int trackTop = Math.min(y1, y2);
                        int trackWidth = Math.abs(x1 - x2);
                        int trackHeight = Math.abs(y1 - y2);

                        Log.e(TAG, "onPreviewTouch ACTION_UP mTargetLocked: " + mTargetLocked);
                        // Only a box at least minTrackWidth on both sides locks the target and is
                        // sent. A smaller one clears the drawing and leaves the target unlocked.
                        if (trackWidth >= minTrackWidth && trackHeight >= minTrackWidth) {
                            mTargetLocked = true;
                            if (planetListener != null) {

                                // Wide-angle centre point in 1920 by 1080 image space, offset by
                                // the stored margin ratios with the same factors used in
                                // onPreviewSizeChanged. With both ratios at 0 this is (960, 540).
                                int x = (int) ((wifiSPEditor.getWideAngleLeftMarginRatio() * 1.794f / 22.4f + 1) / 2 * 1920.0F);
                                int y = (int) ((wifiSPEditor.getWideAngleTopMarginRatio() * 1.794f / 22.4f + 1) / 2 * 1080.0F);
                                planetListener.onRemoteTrackerStart(trackLeft, trackTop, trackWidth, trackHeight, x, y, true);
                            }

                        } else {
                            mTargetLocked = false;
                            mDrawing = Drawing.CLEAR;
                        }
                        updateTrackerRect(R.id.item_preview_layout_ex_cam);

                    } else {

                        // Retarget path. The same conversion runs on the rectangle drawn over the
                        // locked target.
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + matrix);
                        float[] srcPoints = new float[3];
                        srcPoints[0] = mUpdatePoints[0].x;
                        srcPoints[1] = mUpdatePoints[0].y;
                        srcPoints[2] = 1f;
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints));
                        matrix.mapPoints(srcPoints);
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints));
                        x1 = (int) (srcPoints[0] * previewImageWidth / actualWidth);
                        y1 = (int) (srcPoints[1] * previewImageHeight / actualHeight);
                        Log.e(TAG, "onPreviewTouch ACTION_UP onTouch point1 x: " + x1 + ", y: " + y1);
                        float[] srcPoints2 = new float[3];
                        srcPoints2[0] = mUpdatePoints[1].x;
                        srcPoints2[1] = mUpdatePoints[1].y;
                        srcPoints2[2] = 1f;
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints2));
                        matrix.mapPoints(srcPoints2);
                        Log.e(TAG, "onPreviewTouch ACTION_UP: " + Arrays.toString(srcPoints2));
                        x2 = (int) (srcPoints2[0] * previewImageWidth / actualWidth);
                        y2 = (int) (srcPoints2[1] * previewImageHeight / actualHeight);
                        Log.e(TAG, "onPreviewTouch ACTION_UP onTouch point2 x: " + x2 + ", y: " + y2);

                        int trackLeft = Math.min(x1, x2);
                        int trackTop = Math.min(y1, y2);
                        int trackWidth = Math.abs(x1 - x2);
                        int trackHeight = Math.abs(y1 - y2);

                        Log.e(TAG, "onPreviewTouch ACTION_UP mTargetLocked: " + mTargetLocked);
                        // A valid retarget stops remote tracking first. After 100 ms the new
                        // corners become mPoints and setTrackStopped(false) relocks the target and
                        // resets the zoom. Tracking then restarts with the box computed here, and
                        // mUpdatePoints returns to the -1 marker.
                        if (trackWidth >= minTrackWidth && trackHeight >= minTrackWidth) {

                            synchronized (object) {
                                if (planetListener != null) {
                                    planetListener.onRemoteTrackerStop();

                                    postDelayed(() -> {
                                        mTargetLocked = false;
                                        mPoints[0].x = mUpdatePoints[0].x;
                                        mPoints[0].y = mUpdatePoints[0].y;
                                        mPoints[1].x = mUpdatePoints[1].x;
                                        mPoints[1].y = mUpdatePoints[1].y;
                                        mTargetLocked = true;
                                        mDrawing = Drawing.DRAWING;
                                        int x = (int) ((wifiSPEditor.getWideAngleLeftMarginRatio() * 1.794f / 22.4f + 1) / 2 * 1920.0F);
                                        int y = (int) ((wifiSPEditor.getWideAngleTopMarginRatio() * 1.794f / 22.4f + 1) / 2 * 1080.0F);
                                        setTrackStopped(false);
                                        planetListener.onRemoteTrackerStart(trackLeft, trackTop, trackWidth, trackHeight, x, y, true);
                                        mUpdatePoints[0].x = -1;
                                        mUpdatePoints[0].y = -1;
                                        mUpdatePoints[1].x = -1;
                                        mUpdatePoints[1].y = -1;
                                        updateTrackerRect(R.id.item_preview_layout_ex_cam);
                                    }, 100);
                                }
                            }
                        } else {

                            // A retarget that is too small keeps the current tracking. Only the -1
                            // marker is restored, so the drawing box disappears at the next
                            // redraw.
                            mUpdatePoints[0].x = -1;
                            mUpdatePoints[0].y = -1;
                            mUpdatePoints[1].x = -1;
                            mUpdatePoints[1].y = -1;

                        }
                        // Redraws at once. On a valid retarget the delayed runnable redraws again
                        // after it restarts tracking.
                        updateTrackerRect(R.id.item_preview_layout_ex_cam);

                    }
                    break;
            }

        }

    }

    @Override
    public void onPreviewSingleTap(View view, MotionEvent event) {
        // A tap on the small inset swaps it with the full-size view. previewState is updated
        // before viewSwitch, because viewSwitch reads it to place viewRectangle and to decide
        // whether the track icon shows.
        super.onPreviewSingleTap(view, event);
        float touchDownX = event.getX();
        float touchDownY = event.getY();
        Log.e(TAG, "onPreviewTouchDown x: " + touchDownX + ", y: " + touchDownY + ", height: " + (float) view.getHeight() + ", width: " + (float) view.getWidth());

        switch (view.getId()) {
            case R.id.wide_angle_preview_layout_ex_cam:
                if (previewState == ExCamLayout.PreviewState.Normal) {
                    previewState = ExCamLayout.PreviewState.WideAngleBehind;
                    viewSwitch(itemPreviewLayoutExCam, itemWideAnglePreviewLayoutExCam);
                }
                break;
            case R.id.preview_layout_ex_cam:
                if (previewState == ExCamLayout.PreviewState.WideAngleBehind) {
                    previewState = ExCamLayout.PreviewState.Normal;
                    viewSwitch(itemWideAnglePreviewLayoutExCam, itemPreviewLayoutExCam);
                }
                break;
        }
    }

    @Override
    public void onPreviewDoubleTap(View view, MotionEvent event) {
        float touchDownX = event.getX();
        float touchDownY = event.getY();
        float height = view.getHeight();
        float width = view.getWidth();
        if (previewState == ExCamLayout.PreviewState.Normal) {
            if (view.getId() == R.id.preview_layout_ex_cam) {
                if (!isAvailable) return;
                if (curMode == ExCamControlLayout.Mode.Astro ||
                        curMode == ExCamControlLayout.Mode.AstroDark) return;

                if (!isTeleAFRunning) {
                    isTeleAFRunning = true;
                    itemTeleFocusLayoutExCam.updateAFState(isTeleAFRunning);
                    // Centres the 60 dp focus marker on the touch by shifting it up and left by
                    // half its size.
                    ivAreaFocusPoint.setTranslationX(touchDownX - DisplayUtils.dp2Px(60) / 2);
                    ivAreaFocusPoint.setTranslationY(touchDownY - DisplayUtils.dp2Px(60) / 2);
                    Matrix matrix = new Matrix();
                    previewLayoutExCam.getTransformInfo().userMatrix.invert(matrix);
                    float[] srcPoints = new float[3];
                    srcPoints[0] = touchDownX;
                    srcPoints[1] = touchDownY;
                    srcPoints[2] = 1f;
                    matrix.mapPoints(srcPoints);
                    int onTouchPointX = (int) (srcPoints[0] * previewImageWidth / width);
                    int onTouchPointY = (int) (srcPoints[1] * previewImageHeight / height);

                    // Points on the image edge or outside it, such as x 0 or x 1920, send no focus
                    // request and play no animation.
                    if (onTouchPointX > 0 && onTouchPointX < 1920 && onTouchPointY > 0 && onTouchPointY < 1080) {
                        // Restarts the count so that doAnimation plays a fresh chain of up to five
                        // animations.
                        animationCount = 0;
                        doAnimation(getScaleAnimation(), "ScaleAnimation");
                        if (listener != null)
                            listener.onTeleAreaAutoFocusStart(onTouchPointX, onTouchPointY);
                    }
                }
            }
        } else {
            if (view.getId() == R.id.wide_angle_preview_layout_ex_cam) {
                Matrix matrix = new Matrix();
                wideAnglePreviewLayoutExCam.getTransformInfo().userMatrix.invert(matrix);
                float[] srcPoints = new float[3];
                srcPoints[0] = touchDownX;
                srcPoints[1] = touchDownY;
                srcPoints[2] = 1f;
                matrix.mapPoints(srcPoints);
                float x1 = srcPoints[0];
                float y1 = srcPoints[1];

                // The frame is taken as 16:9 of the view height, with its centre moved by the
                // stored ratios, and the distance from it is scaled by 22.4 per view height. With
                // height 900, ratios 0 and no zoom, a tap at (1250, 450) gives x1 = 450 and x =
                // 450 * 22.4 / 900 = 11.2, y = 0.
                int offsetX = (int) (wifiSPEditor.getWideAngleLeftMarginRatio() * height * 1.794f * 16 / 9 / 22.4f / 2);
                int offsetY = (int) (wifiSPEditor.getWideAngleTopMarginRatio() * height * 1.794f / 22.4f / 2);

                x1 = x1 - height * 16 / 9f / 2 - offsetX;
                y1 = y1 - height / 2f - offsetY;

                float x = x1 * 22.4f / height;
                float y = y1 * 22.4f / height;

                if (planetListener != null)
                    planetListener.onJointAction(x, y);
            }
        }

    }

    //对焦动画已播放次数
    int animationCount = 0;

    /**
     * 对焦动画
     */
    private void doAnimation(Animation animation, String animationType) {
        // An animation still on the marker is cancelled and cleared before the new one starts, so
        // one focus pulse does not run on top of another.
        Animation tempAnimatin = ivAreaFocusPoint.getAnimation();
        if (tempAnimatin != null) {
            if (tempAnimatin.hasStarted() || !tempAnimatin.hasEnded()) {
                tempAnimatin.cancel();
                ivAreaFocusPoint.clearAnimation();
            }
        }
        //用户连点对焦处
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivAreaFocusPoint.setVisibility(View.VISIBLE);
            }

            // Each end hides the marker and counts one pass. While isTeleAFRunning stays true, a
            // new pass starts until the count reaches 5, and then the flag is cleared. Each pass
            // lasts 1.5 s, so the full chain lasts about 7.5 s.
            @Override
            public void onAnimationEnd(Animation animation) {
                ivAreaFocusPoint.setVisibility(View.GONE);
                animationCount++;
                if (isTeleAFRunning) {
                    if (animationCount < 5) {
                        doAnimation(getScaleAnimation(), "ScaleAnimation");
                    } else {
                        isTeleAFRunning = false;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivAreaFocusPoint.startAnimation(animation);
    }

    //缩放动画
    private Animation getScaleAnimation() {
        // Grows the marker from 1.0 to 1.05. The pivot values are absolute pixels in the marker's
        // own coordinates, taken from half of this layout's width and height. Repeat count 4 in
        // REVERSE gives five 300 ms runs per pass.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f, getWidth() / 2, getHeight() / 2);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(4);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        return scaleAnimation;
    }

    /**
     * 前景视图可见
     *
     * @param frontView
     */
    public void frontViewVisible(View frontView) {
        // Places the view in the top-left corner of the root at 240 by 135 dp with no margins and
        // makes it visible. The change is committed through the animated begin.
        ConstraintUtil constraintUtil = new ConstraintUtil(rootConstraintLayout);
        ConstraintUtil.ConstraintBegin begin = constraintUtil.beginWithAnim();
        begin.clear(frontView.getId());
        begin.Left_toLeftOf(frontView.getId(), R.id.item_root_layout);
        begin.Top_toTopOf(frontView.getId(), R.id.item_root_layout);
        begin.setMarginLeft(frontView.getId(), DisplayUtils.dip2px(context, 0));
        begin.setMarginTop(frontView.getId(), DisplayUtils.dip2px(context, 0));
        begin.setWidth(frontView.getId(), DisplayUtils.dip2px(context, 240f));
        begin.setHeight(frontView.getId(), DisplayUtils.dip2px(context, 135f));
        begin.setVisibility(frontView.getId(), View.VISIBLE);
        begin.commit();
    }

    //子视图互换
    public void viewSwitch(View frontView, View behideView) {
        // Both overlay indicator views are hidden first. Further down, only the one that matches
        // the new previewState is shown again.
        viewPreviewLayoutExCam.setVisibility(View.GONE);
        viewWideAnglePreviewLayoutExCam.setVisibility(View.GONE);

        ConstraintUtil constraintUtil = new ConstraintUtil(rootConstraintLayout);
        ConstraintUtil.ConstraintBegin begin = constraintUtil.beginWithAnim();
        //开启后景
        behideView.setVisibility(View.VISIBLE);
        begin.clear(behideView.getId());
        begin.Left_toLeftOf(behideView.getId(), R.id.item_root_layout);
        begin.Top_toTopOf(behideView.getId(), R.id.item_root_layout);
        // The background view fills the root height with a 16:9 width, so a root 1080 pixels high
        // gives 1920 by 1080, shifted right by previewLayoutLeftMargin.
        begin.setWidth(behideView.getId(), rootConstraintLayout.getHeight() * 16 / 9);
        begin.setHeight(behideView.getId(), rootConstraintLayout.getHeight());
        begin.setMarginLeft(behideView.getId(), DisplayUtils.dp2Px(previewLayoutLeftMargin));

        //开启前景
        begin.clear(frontView.getId());
        frontView.setVisibility(View.VISIBLE);
        // The foreground becomes the 240 by 135 dp inset, 73 dp from the left and 5 dp from the
        // top.
        begin.setWidth(frontView.getId(), DisplayUtils.dip2px(context, 240f));
        begin.setHeight(frontView.getId(), DisplayUtils.dip2px(context, 135f));
        begin.Left_toLeftOf(frontView.getId(), R.id.item_root_layout);
        begin.Top_toTopOf(frontView.getId(), R.id.item_root_layout);
        begin.setMarginLeft(frontView.getId(), DisplayUtils.dip2px(context, 73f));
        begin.setMarginTop(frontView.getId(), DisplayUtils.dip2px(context, 5));
        begin.commit();
        //更改层级
        behideView.bringToFront();
        itemActionLayoutExCam.bringToFront();
        itemControlLayoutExCam.bringToFront();
        itemInfoLayoutExCam.bringToFront();
        rvCamModeLayoutExCam.bringToFront();
        frontView.bringToFront();
        itemProSettingLayoutExCam.bringToFront();
        itemCenterLayoutExCam.bringToFront();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewRectangle.getLayoutParams();
        begin.clear(viewRectangle.getId());
        // Overlay offset from the stored ratios. In Normal state the base is the 135 dp inset
        // height. Otherwise it is the root height for x and the main preview height for y.
        // Example: ratio 0.1 with a 1080 pixel base gives round(153.8) = 154, times 0.1, truncated
        // to 15.
        int leftMarginPx = (int) (wifiSPEditor.getWideAngleLeftMarginRatio() * Math.round((DisplayUtils.dip2px(context, 135f) * 1.794f * 16 / 22.4f / 9)));
        int topMarginPx = (int) (wifiSPEditor.getWideAngleTopMarginRatio() * Math.round(DisplayUtils.dip2px(context, 135f) * 1.794f / 22.4f));
        if (previewState == ExCamLayout.PreviewState.Normal) {
            viewWideAnglePreviewLayoutExCam.setVisibility(View.VISIBLE);
        } else {
            viewPreviewLayoutExCam.setVisibility(View.VISIBLE);
            leftMarginPx = (int) (wifiSPEditor.getWideAngleLeftMarginRatio() * Math.round((rootConstraintLayout.getHeight() * 1.794f * 16 / 22.4f / 9)));
            topMarginPx = (int) (wifiSPEditor.getWideAngleTopMarginRatio() * Math.round(previewLayoutExCam.getHeight() * 1.794f / 22.4f));
        }
        // Offsets are split across opposite margins instead of being made negative. +15 becomes
        // leftMargin 15, and -15 becomes rightMargin 15. The drag handler reads them back the same
        // way.
        if (leftMarginPx > 0) {
            params.leftMargin = leftMarginPx;
            params.rightMargin = 0;
        } else {
            params.leftMargin = 0;
            params.rightMargin = -leftMarginPx;
        }

        if (topMarginPx > 0) {
            params.topMargin = topMarginPx;
            params.bottomMargin = 0;
        } else {
            params.topMargin = 0;
            params.bottomMargin = -topMarginPx;
        }

        viewRectangle.setLayoutParams(params);

        //更新图标状态
        itemActionLayoutExCam.updateWindowState(ExCamActionLayout.WindowState.None);
        // Same rule as setTrackerAvailable: the track icon appears only when the tracker is
        // available and the main preview is the full-size one.
        ivTrackLayoutExCam.setVisibility(isTrackerAvailable && previewState == ExCamLayout.PreviewState.Normal ? View.VISIBLE : View.GONE);

    }


    /**
     * 更新模式功能面板
     */
    @Override
    public void onRefreshModeFeaturePan() {
        // The track row is hidden by default and shown again only for Photo and Video while the
        // feature settings are visible.
        super.onRefreshModeFeaturePan();
        itemTrackLayoutExCam.setVisibility(View.GONE);
        if (isFeatureSettingVisible) {
            itemActionLayoutExCam.updateWindowState(ExCamActionLayout.WindowState.None, true);
            switch (curMode) {
                case Photo:
                case Video:
                    itemTrackLayoutExCam.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 跟踪功能可用
     *
     * @param isAvailable
     */
    @Override
    public void setTrackerAvailable(boolean isAvailable) {
        super.setTrackerAvailable(isAvailable);
        ivTrackLayoutExCam.setVisibility(isTrackerAvailable && previewState == ExCamLayout.PreviewState.Normal ? View.VISIBLE : View.GONE);
    }

    /**
     * nfo跟踪功能可用
     *
     * @param isAvailable
     */
    @Override
    public void setNFOTrackerAvailable(boolean isAvailable) {
        super.setNFOTrackerAvailable(isAvailable);
        ivNFOTrackLayoutExCam.setVisibility(isNFOTrackerAvailable ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新跟踪状态
     *
     * @param isTrack
     */
    @Override
    public void setNFOTrackState(boolean isTrack) {
        super.setNFOTrackState(isTrack);
        // Keeps the state that onClick checks in step with what was reported, so the next NFO tap
        // sends the opposite request.
        nfoTrackMode = isTrack ? ExCamLayout.TrackMode.Track : ExCamLayout.TrackMode.Normal;
        ivNFOTrackLayoutExCam.setImageDrawable(IApp.getResDrawable(isTrack ? R.drawable.ic_nfo_track_green : R.drawable.ic_nfo_track_white));
    }

    @Override
    public void updateLiveButtonVisible(boolean isVisible) {
        super.updateLiveButtonVisible(isVisible);
        itemControlLayoutExCam.updateLiveButtonVisible(isVisible);
    }

    /**
     * Starts true. It is cleared by a track tap from Normal or by setTrackStopped(false). The sun
     * button works only while it is true, and updateTracker ignores boxes while it is true.
     */
    boolean isTrackStopped = true;

    /**
     * 切换跟踪模式界面按钮
     *
     * @param isStopped
     */
    @Override
    public void setTrackStopped(boolean isStopped) {
        // Stopping resets the toggle, hides both boxes and unlocks zoom on both previews. Starting
        // resets the main preview's zoom and locks it, so image and view coordinates stay linked,
        // and sets mTargetLocked so that later drags retarget.
        super.setTrackStopped(isStopped);
        isTrackStopped = isStopped;
        if (isStopped) {
            trackMode = ExCamLayout.TrackMode.Normal;
            ivTrackLayoutExCam.setImageDrawable(IApp.getResDrawable(R.drawable.ic_track_white_ex_cam));
            trackTargetRect.setVisibility(View.GONE);
            previewLayoutExCam.setScaleable(true);
            wideAnglePreviewLayoutExCam.setScaleable(true);
            trackTargetDrawRect.setVisibility(View.GONE);

        } else {
            ivTrackLayoutExCam.setImageDrawable(IApp.getResDrawable(R.drawable.ic_track_green_ex_cam));
            trackMode = ExCamLayout.TrackMode.Track;
            previewLayoutExCam.getTransformInfo().reset();
            previewLayoutExCam.setScaleable(false);
            mTargetLocked = true;
        }
    }

    /**
     * 更新跟踪框
     *
     * @param camId 相机id，0为长焦
     * @param x     目标左上角x（预览图像坐标）
     * @param y     目标左上角y（预览图像坐标）
     * @param w     目标宽度
     * @param h     目标高度
     */
    @Override
    public void updateTracker(int camId, int x, int y, int w, int h) {
        // Boxes are dropped while tracking is stopped. A box of all -1 values means the target was
        // lost, which clears the drawing state and unlocks the target.
        if (isTrackStopped)
            return;
        trackTargetDrawRect.setVisibility(View.GONE);
        if (x == -1 && y == -1 && w == -1 && h == -1) {
            mDrawing = Drawing.CLEAR;
            mTargetLocked = false;

        } else {
            // camId 0 targets the main preview and any other id targets the wide-angle one. Image
            // pixels are scaled to view pixels and then pushed forward through the user matrix.
            // Example: box (480, 270, 480, 270) on a 1600 by 900 view with no zoom gives corners
            // (400, 225) and (800, 450).
            if (camId == 0) {
                mDrawing = Drawing.TRACKING;
                // 计算经缩放比例调整后对应的框的坐标
                int actualWidth = cameraPreview.getWidth();
                int actualHeight = cameraPreview.getHeight();
                Matrix matrix = previewLayoutExCam.getTransformInfo().userMatrix;

                float leftTopX = x * actualWidth / previewImageWidth;
                float leftTopY = y * actualHeight / previewImageHeight;

                float[] floats = new float[3];
                floats[0] = leftTopX;
                floats[1] = leftTopY;
                floats[2] = 1;
                matrix.mapPoints(floats);
                mPoints[0].x = (int) floats[0];
                mPoints[0].y = (int) floats[1];

                floats = new float[3];
                floats[0] = (x + w) * actualWidth / previewImageWidth;
                floats[1] = (y + h) * actualHeight / previewImageHeight;
                floats[2] = 1;
                matrix.mapPoints(floats);
                mPoints[1].x = (int) floats[0];
                mPoints[1].y = (int) floats[1];
                updateTrackerRect(R.id.item_preview_layout_ex_cam);
            } else {
                mDrawing = Drawing.TRACKING;
                // 计算经缩放比例调整后对应的框的坐标
                int actualWidth = wideAnglePreviewLayoutExCam.getWidth();
                int actualHeight = wideAnglePreviewLayoutExCam.getHeight();
                Matrix matrix = wideAnglePreviewLayoutExCam.getTransformInfo().userMatrix;
                float leftTopX = x * actualWidth / previewImageWidth;
                float leftTopY = y * actualHeight / previewImageHeight;

                float[] floats = new float[3];
                floats[0] = leftTopX;
                floats[1] = leftTopY;
                floats[2] = 1;
                matrix.mapPoints(floats);
                mPoints[0].x = (int) floats[0];
                mPoints[0].y = (int) floats[1];

                floats = new float[3];
                floats[0] = (x + w) * actualWidth / previewImageWidth;
                floats[1] = (y + h) * actualHeight / previewImageHeight;
                floats[2] = 1;
                matrix.mapPoints(floats);
                mPoints[1].x = (int) floats[0];
                mPoints[1].y = (int) floats[1];
                updateTrackerRect(R.id.item_wide_angle_preview_layout_ex_cam);
            }
        }
    }

    /**
     * 跟踪功能状态变化
     *
     * @param mode
     * @param isTrack
     */
    @Override
    public void onControlModeUpdate(ExCamControlLayout.ControlMode mode, boolean isTrack) {
        switch (mode) {
            case Tracker:
                // Only the Tracker control is handled. Turning it off also sends
                // onRemoteTrackerStop here, besides the stop that trackModeUpdate sends in its
                // Normal branch.
                trackMode = isTrack ? ExCamLayout.TrackMode.Track : ExCamLayout.TrackMode.Normal;
                trackModeUpdate();
                if (planetListener != null && !isTrack)
                    planetListener.onRemoteTrackerStop();

                break;
        }
    }

    /**
     * Normal unlocks the target, stops remote tracking and re-enables zoom. Track clears the
     * drawing and resets and locks zoom on both previews. It also replaces all four point objects
     * with fresh (0, 0) points, which are not the -1 marker.
     */
    public void trackModeUpdate() {
        if (trackMode == ExCamLayout.TrackMode.Normal) {
            trackTargetRect.setVisibility(View.GONE);
            if (mTargetLocked) {
                mTargetLocked = false;
            }

            if (planetListener != null) {
                planetListener.onRemoteTrackerStop();
            }
            previewLayoutExCam.setScaleable(true);
            wideAnglePreviewLayoutExCam.setScaleable(true);
            trackTargetDrawRect.setVisibility(View.GONE);

        } else {
            mTargetLocked = false;
            mDrawing = Drawing.CLEAR;
            previewLayoutExCam.getTransformInfo().reset();
            wideAnglePreviewLayoutExCam.getTransformInfo().reset();
            previewLayoutExCam.setScaleable(false);
            wideAnglePreviewLayoutExCam.setScaleable(false);
            for (int i = 0; i < mPoints.length; i++) {
                mPoints[i] = new Point(0, 0);
            }

            for (int i = 0; i < mUpdatePoints.length; i++) {
                mUpdatePoints[i] = new Point(0, 0);
            }
        }
    }

    /**
     * DRAWING shows the user's rectangle, TRACKING shows the reported box plus any retarget
     * rectangle, and CLEAR hides both.
     */
    enum Drawing {
        DRAWING, TRACKING, CLEAR
    }

    /**
     * viewId is the container the box is constrained to, and the margins place it at the corner
     * points in that container's pixels.
     */
    public void updateTrackerRect(int viewId) {
        Log.e(TAG, "updateTrackerRect: " + mDrawing);
        if (mDrawing == Drawing.DRAWING) {
            // 画框
            trackTargetRect.setVisibility(View.GONE);
            trackTargetDrawRect.setVisibility(View.VISIBLE);
            // The drawing box uses abs and min, so it renders correctly for a drag in any
            // direction.
            trackTargetDrawRectParams.height = Math.abs(mPoints[1].y - mPoints[0].y);
            trackTargetDrawRectParams.width = Math.abs(mPoints[1].x - mPoints[0].x);
            trackTargetDrawRectParams.topToTop = viewId;
            trackTargetDrawRectParams.leftToLeft = viewId;
            trackTargetDrawRectParams.topMargin = Math.min(mPoints[0].y, mPoints[1].y);
            trackTargetDrawRectParams.leftMargin = Math.min(mPoints[0].x, mPoints[1].x);
            trackTargetDrawRect.setLayoutParams(trackTargetDrawRectParams);
        } else if (mDrawing == Drawing.TRACKING) {
            // 跟踪框
            trackTargetRect.setVisibility(View.VISIBLE);
            // The tracking box uses signed differences and treats mPoints[0] as the top-left
            // corner, the way updateTracker fills it.
            trackTargetRectParams.height = mPoints[1].y - mPoints[0].y;
            trackTargetRectParams.width = mPoints[1].x - mPoints[0].x;
            trackTargetRectParams.topToTop = viewId;
            trackTargetRectParams.leftToLeft = viewId;
            trackTargetRectParams.topMargin = mPoints[0].y;
            trackTargetRectParams.leftMargin = mPoints[0].x;
            trackTargetRect.setLayoutParams(trackTargetRectParams);

            // 其他画框
            if (mUpdatePoints[0].x == -1 && mUpdatePoints[0].y == -1 && mUpdatePoints[1].x == -1 && mUpdatePoints[1].y == -1) {
                Log.e(TAG, "updateTrackerRect trackTargetDrawRect: GONE");
                trackTargetDrawRect.setVisibility(View.GONE);
            } else {
                Log.e(TAG, "updateTrackerRect isTouchDown: " + isTouchDown);
                if (isTouchDown) {
                    trackTargetDrawRect.setVisibility(View.VISIBLE);
                    trackTargetDrawRectParams.height = Math.abs(mUpdatePoints[1].y - mUpdatePoints[0].y);
                    trackTargetDrawRectParams.width = Math.abs(mUpdatePoints[1].x - mUpdatePoints[0].x);
                    trackTargetDrawRectParams.topToTop = viewId;
                    trackTargetDrawRectParams.leftToLeft = viewId;
                    trackTargetDrawRectParams.topMargin = Math.min(mUpdatePoints[0].y, mUpdatePoints[1].y);
                    trackTargetDrawRectParams.leftMargin = Math.min(mUpdatePoints[0].x, mUpdatePoints[1].x);
                    trackTargetDrawRect.setLayoutParams(trackTargetDrawRectParams);
                }
            }

        } else {
            trackTargetRect.setVisibility(View.GONE);
            trackTargetDrawRect.setVisibility(View.GONE);

        }

    }

    /**
     * 获取全景参数
     *
     * @return
     */
    @Override
    public PanoParam getPanoParam() {
        return itemPanoramicSettingLayoutExCam.getPanoParam();
    }

    /**
     * 获取延时摄影参数
     *
     * @return
     */
    @Override
    public TimeLapseStart getTimeLapseParam() {
        return itemTimeLapseSettingLayoutExCam.getTimeLapseParam();
    }


    /***************************************摇杆******************************************/
    @Override
    public void onStart() {
        // Marks the joystick as in use while the rocker is held. onFinish clears the flag and
        // sends the stop.
        rockerTimer.setIsLongShowing(true);
        rockerTimer.start();
    }

    @Override
    public void onStartTrackingTouch(BoxVertical boxVertical) {

    }

    @Override
    public void onStopTrackingTouch(BoxVertical boxVertical) {

    }

    /**
     * 改变角度
     *
     * @param angle 角度
     * @param lenX  x方向力度
     * @param lenY  y方向力度
     */
    @Override
    public void angle(double angle, double lenX, double lenY) {
        // Each joystick component is scaled by the speed and truncated. With bvValue 30, lenX 0.5
        // and lenY -1 the update is (15, -30).
        Log.e(TAG, "angle: " + angle + ", bvValue: " + bvValue);
        if (planetListener != null)
            planetListener.onPlanetRockerUpdate((int) (bvValue * lenX), (int) (bvValue * lenY));
    }

    @Override
    public void onFinish() {
        rockerTimer.setIsLongShowing(false);
        if (planetListener != null)
            planetListener.onPlanetRockerStop();
    }

    @Override
    public void onPointsChanged(BoxVertical boxedPoints, int points) {
        bvValue = points;
    }

    /*****************************AstroSettingLayout*********************************/

    @Override
    public void onCalibrationStart() {
        // The AstroSettingLayout callbacks are passed straight on to planetListener, or to
        // listener for display, curves and saving. A missing listener drops the event.
        if (planetListener != null)
            planetListener.onCalibrationStart();
    }

    @Override
    public void onGoToStart(Star star) {
        if (planetListener != null)
            planetListener.onGoToStart(star);
    }

    @Override
    public void onGoToStop() {
        if (planetListener != null) {
            planetListener.onGoToStop();
        }
    }

    @Override
    public void onFormatUpdate(AstroSettingLayout.FormatType type) {
        itemControlLayoutExCam.updateAstroFormat(type);
    }

    @Override
    public void onDisplayTypeUpdate(int displayType) {
        if (listener != null) {
            listener.onDisplaySourceUpdate(displayType);
        }
    }

    @Override
    public void onCurvesModified(Spline[] curves) {
        if (listener != null)
            listener.onCurvesModified(curves);
    }

    @Override
    public void onSaveAdjustedImage() {
        if (listener != null)
            listener.onSaveAdjustedImage();
    }

    public void hidePickerView() {
        itemParamSetting.setVisibility(GONE);
        itemWhiteBalanceSetting.setVisibility(GONE);
        itemResolutionSetting.setVisibility(GONE);
    }

    public void showPickerView(AdjustParam adjustParam) {
        // At most one picker shows at a time. A null parameter leaves all three hidden. For camId
        // 0, white balance opens its own picker. For other ids, resolution does. Every other type
        // loads the value into the shared param picker.
        hidePickerView();
        if (adjustParam == null) return;
        if (adjustParam.getCamId() == 0) {
            switch (adjustParam.getType()) {
                case WhiteBalance:
                    itemWhiteBalanceSetting.setVisibility(VISIBLE);
                    break;
                default:
                    itemParamSetting.setAdjustParam(adjustParam);
                    itemParamSetting.setVisibility(VISIBLE);
                    break;
            }
        } else {
            switch (adjustParam.getType()) {
                case Resolution:
                    itemResolutionSetting.setVisibility(VISIBLE);
                    break;
                default:
                    itemParamSetting.setAdjustParam(adjustParam);
                    itemParamSetting.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onExCamAdjustParamUpdated(AdjustParam adjustParam) {
        showPickerView(adjustParam);
    }

    @Override
    public void updateIspState() {
        super.updateIspState();
        // Brings the white balance picker in line with the tele auto flag after an ISP state
        // refresh.
        itemWhiteBalanceSetting.updateAuto(adjustSetting.isTeleWBAuto(), false, false);
        itemWhiteBalanceSetting.updateTempIndex();
    }

    @Override
    public void onAutoUpdated(AdjustParam adjustParam, boolean isAuto, boolean isClick) {
        // Tele handles only Exposure and Gain, and wide-angle only WhiteBalance and Exposure. The
        // stored value is reapplied when auto turns on or when the user clicks it off. A manual
        // state set without a click only flips the auto flag.
        if (adjustParam != null) {
            if (adjustParam.getCamId() == 0) {
                if (!isAvailable)
                    return;
                switch (adjustParam.getType()) {
                    case Exposure: {
                        if (listener != null) {
                            adjustSetting.setTeleExpAuto(isAuto);
                            if (isAuto || (!isAuto && isClick))
                                adjustSetting.updateTeleExp(isAuto, adjustSetting.getTeleExposure());
                            listener.onAdjustAutoUpdate(AdjustParam.AdjustType.Exposure, 0, isAuto);
                        }
                    }
                    break;
                    case Gain: {
                        if (listener != null) {
                            adjustSetting.setTeleGainAuto(isAuto);
                            if (isAuto || (!isAuto && isClick))
                                adjustSetting.updateTeleGain(isAuto, adjustSetting.getTeleGain());
                            listener.onAdjustAutoUpdate(adjustParam.getType(), 0, isAuto);
                        }
                    }
                    break;
                }
                // Runs even when listener is null and nothing was stored, so the tele panel is
                // refreshed from whatever adjustSetting holds.
                itemProSettingLayoutExCam.updateIspState(true);
            } else {
                // The wide-angle side returns early while isWideAngleAvailable is false, and does
                // nothing without a listener, panel refresh included.
                if (!isWideAngleAvailable)
                    return;
                if (listener != null) {
                    switch (adjustParam.getType()) {
                        case WhiteBalance:
                            adjustSetting.setWaWBAuto(isAuto);
                            if (isAuto || (!isAuto && isClick))
                                adjustSetting.updateWideAngleWB(isAuto, adjustSetting.getWaWBTemp());
                            listener.onAdjustAutoUpdate(adjustParam.getType(), 1, isAuto);
                            break;
                        case Exposure:
                            adjustSetting.setWaExpAuto(isAuto);
                            if (isAuto || (!isAuto && isClick))
                                adjustSetting.updateWideAngleExp(isAuto, adjustSetting.getWaExposure());
                            listener.onAdjustAutoUpdate(AdjustParam.AdjustType.Exposure, 1, isAuto);
                            break;
                    }
                    itemProSettingLayoutExCam.updateIspState(false);
                }
            }
        }
    }

    @Override
    public void onReset(AdjustParam adjustParam) {
        // Moves the picker to a fixed default index, stores it, and sends the converted value
        // through listener. Types missing from a switch leave text empty, so the subtitle is
        // cleared. Integer.parseInt throws if a list entry is not a plain integer.
        if (adjustParam != null) {
            String text = "";
            if (adjustParam.getCamId() == 0) {
                if (!isAvailable)
                    return;
                switch (adjustParam.getType()) {
                    case Brightness:
                        // Tele brightness, contrast and saturation reset to index 50 of the normal
                        // list and pass through normalShow2Real. Hue resets to index 180 of the
                        // hue list. Sharpness is sent as the raw parsed value.
                        text = adjustSetting.getNormalList().get(50);
                        itemParamSetting.setCurrentItem(50);
                        adjustSetting.setTeleBrightnessIndex(50);
                        if (listener != null) {
                            int value = adjustSetting.normalShow2Real(Integer.parseInt(text));
                            listener.onAdjustValueUpdate(adjustParam.getType(), 0, value);
                        }
                        break;
                    case Contrast:
                        text = adjustSetting.getNormalList().get(50);
                        itemParamSetting.setCurrentItem(50);
                        adjustSetting.setTeleContrastIndex(50);
                        if (listener != null) {
                            int value = adjustSetting.normalShow2Real(Integer.parseInt(text));
                            listener.onAdjustValueUpdate(adjustParam.getType(), 0, value);
                        }
                        break;
                    case Saturation:
                        text = adjustSetting.getNormalList().get(50);
                        itemParamSetting.setCurrentItem(50);
                        adjustSetting.setTeleSaturationIndex(50);
                        if (listener != null) {
                            int value = adjustSetting.normalShow2Real(Integer.parseInt(text));
                            listener.onAdjustValueUpdate(adjustParam.getType(), 0, value);
                        }
                        break;
                    case Hue:
                        text = adjustSetting.getHueList().get(180);
                        itemParamSetting.setCurrentItem(180);
                        adjustSetting.setTeleHueIndex(180);
                        if (listener != null) {
                            int value = adjustSetting.getTeleAngleRealHue(Integer.parseInt(text));
                            listener.onAdjustValueUpdate(adjustParam.getType(), 0, value);
                        }
                        break;
                    case Sharpness:
                        text = adjustSetting.getNormalList().get(50);
                        itemParamSetting.setCurrentItem(50);
                        adjustSetting.setTeleSharpnessIndex(50);
                        if (listener != null)
                            listener.onAdjustValueUpdate(adjustParam.getType(), 0,
                                    Integer.parseInt(text));
                        break;
                }
                adjustParam.setSubTitle(text);
                itemProSettingLayoutExCam.updateIspState(true);
            } else {
                if (!isWideAngleAvailable)
                    return;
                switch (adjustParam.getType()) {
                    case Sharpness:
                        // Wide-angle defaults differ per type: sharpness index 1, saturation 80,
                        // contrast and gain 0, and brightness 50 and hue 180 through their
                        // wide-angle conversions.
                        text = (String) adjustSetting.getWaSharpnessList().get(1);
                        itemParamSetting.setCurrentItem(1);
                        adjustSetting.setWaSharpnessIndex(1);
                        if (listener != null)
                            listener.onAdjustValueUpdate(adjustParam.getType(), 1,
                                    Integer.parseInt(text));
                        break;
                    case Brightness:
                        text = adjustSetting.getNormalList().get(50);
                        itemParamSetting.setCurrentItem(50);
                        adjustSetting.setWaBrightnessIndex(50);
                        if (listener != null) {
                            int value = adjustSetting.getWideAngleRealBrightness(Integer.parseInt(text));
                            listener.onAdjustValueUpdate(adjustParam.getType(), 1, value);
                        }
                        break;
                    case Saturation:
                        text = adjustSetting.getNormalList().get(80);
                        itemParamSetting.setCurrentItem(80);
                        adjustSetting.setWaSaturationIndex(80);
                        if (listener != null)
                            listener.onAdjustValueUpdate(adjustParam.getType(), 1,
                                    Integer.parseInt(text));
                        break;
                    case Hue:
                        text = adjustSetting.getHueList().get(180);
                        itemParamSetting.setCurrentItem(180);
                        adjustSetting.setWaHueIndex(180);
                        if (listener != null) {
                            int value = adjustSetting.getWideAngleRealHue(Integer.parseInt(text));
                            listener.onAdjustValueUpdate(adjustParam.getType(), 1, value);
                        }
                        break;
                    case Contrast:
                        text = adjustSetting.getWaContrasts().get(0);
                        itemParamSetting.setCurrentItem(0);
                        adjustSetting.setWaContrastIndex(0);
                        if (listener != null)
                            listener.onAdjustValueUpdate(adjustParam.getType(), 1,
                                    Integer.parseInt(text));
                        break;
                    case Gain:
                        text = adjustSetting.getWaGains().get(0);
                        itemParamSetting.setCurrentItem(0);
                        adjustSetting.setWaGainIndex(0);
                        if (listener != null)
                            listener.onAdjustValueUpdate(adjustParam.getType(), 1,
                                    Integer.parseInt(text));
                        break;
                }
                adjustParam.setSubTitle(text);
                itemProSettingLayoutExCam.updateIspState(false);
            }
        }
    }

    @Override
    public void onItemSelected(AdjustParam adjustParam, int index, String value) {
        // Stores the chosen index and sends the converted value for the matching camera. Tele
        // needs isAvailable and listener before its subtitle is set. Wide-angle sets its subtitle
        // only after sending.
        if (adjustParam != null) {
            if (adjustParam.getCamId() == 0) {
                if (!isAvailable)
                    return;
                if (listener == null) return;
                adjustParam.setSubTitle(value);
                switch (adjustParam.getType()) {
                    case Brightness: {
                        adjustSetting.setTeleBrightnessIndex(index);
                        int teleBrightness = adjustSetting.normalShow2Real(Integer.parseInt(value));
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, teleBrightness);
                    }
                    break;
                    case Contrast: {
                        adjustSetting.setTeleContrastIndex(index);
                        int teleContrast = adjustSetting.normalShow2Real(Integer.parseInt(value));
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, teleContrast);
                    }
                    break;
                    case Saturation: {
                        adjustSetting.setTeleSaturationIndex(index);
                        int teleSaturation = adjustSetting.normalShow2Real(Integer.parseInt(value));
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, teleSaturation);
                    }
                    break;
                    case Hue: {
                        adjustSetting.setTeleHueIndex(index);
                        int teleHue = adjustSetting.getTeleAngleRealHue(Integer.parseInt(value));
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, teleHue);
                    }
                    break;
                    case Sharpness: {
                        adjustSetting.setTeleSharpnessIndex(index);
                        int sharpness = Integer.parseInt(value);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, sharpness);
                    }
                    break;
                    case Exposure: {
                        adjustSetting.setTeleExposureIndex(index);
                        // Exposure text is parsed through adjustSetting.parseDouble rather than
                        // Integer.parseInt, and kept so that the auto toggle can reapply it later.
                        double teleExposure = adjustSetting.parseDouble(value);
                        Log.d(TAG, "onItemSelected TeleExposure: " + teleExposure);
                        adjustSetting.setTeleExposure(teleExposure);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, teleExposure);
                    }
                    break;
                    case Gain: {
                        adjustSetting.setTeleGainIndex(index);
                        int teleGain = Integer.parseInt(value);
                        adjustSetting.setTeleGain(teleGain);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, teleGain);
                    }
                    break;
                    case IR_CUT:
                        adjustSetting.setIrIndex(index);
                        // IR_CUT sends the index mapped to one of two fixed values, 0.0 for index
                        // 0 and 3.0 for any other index.
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, index == 0 ? 0.0 : 3.0);
                        break;
                    case PreviewQuality: {
                        adjustSetting.setTelePQIndex(index);
                        int previewQuality = Integer.parseInt(value);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 0, previewQuality);
                    }
                    break;
                }
                itemProSettingLayoutExCam.updateIspState(true);
            } else {
                if (!isWideAngleAvailable || listener == null)
                    return;
                switch (adjustParam.getType()) {
                    case Sharpness:
                        adjustSetting.setWaSharpnessIndex(index);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, Integer.parseInt(value));
                        break;
                    case Brightness:
                        adjustSetting.setWaBrightnessIndex(index);
                        int wideAngleBrightness = adjustSetting.getWideAngleRealBrightness(Integer.parseInt(value));
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, wideAngleBrightness);
                        break;
                    case Saturation:
                        adjustSetting.setWaSaturationIndex(index);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, Integer.parseInt(value));
                        break;
                    case Contrast:
                        adjustSetting.setWaContrastIndex(index);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, Integer.parseInt(value));
                        break;
                    case Hue:
                        adjustSetting.setWaHueIndex(index);
                        int wideAngleHue = adjustSetting.getWideAngleRealHue(Integer.parseInt(value));
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, wideAngleHue);
                        break;
                    case Exposure:
                        adjustSetting.setWaExposureIndex(index);
                        double waExposure = adjustSetting.parseDouble(value);
                        adjustSetting.setWaExposure(waExposure);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, waExposure);
                        break;
                    case Gain:
                        adjustSetting.setWaGainIndex(index);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, Integer.parseInt(value));
                        break;
                    case WhiteBalance:
                        adjustSetting.setWaWBIndex(index);
                        int waWBTemp = Integer.parseInt(value);
                        adjustSetting.setWaWBTemp(waWBTemp);
                        listener.onAdjustValueUpdate(adjustParam.getType(), 1, waWBTemp);
                        break;
                }
                adjustParam.setSubTitle(value);
                itemProSettingLayoutExCam.updateIspState(false);
            }
        }
    }


    @Override
    public void onResolutionSceneUpdated(int scene, String showStr) {
        if (!isWideAngleAvailable)
            return;
        // Wide-angle only. The resolution subtitle is set from the shown text, then the scene
        // number is sent for camera 1.
        adjustSetting.updateSubTitle(AdjustParam.AdjustType.Resolution, showStr, false);
        itemProSettingLayoutExCam.updateIspState(false);
        if (listener != null)
            listener.onAdjustValueUpdate(AdjustParam.AdjustType.Resolution, 1, scene);
    }

    @Override
    public void onWBSceneUpdated(int scene, int resId) {
        if (!isAvailable)
            return;
        // The scene's string resource is kept so that onWBAutoUpdated can show the scene name
        // again when auto is turned off.
        adjustSetting.setTeleWBSceneNameResId(resId);
        adjustSetting.updateSubTitle(AdjustParam.AdjustType.WhiteBalance, context.getString(resId), true);
        itemProSettingLayoutExCam.updateIspState(true);
        if (listener != null)
            listener.onAdjustValueUpdate(AdjustParam.AdjustType.WhiteBalanceScene, 0, scene);
    }

    @Override
    public void onWBAutoUpdated(boolean isAuto, boolean isClick) {
        if (!isAvailable) return;
        // With auto on, the subtitle reads AWB. With auto off, it shows the scene name when a
        // scene index above 0 is stored, and the temperature otherwise. If the name lookup throws,
        // the trace is printed and the subtitle is left as it was.
        if (isAuto) {
            adjustSetting.updateSubTitle(AdjustParam.AdjustType.WhiteBalance, "AWB", true);
        } else {
            if (adjustSetting.getTeleWBSceneIndex() > 0) {
                try {
                    adjustSetting.updateSubTitle(AdjustParam.AdjustType.WhiteBalance, ResourceHelper.getString(context, adjustSetting.getTeleWBSceneNameResId()), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adjustSetting.updateSubTitle(AdjustParam.AdjustType.WhiteBalance, adjustSetting.getTeleWBTemp() + "", true);
            }
        }
        itemProSettingLayoutExCam.updateIspState(true);
        if (listener != null)
            listener.onAdjustAutoUpdate(AdjustParam.AdjustType.WhiteBalance, 0, isAuto);
    }

    @Override
    public void onWBTempUpdated(int temp) {
        if (!isAvailable)
            return;
        // The temperature is shown as plain digits in the subtitle and sent for camera 0.
        adjustSetting.updateSubTitle(AdjustParam.AdjustType.WhiteBalance, temp + "", true);
        itemProSettingLayoutExCam.updateIspState(true);
        if (listener != null)
            listener.onAdjustValueUpdate(AdjustParam.AdjustType.WhiteBalance, 0, temp);
    }

    /*****************************CamModeRvAdapter*********************************/
    private int camModeItemHeight;
    CamModeItemDecoration camModeItemDecoration;
    CenterLayoutManager centerLayoutManager;
    private SnapHelper mLinearSnapHelper;


    @Override
    public void onInitView() {
        super.onInitView();
        itemPreviewLayoutParams = (ConstraintLayout.LayoutParams) itemPreviewLayoutExCam.getLayoutParams();
        rvCamModeLayoutParams = (ConstraintLayout.LayoutParams) rvCamModeLayoutExCam.getLayoutParams();
        // Posted so that the root has been measured. The spare width beside a 16:9 preview picks
        // the layout. Example with height 1080 (preview width 1920) and 68 dp = 204 pixels: a
        // width of 2100 gives margin 0, 2200 gives margin 68 dp, and 2400 gives a list 2400 - 1920
        // - 204 = 276 pixels wide.
        rootConstraintLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onInitView screenWidth: " + DisplayUtils.getScreenWidth());
                Log.d(TAG, "onInitView screenHeight: " + DisplayUtils.getScreenHeight());
                Log.d(TAG, "onInitView: width:" + rootConstraintLayout.getWidth());
                Log.d(TAG, "onInitView: height:" + rootConstraintLayout.getHeight());
                int screenWidth = DisplayUtils.getScreenWidth();
                int screenHeight = DisplayUtils.getScreenHeight();
                int width = rootConstraintLayout.getWidth();
                int height = rootConstraintLayout.getHeight();
                if (width < height * 16f / 9f + DisplayUtils.dp2Px(68)) {
                    Log.e(TAG, "onInitView : screenHeight < screenWidth * 16f / 9f+DisplayUtils.dp2Px(68)");
                    previewLayoutLeftMargin = 0;
                    itemPreviewLayoutParams.leftMargin = DisplayUtils.dp2Px(previewLayoutLeftMargin);
                    rvCamModeLayoutParams.width = DisplayUtils.dp2Px(50);
                } else if (width < height * 16f / 9f + DisplayUtils.dp2Px(118)) {
                    Log.e(TAG, "onInitView : screenHeight < screenWidth * 16f / 9f+DisplayUtils.dp2Px(68) * 2");
                    previewLayoutLeftMargin = 68;
                    itemPreviewLayoutParams.leftMargin = DisplayUtils.dp2Px(previewLayoutLeftMargin);
                    rvCamModeLayoutParams.width = DisplayUtils.dp2Px(50);
                } else {
                    Log.e(TAG, "onInitView : screenHeight > screenWidth * 16f / 9f+DisplayUtils.dp2Px(68) * 2");
                    previewLayoutLeftMargin = 68;
                    itemPreviewLayoutParams.leftMargin = DisplayUtils.dp2Px(previewLayoutLeftMargin);
                    rvCamModeLayoutParams.width = (int) (width - height * 16f / 9f - DisplayUtils.dp2Px(68));

                }

                itemPreviewLayoutExCam.setLayoutParams(itemPreviewLayoutParams);
                rvCamModeLayoutExCam.setLayoutParams(rvCamModeLayoutParams);
            }
        });
        // Assigned after the posts are queued but before they run, so the viewRectangle runnable
        // below can read the ratios.
        wifiSPEditor = ExCamSP.getEditor(context);

        viewRectangle.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onInitView viewRectangle width: " + viewRectangle.getMeasuredWidth() + ", height: " + viewRectangle.getMeasuredHeight());
                Log.e(TAG, "onInitView viewRectangle left: " + wifiSPEditor.getWideAngleLeftMarginRatio() + ", top: " + wifiSPEditor.getWideAngleTopMarginRatio());
                // The initial overlay offset is each ratio times the overlay's own measured size,
                // and the sign is split across opposite margins as in viewSwitch.
                int leftMargin = (int) (wifiSPEditor.getWideAngleLeftMarginRatio() * viewRectangle.getMeasuredWidth());
                int topMargin = (int) (wifiSPEditor.getWideAngleTopMarginRatio() * viewRectangle.getMeasuredHeight());
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewRectangle.getLayoutParams();
                if (leftMargin >= 0) {
                    params.leftMargin = leftMargin;
                    params.rightMargin = 0;
                } else {
                    params.leftMargin = 0;
                    params.rightMargin = -leftMargin;
                }

                if (topMargin >= 0) {
                    params.topMargin = topMargin;
                    params.bottomMargin = 0;
                } else {
                    params.topMargin = 0;
                    params.bottomMargin = -topMargin;
                }
                Log.e(TAG, "onInitView viewRectangle leftMargin: " + leftMargin + ", topMargin: " + topMargin);
                viewRectangle.setLayoutParams(params);
            }
        });

        RxView.attachEvents(viewRectangle)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attachEvents -> {
                });

        itemAstroSettingLayoutExCam.setListener(this);
        rvPlanetLayoutExCam.setOnAngleChangeListener(this);
        bvSpeed.setOnBoxedPointsChangeListener(this);
        itemParamSetting.setListener(this);
        itemResolutionSetting.setListener(this);
        itemWhiteBalanceSetting.setListener(this);
        // Creates camModeModels and the adapter. updateModeActionRunning, onItemClick and a
        // non-empty initCamModes all depend on this.
        initRecyclerView();
        viewRectangle.setClickable(true);
        setDragEnable(true);
    }

    public void setDragEnable(boolean isDragEnable) {
        if (isDragEnable) {
            if (longPressHandler == null) {
                longPressHandler = new LongPressHandler(viewRectangle);
            }

            // Drags the overlay by margins and, on release, saves its position as margin divided
            // by measured size. A 30 pixel left margin on a 300 pixel wide overlay stores 0.1. A
            // measured size of 0 would store an infinite or NaN ratio.
            longPressHandler.setOnLongPressListener(new LongPressHandler.OnLongPressListener() {
                int leftMargin, topMargin;

                @Override
                public boolean onLongPressed(MotionEvent event) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewRectangle.getLayoutParams();
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            vrTouchPoint.set(rawX, rawY);
                            // A positive left margin reads as itself, and otherwise the right
                            // margin reads as a negative offset, undoing the split used when the
                            // margins were set.
                            leftMargin = params.leftMargin > 0 ? params.leftMargin : -params.rightMargin; // 获取view的左外边距
                            topMargin = params.topMargin > 0 ? params.topMargin : -params.bottomMargin; // 获取view的上外边距
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The finger offset is doubled, so a 10 pixel move to the right shifts
                            // the overlay by 20 pixels.
                            int offsetX = (rawX - vrTouchPoint.x) * 2;
                            int offsetY = (rawY - vrTouchPoint.y) * 2;


                            int leftMargin2 = leftMargin + offsetX;
                            int topMargin2 = topMargin + offsetY;


                            if (leftMargin2 >= 0) {
                                params.leftMargin = leftMargin2;
                                params.rightMargin = 0;
                            } else {
                                params.leftMargin = 0;
                                params.rightMargin = -leftMargin2;
                            }

                            if (topMargin2 >= 0) {
                                params.topMargin = topMargin2;
                                params.bottomMargin = 0;
                            } else {
                                params.topMargin = 0;
                                params.bottomMargin = -topMargin2;
                            }
                            viewRectangle.setLayoutParams(params);
                            // MOVE consumes the event. DOWN and UP fall through and return false.
                            return true;
                        case MotionEvent.ACTION_UP:
                            leftMargin = params.leftMargin > 0 ? params.leftMargin : -params.rightMargin;
                            topMargin = params.topMargin > 0 ? params.topMargin : -params.bottomMargin;

                            int w = viewRectangle.getMeasuredWidth();
                            int h = viewRectangle.getMeasuredHeight();
                            Log.e(TAG, "onLongPressed ACTION_UP leftMargin: " + leftMargin + ", topMargin: " + topMargin + ", w:" + w + ", h: " + h);
                            Log.e(TAG, "onLongPressed ACTION_UP leftMargin: " + leftMargin + ", topMargin: " + topMargin + ", w:" + viewRectangle.getWidth() + ", h: " + viewRectangle.getHeight());
                            float left = leftMargin * 1.0f / w;
                            float top = topMargin * 1.0f / h;
                            wifiSPEditor.setWideAngleLeftMarginRatio(left);
                            wifiSPEditor.setWideAngleTopMarginRatio(top);
                            break;
                    }


                    return false;
                }
            });
        } else {
            // Detaches the listener and drops the handler, so the next enable builds a new
            // LongPressHandler.
            if (longPressHandler != null) {
                longPressHandler.setOnLongPressListener(null);
                longPressHandler = null;
            }

        }

    }

    @Override
    protected void onInit() {
        super.onInit();
        bvValue = bvSpeed.getValue();
        itemProSettingLayoutExCam.setExCamAdjustListener(this);

        // The timer gets the superclass handler and the joystick view, and starts with the
        // long-showing flag off until onStart sets it.
        rockerTimer = new RockerTimer(handler, rvPlanetLayoutExCam);
        rockerTimer.setIsLongShowing(false);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        trackTargetRectParams = new ConstraintLayout.LayoutParams(trackTargetRect.getLayoutParams());
        trackTargetDrawRectParams = new ConstraintLayout.LayoutParams(trackTargetDrawRect.getLayoutParams());

        rvPlanetLayoutParams = new ConstraintLayout.LayoutParams(rvPlanetLayoutExCam.getLayoutParams());
        /**
         * customize cam mode recyclerView
         */
        camModeItemHeight = context.getResources().getDimensionPixelSize(R.dimen.cam_mode_height);
        Log.d(TAG, "onInit camModeItemHeight: " + camModeItemHeight);
        camModeItemHeight = DisplayUtils.dip2px(context, 100);
        Log.d(TAG, "onInit camModeItemHeight2: " + camModeItemHeight);

        initCamModes();
    }

    private void initCamModes() {
        // Does nothing until initRecyclerView has created the list. Once filled, the insertion
        // order fixes the positions that onItemClick and updateModeActionRunning use: AstroDark 0,
        // Astro 1, Panoramic 2, Video 3, Photo 4, TimeLapse 5, Burst 6.
        if (camModeModels == null) return;
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_astronomy_dark)));
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_astronomy)));
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_panoramic)));
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_video)));
        // Photo starts selected, matching the initial scroll to position 4 in initRecyclerView.
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_photo), true));
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_time_lapse)));
        camModeModels.add(new CamModeModel(ResourceHelper.getString(context, R.string.text_mode_burst)));
    }


    private void initRecyclerView() {

        camModeItemDecoration = new CamModeItemDecoration();
        rvCamModeLayoutExCam.addItemDecoration(camModeItemDecoration);

        camModeModels = new ArrayList<>();
        camModeRvAdapter = new CamModeRvAdapter(context, camModeModels);
        rvCamModeLayoutExCam.setAdapter(camModeRvAdapter);

        centerLayoutManager = new CenterLayoutManager(context, RecyclerView.VERTICAL, false);
        // A change duration of zero makes the selection change after notifyDataSetChanged apply
        // without a change animation.
        rvCamModeLayoutExCam.getItemAnimator().setChangeDuration(0);
        /**
         * customize cam mode item click listener
         */
        camModeRvAdapter.setOnItemClickListener(this);
        // The layout manager is attached in a post, after the list view has been laid out, and the
        // list then scrolls to Photo. smoothScrollToPosition needs centerLayoutManager, so that
        // field is created before the post.
        rvCamModeLayoutExCam.post(() -> {
            rvCamModeLayoutExCam.setLayoutManager(centerLayoutManager);
            centerLayoutManager.smoothScrollToPosition(rvCamModeLayoutExCam, new RecyclerView.State(), 4);
        });

    }

    private int getScollYDistance() {
        int position = centerLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = centerLayoutManager.findViewByPosition(position);
        camModeItemHeight = firstVisiableChildView.getHeight();
        int itemHeight = camModeItemHeight;
        // Scroll offset from the first visible child, taking every item as that child's height.
        // Position 2, height 100, top -30 and a first top margin of 20 give 200 - (-50) = 250.
        // With no visible child, findViewByPosition returns null.
        return (position) * itemHeight - (firstVisiableChildView.getTop() - camModeItemDecoration.getFirstTopMargin());
    }

    /**
     * 模式切换
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.e(TAG, "onItemClick position: " + position);
        Log.e(TAG, "onItemClick camModeModels size: " + camModeModels.size());

        // Mode taps are ignored while an action is running, so the list cannot change mode
        // mid-capture.
        if (itemControlLayoutExCam.isActionRunning())
            return;

        for (int i = 0; i < camModeModels.size(); i++) {
            if (i != position)
                camModeModels.get(i).setSelected(false);
            else
                camModeModels.get(i).setSelected(true);
        }
        camModeRvAdapter.notifyDataSetChanged();
        centerLayoutManager.smoothScrollToPosition(rvCamModeLayoutExCam, new RecyclerView.State(), position);
        ExCamControlLayout.Mode mode;
        // Positions follow the order in initCamModes. Any other position falls back to Photo.
        switch (position) {
            case 0://天文暗色
                mode = ExCamControlLayout.Mode.AstroDark;
                break;
            case 1://夜空明亮
                mode = ExCamControlLayout.Mode.Astro;
                break;
            case 2://全景
                mode = ExCamControlLayout.Mode.Panoramic;
                break;
            case 3://视频
                mode = ExCamControlLayout.Mode.Video;
                break;
            case 4://拍照
                mode = ExCamControlLayout.Mode.Photo;
                break;
            case 5://延时
                mode = ExCamControlLayout.Mode.TimeLapse;
                break;
            case 6:
                mode = ExCamControlLayout.Mode.Burst;
                break;
            default:
                mode = ExCamControlLayout.Mode.Photo;
                break;
        }
        itemControlLayoutExCam.switchMode(mode);
    }

    /**
     * 相机模式更新
     *
     * @param mode
     * @param isActionRunning
     */
    @Override
    public void onModeUpdate(ExCamControlLayout.Mode mode, boolean isActionRunning) {
        super.onModeUpdate(mode, isActionRunning);
        // Recomputed on every mode update, because the joystick rule hides it while a time-lapse
        // is running.
        updateJoyStickVisibility();
    }

}
