package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class FilterPanel extends JPanel {
private static final long serialVersionUID = 1L;
private App model;
private SortPanel sortPanel;
private TagFilterPanel tagFilterPanel;
private ListPanel listPanelField;

private static final String[] texts;
// Decodes the obfuscated string table.
static {
    String[] buffer = new String[7];
    int bufferIndex = 0;
    String source = "WP;.<\u0003:k\u007fd\u0002MU\u0008`aV.<\u000bWjy\u001a\u0016\u001f\u0007eag(\u000eohg\u0019A\u0003A>!+\u0012\u0013\\\u0016\u000fohg\u0019A\u0003A<!+\u0012\u0013\\\u0016t\u000fohg\u0019A\u0003A?!+\u0012\u0013\\\u0016t\u000fohg\u0019A\u0003A=!+\u0012\u0013\\\u0016t";
    int sourceLength = source.length();
    char chunkLength = 19;
    int pos = -1;
    loop1:
    while (true) {
        int mode = 84;
        pos++;
        String chunk = source.substring(pos, pos + chunkLength);
        int state = -1;
        loop2:
        while (true) {
            int switchKey = state;
            int switchKeyCopy = switchKey;

            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charPos = 0;
            int charLimit = charCount;
            char[] chars1 = chars;
            int modeVal = mode;

            int flag = (charCount <= 1) ? 0 : 1;
            loop3:
            while (true) {
                if (flag != 0) {
                    int limit = charLimit;
                    char[] chars2 = chars1;
                    int index = modeVal;
                    if (charLimit <= charPos) {
                        charLimit = limit;
                        String decoded = new String(chars1).intern();
                        int unusedIndex = charLimit;
                        switch (switchKey) {
                        case 0:
                        	buffer[bufferIndex++] = decoded;
                            pos += chunkLength;
                            if (pos < sourceLength) {
                                chunkLength = source.charAt(pos);
                                break;
                            }
                            texts = buffer;
                            break loop1;
                        default:
                        	buffer[bufferIndex++] = decoded;
                            pos += chunkLength;
                            if (pos < sourceLength) {
                                chunkLength = source.charAt(pos);
                                continue loop1;
                            }
                            source = "(.5]X\r\u000cq`v\u0018\u001c^\u001cm`1JM\u000e\u000cplf^E\u0012@";
                            sourceLength = source.length();
                            chunkLength = 28;
                            pos = -1;
                            break;
                        }
                        mode = 25;
                        pos++;
                        chunk = source.substring(pos, pos + chunkLength);
                        state = 0;
                        break loop3;
                    }
                    flag = 0;
                    continue loop3     ;
                }
                int limit = modeVal;
                char[] chars2 = chars1;
                int index = charPos;

                for (;;) {
                    char[] chars3 = chars2;
                    int unusedIndex = index;
                    int keyValue = limit;
                    char ch = chars2[index];
                    int key;
                    switch (charPos % 7) {
                    case 0:
                        key = 88;
                        break;
                    case 1:
                        key = 89;
                        break;
                    case 2:
                        key = 95;
                        break;
                    case 3:
                        key = 33;
                        break;
                    case 4:
                        key = 53;
                        break;
                    case 5:
                        key = 103;
                        break;
                    default:
                        key = 53;
                        break;
                    }
                    char replaced = (char) (ch ^ (keyValue ^ key));
                    chars3[unusedIndex] = replaced;
                    charPos++;
                    if (modeVal != 0) {
                        flag = 1;
                        continue loop3;
                    }
                    limit = modeVal;
                    chars2 = chars1;
                    index = modeVal;
                }
            }
        }
    }
}

public SortPanel getSortPanel() {
	return sortPanel;
}

public TagFilterPanel getTagFilterPanel() {
	return tagFilterPanel;
}

public ListPanel getListPanel() {
	return listPanelField;
}

public void setModel(App model) {
    this.model = model;
    this.getSortPanel().setModel(this.model);
    this.getTagFilterPanel().setModel(this.model);
    this.getListPanel().setModel(this.model);
}

public FilterPanel(App app) {
	super();
	String backUp = TagFilterPanel.getCurrent();
    this.model = app;
    this.setLayout(new MigLayout(texts[6], texts[1], texts[0]));

    sortPanel = new SortPanel(model);
    this.add(sortPanel, texts[3]);

    tagFilterPanel = new TagFilterPanel(model);
    this.add(tagFilterPanel, texts[5]);

    listPanelField = new ListPanel(model);
    getListPanel().setBorder(null);
    this.add(getListPanel(), texts[2]);
    
    FilterPanelExtension filterPanel = FilterPanelExtension.getInstance();
    filterPanel.setFilterPanel(this);
    filterPanel.setModel(model);
    this.add(filterPanel.getPanel(), texts[4]);
    if(Errors.getLast() != null){
    	TagFilterPanel.setCurrent("");
    }
}

}
