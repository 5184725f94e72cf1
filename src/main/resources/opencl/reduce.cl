// Reduce kernels (KernelBenchmark reduce mode), in place over the whole buffer.

// Adds each value step places on to the value before it, at every 2 * step-th place.
kernel void reduce(int step, global int* data) {
    int i = get_global_id(0);
    if (i % (2 * step) == 0 && i + step < get_global_size(0)) {
        data[i] += data[i + step];
    }
}

// Adds the values at every step-th place to the first.
kernel void reduceFinal(int step, global int* data) {
    int i = get_global_id(0);
    if (i != 0 && i % step == 0) {
        atomic_add(&data[0], data[i]);
    }
}

// Sets every value to 0.
kernel void reduceClear(int step, global int* data) {
    data[get_global_id(0)] = 0;
}
