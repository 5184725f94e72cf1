package unnamed;

/** How the 3D view shows an object it is asked to show. */
public class GameSettings {

    /** The plain way: the view turns to the object. */
    public static final GameSettings DEFAULT = new GameSettings();
}
