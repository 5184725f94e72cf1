// Render-to-image, 2 of 5: the parameter block, written by the host as ints and floats:
// the number of dimensions, then per dimension tag, size, a, b, c, d.

int dimCount(global const uchar* block) {
    return ((global const int*) block)[0];
}

DimParams readParams(global const uchar* block, int d) {
    global const int* words = (global const int*) block;
    int base = 1 + d * 6;
    DimParams p;
    p.tag = words[base];
    p.size = words[base + 1];
    p.a = as_float(words[base + 2]);
    p.b = as_float(words[base + 3]);
    p.c = as_float(words[base + 4]);
    p.d = as_float(words[base + 5]);
    return p;
}
