/*
 * Shows a centered prompt with a message and cancel and confirm buttons. It reports the choice to
 * the caller's OnClickListener and then dismisses itself. The message comes from the constructor
 * and is set in onCreate. Tapping outside also closes it, but through cancel, which calls neither
 * listener method.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;

public class SystemFirmwareDialog extends Dialog {

    private Context context;
    private String content;
    private OnClickListener listener;
    @BindView(R.id.tv_cancel_dialog_system_firmware)
    TextView tvCancelDialogSystemFirmware;
    @BindView(R.id.tv_confirm_dialog_system_firmware)
    TextView tvConfirmDialogSystemFirmware;
    @BindView(R.id.tv_content_dialog_system_firmware)
    TextView tvContentDialogSystemFirmware;

    /**
     * Leaves content null, so onCreate clears the message view to empty text.
     */
    public SystemFirmwareDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
    }

    public SystemFirmwareDialog(Context context,String content, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_system_firmware);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Requires an Activity context. Width is 4/5 of the display, so 1000 pixels gives 800.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(params);
        tvContentDialogSystemFirmware.setText(content);
    }

    @OnClick({R.id.tv_cancel_dialog_system_firmware, R.id.tv_confirm_dialog_system_firmware})
    public void onViewClicked(View view) {
        // The listener is called before dismiss, so it must be non-null, and its work runs while
        // the dialog is still showing.
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_system_firmware:
                listener.onCancel();
                break;
            case R.id.tv_confirm_dialog_system_firmware:
                listener.onConfirm();
                break;

        }
        dismiss();
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
