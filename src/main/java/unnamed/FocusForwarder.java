/*
 * Mirrors Swing focus events onto the owning editor: each gain or loss sets its focused flag, then
 * adds or removes its focus target with the current Scene, skipped when no Scene instance exists.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Optional;

/** Forwards focus changes to the owning editor and the current scene. */
class FocusForwarder implements FocusListener {
	final Editor owner;

	FocusForwarder(final Editor owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(final FocusEvent e) {
		owner.focused = false;
		Optional.ofNullable(Scene.getInstance()).ifPresent(w -> w.removeFocused(owner.focusTarget));
	}

	@Override
	public void focusGained(final FocusEvent e) {
		owner.focused = true;
		Optional.ofNullable(Scene.getInstance()).ifPresent(w -> w.addFocused(owner.focusTarget));
	}
}
