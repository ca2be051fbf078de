/*
 * Shows a consent prompt whose body text has two tappable phrases, one for a service agreement and
 * one for a privacy policy, plus cancel and confirm buttons. The caller's OnClickListener gets
 * every outcome. A phrase tap calls its link method and leaves the dialog open. A button tap
 * dismisses the dialog and then calls onDenied or onAgree. Back presses and outside taps are
 * ignored, so the user can close it only with the buttons.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.lib_base.utils.LanguageUtils;

public class PolicyDialog extends Dialog {

    private Context context;
    @BindView(R.id.tv_content_dialog_policy)
    TextView tvContentDialogPolicy;
    @BindView(R.id.tv_cancel_dialog_policy)
    TextView tvCancelDialogPolicy;
    @BindView(R.id.tv_confirm_dialog_policy)
    TextView tvConfirmDialogPolicy;
    private OnClickListener listener;

    /**
     * listener is used without null checks in every callback, so it must not be null. context is
     * cast to Activity in onCreate.
     */
    public PolicyDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_policy);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The cast throws if context is not an Activity. Width is 4/5 of the display, multiplied
        // first in integer arithmetic: a 1080-pixel display gives 864.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(params);

        int startservice, endservice, startprivacy, endprivacy;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        ClickSpan clickSpan1 = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                listener.onServiceAgreementClicked();
            }
        };
        ClickSpan clickSpan2 = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                listener.onPrivacyPolicyClicked();
            }
        };
        // Span offsets are counted by hand and the end is exclusive. In the Chinese text, 4..10
        // and 11..17 each cover one bracketed title with both brackets. In the English text,
        // "[Service Agreement]" is 19 characters from 12, ending at 31, and "[Privacy Policy]" is
        // 16 characters from 36, ending at 52. Changing either sentence means recounting these.
        if (LanguageUtils.INSTANCE.isChinese()) {
            spannableStringBuilder.append("请你阅读《服务协议》和《隐私条款》了解详情信息。如您同意，请点击“同意”开始接受我们的服务。");
            startservice = 4;
            endservice = 10;
            startprivacy = 11;
            endprivacy = 17;
            spannableStringBuilder.setSpan(clickSpan1, startservice, endservice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickSpan2, startprivacy, endprivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), startservice, endservice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), startprivacy, endprivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.append("Please read [Service Agreement] and [Privacy Policy] and click \"Agree\" to start using dwarflab App.");
            startservice = 12;
            endservice = 31;
            startprivacy = 36;
            endprivacy = 52;
            spannableStringBuilder.setSpan(clickSpan1, startservice, endservice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickSpan2, startprivacy, endprivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), startservice, endservice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), startprivacy, endprivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, and the
        // two phrases would not respond.
        tvContentDialogPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvContentDialogPolicy.setText(spannableStringBuilder);

    }

    /**
     * An empty body stops the back key from cancelling the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick({R.id.tv_cancel_dialog_policy, R.id.tv_confirm_dialog_policy})
    public void onViewClicked(View view) {
        // Dismisses first, then notifies the listener. An id that matches neither case only closes
        // the dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_policy:
                listener.onDenied();
                break;
            case R.id.tv_confirm_dialog_policy:
                listener.onAgree();
                break;
        }
    }

    public interface OnClickListener {
        void onServiceAgreementClicked();

        void onPrivacyPolicyClicked();

        void onAgree();

        void onDenied();
    }

    /**
     * Base span for both links. Its onClick is empty and each instance overrides it.
     * updateDrawState keeps the default link drawing but sets the colorPrimary color and removes
     * the underline.
     */
    private static class ClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) { }

        @Override
        public void updateDrawState(TextPaint ds) {    //去掉下划线
            super.updateDrawState(ds);
            ds.setColor(IApp.getResColor(R.color.colorPrimary));
            ds.setUnderlineText(false);
        }
    }
}
