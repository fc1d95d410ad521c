// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the served jar fails bytecode verification):
// page and session counts go nowhere, as there is no analytics server here.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
