// Render-to-image (KernelBenchmark render mode), 1 of 5: the types.

// One pixel's work record: its point after the transform, its value and its place (28 bytes).
typedef struct {
    float x, y, z, w;
    float value;
    int px, py;
} PixelWork;

// One dimension of the parameter block: a tag, the byte size of its values and four coefficients.
typedef struct {
    int tag;
    int size;
    float a, b, c, d;
} DimParams;
