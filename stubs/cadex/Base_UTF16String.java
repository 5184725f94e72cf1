// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a UTF-16 string.
package cadex;

public class Base_UTF16String {

    private final String value;

    public Base_UTF16String(String value) {
        this.value = value == null ? "" : value;
    }

    public Base_UTF16String(Base_UTF16String other) {
        this(other.value);
    }

    public boolean IsEmpty() {
        return value.isEmpty();
    }

    @Override
    public String toString() {
        return value;
    }
}
