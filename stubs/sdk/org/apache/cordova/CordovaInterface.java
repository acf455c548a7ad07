// Stand-in for the Cordova 3.x API (CordovaInterface): what a plugin reaches of its host activity.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();

    Object onMessage(String id, Object data);
}
