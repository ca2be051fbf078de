/*
 * A loading dialog in the app's dialog theme that shows a progress wheel and an optional message.
 * The message can be given to the constructor or later through setMessage. Before onCreate it is
 * only stored, and initView writes it into the inflated text view. The full-screen choice must be
 * set before the dialog is first shown, because onCreate reads it.
 */
package com.belrorel.dwarflab.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrorel.dwarflab.R;

/**
 * Loading Dialog of Material Design
 */
public class MDLoadingDialog extends Dialog {
    private Context mContext;
    private String mMsg;
    private boolean isFullScreen;
    MDProgressWheel pwSpinner;
    TextView tvText;

    public MDLoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    public MDLoadingDialog(Context context, String msg) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mMsg = msg;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setMessage(String msg) {
        mMsg = msg;
        // tvText stays null until onCreate inflates the layout, so an early call only stores the
        // text for initView to apply.
        if (null != tvText) {
            tvText.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen) {
            // Android requires window features to be requested before setContentView, so this
            // block has to run before the layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.dialog_md_loading);
        pwSpinner = findViewById(R.id.pw_spinner);
        tvText = findViewById(R.id.tv_text);
        initView();
    }

    private void initView() {
        // A BitmapDrawable with no bitmap draws nothing, which replaces the theme's window
        // background with an empty one.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(mMsg)) {
            tvText.setText(mMsg);
        }
    }
}
