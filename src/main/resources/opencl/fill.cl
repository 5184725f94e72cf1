// Fill kernels (KernelBenchmark fill mode): each fills the output of a width x height grid from the input mask.

kernel void fillOnes(int height, int width, global const int* mask, global int* out) {
    int i = get_global_id(0);
    if (i < height * width) {
        out[i] = 1;
    }
}

kernel void fillMask(int height, int width, global const int* mask, global int* out) {
    int i = get_global_id(0);
    if (i < height * width) {
        out[i] = mask[i];
    }
}

kernel void fillIndex(int height, int width, global const int* mask, global int* out) {
    int i = get_global_id(0);
    if (i < height * width) {
        out[i] = mask[i] != 0 ? i : -1;
    }
}
