// Stand-in for Huawei HMS base (com.huawei.hms.base.ui.LogUtil), which the registry does not serve: error logging.
package com.huawei.hms.base.ui;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
