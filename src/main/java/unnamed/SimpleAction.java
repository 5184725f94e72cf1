/*
 * Lets a no-argument lambda serve as a Swing Action, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

@FunctionalInterface
interface SimpleAction extends NoOpAction2 {
    void perform();

    @Override
    default void actionPerformed(ActionEvent e) {
        perform();
    }
}
