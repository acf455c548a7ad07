// Stand-in for the Countly analytics library's HSCountlyInf: the auto-tracking switch of the analytics client.
package com.dorvalia.countly;

import java.util.List;

public interface HSCountlyInf {

    void enableAutoTracking(List<AutoCountlyEventTypeEnum> autoEventTypes);

    void enableAutoTracking();
}
