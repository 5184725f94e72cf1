package unnamed;

/** Class names as a class loader takes them. */
public final class ClassNames {

    private ClassNames() {
    }

    /** The binary name of a class given as a name or a class file path ("a/b/C.class" is "a.b.C"). */
    public static String toClassName(String name) {
        String className = name.trim();
        if (className.endsWith(".class")) {
            className = className.substring(0, className.length() - ".class".length());
        }
        return className.replace('/', '.');
    }
}
