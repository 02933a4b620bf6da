// Stand-in for the analytics SDK, written from the game's calls: it marks a session's start and
// end and logs its length; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static long sessionStart;

    public static void onResume(Context context) {
        sessionStart = SystemClock.elapsedRealtime();
        Log.i("MobclickAgent", "session start");
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "session end after " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
    }
}
