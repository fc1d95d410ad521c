// Stand-in for Umeng common SDK's com.umeng.commonsdk.statistics.common.MLog: writes to the Android log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void i(String msg) {
        Log.i("MLog", msg);
    }
}
