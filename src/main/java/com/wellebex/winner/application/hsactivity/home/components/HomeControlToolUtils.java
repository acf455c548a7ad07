/*
 * Builds the per-app-type names for the cached home icon data and the marquee data, and the path
 * of the bundled default icon file. It also splits a group list around the main group, which is
 * the group whose serial number is "100". extractMainGroup and removeMainGroup together divide a
 * list into that group and all the rest.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 首页图标数据的缓存名、本地默认数据路径，以及主分组(编号 "100")的取出与剔除。
 */
public class HomeControlToolUtils {
    /** 用户在图标设置页改过图标后置为 true，首页据此刷新 */
    public static boolean sHomeIconLoaded = false;

    /**
     * The app type is part of each name, so different app types keep separate caches and default
     * files.
     */
    public static String getColumnIconName() {
        return "home_column_icon_" + Tool.getAppType();
    }

    public static String getMarqueeDataName() {
        return "home_marquee_" + Tool.getAppType();
    }

    public static String getHomeIconPath() {
        return "config/home_icon_" + Tool.getAppType() + ".json";
    }

    /**
     * Returns the first group with serial "100", or null for a null list, an empty list, or a list
     * with no match.
     */
    public static ControlHomeIconData extractMainGroup(ArrayList<ControlHomeIconData> list) {
        if (list != null) {
            for (ControlHomeIconData data : list) {
                if (data.getmGroupData() != null && "100".equals(data.getmGroupData().getSerialNo())) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Always returns a new, non-null list in the original order. Entries without group data are
     * kept, and every "100" entry is dropped.
     */
    public static ArrayList<ControlHomeIconData> removeMainGroup(ArrayList<ControlHomeIconData> list) {
        ArrayList<ControlHomeIconData> result = new ArrayList<ControlHomeIconData>();
        if (list != null) {
            for (ControlHomeIconData data : list) {
                if (data.getmGroupData() == null || !"100".equals(data.getmGroupData().getSerialNo())) {
                    result.add(data);
                }
            }
        }
        return result;
    }
}
