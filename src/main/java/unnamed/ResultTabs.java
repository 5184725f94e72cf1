package unnamed;

import org.apache.commons.lang3.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ResultTabs {
	
	protected static final String[] defaultHeaders;
	protected JTabbedPane tabbedPane = null;
	protected JPanel panel;
	private JPanel currentPanel = null;
	private static final String[] lookupStrings;
	static
	{
		// decodes the string table: two blocks of length-prefixed parts, each with its own key
		String[] strings = new String[25];
		int stringIndex = 0, key = 118;
		char stringLength = '\025';
		int position = -1;
		String s = "r\nQ('{Rc\nW!0&\u0014e\u0004_1/;\u0014\rr\nQ('{Rc\nW!0&\u0004h\n^!\u000cr\nQ('{\\j\nT7l\re\u000e_(be\u001a7GT6-\"\u000br\nQ('{Jg\u001f[j\u000er\nQ('{Ic\u001fG-,2I\rr\nQ('{Mo\u000fG,1{\u0008o\u0005@!6&\u001a6\u000ee\u000e_(be\u001a6GT6-\"B\u0004v\nG,\rr\nQ('{Vg\u0012\\16{\u0005`\n_7'\u0004r\u0012C!\u0010r\nQ('{Ng\u0009@j.<IrE\u000er\nQ('{_h\nQ('1\u0014\u000br\nQ('{Ti\u001fVj\nr\nQ('{Jg\u001f[\u0006]\u000cA+5\u0008\nr\nQ('{Ng\u0009@";
		int length = s.length();
		boolean lastBlock = false;
		while (true)
		{
			position++;
			char[] c = s.substring(position, position + stringLength).toCharArray();
			int charIndex = 0;
			do
			{
				int index = charIndex % 7;
				int charKey;
				switch (index)
				{
				case 2:
					charKey = 69;
					break;
				case 5:
					charKey = 35;
					break;
				case 0:
					charKey = 112;
					break;
				default:
					charKey = 76;
					break;
				case 4:
					charKey = 52;
					break;
				case 3:
					charKey = 50;
					break;
				case 1:
					charKey = 29;
					break;
				}
				c[charIndex] = (char) (c[charIndex] ^ (key ^ charKey));
				charIndex++;
			}
			while (charIndex < c.length);
			String data = new String(c).intern();
			strings[stringIndex++] = data;
			position += stringLength;
			if (position < length)
			{
				stringLength = s.charAt(position);
				continue;
			}
			if (lastBlock)
				break;
			s = "g\u001fD=2n]|\u0009n4>'GgP\u000eg\u001fD=2nL|\u0012S<93\u0001\u000cg\u001fD=2n[z\nJ4y\u000cg\u001fD=2nCr\u0007I$#\u0008H#}6%/XN";
			length = s.length();
			stringLength = '\020';
			position = -1;
			key = 99;
			lastBlock = true;
		}
		lookupStrings = strings;
		flagsKeyPrefix = lookupStrings[3];
		settingsKey = lookupStrings[6];
		charsKeyPrefix = lookupStrings[21];
		widthsKeyPrefix = lookupStrings[7];
		pathKey = lookupStrings[17];
		highlightColor = new Color(    0.0f    ,              0.5f,   0.0f);
		defaultHeaders = new String[] {lookupStrings[2], lookupStrings[13], lookupStrings[10]};
	}
	public static final String widthsKeyPrefix;
	public static final String flagsKeyPrefix;
	public static final String charsKeyPrefix;
	public static final String settingsKey;
	public static final String pathKey;
	public static final int defaultHeight = 18;
	public static Color highlightColor;
	
	public ResultTabs(JPanel p) {
		panel = p;
	}
	
	public JPanel createTablePanel(SearchResult result, Settings2 tableFieldSettings, ResultTable table) {
		String pathKey = result.getKey();
		result.setTable(table);
		table.setRows(result.getSource().getRows());
		table.setAutoCreateRowSorter(true);
		String[] customHeaders = ResultTable.getColumnNames();
		table.setHorizontalScrollEnabled(true);
		table.setFilter(null);
		String[] fieldGroups = defaultHeaders;
		String tfspath = loadTitle(tableFieldSettings, pathKey);
		if (tfspath != null)
			fieldGroups = tfspath.split(";");

		SearchField tableSearchPane = new SearchField(result.getSource(), fieldGroups);
		tableSearchPane.addListener(table);
		LayoutBuilder panelBuilder = new LayoutBuilder(lookupStrings[8], lookupStrings[18], lookupStrings[24]);
		JPanel matchingTable = new JPanel(panelBuilder.build());
		matchingTable.add(tableSearchPane,  lookupStrings[9]);
		matchingTable.add(new JScrollPane(table), lookupStrings[4]);
		addTab(matchingTable, result.getTitle(), result.getIcon(), result.getToolTip());
		if (customHeaders == null)
			Session.report("");
		return matchingTable;
	}

	public void addTab(JPanel panel, String title, Icon icon, String toolTip) {
		if (tabbedPane == null)
		{
			tabbedPane = new JTabbedPane();
			this.panel.add(tabbedPane);
		}
		currentPanel = panel;
		tabbedPane.addTab(title, icon, panel, toolTip);
	}
	public JPanel wrapInPanel(Dataset dataset) {
		JPanel panel = new JPanel(new BorderLayout());
		addTab(panel, dataset.getTitle(), null, dataset.getToolTip());
		return panel;
	}
	public void collapseTabs() {
		if (getCurrentPanel() != null && tabbedPane != null && tabbedPane.getTabCount() <= 1) {
			panel.remove(tabbedPane);
			tabbedPane.removeTabAt(0);
			tabbedPane = null;
			panel.add(getCurrentPanel());
		}
	}
	public static Settings2 copySettings(Settings2 sourceTableSetting, Settings2 tfs, String key)
	{
		String _key = !StringUtils.isBlank(key) ? ("" + key) : "";
		String settingsKey = lookupStrings[21] + _key;
		String pathKey = lookupStrings[5] + _key;
		String flagsKey = flagsKeyPrefix + _key;
		String widthsKey = lookupStrings[7] + _key;
		if (tfs == null)
			tfs = new Settings2();
		if (sourceTableSetting.containsKey(settingsKey))
		{
			final String svalue = (String) sourceTableSetting.get(settingsKey);
			tfs.put(settingsKey, svalue.split(";"));
		}
		String widthsSetting = null;
		if (sourceTableSetting.containsKey(widthsKey) && (widthsSetting = (String) sourceTableSetting.get(widthsKey)) != null)
		{
			int[] iarrValue = ConfigParser.parseWidths(widthsSetting);
			tfs.put(widthsKey, iarrValue);
		}
		if (sourceTableSetting.containsKey(flagsKey))
			tfs.put(flagsKey, ConfigParser.parseFlags((String) sourceTableSetting.get(flagsKey)));
		if (sourceTableSetting.containsKey(pathKey))
			tfs.put((String) sourceTableSetting.get(pathKey), _key);

		return tfs;
	}
	public static String[] loadStringArray(Settings2 settings, final String key)
	{
		if (settings == null)
			return null;
		String realKey = StringUtils.isBlank(key) ? ("" + lookupStrings[0]) : (lookupStrings[0] + key);
		String[] result = (String[]) settings.get(realKey);
		if (result == null)
			result = (String[]) settings.get(lookupStrings[1]);
		return result;
	}
	public static List<Settings2> loadTabList(Settings2 settings, final String key)
	{
		if (settings == null)
			return null;
		String realKey = StringUtils.isBlank(key) ? ("" + lookupStrings[14]) : (lookupStrings[14] + key);
		@SuppressWarnings("unchecked")
		List<Settings2> list = (List<Settings2>) settings.get(realKey);
		if (list == null)
			list = (List<Settings2>) settings.get(lookupStrings[19]);
		return list;
	}
	public static Settings2 loadSettings(Settings2 settings, final String key)
	{
		if (settings == null)
			return null;
		String realKey = StringUtils.isBlank(key) ? ("" + lookupStrings[11]) : (lookupStrings[11] + key);
		Settings2 t = (Settings2) settings.get(realKey);
		if (t == null)
			t = (Settings2) settings.get(lookupStrings[23]);
		return t;
	}
	public static String loadTitle(Settings2 settings, final String key)
	{
		String realKey = StringUtils.isBlank(key) ? ("" + lookupStrings[22]) : (lookupStrings[22] + key);
		return (String) settings.get(realKey);
	}
	public static int loadRowHeight(Settings2 settings, final String _key)
	{
		if (settings == null)
			return defaultHeight;
		String key = (StringUtils.isBlank(_key) ? "" : ("" + _key));
		String heightKey = lookupStrings[20] + key;
		if (settings.containsKey(heightKey))
			return Integer.parseInt((String) settings.get(heightKey));
		return defaultHeight;
	}
	public static boolean isEnabledFor(Settings2 settings, final String _key)
	{
		if (settings == null)
			return true;
		String key = (StringUtils.isBlank(_key) ? "" : ("" + _key));
		String enabledKey = lookupStrings[15] + key;
		if (settings.containsKey(enabledKey) && ((String) settings.get(enabledKey)).equalsIgnoreCase(lookupStrings[12]))
			return false;
		return true;
	}
	public static String loadNote(Settings2 settings, final String _key)
	{
		if (settings == null)
			return null;
		String key = (StringUtils.isBlank(_key) ? "" : ("" + _key));
		String noteKey = lookupStrings[16] + key;
		return (String) settings.get(noteKey);
	}

	public JPanel getCurrentPanel() {
		return currentPanel;
	}
	
	public Component getVisibleComponent() {
		return tabbedPane != null ? tabbedPane : currentPanel;
	}
}
