#version 300 es
precision mediump float;
// The tile texture is bound to unit 0, the sampler's default.
uniform sampler2D g_texture;
in vec2 v_texcoord;
out vec4 fragColor;
void main() {
    fragColor = texture(g_texture, v_texcoord);
}
