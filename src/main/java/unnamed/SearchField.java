package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class SearchField extends JPanel {
	private static final String clearText;
	private static final String editableText;
	private static final String hintText;
	private static final String submitText;
	private static final String labelText;
	private static final String iconName;
	Scene owner;
	JTextField textField;
	String placeholder = Messages.get(SearchField.strings[32]);
	Color background = null;
	private Color idleColor = Color.GRAY;
	private Color activeColor = Color.BLUE;
	private static final Font font;
	private boolean edited = false;
	private ArrayList<Settings2> entries = null;
	private JButton clearButton;
	private final EventListenerList listeners;

	public void addListener(Listener2 listener) {
		Listener2[] listenerArray = this.listeners.getListeners(Listener2.class);
		Session[] sessions = getContext();
		int[] i = { 0 };
		boolean state = (sessions == null);
		while (true) {
			if (state) {
				if (i[0] >= listenerArray.length) {
					this.listeners.add(Listener2.class, listener);
					return;
				}
				state = false;
			} else {
				if (listenerArray[i[0]] == listener) {
					return;
				}
				// Move to next item
				i[0]++;
				state = true;
			}
		}
	}

	public void removeListener(Listener2 listener) {
		this.listeners.remove(Listener2.class, listener);
	}

	public Listener2[] getListeners() {
		return (Listener2[]) this.listeners.getListeners(Listener2.class);
	}

	private void registerEscape() {
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

		// Add action for Escape key while the window has focus
		this.registerKeyboardAction(escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void unregisterEscape() {
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

		// Remove the Escape action
		this.unregisterKeyboardAction(escapeKey);
	}

	public SearchField(Scene owner, String[] queryEntries) {
		this(owner, queryEntries, (String[]) null);
	}

	public SearchField(Scene owner, String[] queryEntries, String[] selectedValues) {
		Session[] backUpSessions = getContext();
		this.listeners = new EventListenerList();
		this.selectedValues = null;
		this.escapeAction = (e) -> {
			// Handle Escape key event here
			if (!this.textField.getText().equals(this.placeholder)) {
				this.reset();
				this.textField.setText(this.placeholder);
			}

			if (this.owner != null) {
				this.owner.refresh();
			}
		};
		this.owner = owner;
		this.entries = parseEntries(queryEntries);
		this.selectedValues = selectedValues;
		this.buildLayout();

		if (backUpSessions != null) {
			Session.report("");
		}
	}

	private static ArrayList<Settings2> parseEntries(String[] queryEntries) {
		Session[] sessions = getContext();
		int[] index = { 0 };
		// entries list
		ArrayList<Settings2> entries = new ArrayList<>();
		boolean[] state = { sessions == null };

		while (true) {
			if (state[0]) {
				if (index[0] >= queryEntries.length) {
					return entries;
				}
				state[0] = false;
			} else {
				String entry = queryEntries[index[0]].trim();
				String[] segments = entry.split(";");
				Settings2 settingsGraph = new Settings2();
				int[] segmentIndex = { 0 };
				boolean segmentState = sessions == null;

				while (true) {
					if (segmentState) {
						if (segmentIndex[0] >= segments.length) {
							// Add map to list when we reach the end
							entries.add(settingsGraph);
							break;
						}
						segmentState = false;
					} else {
						// Get current segment
						String segment = segments[segmentIndex[0]].trim();
						String[] kv = segment.split("=");

						if (kv.length == 2) {
							String key = kv[0].trim();
							String value = kv[1].trim();

							int step;
							if (key.equals(SearchField.strings[18])) {
								step = 0;
							} else if (key.equals(SearchField.strings[26])) {
								step = 1;
							} else if (key.equals(SearchField.strings[17])) {
								step = 2;
							} else if (key.equals(SearchField.strings[15])) {
								step = 3;
							} else {
								step = 4;
							}

							// with a context set, a matched key also runs the steps below it
							switch (step) {
							case 0:
								String translatedValue = Messages.get(SearchField.strings[33] + value);
								if (translatedValue.startsWith("search.")) {
									translatedValue = value;
								}
								settingsGraph.put(SearchField.strings[3], translatedValue);
								if (sessions == null) {
									break;
								}
							case 1:
								settingsGraph.put(SearchField.strings[14], value);
								if (sessions == null) {
									break;
								}
							case 2:
								settingsGraph.put(SearchField.strings[16], ConditionFilter.forValue(value));
								if (sessions == null) {
									break;
								}
							case 3:
								settingsGraph.put(SearchField.strings[27],
										ConditionFilter.forPattern(value));
								if (sessions == null) {
									break;
								}
							default:
								Log.logger.warn(SearchField.strings[21], key);
								break;
							}
						}

						segmentIndex[0]++;
						segmentState = true;
					}
				}

				// Move to next entry
				index[0]++;
				state[0] = true;
			}
		}
	}

	private void buildLayout() {
		this.setLayout(new MigLayout(SearchField.strings[40],
				SearchField.strings[8], SearchField.strings[5]));
		JPanel searchRow = new JPanel();
		this.add(searchRow, SearchField.strings[30]);
		searchRow.setLayout(new MigLayout(SearchField.strings[0],
				SearchField.strings[38], SearchField.strings[34]));
		this.addTextField(searchRow);
		this.addCheckBoxes(searchRow);
		this.addClearButton(searchRow);
	}

	private void addTextField(JPanel searchRow) {
		this.textField = new JTextField();
		this.textField.setFont(SearchField.font);
		this.textField.setText(this.placeholder);
		this.textField.setForeground(this.idleColor);
		searchRow.add(this.textField, SearchField.strings[37]);
		this.textField.setColumns(10);
		FocusAdapter focusAdapter = this.createFocusListener();
		this.textField.addFocusListener(focusAdapter);
		this.textField.addKeyListener(new SearchKeyListener(this));
	}

	private FocusAdapter createFocusListener() {
		return new SearchFocusListener(this);
	}

	private void addClearButton(JPanel searchRow) {
		this.clearButton = new JButton();
		this.clearButton.setFocusPainted(false);
		this.clearButton.setIcon(IconLoader.loadIconFromParts(SearchField.strings[12],
				SearchField.strings[36], 12));
		this.clearButton.setEnabled(false);
		this.clearButton.addActionListener((e) -> {
			this.reset();
			this.textField.setText(this.placeholder);
			this.textField.setForeground(this.idleColor);
		});
		searchRow.add(this.clearButton, SearchField.strings[31]);
	}

	private void addCheckBoxes(JPanel searchRow) {
		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(null);
		checkBoxPanel.setVisible(false);
		Session[] sessions = getContext();
		checkBoxPanel.setLayout(new MigLayout("",
				SearchField.strings[22], SearchField.strings[2]));
		this.add(checkBoxPanel, SearchField.strings[23]);
		int checkboxCount = this.entries.size();
		JCheckBox[] checkBoxes = new JCheckBox[checkboxCount];
		int[] counter = { 0 };
		Iterator<Settings2> iterator = this.entries.iterator();
		boolean state = sessions == null;

		while (true) {
			if (state) {
				if (!iterator.hasNext()) {
					break;
				}
				state = false;
			} else {
				Settings2 settings = iterator.next();
				String label = (String) settings.get(SearchField.strings[11]);
				String value = (String) settings.get(SearchField.strings[14]);
				checkBoxes[counter[0]] = new JCheckBox(label);
				String cbKey = SearchField.strings[24];

				settings.put(cbKey, checkBoxes[counter[0]]);
				checkBoxes[counter[0]].addActionListener((e) -> {
					this.onTextChanged();
				});
				checkBoxes[counter[0]].setSelected(this.isSelectedValue(value));
				checkBoxPanel.add(checkBoxes[counter[0]], SearchField.strings[4] + counter[0] + SearchField.strings[9]);
				counter[0]++;
				state = true;
			}
		}

		JToggleButton showChecks = new JToggleButton();
		showChecks.setFocusPainted(false);
		showChecks.setIcon(IconLoader.loadIconFromParts(SearchField.iconName,
				SearchField.strings[13], 12));
		showChecks.setRolloverIcon(IconLoader.loadIconFromParts(SearchField.iconName,
				SearchField.strings[6],
				12));
		showChecks.setSelectedIcon(IconLoader.loadIconFromParts(SearchField.iconName,
				SearchField.strings[29], 12));
		showChecks.addActionListener((e) -> {
			checkBoxPanel.setVisible(showChecks.isSelected());
		});
		searchRow.add(showChecks, SearchField.strings[1]);
	}

	private boolean isSelectedValue(String value) {
		if (ObjectUtils.isEmpty(this.selectedValues)) {
			return true;
		} else {
			if (Arrays.asList(this.selectedValues).indexOf(value) != -1) {
				return true;
			}
		}

		return false;
	}

	final void onTextChanged() {
		if (!this.textField.getText().equals(this.placeholder)) {
			this.notifyListeners(this.textField.getText().trim());
			if (!this.edited) {
				this.textField.setForeground(this.activeColor);
				this.textField.setFont(new Font(SearchField.strings[10], 1, 11));
				this.edited = true;
				this.registerEscape();
				this.clearButton.setEnabled(true);
			}

			if (this.owner != null) {
				this.owner.notifyChanged((Object) null);
			}
		}
	}

	public void reset() {
		this.clearListeners();
		this.edited = false;
		this.textField.setText(this.placeholder);
		this.unregisterEscape();
		this.clearButton.setEnabled(false);
		this.textField.setForeground(this.idleColor);

		this.textField.setFont(font);
		Cursor NORMAL_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
		if (this.owner != null && this.owner.getRootComponent() != null) {
			this.owner.getRootComponent().setCursor(NORMAL_CURSOR);
		}

		this.setCursor(NORMAL_CURSOR);
		if (Session.peekContext() != null) {
			setContext(new Session[4]);
		}

	}

	private void notifyListeners(String text) {
		ConditionNode rootNode = null;
		Session[] sessions = getContext();
		ConditionNode currentNode = null;
		if (!ObjectUtils.isEmpty(text)) {
			for (Settings2 settings : this.entries) {
				String field = (String) settings.get(SearchField.strings[35]);
				FieldKind fieldKind = (FieldKind) settings.get(SearchField.strings[39]);
				MatchMode queryMode = (MatchMode) settings.get(SearchField.strings[28]);
				JCheckBox checkBox = (JCheckBox) settings.get(SearchField.strings[7]);
				if (checkBox != null && checkBox.isSelected()) {
					ConditionFilter condition = new ConditionFilter(field, fieldKind, text, queryMode);
					ConditionNode queryNode = new ConditionNode(condition);
					if (rootNode == null) {
						rootNode = queryNode;
						currentNode = rootNode;
						if (sessions == null) {
							continue;
						}
					}
					currentNode.combine(queryNode, LogicOperator.L_OR);
					currentNode = queryNode;
				}
			}
		}

		Event event = null;
		Listener2[] listenerArray = this.getListeners();
		int count = listenerArray.length;

		int index;
		for (index = 0; index < count; ++index) {
			Listener2 listener = listenerArray[index];
			if (event == null) {
				Settings2 params = new Settings2();
				params.put(SearchField.strings[20], rootNode);
				event = new Event(params);
			}

			listener.onEvent(event);
		}

	}

	private void clearListeners() {
		Event event = null;
		Listener2[] listenerArray = this.getListeners();
		int count = listenerArray.length;

		int index;
		for (index = 0; index < count; ++index) {
			Listener2 listener = listenerArray[index];
			if (event == null) {
				event = new Event((Settings2) null);
			}

			listener.onClear(event);
		}

	}

	public void enableEditing() {
		this.textField.setEditable(true);
	}

	public void disableEditing() {
		this.textField.setEditable(false);
	}

	private static final String[] strings;

	private String[] selectedValues;
	ActionListener escapeAction;
	private static Session[] context;
	// decodes the string table from two blobs, each with its own key
	static {
		final String[] table = new String[41];
		int count = 0;
		String blob = "FH~\u0005S\u001f\"\u001f\u0008LCa\u000c\u0007]\"\u001f\u0002t{\u0005CGo\u0005K\u0005LCa\u000c\u0007\u0004t{V=\rIOa\u0014B\u001e]NEy\u0009Q\u0009\u0008LNh\u0003L\u000emW\u000btA\u007f\u000fP@dFJa=\u0002\u000f\u0016\u0006kOl\u000cH\u000b\u0005CGo\u0005K\u0005FEb\u000eT\u0006IOa\u0014B\u001e\u0005IOh\u000cC\u0004BIi\u0005\u0004DOc\u0004\u0004DOc\u0004\u0005CGo\u0005K\u0006kOl\u000cH\u000b";
		int blobLength = "FH~\u0005S\u001f\"\u001f\u0008LCa\u000c\u0007]\"\u001f\u0002t{\u0005CGo\u0005K\u0005LCa\u000c\u0007\u0004t{V=\rIOa\u0014B\u001e]NEy\u0009Q\u0009\u0008LNh\u0003L\u000emW\u000btA\u007f\u000fP@dFJa=\u0002\u000f\u0016\u0006kOl\u000cH\u000b\u0005CGo\u0005K\u0005FEb\u000eT\u0006IOa\u0014B\u001e\u0005IOh\u000cC\u0004BIi\u0005\u0004DOc\u0004\u0004DOc\u0004\u0005CGo\u0005K\u0006kOl\u000cH\u000b".length();
		char partLength = '\u0008';
		int offset = -1;
		setContext(null);
		int key = 5;
		boolean secondBlob = false;
		while (true) {
			++offset;
			char[] chars = blob.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 42;
					break;
				case 1:
					mask = 35;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 101;
					break;
				case 4:
					mask = 34;
					break;
				case 5:
					mask = 105;
					break;
				default:
					mask = 7;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			if ((offset += partLength) < blobLength) {
				partLength = blob.charAt(offset);
				continue;
			}
			if (secondBlob) {
				break;
			}
			blob = "\\Qj\u0010\\\u001cxJd\u000cJ\u0019n\rWj\u0003W\rh\rAa\u0016W\u0017 FAvX\u0005\u0015}\u0002vy\u0019NAc\u000e\u0005^ \u001c\u0008h\u0010J\u0019x\u0001Lf\u0006@\u0003oIA/Q\u0008NLj\u0001N\u000coU\u0005DG`\u000cV\u0005KMj\u000eA\u0004@Kk\u0007\u0004@Kk\u0007\u000fKMc\u0016@\u001c_^Ac\u0007F\u001aeI\u000eNAc\u000e\u0005^ \u001d\u0008h\u0010J\u0019x\u0008NAc\u000e\u0005\\ \u001d\u0012^An\u0010F\u0006.]Hn\u0001@\u0006oA@j\u0010\u0007^An\u0010F\u0006.\u0002vy\u0005KMj\u000eA\u0006NEa\u0001@\u0002\u000eNAc\u000e\u0005^ \u001d\u0008h\u0010J\u0019x\u000fvC}\rRBfDHc?~3[p\u0004FMa\u0006\u0008DJ|\u0007Q\u001d \u001d";
			blobLength = "\\Qj\u0010\\\u001cxJd\u000cJ\u0019n\rWj\u0003W\rh\rAa\u0016W\u0017 FAvX\u0005\u0015}\u0002vy\u0019NAc\u000e\u0005^ \u001c\u0008h\u0010J\u0019x\u0001Lf\u0006@\u0003oIA/Q\u0008NLj\u0001N\u000coU\u0005DG`\u000cV\u0005KMj\u000eA\u0004@Kk\u0007\u0004@Kk\u0007\u000fKMc\u0016@\u001c_^Ac\u0007F\u001aeI\u000eNAc\u000e\u0005^ \u001d\u0008h\u0010J\u0019x\u0008NAc\u000e\u0005\\ \u001d\u0012^An\u0010F\u0006.]Hn\u0001@\u0006oA@j\u0010\u0007^An\u0010F\u0006.\u0002vy\u0005KMj\u000eA\u0006NEa\u0001@\u0002\u000eNAc\u000e\u0005^ \u001d\u0008h\u0010J\u0019x\u000fvC}\rRBfDHc?~3[p\u0004FMa\u0006\u0008DJ|\u0007Q\u001d \u001d".length();
			partLength = '\u0005';
			offset = -1;
			key = 7;
			secondBlob = true;
		}
		strings = table;
		editableText = SearchField.strings[14];
		labelText = SearchField.strings[24];
		hintText = SearchField.strings[16];
		iconName = SearchField.strings[25];
		clearText = SearchField.strings[11];
		submitText = SearchField.strings[27];
		font = new Font(SearchField.strings[19], 0, 11);
	}

	public static void setContext(Session[] context) {
		SearchField.context = context;
	}

	public static Session[] getContext() {
		return SearchField.context;
	}
}
