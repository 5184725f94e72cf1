package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesAndTreesTest {

    /** A resolver whose properties are read through its getters. */
    public static class Site implements ExpressionResolver {
        public String getName() {
            return "North yard";
        }

        public Site getParent() {
            return null;
        }
    }

    /** A resolver that formats its own values. */
    public static class Formatter implements ExpressionResolver, PropertySource {
        @Override
        public Object getFormattedValue(String prefix, String... columns) {
            return prefix + ":" + String.join("/", columns);
        }
    }

    @Test
    void anExpressionIsEvaluatedThroughItsResolver() {
        ExpressionEvaluator evaluator = new ExpressionEvaluator(new ExpressionContext(), new Site());
        assertEquals("North yard", evaluator.evaluate("name"));
        assertEquals(10, evaluator.evaluate("name.length"));
        assertNull(evaluator.evaluate("parent.name"));
        assertEquals("", evaluator.evaluateAsString("parent.name"));
        assertNull(evaluator.evaluate("colour"));

        assertEquals("value:site/name", new ExpressionEvaluator(null, new Formatter()).evaluate("site.name"));
        assertNull(new ExpressionEvaluator(null, null).evaluate("name"));
    }

    private static SceneEvent event(String key, Object value) {
        SceneEvent event = new SceneEvent();
        event.put(key, value);
        return event;
    }

    @Test
    void theItemTreeFollowsTheSceneEventsAndTellsItsListeners() {
        ItemHub first = new ItemHub();
        ItemHub second = new ItemHub();
        ArrayList<ItemHub> items = new ArrayList<>(List.of(first, second));
        NodeTreeModel tree = new NodeTreeModel(null, null, items);
        List<String> heard = new ArrayList<>();
        List<EventData> data = new ArrayList<>();
        tree.addListener(new NodeTreeListener() {
            public void nodeAdded(EventData e) { heard.add("added"); data.add(e); }
            public void nodeChanged(EventData e) { heard.add("changed"); data.add(e); }
            public void nodeRemoved(EventData e) { heard.add("removed"); data.add(e); }
            public void treeChanged(EventData e) { heard.add("tree"); data.add(e); }
            public void treeDeactivated(EventData e) { heard.add("deactivated"); data.add(e); }
        });
        assertEquals(2, tree.getRoot().getChildren().size());

        ItemHub third = new ItemHub();
        tree.onAdded(event("item", third));
        assertEquals(3, tree.getRoot().getChildren().size());
        assertSame(third, tree.getRoot().findNode(third).getItem());
        assertSame(tree, data.get(0).get("treeModel"));
        assertSame(third, data.get(0).get("item"));

        tree.onChanged(event("item", third));
        tree.onRemoved(event("item", third));
        assertNull(tree.getRoot().findNode(third));
        assertEquals(2, tree.getRoot().getChildren().size());

        tree.onReset(event("items", new ArrayList<>(List.of(first))));
        assertEquals(1, tree.getRoot().getChildren().size());
        tree.onHidden(new SceneEvent());
        assertEquals(List.of("added", "changed", "removed", "tree", "deactivated"), heard);
    }

    @Test
    void aNestedItemIsFoundAndRemovedWhereItIs() {
        NodeTreeModel tree = new NodeTreeModel(null, null, null);
        ItemHub parent = new ItemHub();
        ItemHub child = new ItemHub();
        tree.getRoot().addItem(parent);
        TreeNode parentNode = tree.getRoot().findNode(parent);
        parentNode.addItem(child);

        TreeNode found = tree.getRoot().findNode(child);
        assertSame(child, found.getItem());
        assertSame(parentNode, found.getParent());

        tree.getRoot().removeItem(child);
        assertSame(parentNode, tree.getRoot().findNode(parent));
        assertTrue(parentNode.getChildren().isEmpty());
    }

    @Test
    void theSceneItemModelRemovesOnlyRemovedItems() {
        Node3 a = new Node3() { };
        Node3 b = new Node3() { };
        ItemModel model = new ItemModel(null, null, new ArrayList<>(List.of(a, b)));
        List<String> heard = new ArrayList<>();
        model.addListener(new ItemListener2() {
            public void onAdded(ItemEvent e) { heard.add("added"); }
            public void onRemoved(ItemEvent e) { heard.add("removed"); }
            public void onChanged(ItemEvent e) { heard.add("changed"); }
            public void onSelected(ItemEvent e) { heard.add("selected"); }
            public void onUpdated(ItemEvent e) { heard.add("updated"); }
        });
        model.onChanged(event("node", a));
        assertEquals(2, model.root.getChildren().size());
        model.onRemoved(event("node", a));
        assertEquals(1, model.root.getChildren().size());
        assertSame(b, model.root.getChildren().get(0).getNode());
        Node3 c = new Node3() { };
        model.onAdded(event("node", c));
        assertEquals(2, model.root.getChildren().size());
        assertEquals(List.of("changed", "removed", "added"), heard);
    }

    /** A tree of weighted nodes, each with one dock item. */
    private static final class Tree implements ChildProvider {
        final Map<String, List<WeightedNode>> children = new HashMap<>();

        WeightedNode node(String id, int weight, String parent) {
            WeightedNode node = new WeightedNode() {
                public String getId() { return id; }
                public int getWeight() { return weight; }
                public List<DockItem> getDockItems() { return List.of(new DockItem(new org.jogamp.vecmath.Point3f(), new org.jogamp.vecmath.Color3f())); }
            };
            if (parent != null) {
                children.computeIfAbsent(parent, k -> new ArrayList<>()).add(node);
            }
            return node;
        }

        @Override
        public List<WeightedNode> fetchNewChildren(WeightedNode node, Map<String, WeightedNode> seen) {
            List<WeightedNode> fresh = new ArrayList<>();
            for (WeightedNode child : children.getOrDefault(node.getId(), List.of())) {
                if (seen.putIfAbsent(child.getId(), child) == null) {
                    fresh.add(child);
                }
            }
            return fresh;
        }
    }

    @Test
    void aNodeTreeIsExpandedWithinItsWeightBudgetAgainAfterItRanOut() {
        Tree tree = new Tree();
        WeightedNode root = tree.node("r", 1, null);
        tree.node("a", 2, "r");
        tree.node("b", 2, "r");
        tree.node("c", 5, "a");
        tree.node("d", 5, "b");
        NodeExpander expander = new NodeExpander(tree, root);

        assertEquals(List.of("r", "a", "b"), expander.expandBatch(4).stream().map(WeightedNode::getId).toList());
        assertFalse(expander.isExhausted());
        assertEquals(5, expander.loadUntilWeight(3, 100).size());
        assertTrue(expander.isExhausted());
        assertEquals(5, expander.findItems(3, 100).size());
        assertEquals(5, expander.findItemsDefault(100).size());
    }

    @Test
    void selectedNodesGoToTheClipboardAsOneBundle() throws Exception {
        NodeTreeModel tree = new NodeTreeModel(null, null, new ArrayList<>(List.of(new ItemHub(), new ItemHub())));
        Bundle bundle = tree.buildTree();
        assertEquals(3, bundle.getTransferables().size());
        SelectionTransferable selection = bundle.getTransferables().get(1);
        assertSame(tree.getRoot().getChildren().get(0), selection.getData());

        Clipboard clipboard = new Clipboard("nodes");
        clipboard.setContents(selection, null);
        assertTrue(clipboard.isDataFlavorAvailable(SelectionTransferable.flavor));
        SelectionTransferable pasted = (SelectionTransferable) clipboard.getData(SelectionTransferable.flavor);
        assertTrue(pasted.matches(selection.clone()));
        assertFalse(pasted.matches(bundle.getTransferables().get(2)));
        assertTrue(pasted.hasData());
        assertEquals("Selected nodes", SelectionTransferable.flavor.getHumanPresentableName());
        assertThrows(UnsupportedFlavorException.class, () -> selection.getTransferData(DataFlavor.stringFlavor));
        assertEquals(Boolean.TRUE, pasted.readProperty("leaf"));
    }

    /** An element of a model that rules are applied to: a name, a material and where it sits. */
    static class Part implements Element3 {
        final String name;
        final Path path;
        final String material;

        Part(String name, Path path, String material) {
            this.name = name;
            this.path = path;
            this.material = material;
        }

        @Override
        public Object get(Object key) {
            if (key == Property.NAME) {
                return name;
            }
            if (key == Property.of("material")) {
                return material;
            }
            return key == Action2.PATH_NAME ? path : null;
        }

        @Override
        public String getText(Kind key) {
            Object value = get(key);
            return value == null ? null : value.toString();
        }
    }

    /** The actions of the parser's rules that apply to the element. */
    private static List<String> actionsFor(RuleParser parser, Element3 element) {
        List<String> actions = new ArrayList<>();
        parser.rootNode().visit(node -> actions.add(node.toString()), element);
        return actions;
    }

    private static final List<String> LOG = new ArrayList<>();

    private static final Reporter REPORTER = new Reporter() {
        public void info(String message) { LOG.add(message); }
        public void error(String message) { LOG.add(message); }
    };

    private static File write(Path dir, String name, String... lines) throws Exception {
        return Files.write(dir.resolve(name), List.of(lines)).toFile();
    }

    @Test
    void aRuleScriptIsReadIntoRulesAndVariablesAndItsActionsApplyByCondition(@TempDir Path dir) throws Exception {
        write(dir, "common.rules", "ALIAS PUMPS [ \"Pump-1\", \"Pump-2\" ]");
        File script = write(dir, "site.rules",
                "# pumps and valves",
                "VERSION 2",
                "IMPORT common.rules",
                "INSTANTIATE ATTRIBUTE Material",
                "  TYPE = STRING",
                "  PATTERN = \"M-*\"",
                "  SHOW = SHOW",
                "END",
                "IF NAME IN PUMPS",
                "  ASSEMBLY",
                "ELSE",
                "  ADD_META_IMPORT(\"valves.csv\", \"Valve\")",
                "ENDIF",
                "IF PATH(NAME) EQUALS [**/Pumps] AND PROP(material) EQUALS \"Steel\"",
                "  ADD_META_IMPORT(\"steel.csv\", GET_FLAG(\"S\"))",
                "ENDIF");

        LOG.clear();
        RuleParser parser = RuleParser.parseFile(script, REPORTER);
        assertTrue(LOG.stream().noneMatch(line -> line.contains("unexpected word")), LOG::toString); // the import's name read once

        assertTrue(parser.getContext().isLoaded(), () -> parser.getContext().getErrors().toString());
        Setting material = parser.getRules().get(0);
        assertEquals(1, parser.getRules().size());
        assertEquals("Material", material.getKey());
        assertEquals(Context3.STRING, material.getType());
        assertEquals("M-*", material.getPrimaryPattern().getKey());
        assertEquals(Visibility.SHOW, material.getShowMode());
        assertEquals(List.of("Pump-1", "Pump-2"), parser.getVariables().get("PUMPS").getStrings());

        Path pumps = Paths.get("Site", "Area 1", "Pumps");
        assertEquals(List.of("ASSEMBLY[]", "ADD_META_IMPORT[steel.csv, GET_FLAG[S]]"),
                actionsFor(parser, new Part("Pump-2", pumps, "Steel")));
        assertEquals(List.of("ADD_META_IMPORT[valves.csv, Valve]"),
                actionsFor(parser, new Part("Valve-9", pumps, "Cast iron")));
        assertEquals(List.of("ADD_META_IMPORT[valves.csv, Valve]"),
                actionsFor(parser, new Part("Valve-9", Paths.get("Site", "Pumps", "Spare"), "Steel")));
    }

    @Test
    void theSelectorPassesTheLoadedActionsByTheElementsConditionsAndNamesWhatTheySet() {
        RuleParser parser = RuleParser.parseString("IF NAME EQUALS \"Pump-1\"\n  ASSEMBLY\nELSE\n"
                + "  ADD_META_IMPORT(\"valves.csv\", \"Valve\")\nENDIF\n", REPORTER);
        Selector selector = Selector.getCurrent();
        selector.getActions().clear();
        assertTrue(parser.runConsumers());

        List<String> forPump = new ArrayList<>();
        selector.forEach(action -> forPump.add(action.toString()), new Part("Pump-1", Paths.get("Site"), null));
        assertEquals(List.of("ASSEMBLY[]"), forPump);
        List<Event3> forValve = new ArrayList<>();
        selector.forEach(forValve::add, new Part("Valve-9", Paths.get("Site"), null));
        assertEquals(1, forValve.size());
        assertEquals("valves.csv", Selector.match((EventKind) forValve.get(0), null).kind.name());
        assertNull(Selector.match((EventKind) selector.getActions().get(0), null), "ASSEMBLY sets no property");

        List<Event3> forModel = new ArrayList<>();
        selector.forEach(forModel::add, "a model, which conditions cannot read");
        assertEquals(2, forModel.size());
        selector.getActions().clear();
    }

    @Test
    void aFaultyRuleScriptStopsAtItsFirstErrorWithItsLine(@TempDir Path dir) throws Exception {
        RuleParser faulty = RuleParser.parseFile(write(dir, "faulty.rules",
                "VERSION 3",
                "IF CONTAINS \"x\"",
                "ENDIF",
                "INSTANTIATE ATTRIBUTE Late",
                "END"), REPORTER);

        assertFalse(faulty.getContext().isLoaded());
        assertEquals(2, ((ParseError) faulty.getContext().getError()).getLine());
        assertTrue(faulty.getRules().isEmpty(), "nothing after the error is read");

        RuleParser open = RuleParser.parseString("IF NAME EQUALS \"a\"\n  ASSEMBLY\n", REPORTER);
        ParseError error = (ParseError) open.getContext().getError();
        assertEquals("Missing end of CONDITION block", error.getMessage());
        assertEquals(3, error.getLine());

        RuleParser badValue = RuleParser.parseString("INSTANTIATE ATTRIBUTE A\n  COLOUR = red\nEND\n", REPORTER);
        assertEquals("Expected a property assignment, found [COLOUR,red]", badValue.getContext().getError().getMessage());
        assertNull(RuleParser.parseFile(dir.resolve("missing.rules").toFile(), REPORTER));
    }

    @Test
    void pathPatternsMatchAnyPartsOrOnePart() {
        List<String> parents = List.of("Site", "Area 1", "Pumps");
        assertTrue(RuleParser.matchesPathEnd(parents, List.of("**", "Pumps")));
        assertTrue(RuleParser.matchesPathEnd(parents, List.of("Site", "*", "Pumps")));
        assertFalse(RuleParser.matchesPathEnd(parents, List.of("Site", "*", "Valves")));
        assertFalse(RuleParser.matchesPathEnd(parents, List.of("**", "Area 1")));
        assertTrue(RuleParser.matchesPath(parents, List.of("Site", "Area 1")));
        assertFalse(RuleParser.matchesPath(parents, List.of("Area 2")));
    }

    @Test
    void aModelFileTreeKeepsItsGroupsAndLoadsItsModelOnceWhenAsked(@TempDir Path dir) throws Exception {
        List<ModelNode> reloaded = new ArrayList<>();
        ModelProject project = new ModelProject(visitor -> reloaded.add(visitor.getNode()));
        ModelNode site = new ModelNode(project);
        site.setName("site");
        ModelNode pumps = new ModelNode(project);
        pumps.setName("pumps");
        site.addChild(pumps);
        assertEquals("site", pumps.getGroup());
        assertFalse(site.isLeaf());
        assertEquals(LengthUnit.METRE, pumps.getUnits());
        assertEquals("Model file", pumps.getTypeName());

        File obj = write(dir, "pumps.obj", "v 0 0 0", "v 1 0 0", "v 0 1 0", "f 1 2 3");
        pumps.reload("Pump house", obj.getPath(), false);
        assertEquals(List.of(pumps), reloaded);
        assertEquals("Pump house", pumps.getLabel());
        assertTrue(pumps.fileExists());

        // the model is read through the CAD SDK, whose activation is refused: no model, and no second attempt
        assertNull(pumps.getModel());
        assertFalse(pumps.hasModel());
        assertNull(pumps.getBounds());

        pumps.setProperty("material", "Steel");
        assertEquals("Steel", pumps.getPropertyString("material"));

        PresetPanel panel = new PresetPanel(() -> { });
        panel.showReading(pumps);
        List<String> shown = new ArrayList<>();
        for (java.awt.Component c : panel.getComponents()) {
            if (c.isVisible()) {
                shown.add(c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : c.getClass().getSimpleName());
            }
        }
        assertEquals(List.of("Node:", "", "Label of model file:", "Pump house"), shown, "no model: no precision or units");
        assertTrue(panel.isChecked());
    }
}
