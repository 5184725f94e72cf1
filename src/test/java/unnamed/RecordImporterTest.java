package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Import point notes: a CSV file of point notes read into the open project's scene. */
class RecordImporterTest {

    @TempDir
    Path dir;

    private static AppState2 child(AppState2 state, String name) {
        for (int i = 0; i < state.getChildCount(); i++) {
            if (name.equals(state.getChild(i).getName())) {
                return state.getChild(i);
            }
        }
        throw new AssertionError("no group " + name);
    }

    private static List<String> titles(AppState2 group) {
        return group.getItems().stream().map(item -> ((Entry) item).getTitle()).collect(Collectors.toList());
    }

    @Test
    void goodLinesBecomeNotesUnderTheirGroupsAndTheBadLineIsReported() throws Exception {
        // A Scene is created only if none exists yet, so one made by another test is kept.
        if (Scene.getInstance() == null) {
            new Scene();
        }
        ProjectFile project = ProjectFile.create(dir.resolve("bridge"), false);
        Path csv = dir.resolve("points.csv");
        // P3 has only four fields and must be rejected. P4 has an empty Link and is still
        // accepted. The trailing "" ends the file with a newline.
        Files.writeString(csv, String.join("\n",
                "Point name,Id,X,Y,Z,Label,Link,Description",
                "Site/Hall A/P1,101,1.5,2.0,0.5,Site/Hall A,https://example.org/p1,Main valve",
                "Site/Hall A/P2,102,3.0,2.5,0.5,Site/Hall A,https://example.org/p2,Feed pump",
                "Site/Hall B/P3,103,7.25,1.0",
                "Site/Hall B/P4,104,8.0,4.0,1.2,Site/Hall B,,Pressure gauge", ""));
        ImageSource reporter = new ImageSource();
        // The importer reports through this object, whose entries are read below as [key, value]
        // pairs.
        RecordImporter importer = new RecordImporter(project, reporter);
        importer.setPath(csv);

        assertTrue(importer.execute());

        // The path part of the point name becomes nested groups: Site/Hall A/P1 is P1 under Site >
        // Hall A.
        AppState2 site = child(Environment.getCurrentState(true), "Site"); // the session View > Sessions lists
        AppState2 hallA = child(site, "Hall A");
        assertEquals(List.of("P1", "P2"), titles(hallA));
        assertEquals(List.of("P4"), titles(child(site, "Hall B")));
        Entry p1 = (Entry) hallA.first();
        // The Y column, 2.0, lands in the location's y.
        assertEquals(2.0, p1.getLocation().y);
        assertEquals("101", p1.getProperty("id"));
        assertEquals("Main valve", p1.getDescription());

        List<String> report = reporter.getEntries().stream().map(e -> e[0] + ": " + e[1]).collect(Collectors.toList());
        // Three of the four data lines are imported. The rejected line is reported word for word.
        assertTrue(report.contains("Point notes imported: 3"), report.toString());
        assertTrue(report.stream().anyMatch(e -> e.startsWith("Lines not imported:")
                && e.contains("Site/Hall B/P3,103,7.25,1.0")), report.toString());
    }
}
