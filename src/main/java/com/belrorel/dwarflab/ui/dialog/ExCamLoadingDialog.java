/*
 * Shows a status dialog that moves between a spinning loading icon, a completed icon and a failed
 * icon, with a line of text and an action button that closes it. Callers drive it through
 * showLoading, completeLoading, failedLoading and hideLoading. curState and msg are the shared
 * state that the overridden show() and refreshImageView turn into an icon, button visibility and
 * animation. completeLoading and failedLoading can queue a MSG_COMPLETE message that dismisses the
 * dialog 1.5 seconds later. hideLoading, completeLoading and failedLoading first remove any queued
 * message, so an older timer cannot close a newer state.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import unnamed.ResourceHelper;

public class ExCamLoadingDialog extends Dialog implements Handler.Callback {

    private static final String TAG = "ExCamLoadingDialog";
    /**
     * Delay in milliseconds before a queued MSG_COMPLETE dismisses the dialog.
     */
    private static final int DURATION_DISMISS = 1500;
    private static final int MSG_COMPLETE = 100;
    private Context context;
    /**
     * Built on the constructing thread's looper with this class as callback, so handleMessage runs
     * on that thread; constructing on a thread without a looper throws.
     */
    private Handler handler;

    private Animation rotateAnim;
    /**
     * Starts as Complete, so a plain show() before any state call shows the complete icon and the
     * button.
     */
    private State curState = State.Complete;

    /**
     * Starts empty so show() can always set the text, even if no message was ever given.
     */
    private String msg = "";

    @BindView(R.id.iv_dialog_loading_ex_cam)
    ImageView ivDialogLoadingExCam;
    @BindView(R.id.tv_dialog_ex_cam)
    TextView tvDialogExCam;
    @BindView(R.id.btn_main_action)
    Button btnMainAction;

    public ExCamLoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.handler = new Handler(this);
        // Loaded once; the duration and interpolator set next override whatever the resource
        // defines.
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_loading_ex_cam);
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
    }

    /**
     * Only works after the first show: before onCreate binds the views, tvDialogExCam is null and
     * this throws.
     */
    public void setText(String msg) {
        this.msg = msg;
        tvDialogExCam.setText(msg);
    }

    public void refreshImageView() {
        // The button is hidden only while loading, so a loading dialog cannot be closed with it;
        // Complete and any other value share the last branch.
        switch (curState) {
            case Loading:
                ivDialogLoadingExCam.setImageDrawable(IApp.getResDrawable(R.drawable.ic_loading_ex_cam));
                btnMainAction.setVisibility(View.GONE);
                break;
            case Failed:
                ivDialogLoadingExCam.setImageDrawable(IApp.getResDrawable(R.drawable.ic_failed_ex_cam));
                btnMainAction.setVisibility(View.VISIBLE);
                break;
            case Complete:
            default:
                ivDialogLoadingExCam.setImageDrawable(IApp.getResDrawable(R.drawable.ic_complete_ex_cam));
                btnMainAction.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showLoading() {
        showLoading(ResourceHelper.getString(context, R.string.text_loading));
    }

    /**
     * State and text are recorded before showing because the overridden show() reads them to fill
     * the views; if the Activity is finishing or destroyed nothing is shown, but the state still
     * changes.
     */
    public void showLoading(String msg) {
        curState = State.Loading;
        this.msg = msg;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
            show();
        } else {
            show();
        }
    }

    /**
     * Drops a pending delayed dismiss, then closes the dialog unless the Activity is already
     * finishing or destroyed.
     */
    public void hideLoading() {
        handler.removeMessages(MSG_COMPLETE);
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    public void completeLoading() {
        completeLoading(ResourceHelper.getString(context, R.string.text_done));
    }

    public void completeLoading(String msg) {
        completeLoading(msg, false);
    }

    public void completeLoading(String msg, boolean isDismissDelay) {
        handler.removeMessages(MSG_COMPLETE);
        // Goes through showLoading so the dialog is created and visible; the loading look it
        // briefly applies is replaced below. For example, with isDismissDelay true the text and
        // complete icon appear, the spinning stops, and 1500 ms later handleMessage dismisses.
        showLoading(msg);
        curState = State.Complete;
        // Null means onCreate never ran, for instance because showLoading returned early for a
        // finishing Activity; the state is kept but no view is touched.
        if (tvDialogExCam == null) {
            return;
        }
        setText(msg);
        refreshImageView();
        ivDialogLoadingExCam.clearAnimation();
        if (isDismissDelay) {
            handler.sendEmptyMessageDelayed(MSG_COMPLETE, DURATION_DISMISS);
        }
    }

    /**
     * Same steps as the two-argument form but with no delayed dismiss, so the failure stays on
     * screen until the button, an outside touch or hideLoading closes it.
     */
    public void failedLoading(String msg) {
        handler.removeMessages(MSG_COMPLETE);
        showLoading(msg);
        curState = State.Failed;
        if (tvDialogExCam == null) {
            return;
        }
        setText(msg);
        refreshImageView();
        ivDialogLoadingExCam.clearAnimation();
    }

    public void failedLoading(String msg, boolean isDismissDelay) {
        handler.removeMessages(MSG_COMPLETE);
        showLoading(msg);
        curState = State.Failed;
        if (tvDialogExCam == null) {
            return;
        }
        setText(msg);
        refreshImageView();
        ivDialogLoadingExCam.clearAnimation();
        if (isDismissDelay) {
            handler.sendEmptyMessageDelayed(MSG_COMPLETE, DURATION_DISMISS);
        }
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the bound views exist for the steps below.
        super.show();
        Log.d(TAG, "show: ");
        setText(msg);
        refreshImageView();
        // Only the loading state spins; any other state clears a rotation left from before.
        if (curState == State.Loading) {
            ivDialogLoadingExCam.startAnimation(rotateAnim);
        } else {
            ivDialogLoadingExCam.clearAnimation();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false for every message, including after handling MSG_COMPLETE, so the Handler's
        // own handleMessage also runs.
        switch (message.what) {
            case MSG_COMPLETE:
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return false;
                    }
                    dismiss();
                } else {
                    dismiss();
                }
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.btn_main_action)
    public void onClick() {
        dismiss();
    }

    public enum State {
        Loading,
        Complete,
        Failed
    }
}
