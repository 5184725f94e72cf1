/*
 * Pairs an integer index with a name, both fixed at construction.
 */
package unnamed;

class NamedIndex {
    final int index;
    final String name;
    public NamedIndex(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
