// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the named properties of an element.
package cadex;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelData_PropertyTable {

    /** Visits the properties of a table, name and value. */
    public static class VoidVisitor {
        public void Apply(Base_UTF16String name, Base_UTF16String value) {
        }
    }

    private final Map<String, String> properties = new LinkedHashMap<>();

    public void Add(Base_UTF16String name, Base_UTF16String value) {
        properties.put(name.toString(), value.toString());
    }

    public void Accept(VoidVisitor visitor) {
        properties.forEach((name, value) -> visitor.Apply(new Base_UTF16String(name), new Base_UTF16String(value)));
    }
}
