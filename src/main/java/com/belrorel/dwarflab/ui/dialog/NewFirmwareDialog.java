/*
 * Shows a centered modal with one message and cancel and confirm labels, calls the matching
 * listener method and then closes. Unlike the other dialogs, its window is two fifths of the
 * display width: 1080 pixels gives 1080 * 2 / 5 = 432. Only the content label is a field; the two
 * action labels are reached only through the click binding. The context must be an Activity,
 * because onCreate casts it.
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

public class NewFirmwareDialog extends Dialog {

    private Context context;

    private String content;
    /**
     * Must be non-null: onViewClicked calls it without a check.
     */
    private OnClickListener listener;

    @BindView(R.id.tv_content_dialog_system_firmware)
    TextView tvContentDialogNewFirmware;

    /**
     * content stays null here, and onCreate passes that null straight to setText.
     */
    public NewFirmwareDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
    }

    public NewFirmwareDialog(Context context, String content, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_new_firmware);

        ButterKnife.bind(this);

        // An outside touch closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth() * 2 / 5;
        getWindow().setAttributes(p);

        tvContentDialogNewFirmware.setText(content);
    }

    @OnClick({R.id.tv_cancel_dialog_new_firmware, R.id.tv_confirm_dialog_new_firmware})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_new_firmware:
                listener.onCancel();
                break;
            case R.id.tv_confirm_dialog_new_firmware:
                listener.onConfirm();
                break;
        }
        // Runs after the chosen callback, so the listener sees the dialog still showing.
        dismiss();
    }

    public interface OnClickListener {

        void onCancel();

        void onConfirm();

    }

}
