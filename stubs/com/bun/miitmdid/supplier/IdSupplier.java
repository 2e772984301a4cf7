// Stand-in for the MSA device-id SDK (OAID); not the real library. It reports the device as not supported.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
