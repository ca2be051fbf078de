/*
 * Shows a bottom-anchored dialog that checks two connections side by side, an SFTP link and the
 * websocket, and marks each row as running, succeeded or failed. startDetect runs as soon as the
 * views are bound. The SFTP row updates whenever SFTPManager's observable emits, while the
 * websocket is sampled only once, after a three-second timer. Both results arrive on the main
 * thread, and checkDetectResult enables the confirm button once neither row is still running. The
 * pending work is held in one CompositeDisposable that is cleared in onDestroyView before the
 * views are unbound.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.net.sftp.SFTPManager;
import com.belrorel.dwarflab.ui.view.state.StateView;
import com.belrorel.dwarflab.websocket.MyWsManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import unnamed.ResourceHelper;

public class ConnectionDetectDialog extends DialogFragment {
    private static final String TAG = "ConnectionDetectDialog";

    Unbinder unbinder;

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts
     * subscriptions if the view is created again.
     */
    private final CompositeDisposable detectDisposables = new CompositeDisposable();

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.item_sftp_detect)
    StateView itemSftpDetect;

    @BindView(R.id.item_container)
    LinearLayout itemContainer;

    @BindView(R.id.item_websocket_detect)
    StateView itemWebsocketDetect;

    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;

    @Override
    public void onStart() {
        super.onStart();
        // Same window reshaping as the settings dialog: transparent, full width, wrap-content
        // height, pinned to the bottom.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.dialog_connection_detect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Starts here because detection needs the bound StateView fields; each new view creation
        // starts a fresh check.
        startDetect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind matters, because a result delivered after unbind would touch
        // fields that unbind has set to null.
        detectDisposables.clear();
        unbinder.unbind();
    }

    public void startDetect() {
        // Both rows start as Running, which stops checkDetectResult from enabling the button until
        // both results are in.
        itemSftpDetect.updateState(StateView.State.Running);
        itemWebsocketDetect.updateState(StateView.State.Running);
        // Give the websocket a few seconds before checking its state
        detectDisposables.add(Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Log.d(TAG, "isVisible:" + isVisible());
                    // isVisible() is false once the dialog is hidden or its view is gone, so a
                    // late result is dropped instead of being drawn into a dismissed dialog.
                    if (isVisible()) {
                        // A single read after the delay, so a websocket that connects later than
                        // three seconds is still shown as Failed.
                        boolean isConnected = MyWsManager.getInstance().isConnected();
                        itemWebsocketDetect.updateState(isConnected ? StateView.State.Success : StateView.State.Failed);
                        checkDetectResult();
                    }
                }));
        // No subscribeOn is applied here, so the SFTP check runs on whatever thread SFTPManager's
        // observable uses; only delivery moves to the main thread.
        detectDisposables.add(SFTPManager.checkConnection().observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            if (isVisible()) {
                itemSftpDetect.updateState(v ? StateView.State.Success : StateView.State.Failed);
                checkDetectResult();
            }
        }));
    }

    private void checkDetectResult() {
        // Example: SFTP reports Success at one second while the websocket row is still Running, so
        // nothing changes. At three seconds the websocket becomes Failed, this test passes, and
        // the button is enabled.
        if (itemSftpDetect.getState() != StateView.State.Running && itemWebsocketDetect.getState() != StateView.State.Running) {
            btnConfirm.setEnabled(true);
            // The label is set here as well, so the button text changes at the same moment it
            // becomes enabled.
            btnConfirm.setText(ResourceHelper.getString(getContext(), R.string.text_confirm));
        }
    }

    @Override
    public void dismiss() {
        // Same guard as the settings dialog: nothing is dismissed while the activity is finishing.
        if (!getActivity().isFinishing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.btn_confirm, R.id.iv_close_dialog})
    public void onClick(View v) {
        // Confirm and close behave the same; neither reports the detection result anywhere.
        switch (v.getId()) {
            case R.id.btn_confirm: {
                dismiss();
                break;
            }
            case R.id.iv_close_dialog: {
                dismiss();
                break;
            }
        }
    }
}
