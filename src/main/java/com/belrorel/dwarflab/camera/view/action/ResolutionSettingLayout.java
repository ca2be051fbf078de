/*
 * Shows a fixed wheel of three resolution labels and reports each wheel pick to a listener.
 * Constructing the view inflates and binds the layout. Then init runs onInit and initResolutions,
 * which fill the list and set the wheel's adapter and selection handler.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.ResolutionAdapter;
import com.belrorel.dwarflab.ui.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ResolutionSettingLayout extends LinearLayout {

    private static final String TAG = "WBSettingLayout";
    @BindView(R.id.options1)
    WheelView options1;
    /**
     * Filled once by initResolutions. The wheel's adapter and the selection handler both read this
     * same list, so a wheel position maps directly to an entry.
     */
    List<String> resolutions = new ArrayList<>();
    OnResolutionSettingListener listener;
    boolean isAuto;
    private Context context;

    public ResolutionSettingLayout(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public ResolutionSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public ResolutionSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    public ResolutionSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.init();
    }

    public void init() {
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.layout_resolution_setting, this, true));
        this.onInit();
    }

    public void onInit() {
        this.initResolutions();
    }

    public void initResolutions() {
        // This order fixes the positions passed to the listener: 0 is "1080", 1 is "720", 2 is
        // "480".
        this.resolutions.add("1080");
        this.resolutions.add("720");
        this.resolutions.add("480");

        this.options1.setAdapter(new ResolutionAdapter(this.resolutions));
        options1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Picks made before setListener is called are dropped, not queued.
                if (listener != null) {
                    listener.onResolutionSceneUpdated(index, resolutions.get(index));
                }
            }
        });
    }

    public void setListener(OnResolutionSettingListener listener) {
        this.listener = listener;
    }

    /**
     * resolutionId receives the wheel position, not a separate id.
     */
    public interface OnResolutionSettingListener {
        void onResolutionSceneUpdated(int resolutionId, String resolution);
    }
}
