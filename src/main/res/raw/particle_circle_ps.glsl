// Particle fragment shader: the sprite from the 4x4 atlas tinted by the particle colour.
precision mediump float;
uniform sampler2D sTexture0;
uniform sampler2D sTexture1;
varying vec4 vColor;
varying vec2 vCoord;
void main() {
    gl_FragColor = texture2D(sTexture0, vCoord) * vColor;
}
