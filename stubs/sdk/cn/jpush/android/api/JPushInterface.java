// Stand-in for the JPush Android SDK (JPushInterface): no push server here; the registration id, alias and tags live on the device.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Result codes of setAliasAndTags. */
    private static final int SUCCESS = 0;
    private static final int INVALID_ALIAS = 6003;
    private static final int INVALID_TAG = 6004;
    private static final Pattern NAME = Pattern.compile("[a-zA-Z0-9_\\u4e00-\\u9fa5@!#$&*+=.|]{1,40}");
    private static final String PREFS = "cn.jpush.android.standin";
    private static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The id of this installation, made once and kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // The id is made on the device from a random UUID rather than issued by a push server
            // as in the SDK.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Starts push: as the SDK does once registered, broadcasts the registration id to the app's receivers. */
    public static void init(final Context context) {
        // Nothing connects to a push server; only this registration broadcast is sent, so no
        // messages or notifications arrive.
        final String id = getRegistrationID(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_REGISTRATION_ID);
                intent.addCategory(context.getPackageName());
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_REGISTRATION_ID, id);
                context.sendBroadcast(intent);
            }
        });
    }

    /** Saves the alias and tags (null leaves a part unchanged) and answers the callback on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        int code = SUCCESS;
        if (alias != null && !alias.isEmpty() && !NAME.matcher(alias).matches()) {
            code = INVALID_ALIAS;
        } else if (tags != null) {
            for (String tag : tags) {
                if (!NAME.matcher(tag).matches()) {
                    code = INVALID_TAG;
                }
            }
        }
        if (code == SUCCESS) {
            SharedPreferences.Editor editor = prefs(context).edit();
            if (alias != null) {
                editor.putString("alias", alias);
            }
            if (tags != null) {
                editor.putStringSet("tags", tags);
            }
            editor.apply();
        }
        final int result = code;
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, alias, tags);
                }
            });
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        // The sequence is ignored and no result is sent back.
        prefs(context).edit().remove("alias").apply();
    }

    public static void setPushNotificationBuilder(Integer builderId, CustomPushNotificationBuilder builder) {
        // Builders are only stored; nothing in this stub shows a notification with them.
        BUILDERS.put(builderId, builder);
    }
}
