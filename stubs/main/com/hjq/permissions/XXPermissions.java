// Stand-in for XXPermissions (com.hjq.permissions), which the registry does not serve: the system prompt answers from each permission's granted state.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions permission(String[] permissions) {
        if (permissions != null) for (String p : permissions) permission(p);
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) for (String p : permissions) permission(p);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (activity == null) throw new IllegalArgumentException("The activity is null");
        if (permissions.isEmpty()) throw new IllegalArgumentException("No permission to request");
        IPermissionInterceptor target = interceptor != null ? interceptor : new IPermissionInterceptor() { };
        target.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }

    /**
     * The decision step: splits allPermissions by their granted state, reports the granted ones
     * through interceptor.grantedPermissionRequest, the denied ones through
     * interceptor.deniedPermissionRequest (doNotAskAgain false), then finishPermissionRequest
     * (skipRequest true when nothing was denied).
     */
    public static void decide(Activity activity, List<String> allPermissions,
            IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : allPermissions) {
            // This stub never shows a system prompt and sorts each permission only by its current
            // granted state. The XXPermissions library asks the user for permissions that are not
            // yet granted.
            if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            // doNotAskAgain is always false in this stub, while the library reports whether the
            // user blocked further prompts.
            interceptor.deniedPermissionRequest(activity, allPermissions, denied, false, callback);
        }
        interceptor.finishPermissionRequest(activity, allPermissions, denied.isEmpty(), callback);
    }
}
