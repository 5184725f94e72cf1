/*
 * Starts the program. The constructor records the instance, loads version.properties into
 * BuildInfo, then hands over to run. createHeader makes a console shell when the settings ask for
 * one, otherwise a desktop context. createBody opens the chosen project and returns a Result that
 * carries the context and a load context. apply ends the program when that load is null; otherwise
 * it initialises the context with the load.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * The program's start: picks the context (the console when asked for on the command line, else the desktop), opens
 * the project chosen in it while its reporter shows the progress, then runs the context.
 */
public class Application extends BaseLauncher {

    private static Application instance;

    /**
     * The instance is set before run, so getInstance already answers during the launch.
     */
    public Application(final String[] args) {
        instance = this;
        final Properties version = new Properties();
        try (InputStream in = Application.class.getResourceAsStream("/version.properties")) {
            version.load(in);
        } catch (IOException e) {
            // A read failure is only logged, and BuildInfo still receives the properties.
            Log.logger.error(Log.stackTrace(e));
        }
        BuildInfo.loadProperties(version, version, version);
        run(this, args);
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    protected Scene createHeader(final String[] settings) {
        final Supplier<ConsoleShell> console = ConsoleShell.supplierFor(settings);
        return console != null ? console.get() : new DesktopContext();
    }

    @Override
    protected Result createBody(final Scene header, final String[] settings) {
        final AppContext2 context = (AppContext2) header;
        context.initConsole();
        final ProjectFile project = context.selectOutput(AppContext3.getInstance(), context.getProfiles(), null);
        // A null project means none was chosen, so the null load makes apply exit with status 0.
        if (project == null) {
            return new Result(context, null);
        }
        // The licence is applied only to an available project. A licence or headless failure is
        // logged and ends the launch in the same way as a cancel.
        try {
            if (project.isAvailable()) {
                project.applyLicense(context.getAppSettings());
            }
        } catch (final LicenseException | java.awt.HeadlessException e) {
            Log.logger.error(Messages.get("start.unlicensed", project.getPath()));
            return new Result(context, null);
        }
        final StatusReporter reporter = context.createHandler(AppContext3.getInstance(), Messages.TITLE.toString(), project);
        reporter.setStatus(Messages.get("start.opening", project.getName()));
        // The reporter shows progress from 0 before the open to 1 after it, and its window is
        // hidden before the body returns.
        reporter.setProgress(0);
        final LoadContext load = new LoadContext(System.out);
        project.open(false, true, true, load, 0);
        AppContext3.getInstance().setCurrentProject(project);
        LogWriter.writeEntryFor(context.getAppSettings(), project, null);
        reporter.setProgress(1);
        reporter.hideWindow();
        return new Result(context, load);
    }

    @Override
    protected void apply(final Result body) {
        // System.exit stops here, so initialize runs only with a load.
        if (body.load == null) {
            Log.logger.info(Messages.get("start.cancelled"));
            System.exit(0);
        }
        body.context.initialize(body.load);
    }
}
