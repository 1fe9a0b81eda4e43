/*
 * Returns a device id cached in StoredPreferences; only when the stored value is null or empty
 * does it read Settings.Secure.ANDROID_ID and cache it.
 */
package com.ralnotec.utils;

import android.content.Context;
import android.provider.Settings;

import com.ralnotec.db.StoredPreferences;

public class DeviceUtils {

    public static String getDevivceId(Context context) {

        StoredPreferences sp = new StoredPreferences(context);
        String deviceId = sp.getDeviceId();

        if (TextUtils.isNullOrEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            sp.setDeviceId(deviceId);
        }

        return deviceId;
    }
}
