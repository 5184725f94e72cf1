/*
 * Holds left, top, right and bottom bounds, defaulting to 0–255, plus offset and scale.
 */
package unnamed;

class Bounds2 {
    int left = 0;
    int top = 0;
    int right = 255;
    int bottom = 255;
    float offsetX;
    float offsetY;
    float scale;
}
