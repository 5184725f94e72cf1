/*
 * Wraps one Java 3D Light chosen by a type code. init builds an ambient, directional or point
 * light, enables numbered capability bits on it, then applies position, direction, colour and
 * influence bounds. The methods that touch the light first check that it exists, so without init,
 * or after an unknown type, they do nothing or report false.
 */
package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.Light;
import org.jogamp.java3d.PointLight;

public class LightSource
{

  public int getNumber()
  {
    return this.number;
  }

  public void setNumber(int number)
  {
    this.number = number;
  }

  public String getName()
  {
    return name;
  }

  public Light getLight()
  {
    return this.light;
  }

  public LightSource()
  {
    this.light = null;
  }

  /**
   * Each call builds a new Light object, so a reference taken earlier through getLight no longer
   * receives changes made by later setters.
   */
  public void init(String name, int type, Color3f c, Point3f pos, Vector3f dir, double influence)
  {
    this.name = name;
    this.light = null;
    int[] flags=Utils.getFlags();
    this.type = type;
    switch (this.type)
    {
    case TYPE_AMBIENT:
      this.light = new AmbientLight();
      this.light.setCapability(14);
      this.light.setCapability(15);
      this.light.setCapability(16);
      this.light.setCapability(17);
      if (flags == null) break;
    case TYPE_DIRECTIONAL:
      this.light = new DirectionalLight();
      this.light.setCapability(18);
      this.light.setCapability(19);
      this.light.setCapability(14);
      this.light.setCapability(15);
      this.light.setCapability(16);
      this.light.setCapability(17);
      if (flags == null) break;
    case TYPE_POINT:
      this.light = new PointLight();
      this.light.setCapability(18);
      this.light.setCapability(19);
      this.light.setCapability(14);
      this.light.setCapability(15);
      this.light.setCapability(16);
      this.light.setCapability(17);
      break;
    // An unknown type returns with light left null, which turns the other light methods into
    // no-ops.
    default:
      return;
    }
    // When Utils.getFlags() returns null, setup continues here. setPosition2 and setDirection2
    // ignore values that do not fit the light's type.
    if (flags != null) return;
    setPosition2(pos);
    setDirection2(dir);
    setColor(c);
    setInfluenceRadius(influence);
  }

  public void setDirection2(Vector3f dir)
  {
    int[] flags=Utils.getFlags();
    if (this.light == null)
    {
      return;
    }
    if (dir == null)
    {
      return;
    }
    // With flags null, only a directional light takes the direction; ambient returns and point
    // falls through to break.
    switch (this.type)
    {
    case TYPE_AMBIENT:
      if (flags == null) return;
    case TYPE_DIRECTIONAL:
      ((DirectionalLight)this.light).setDirection(dir);
    case TYPE_POINT:
      break;

    }
  }

  public void setPosition2(Point3f pos)
  {
    int[] flags=Utils.getFlags();
    if (this.light == null)
    {
      return;
    }
    if (pos == null)
    {
      return;
    }
    // With flags null, only TYPE_POINT reaches the PointLight cast below; the other types return
    // first.
    switch (this.type)
    {
    case TYPE_AMBIENT:
      if (flags == null) return;
    case TYPE_DIRECTIONAL:
      if (flags == null) return;
    case TYPE_POINT:
      break;
    default:
      return;
    }
    ((PointLight)this.light).setPosition(pos);
  }

  public void setColor(Color3f c)
  {
    if (this.light == null)
    {
      return;
    }
    if (c != null)
    {
      light.setColor(c);
    }
  }

  public void setInfluenceRadius(double radius)
  {
    if (this.light == null)
    {
      return;
    }
    // The sphere is centred at the origin, so a radius of 5.0 gives bounds reaching 5 units out in
    // every direction.
    this.light.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), radius));
  }

  public void setEnabled(boolean state)
  {
    if (this.light == null)
    {
      return;
    }
    this.light.setEnable(state);
  }

  public boolean isEnabled()
  {
    if (this.light == null)
    {
      return false;
    }
    return this.light.getEnable();
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  private String name = "";
  private Light light = null;
  private int type = 0;
  private boolean visible = false;
  private int number = -1;
  private Point3f position = null;

  public static final int TYPE_AMBIENT = 1;
  public static final int TYPE_DIRECTIONAL = 2;
  public static final int TYPE_POINT = 3;

}
