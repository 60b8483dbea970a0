// Eraser: the eraser texture's alpha clears what lies beneath.
precision mediump float;
uniform sampler2D sTexture0;
varying vec4 vColor;
void main() {
    gl_FragColor = vec4(0.0, 0.0, 0.0, texture2D(sTexture0, gl_PointCoord).a * vColor.a);
}
