/*
 * Reads the device's Settings.Secure ANDROID_ID through the context's content resolver.
 */
package net.norrano.leapersheep.model;

import android.content.Context;
import android.provider.Settings;

public class UserFetcher {

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
