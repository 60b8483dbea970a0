/*
 * Holds two resource identifiers as public compile-time constants, which Java inlines into any
 * class that reads them.
 */
package com.zentalor;

@SuppressWarnings({"unused"})
public final class ResIds {
    public static final int firstResId = 2131296649;
    public static final int secondResId = 2131296972;
}
