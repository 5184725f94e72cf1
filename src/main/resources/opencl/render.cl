// Render-to-image, 5 of 5: the kernels; out[i] is the value of pixel i (the host colours it by its sign).

kernel void renderPlain(global float* out, global const uchar4* in, global const uchar* params,
                        global PixelWork* work, global const float* matrix, int width, int height) {
    int i = get_global_id(0);
    if (i < width * height) {
        out[i] = shade(i, width, height, params, matrix, work);
    }
}

// As renderPlain, weighted by the brightness of the input image: black input pixels stay 0.
kernel void renderMasked(global float* out, global const uchar4* in, global const uchar* params,
                         global PixelWork* work, global const float* matrix, int width, int height) {
    int i = get_global_id(0);
    if (i < width * height) {
        out[i] = shade(i, width, height, params, matrix, work) * luminance(in[i]);
    }
}
