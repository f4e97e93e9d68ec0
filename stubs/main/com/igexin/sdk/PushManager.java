// Stand-in for the Getui push SDK (com.igexin.sdk), which the registry does not serve: remembers that it was set up; no push server behind it.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean preInitialized;
    private volatile boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInitialized = true;
        Log.i("PushManager", "preInit " + (context == null ? "" : context.getPackageName()));
    }

    public void initialize(Context context) {
        initialized = true;
        Log.i("PushManager", "initialize " + (context == null ? "" : context.getPackageName()));
    }
}
