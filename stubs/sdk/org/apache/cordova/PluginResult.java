// Stand-in for the Cordova 3.x API (PluginResult): the status and message a plugin hands back to JavaScript.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {

    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final int mStatus;
    private final String mEncodedMessage;
    private boolean mKeepCallback;

    /**
     * The message is the status name here, whereas Cordova sends a fixed readable text per status,
     * such as "Class not found".
     */
    public PluginResult(Status status) {
        this(status, status.name());
    }

    public PluginResult(Status status, String message) {
        mStatus = status.ordinal();
        mEncodedMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        mStatus = status.ordinal();
        mEncodedMessage = message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        mStatus = status.ordinal();
        mEncodedMessage = message.toString();
    }

    public void setKeepCallback(boolean keepCallback) {
        mKeepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return mKeepCallback;
    }

    public int getStatus() {
        return mStatus;
    }

    /** The message as JSON text. */
    public String getMessage() {
        return mEncodedMessage;
    }
}
