// Render-to-image, 4 of 5: the value of a pixel.

// The value of one dimension at coordinate t: a t^2 + b t + c - d.
float dimValue(DimParams p, float t) {
    return p.a * t * t + p.b * t + p.c - p.d;
}

// The brightness of a pixel of the input image (bytes B, G, R, A of a packed ARGB int), 0 to 1.
float luminance(uchar4 c) {
    return (0.114f * c.x + 0.587f * c.y + 0.299f * c.z) / 255.0f;
}

// The product of the dimensions' values at the pixel's place (0 to 1 across the image, through the matrix);
// records the pixel's work in work[i].
float shade(int i, int width, int height, global const uchar* params, global const float* matrix,
            global PixelWork* work) {
    int px = i % width;
    int py = i / width;
    float4 p = transformPoint(matrix, (float4)((px + 0.5f) / width, (py + 0.5f) / height, 0.0f, 1.0f));
    float value = 1.0f;
    int count = dimCount(params);
    for (int d = 0; d < count; d++) {
        value *= dimValue(readParams(params, d), d == 0 ? p.x : d == 1 ? p.y : p.z);
    }
    work[i].x = p.x;
    work[i].y = p.y;
    work[i].z = p.z;
    work[i].w = p.w;
    work[i].value = value;
    work[i].px = px;
    work[i].py = py;
    return value;
}
