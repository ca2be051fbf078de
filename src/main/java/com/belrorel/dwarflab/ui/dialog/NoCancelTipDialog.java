/*
 * Shows a centered modal with a title, a content line and one confirm label. Tapping the label
 * calls the listener's onConfirm and closes the dialog. Two flags chosen at construction decide
 * the text alignment and whether fixed colors replace the layout's colors for the confirm and
 * content labels. onCreate sets the layout, binds the views, sizes the window to four fifths of
 * the display width (1080 gives 864 pixels) and applies the text, alignment and colors. The
 * context must be an Activity, because onCreate casts it.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

public class NoCancelTipDialog extends Dialog {

    private Context context;

    private String title;
    private String content;
    /**
     * Must be non-null: onViewClicked calls it without a check.
     */
    private OnClickListener listener;

    @BindView(R.id.tv_title_dialog_tip)
    TextView tvTitleDialogTip;
    @BindView(R.id.tv_content_dialog_tip)
    TextView tvContentDialogTip;
    @BindView(R.id.tv_confirm_dialog_tip)
    TextView tvConfirmDialogTip;

    /**
     * True centers both the title and the content; false aligns both to the start edge.
     */
    private boolean isCenter;
    /**
     * When false, the confirm and content labels keep the colors from the layout.
     */
    private boolean isConfirmBlue;

    public NoCancelTipDialog(Context context, String title, String content, OnClickListener listener) {
        // The defaults are centered text and unchanged colors.
        this(context, title, content, listener, true, false);
    }

    public NoCancelTipDialog(Context context, String title, String content, OnClickListener listener, boolean isCenter, boolean isConfirmBlue) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.isCenter = isCenter;
        this.isConfirmBlue = isConfirmBlue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_no_cancel_tip);

        ButterKnife.bind(this);

        // With no cancel label, an outside touch is another way to close the dialog, and it does
        // not call onConfirm.
        setCanceledOnTouchOutside(true);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(p);

        tvTitleDialogTip.setText(title);
        tvContentDialogTip.setText(content);
        // Both labels always get the same alignment.
        if (isCenter) {
            tvTitleDialogTip.setGravity(Gravity.CENTER);
            tvContentDialogTip.setGravity(Gravity.CENTER);
        } else {
            tvTitleDialogTip.setGravity(Gravity.START);
            tvContentDialogTip.setGravity(Gravity.START);
        }

        // Both colors are replaced together; nothing restores them, so the flag only matters the
        // first time onCreate runs.
        if (isConfirmBlue) {
            tvConfirmDialogTip.setTextColor(Color.parseColor("#4A8AF3"));
            tvContentDialogTip.setTextColor(Color.parseColor("#333333"));
        }
    }

    @OnClick(R.id.tv_confirm_dialog_tip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_dialog_tip:
                listener.onConfirm();
                break;
        }
        // The dialog closes after onConfirm returns.
        dismiss();
    }

    public interface OnClickListener {

        void onConfirm();

    }

}
