package unnamed;

/** Holds the tree table dialog of its owner that is open, or null. */
class DialogHost {
    TreeTableDialog activeDialog;
}
