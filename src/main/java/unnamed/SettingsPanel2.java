package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import app.binding.ModifierSet;

import java.util.Objects;

public class SettingsPanel2 extends javax.swing.JPanel {
	private static final long serialVersionUID = -6351478280801270029L;
	
	/** Highest button number offered in the mode combo. */
	private final static int MAX_BUTTON = 6;
	
	private javax.swing.JLabel label;
	
	protected final ModifierSet settings;
	protected javax.swing.JCheckBox firstBox;
	protected javax.swing.JCheckBox secondBox;
	protected javax.swing.JCheckBox thirdBox;
	protected javax.swing.JCheckBox fourthBox;
	protected javax.swing.JComboBox<String> modeCombo;

	@NonNull
	protected final Runnable onChange;
	
	/**
	 * Returns the settings object edited by this panel.
	 */
	@NonNull
	public ModifierSet getSettings() {
		return settings;
	}
	
	SettingsPanel2(@NonNull ModifierSet settings, @NonNull String labelText, @Nullable2 Runnable onChange) {
		super(new net.miginfocom.swing.MigLayout(STRINGS[11], STRINGS[12], STRINGS[0]));
		this.settings = Objects.requireNonNull(settings);		
		this.onChange = onChange;
		
		initComponents(labelText);
	}

	protected final void initComponents(String labelText) {
		label = new javax.swing.JLabel(labelText);
		add(label, STRINGS[10]);
		
		add(createModeCombo());
		
		firstBox = new javax.swing.JCheckBox(STRINGS[9]);
		firstBox.addActionListener(event -> notifyChanged());
		add(firstBox);
		
		secondBox = new javax.swing.JCheckBox(STRINGS[1]);
		secondBox.addActionListener(event -> notifyChanged());
		add(secondBox);
		
		thirdBox = new javax.swing.JCheckBox(STRINGS[6]);
		thirdBox.addActionListener(event -> notifyChanged());
		add(thirdBox);
		
		fourthBox = new javax.swing.JCheckBox(STRINGS[3]);
		fourthBox.addActionListener(event -> notifyChanged());
		add(fourthBox);
		
		loadSettings();
	}
	
	public final boolean loadSettings() {
		modeCombo.setSelectedIndex(settings.firstSetModifier());
		firstBox.setSelected(settings.isCtrl());
		secondBox.setSelected(settings.isShift());
		thirdBox.setSelected(settings.isAlt());
		fourthBox.setSelected(settings.isMeta());
		return true;
	}
	
	public final boolean saveSettings() {
		settings.setButton(modeCombo.getSelectedIndex(), true, true);
		settings.setCtrl(firstBox.isSelected());
		settings.setShift(secondBox.isSelected());
		settings.setAlt(thirdBox.isSelected());
		settings.setMeta(fourthBox.isSelected());
		return true;
	}
	
	protected void notifyChanged() {
		if(onChange != null) onChange.run();
	}
	
	private javax.swing.JComboBox<String> createModeCombo() {
		modeCombo = new javax.swing.JComboBox<>();
		modeCombo.addItem(Messages.get(STRINGS[5]));
		modeCombo.addItem(Messages.get(STRINGS[13]));
		modeCombo.addItem(Messages.get(STRINGS[2]));
		modeCombo.addItem(Messages.get(STRINGS[8]));
		
		final String txt = Messages.get(STRINGS[4]);
		
		for(int i = 4; i <= MAX_BUTTON; i++) {
			modeCombo.addItem(String.format(STRINGS[7], txt, i));
		}
		modeCombo.addActionListener(event -> notifyChanged());
		return modeCombo;
	}
	
	boolean isSameAs(@Nullable2 SettingsPanel2 panel) {
		if(Objects.equals(this, panel)) return true;
		if(panel == null) return false;
		
		if(modeCombo.getSelectedIndex() == panel.modeCombo.getSelectedIndex() && 
		firstBox.isSelected() == panel.firstBox.isSelected() &&
		secondBox.isSelected() == panel.secondBox.isSelected() &&
		thirdBox.isSelected() == panel.thirdBox.isSelected() &&
		fourthBox.isSelected() == panel.fourthBox.isSelected()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Shows the label in red when highlight is set, otherwise in the panel's foreground color.
	 */
	public void setLabelHighlight(boolean highlight) {
		label.setForeground(highlight ? java.awt.Color.RED : getForeground());
	}
	
	private static final String[] STRINGS;
		
	static {
		final String[] strings = new String[14];
		int count = unpack("C+4\u0016l\u000e\u0005K$/\u001fo\u0015z%(\u001dr=%6.3\ro<,6!/\u001d\u007f?'\u0004U)2\u0018\u000ez%(\u001dr=%6.3\ro<,\u0013z%(\u001dr=%6.3\ro<,6\")\u0017~\u0003Y 2\u0005=?f\\\u007f\u0014z%(\u001dr=%6.3\ro<,6>/\u001es'\u0004[84\u0015\no%\"\rsss.|g", '\u0006', 20, strings, 0);
		unpack("n=*\u0003p?}7slF4lh+;0\u0002a!2c6yU$l}'syF$l}'syF$l}'\u000c\\\u000e\u0002;_\u0011\u0006Z\u0008\u0004=Y\u0013e:7\u0002m\":)1,\u0012p#3)?<\u0000p", '+', 11, strings, count);
		STRINGS = strings;
	}

	/**
	 * Decodes the parts of the data into the target array; each part after the first is preceded by its length.
	 * Returns the next free index of the target array.
	 */
	private static int unpack(String data, char firstLength, int key, String[] target, int count) {
		int partLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			target[count++] = decode(data.substring(pos, pos + partLength), key);
			pos += partLength;
			if (pos >= data.length()) {
				return count;
			}
			partLength = data.charAt(pos);
		}
	}

	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 12;
				break;
			case 1:
				mask = 88;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 109;
				break;
			case 4:
				mask = 15;
				break;
			case 5:
				mask = 71;
				break;
			default:
				mask = 86;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
