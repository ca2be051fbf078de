/*
 * Shows one adjustable camera parameter as a title, a wheel picker and an optional auto or reset
 * button, and sends user actions to one listener. A caller binds it with setAdjustParam. That
 * method picks a value list and a saved index from the shared AdjustSetting singleton, based on
 * the parameter's type and camera id, and setPickers loads them into the wheel. Wheel picks, auto
 * toggles and reset taps go out through OnParamSettingLayoutListener. The isAuto flag is shared by
 * the auto button and the wheel: picking a value while auto is on first turns auto off, then
 * reports the value 100 ms later.
 */
package com.belrorel.dwarflab.camera.view.action;

import ando.widget.pickerview.adapter.ArrayWheelAdapter;
import ando.widget.wheelview.WheelView;
import ando.widget.wheelview.listener.OnItemSelectedListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.models.camera.AdjustParam;
import com.belrorel.dwarflab.models.camera.AdjustSetting;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ParamSettingLayout extends LinearLayout {

    private static final String TAG = "ParamSettingLayout";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.options1)
    WheelView options1;

    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.tv_reset)
    TextView tvReset;


    @BindView(R.id.item_auto)
    FrameLayout itemAuto;

    @BindView(R.id.item_reset)
    FrameLayout itemReset;

    /**
     * Set by setAdjustParam and passed back in every listener call. The wheel's selection handler
     * reads its mode, so it must be set before the user picks a value.
     */
    private AdjustParam adjustParam;

    private OnParamSettingLayoutListener listener;

    /**
     * Mirrors the auto button state. It starts false and changes only through updateAuto, which
     * also sets the button background.
     */
    private boolean isAuto;
    private Context context;

    /**
     * Shared singleton holding the value lists and saved indexes that setAdjustParam reads; this
     * view only reads from it.
     */
    private AdjustSetting adjustSetting = AdjustSetting.getInstance();

    public ParamSettingLayout(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public ParamSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public ParamSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    public ParamSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.init();
    }

    public void init() {
        // Inflates the layout and attaches it to this view (third argument true), then binds the
        // annotated fields and the onClick handler. Every constructor calls this, so the fields
        // exist before any setter runs.
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.layout_param_setting, this, true));
    }

    public void setAdjustParam(AdjustParam adjustParam) {
        this.adjustParam = adjustParam;
        this.setAdjustMode(adjustParam.getMode());
        this.setTitle(adjustParam.getType().getFullNameResId());

        // Camera id 0 takes the tele branch; any other id takes the branch that uses the Wa
        // settings.
        boolean isTele = adjustParam.getCamId() == 0;
        // Only Exposure, Gain on camera 0, and WhiteBalance restore the auto state here; the other
        // cases leave isAuto as it was. A type with no case leaves the wheel unchanged.
        switch (adjustParam.getType()) {
            case Exposure:
                if (isTele) {
                    // isUser false keeps this restore silent: the button colour changes but the
                    // listener is not called.
                    this.updateAuto(adjustSetting.isTeleExpAuto(), false, false);
                    this.setPickers(adjustSetting.getTeleExposures(), adjustSetting.getTeleExposureIndex());
                } else {
                    this.updateAuto(adjustSetting.isWaExpAuto(), false, false);
                    this.setPickers(adjustSetting.getWaExposures(), adjustSetting.getWaExposureIndex());
                }
                break;
            case Gain:
                if (isTele) {
                    this.updateAuto(adjustSetting.isTeleGainAuto(), false, false);
                    this.setPickers(adjustSetting.getTeleGains(), adjustSetting.getTeleGainIndex());
                } else {
                    this.setPickers(adjustSetting.getWaGains(), adjustSetting.getWaGainIndex());
                }
                break;
            // WhiteBalance, IR_CUT and PreviewQuality read one fixed set of settings whatever the
            // camera id is.
            case WhiteBalance:
                this.updateAuto(adjustSetting.isWaWBAuto(), false, false);
                this.setPickers(adjustSetting.getWaWBTemps(), adjustSetting.getWaWBIndex());
                break;
            case IR_CUT:
                this.setPickers(adjustSetting.getTeleIRList(), adjustSetting.getIrIndex());
                break;
            case Brightness:
                if (isTele) {
                    this.setPickers(adjustSetting.getNormalList(), adjustSetting.getTeleBrightnessIndex());
                } else {
                    this.setPickers(adjustSetting.getNormalList(), adjustSetting.getWaBrightnessIndex());
                }
                break;
            case Contrast:
                if (isTele) {
                    this.setPickers(adjustSetting.getNormalList(), adjustSetting.getTeleContrastIndex());
                } else {
                    this.setPickers(adjustSetting.getWaContrasts(), adjustSetting.getWaContrastIndex());
                }
                break;
            case Saturation:
                if (isTele) {
                    this.setPickers(adjustSetting.getNormalList(), adjustSetting.getTeleSaturationIndex());
                } else {
                    this.setPickers(adjustSetting.getNormalList(), adjustSetting.getWaSaturationIndex());
                }
                break;
            case Hue:
                if (isTele) {
                    this.setPickers(adjustSetting.getHueList(), adjustSetting.getTeleHueIndex());
                } else {
                    this.setPickers(adjustSetting.getHueList(), adjustSetting.getWaHueIndex());
                }
                break;
            case Sharpness:
                if (isTele) {
                    this.setPickers(adjustSetting.getNormalList(), adjustSetting.getTeleSharpnessIndex());
                } else {
                    this.setPickers(adjustSetting.getWaSharpnessList(), adjustSetting.getWaSharpnessIndex());
                }
                break;
            case PreviewQuality:
                this.setPickers(adjustSetting.getTelePQList(), adjustSetting.getTelePQIndex());
                break;
        }
    }

    public void setTitle(int title) {
        this.tvName.setText(title);
    }

    public void setAdjustMode(AdjustParam.AdjustMode mode) {
        // Both buttons are hidden first, so a mode other than Auto or Reset shows neither, and
        // switching modes never leaves the old button visible.
        this.itemAuto.setVisibility(View.GONE);
        this.itemReset.setVisibility(View.GONE);
        switch (mode) {
            case Auto:
                this.itemAuto.setVisibility(View.VISIBLE);
                break;
            case Reset:
                this.itemReset.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * isUser decides whether the listener hears about the change. isClick is only passed on, so
     * the listener can tell a button tap (true) from auto being switched off by a wheel pick
     * (false).
     */
    public void updateAuto(boolean isAuto, boolean isUser, boolean isClick) {
        this.isAuto = isAuto;
        this.tvAuto.setBackground(IApp.getResDrawable(isAuto ? R.drawable.bg_pro_auto_button_color : R.drawable.bg_btn_gray));

        if (this.listener != null && isUser) {
            this.listener.onAutoUpdated(this.adjustParam, isAuto, isClick);
        }
    }

    @OnClick({R.id.item_auto, R.id.item_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_auto:
                // A tap flips the current state and always reports it, with isClick true.
                this.updateAuto(!this.isAuto, true, true);
                break;
            case R.id.item_reset:
                // The reset itself is left to the listener; this view does not move the wheel or
                // change isAuto.
                if (this.listener != null) {
                    this.listener.onReset(this.adjustParam);
                }
                break;
        }
    }

    public void setPickers(List<String> list, int index) {
        // A new adapter replaces the previous list on every call. The selection handler later
        // looks up the chosen position in this same list.
        options1.setAdapter(new ArrayWheelAdapter<>(list));
        options1.setCurrentItem(index);
        options1.setCyclic(false);
        options1.setItemsVisibleCount(5);
        // Replaces any earlier handler, so the handler always works with the latest list.
        options1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Auto is switched off only for parameters whose mode shows the auto button, and
                // only while auto is on; otherwise the value is reported at once.
                if (adjustParam.getMode() == AdjustParam.AdjustMode.Auto && isAuto) {
                    // Reported as a user change (isUser true) with isClick false, so the listener
                    // knows auto was turned off by picking a value.
                    updateAuto(false, true, false);

                    // give the auto switch time to be applied before reporting the manual value
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Long aLong) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    // The timer emits once and then completes, so this runs a
                                    // single time on the main thread, after onAutoUpdated has
                                    // already been delivered. Example: auto on, user picks
                                    // position 3 → onAutoUpdated(param, false, false), then about
                                    // 100 ms later onItemSelected(param, 3, list.get(3)).
                                    if (listener != null) {
                                        listener.onItemSelected(adjustParam, index, list.get(index));
                                    }
                                }
                            });
                } else if (listener != null) {
                    listener.onItemSelected(adjustParam, index, list.get(index));
                }
            }
        });
    }

    /**
     * Only moves the wheel position; the list and handler set by setPickers stay in place.
     */
    public void setCurrentItem(int index) {
        options1.setCurrentItem(index);
    }

    public void setListener(OnParamSettingLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every user action from this view. Each call carries the AdjustParam set last, so
     * the receiver can tell which parameter changed.
     */
    public interface OnParamSettingLayoutListener {
        void onReset(AdjustParam adjustParam);

        void onAutoUpdated(AdjustParam adjustParam, boolean isAuto, boolean isClick);

        void onItemSelected(AdjustParam adjustParam, int index, String content);
    }
}
