/*
 * Gives each install one random UUID, kept in private shared preferences and reused across
 * launches; the sole instance's constructor loads or creates it.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.winner.application.base.WinnerApplication;

import java.util.UUID;

public class DeviceUuidFactory {

    protected static final String PREFS_FILE_NAME = "device_id.xml";
    protected static final String PREF_KEY_DEVICE_ID = "device_id";
    protected UUID uuid;

    /**
     * The holder class initialises on the first getInstance call, so the preferences read runs
     * once, at that point.
     */
    private static class LazyHolder {
        private static DeviceUuidFactory INSTANCE = new DeviceUuidFactory();
    }

    public final static DeviceUuidFactory getInstance() {
        return LazyHolder.INSTANCE;
    }

    private DeviceUuidFactory() {
        final SharedPreferences prefs = WinnerApplication.getInstance().getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        final String id = prefs.getString(PREF_KEY_DEVICE_ID, null);

        if (id != null) {
            // Use the ids previously computed and stored in the prefs file
            uuid = UUID.fromString(id);
        } else {
            // On first run, a fresh UUID is saved with commit, which writes synchronously, so
            // later launches read it back.
            uuid = UUID.randomUUID();
            prefs.edit().putString(PREF_KEY_DEVICE_ID, uuid.toString()).commit();
        }

    }

    public String getDeviceUuid() {
        return uuid == null ? null : uuid.toString();
    }
}
