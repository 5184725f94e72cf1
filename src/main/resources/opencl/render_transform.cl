// Render-to-image, 3 of 5: the 4x4 matrix (row-major) applied to a point.

float4 transformPoint(global const float* m, float4 p) {
    return (float4)(m[0] * p.x + m[1] * p.y + m[2] * p.z + m[3] * p.w,
                    m[4] * p.x + m[5] * p.y + m[6] * p.z + m[7] * p.w,
                    m[8] * p.x + m[9] * p.y + m[10] * p.z + m[11] * p.w,
                    m[12] * p.x + m[13] * p.y + m[14] * p.z + m[15] * p.w);
}
