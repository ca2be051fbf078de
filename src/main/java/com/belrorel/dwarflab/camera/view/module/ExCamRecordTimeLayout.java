/*
 * Shows elapsed recording time as hh:mm:ss beside a sign image. Constructors inflate the layout
 * into this ConstraintLayout and bind both child views. setTimeSeconds formats through the static
 * getLongTimeText, which can also be called without an instance. resetTimeSeconds shows 00:00:00.
 */
package com.belrorel.dwarflab.camera.view.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;

/**
 * @Description: 录制视频时，时间显示布局
 */
public class ExCamRecordTimeLayout extends ConstraintLayout {

    @BindView(R.id.iv_sign_layout_ex_cam_record_time)
    ImageView ivSignLayoutExCamRecordTime;
    @BindView(R.id.tv_time_layout_ex_cam_record_time)
    TextView tvTimeLayoutExCamRecordTime;

    private Context context;


    public ExCamRecordTimeLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExCamRecordTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    public ExCamRecordTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {


    }

    /**
     * Must run before setTimeSeconds, which writes to the bound text view.
     */
    private void init() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_ex_cam_record_time, this, true);
        ButterKnife.bind(this, layoutView);
    }

    public void setTimeSeconds(int seconds) {
        tvTimeLayoutExCamRecordTime.setText(getLongTimeText(seconds));
    }

    public void resetTimeSeconds() {
        setTimeSeconds(0);
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives hour 1, remainder
     * 125, minute 2 and second 5, formatted as "01:02:05". Hours have no upper cap, so 360000
     * gives "100:00:00".
     */
    public static String getLongTimeText(int seconds) {
        StringBuilder builder = new StringBuilder();
        int hour = seconds / 3600;
        int minSeconds = seconds % 3600;
        int minute = minSeconds / 60;

        int second = minSeconds % 60;

        // Each field below 10 gets a leading zero so it is two digits wide. Larger values are
        // appended as they are.
        if (hour < 10) {
            builder.append("0");
            builder.append(hour);
            builder.append(":");
        }else {
            builder.append(hour);
            builder.append(":");
        }

        if (minute < 10) {
            builder.append("0");
            builder.append(minute);
            builder.append(":");
        }else {
            builder.append(minute);
            builder.append(":");
        }

        if (second < 10) {
            builder.append("0");
            builder.append(second);
        }else {
            builder.append(second);
        }


        return builder.toString();
    }


}
