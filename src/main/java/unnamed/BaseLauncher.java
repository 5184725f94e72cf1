/*
 * Runs a launcher in three fixed steps: build a header from the settings, build a body from that
 * header and the settings, then apply the body.
 */
package unnamed;

public abstract class BaseLauncher {

    protected final static void run(final BaseLauncher launcher, final String[] settings) {
        launcher.apply(launcher.createBody(launcher.createHeader(settings), settings));
    }

    protected abstract Scene createHeader(final String[] settings);

    protected abstract Result createBody(final Scene header, final String[] settings);

    protected abstract void apply(final Result body);
}
