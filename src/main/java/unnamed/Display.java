package unnamed;

/** How the 3D view draws the model: the original colours, or shaded by depth. */
public enum Display {
	ORIG,
	Z
}
