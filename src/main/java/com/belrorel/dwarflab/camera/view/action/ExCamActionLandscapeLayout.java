/*
 * Landscape action bar for the external camera view: it inflates layout_ex_cam_action_landscape
 * through onBindLayoutId and sends taps on its close, picture-in-picture and pro items to a single
 * onClick handler. A tap either reports to the listener inherited from ExCamActionLayout or
 * changes inherited state through updatePipViewState and updateWindowState. onRefreshLayout
 * repaints the two icons from that state, using a green drawable when picture-in-picture is shown
 * and when the window state is Adjust.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.camera.view.base.ExCamActionLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamLayout;

public class ExCamActionLandscapeLayout extends ExCamActionLayout {
    private final static String TAG = "ExCamActionLandscapeLay";
    /**
     * These views are filled by the companion _ViewBinding class and set back to null by its
     * unbind, so onRefreshLayout would fail if it ran after unbinding.
     */
    @BindView(R.id.item_close_layout_ex_cam_action_landscape)
    FrameLayout itemCloseLayoutExCamActionLandscape;
    @BindView(R.id.iv_show_pic_in_pic_layout_ex_cam_action_landscape)
    ImageView ivShowPicInPicLayoutExCamActionLandscape;
    @BindView(R.id.iv_pro_layout_ex_cam_action_landscape)
    ImageView ivProLayoutExCamActionLandscape;

    /**
     * Each icon is chosen from the current state alone, so calling this again after any state
     * change simply brings both icons back in step.
     */
    @Override
    protected void onRefreshLayout() {
        ivShowPicInPicLayoutExCamActionLandscape.setImageDrawable(ContextCompat.getDrawable(context, curPipViewState == ExCamLayout.ViewState.Show ? R.drawable.ic_picture_in_picture_green_ex_cam : R.drawable.ic_picture_in_picture_ex_cam));
        ivProLayoutExCamActionLandscape.setImageDrawable(ContextCompat.getDrawable(context, curWindowState == WindowState.Adjust ? R.drawable.ic_pro_green_ex_cam : R.drawable.ic_pro_ex_cam));
    }

    /**
     * One handler serves three item containers; the image views are not click targets themselves,
     * only the items that enclose them.
     */
    @OnClick({R.id.item_close_layout_ex_cam_action_landscape, R.id.item_show_pic_in_pic_layout_ex_cam_action_landscape, R.id.item_pro_layout_ex_cam_action_landscape})
    public void onClick(View view) {
        switch (view.getId()) {
            // Close only notifies, and does nothing when no listener is set.
            case R.id.item_close_layout_ex_cam_action_landscape:
                if (listener != null) {
                    listener.onProcessPageAction(Action.Close);
                }
                break;
            case R.id.item_show_pic_in_pic_layout_ex_cam_action_landscape:
                Log.e(TAG, "onClick curFrontViewState: " + curPipViewState);
                // Hide becomes Show and any other state becomes Hide; the listener then receives
                // Config.FrontView with true only when the new state is Show.
                if (curPipViewState == ExCamLayout.ViewState.Hide) {
                    updatePipViewState(ExCamLayout.ViewState.Show);
                } else {
                    updatePipViewState(ExCamLayout.ViewState.Hide);
                }
                if (listener != null) {
                    listener.onConfigStateUpdate(Config.FrontView, curPipViewState == ExCamLayout.ViewState.Show);
                }

                break;
            case R.id.item_pro_layout_ex_cam_action_landscape:
                // The pro item flips between Adjust and None only while isAvailable is true;
                // otherwise the tap is ignored.
                if (isAvailable) {
                    updateWindowState(curWindowState == WindowState.Adjust ?
                            WindowState.None : WindowState.Adjust, true);
                }

                break;
        }
    }

    public ExCamActionLandscapeLayout(Context context) {
        super(context);
    }

    public ExCamActionLandscapeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExCamActionLandscapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout resource the base class inflates for this subclass.
     */
    @Override
    protected int onBindLayoutId() {
        return R.layout.layout_ex_cam_action_landscape;
    }
}
