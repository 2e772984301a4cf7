// Stand-in for the MSA device-id SDK (OAID); not the real library. It reports the device as not supported.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
