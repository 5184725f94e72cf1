package cache;

/** Where cached content comes from. */
public enum Scope {
    /** Shipped in the application package: a class-path resource under the resource base path. */
    APP_PACKAGE,
    /** A file of the file system, at its path. */
    FILE
}
