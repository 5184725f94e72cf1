package unnamed;

import org.jogamp.java3d.Appearance;

/** The Java3D appearance of a shape. */
public class Appearance2 extends Appearance {
}
