package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class ColorSettingsPanel extends JPanel
{

	private static final long	   serialVersionUID	= -6616527905946889856L;
	private App			   settings;
	private ColorSelection		   colorState		= new ColorSelection();
	private PresetTracker		   presetTracker	= new PresetTracker();
	private JButton		  colorButton;
	private JSlider		  intensitySlider;
	private JSlider		  countSlider;
	private JCheckBox		 toggleBox;
	private JComboBox<ColorPreset>	   presetCombo;
	private JColorChooser	colorChooser;
	private boolean			updating		= false;
	public static final int		maxSteps		= 50;
	public static final double scaleFactor = 0.2;

	private List<ColorPreset> presets	= List.of(new ColorPreset[] { colorState, StrengthLevel.SMALL,
			StrengthLevel.MEDIUM, StrengthLevel.POWERFUL });

	private static final String[] strings;

	// Decodes the UI text table
	static
	{
		String[] decoded = new String[30];
		int count = 0;
		String data = "U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f:{6v\u0002\u0006X'llc\u0009\u0007R6{6r\u000b\u0010\u001f'p:g\u000bj4g-d@\u0013X?y\u001f\u0004j\u000eN\u001f'U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f:{6v\u0002\u0006X'llg\u0003\u001a]'|2\u000cR6y.3\\U\u0002s'b\"\u0008X=f'g\u001fU\u0001\u000cT5s'p\u0018[B0t.v\u0008R6y.3\\U\u0003#U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f0z7}\u0018[E<z.g\u0005\u0005#U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f0z.|\u001e[E<z.g\u0005\u0005\u000eR6y.3]U\u0000\u007fr0|\u001b\r\u001bU:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f0z7}\u0018\u0002\u00147\u0008j\u000eN\u001fH1.l";
		int dataLength = "U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f:{6v\u0002\u0006X'llc\u0009\u0007R6{6r\u000b\u0010\u001f'p:g\u000bj4g-d@\u0013X?y\u001f\u0004j\u000eN\u001f'U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f:{6v\u0002\u0006X'llg\u0003\u001a]'|2\u000cR6y.3\\U\u0002s'b\"\u0008X=f'g\u001fU\u0001\u000cT5s'p\u0018[B0t.v\u0008R6y.3\\U\u0003#U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f0z7}\u0018[E<z.g\u0005\u0005#U:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f0z.|\u001e[E<z.g\u0005\u0005\u000eR6y.3]U\u0000\u007fr0|\u001b\r\u001bU:f2\u007f\r\u000c\u001f%|'d_\u0011\u001f6s$v\u000f\u0001\u001f0z7}\u0018\u0002\u00147\u0008j\u000eN\u001fH1.l"
				.length();
		char chunkLength = '/';
		int offset = -1;
		outer: while (true)
		{
			int seed = 18;
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true)
			{
				int mode = stage;
				int modeCopy = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int key = seed;
				int checkDone;
				if (charCount <= 1)
				{
					checkDone = 0;
				}
				else
				{
					checkDone = 1;
				}
				while (true)
				{
					if (checkDone != 0)
					{
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy = key;
						limit = limitCopy;
						if (limitCopy <= index)
						{
							String value = new String(buffer).intern();
							int limitSnapshot = limit;
							switch (mode)
							{
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < dataLength)
									{
										chunkLength = data.charAt(offset);
										break;
									}
									strings = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < dataLength)
									{
										chunkLength = data.charAt(offset);
										continue outer;
									}
									data = "J&/<h\u0017\u001c\u000bd8l!SRA{\"y:\u0001OAh-z(Q_A}9y>W_\u001c\u000bd8l!SRA{\"y:\u0001OAh-z(Q_Al/v8A_)\u000bd8l!SRA{\"y:\u0001OAh-z(Q_An$p\"@\u0005\u0003l)y!\u001c_\u0000b'h$B\u0008\u000ch'pm\u0002\u000b_\u0017,b's8@\u000b\u000ce$u.W\u000b\u000cl%\u007f(^G\ni\u000c\u0018\u007f*lm\u0003\u0007\u0009d'p5!\u000bd8l!SRA{\"y:\u0001OAh-z(Q_An$p\"@\u0005\u001bd?p(\u00084P\u0010{?]\\2\u000e\u000ch'pm\u0003\u000b_!,n\"ES\u0008\u000ch'pm\u0002\u000b^\u001c\u000bd8l!SRA{\"y:\u0001OAh-z(Q_Ay${*^N\u000e\u000ch'pm\u0003\u000b]!,n\"ES\u00044P\u0010A\u00024P\u001b\u000bd8l!SRA{\"y:\u0001OAh-z(Q_An$p\"@";
									dataLength = "J&/<h\u0017\u001c\u000bd8l!SRA{\"y:\u0001OAh-z(Q_A}9y>W_\u001c\u000bd8l!SRA{\"y:\u0001OAh-z(Q_Al/v8A_)\u000bd8l!SRA{\"y:\u0001OAh-z(Q_An$p\"@\u0005\u0003l)y!\u001c_\u0000b'h$B\u0008\u000ch'pm\u0002\u000b_\u0017,b's8@\u000b\u000ce$u.W\u000b\u000cl%\u007f(^G\ni\u000c\u0018\u007f*lm\u0003\u0007\u0009d'p5!\u000bd8l!SRA{\"y:\u0001OAh-z(Q_An$p\"@\u0005\u001bd?p(\u00084P\u0010{?]\\2\u000e\u000ch'pm\u0003\u000b_!,n\"ES\u0008\u000ch'pm\u0002\u000b^\u001c\u000bd8l!SRA{\"y:\u0001OAh-z(Q_Ay${*^N\u000e\u000ch'pm\u0003\u000b]!,n\"ES\u00044P\u0010A\u00024P\u001b\u000bd8l!SRA{\"y:\u0001OAh-z(Q_An$p\"@"
											.length();
									chunkLength = '\u0006';
									offset = -1;
									break;
							}
							seed = 76;
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						checkDone = 0;
						continue;
					}
					int mixKey = key;
					char[] target = buffer;
					int position = index;
					while (true)
					{
						char[] targetCopy = target;
						int positionCopy = position;
						int mixKeyCopy = mixKey;
						char current = target[position];
						int salt;
						switch (index % 7)
						{
							case 0:
								salt = 35;
								break;
							case 1:
								salt = 65;
								break;
							case 2:
								salt = 7;
								break;
							case 3:
								salt = 80;
								break;
							case 4:
								salt = 1;
								break;
							case 5:
								salt = 126;
								break;
							default:
								salt = 103;
								break;
						}
						targetCopy[positionCopy] = (char) (current ^ (mixKeyCopy ^ salt));
						index++;
						if (key != 0)
						{
							checkDone = 1;
							break;
						}
						mixKey = key;
						target = buffer;
						position = key;
					}
				}
			}
		}
	}

	public ColorSettingsPanel(SceneCore coreIn)
	{
		settings = coreIn.getSettings();
		LayoutBuilder L = new LayoutBuilder();
		setLayout(L.layoutConstraints(strings[20]).columnConstraints(strings[1]).rowConstraints(strings[27]).build());

		add(this.createColorPanel());
		this.add(this.createAdjustPanel());
		loadSettings();
	}

	private JPanel createColorPanel()
	{
		// Listeners for the color chooser dialog
		ActionListener okListener = e ->
		{
			Color color = this.colorChooser.getColor();

			if (color == null) return;

			this.setColor(color, true); // from user ok
		};
		ActionListener cancelListener = e -> Log.logger.info(strings[19]);
		JPanel p = new JPanel();
		LayoutBuilder L = new LayoutBuilder();
		p.setLayout(L.layoutConstraints(strings[5]).columnConstraints(strings[2]).rowConstraints(strings[28]).build());

		// Color stuff
		JLabel colorLabel = new JLabel(Messages.get(strings[29]));
		colorLabel.setToolTipText(Messages.get(strings[17]));
		p.add(colorLabel);

		this.colorChooser = SettingsDialog2.createColorChooser();
		this.colorButton = new JButton();
		this.colorButton.setPreferredSize(new Dimension(60, 25));
		this.colorButton.setToolTipText(Messages.get(strings[9]));
		this.colorButton.setVisible(true);
		this.colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
		this.colorButton.setMargin(new Insets(0, 0, 0, 0));
		this.colorButton.setFocusPainted(false);
		this.colorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.colorButton.addActionListener(e ->
		{
			JColorChooser.createDialog(this,
					Messages.get(strings[21]),
					true,
					this.colorChooser,
					okListener,
					cancelListener).setVisible(true);
		});
		p.add(colorButton);

		return p;
	}

	private JPanel createAdjustPanel()
	{
		JPanel p = new JPanel();
		p.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
				Messages.get(strings[16]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null,
				null));


		p.setLayout(new MigLayout("", strings[22], strings[13]));

		// preset combobox row
		JLabel lblFastAdjust = new JLabel(Messages.get(strings[15]));
		lblFastAdjust.setHorizontalAlignment(SwingConstants.LEFT);
		p.add(lblFastAdjust, strings[18]);

		this.presetCombo = new JComboBox<>(new DefaultComboBoxModel<>(new Vector<>(presets)));
		p.add(this.presetCombo, strings[23]);

		ColorPreset yaml = new ColorSelection(settings.getCount(),
				(int) (settings.getIntensity() * 100.0F),
				settings.isToggled()).toPreset();
		presetTracker.setPreset(yaml);
		this.presetCombo.setSelectedItem(yaml);
		this.presetCombo.addActionListener(this::onPresetSelected);
		// end preset row

		// intensity row

		JLabel percentLabel = new JLabel(Messages.get(strings[0]));
		percentLabel.setToolTipText(Messages.get(strings[3]));
		percentLabel.setHorizontalAlignment(SwingConstants.LEFT);
		p.add(percentLabel, strings[24]);

		this.intensitySlider = new JSlider(-100, 100);
		this.intensitySlider.setValue(0);
		SliderBinder.setLabelFormat(this.intensitySlider,
				c -> String.format(strings[14], c));
		
		this.intensitySlider.addChangeListener(e -> this.setPercent(this.intensitySlider.getValue(), true));
		p.add(this.intensitySlider, strings[10]);

		// end intensity row

		// count row
		JLabel snowParticlesLabel = new JLabel(Messages.get(strings[11]));
		p.add(snowParticlesLabel, strings[7]);

		this.countSlider = new JSlider(2, maxSteps);
		SliderBinder.setLabelFormat(this.countSlider, c ->
		{
			String str = strings[12];
			return String.format(str, c);
		});

		this.countSlider.addChangeListener(e -> this.setCount(this.countSlider.getValue(), true));
		this.countSlider.setToolTipText(Messages.get(strings[8]));
		p.add(this.countSlider, strings[26]);
		// end count row

		// Toggle row 
		this.toggleBox = new JCheckBox(Messages.get(strings[25]), settings.isToggled());
		this.toggleBox.addActionListener(e -> this.setToggle(this.toggleBox.isSelected(), true));
		p.add(this.toggleBox, strings[4]);

		return p;
	}

	private void onPresetSelected(ActionEvent e)
	{
		ColorPreset colorPreset = this.presetCombo.getItemAt(this.presetCombo.getSelectedIndex());
		this.applyPreset(colorPreset);
	}

	private void applyPreset(ColorPreset preset)
	{
		if (updating) return;

		setPercent(preset.getIntensity(), true);
		setScale(preset.getScale(), true);
		setCount(preset.getCount(), true);
	}

	private void setPercent(int percentIn, boolean doSetting)
	{
		if (updating) return;
		updating = true;
		float percent = percentIn / 100f;

		colorState.setIntensity(percentIn);
		this.intensitySlider.setValue(percentIn);

		if (doSetting) this.presetCombo.setSelectedItem(this.colorState.toPreset());

		this.settings.setIntensity(percent, doSetting);
		updating = false;
	}

	private void setScale(double scale, boolean doSetting)
	{
		if (updating) return;
		updating = true;
		double setting = scale * scaleFactor;
		this.settings.setScale(setting, doSetting);
		updating = false;
	}

	private void setColor(Color colorIn, boolean doSetting)
	{

		this.colorButton.setBackground(colorIn);

		if (updating) return;
		updating = true;
		this.settings.setColor(colorIn, doSetting);
		updating = false;
	}

	public static boolean isAvailable(String[] args)
	{
		return false;
	}

	private void setCount(double value, boolean doSetting)
	{
		if (updating) return;
		updating = true;
		int count = (int) value;

		colorState.setCount(count);
		this.countSlider.setValue(count);
		if (doSetting) this.presetCombo.setSelectedItem(this.colorState.toPreset());

		this.settings.setCount(value, doSetting);
		updating = false;
	}

	private void setToggle(boolean value, boolean doSetting)
	{
		if (updating) return;
		updating = true;
		colorState.setToggle(value);
		this.toggleBox.setSelected(value);
		if (doSetting) this.presetCombo.setSelectedItem(this.colorState.toPreset());

		this.settings.setToggle(value ? 1 : 0, doSetting);
		updating = false;
	}

	public void loadSettings()
	{
		try
		{
			updating = true;
			double intensity = (Double) settings.getConfig().get(strings[6]);
			this.settings.setScale(intensity, false);
			this.setColor(this.settings.getColor(), false);
			this.setCount(this.settings.getCount(), false);
			this.setToggle(this.settings.isToggled(), false);
		}
		catch (Exception e)
		{
			Log.logger.debug(Log.stackTrace(e));
		}
		finally
		{
			updating = false;
		}
		this.refreshControls();
	}

	private void refreshControls()
	{
		if (updating) return;
		updating = true;
		try
		{
			if (this.intensitySlider != null)
			{
				double d1 = this.settings.getIntensity() * 100.0;
				this.intensitySlider.setValue((int) d1);

				Color c1 = this.settings.getColor();
				this.colorButton.setBackground(c1);

				double d2 = this.settings.getCount();
				this.countSlider.setValue((int) Math.round(d2));

				boolean b1 = this.settings.isToggled();
				this.toggleBox.setSelected(b1);
			}
		}
		finally
		{
			updating = false;
		}
	}

	private double curveValue(int size, int index)
	{
		if (VersionConfig.getRenderMode() == RenderMode.LEGACY)
		{
			double reversedNormal = ((double) (index - 1)) / (size - 1);
			double minValue = 0.0d;
			return minValue + reversedNormal * reversedNormal * (1 - minValue);
		}

		return ((double) (index - 1)) / ((size - 1));
	}

	private int stepFor(int scale, double normal)
	{
		if (VersionConfig.getRenderMode() == RenderMode.LEGACY)
		{
			double minPercent = 0.0d;
			return 1 + (int) CollectionUtil.clamp(((Math.sqrt((normal - minPercent) / (1.0d - minPercent)) * scale)),
					0.0, 99.0);
		}
		int step = (int) (1 + (normal * (scale - 1)));

		if (step < 1) step = 1;
		if (step > scale) step = scale;
		return step;
	}
}
