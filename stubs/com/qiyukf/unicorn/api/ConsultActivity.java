/*
 * Stand-in for the Qiyu SDK's customer-service screen (com.qiyukf.unicorn.api), not the SDK: a plain
 * chat page with what the app passed (title, where the consultation started, the bound user). The
 * service's agents are another maker's server, so what the user sends is only listed on the page.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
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
        TextView messages = new TextView(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            if (input.length() == 0) {
                return;
            }
            messages.append((messages.length() == 0 ? "" : "\n") + input.getText());
            input.setText("");
        });
        page.addView(header);
        page.addView(user);
        page.addView(messages);
        page.addView(input);
        page.addView(send);
        setContentView(page);
    }
}
