/*
 * Shows the camera battery level as a 0–100 progress bar with the number written on it, plus a
 * charging icon. Every constructor keeps the context, inflates the layout into this view and binds
 * the three child views. setProgress picks the bar drawable and text colour from the level. The
 * two setChargeState overloads, one taking an int code and one taking the response enum, show or
 * hide the icon in the same way.
 */
package com.belrorel.dwarflab.camera.view.module;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.websocket.models.response.SystemOtherStateResp;

/**
 * @Description: 电池电量布局（显示相机电量）
 */
public class BatteryPowerLayout extends LinearLayout {

    @BindView(R.id.tv_battery_power)
    TextView tvBatteryPower;
    @BindView(R.id.bar_battery_power)
    ProgressBar barBatteryPower;
    @BindView(R.id.iv_charge_state)
    ImageView ivChargeState;

    /**
     * Kept for inflation in init and for every drawable and colour lookup in the setters.
     */
    private Context context;

    public BatteryPowerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BatteryPowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BatteryPowerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BatteryPowerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_battery_power_value, this, true);
        ButterKnife.bind(this, layoutView);
    }

    /**
     * Values outside 0–100, such as -1 or 101, return at once and leave the bar, the number and
     * its style unchanged.
     */
    public void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }
        barBatteryPower.setProgress(progress);
        tvBatteryPower.setText(progress + "");

        // Branch order decides the style. 20 and below, e.g. 15, gets the low drawable with white
        // text. Exactly 100 gets the full drawable with black text. 21–99, e.g. 55, gets the
        // normal drawable with white text.
        if (progress <= 20) {
            //电量值在20%及以下为低电量
            barBatteryPower.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_battery_power_progress_low_energy));
            tvBatteryPower.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (progress == 100) {
            //电量值为100%时使用满电样式，文字为黑色
            barBatteryPower.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_battery_power_progress_full));
            tvBatteryPower.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            //其余为一般电量状态，文字为白色
            barBatteryPower.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bg_battery_power_progress_normal));
            tvBatteryPower.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * 设置充电状态：
     * 0:没有充电；1:正常充电；2快速充电
     */
    public void setChargeState(int state) {
        // Codes other than 0, 1 and 2 change nothing, so the icon keeps its previous state.
        switch (state) {
            case 0:
                ivChargeState.setVisibility(INVISIBLE);
                break;
            case 1:
                ivChargeState.setVisibility(VISIBLE);
                ivChargeState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_charge));
                break;
            case 2:
                ivChargeState.setVisibility(VISIBLE);
                ivChargeState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fast_charge));
                break;
            default:
        }
    }

    /**
     * Same mapping as the int overload. RapidCharge drops into the empty default, so it has no
     * further effect. A null argument makes the switch throw a NullPointerException.
     */
    public void setChargeState(SystemOtherStateResp.ChargeState chargeState) {
        switch (chargeState) {

            case UnCharge:
                ivChargeState.setVisibility(INVISIBLE);
                break;
            case TrickleCharge:
                ivChargeState.setVisibility(VISIBLE);
                ivChargeState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_charge));
                break;
            case RapidCharge:
                ivChargeState.setVisibility(VISIBLE);
                ivChargeState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fast_charge));
            default:
        }
    }

}
