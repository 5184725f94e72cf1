// Sum kernels (KernelBenchmark sum mode).

// Sets every value to value.
kernel void aggregate(int value, global int* data) {
    data[get_global_id(0)] = value;
}

// Sums the values of each work-group into out[group] (the group size is a power of two).
kernel void sumGroups(global const int* in, global int* out, local int* scratch) {
    int l = get_local_id(0);
    scratch[l] = in[get_global_id(0)];
    barrier(CLK_LOCAL_MEM_FENCE);
    for (int s = get_local_size(0) / 2; s > 0; s /= 2) {
        if (l < s) {
            scratch[l] += scratch[l + s];
        }
        barrier(CLK_LOCAL_MEM_FENCE);
    }
    if (l == 0) {
        out[get_group_id(0)] = scratch[0];
    }
}
