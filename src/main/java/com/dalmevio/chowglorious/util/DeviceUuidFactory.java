/*
 * Gives one device id per process using double-checked locking on a static volatile field. The
 * first constructor call loads the id from SharedPreferences, or creates and stores it; later
 * calls return at once.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备标识: 首次由ANDROID_ID生成(取不到时随机)，之后从本地读取，卸载前不变
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static volatile String uuid;

    public DeviceUuidFactory(Context context) {
        // Fast path without the lock; volatile makes a value written under the lock visible here.
        if (uuid != null) return;
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) return;
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A name-based UUID gives the same id for the same ANDROID_ID if the prefs are
                // lost; a random UUID is used when ANDROID_ID is missing.
                id = androidId != null && !androidId.isEmpty()
                        ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString()
                        : UUID.randomUUID().toString();
                // apply writes in the background; the in-memory uuid is set either way.
                prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            }
            uuid = id;
        }
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
