precision mediump float;
uniform sampler2D sTexture0;
varying vec4 vColor;
void main() {
    gl_FragColor = texture2D(sTexture0, gl_PointCoord) * vColor;
}
