// Points inside a sphere (OpenClBenchmark): result[i] is 1 when point i lies within radius of the centre, else 0.
// The points are float4 (x, y, z, unused); n is the number of points.
#pragma OPENCL FP_CONTRACT OFF

kernel void pointsInSphere(global const float4* points, global int* result,
                           float cx, float cy, float cz, float radius, int n) {
    int i = get_global_id(0);
    if (i >= n) {
        return;
    }
    float dx = points[i].x - cx;
    float dy = points[i].y - cy;
    float dz = points[i].z - cz;
    result[i] = dx * dx + dy * dy + dz * dz <= radius * radius ? 1 : 0;
}
