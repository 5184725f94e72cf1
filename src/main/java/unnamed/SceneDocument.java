package unnamed;

import annotations.Nullable2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SceneDocument {

    // Encrypted string table, decoded once when the class is loaded
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[32];
        int count = 0;
        String data = "v52\u0019JR?j5\"\u001aJc/Z?9\u0011@\u0007a31\u0016Za/\u0005q?#\u001bJ\u0017K9w\u0013Ny:%%8\u0002]n>%\"8WCb:ax\u0004k7:\u0012\u0007s3%\u0004Fb5\u0007a31\u0016Za/\u0005l83\u0012W\u0008u9$\u001e[d4k\u0013I96\u0013Ji{a7#\u0016\u000f~4p$4\u0012\u000f\u0014J&2\u0019Fc<%26\u0003N-(j#%\u0014J-\u0008w9#\u0016[d4k\u0005l83\u0012W\u0005q?#\u001bJ\u0006l83\u0012Ay\u0007s3%\u0004Fb5\u0004%xyY\u0008f7#\u0012Hb)|\u0007s?$\u001eMa>\u0008w9#\u0016[d4k\u0001+*V52\u0019J-?j5\"\u001aJc/%!>\u0003Gb.qv6WKl/dv$\u0018Z\u007f8`v'\u0016[eu\u0003|3$\u0007s?$\u001eMa>\u0004k7:\u0012\u0005v52\u0019J\u00034xg\u0008f7#\u0012Hb)|\u0013K9w\u0013Ny:%%8\u0002]n>%&6\u0003G\u0008u9$\u001e[d4k";
        int dataLength = data.length();
        int chunkLength = 19;
        int key = 46;
        boolean lastBlock = false;
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 43;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 117;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                // each following chunk is prefixed by its length
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "B\u0002\u001f?c\u000bH\u0016\u0012\u0006'=P\u0017X\u0009\u0003.=^\u0015^E\u00138\u007fE\u001aP\u0004\u000f.}EJX\u0007\u0004>}E\u001fu\u0005\n/z_\u0000\u0019\u001e\u0003.3U\u0006M\u000bK8|D\u0015Z\u000fK-rX\u000b\\\u000eE";
            dataLength = data.length();
            chunkLength = 41;
            key = 18;
            position = -1;
            lastBlock = true;
        }
        STRINGS = decoded;
    }

    private ConfigEntry model;

    private String name;
    private String title;

    private ExportContext scene;
    private String category;
    private String version;
    private int index;
    private BoundingBox transform;
    private boolean visible;

    private final CompletableFuture<Void> loadFuture;

    private Path sourcePath;
    private Session2 source = null;

    private DocumentConfig config;

    private float progress;

    public ConfigEntry getModel() {
        return model;
    }

    public ExportContext getScene() {
        return scene;
    }

    public Session2 getSource() {
        return source;
    }

    public float getProgress() {
        return isLoaded() ? 1f : progress;
    }

    public DocumentConfig getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public BoundingBox getTransform() {
        return transform;
    }

    public boolean isSourceReady() {
        final Session2 source = getSource();
        if (source == null) return false;
        return source.isReady();
    }

    @Nullable2
    public SourceData getSourceData() {
        final Session2 source = getSource();
        if (source == null) return null;
        return source.getData();
    }

    public SceneDocument(ExportContext context, Path documentFile, Path sourcePath) {
        model = new ConfigEntry();
        transform = new BoundingBox();
        config = new DocumentConfig();

        visible = true;
        version = STRINGS[26];
        index = 1;
        category = STRINGS[1];
        scene = context;
        this.sourcePath = sourcePath;

        if (this.sourcePath == null) {
            Log.logger.warn(STRINGS[21]);
            Log.logger.warn(Log.stackTrace(new Throwable(STRINGS[28])));
        }

        if (documentFile != null)
            loadFromXml(documentFile);

        final Consumer<Float> callback;

        final Scene window = Scene.getInstance();
        if (window != null) {
            callback = value -> {
                progress = value;
                window.post(Command.UPDATE_3DVIEW, null);
            };
        } else {
            callback = null;
        }

        ensureSource();

        loadFuture = CompletableFuture.runAsync(() -> loadSource(callback))
                .exceptionally(exception -> {
                    Log.logger.error(STRINGS[31]);
                    Log.logger.error(Log.stackTrace(exception));
                    return null;
                });
    }

    public boolean isLoaded() {
        return loadFuture.isDone();
    }

    public boolean isLoading() {
        return !loadFuture.isDone();
    }

    public void reload() {
        if (getSource() == null) return;
        getSource().reload();
    }

    private boolean ensureSource() {
        if (SourceData.isValid(sourcePath)) {
            Log.logger.info(STRINGS[10] + sourcePath + STRINGS[16]);
            source = new Host2(scene, sourcePath, name, STRINGS[25], false);
        }

        if (getSource() == null) return false;

        return true;
    }

    private boolean loadSource(Consumer<Float> callback) {
        if (source == null) {
            Log.logger.error(STRINGS[3]);
            return false;
        }

        source.load(callback);
        Log.logger.info(STRINGS[9] + sourcePath + STRINGS[20]);

        if (getSource() == null) return false;

        return true;
    }

    public void loadFromXml(Path sourcePath) {
        Document doc = null;
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        File fXmlFile = sourcePath.toFile();

        try {
            // external entities and DTDs are not resolved
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }

        if (doc == null) return;

        doc.getDocumentElement().normalize();
        Element docElement = doc.getDocumentElement();

        String nodeValue = XmlUtil.getChildText(docElement, STRINGS[24]);
        if (nodeValue != null) {
            name = nodeValue.trim();
        } else {
            name = "";
        }

        nodeValue = XmlUtil.getChildText(docElement, STRINGS[2]);
        if (nodeValue != null) {
            title = nodeValue.trim();
        } else {
            title = "";
        }

        nodeValue = XmlUtil.getChildText(docElement, STRINGS[15]);
        if (nodeValue != null) {
            version = nodeValue.trim();
        } else {
            version = "";
        }

        nodeValue = XmlUtil.getChildText(docElement, STRINGS[12]);
        if (nodeValue != null) {
            index = Integer.parseInt(nodeValue.trim());
        } else {
            index = 0;
        }

        nodeValue = XmlUtil.getChildText(docElement, STRINGS[27]);
        if (nodeValue != null) {
            category = nodeValue;
        } else {
            category = STRINGS[6];
        }

        // a missing value keeps the current visibility, "1" makes the document visible
        nodeValue = XmlUtil.getChildText(docElement, STRINGS[23]);
        if (nodeValue != null) {
            if (nodeValue.equals("1")) {
                visible = true;
            } else {
                visible = false;
            }
        }

        transform = new BoundingBox();
        String vectorString = XmlUtil.getChildText(docElement, STRINGS[8]);
        if (vectorString != null) {
            final String[] coords = vectorString.trim().split(" ");
            transform.include(-Float.parseFloat(coords[0].trim()),
                    Float.parseFloat(coords[2].trim()),
                    Float.parseFloat(coords[1].trim()));
        }

        vectorString = XmlUtil.getChildText(docElement, STRINGS[19]);
        if (vectorString != null) {
            final String[] coords = vectorString.trim().split(" ");
            transform.include(-Float.parseFloat(coords[0].trim()),
                    Float.parseFloat(coords[2].trim()),
                    Float.parseFloat(coords[1].trim()));
        }
    }

    public void saveXml(String filePath) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = null;

            dBuilder = dbFactory.newDocumentBuilder();

            Document doc = dBuilder.newDocument();
            Element rootElement = doc.createElement(STRINGS[0]);
            doc.appendChild(rootElement);

            Element name = doc.createElement(STRINGS[4]);
            name.appendChild(doc.createTextNode(this.name == null ? "" : this.name));
            rootElement.appendChild(name);

            Element title = doc.createElement(STRINGS[13]);
            title.appendChild(doc.createTextNode(String.valueOf(this.title)));
            rootElement.appendChild(title);

            Element version = doc.createElement(STRINGS[5]);
            version.appendChild(doc.createTextNode(String.valueOf(this.version)));
            rootElement.appendChild(version);

            Element index = doc.createElement(STRINGS[7]);
            index.appendChild(doc.createTextNode(String.valueOf(this.index)));
            rootElement.appendChild(index);

            Element category = doc.createElement(STRINGS[17]);
            category.appendChild(doc.createTextNode(String.valueOf(this.category)));
            rootElement.appendChild(category);

            Element visible = doc.createElement(STRINGS[18]);
            visible.appendChild(doc.createTextNode(this.visible ? "1" : "0"));
            rootElement.appendChild(visible);

            Element position = doc.createElement(STRINGS[29]);
            position.appendChild(doc.createTextNode(-transform.getMin().x + " " + transform.getMin().z + " " + transform.getMin().y));
            rootElement.appendChild(position);

            Element rotation = doc.createElement(STRINGS[11]);
            rotation.appendChild(doc.createTextNode(-transform.getMax().x + " " + transform.getMax().z + " " + transform.getMax().y));
            rootElement.appendChild(rotation);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(STRINGS[14], STRINGS[22]);
            transformer.setOutputProperty(STRINGS[30], "2");

            DOMSource source = new DOMSource(doc);
            File file = new File(filePath);
            StreamResult result = new StreamResult(file);

            transformer.transform(source, result);
        } catch (ParserConfigurationException e) {
            Log.logger.debug(Log.stackTrace(e));
        } catch (TransformerException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }

    public <T> CompletableFuture<T> applyAsync(Function<SceneDocument, T> callback) {
        if (isLoaded()) {
            return CompletableFuture.supplyAsync(() -> this).thenApply(callback);
        }

        return loadFuture.thenApply(unused -> this)
                .thenApply(callback);
    }

    public boolean isSourceAvailable() {
        if (getSource() instanceof Host2 || SourceData.isValid(sourcePath)) {
            return true;
        }

        return false;
    }

    public DataList<SourceData> getSourceItems() {
        final Session2 sceneSource = getSource();
        if (!(sceneSource instanceof Host2)) return null;
        Host2 source = (Host2) sceneSource;
        return source.getItems();
    }

    public Bundle createView(boolean setActive) {
        if (getSourceData() == null) return null;

        final SourceData data = getSourceData();

        final GroupNode group = new GroupNode();
        group.setData(data);

        final Bundle bundle = group.createBundle(false);

        if (setActive) {
            bundle.activate();
        }

        return bundle;
    }
}
