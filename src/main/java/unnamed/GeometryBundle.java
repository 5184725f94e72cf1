/*
 * Pairs a Java 3D geometry with an Appearance2 through plain setters and getters; both stay null
 * until set.
 */
package unnamed;

import org.jogamp.java3d.Geometry;

public class GeometryBundle
{

  public void setGeometry(Geometry g)
  {
    this.geometry = g;
  }

  public Geometry getGeometry()
  {
    return this.geometry;
  }

  public void setAppearance(Appearance2 a)
  {
    this.appearance = a;
  }

  public Appearance2 getAppearance()
  {
    return this.appearance;
  }

  private Geometry geometry = null;
  private Appearance2 appearance = null;
  private boolean modified = false;
}
