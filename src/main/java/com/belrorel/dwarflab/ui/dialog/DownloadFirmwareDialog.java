/*
 * Shows a centered modal with one message and two tappable labels, passes a cancel or confirm tap
 * to the caller's listener, then closes. The constructor only stores the context, text and
 * listener. onCreate inflates the layout, binds the three labels, sizes the window and fills in
 * the text. The context must be an Activity, because onCreate casts it to read the display width.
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

public class DownloadFirmwareDialog extends Dialog {

    private Context context;

    private String content;
    /**
     * Must be non-null: onViewClicked calls it without a check.
     */
    private OnClickListener listener;

    @BindView(R.id.tv_cancel_dialog_download_firmware)
    TextView tvCancelDialogUpdate;
    @BindView(R.id.tv_confirm_dialog_download_firmware)
    TextView tvConfirmDialogUpdate;
    @BindView(R.id.tv_content_dialog_download_firmware)
    TextView tvContentDialogDownloadFirmware;

    public DownloadFirmwareDialog(Context context, String content, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_download_firmware);

        // Binding has to follow setContentView so the ids resolve in the inflated layout; the
        // annotated fields stay null until this runs.
        ButterKnife.bind(this);

        // An outside touch closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is four fifths of the display in integer math, multiplying before dividing: a
        // 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
        p.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(p);

        tvContentDialogDownloadFirmware.setText(content);
    }

    @OnClick({R.id.tv_cancel_dialog_download_firmware, R.id.tv_confirm_dialog_download_firmware})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_download_firmware:
                listener.onCancel();
                break;
            case R.id.tv_confirm_dialog_download_firmware:
                listener.onConfirm();
                break;
        }
        // Runs after whichever callback fired, so the listener is called while the dialog is still
        // showing.
        dismiss();
    }

    public interface OnClickListener {

        void onCancel();

        void onConfirm();

    }

}
