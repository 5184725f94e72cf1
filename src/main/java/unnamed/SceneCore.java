package unnamed;

/** The core of a scene: what the panels of its windows work on. */
public interface SceneCore {

    /** The settings of the scene's 3D view effect. */
    App getSettings();
}
