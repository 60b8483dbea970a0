// A textured rectangle: aCoord = (x, y, u, v) of the unit quad, uPos = (left, top, width, height) in pixels.
attribute vec4 aCoord;
uniform float uScaleX;
uniform float uScaleY;
uniform vec4 uPos;
uniform float uFlag;
varying vec2 vCoord;
void main() {
    vec2 p = uPos.xy + aCoord.xy * uPos.zw;
    gl_Position = vec4(p.x * uScaleX * 2.0 - 1.0, 1.0 - p.y * uScaleY * 2.0, 0.0, 1.0);
    vCoord = vec2(aCoord.z, uFlag > 0.5 ? 1.0 - aCoord.w : aCoord.w);
}
