// Line particles: a point sprite per particle. aGroup1 = (x, y, size, alpha) in pixels.
attribute vec4 aGroup1;
attribute vec4 aGroup2;
uniform float uScaleX;
uniform float uScaleY;
uniform float uSize;
varying vec4 vColor;
void main() {
    gl_Position = vec4(aGroup1.x * uScaleX * 2.0 - 1.0, 1.0 - aGroup1.y * uScaleY * 2.0, 0.0, 1.0);
    gl_PointSize = aGroup1.z + uSize;
    vColor = vec4(aGroup2.rgb, aGroup2.a * aGroup1.w);
}
