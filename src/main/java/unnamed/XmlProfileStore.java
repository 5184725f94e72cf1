package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The user's profile with the recent-projects list, kept in an XML file (by default {@code projects.xml} in the
 * program's settings folder in the user's home folder): the data folder last used as base, and one entry per project
 * that was opened, with the data folder it was opened with. Every change is written at once, so the list outlives the
 * run.
 */
public class XmlProfileStore extends ProfileStore {

    private static final String ROOT = "profiles";
    private static final String ENTRY = "profile";

    private final Path file;
    private final List<Profile> entries = new ArrayList<>();

    /** The store in the program's settings folder in the user's home folder. */
    public XmlProfileStore() {
        this(Paths.get(System.getProperty("user.home"), "." + BuildInfo.productName.toLowerCase(), "projects.xml"));
    }

    /** The store kept in the given file; read from it when it exists. */
    public XmlProfileStore(final Path file) {
        super(System.getProperty("user.name"), "");
        this.file = file;
        load();
    }

    /** The projects that were opened, the latest first. */
    public List<Profile> sortedEntries() {
        final List<Profile> sorted = new ArrayList<>();
        for (final Profile entry : entries) {
            if (entry.getPath() != null) {
                sorted.add(entry);
            }
        }
        sorted.sort(Comparator.comparingLong(Profile::getLastUsed).reversed());
        return sorted;
    }

    /**
     * The entry of the project (found by its folder), null when it has none. The data-folder choice last made
     * ({@link Settings#getLastProject()}) plays no part: entries are kept per project.
     */
    public Profile findEntry(final String lastChoice, final ProjectFile project) {
        final String location = locationOf(project);
        for (final Profile entry : entries) {
            if (entry.getLocation().equals(location)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The entry of the project, made when it has none: then it uses the project's own data folder when the project has
     * one. A new entry joins the list once it is given its data folder ({@link Profile#setPath}).
     */
    public Profile getOrCreateEntry(final Settings settings, final ProjectFile project) {
        Profile entry = findEntry(settings.getLastProject(), project);
        if (entry == null) {
            final Path folder = project.getPath().toAbsolutePath().normalize();
            final String name = project.getName() == null || project.getName().isEmpty()
                    ? String.valueOf(folder.getFileName()) : project.getName();
            entry = new Profile(this, name, folder.toString());
            entry.restore(null, null, settings.isProjectAllowed(project), project.getDataDir());
            entries.add(entry);
        }
        return entry;
    }

    /** Whether the base folder's data folder of that name already holds a data folder of the project. */
    public static boolean fileExists(final Path base, final String name, final ProjectFile project) {
        return base.resolve(name).resolve(project.getPath().toAbsolutePath().getFileName().toString()).toFile()
                .isDirectory();
    }

    private static String locationOf(final ProjectFile project) {
        return project.getPath().toAbsolutePath().normalize().toString();
    }

    /** Sets the base data folder and writes the store. */
    @Override
    public void setFolder(final String folder) {
        super.setFolder(folder);
        save();
    }

    private void load() {
        final File xml = file.toFile();
        if (!xml.isFile()) {
            return;
        }
        try {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
            final Element root = doc.getDocumentElement();
            super.setFolder(root.getAttribute("folder"));
            final NodeList nodes = root.getElementsByTagName(ENTRY);
            for (int i = 0; i < nodes.getLength(); i++) {
                final Element e = (Element) nodes.item(i);
                final Profile entry = new Profile(this, e.getAttribute("name"), e.getAttribute("location"));
                entry.restore(toPath(e.getAttribute("path")), e.hasAttribute("rawPath") ? e.getAttribute("rawPath") : null,
                        Boolean.parseBoolean(e.getAttribute("useExisting")), toPath(e.getAttribute("dataDir")));
                entry.setLastUsed(Long.parseLong(e.getAttribute("lastUsed")));
                entries.add(entry);
            }
        } catch (Exception e) {
            Log.logger.error("Cannot read the recent projects from " + file + ": " + e);
        }
    }

    /** Writes the base folder and the projects that were opened to the file. */
    void save() {
        try {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = doc.createElement(ROOT);
            root.setAttribute("folder", getFolder() == null ? "" : getFolder());
            doc.appendChild(root);
            for (final Profile entry : sortedEntries()) {
                final Element e = doc.createElement(ENTRY);
                e.setAttribute("name", entry.getName());
                e.setAttribute("location", entry.getLocation());
                e.setAttribute("path", entry.getPath().toString());
                if (entry.getRawPath() != null) {
                    e.setAttribute("rawPath", entry.getRawPath());
                }
                e.setAttribute("useExisting", Boolean.toString(entry.isUseExisting()));
                if (entry.getDataDir() != null) {
                    e.setAttribute("dataDir", entry.getDataDir().toString());
                }
                e.setAttribute("lastUsed", Long.toString(entry.getLastUsed()));
                root.appendChild(e);
            }
            Files2.prepareFile(file);
            final Transformer out = TransformerFactory.newInstance().newTransformer();
            out.setOutputProperty(OutputKeys.INDENT, "yes");
            out.transform(new DOMSource(doc), new StreamResult(file.toFile()));
        } catch (Exception e) {
            Log.logger.error("Cannot write the recent projects to " + file + ": " + e);
        }
    }

    private static Path toPath(final String text) {
        return text == null || text.isEmpty() ? null : Paths.get(text);
    }
}
