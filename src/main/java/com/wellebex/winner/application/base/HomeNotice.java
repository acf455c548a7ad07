/*
 * Builds the home-page pop-up notice list from one parameter string and shows the kept entries
 * together in a single dialog. The constructor keeps only entries that are forced and whose date
 * range covers today. show then joins them and sets a flag, so later calls do nothing.
 */
package com.wellebex.winner.application.base;

import android.app.Activity;
import android.app.AlertDialog;

import com.wellebex.winner.model.MarqueeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页弹出公告: 参数中 "结束日期,是否强制弹出,开始日期,文字[,地址]" 以 ';' 分隔的公告里, 强制弹出 (Y)
 * 且在有效期内的, 进入首页时弹出一次.
 */
public class HomeNotice {
    private final List<MarqueeData> notices = new ArrayList<MarqueeData>();
    private boolean shown = false;

    HomeNotice(String affiches) {
        // A null parameter leaves the list empty, so show never opens a dialog.
        if (affiches == null) {
            return;
        }
        for (String affiche : affiches.split(";")) {
            String[] f = affiche.split(",");
            // The checks use trimmed fields. An entry whose text contains a comma splits into too
            // many fields and is skipped.
            if ((f.length == 4 || f.length == 5) && "y".equalsIgnoreCase(f[1].trim()) && isCurrent(f[2].trim(), f[0].trim())) {
                notices.add(new MarqueeData(f[0], f[1], f[2], f[3], f.length == 5 ? f[4] : null));
            }
        }
    }

    private static boolean isCurrent(String begin, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date now = new Date();
            // The begin date must be today or earlier. The end date is compared with today's
            // midnight, so a notice ending today still counts. Any unparseable date drops the
            // entry.
            return !sdf.parse(begin).after(now) && !sdf.parse(end).before(sdf.parse(sdf.format(now)));
        } catch (ParseException e) {
            return false;
        }
    }

    /** 有强制公告且本次运行尚未弹出时, 在该页面上弹出. */
    public void show(Activity activity) {
        if (shown || notices.isEmpty() || activity.isFinishing()) {
            return;
        }
        shown = true;
        StringBuilder text = new StringBuilder();
        for (MarqueeData notice : notices) {
            text.append(text.length() > 0 ? "\n" : "").append(notice.getLink());
        }
        new AlertDialog.Builder(activity).setTitle("公告").setMessage(text).setPositiveButton("确定", null).show();
    }
}
