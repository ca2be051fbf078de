/*
 * Shows a centered modal with a title and two labels. Either label only dismisses it, and every
 * dismissal, however it happens, reaches onDismiss, which calls the listener's onConfirm. The
 * caller therefore learns that the dialog closed, not which label was tapped. onCreate sets the
 * layout, binds the views, sizes the window to four fifths of the display width (1080 gives 864
 * pixels), sets the title and registers this class as its own dismiss listener.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class ErrorDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Context context;

    private String title;
    /**
     * Must be non-null: onDismiss calls it without a check.
     */
    private OnClickListener listener;

    @BindView(R.id.tv_title_dialog_error)
    TextView tvTitleDialogError;
    @BindView(R.id.tv_cancel_dialog_error)
    TextView tvCancelDialogError;
    @BindView(R.id.tv_confirm_dialog_error)
    TextView tvConfirmDialogError;

    public ErrorDialog(Context context, String title, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_error);

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);

        // The context must be an Activity, or this cast throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(p);

        tvTitleDialogError.setText(title);

        // Because this is registered here, onConfirm also fires on an outside touch, a back press
        // or an external dismiss call, not only on label taps.
        setOnDismissListener(this);
    }

    @OnClick({R.id.tv_cancel_dialog_error, R.id.tv_confirm_dialog_error})
    public void onViewClicked(View view) {
        // Both branches only dismiss; the callback comes later from onDismiss.
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_error:
                dismiss();
                break;
            case R.id.tv_confirm_dialog_error:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onConfirm();
        dismiss();
    }

    public interface OnClickListener {

        void onConfirm();

    }

}
