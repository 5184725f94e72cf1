/*
 * Input verifier that never rejects input; each check just asks the owning ScanImportDialog to
 * refresh its run-enabled state.
 */
package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class ValidatingInputVerifier extends InputVerifier {

	ValidatingInputVerifier(ScanImportDialog f) {
		super();
		this.owner=f;
	}

	@Override
	public boolean verify(JComponent component) {
		owner.updateRunEnabled();
		return true;
	}
	final ScanImportDialog owner;

}
