/*
 * Gives tests in other packages access to RenrirenBackend's package-level count and returns its
 * value unchanged for the four keys.
 */
package backend;

/** Reads the track counts of the backend stand-in (package access). */
public final class RenrirenBackendProbe {
    private RenrirenBackendProbe() {
    }

    public static long count(int appType, String moduleType, String moduleName, String pointName) {
        return RenrirenBackend.count(appType, moduleType, moduleName, pointName);
    }
}
