package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SceneStructureTest {

    @TempDir
    Path dir;

    /** A structure: group "Hall" in group "Site"; a box, a cylinder and a sphere in "Hall". */
    private static final String STRUCTURE = """
            <structure>
              <group name="Site"/>
              <group name="Hall" parent="Site"/>
              <shape type="box" name="Beam 1" group="Hall">
                <xAxis>2 0 0</xAxis><yAxis>0 1 0</yAxis><zAxis>0 0 0.5</zAxis><position>1 2 3</position>
                <A>0.1</A><B>0.2</B><C>0.3</C><D>0.4</D>
              </shape>
              <shape type="cylinder" name="Column" group="Hall">
                <xAxis>0 1 0</xAxis><yAxis>-1 0 0</yAxis><zAxis>0 0 1</zAxis><position>4 5 6</position>
              </shape>
              <shape type="sphere" name="Dome" group="Hall">
                <xAxis>3 0 0</xAxis><yAxis>0 3 0</yAxis><zAxis>0 0 3</zAxis><position>-1 0 7</position>
              </shape>
            </structure>
            """;

    private String write(final String name, final String text) throws IOException {
        return Files.writeString(dir.resolve(name), text).toString();
    }

    /** A model context of a project, as the import gives it: an empty model state. */
    private Context6 model() {
        return new Context6(new AppState2("model"), new ProjectFile(dir), 3);
    }

    private static Scene scene() {
        // Reuses a Scene that an earlier test already made, rather than making another one.
        return Scene.getInstance() != null ? Scene.getInstance() : new Scene() { };
    }

    @Test
    void aStructureFileBecomesGroupsOfPlacedShapesInTheModel() throws IOException {
        final Context6 model = model();
        final ImageSource log = new ImageSource();

        assertTrue(new SceneLoader(scene(), log).applyStructure(write("s.xml", STRUCTURE), model, null));

        final AppState2 site = model.getState().getChild(0);
        assertEquals("Site", site.getName());
        final AppState2 hall = site.getChild(0);
        assertEquals("Hall", hall.getName());
        // Item keys drop the space in the name: "Beam 1" becomes "Beam1".
        assertEquals(List.of("Beam1", "Column", "Dome"), hall.getItems().stream().map(Item2::key).toList());
        assertEquals(List.of("box", "cylinder", "sphere"), hall.getItems().stream().map(Object::toString)
                .map(n -> typeOf(hall, n)).toList());

        final Matrix4d beam = hall.getItems().get(0).getTransform();
        // Each axis becomes a column of the matrix and the position becomes the last column. For
        // the column shape, xAxis (0, 1, 0) fills column 0 and yAxis (-1, 0, 0) fills column 1.
        assertEquals(new Matrix4d(2, 0, 0, 1, 0, 1, 0, 2, 0, 0, 0.5, 3, 0, 0, 0, 1), beam);
        final Matrix4d column = hall.getItems().get(1).getTransform();
        assertEquals(new Matrix4d(0, -1, 0, 4, 1, 0, 0, 5, 0, 0, 1, 6, 0, 0, 0, 1), column);
        final Matrix4d dome = hall.getItems().get(2).getTransform();
        assertEquals(new Matrix4d(3, 0, 0, -1, 0, 3, 0, 0, 0, 0, 3, 7, 0, 0, 0, 1), dome);
    }

    /** The type property of the item of the given name, read back through its written form. */
    private static String typeOf(final AppState2 state, final String name) {
        final List<String> types = new ArrayList<>();
        state.getItems().stream().filter(i -> i.toString().equals(name)).forEach(i -> {
            final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.io.DataOutputStream out = new java.io.DataOutputStream(bytes)) {
                i.write(out);
                final java.io.DataInputStream in = new java.io.DataInputStream(
                        new java.io.ByteArrayInputStream(bytes.toByteArray()));
                in.readInt();
                in.readInt();
                for (int n = in.readInt(); n > 0; n--) {
                    final String key = in.readUTF();
                    final String value = in.readUTF();
                    if (key.equals("type")) {
                        types.add(value);
                    }
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        // Throws if no item of that name has a "type" property.
        return types.get(0);
    }

    @Test
    void aKindKeepsOnlyItsShapesUnderARootOfItsName() throws IOException {
        // Given a kind, the root is named after it ("Spheres"). The Site and Hall groups stay, but
        // hold only that kind's shapes.
        final LoadResult root = new SceneLoader(scene(), null).loadTree(write("s.xml", STRUCTURE), "sphere");

        assertEquals("Spheres", root.getName());
        final LoadResult hall = root.getChild(0).getChild(0);
        assertEquals(1, hall.getItems().size());
        assertTrue(hall.getItems().get(0) instanceof SphereShape);
        assertEquals("Dome", hall.getItems().get(0).getName());
    }

    @Test
    void aFileThatIsNoXmlIsNotApplied() throws IOException {
        final Context6 model = model();

        // Unparsable XML returns false and adds nothing to the model. A missing file makes
        // loadTree return null.
        assertFalse(new SceneLoader(scene(), null).applyStructure(write("bad.xml", "no structure <"), model, null));
        assertEquals(0, model.getState().getChildCount());
        assertNull(new SceneLoader(scene(), null).loadTree(dir.resolve("missing.xml").toString(), null));
    }

    @Test
    void aShapeWithoutItsAxesEndsTheReadingWithTheShapesReadBefore() throws IOException {
        // Removes only the column's xAxis, since no other shape has "0 1 0" as its xAxis. Reading
        // stops there: the beam read before it is kept, while the column and the dome are not.
        final String broken = STRUCTURE.replace("<xAxis>0 1 0</xAxis>", "");

        final LoadResult root = new SceneLoader(scene(), null).loadTree(write("s.xml", broken), null);

        assertEquals("Structure", root.getName());
        assertEquals(List.of("Beam1"),
                root.getChild(0).getChild(0).getItems().stream().map(ModelItem::getName).toList());
    }
}
