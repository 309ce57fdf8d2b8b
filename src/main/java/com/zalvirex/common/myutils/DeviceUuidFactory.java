package com.zalvirex.common.myutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id for the device, made on first use and kept in its own preferences file, so that it stays
 * the same on every call and every launch (AndroidUtils.ClearAllData does not touch it).
 */
public class DeviceUuidFactory {
    static final String PREFS_FILE = "device_id";
    static final String PREFS_DEVICE_ID = "device_id";
    private UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
