// Stand-in for the JPush Android SDK (CustomPushNotificationBuilder): the layout and style of a push notification.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public int statusBarDrawable;
    public int layoutIconDrawable;
    public int notificationFlags = 16;
    public int notificationDefaults = -1;
    public String developerArg0;
    final int layout;
    final int layoutIconId;
    final int layoutTitleId;
    final int layoutContentId;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int contentId) {
        this.layout = layout;
        this.layoutIconId = iconId;
        this.layoutTitleId = titleId;
        this.layoutContentId = contentId;
    }
}
