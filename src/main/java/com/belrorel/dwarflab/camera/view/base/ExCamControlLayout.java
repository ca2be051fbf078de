/*
 * Base view for a camera control panel that inflates a subclass layout into itself, binds views
 * with ButterKnife, gets the system vibrator and then hands off to the subclass through onInit.
 * The control type comes from an integer XML attribute, and the Mode enum ties each capture mode
 * to the string resource used as its label. Subclasses style their views with the resource
 * constants and the getString, getColor and getDrawable helpers, and use startVibrate for short
 * haptic feedback. The listener interfaces carry mode changes, capture start, stop, pause and
 * restart events, and tele-focus gestures that subclasses report. The availability flags are only
 * stored here, for subclasses to read.
 */
package com.belrorel.dwarflab.camera.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;

public abstract class ExCamControlLayout extends ConstraintLayout {
    /**
     * Integer values of the control type attribute that initAttrs matches; any other value maps to
     * Unknown.
     */
    private static final int CONTROL_TYPE_UNKNOWN = 0;
    private static final int CONTROL_TYPE_FOCUS = 1;
    private static final int CONTROL_TYPE_WHITE_BALANCE = 2;
    private static final int CONTROL_TYPE_EXPOSURE = 3;

    protected static final int DRAWABLE_RES_ID_ACTION_PHOTOGRAPH = R.drawable.ic_action_photo_ex_cam;
    protected static final int DRAWABLE_RES_ID_ACTION_RECORD = R.drawable.ic_action_record_ex_cam;
    protected static final int DRAWABLE_RES_ID_ACTION_RECORDING = R.drawable.ic_action_recording_ex_cam;
    protected static final int DRAWABLE_RES_ID_ACTION_RECORD_PAUSE = R.drawable.ic_action_record_pause_ex_cam;
    protected static final int DRAWABLE_RES_ID_ACTION_RECORD_RESTART = R.drawable.ic_action_record_restart_ex_cam;
    protected static final int DRAWABLE_RES_ID_ACTION_SELECTED = R.drawable.ic_focus_green_ex_cam;
    protected static final int DRAWABLE_RES_ID_FOCUS_NORMAL = R.drawable.ic_focus_white_ex_cam;
    protected static final int STRING_RES_ID_PHOTO = R.string.text_mode_photo;
    protected static final int STRING_RES_ID_VIDEO = R.string.text_mode_video;
    protected static final int STRING_RES_ID_TIME_LAPSE = R.string.text_mode_time_lapse;
    protected static final int STRING_RES_ID_BURST = R.string.text_mode_burst;
    protected static final int STRING_RES_ID_PANORAMIC = R.string.text_mode_panoramic;
    protected static final int STRING_RES_ID_ASTRO = R.string.text_mode_astronomy;
    protected static final int STRING_RES_ID_SKY = R.string.text_mode_sky;

    public enum ControlState {
        None,
        TeleFocus,
    }

    /**
     * initAttrs never yields TeleFocus, so that type can only be assigned in code.
     */
    public enum ControlType {
        Unknown,
        Focus,
        WhiteBalance,
        Exposure,
        TeleFocus,
    }

    public enum ControlMode {
        Tracker,
    }

    public enum Mode {
        /**
         * Each mode carries the string resource for its label, read through getStringResId;
         * AstroDark has a label of its own, separate from Astro.
         */
        Photo(R.string.text_mode_photo),
        Video(R.string.text_mode_video),
        TimeLapse(R.string.text_mode_time_lapse),
        Burst(R.string.text_mode_burst),
        Panoramic(R.string.text_mode_panoramic),
        Astro(R.string.text_mode_astronomy),
        AstroDark(R.string.text_mode_astronomy_dark);

        @StringRes
        private int stringResId;

        Mode(@StringRes int id) {
            stringResId = id;
        }

        @StringRes
        public int getStringResId() {
            return stringResId;
        }
    }

    public interface OnControlLayoutListener {
        void onModeUpdate(Mode mode);

        void onModeUpdate(Mode mode, boolean isUser);

        void onControlStateUpdate(ControlState controlState);

        void onControlModeUpdate(ControlMode controlMode, boolean isEnabled);

        void onModeFeatureVisibilityUpdate(boolean isShow);

        void onActionStart(Mode mode);

        void onActionStop(Mode mode);

        void onActionPause(Mode mode);

        void onActionRestart(Mode mode);

        void onActionRunningError(Mode mode);

        void onOpenAlbum();

        void onOpenCamera(int curCameraId);
    }

    public interface OnTeleFocusControlListener {
        void onTeleFocusUp(boolean isConfirm);

        void onTeleFocusDown(boolean isCancel);

        void onTeleAutoFocusClick(boolean isAuto);
    }

    protected Context context;
    protected Vibrator vibrator;
    /**
     * Assigned only in initAttrs, so a view built with the context-only constructor keeps null
     * here.
     */
    protected ControlType controlType;
    protected boolean isTrackerAvailable = false;
    protected boolean isAvailable = false;
    protected boolean isWideAngleAvailable = false;

    public ExCamControlLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExCamControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    public ExCamControlLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    protected void initAttrs(@Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExCamControlLayout);
        // The value is copied to a local before recycle, since the TypedArray must not be read
        // after recycling. Example: an attribute value of 2 maps to WhiteBalance, while 0, a
        // missing attribute (default 0) or 7 all map to Unknown.
        int controlType = ta.getInt(0, 0);
        ta.recycle();
        switch (controlType) {
            case CONTROL_TYPE_FOCUS:
                this.controlType = ControlType.Focus;
                break;
            case CONTROL_TYPE_WHITE_BALANCE:
                this.controlType = ControlType.WhiteBalance;
                break;
            case CONTROL_TYPE_EXPOSURE:
                this.controlType = ControlType.Exposure;
                break;
            default:
                this.controlType = ControlType.Unknown;
                break;
        }
    }

    protected void init() {
        View view = LayoutInflater.from(context).inflate(onBindLayoutId(), this, true);
        ButterKnife.bind(this, view);
        // The vibrator is fetched before onInit, so subclass setup can already call startVibrate.
        // Like onBindLayoutId, onInit runs during construction, before subclass fields are
        // initialized.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        onInit();
    }

    protected String getString(@StringRes int stringResId) {
        // The resource helpers resolve through the stored context; getColor uses the Resources
        // call that takes no theme.
        return context.getString(stringResId);
    }

    protected int getColor(@ColorRes int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    protected Drawable getDrawable(@DrawableRes int drawableResId) {
        return context.getDrawable(drawableResId);
    }

    protected abstract int onBindLayoutId();

    protected abstract void onInit();

    protected void startVibrate() {
        // Gives one 30 ms pulse. On Android O and later it uses a one-shot effect at amplitude
        // 255, the top of the allowed range, while older releases take only a duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, 255));
        } else {
            vibrator.vibrate(30);
        }
    }

    public void setAvailable(boolean available) {
        // These setters only store flags; no view is refreshed here, so subclasses read the values
        // when they next update.
        isAvailable = available;
    }

    public void setWideAngleAvailable(boolean wideAngleAvailable) {
        isWideAngleAvailable = wideAngleAvailable;
    }
}
