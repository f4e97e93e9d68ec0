// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which the registry does not serve: reports this machine's support, which is no OAID.
package com.bun.miitmdid.core;

import android.app.Activity;
import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import java.util.ArrayList;
import java.util.List;

public final class MdidSdkHelper {

    /** InitSdk's result: the device has no OAID service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;
    /** The permission name reported by requestOAIDPermission. */
    public static final String OAID_PERMISSION = "com.bun.miitmdid.permission.OAID";

    private MdidSdkHelper() {
    }

    /**
     * Always reports no OAID support, whatever the device, where the real SDK asks the device's
     * OAID service.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                @Override public boolean isSupported() { return false; }
                @Override public boolean isLimited() { return false; }
                @Override public boolean isSupportRequestOAIDPermission() { return false; }
                @Override public String getOAID() { return ""; }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static void requestOAIDPermission(Activity activity, IPermissionCallbackListener listener) {
        if (listener != null) {
            List<String> denied = new ArrayList<>();
            denied.add(OAID_PERMISSION);
            listener.onDenied(denied);
        }
    }
}
