/*
 * Lets the user pick a white balance scene on one wheel, a temperature value on a second wheel for
 * non-scene modes, and toggle an auto button. Construction inflates and binds the layout, then
 * onInit takes the AdjustSetting singleton and fills both wheels. Choices are written back to that
 * singleton and reported through OnWhiteBalanceSettingListener. The isAuto flag is shared by both
 * wheels and the auto button: a pick on either wheel while auto is on turns auto off and reports
 * that first.
 */
package com.belrorel.dwarflab.camera.view.action;

import ando.widget.pickerview.adapter.ArrayWheelAdapter;
import ando.widget.wheelview.listener.OnItemSelectedListener;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.WBModeAdapter;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.models.camera.AdjustSetting;
import com.belrorel.dwarflab.models.camera.WhiteBalanceMode;
import com.belrorel.dwarflab.ui.view.wheel.WheelView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WhiteBalanceSettingLayout extends LinearLayout {

    private static final String TAG = "WBSettingLayout";
    /**
     * The two wheels are different WheelView classes: the scene wheel is the app's own and the
     * temperature wheel comes from the ando library, each with its own listener type.
     */
    @BindView(R.id.wv_scene)
    WheelView wvScene;
    @BindView(R.id.wv_temp)
    ando.widget.wheelview.WheelView wvTemp;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    /**
     * Filled by initTemp. A position in this list is what gets saved as the tele temperature
     * index.
     */
    List<String> temps = new ArrayList<>();
    OnWhiteBalanceSettingListener listener;
    boolean isAuto;
    AdjustSetting adjustSetting;
    List<WhiteBalanceMode> whiteBalanceModes;
    private Context context;

    public WhiteBalanceSettingLayout(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public WhiteBalanceSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public WhiteBalanceSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    public WhiteBalanceSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.init();
    }

    public void init() {
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.layout_white_balance_setting, this, true));
        this.onInit();
    }

    public void onInit() {
        this.adjustSetting = AdjustSetting.getInstance();
        this.initScene();
        this.initTemp();
    }

    public void initScene() {
        // The mode list comes from the shared settings, and the handler uses wheel positions as
        // indexes into it.
        this.whiteBalanceModes = adjustSetting.getWhiteBalanceModes();
        this.wvScene.setAdapter(new WBModeAdapter(this.whiteBalanceModes));
        wvScene.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // While auto is on, auto is switched off and reported first, and the scene is
                // applied 100 ms later on the main thread. Otherwise the scene is applied at once
                // with the same steps.
                if (isAuto) {
                    updateAuto(false, true, false);
                    // give the auto switch time to be applied before reporting the scene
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

                                    adjustSetting.setTeleWBSceneIndex(index);

                                    // A scene mode hides the temperature wheel and reports the
                                    // scene id and name. Any other mode only shows the temperature
                                    // wheel and reports nothing until a temperature is picked.
                                    if (whiteBalanceModes.get(index).isScene()) {
                                        wvTemp.setVisibility(View.GONE);
                                        if (listener != null) {
                                            listener.onWBSceneUpdated(whiteBalanceModes.get(index).getSceneId(), whiteBalanceModes.get(index).getNameResId());
                                        }
                                    } else {
                                        wvTemp.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                } else {
                    // The index is saved even when no listener is set.
                    adjustSetting.setTeleWBSceneIndex(index);

                    if (whiteBalanceModes.get(index).isScene()) {
                        wvTemp.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onWBSceneUpdated(whiteBalanceModes.get(index).getSceneId(), whiteBalanceModes.get(index).getNameResId());
                        }
                    } else {
                        wvTemp.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void initTemp() {
        // Builds strings from 2800 up to 7500 in steps of 100, giving 48 entries; position 0 is
        // "2800" and position 5 is "3300".
        for (int i = 2800; i < 7600; i += 100) {
            temps.add("" + i);
        }
        this.wvTemp.setAdapter(new ArrayWheelAdapter<>(temps));
        // Starts at the first value until updateTempIndex moves it to the saved index.
        wvTemp.setCurrentItem(0);
        wvTemp.setCyclic(false);
        wvTemp.setItemsVisibleCount(5);
        wvTemp.setIsOptions(true);
        wvTemp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Unlike the scene wheel, the value is reported right away, with no delay after
                // auto is switched off.
                if (isAuto) {
                    updateAuto(false, true, false);
                }
                // The value is saved to the shared settings only when a listener is set; with no
                // listener, a pick changes nothing outside the wheel.
                if (listener != null) {
                    // Example: position 10 gives "3800", so index 10 and temperature 3800 are
                    // stored and 3800 is reported.
                    int temp = Integer.parseInt(temps.get(index));
                    Log.e(TAG, "onItemSelected: " + temp);
                    adjustSetting.setTeleWBTempIndex(index);
                    adjustSetting.setTeleWBTemp(temp);
                    listener.onWBTempUpdated(temp);
                }
            }
        });
    }

    /**
     * isUser decides whether the listener is called. isClick lets the listener tell a tap apart
     * from auto being turned off by a wheel pick.
     */
    public void updateAuto(boolean isAuto, boolean isUser, boolean isClick) {
        this.isAuto = isAuto;
        tvAuto.setBackground(IApp.getResDrawable(isAuto ? R.drawable.bg_pro_auto_button_color : R.drawable.bg_btn_gray));

        if (this.listener != null && isUser) {
            this.listener.onWBAutoUpdated(isAuto, isClick);
        }
    }

    public void updateTempIndex() {
        // Moves the temperature wheel to the index last saved in the shared settings.
        this.wvTemp.setCurrentItem(this.adjustSetting.getTeleWBTempIndex());
    }

    @OnClick({R.id.tv_auto, R.id.item_auto})
    public void onClick(View view) {
        switch (view.getId()) {
            // The label and its container both toggle auto, so a tap on either flips the state and
            // reports it with isClick true.
            case R.id.tv_auto:
            case R.id.item_auto:
                this.updateAuto(!this.isAuto, true, true);
                break;
        }
    }

    public void setListener(OnWhiteBalanceSettingListener listener) {
        this.listener = listener;
    }

    public interface OnWhiteBalanceSettingListener {
        void onWBAutoUpdated(boolean isAuto, boolean isClick);

        void onWBTempUpdated(int temp);

        void onWBSceneUpdated(int sceneId, int nameResId);
    }
}
