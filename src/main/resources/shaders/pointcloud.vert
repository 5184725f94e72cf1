// Point-cloud chunks (PointCloudNode): each point at its place, in its colour.
#version 120

uniform float size;
uniform float sizeScale;
uniform float scale;
uniform float offset;
uniform float width;
uniform float viewDistance;
uniform int count;
uniform vec4 parameters;
uniform vec4 hoverPoint;
uniform float hovered;

varying vec4 pointColor;

void main() {
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
    gl_PointSize = size * scale * sizeScale + offset;
    pointColor = gl_Color;
}
