package unnamed;

import java.awt.EventQueue;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TimerFrame extends JFrame {

	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[49];
		int count = unpack("V\u001fO\u0000*\u0019NT\u001fP[)\u0002m=\u0003R\u0019I\u0015A\u0013SBz[\u000b\u0016Z^B3\u000cEZVMG=\u0003_\u0004F\u0017F]\u000cV\u001fO\u0000)\u000eGG\u0015KK>\u0003R\u0019I\nA\u001aPM1DGC\u0005K\u0008V\u001fO\u0000*\u0007J[\u0003R\u0019I\u000eA\u0013SBz[\u000b\u0010ZX\\5\u001cS\u001bk\u0018KK(\u001dJNL\u001f\u001fz\u0018NA\u0019QJz\u001bNPVLZ?\u001b\u0006a\u0017QM?\u0007\u0006Q\u0013\\A4\u000f\nk\u0018KK(\u001dJNL\u001f\u0002y+\u0003R\u0019I\nk\u0018KK(\u001dJNL\u001f\ny+ds\u00016p\u007f-b\u000eA\u0013SBz[\u000b\u0013ZX\\5\u001cS\u0007Q\u0013\\A4\u000fX\u0004J\u0019J\\\u0006O\u001fQ[.\u000e\u0003F\u0017F\u0008A\u0013SBz[\u000b\u0011\u000bA\u001aPM1DMK\u0004LZ\u0006a\u0017QM?\u0007\u0008V\u001fO\u00006\nXV\u0009V\u001fO\u0000<\u0002YQ\u0002\u0003R\u0019I", '\f', 50, decoded, 0);
		unpack("D\u0014XI8\u0013EJ\u0012ZA\"\u0003Y\u0012B\u0002r \u0008Y\u0018F\u0005\"\u0014EY\u0007D\u0014ZP%\u0005S\u0008J\u0018XIqP\u0000\u0019\u0002f6\nJ\u0011[F:OPE\u001cM\nJ\u0011[F:ONL\u0005@\u0008`\u0013@@#\u0016AE\u0008]\u0014D\u000b?\u0005X]\u000eJ\u0011[F:OSL\u0011QF%\u0005D\u000eJ\u0011[F:OP[\u0018BL>\u0015S\u0004|\u0013]Q\u0006r\u001aFJ&=\u000bD\u0014XI8\u0013EJ\u0012ZA\u0005A\u0012AW\"\u0008Y\u0018F\u0005\"\u0014EY\u000eJ\u0018XIqP\u0000\u0019QSW>\u0017X", '\f', 57, decoded, count);
		STRINGS = decoded;
	}

	private static int unpack(String packed, int firstLength, int seed, String[] out, int count) {
		int length = firstLength;
		int start = 0;
		while (true) {
			char[] chars = packed.substring(start, start + length).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (seed ^ keyFor(index % 7)));
				index++;
			} while (index < chars.length);
			out[count++] = new String(chars).intern();
			start += length;
			if (start >= packed.length()) {
				return count;
			}
			length = packed.charAt(start);
			start++;
		}
	}

	private static int keyFor(int position) {
		switch (position) {
			case 0:
				return 16;
			case 1:
				return 68;
			case 2:
				return 13;
			case 3:
				return 28;
			case 4:
				return 104;
			case 5:
				return 89;
			default:
				return 25;
		}
	}

	private final JPanel contentPanel = new JPanel();
	
	final private JPanel toolBarPanel = new JPanel();
	
	IntervalListener listener = null;
	MainWindow resources = null;
	JButton firstToggle = null;
	JButton secondToggle = null;
	private JButton thirdToggle = null;
	JButton fourthToggle = null;
	JButton selectedToggle = null;
	private JButton unusedButton = null;
	private JButton unusedButtonTwo = null;
	private JButton lastToggle = null;
	
	final String valuePrefix = STRINGS[17];
	final String valueSuffix = STRINGS[47];
	private JLabel statusLabel;
	private SliderField unitSelector;
	private SliderField amountSpinner;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new TimerLauncher());
	}

	
	/**
	 * Create the frame.
	 */
	public TimerFrame(IntervalListener listener, MainWindow resources, String title) {
		this.listener = listener;
		this.resources = resources;
		setAlwaysOnTop(true);
		setTitle(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", STRINGS[44], STRINGS[18]));
		{
			JPanel panel = new JPanel();
			contentPanel.add(panel, STRINGS[35]);
			panel.setLayout(new MigLayout("", STRINGS[32], STRINGS[15]));
			{
				JToolBar toolBar = createToolBar();
				toolBarPanel.add(toolBar);
				contentPanel.add(toolBarPanel, STRINGS[48]);
			}
		}
		{
			TimeUnit2[] units = TimeUnit2.values();
			String[] strings = new String[units.length];
			for (int i = 0; i < units.length; i ++) {
				strings[i] = units[i].name();
			}
			{
				amountSpinner = new SliderField(STRINGS[39], 1, 60, 1);
				amountSpinner.addValueListener((event) -> {
					int value = amountSpinner.getSliderValue().intValue();
					if (listener != null) {
						listener.onIntervalChanged(value);
					}
					StringBuilder builder = new StringBuilder();
					builder.append(valuePrefix)
					.append(unitSelector.getSliderValue().intValue() == 0 ? value / 1000.0 : value)
					.append(" ").append(getUnitLabel()).append(" ").append(valueSuffix);
					statusLabel.setText(builder.toString());
				});
				
				contentPanel.add(amountSpinner, STRINGS[19]);
			}
			{
				unitSelector = new SliderField(STRINGS[43], strings, TimeUnit2.SECONDS.ordinal());
				if (listener != null) {
					listener.onUnitChanged(TimeUnit2.SECONDS);
				}
				unitSelector.addValueListener((event) -> {
					int value = unitSelector.getSliderValue().intValue();
					TimeUnit2 value2 = units[value];
					amountSpinner.setMinimum(1);
					if (value2 == TimeUnit2.MILLISECONDS) {
						amountSpinner.setMaximum(1000);
					}
					if (value2 == TimeUnit2.SECONDS || value2 == TimeUnit2.MINUTES) {
						amountSpinner.setMaximum(60);
					}
					if (value2 == TimeUnit2.HOURS) {
						amountSpinner.setMaximum(24);
					}
					if (value2 == TimeUnit2.DAY) {
						amountSpinner.setMaximum(31);
					}
					if (listener != null) {
						listener.onUnitChanged(value2);
					}
					StringBuilder builder = new StringBuilder();
					builder.append(STRINGS[14])
					.append(unitSelector.getSliderValue().intValue() == 0 ? amountSpinner.getSliderValue().intValue() / 1000.0 : amountSpinner.getSliderValue().intValue())
					.append(" ").append(getUnitLabel()).append(" ").append(STRINGS[33]);
					statusLabel.setText(builder.toString());
				});
				
				contentPanel.add(unitSelector, STRINGS[10]);
			}
		}
		{
			String messageText = STRINGS[11];
			statusLabel = new JLabel(messageText);
			contentPanel.add(statusLabel, STRINGS[24]);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, STRINGS[3]);
			{
				JButton okButton = new JButton(STRINGS[36]);
				okButton.setActionCommand(STRINGS[1]);
				okButton.addActionListener((event) -> {
					setVisible(false);
				});
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton(STRINGS[26]);
				cancelButton.setActionCommand(STRINGS[12]);
				cancelButton.addActionListener((event) -> {
						setVisible(false);
				});
				buttonPane.add(cancelButton);
			}
		}
	}
	
	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		{
			String onLocation = "";
			String offLocation = "";
			int size = 32;
			String name = resources.getLastSegment(STRINGS[25]);
			String iconName = resources.getJoinedName(STRINGS[9]);
			String defaultName = name;
			String pressed = name;
			String selected = name;
			String unselected = name;
			String customButtonClass = null;
			Messages messages = new Messages(STRINGS[28]);
			firstToggle = ButtonFactory.createButton(null, defaultName, pressed, selected, unselected, iconName, customButtonClass, new FirstToggleAction(this, ""), messages, size);
			firstToggle.setSelected(false);
			toolBar.add(firstToggle);
		}
		{
			String onLocation = "";
			String offLocation = "";
			int size = 32;
			String name = resources.getLastSegment(STRINGS[42]);
			String iconName = resources.getJoinedName(STRINGS[2]);
			String defaultName = name;
			String pressed = name;
			String selected = name;
			String unselected = name;
			String customButtonClass = null;
			Messages messages = new Messages(STRINGS[0]);
			secondToggle = ButtonFactory.createButton(null, defaultName, pressed, selected, unselected, iconName, customButtonClass, new SecondToggleAction(this, ""), messages, size);
			secondToggle.setSelected(false);
			toolBar.add(secondToggle);
		}
		{
			String onLocation = "";
			String offLocation = "";
			int size = 32;
			String name = resources.getLastSegment(STRINGS[37]);
			String iconName = resources.getJoinedName(STRINGS[31]);
			String defaultName = name;
			String pressed = name;
			String selected = name;
			String unselected = name;
			String customButtonClass = null;
			Messages messages = new Messages(STRINGS[8]);
			thirdToggle = ButtonFactory.createButton(null, defaultName, pressed, selected, unselected, iconName, customButtonClass, new ThirdToggleAction(this, ""), messages, size);
			thirdToggle.setSelected(false);
			toolBar.add(thirdToggle);
		}
		{
			String onLocation = "";
			String offLocation = "";
			int size = 32;
			String name = resources.getLastSegment(STRINGS[38]);
			String iconName = resources.getJoinedName(STRINGS[16]);
			String defaultName = name;
			String pressed = name;
			String selected = name;
			String unselected = name;
			String customButtonClass = null;
			Messages messages = new Messages(STRINGS[40]);
			fourthToggle = ButtonFactory.createButton(null, defaultName, pressed, selected, unselected, iconName, customButtonClass, new FourthToggleAction(this, ""), messages, size);
			fourthToggle.setSelected(false);
			toolBar.add(fourthToggle);
		}
		{
			String onLocation = "";
			String offLocation = "";
			int size = 32;
			String name = resources.getLastSegment(STRINGS[41]);
			String iconName = resources.getJoinedName(STRINGS[6]);
			String defaultName = name;
			String pressed = name;
			String selected = name;
			String unselected = name;
			String customButtonClass = null;
			Messages messages = new Messages(STRINGS[5]);
			selectedToggle = ButtonFactory.createButton(null, defaultName, pressed, selected, unselected, iconName, customButtonClass, new SelectedToggleAction(this, ""), messages, size);
			selectedToggle.setSelected(true);
			toolBar.add(selectedToggle);
		}
		{
			String onLocation = "";
			String offLocation = "";
			int size = 32;
			String name = resources.getLastSegment(STRINGS[7]);
			String iconName = resources.getJoinedName(STRINGS[29]);
			String defaultName = name;
			String pressed = name;
			String selected = name;
			String unselected = name;
			String customButtonClass = null;
			Messages messages = new Messages(STRINGS[27]);
			lastToggle = ButtonFactory.createButton(null, defaultName, pressed, selected, unselected, iconName, customButtonClass, new LastToggleAction(this, ""), messages, size);
			lastToggle.setSelected(false);
			toolBar.add(lastToggle);
		}
		return toolBar;
	}
	
	public String getUnitLabel() {
		String result = "";
		
		if (unitSelector.getSliderValue().intValue() == 0) {
			result = amountSpinner.getSliderValue().intValue() == 1 ? STRINGS[45] : STRINGS[30];
		}
		if (unitSelector.getSliderValue().intValue() == 1) {
			result = amountSpinner.getSliderValue().intValue() == 1 ? STRINGS[13] : STRINGS[20];
		}
		if (unitSelector.getSliderValue().intValue() == 2) {
			result = amountSpinner.getSliderValue().intValue() == 1 ? STRINGS[22] : STRINGS[34];
		}
		if (unitSelector.getSliderValue().intValue() == 3) {
			result = amountSpinner.getSliderValue().intValue() == 1 ? STRINGS[21] : STRINGS[46];
		}
		if (unitSelector.getSliderValue().intValue() == 4) {
			result = amountSpinner.getSliderValue().intValue() == 1 ? STRINGS[23] : STRINGS[4];
		}
		
		return result;
	}
}
