package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cadex.Base_UTF16String;
import cadex.ModelData_Appearance;
import cadex.ModelData_Color;
import cadex.ModelData_Assembly;
import cadex.ModelData_FileTexture;
import cadex.ModelData_Model;
import cadex.ModelData_Part;
import cadex.ModelData_PolyRepresentation;
import cadex.ModelData_Transformation;
import cadex.STL_Reader;

class CadModelsTest {

    @Test
    void theCadPluginIsInstalledFromItsJarButRefusedWithoutTheCadLicence(@TempDir Path dir) throws Exception {
        File jar = dir.resolve("cad.jar").toFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, CadExchangePlugin.class.getName());
        // The jar holds only a manifest; its Main-Class is what installPlugin is expected to
        // return.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();

        PluginLoader loader = new PluginLoader(null, new File[0], new File[0]);
        assertEquals(CadExchangePlugin.class.getCanonicalName(), loader.installPlugin(jar));
        // Without the CAD licence, the plugin stays unloaded and no formats are registered.
        assertFalse(new CadExchangePlugin().isLoaded());
        assertTrue(PluginRegistry.GROUP.getFormats().isEmpty());
    }

    @Test
    void aJarWithoutMainClassIsNoPlugin(@TempDir Path dir) throws Exception {
        File jar = dir.resolve("none.jar").toFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        // With no Main-Class, installPlugin returns null rather than throwing.
        assertEquals(null, new PluginLoader(null, new File[0], new File[0]).installPlugin(jar));
    }

    @Test
    void aModelDescriptorWithoutPathsIsReportedAndInvalid() {
        List<String> errors = new ArrayList<>();
        Reporter reporter = new Reporter() {
            @Override
            public void info(String message) {
            }

            @Override
            public void error(String message) {
                errors.add(message);
            }
        };
        // An empty path list makes the descriptor invalid and reports exactly one error; info
        // messages are dropped by this reporter.
        ModelDescriptor descriptor = new ModelDescriptor(new Context4(reporter), new PathDescriptor(List.of(), 1, List.of()));
        assertFalse(descriptor.valid);
        assertEquals(List.of("The model has no path or an empty one"), errors);
    }

    @Test
    void aModelsLineHoldsItsFieldsTabSeparated() {
        ModelInfo2 info = new ModelInfo2("pump", "models/pump.stl", "the pump", new ModelSource("stl", "STL", null, true, 0, null));
        // The source's second name comes before its first; the line ends with an empty field, a
        // tab and then the newline.
        assertEquals("pump\tSTL\tstl\tmodels/pump.stl\tthe pump\t\n", info.toText());
        assertEquals("pump", info.evaluate("name"));
    }

    @Test
    void fileTexturesOfAnAppearanceAreCollected() {
        ModelData_Appearance appearance = new ModelData_Appearance(new ModelData_Color(1, 0, 0));
        Map<ModelData_Appearance, Path> paths = new HashMap<>();
        // The visitor keys the texture's path by the appearance it was built with, not by the
        // texture.
        new ModelData_FileTexture(new Base_UTF16String("textures/steel.png")).Accept(new AppearanceTextureVisitor(appearance, paths));
        assertEquals(Paths.get("textures/steel.png"), paths.get(appearance));
    }

    @Test
    void theCadPluginsCommandSaysWhatItIsAndClosesOnEnter() {
        java.io.InputStream in = System.in;
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        try {
            // One newline on standard input answers the "Press Enter" prompt so main returns;
            // finally restores both streams even if main throws.
            System.setIn(new ByteArrayInputStream("\n".getBytes()));
            System.setOut(new java.io.PrintStream(printed, true));
            CadExchangePlugin.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The expected text uses the platform's line separator, as println does.
        assertEquals("This is the CAD Exchanger reader plugin of the program: it reads CAD files when the program opens them."
                + System.lineSeparator() + "Press Enter to close." + System.lineSeparator(), printed.toString());
    }

    /** What ModelLoader does behind the SDK's activation: the file read into a model stream, the stream read back. */
    private static AppState2 convert(Path file, ModelData_Model model) throws Exception {
        Context6 context = new Context6(new AppState2("models"), null, 0);
        ModelWriter writer = new ModelWriter(file.toString(), new ExportOptions(context, false, false, 0, 1), model, null);
        writer.write("Program", model, context, true, true, true, true);
        assertTrue(writer.isComplete());
        ModelProcessor processor = new ModelProcessor(Scene.getInstance(), null);
        ProcessingParams params = new ProcessingParams();
        params.context = context;
        processor.setParams(params);
        // The model stream is read back from the writer's in-memory output.
        processor.load(new DataSource2(new ByteArrayInputStream(writer.output().toByteArray())));
        return processor.getContainer().get("model", AppState2.class);
    }

    @Test
    void behindTheActivationAnStlFileBecomesAModelOfItsParts(@TempDir Path dir) throws Exception {
        Path stl = dir.resolve("bracket.stl");
        // Two facets give "2" triangles; the largest coordinates are x 2, y 3 and z 1, the last
        // from the second facet, hence "2.0 3.0 1.0".
        Files.writeString(stl, "solid bracket\n"
                + "facet normal 0 0 1\n outer loop\n  vertex 0 0 0\n  vertex 2 0 0\n  vertex 0 3 0\n endloop\nendfacet\n"
                + "facet normal 0 0 1\n outer loop\n  vertex 2 0 0\n  vertex 2 3 1\n  vertex 0 3 0\n endloop\nendfacet\n"
                + "endsolid bracket\n");
        // Maps the stl extension to STL_Reader before the file is converted.
        ModelWriter.registerReader("stl", STL_Reader.class);

        AppState2 read = convert(stl, new ModelData_Model());

        AppState2 file = read.getChild(0);
        assertEquals("bracket.stl", file.getName());
        Item2 part = file.first();
        assertEquals("bracket", part.getName());
        assertEquals("2", part.getProperty("triangles"));
        assertEquals("2.0 3.0 1.0", part.getProperty("max"));
    }

    @Test
    void assembliesBecomeGroupsWithTheirColourAndPartsArePlaced(@TempDir Path dir) throws Exception {
        ModelData_Part bolt = new ModelData_Part(new ModelData_PolyRepresentation(new float[] {0, 0, 0, 1, 0, 0, 0, 1, 0}),
                new Base_UTF16String("bolt"));
        bolt.SetAppearance(new ModelData_Appearance(new ModelData_Color(0, 0, 1)));
        ModelData_Assembly frame = new ModelData_Assembly(new Base_UTF16String("frame"));
        frame.SetAppearance(new ModelData_Appearance(new ModelData_Color(1, 0, 0)));
        // The bolt's corners (0,0,0), (1,0,0), (0,1,0) moved 10 in x give the largest corner 11,
        // 1, 0.
        frame.AddInstance(bolt, new ModelData_Transformation(10, 0, 0), new Base_UTF16String("bolt 1"));
        Path file = dir.resolve("frame.step");
        // An empty file is enough: ModelOf never reads it and hands over root instead.
        Files.writeString(file, "");
        ModelWriter.registerReader("step", ModelOf.class);
        // root is static, so the reader made for the file sees this assembly.
        ModelOf.root = frame;

        // The model's first child is the file, and the file's first child is the assembly.
        AppState2 group = convert(file, new ModelData_Model()).getChild(0).getChild(0);

        assertEquals("frame", group.getName());
        // The assembly's colour (1,0,0) becomes Color.RED on the group; the bolt keeps its own
        // blue, written "#0000ff".
        assertEquals(java.awt.Color.RED, group.getColor());
        Item2 part = group.first();
        assertEquals("bolt", part.getName());
        assertEquals("#0000ff", part.getProperty("color"));
        assertEquals("11.0 1.0 0.0", part.getProperty("max"));
    }

    @Test
    void surfacesGetTheTexturesChosenInSettingsWithTheirTransparency() {
        Settings2 settings = new Settings2();
        // Both surfaces use one image; only water gets blended transparency 0.3, and ground gets
        // no transparency attributes.
        settings.put("texture.ground", "logo.png");
        settings.put("texture.water", "logo.png");
        TextureAppearances.loadTextures(settings);

        org.jogamp.java3d.Appearance ground = TextureAppearances.createAppearance("ground", null);
        assertTrue(ground.getTexture() != null);
        assertTrue(ground.getTransparencyAttributes() == null);
        org.jogamp.java3d.Appearance water = TextureAppearances.createAppearance("water", null);
        assertTrue(water.getTexture() != null);
        assertEquals(0.3f, water.getTransparencyAttributes().getTransparency(), 1e-6);
        assertEquals(org.jogamp.java3d.TransparencyAttributes.BLENDED,
                water.getTransparencyAttributes().getTransparencyMode());
    }

    @Test
    void aSurfaceWhoseTextureCannotBeReadOrIsNotChosenIsDrawnUntextured() {
        Settings2 settings = new Settings2();
        // grass names an unreadable file and road names none; both come out untextured, with
        // transparency 0.
        settings.put("texture.grass", "no-such-texture.png");
        TextureAppearances.loadTextures(settings);

        for (String surface : new String[] { "grass", "road" }) {
            org.jogamp.java3d.Appearance appearance = TextureAppearances.createAppearance(surface, null);
            assertTrue(appearance.getTexture() == null);
            assertEquals(0.0f, appearance.getTransparencyAttributes().getTransparency(), 1e-6);
        }
    }

    /** A reader whose file holds a model made in the test. */
    public static class ModelOf extends cadex.Base_Reader {
        /**
         * Set by the test before conversion and shared by every ModelOf instance.
         */
        static cadex.ModelData_SceneGraphElement root;

        @Override
        public boolean ReadFile(Base_UTF16String fileName) {
            // Any file name is accepted; the file is never opened.
            return true;
        }

        @Override
        public boolean Transfer(ModelData_Model target) {
            target.AddRoot(root);
            return true;
        }
    }
}
