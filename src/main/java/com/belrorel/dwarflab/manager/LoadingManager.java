/*
 * Keeps one shared loading dialog for the app. The showDialog overloads fill in defaults (the
 * loading text, not full screen, cancelable) and either update the dialog already on screen or
 * build and show a new one. dismissDialog closes it only while its owner activity is not
 * finishing, and always drops the reference so the next showDialog creates a fresh dialog.
 * setMessage and setOnDismissListener act on the current dialog and do nothing when there is none.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.content.DialogInterface;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.MDLoadingDialog;
import unnamed.ResourceHelper;

public class LoadingManager {

    /**
     * The single dialog this singleton owns; null before the first show and after each
     * dismissDialog.
     */
    private MDLoadingDialog mMDLoadingDialog;
    private LoadingManager() {
    }

    private static class SingletonHolder {
        private static final LoadingManager instance = new LoadingManager();
    }


    public static LoadingManager getInstance() {
        return SingletonHolder.instance;
    }

    public void showDialog(Activity activity) {
        showDialog(activity, ResourceHelper.getString(activity,R.string.text_loading));
    }

    public void showDialog(Activity activity, String text) {
        showDialog(activity, text, false);
    }

    public void showDialog(Activity activity, String message, boolean isFullScreen) {
        showDialog(activity, message, isFullScreen, true);
    }

    public void showDialog(Activity activity, String message, boolean isFullScreen, boolean isCancelable) {
        // A dialog already on screen is reused and moved to the new activity and settings, so
        // repeated calls never stack a second dialog.
        if (mMDLoadingDialog != null && mMDLoadingDialog.isShowing()) {
            mMDLoadingDialog.setMessage(message);
            mMDLoadingDialog.setOwnerActivity(activity);
            mMDLoadingDialog.setIsFullScreen(isFullScreen);
            mMDLoadingDialog.setCancelable(isCancelable);
        } else {
            // Errors while creating or showing the dialog are only printed; no exception reaches
            // the caller.
            try {
                mMDLoadingDialog = new MDLoadingDialog(activity,message);
                mMDLoadingDialog.setOwnerActivity(activity);
                mMDLoadingDialog.setIsFullScreen(isFullScreen);
                mMDLoadingDialog.setCancelable(isCancelable);
                mMDLoadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissDialog() {
        if (mMDLoadingDialog != null && mMDLoadingDialog.isShowing()) {
            // Skips dismiss when the owner activity is gone or finishing.
            if (mMDLoadingDialog.getOwnerActivity() != null && !mMDLoadingDialog.getOwnerActivity().isFinishing())
                mMDLoadingDialog.dismiss();
        }
        // Cleared even when dismiss was skipped, so the next showDialog never reuses this dialog.
        mMDLoadingDialog = null;
    }

    public void setMessage(String message) {
        if (mMDLoadingDialog != null) {
            mMDLoadingDialog.setMessage(message);
        }
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (mMDLoadingDialog != null) {
            mMDLoadingDialog.setOnDismissListener(onDismissListener);
        }
    }

}
