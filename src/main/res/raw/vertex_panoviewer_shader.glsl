#version 300 es
// Panorama tile: attribute 0 is the position, 1 the texture coordinate (PanoRenderer's vertex layout).
// The matrices arrive transposed (glUniformMatrix4fv with transpose = true), so they multiply a row vector.
layout(location = 0) in vec3 a_position;
layout(location = 1) in vec2 a_texcoord;
uniform mat4 g_world;
uniform mat4 g_view;
uniform mat4 g_proj;
out vec2 v_texcoord;
void main() {
    v_texcoord = a_texcoord;
    gl_Position = vec4(a_position, 1.0) * g_world * g_view * g_proj;
}
