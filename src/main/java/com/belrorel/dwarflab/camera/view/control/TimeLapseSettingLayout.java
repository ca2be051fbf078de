/*
 * A panel for choosing a time-lapse interval and a total duration from two string-array resources.
 * Tapping the interval or duration row opens or closes that row's option picker, and at most one
 * picker is shown at a time. This state is tracked in settingType and applied by
 * onRefreshSettingType. A picker's confirm callback stores the chosen index and updates the row
 * label, while cancel only closes the picker. getTimeLapseParam parses the selected strings into a
 * TimeLapseStart request.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.websocket.models.request.TimeLapseStart;

import java.util.ArrayList;
import java.util.Arrays;

public class TimeLapseSettingLayout  extends RelativeLayout implements
        OptionsPickerLayout.OnOptionsPickerListener{
    private static final String TAG = "TimeLapseSettingLayout";

    private Context context;
    @BindView(R.id.iv_interval_selected)
    ImageView ivIntervalSelected;
    @BindView(R.id.tv_interval_layout_time_lapse_setting)
    TextView tvIntervalLayoutTimeLapseSetting;
    @BindView(R.id.iv_duration_selected)
    ImageView ivDurationSelected;
    @BindView(R.id.tv_duration_layout_time_lapse_setting)
    TextView tvDurationLayoutTimeLapseSetting;
    @BindView(R.id.item_interval_options_picker_layout)
    OptionsPickerLayout itemIntervalOptionsPickerLayout;
    @BindView(R.id.item_duration_options_picker_layout)
    OptionsPickerLayout itemDurationOptionsPickerLayout;

    /**
     * Records which picker is open; None means both are hidden.
     */
    enum TimeLapseSettingType {
        None, Interval, Duration
    }

    private TimeLapseSettingType settingType = TimeLapseSettingType.None;

    /**
     * These are indexes into intervalList and durationList. Starting at 0 makes the first entry of
     * each array the default.
     */
    private int selectIntervalIndex = 0;
    private int selectDurationIndex = 0;

    /**
     * Each entry must parse as an integer, because getTimeLapseParam passes it to
     * Integer.parseInt.
     */
    private ArrayList<String> intervalList;
    private ArrayList<String> durationList;

    public TimeLapseSettingLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TimeLapseSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TimeLapseSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TimeLapseSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * The views must be bound before initDuration and initInterval run, because both use the
     * pickers and labels.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_time_lapse_setting, this, true);
        ButterKnife.bind(this, rootView);

        initDuration();
        initInterval();
    }

    /**
     * Only the first option list is passed, so the picker has one column. This layout is the
     * listener for both pickers and tells them apart by view id in the callbacks.
     */
    public void initDuration(){
        String[] durationTemps = IApp.getResStringArray(R.array.time_lapse_duration);
        durationList = new ArrayList<>(Arrays.asList(durationTemps));

        itemDurationOptionsPickerLayout.setNPicker(durationList, null, null, null);
        itemDurationOptionsPickerLayout.setListener(this);

        // The label starts on the entry at selectDurationIndex, which is 0 at construction.
        tvDurationLayoutTimeLapseSetting.setText(durationList.get(selectDurationIndex));
    }

    public void initInterval(){
        String[] intervalTemps = IApp.getResStringArray(R.array.time_lapse_interval);
        intervalList = new ArrayList<>(Arrays.asList(intervalTemps));
        itemIntervalOptionsPickerLayout.setNPicker(intervalList, null, null, null);
        itemIntervalOptionsPickerLayout.setListener(this);

        tvIntervalLayoutTimeLapseSetting.setText(intervalList.get(selectIntervalIndex));
    }

    /**
     * Example: if the selected interval string is "5" and the selected duration string is "30",
     * the result is TimeLapseStart(5, 1800). A non-numeric entry makes parseInt throw
     * NumberFormatException.
     */
    public TimeLapseStart getTimeLapseParam(){
        int interval = Integer.parseInt(intervalList.get(selectIntervalIndex));
        // Duration list is in minutes; the request takes seconds
        int duration = Integer.parseInt(durationList.get(selectDurationIndex)) * 60;
        return new TimeLapseStart(interval, duration);
    }

    /**
     * Everything is hidden first and then at most one picker is shown. Switching from Interval to
     * Duration therefore never leaves both visible. None matches no case and leaves both hidden.
     */
    public void onRefreshSettingType(){
        ivDurationSelected.setVisibility(View.GONE);
        ivIntervalSelected.setVisibility(View.GONE);

        itemDurationOptionsPickerLayout.setVisibility(GONE);
        itemIntervalOptionsPickerLayout.setVisibility(GONE);
        switch (settingType){
            case Interval: {
                ivIntervalSelected.setVisibility(View.VISIBLE);
                itemIntervalOptionsPickerLayout.setVisibility(VISIBLE);
            }
            break;

            case Duration: {
                ivDurationSelected.setVisibility(View.VISIBLE);
                itemDurationOptionsPickerLayout.setVisibility(VISIBLE);
            }
            break;
        }
    }


    /**
     * Tapping the row whose picker is open closes it, and tapping the other row switches to it.
     * Example: with settingType Interval, tapping the duration row sets Duration and shows only
     * the duration picker.
     */
    @OnClick({R.id.item_interval_layout_time_lapse_setting, R.id.item_duration_layout_time_lapse_setting})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.item_interval_layout_time_lapse_setting:{
                if (settingType == TimeLapseSettingType.Interval){
                    settingType = TimeLapseSettingType.None;
                }
                else {
                    settingType = TimeLapseSettingType.Interval;
                }
                onRefreshSettingType();
            }
            break;

            case R.id.item_duration_layout_time_lapse_setting:{
                if (settingType == TimeLapseSettingType.Duration){
                    settingType = TimeLapseSettingType.None;
                }
                else {
                    settingType = TimeLapseSettingType.Duration;
                }
                onRefreshSettingType();
            }
            break;
        }
    }

    @Override
    public void onOptionsPickerCancel(OptionsPickerLayout view) {
        settingType = TimeLapseSettingType.None;
        onRefreshSettingType();
    }

    @Override
    public void onOptionsPickerConfirm(OptionsPickerLayout view, int option1, int option2, int option3, int option4) {
        Log.e(TAG, "onOptionsPickerConfirm selectDurationIndex: " + option1 );

        settingType = TimeLapseSettingType.None;
        onRefreshSettingType();
        switch (view.getId()){
            case R.id.item_interval_options_picker_layout:{
                selectIntervalIndex = option1;
                Log.e(TAG, "onOptionsPickerConfirm selectIntervalIndex: " + selectIntervalIndex );
                tvIntervalLayoutTimeLapseSetting.setText(intervalList.get(option1));
            }
            break;

            case R.id.item_duration_options_picker_layout:{
                selectDurationIndex = option1;
                Log.e(TAG, "onOptionsPickerConfirm selectDurationIndex: " + selectDurationIndex );
                tvDurationLayoutTimeLapseSetting.setText(durationList.get(option1));
            }
            break;
        }
    }
}
