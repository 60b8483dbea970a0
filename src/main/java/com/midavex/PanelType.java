/*
 * Three panel kinds, each carrying a fixed int that getValue returns.
 */
package com.midavex;

public enum PanelType {
    PANEL_BRUSH(20000),
    PANEL_COLOR(30000),
    PANEL_SHAPE(40000);

    private int value = 0;

    PanelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
