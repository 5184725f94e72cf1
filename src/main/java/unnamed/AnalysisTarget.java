package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Tuple2i;

/**
 * What the tag analysis window analyses: the CSV data files of a folder, each line run through the checks, the
 * findings kept in a {@link ValidationReport} and written to a text report file in the folder.
 */
public class AnalysisTarget {

    /** The name of the report file written in the analysed folder. */
    public static final String REPORT_FILE = "findings-report.txt";

    private final AppContext2 project;
    private final Environment environment;
    private Path path;
    private ValidationReport report;
    private Date date;
    private int errorCount;

    public AnalysisTarget(final AppContext2 project, final Environment environment) {
        this.project = project;
        this.environment = environment;
    }

    /** The locator of the name in the collection, null if it has none. */
    public static Locator findLocator(final String name, final LocatorCollection collection) {
        return collection.get(name);
    }

    /**
     * Files the imported entry under the view type its name starts with (e.g. "SCAN ..."); false when it names none.
     */
    public boolean mapView(final ImportEntry view, final Environment environment, final java.util.Map map) {
        for (final ViewType type : ViewType.values()) {
            if (view.getName().toUpperCase().startsWith(type.name())) {
                ((List<ImportEntry>) map.computeIfAbsent(type, t -> new ArrayList<ImportEntry>())).add(view);
                return true;
            }
        }
        return false;
    }

    /** Adds the entries filed under the view type to the query's state, one state each; none: nothing. */
    public void addViews(final ViewType type, final Context6 query, final List views) {
        if (views != null) {
            for (final Object view : views) {
                query.getState().addChild(new AppState2(((ImportEntry) view).getName()));
            }
        }
    }

    /** The name of the analysed folder. */
    public String getName() {
        return path == null ? "" : String.valueOf(path.getFileName());
    }

    /** The analysed folder. */
    public Path getPath() {
        return path;
    }

    /** The findings of the last analysis, null before the first. */
    public ValidationReport getReport() {
        return report;
    }

    /** The report file of the last analysis. */
    public Path getFindings() {
        return path.resolve(REPORT_FILE);
    }

    /** When the last analysis ran. */
    public Date getEffects() {
        return date;
    }

    /** The number of failed checks of the last analysis. */
    public int getSummary() {
        return errorCount;
    }

    /**
     * Runs the checks on every line of every CSV file of the folder (and of its subfolders when asked), telling the
     * share of files done; the entry names go to the query's state, the list that duplicates are looked up in.
     */
    public void analyseDirectory(final File folder, final Context6 query, final boolean subfolders,
            final Consumer<Float> progress) {
        final ValidationReport findings = new ValidationReport();
        final List<Path> files = findFiles(folder.toPath(), subfolders);
        final List<List<String[]>> contents = new ArrayList<>();
        final LocatorCollection locators = new LocatorCollection();
        for (final Path file : files) {
            final List<String[]> rows = read(file);
            contents.add(rows);
            final int station = rows.isEmpty() ? -1 : indexOf(rows.get(0), HeaderColumn.station);
            for (int i = 1; i < rows.size(); i++) {
                final String name = value(rows.get(i), station);
                if (!name.isBlank()) {
                    locators.add(name.trim());
                }
            }
        }
        final AppState2 entries = query != null ? query.getState() : new AppState2("DE");
        for (int f = 0; f < files.size(); f++) {
            final String file = files.get(f).toString();
            final List<String[]> rows = contents.get(f);
            if (!rows.isEmpty()) {
                checkLines(findings, file, rows, locators, entries);
            }
            progress.accept((f + 1) / (float) files.size());
        }
        int failed = 0;
        for (final Category category : Category.values()) {
            for (final Finding finding : findings.getChecks(category)) {
                failed += finding.isSuppressed() ? 0 : 1;
            }
        }
        this.path = folder.toPath();
        this.date = new Date();
        this.errorCount = failed;
        this.report = findings;
    }

    private static void checkLines(final ValidationReport findings, final String file, final List<String[]> rows,
            final LocatorCollection locators, final AppState2 entries) {
        final String[] header = rows.get(0);
        findings.addCheck(new FileHeaderCheck(file, 1, header));
        final int[] column = new int[HeaderColumn.values().length];
        for (final HeaderColumn c : HeaderColumn.values()) {
            column[c.ordinal()] = indexOf(header, c);
        }
        for (int i = 1; i < rows.size(); i++) {
            final String[] row = rows.get(i);
            final int line = i + 1;
            final String station = value(row, column[HeaderColumn.station.ordinal()]);
            final String name = value(row, column[HeaderColumn.name.ordinal()]);
            final String state = value(row, column[HeaderColumn.state.ordinal()]);
            final String substate = value(row, column[HeaderColumn.substate.ordinal()]);
            final String equipment = value(row, column[HeaderColumn.equipment.ordinal()]);
            final String equipment2 = value(row, column[HeaderColumn.equipment2.ordinal()]);
            final String equipment3 = value(row, column[HeaderColumn.equipment3.ordinal()]);
            final String locator = value(row, column[HeaderColumn.locator.ordinal()]);
            final String notes = value(row, column[HeaderColumn.notes.ordinal()]);
            final Tuple2i[] coordinates = { new Point2i(coordinate(row, column[HeaderColumn.x.ordinal()]),
                    coordinate(row, column[HeaderColumn.y.ordinal()])) };
            findings.addCheck(new CoordinatesCheck(file, line, coordinates));
            findings.addCheck(new StationNameCheck(file, line, station));
            findings.addCheck(new LineCheckUnresolved(file, line, name));
            findings.addCheck(new LineCheckMissing(file, line, state));
            findings.addCheck(new LineCheckPending(file, line, substate));
            findings.addCheck(new DeleteWithEquipmentCheck(file, line, equipment, state, notes));
            findings.addCheck(new LineCheckNoEquipment(file, line, state, equipment2, equipment3));
            findings.addCheck(new LineCheckTwoEquipment(file, line, state, equipment2, equipment3));
            if (!locator.isBlank()) {
                findings.addCheck(new LocatorCheck(file, line, locator.trim(), locators));
            }
            findings.addCheck(new DuplicateEntryCheck(file, line, substate, name, entries));
            if (!name.isBlank()) {
                entries.addChild(new AppState2(name));
            }
        }
    }

    /** The CSV files of the folder, in name order. */
    private static List<Path> findFiles(final Path folder, final boolean subfolders) {
        try (Stream<Path> paths = subfolders ? Files.walk(folder) : Files.list(folder)) {
            return paths.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase().endsWith(".csv"))
                    .sorted().collect(Collectors.toList());
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return new ArrayList<>();
        }
    }

    /** The lines of a CSV file (values separated by ';' or ','), without blank lines at the end. */
    private static List<String[]> read(final Path file) {
        try {
            final List<String> lines = new ArrayList<>(Files.readAllLines(file, StandardCharsets.UTF_8));
            while (!lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) {
                lines.remove(lines.size() - 1);
            }
            return lines.stream().map(l -> l.split("[;,]", -1)).collect(Collectors.toList());
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return new ArrayList<>();
        }
    }

    private static int indexOf(final String[] header, final HeaderColumn column) {
        for (int i = 0; i < header.length; i++) {
            if (column.name().equals(header[i].trim())) {
                return i;
            }
        }
        return -1;
    }

    private static String value(final String[] row, final int index) {
        return index < 0 || index >= row.length ? "" : row[index];
    }

    /** The whole number of a coordinate, Integer.MIN_VALUE when it is missing or no number. */
    private static int coordinate(final String[] row, final int index) {
        try {
            return (int) Math.round(Double.parseDouble(value(row, index).trim()));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
