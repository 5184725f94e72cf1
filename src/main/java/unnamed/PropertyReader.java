package unnamed;

import java.lang.reflect.Method;

/** Reads an object's properties by name through its public methods (`name()`, `getName()` or `isName()`). */
public class PropertyReader {

    private final String name;
    private final Object target;
    private Method method;

    public PropertyReader(String name, Object target) {
        this.name = name;
        this.target = target;
    }

    /** The value of a dotted property path ("label", "parent.label") of the target; null where a step has none. */
    public static Object read(String path, Object target) {
        Object value = target;
        for (String part : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = getValue(part, value);
        }
        return value;
    }

    /** The value of one property of the target, or null if it has no such property. */
    public static Object getValue(String key, Object target) {
        PropertyReader reader = new PropertyReader(key, target);
        return reader.find(target) != null ? reader.invoke() : null;
    }

    /** The target's method without parameters that gives the property, or null. */
    public Method find(Object target) {
        return method = lookup(target, name);
    }

    /** The target's method that takes the argument and gives the property, or null. */
    public Method findWith(Object target, Object argument) {
        return method = lookup(target, name, argument.getClass());
    }

    public Object invoke() {
        return invokeWith();
    }

    public Object invokeWith(Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method lookup(Object target, String name, Class<?>... types) {
        String capitalized = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String candidate : new String[] {name, "get" + capitalized, "is" + capitalized}) {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(candidate) && m.getParameterCount() == types.length
                        && (types.length == 0 || m.getParameterTypes()[0].isAssignableFrom(types[0]))) {
                    return m;
                }
            }
        }
        return null;
    }
}
