// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which the registry does not serve: receives what the device supports.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
