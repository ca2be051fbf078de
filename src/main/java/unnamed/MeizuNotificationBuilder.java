/*
 * Builds a custom notification layout from a push message. The layout holds the title, the
 * content, the build time and an icon, and two views are hidden. For the icon, a downloaded large
 * icon is used when allowed and available; otherwise the app icon of the message's upload package
 * is used.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuNotificationBuilder extends PushNotificationBuilderBase {
    public MeizuNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    public void buildContentView(Notification notification, MessageV3 messageV3) {
        // When MinSdkChecker reports no support, the notification keeps whatever content view it
        // already had.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), RemoteViewIds.layoutId(this.context));
            remoteViews.setTextViewText(RemoteViewIds.titleId(this.context), messageV3.getTitle());
            remoteViews.setTextViewText(RemoteViewIds.contentId(this.context), messageV3.getContent());
            // Calls setTime on the time view through RemoteViews, stamping the moment the view is
            // built rather than any time carried by the message.
            remoteViews.setLong(RemoteViewIds.timeId(this.context), "setTime", System.currentTimeMillis());
            setAppIcon(remoteViews, messageV3);
            // 8 is View.GONE, so these two views take no space in the layout.
            remoteViews.setViewVisibility(RemoteViewIds.firstHiddenViewId(this.context), 8);
            remoteViews.setViewVisibility(RemoteViewIds.secondHiddenViewId(this.context), 8);
            notification.contentView = remoteViews;
        }
    }

    public void setAppIcon(RemoteViews remoteViews, MessageV3 messageV3) {
        Bitmap largeIcon;
        // Falls back to the app icon when any of these holds: the message has no icon setting,
        // large icons are disabled, the setting asks for the default icon, or loadBitmap returns
        // null. The download in the condition runs only after the earlier checks pass.
        if (messageV3.getAppIconSetting() != null && !isLargeIconDisabled() && !messageV3.getAppIconSetting().isDefaultLargeIcon() && (largeIcon = loadBitmap(messageV3.getAppIconSetting().getLargeIconUrl())) != null) {
            remoteViews.setImageViewBitmap(RemoteViewIds.iconId(this.context), largeIcon);
        } else {
            remoteViews.setImageViewBitmap(RemoteViewIds.iconId(this.context), getAppIcon(this.context, messageV3.getUploadDataPackageName()));
        }
    }
}
