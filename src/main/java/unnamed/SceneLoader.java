package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.jogamp.vecmath.Matrix4d;

public class SceneLoader {
    private Scene store;
    private ImageSource sink = null;

    public SceneLoader(Scene scene, ImageSource source) {
        int guard = guardValue();
        this.store = scene;
        setSink(source);
        if (guard != 0) {
            Session.report("");
        }
    }

    public void setSink(ImageSource source) {
        this.sink = source;
    }
    private static boolean isTrivial(LoadResult node) {
        if (node == null) return false;
        if (node.getName() == null) return true;
        List<ModelItem> items = null;
        items = node.getItems();
        if (items != null && items.size() > 0) return true;
        if (node.getChildren() == null || node.getChildren().size() == 0) return false;
        for (LoadResult child : node.getChildren())
            if (isTrivial(child))
                return true;
        return false;
    }

    private void collectEntries(LoadResult node, List<Settings2> entries) {
        if (node == null) return;
        if (!isTrivial(node)) {
            Settings2 entry = new Settings2();
            entry.put(strings[26], node.getName());
            entry.put(strings[3], node);
            entries.add(entry);
        }
        if (node.getChildren() != null)
            for (LoadResult child : node.getChildren())
                collectEntries(child, entries);
    }

    public boolean applyStructure(String filePath, Context6 destContext, String structure) {
        LoadResult structRoot = loadTree(filePath, structure);
        if (structRoot == null) return false;
        List<Settings2> entries = new ArrayList<>();
        collectEntries(structRoot, entries);
        for (Settings2 entry : entries) {
            LoadResult orig = (LoadResult) entry.get(strings[22]);
            LoadResult swap = (LoadResult) entry.get(strings[38]);
            if (orig == null || swap == null) continue;
            orig.adopt(swap);
        }
        if (structRoot.getChildren() != null) {
            Map<String, Item2> registeredItems = new HashMap<>();
            for (LoadResult child : structRoot.getChildren()) {
                importNode(child, destContext, registeredItems);
            }
            List<Item2> duplicates = new ArrayList<>();
            destContext.forEachItem((item) -> {
                Item2 existing = registeredItems.get(item.key());
                if (existing != null && item != existing) {
                    duplicates.add(item);
                }
            });
            if (!ObjectUtils.isEmpty((Collection<?>) duplicates)) {
                Settings2 entry = new Settings2();
                entry.put(strings[2], duplicates);
                entry.put(strings[16], true);
                store.dispatch(entry);
            }
        }
        AppSettings.save();
        destContext.getState().notifyChange(ModelChangeType.STRUCTURE_MODIFIED, false, ChangeScope.globally);
        return true;
    }

    public void importNode(LoadResult node, Context6 paContext, Map<String, Item2> registeredItems) {
        if (node == null) return;
        ExportContext exportContext = paContext.getExportContext();
        Date now = new Date();
        String contextName = (String) node.getSettings().get(strings[28]);
        Context6 groupContext = null;
        List<ModelItem> items = null;
        items = node.getItems();
        groupContext = paContext.child(contextName, null);
        if ((groupContext != null ? groupContext.getState() : null) == null) {
            AppState2 groupContextRoot = new AppState2(store);
            groupContextRoot.setName(contextName, false);
            groupContextRoot.setCreated(now);
            groupContextRoot.setTimes(now, false);
            groupContext = exportContext.getStore().insert(groupContextRoot, paContext, true);
        }
        if (items != null)
            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                ModelItem itemDefinition = items.get(itemIdx);
                Item2 item = itemDefinition.build(true, store, exportContext, false, false);
                if (item != null) {
                    item.setCreated(now);
                    item.setModified(now);
                    exportContext.getStore().insert(item,
                            groupContext, new InsertOptions(false, false, false), true, -1, null);
                    registeredItems.put(item.key(), item);
                }
            }
        if (node.getChildren() != null)
            for (LoadResult child : node.getChildren())
                importNode(child, groupContext, registeredItems);
    }
    public LoadResult loadTree(String filePath, String kind) {
        int guard = guardValue();
        LoadResult root = null;
        try{
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            try {
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException e) {
                // the parser does not know these features; keep its defaults
            }
            DocumentBuilder builder = null;
            Document doc = null;
            File file = new File(filePath);
            try{
                builder = builderFactory.newDocumentBuilder();
                doc = builder.parse(file);
            }
            catch (Exception e){
                Log.logger.error(strings[44]+filePath);
                return null;
            }

            doc.getDocumentElement().normalize();
            Element structure = doc.getDocumentElement();

            Settings2 groups = new Settings2();
            NodeList groupList = structure.getElementsByTagName(strings[45]);
            if (groupList == null || groupList.getLength() <= 0)
                ;
            else{
                for (int i = 0; i < groupList.getLength(); i++){
                    Element el = (Element) groupList.item(i);
                    String name = XmlUtil.attribute(el, strings[15]);
                    String parent = XmlUtil.attribute(el, strings[40]);
                    String createdBy = XmlUtil.attribute(el, strings[50]);
                    LoadResult newGroup = new LoadResult();
                    Settings2 newGroupAttributes = new Settings2();
                    newGroup.setName(name);
                    newGroupAttributes.put((Object) strings[7], (Object) parent);
                    newGroupAttributes.put((Object) strings[49], (Object) createdBy);
                    newGroup.setSettings(newGroupAttributes);
                    groups.put(name, newGroup);
                }
            }

            Settings2 topLevelAttributes = new Settings2();
            if (kind == null) {
                root = new LoadResult();
                root.setName(strings[43]);
                topLevelAttributes.put((Object) strings[28], (Object) strings[18]);
                root.setSettings(topLevelAttributes);
            }
            else if (kind.equals(strings[30])) {
                root = new LoadResult();
                root.setName(strings[31]);
                topLevelAttributes.put((Object) strings[28], (Object) strings[42]);
                root.setSettings(topLevelAttributes);
            }
            else if (kind.equals(strings[41])) {
                root = new LoadResult();
                root.setName(strings[1]);
                topLevelAttributes.put((Object) strings[28], (Object) strings[35]);
                root.setSettings(topLevelAttributes);
            }
            else if (kind.equals(strings[6])) {
                root = new LoadResult();
                root.setName(strings[32]);
                topLevelAttributes = new Settings2();
                topLevelAttributes.put((Object) strings[28], (Object) strings[12]);
                root.setSettings(topLevelAttributes);
            }
            else if (kind.equals(strings[9])) {
                root = new LoadResult();
                root.setName(strings[0]);
                topLevelAttributes.put((Object) strings[28], (Object) strings[46]);
                root.setSettings(topLevelAttributes);
            }
            else if (kind.equals(strings[25])) {
                root = new LoadResult();
                root.setName(strings[27]);
                topLevelAttributes.put((Object) strings[28], (Object) strings[51]);
                root.setSettings(topLevelAttributes);
            }
            else {
                root = new LoadResult();
                root.setName(strings[18]);
                topLevelAttributes.put((Object) strings[28], (Object) strings[18]);
                root.setSettings(topLevelAttributes);
            }

            for (int i = 0; i < groups.keys().size(); i++) {
                LoadResult group = (LoadResult) groups.get((String) groups.keys().get(i));
                LoadResult parent = (LoadResult) groups.get((String) group.getSettings().get(strings[13]));
                if (parent == null)
                    root.addChild(group);
                else
                    parent.addChild(group);
            }


            NodeList shapeList = structure.getElementsByTagName(strings[5]);
            if (shapeList == null || shapeList.getLength() <= 0)
                ;
            else{
                for (int i = 0; i < shapeList.getLength(); i++){
                    Element el = (Element) shapeList.item(i);
                    String shapeType = XmlUtil.attribute(el, strings[34]);
                    String name = XmlUtil.attribute(el, strings[21]);
                    String group = XmlUtil.attribute(el, strings[36]);
                    double A = 0, B = 0, C = 0, D = 0;
                    String sRotation = null, sTranslation = null;
                    Matrix4d transform = new Matrix4d();

                    sRotation = XmlUtil.getChildText(el, strings[4]);
                    sTranslation = sRotation.trim();
                    String[] values = sTranslation.split(" ");
                    double x = Double.parseDouble(values[0].trim()), y = Double.parseDouble(values[1].trim()), z = Double.parseDouble(values[2].trim());
                    transform.m00 = x;
                    transform.m10 = y;
                    transform.m20 = z;

                    sRotation = XmlUtil.getChildText(el, strings[24]);
                    sTranslation = sRotation.trim();
                    values = sTranslation.split(" ");
                    x = Double.parseDouble(values[0].trim()); y = Double.parseDouble(values[1].trim()); z = Double.parseDouble(values[2].trim());
                    transform.m01 = x;
                    transform.m11 = y;
                    transform.m21 = z;

                    sRotation = XmlUtil.getChildText(el, strings[17]);
                    sTranslation = sRotation.trim();
                    values = sTranslation.split(" ");
                    x = Double.parseDouble(values[0].trim()); y = Double.parseDouble(values[1].trim()); z = Double.parseDouble(values[2].trim());
                    transform.m02 = x;
                    transform.m12 = y;
                    transform.m22 = z;

                    sRotation = XmlUtil.getChildText(el, strings[11]);
                    sTranslation = sRotation.trim();
                    values = sTranslation.split(" ");
                    x = Double.parseDouble(values[0].trim()); y = Double.parseDouble(values[1].trim()); z = Double.parseDouble(values[2].trim());
                    transform.m03 = x;
                    transform.m13 = y;
                    transform.m23 = z;
                    transform.m33 = 1;

                    String sA = XmlUtil.getChildText(el, strings[29]);
                    if (sA != null) A = Double.parseDouble(sA);
                    String sB = XmlUtil.getChildText(el, strings[23]);
                    if (sB != null) B = Double.parseDouble(sB);
                    String sC = XmlUtil.getChildText(el, strings[8]);
                    if (sC != null) C = Double.parseDouble(sC);
                    String sD = XmlUtil.getChildText(el, strings[19]);
                    if (sD != null) D = Double.parseDouble(sD);

                    ConfigEntry format = new ConfigEntry();
                    format.load(el);
                    ModelItem shape = null;
                    if (shapeType.equals(strings[14]) || shapeType.equals(strings[48]) || shapeType.equals(strings[37])) {
                        if (kind == null || kind.equals(shapeType)) {
                            BoxShape boxShape = new BoxShape();
                            boxShape.coefficientA = A;
                            boxShape.coefficientB = B;
                            boxShape.coefficientC = C;
                            boxShape.coefficientD = D;
                            shape = boxShape;
                        }
                    }
                    else if (shapeType.equals(strings[33]) || shapeType.equals(strings[39])) {
                        if (kind == null || kind.equals(strings[33])) {
                            SphereShape sphereShape = new SphereShape();
                            sphereShape.coefficientA = A;
                            sphereShape.coefficientB = B;
                            sphereShape.coefficientC = C;
                            sphereShape.coefficientD = D;
                            sphereShape.shapeType = shapeType;
                            shape = sphereShape;
                        }
                    }
                    else if (shapeType.equals(strings[47])) {
                        if (kind == null || kind.equals(strings[47])) {
                            CylinderShape cylinderShape = new CylinderShape();
                            cylinderShape.coefficientA = A;
                            cylinderShape.coefficientB = B;
                            cylinderShape.coefficientC = C;
                            cylinderShape.coefficientD = D;
                            shape = cylinderShape;
                        }
                    }
                    if (shape != null) {
                        shape.setName(name.replace(" ", ""));
                        shape.setTransform(transform);
                        shape.settings.put(format);
                        shape.settings.put(strings[10], (Object) shapeType);
                        shape.imageSource = sink;
                        attach(shape, group, groups, root);
                    }
                }
            }

        }
        catch (Exception e){
            Log.logger.error(strings[20]+e.getMessage());
        }
        if (Session.current() != null) {
            guard++;
            setCounter(guard);
        }
        return root;
    }

    private void attach(ModelItem shape, String group, Settings2 groups, LoadResult root) {
        LoadResult resultGroup = (LoadResult) groups.get(group);
        if (resultGroup == null)
            resultGroup = root;
        List<ModelItem> rootItems = resultGroup.getItems();
        if (rootItems == null){
            rootItems = new ArrayList<>();
            resultGroup.setItems(rootItems);
        }
        rootItems.add(shape);
    }

    private static int counter;

    public static void setCounter(int counter) {
        SceneLoader.counter = counter;
    }

    public static int getCounter() {
        return counter;
    }
    private static final String[] strings;

    public static int guardValue() {
        return getCounter() == 0 ? 71 : 0;
    }
    static {
        String[] decoded = new String[52];
        int count = 0;
        setCounter(89);
        // two blocks of length-prefixed parts, each part XOR-ed with the block's key
        String data = "\u001ad\r\u000e0\u0007\u000fu\u0006\u000e1`\"\u0006.`\u0003\u00045`\u00042j\n\u000e\u0005$D\u0016\u00020\u0005/m\u000f\u001b&\u0008?|\u0002\u0002-a4.\u0006,d\u001c\u000e-q\u0001\u001f\u0005,i\u000f\u0005&\u0004(|\u001e\u000e";
        int length = "\u001ad\r\u000e0\u0007\u000fu\u0006\u000e1`\"\u0006.`\u0003\u00045`\u00042j\n\u000e\u0005$D\u0016\u00020\u0005/m\u000f\u001b&\u0008?|\u0002\u0002-a4.\u0006,d\u001c\u000e-q\u0001\u001f\u0005,i\u000f\u0005&\u0004(|\u001e\u000e".length();
        char partLength = '\u0005';
        int index = -1;
        int key = 24;
        boolean lastBlock = false;
        while (true) {
            index++;
            char[] chars = data.substring(index, index + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 29;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 115;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 29;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += partLength) < length) {
                partLength = data.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            data = "o)^At/}q\u0009\\?AAn\"wm5\u0006o'_Mn2\u0003})U\u0004q'@M\u0006l/AMn2\u0005e\u0007UAs\u0009L2_]c2gm#\u0001[\u001b\\'CFo22m#LL 2zzf^\\r3qk3_M:f\u0004q'@M\u0008p4DOi(ss\u0001]\u0005f\u0007UAs\u0006|3OGi\"\u0004q'@M\u0007\\3OGi\"a\u0005s'OMl\u0001^\u0003})U\u0005])UMs\u0009\\?AAn\"wm5\u0006l6EMr#\u0004k?]M\u0007L6EMr#a\u0005x4B]p\u0005o*LFe\u000bm#]Da%wr#C\\\nw#@As6zz4H\u0006o'_Mn2\u0006l6EMr#\u0005])UMs\u0009L2_]c2gm# \\'CFo22o'_[effw#\r[t4g|2XZeftv*H\u0008\u0005x4B]p\u0005Y'NMs\u0008|?AAn\"wm\u0006|3OGi\"\u0005s'OMl\u0004q'@M\u0007\\3OGi\"a";
            length = "o)^At/}q\u0009\\?AAn\"wm5\u0006o'_Mn2\u0003})U\u0004q'@M\u0006l/AMn2\u0005e\u0007UAs\u0009L2_]c2gm#\u0001[\u001b\\'CFo22m#LL 2zzf^\\r3qk3_M:f\u0004q'@M\u0008p4DOi(ss\u0001]\u0005f\u0007UAs\u0006|3OGi\"\u0004q'@M\u0007\\3OGi\"a\u0005s'OMl\u0001^\u0003})U\u0005])UMs\u0009\\?AAn\"wm5\u0006l6EMr#\u0004k?]M\u0007L6EMr#a\u0005x4B]p\u0005o*LFe\u000bm#]Da%wr#C\\\nw#@As6zz4H\u0006o'_Mn2\u0006l6EMr#\u0005])UMs\u0009L2_]c2gm# \\'CFo22o'_[effw#\r[t4g|2XZeftv*H\u0008\u0005x4B]p\u0005Y'NMs\u0008|?AAn\"wm\u0006|3OGi\"\u0005s'OMl\u0004q'@M\u0007\\3OGi\"a".length();
            partLength = '\b';
            index = -1;
            key = 91;
        }
        strings = decoded;
    }
}
