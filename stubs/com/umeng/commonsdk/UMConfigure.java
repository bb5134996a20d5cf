// Stand-in for the share SDK (not served by any registry): only the members that the share plugin calls. It
// keeps what init is given, and its log switch turns the SDK's own log of each share on or off.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static Context context;
    static String appKey;
    static String channel;
    static int deviceType;
    static boolean logEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.context = context;
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        log("init " + appKey + " on channel " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Writes the SDK's log line when the log is on.
     */
    public static void log(String message) {
        if (logEnabled) {
            Log.i("UMLog", message);
        }
    }
}
