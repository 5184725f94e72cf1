package geometry;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/**
 * {@link Color3f} with the {@code java.awt.Color} constructor that javax.vecmath had and org.jogamp.vecmath dropped
 * (AppearanceCache builds its default colours from AWT colours).
 */
public class Color3f2 extends Color3f {
	private static final long serialVersionUID = 1L;

	public Color3f2(Color color) {
		super(color.getRGBColorComponents(null));
	}
}
