/*
 * Holder that pairs the renderer that created it with a deserialized list of normal data.
 */
package com.midavex;

import java.util.ArrayList;

class NormalMap
{
    NormalMap(GlowRenderer renderer)
    {
        this.renderer = renderer;
    }
    final GlowRenderer renderer;
    public ArrayList normalData;
}
