/*
 * Holds the permission name string as a compile-time constant.
 */
package com.fenlaro.newyearpiano;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.fenlaro.newyearpiano.permission.C2D_MESSAGE";
    }
}
