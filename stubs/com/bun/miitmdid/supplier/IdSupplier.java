// Stand-in for the MSA OAID SDK (served by no registry). No OAID service is on this device, so
// InitSdk answers 1008612 (device not supported) and callers fall back to the Android ID.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    void shutDown();
}
