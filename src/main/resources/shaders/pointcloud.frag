// Point-cloud chunks (PointCloudNode): the point's colour, tinted while highlighted or selected.
#version 120

uniform float colorScale;
uniform float alpha;
uniform float alphaScale;
uniform float highlighted;
uniform float selected;
uniform float locked;
uniform float enabled;

varying vec4 pointColor;

void main() {
    vec3 color = pointColor.rgb * colorScale;
    color = mix(color, vec3(1.0, 1.0, 0.0), 0.5 * max(highlighted, selected));
    gl_FragColor = vec4(color, alpha * alphaScale);
}
