/*
 * Stand-in for the Qiyu customer-service SDK's Unicorn (com.qiyukf.unicorn.api), not the SDK. The
 * service is another maker's server, so the stand-in keeps the user locally, never has messages
 * (unread count 0), is available once initialized, and opening the service shows a plain
 * page (ConsultActivity) with the title, source and bound user.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<UnreadCountChangeListener> LISTENERS = new ArrayList<>();
    private static boolean initialized;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static synchronized boolean initSdk() {
        initialized = true;
        return true;
    }

    public static synchronized boolean isInit() {
        return initialized;
    }

    public static synchronized boolean isServiceAvailable() {
        return initialized;
    }

    public static synchronized boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return initialized;
    }

    /** Binds (or with null unbinds) the user locally; the callback hears of it on the main thread. */
    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        boolean bound = setUserInfo(info);
        MAIN.post(() -> {
            if (bound) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(-1);
            }
        });
    }

    public static int getUnreadCount() {
        return 0;
    }

    public static UnicornMessage queryLastMessage() {
        return null;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        synchronized (LISTENERS) {
            if (add) {
                LISTENERS.add(listener);
            } else {
                LISTENERS.remove(listener);
            }
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        YSFUserInfo user;
        synchronized (Unicorn.class) {
            user = userInfo;
        }
        Intent intent = new Intent(context, ConsultActivity.class)
                .putExtra(ConsultActivity.EXTRA_TITLE, title)
                .putExtra(ConsultActivity.EXTRA_SOURCE, source == null ? null : source.toString())
                .putExtra(ConsultActivity.EXTRA_USER, user == null ? null : user.userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
