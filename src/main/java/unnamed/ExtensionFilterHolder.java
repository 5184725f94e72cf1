/*
 * Mutable pair of a JavaFX file-chooser extension filter and a UnitSystem.
 */
package unnamed;

import javafx.stage.FileChooser;

public class ExtensionFilterHolder {
	public FileChooser.ExtensionFilter extensionFilter;
	public UnitSystem source;
}
