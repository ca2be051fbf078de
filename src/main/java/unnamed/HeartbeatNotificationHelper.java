/*
 * Singleton that builds explicit Intents addressed to HeartbeatService, each marked by a distinct
 * action string. It also exposes the notification channel id, the foreground service type for the
 * running API level, and a status text resource chosen by a flag. The dismissed, show-disconnected
 * and stop-after-disconnect intents carry extra_no_foreground set to true, while the start intent
 * does not.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.belrorel.dwarflab.core.heartbeat.HeartbeatService;
import kotlin.jvm.internal.Intrinsics;

/**
 * 心跳通知相关助手，抽象通知常量与前台服务类型，并封装由 [HeartbeatService] 接收的 intent 动作。
 */
public final class HeartbeatNotificationHelper {
    public static final HeartbeatNotificationHelper INSTANCE = new HeartbeatNotificationHelper();
    /**
     * Read once, when the class is initialized, and returned unchanged by
     * getNotificationChannelId.
     */
    public static final String notificationChannelId = BundleKeys.Args.getHeartbeatChannelId();

    public final Intent createDismissedIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, HeartbeatService.class);
        intent.setAction("com.belrorel.dwarflab.action.heartbeat.NOTIFICATION_DISMISSED");
        // The same extra is set on the show-disconnected and stop-after-disconnect intents, and
        // only the start intent leaves it out.
        intent.putExtra("extra_no_foreground", true);
        return intent;
    }

    public final Intent createShowDisconnectedIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, HeartbeatService.class);
        intent.setAction("com.belrorel.dwarflab.action.heartbeat.SHOW_DISCONNECTED");
        intent.putExtra("extra_no_foreground", true);
        return intent;
    }

    public final Intent createStartIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, HeartbeatService.class);
        // No extra is attached here, so the service gets this action without the no-foreground
        // flag.
        intent.setAction("com.belrorel.dwarflab.action.heartbeat.START");
        return intent;
    }

    public final Intent createStopAfterDisconnectIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, HeartbeatService.class);
        intent.setAction("com.belrorel.dwarflab.action.heartbeat.STOP_AFTER_DISCONNECT");
        intent.putExtra("extra_no_foreground", true);
        return intent;
    }

    public final String getNotificationChannelId() {
        return notificationChannelId;
    }

    public final int getForegroundServiceType() {
        // Returns the connected-device type on API level 30 and above, and 0 on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE : 0;
    }

    public final int getStatusTextResId(boolean flag) {
        // true selects home_8 and false selects connect_host_node_5.
        return flag ? StringResourceIds.home_8 : StringResourceIds.connect_host_node_5;
    }
}
