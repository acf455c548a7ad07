// Stand-in for the video SDK's MeetingPackageHelper: the package of the meeting manager app for an OEM key.
package com.qualerex.tool;

public class MeetingPackageHelper {

    /** Null: no OEM has a manager package of its own here, so the caller's default applies. */
    public static String getMeetingMgrPackageName(String oemKey) {
        return null;
    }
}
