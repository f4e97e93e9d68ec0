// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which the registry does not serve: the device's OAID support.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
