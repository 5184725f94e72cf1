package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A compressed vector of an E57 file: its fields (the prototype's children, in order), record count and binary section. */
public class SpecBase {

    /** The names of the fields, in the order of the data packets' bytestreams. */
    protected final List<String> columnNames = new ArrayList<>();
    /** The fields, in the same order. */
    protected final List<ChannelField> fields = new ArrayList<>();
    /** The number of records (points). */
    protected final long recordCount;
    /** The physical offset of the binary section. */
    protected final long fileOffset;

    public SpecBase(final LoadContext2 owner, final Element vector) throws IOException {
        if (vector == null) {
            throw new IOException("no compressed vector in " + owner.file);
        }
        recordCount = LoadContext2.parseOffset(vector.getAttribute("recordCount"), "recordCount", true);
        fileOffset = LoadContext2.parseOffset(vector.getAttribute("fileOffset"), "fileOffset", true);
        final Element prototype = (Element) vector.getElementsByTagName("prototype").item(0);
        for (Node child = prototype.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element element) {
                columnNames.add(element.getNodeName());
                fields.add(new ChannelField(element));
            }
        }
    }

    public long getRecordCount() {
        return recordCount;
    }
}
