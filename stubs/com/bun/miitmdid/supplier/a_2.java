// Stand-in for the MSA OAID SDK (served by no registry). No OAID service is on this device, so
// InitSdk answers 1008612 (device not supported) and callers fall back to the Android ID.
// The SDK's internal supplier type, implemented by the in-tree supplier.b.a_2.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface a_2 extends IdSupplier {
    void a(SupplierListener listener);

    boolean b();
}
