/*
 * Mutable holder of a texture id with a position and size; all fields are public and only set by
 * the constructor.
 */
package com.galvotra.findthedifference;

/** A textured rectangle (texture id, position and size) that particles fly to. */
public class TexturedQuad {
    /**
     * Texture id as given; the class itself never checks or frees it.
     */
    public int textureId;
    public float x;
    public float y;
    public float width;
    public float height;

    public TexturedQuad(int textureId, float x, float y, float width, float height) {
        this.textureId = textureId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
