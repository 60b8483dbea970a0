/*
 * One tracking counter: module type, module name, point name and the number of times the point was
 * hit.
 */
package com.renriren.track.data;

public class TrackPointItem {
    public String moduleType;
    public String moduleName;
    public String pointName;
    public long count;

    public TrackPointItem() {
    }

    /**
     * moduleName is left out, so items with the same type and point share a key: type "A" and
     * point "B" give "A|B", and a null field appears as "null".
     */
    public String key() {
        return moduleType + "|" + pointName;
    }

    public TrackPointItem(String moduleType, String moduleName, String pointName, long count) {
        this.moduleType = moduleType;
        this.moduleName = moduleName;
        this.pointName = pointName;
        this.count = count;
    }
}
