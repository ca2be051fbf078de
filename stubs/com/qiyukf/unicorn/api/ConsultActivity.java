/*
 * Stand-in for the Qiyu SDK's customer-service screen (com.qiyukf.unicorn.api), not the SDK: a plain
 * page with what the app passed (title, where the consultation started, the bound user). The
 * service's agents are another maker's server, so the page holds no chat.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsultActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_USER = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        header.setText(getIntent().getStringExtra(EXTRA_TITLE));
        TextView user = new TextView(this);
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        user.setText("User: " + getIntent().getStringExtra(EXTRA_USER) + (source == null ? "" : ", from: " + source));
        page.addView(header);
        page.addView(user);
        setContentView(page);
    }
}
