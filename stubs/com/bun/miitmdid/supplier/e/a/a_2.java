// Stand-in for the MSA OAID SDK (served by no registry). No OAID service is on this device, so
// InitSdk answers 1008612 (device not supported) and callers fall back to the Android ID.
// An SDK-internal type named by the in-tree supplier.e.a.b_2.
package com.bun.miitmdid.supplier.e.a;

public class a_2 {
}
