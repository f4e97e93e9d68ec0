/*
 * Keeps a static reference to the running Application and tracks the most recently created or
 * resumed Activity through lifecycle callbacks. Other code reaches the context and the current
 * activity through getInstance, which works only after onCreate has assigned the instance.
 */
package app.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Application：保存全局上下文和当前 Activity
 */
class App : Application() {

    companion object {
        /**
         * Reading it before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }

    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Only the tracked activity clears the field; destroying an older activity leaves
                // the newer one in place.
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    fun getContext(): Context = applicationContext

    fun getCurrentActivity(): Activity? = currentActivity
}
