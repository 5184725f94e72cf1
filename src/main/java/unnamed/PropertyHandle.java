package unnamed;

import org.jogamp.java3d.ShaderAttributeValue;

/** One uniform of a shader appearance, whose value its owner changes. */
public class PropertyHandle {

    private final ShaderAttributeValue attribute;

    PropertyHandle(final ShaderAttributeValue attribute) {
        this.attribute = attribute;
    }

    public void setValue(final Object value) {
        attribute.setValue(value);
    }
}
