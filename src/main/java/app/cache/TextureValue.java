package app.cache;

import org.jogamp.java3d.Texture;

/** A cached texture. */
public class TextureValue extends Lookup2<Texture> {
}
