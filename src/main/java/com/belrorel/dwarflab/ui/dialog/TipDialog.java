/*
 * Shows a centered confirmation with an optional title, a message, and cancel and confirm buttons.
 * A button tap calls the caller's onCancel or onConfirm and then dismisses. Constructor flags
 * choose centered or start-aligned text and a gray confirm caption, and onCreate applies them
 * along with the title and message. Outside taps close it without calling the listener.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;

public class TipDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    private OnClickListener listener;

    private boolean isCenter;
    private boolean isConfirmGray;

    @BindView(R.id.tv_title_dialog_tip)
    TextView tvTitleDialogTip;
    @BindView(R.id.tv_content_dialog_tip)
    TextView tvContentDialogTip;
    @BindView(R.id.tv_cancel_dialog_tip)
    TextView tvCancelDialogTip;
    @BindView(R.id.tv_confirm_dialog_tip)
    TextView tvConfirmDialogTip;

    /**
     * Defaults to centered text and the layout's confirm color.
     */
    public TipDialog(Context context, String title, String content, OnClickListener listener) {
        this(context, title, content, listener, true, false);
    }

    public TipDialog(Context context, String title, String content, OnClickListener listener, boolean isCenter, boolean isConfirmGray) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.isCenter = isCenter;
        this.isConfirmGray = isConfirmGray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_tip);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Requires an Activity context. Width is 4/5 of the display, so 720 pixels gives 576.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(params);
        // A null or empty title hides the title view with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(title)) {
            tvTitleDialogTip.setVisibility(View.GONE);
        } else {
            tvTitleDialogTip.setText(title);
        }
        tvContentDialogTip.setText(content);
        // Gravity is set in both branches, so any gravity the layout gives these two views is
        // always replaced.
        if (isCenter) {
            tvTitleDialogTip.setGravity(Gravity.CENTER);
            tvContentDialogTip.setGravity(Gravity.CENTER);
        } else {
            tvTitleDialogTip.setGravity(Gravity.START);
            tvContentDialogTip.setGravity(Gravity.START);
        }
        // When false, the confirm caption keeps the layout's color.
        if (isConfirmGray)
            tvConfirmDialogTip.setTextColor(Color.parseColor("#aaaaaa"));
    }

    @OnClick({R.id.tv_cancel_dialog_tip, R.id.tv_confirm_dialog_tip})
    public void onViewClicked(View view) {
        // listener is called without a null check, before dismiss.
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_tip:
                listener.onCancel();
                break;
            case R.id.tv_confirm_dialog_tip:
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
