package unnamed;

/** How the camera follows its target: looking at it, or not at all. */
public enum LookAtMode {
	LOOKAT,
	NOP
}
