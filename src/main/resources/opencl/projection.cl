// Projection of image layers onto depth (ProjectionTask): a spherical (equirectangular) panorama of width x height
// pixels around the observer at the origin; longitude 0 looks along -z, y is up.
#pragma OPENCL FP_CONTRACT OFF

float3 rayOf(int i, int width, int height) {
    int x = i % width;
    int y = i / width;
    float lon = ((x + 0.5f) / width) * 2.0f * M_PI_F - M_PI_F;
    float lat = M_PI_F / 2.0f - ((y + 0.5f) / height) * M_PI_F;
    return (float3)(cos(lat) * sin(lon), sin(lat), -cos(lat) * cos(lon));
}

// depth[i]: the distance along pixel i's ray to the box (corners box[0..2] and box[3..5]): to its walls seen from
// inside, to its nearest face from outside; INFINITY where the ray misses it.
kernel void rasterizeBox(int width, int height, global const float* box, global float* depth) {
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    float3 d = rayOf(i, width, height);
    float3 t0 = (float3)(box[0], box[1], box[2]) / d;
    float3 t1 = (float3)(box[3], box[4], box[5]) / d;
    float3 tn = fmin(t0, t1);
    float3 tf = fmax(t0, t1);
    float tnear = fmax(fmax(tn.x, tn.y), tn.z);
    float tfar = fmin(fmin(tf.x, tf.y), tf.z);
    float t = INFINITY;
    if (tfar >= fmax(tnear, 0.0f)) {
        t = tnear > 0.0f ? tnear : tfar;
    }
    depth[i] = t;
}

// Colours each pixel whose surface point (its ray at its depth) the layer's camera sees with the layer's image.
// cam: the 3 x 4 transform from the observer's frame into the camera's (row by row), then the tangents of half the
// camera's field of view across and up; the camera looks along its -z with y up.
kernel void projectLayer(int width, int height, global const float* depth, global int* colour,
                         global const int* image, int imageWidth, int imageHeight, global const float* cam) {
    int i = get_global_id(0);
    if (i >= width * height) {
        return;
    }
    float t = depth[i];
    if (!isfinite(t)) {
        return;
    }
    float3 p = rayOf(i, width, height) * t;
    float cx = cam[0] * p.x + cam[1] * p.y + cam[2] * p.z + cam[3];
    float cy = cam[4] * p.x + cam[5] * p.y + cam[6] * p.z + cam[7];
    float cz = cam[8] * p.x + cam[9] * p.y + cam[10] * p.z + cam[11];
    if (cz >= 0.0f) {
        return;
    }
    float u = cx / -cz / cam[12];
    float v = cy / -cz / cam[13];
    if (u < -1.0f || u > 1.0f || v < -1.0f || v > 1.0f) {
        return;
    }
    int px = min((int) ((u + 1.0f) * 0.5f * imageWidth), imageWidth - 1);
    int py = min((int) ((1.0f - v) * 0.5f * imageHeight), imageHeight - 1);
    colour[i] = image[py * imageWidth + px];
}
