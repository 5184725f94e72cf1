/*
 * Offers the installed font families as FontItem entries, sorted by name and limited to those
 * FontLookup can find, with recently chosen families listed above them and followed by an item
 * built with a null name. Choosing a family that is not already first in recentFonts moves it to
 * the front, trims the list to maxRecent and rebuilds every item. The rebuilding flag keeps
 * selections caused by removing and adding items from counting as choices, and updating keeps
 * selectFont from re-entering.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FontComboBox extends JComboBox<Object> implements ItemListener  {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts from defaultFont, which the static block below derives once at class load;
	 * setFontName stores null for null or empty text.
	 */
	String fontName = defaultFont;
    
	int fontSize;
    
    private int maxRecent = 5;

    /**
     * The total list of font names
     */
    List<String> fontNames;
    
    /**
     * The collection of available font items created for rendering.
     */
    private HashMap<String, FontItem> availableItems = new HashMap<String, FontItem>();
    
    /**
     * Names of the most recently used fonts.
     */
    private LinkedList<String> recentFonts;
    
    /**
     * Recent entries keyed by family name; selectFont looks here before availableItems.
     */
    private HashMap<String, FontItem> recentItems = new HashMap<String, FontItem>();
    
    /**
     * Guards selectFont against the item event fired by its own setSelectedItem.
     */
    private boolean updating;

    /** Set while the items are listed again: the first one added is selected by itself, which is no choice. */
    private boolean rebuilding;
    
    public FontComboBox() {
        // sorted names of the installed font families
        String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        Arrays.sort(fonts);
        // Fixed-size list backed by the sorted array.
        fontNames = Arrays.asList(fonts);

        recentFonts = new LinkedList<String>();
        
        /*
         * Sampling fontSize from a zero-arg JLabel gives the default value.
         */
        
        fontSize = new JLabel().getFont().getSize();		
        // Runs before this registers as a listener and while recentFonts is empty; null means
        // nothing is reselected.
        rebuildItems(null);
		
        setEditable(true);
        setEditor(new FontEditor(this));
        setRenderer(new FontRenderer(this));
        addItemListener(this);
    }
    
    /**
     * Tells whether the font can be looked up.
     */
    private boolean isAvailable(String fontName) {
    	if (FontLookup.find(fontName) == null) {
    		return false;
    	}
    	return true;
    }

    public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int size) {
		this.fontSize = size;
		// Passing the current family keeps the same font selected once the items are recreated.
		rebuildItems(getSelectedFontName());
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = (fontName == null || fontName.length() <= 0) ? null:  fontName;
		rebuildItems(getSelectedFontName());
	}

	/**
     * Maximum number of recently used fonts.
     * <p>
     * Note: Setting maxRecent to 0 disables recently used fonts
     * 
     * @param max
     */
    public void setMaxRecent(int max) {
        final int[] codes = Files2.getCodes();
        this.maxRecent = max;
        boolean update = false;
        // without codes the last font is removed before the size is checked
        boolean checkSize = codes != null;
        // Example: with five recent names and max 3, two are dropped from the end and the items
        // rebuilt; max 0 empties the list.
        while (!checkSize || recentFonts.size() > max) {
            recentFonts.removeLast();
            update = true;
            checkSize = true;
        }
        if(update) {
            rebuildItems(getSelectedFontName());
        }
    }
    
    public int getMaxRecent() {
        return maxRecent;
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
            String newSelected = getSelectedFontName();
            // Events during a rebuild, with no selection, or once maxRecent is 0 are ignored.
            if (newSelected != null && maxRecent > 0 && !rebuilding) {
                // Skipping a name that is already first ends the cycle in which
                // rebuildItems(newSelected) reselects it and fires this method again.
                if (recentFonts.size() <= 0 
                        || !recentFonts.getFirst().equals(newSelected)) {
                    recentFonts.remove(newSelected);
                    recentFonts.addFirst(newSelected);
                    // With maxRecent 5 and five names, choosing a new one grows the list to 6 and
                    // drops the oldest; choosing a listed one only moves it.
                    if (recentFonts.size() > maxRecent) {
                        recentFonts.removeLast();
                    }
                    rebuildItems(newSelected);
                }
            }
    }
    
    private static final String defaultFont;
    
    static {
		char[] chars = ("]%}V+3").toCharArray();
		int key = 99;
		int index = 0;
		do {
			int mask;
			switch(index % 7) {
			case 0 : mask = 122;break;
			case 1 : mask = 47;break;
			case 2 : mask = 127;break;
			case 3 : mask = 89;break;
			case 4 : mask = 39;break;
			case 5 : mask = 55;break;
			default : mask = 40;break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		defaultFont = new String(chars).intern();
	}
    
    /**
     * A family can appear twice, once among the recent entries and once in the full list. With
     * null, the model keeps the first item added as its selection.
     */
    private void rebuildItems(String initialFontName) {
        final int[] codes = Files2.getCodes();
        // Set before removeAllItems because clearing and the first addItem fire item events that
        // must not reach the recent list.
        rebuilding = true;
    	removeAllItems();
        availableItems.clear();
        recentItems.clear();
        if (recentFonts.size() > 0) {
                Iterator<String> recent = recentFonts.iterator();
                // without codes the first name is read before hasNext is checked
                boolean checkRecent = codes != null;
                while (!checkRecent || recent.hasNext()) {
                	String s = recent.next();
                	FontItem item = new FontItem(this, s);
                	addItem(item);
                	recentItems.put(s, item);
                	checkRecent = true;
                }
                addItem(new FontItem(this, null));
        }
        Iterator<String> names = fontNames.iterator();
        boolean checkNames = codes != null;
        while (!checkNames || names.hasNext()) {
        	String s = names.next();
        	if (isAvailable(s)) {
        		FontItem item = new FontItem(this, s);
        		addItem(item);
        		availableItems.put(s, item);
        	}
        	checkNames = true;
        }
        rebuilding = false;
        if (initialFontName != null) {
        	selectFont(initialFontName);
        }
    }
    
    public String getSelectedFontName() {
        if (getSelectedItem() != null) {
            return ((FontItem) getSelectedItem()).font.getFamily();
        }
        return null;
    }
    

    /**
     * Uses the height of a plain JComboBox, keeping this component's width.
     */
    @Override
    public Dimension getPreferredSize() {
		return new Dimension(
			(int) super.getPreferredSize().width,
			(int) (new JComboBox().getPreferredSize().height)
		);
	}
    
    public void selectFont(String fontName) {
    	if(updating == false) {
    		updating = true;
    		// A recent family resolves to its entry at the top rather than its place in the full
    		// list.
    		FontItem item = recentItems.get(fontName);
    		if (item == null) {
    			item = availableItems.get(fontName);
    		}
    		if (item != null) {
    			if (item.equals(this.getSelectedItem())) {
    				updating = false;
    				return;
    			}
    			this.setSelectedItem(item);
    		}
    	}
    	updating = false;
    }
}
