/*
 * Creates and immediately shows the app's dialogs, all bound to the one context given at
 * construction, so that context must be able to host a window. Each call builds a new dialog and
 * hands the caller's listener straight to it. No dialog is kept, so a shown dialog cannot be
 * dismissed through this class. Overloads without a title fill it from the localized tips string.
 */
package com.belrorel.dwarflab.manager;

import android.content.Context;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.dialog.DownloadFirmwareDialog;
import com.belrorel.dwarflab.ui.dialog.ErrorDialog;
import com.belrorel.dwarflab.ui.dialog.NewFirmwareDialog;
import com.belrorel.dwarflab.ui.dialog.NoCancelTipDialog;
import com.belrorel.dwarflab.ui.dialog.PolicyDialog;
import com.belrorel.dwarflab.ui.dialog.SystemFirmwareDialog;
import com.belrorel.dwarflab.ui.dialog.TipCloseDialog;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import unnamed.ResourceHelper;

public class DialogManager {
    private Context context;

    public DialogManager(Context context) {
        this.context = context;
    }

    public void showErrorDialog(String errorMsg, ErrorDialog.OnClickListener listener) {
        ErrorDialog dialog = new ErrorDialog(context, errorMsg, listener);
        // Only this method catches exceptions from show(), for example when the context can no
        // longer host a window, and prints them instead of letting them propagate. The other
        // methods let such exceptions reach the caller.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTipDialog(String title, String content, TipDialog.OnClickListener listener) {
        TipDialog dialog = new TipDialog(context, title, content, listener);
        dialog.show();
    }

    public void showTipDialog(String content, boolean needGrayBackground, TipDialog.OnClickListener listener) {
        // Unlike the other tip overloads, this one passes a null title, and the dialog receives
        // two further arguments, both true.
        TipDialog dialog = new TipDialog(context, null, content, listener, true, true);
        dialog.show();
    }

    public void showNoCancelTipDialog(String content, NoCancelTipDialog.OnClickListener listener) {
        showNoCancelTipDialog(ResourceHelper.getString(context, R.string.text_tips), content, listener);
    }

    public void showNoCancelTipDialog(String title, String content, NoCancelTipDialog.OnClickListener listener) {
        NoCancelTipDialog dialog = new NoCancelTipDialog(context, title, content, listener);
        dialog.show();
    }

    public void showTipDialog(String content, TipDialog.OnClickListener listener) {
        // The title defaults to the localized tips string, and the call goes on to the
        // three-argument overload.
        showTipDialog(ResourceHelper.getString(context, R.string.text_tips), content, listener);
    }

    public void showSystemFirmwareDialog(String content, SystemFirmwareDialog.OnClickListener listener) {
        SystemFirmwareDialog dialog = new SystemFirmwareDialog(context, content, listener);
        dialog.show();
    }

    public void showDownloadFirmwareDialog(String content, DownloadFirmwareDialog.OnClickListener listener) {
        DownloadFirmwareDialog dialog = new DownloadFirmwareDialog(context, content, listener);
        dialog.show();
    }

    public void showNewFirmwareDialog(String content, NewFirmwareDialog.OnClickListener listener) {
        NewFirmwareDialog dialog = new NewFirmwareDialog(context, content, listener);
        dialog.show();
    }

    public void showPolicyDialog(PolicyDialog.OnClickListener listener) {
        PolicyDialog dialog = new PolicyDialog(context, listener);
        dialog.show();
    }

    public void showTipCloseDialog(String content, TipCloseDialog.OnClickListener listener){
        TipCloseDialog dialog = new TipCloseDialog(context, content, listener);
        dialog.show();
    }

    /**
     * Lets the caller set the texts of the cancel and confirm buttons, which the shorter overload
     * leaves to TipCloseDialog.
     */
    public void showTipCloseDialog(String content,String cancelContent,String confirmBtnText, TipCloseDialog.OnClickListener listener){
        TipCloseDialog dialog = new TipCloseDialog(context, content, cancelContent,confirmBtnText,listener);
        dialog.show();
    }

}
