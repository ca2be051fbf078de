/*
 * Inflates a fixed layout into this LinearLayout and drives its text label and progress bar from a
 * percentage value. Each constructor stores the context and calls init, which inflates the layout
 * and binds the two views, so updateProgress can only work once that binding is done.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;

public class AstroDarkFeatureLayout extends LinearLayout {

    private static final String TAG = "AstroDarkFeatureLayout";
    private Context context;

    @BindView(R.id.tv_progress_value)
    TextView tvProgressValue;
    @BindView(R.id.pb_dark_frame)
    ProgressBar pbDarkFrame;

    public AstroDarkFeatureLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AstroDarkFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AstroDarkFeatureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public AstroDarkFeatureLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.layout_astro_dark_feature, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Clamps to 0–100 first, so the label and the bar stay within that range. The label keeps one
     * decimal, while the bar gets the value truncated to an int. For example, 57.86 shows "57.9%"
     * with bar 57, and 120 shows "100.0%" with bar 100.
     */
    public void updateProgress(double progress){
        Log.d(TAG, "updateProgress: " + progress);
        progress = MathUtils.clamp(progress,0.0d,100.0d);
        tvProgressValue.setText(String.format("%.1f%%",progress));
        pbDarkFrame.setProgress((int) progress);
    }
}
