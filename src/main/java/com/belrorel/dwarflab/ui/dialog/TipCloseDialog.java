/*
 * Shows a centered message with a main button, a secondary button and a close icon. A main or
 * secondary tap is reported to the caller's OnClickListener before the dialog dismisses. The icon
 * and outside taps close it without calling the listener. Button captions come from the
 * constructor when non-empty; otherwise they keep the layout's text.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.belrorel.dwarflab.utils.picture.DisplayUtils;

public class TipCloseDialog extends Dialog {

    private Context context;
    private TipCloseDialog.OnClickListener listener;

    @BindView(R.id.tv_content_dialog_dark_field)
    TextView tvContentDialogDarkField;
    @BindView(R.id.tv_main_dialog_tip_close)
    TextView tvMainDialogTipClose;
    @BindView(R.id.tv_secondary_dialog_tip_close)
    TextView tvSecondaryDialogTipClose;

    String content;
    String mainText;
    String secondaryText;

    /**
     * Passes null captions, so both buttons keep their layout text.
     */
    public TipCloseDialog(Context context, String content, TipCloseDialog.OnClickListener listener) {
        this(context, content, null, null, listener);
    }

    public TipCloseDialog(Context context, String content, String mainText, String secondaryText, TipCloseDialog.OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.content = content;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_tip_close);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // context must be an Activity. Width is 4/5 of the display, capped at dp2Px(360). If that
        // call returns 1080, a 1440-pixel display gives 1152, which is capped to 1080. A
        // 1080-pixel display gives 864, which is kept.
        int width = display.getWidth() * 4 / 5;
        params.width = width > DisplayUtils.dp2Px(360) ? DisplayUtils.dp2Px(360) : width;
        getWindow().setAttributes(params);
        tvContentDialogDarkField.setText(content);
        // TextUtils.isEmpty treats null and empty the same, so either one keeps the layout
        // caption.
        if (!TextUtils.isEmpty(mainText))
            tvMainDialogTipClose.setText(mainText);
        if (!TextUtils.isEmpty(secondaryText))
            tvSecondaryDialogTipClose.setText(secondaryText);
    }

    @OnClick({R.id.iv_close_dialog, R.id.tv_secondary_dialog_tip_close, R.id.tv_main_dialog_tip_close})
    public void onViewClicked(View view) {
        // The close icon matches neither case, so it only dismisses.
        switch (view.getId()) {
            case R.id.tv_secondary_dialog_tip_close:
                listener.onSecondaryBtnClick();
                break;
            case R.id.tv_main_dialog_tip_close:
                listener.onMainBtnClick();
                break;
        }
        dismiss();
    }

    public interface OnClickListener {
        void onSecondaryBtnClick();

        void onMainBtnClick();
    }

}
