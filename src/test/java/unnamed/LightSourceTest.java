package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.PointLight;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;
import org.junit.jupiter.api.Test;

class LightSourceTest {

    @Test
    void createsTheJava3dLightOfEachType() {
        Color3f white = new Color3f(1, 1, 1);
        LightSource ambient = new LightSource();
        // An ambient light ignores the position and direction given; only its type is checked.
        ambient.init("ambient", LightSource.TYPE_AMBIENT, white, new Point3f(), new Vector3f(0, 0, -1), 10);
        assertInstanceOf(AmbientLight.class, ambient.getLight());

        LightSource sun = new LightSource();
        sun.init("sun", LightSource.TYPE_DIRECTIONAL, white, new Point3f(), new Vector3f(0, -1, 0), 10);
        DirectionalLight light = assertInstanceOf(DirectionalLight.class, sun.getLight());
        Vector3f direction = new Vector3f();
        light.getDirection(direction);
        // The directional light keeps the direction passed to init unchanged.
        assertEquals(new Vector3f(0, -1, 0), direction);

        LightSource lamp = new LightSource();
        // A point light takes the position, so an empty direction vector is enough here.
        lamp.init("lamp", LightSource.TYPE_POINT, white, new Point3f(1, 2, 3), new Vector3f(), 10);
        PointLight point = assertInstanceOf(PointLight.class, lamp.getLight());
        Point3f position = new Point3f();
        point.getPosition(position);
        assertEquals(new Point3f(1, 2, 3), position);
        assertEquals("lamp", lamp.getName());
    }
}
