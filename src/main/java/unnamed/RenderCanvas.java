package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

public class RenderCanvas extends Canvas3D {
    private static Session[] slots;

    public static void setSlots(Session[] s) {
        slots = s;
    }

    public static Session[] getSlots() {
        return slots;
    }

    static {
        if (getSlots() == null)
            setSlots(new Session[3]);
    }

    public RenderCanvas(GraphicsConfiguration config) {
        super(config);
    }

    public RenderCanvas(GraphicsConfiguration config, boolean offScreen) {
        super(config, offScreen);
    }
}
