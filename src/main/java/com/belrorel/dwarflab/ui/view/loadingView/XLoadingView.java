/*
 * Builds, in code, a centred vertical stack with a spinner above one text line, and switches it
 * between four looks. Loading shows both. Each message state hides the spinner and sets one
 * string. Content hides the whole view. Every show method makes the view visible again, so they
 * can be called in any order.
 */
package com.belrorel.dwarflab.ui.view.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrorel.dwarflab.R;

/**
 * The placeholder over a page's content while it loads: a spinner while loading, a line of text
 * when loading failed, there is no network or nothing to show, and nothing (the view is gone)
 * once the content is there.
 */
public class XLoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageView;

    public XLoadingView(Context context) {
        this(context, null);
    }

    public XLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable, so touches on the placeholder are consumed and do not reach the content
        // beneath it while it is shown.
        setClickable(true);
        // A new view starts visible, in the loading look.
        showLoading();
    }

    public void showContent() {
        // Only the outer view is hidden; the spinner and text keep their last state until the next
        // show call.
        setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(R.string.text_loading);
    }

    public void showError() {
        showMessage(R.string.error_load_data);
    }

    public void showNoNetwork() {
        showMessage(R.string.profile_53);
    }

    public void showEmpty() {
        showMessage(R.string.album_1);
    }

    private void showMessage(int textRes) {
        setVisibility(View.VISIBLE);
        // Sets the text only; the view does not keep the message state in any field.
        progressBar.setVisibility(View.GONE);
        messageView.setText(textRes);
    }
}
