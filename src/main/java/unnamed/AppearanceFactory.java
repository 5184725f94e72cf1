package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.GLSLShaderProgram;
import org.jogamp.java3d.Shader;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.SourceCodeShader;
import org.jogamp.vecmath.Vector4f;

/**
 * Makes shader appearances of one GLSL program, whose sources are the resources shaders/NAME.vert and shaders/NAME.frag,
 * and sets their uniforms by name.
 */
public class AppearanceFactory {

    private static final Pattern UNIFORM = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)\\s*;");

    private final GLSLShaderProgram program = new GLSLShaderProgram();

    private AppearanceFactory(final String vertexSource, final String fragmentSource) {
        program.setShaders(new Shader[] {
                new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_VERTEX, vertexSource),
                new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_FRAGMENT, fragmentSource) });
        final Set<String> names = new LinkedHashSet<>();
        for (final String source : new String[] { vertexSource, fragmentSource }) {
            final Matcher matcher = UNIFORM.matcher(source);
            while (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        program.setShaderAttrNames(names.toArray(new String[0]));
    }

    /** The factory of the program with that name. */
    public static AppearanceFactory create(final String name) {
        return new AppearanceFactory(readSource("shaders/" + name + ".vert"), readSource("shaders/" + name + ".frag"));
    }

    private static String readSource(final String resource) {
        try (InputStream in = AppearanceFactory.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Missing shader source " + resource);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new appearance drawn by the program, with no uniforms set (the canvas: unused, the program suits any). */
    public ShaderAppearance createAppearance(final Canvas3D canvas) {
        final ShaderAppearance appearance = new ShaderAppearance();
        appearance.setShaderProgram(program);
        final ShaderAttributeSet attributes = new ShaderAttributeSet();
        attributes.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_READ);
        attributes.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_WRITE);
        appearance.setShaderAttributeSet(attributes);
        appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_READ);
        return appearance;
    }

    /** Adds a uniform of the type (Float, Integer or Vector4f), at its zero value, and answers its handle. */
    public <T> PropertyHandle createAttribute(final ShaderAppearance appearance, final String name, final Class<T> type) {
        final Object zero = type == Float.class ? (Object) 0.0f : type == Integer.class ? (Object) 0 : new Vector4f();
        return new PropertyHandle(put(appearance, name, zero));
    }

    /** Sets a uniform, adding it if the appearance has none of that name; a Boolean is passed as 1 or 0. */
    public void setAttribute(final ShaderAppearance appearance, final String name, final Object value) {
        final Object shaderValue = value instanceof Boolean flag ? (flag ? 1.0f : 0.0f) : value;
        final ShaderAttribute attribute = appearance.getShaderAttributeSet().get(name);
        if (attribute instanceof ShaderAttributeValue existing) {
            existing.setValue(shaderValue);
        } else {
            put(appearance, name, shaderValue);
        }
    }

    /** Removes all the appearance's uniforms. */
    public void clearAttributes(final ShaderAppearance appearance) {
        appearance.getShaderAttributeSet().clear();
    }

    private static ShaderAttributeValue put(final ShaderAppearance appearance, final String name, final Object value) {
        final ShaderAttributeValue attribute = new ShaderAttributeValue(name, value);
        attribute.setCapability(ShaderAttributeValue.ALLOW_VALUE_READ);
        attribute.setCapability(ShaderAttributeValue.ALLOW_VALUE_WRITE);
        appearance.getShaderAttributeSet().put(attribute);
        return attribute;
    }
}
