// Particle vertex shader: aGroup1 = (x, y, corner u, corner v) in pixels, aGroup2 = colour,
// aGroup3 = (size, birth ms, phase, sprite), aGroup4/aGroup5 = motion (vx, vy, rotation, fade).
attribute vec4 aGroup1;
attribute vec4 aGroup2;
attribute vec4 aGroup3;
attribute vec4 aGroup4;
attribute vec4 aGroup5;
uniform float uScaleX;
uniform float uScaleY;
uniform float uLifeTime;
uniform float uLifeTime_ms;
uniform float uLifeTimeCycle;
uniform int uLifeCycles;
uniform float uBlinkTime;
uniform int uNeonStyle;
uniform float uZetaZ;
uniform float uZetaXY;
varying vec4 vColor;
varying vec2 vCoord;
void main() {
    float age = max(0.0, uLifeTime_ms - aGroup3.y) / max(1.0, uLifeTime);
    vec2 pos = aGroup1.xy + aGroup4.xy * age * uZetaXY;
    pos += (aGroup1.zw - 0.5) * aGroup3.x;
    gl_Position = vec4(pos.x * uScaleX * 2.0 - 1.0, 1.0 - pos.y * uScaleY * 2.0, uZetaZ, 1.0);
    float fade = clamp(1.0 - age, 0.0, 1.0);
    pos += vec2(cos(aGroup4.z), sin(aGroup4.z)) * uLifeTimeCycle;
    vColor = vec4(aGroup2.rgb, aGroup2.a * fade);
    vCoord = aGroup1.zw * 0.25 + vec2(mod(aGroup3.w, 4.0), floor(aGroup3.w / 4.0)) * 0.25;
}
