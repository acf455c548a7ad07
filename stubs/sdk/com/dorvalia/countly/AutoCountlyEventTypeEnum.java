// Stand-in for the Countly analytics library's AutoCountlyEventTypeEnum: the kinds of events tracked automatically.
package com.dorvalia.countly;

public enum AutoCountlyEventTypeEnum {
    APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK
}
