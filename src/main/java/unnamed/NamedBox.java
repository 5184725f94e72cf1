/*
 * Plain mutable holder for a named box: min and max per axis plus a padding value.
 */
package unnamed;

class NamedBox {
    public String name = "";
    public String description = "";
    public double minX;
    public double minY;
    public double minZ;
    public double maxX;
    public double maxY;
    public double maxZ;
    public double padding;
}
