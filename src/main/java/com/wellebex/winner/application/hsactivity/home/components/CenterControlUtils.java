/*
 * Turns a center-control item into navigation. Its extra pairs are copied into an Intent. Then the
 * scheme of evt picks the target: any scheme starting with http opens evt in the "1-90" page. The
 * richtext scheme opens the item's text in that same page. Anything else is treated as a function
 * code and opened directly.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellebex.winner.tools.ForwardUtils;

import java.util.Map;

/**
 * 处理中心控件项的跳转：http(s) 链接与富文本在 "1-90" 网页中打开，其它值当作功能编号跳转。
 */
public class CenterControlUtils {

    public static void handleEvent(CenterControlData data, Context context) {
        String evt = data.getEvt();
        // Items without evt are not clickable targets, and nothing happens for them.
        if (TextUtils.isEmpty(evt)) {
            return;
        }
        Intent intent = new Intent();
        // The item's own pairs go in first, so the checks below can tell whether the item already
        // set a title.
        for (Map.Entry<String, String> e : data.getIntents().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        // A function code such as "1-28" has no colon, so its scheme is null and it falls to the
        // last branch. Both "http" and "https" match the startsWith check.
        String scheme = Uri.parse(evt).getScheme();
        if (scheme != null && scheme.startsWith("http")) {
            intent.putExtra("key_url", evt);
            if (!intent.hasExtra("activity_title_key")) {
                intent.putExtra("activity_title_key", data.getTitle());
            }
            ForwardUtils.toActivity(context, "1-90", intent);
        } else if ("richtext".equals(scheme)) {
            // The page body comes from the item's text, not from evt. It is percent-encoded into a
            // data URL, and the title is always taken from the richtext_title pair.
            intent.putExtra("key_url", "data:text/html;charset=UTF-8," + Uri.encode(data.getText()));
            intent.putExtra("activity_title_key", data.getIntents().get("richtext_title"));
            ForwardUtils.toActivity(context, "1-90", intent);
        } else {
            // The code itself is also passed as icon_home_id, so the opened screen can tell which
            // home icon started it.
            intent.putExtra("icon_home_id", evt);
            ForwardUtils.toActivity(context, evt, intent);
        }
    }

    public static void open(CenterControlData data, Context context) {
        handleEvent(data, context);
    }
}
