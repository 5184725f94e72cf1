package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

import net.miginfocom.swing.MigLayout;

public class PlacementDialog extends JDialog implements KeyFilter {

	private static final long serialVersionUID = -2448291289378697311L;
	private static final String hint;

	private MapView positionEditor;
	private JRadioButton relativeRadio;
	private JTextField offsetXField;
	private JTextField offsetYField;
	private JTextField offsetZField;
	private JLabel offsetXUnit;
	private JLabel offsetYUnit;
	private JLabel offsetZUnit;
	private JTextField positionXField;
	private JTextField positionYField;
	private JTextField positionZField;
	private JRadioButton unitScaleRadio;
	private JRadioButton axisScaleRadio;
	private JRadioButton ratioScaleRadio;
	private JTextField scaleXField;
	private JTextField scaleYField;
	private JTextField scaleZField;
	private JLabel ratioLabel;
	private JLabel scaleYLabel;
	private JLabel scaleZLabel;
	private JComboBox<Item> sourceFrameCombo;
	private JComboBox<Item> targetFrameCombo;
	private JComboBox<LengthUnit> fromUnitCombo;
	private JComboBox<LengthUnit> toUnitCombo;
	private int status = JOptionPane.CANCEL_OPTION;
	private JLabel fromUnitLabel;
	private JLabel toUnitLabel;
	private Node3 document;
	private Settings2 currentState;
	private Settings2 previousState;
	private ExportContext context;
	private DialogMode mode;
	ActionListener escapeListener = _event -> applyAndClose();
	private JButton applyButton;
	private JButton okButton;

	private static final String[] STRINGS;

	// decodes the string table from two encoded blocks of length-prefixed segments
	static
	{
		String[] strings = new String[92];
		int count = 0;
		String encoded = "\u0002\u0005sO_\u0013CSLxQ\u0010U\u0004:=D~\u0006'\u0012~N\u001aQ\u0008:=DD\rM\u0014<\u0019\u0011\u000c~@\u001aO\u0006\u000f\u00141L\u0019D\u0010\u0004\u00141Q\u001aN\u0002\u0015\u0009iF\u0008\u0002\u0005sO_\u0012CQ\u0005\u0013\u0005lF\u000b\u0006\"\u0005qW\u001aP\u000c\u0002\u0005sO_\u0012CQ@,\u0003N\u0002:=\u0019\u0011\u000c~@\u001aO\u0006\u000f\u00141L\u0019D\u0010\u0004\u00141B\u001dQ\u000c\r\u0015kF\u0008\u0002\u0005sO_\u0010CP\u0018:=DD\rM\u0014<;Bx\u0018P\u000c\u0016=D~$E\u0011\u000e\u0017B\u0012\u0002\u0005sO_\u0012CQ@-\u0003N\u000e\u0004\u0013\u000fh[\r\u0002\u0005sO_\u0012CPLxQ\u0010U\u0016\u0002\u0005sO_\u0013CPLxQ\u0010U\u001bM\u0017rJ\u0011\u0002UQ\u0004O\u0014vS\u0008\u0002\u0005sO_\u0011CQ\u0004:=D~\u0006:=D~$\u007f\u0014\u0011\u000c~@\u001aO\u0006\u000f\u00141P\u001cC\u000f\u0004N~[\u001aQ\u000e:=DD\rM\u0014<;Bx\"y>\u000f\u0011\u000c~@\u001aO\u0006\u000f\u00141W\u0016V\u000f\u0004\u0008\u0002\u0005sO_\u0010CP\u0006\u0002\u0001q@\u001aN\u0008\u0008\u000elF\u000bQCQ\u0008\u0002\u0005sO_\u0016CP\u000e\u0002\u0005sO_\u0011CSLxQ\u0010U\u001b\u0002\u000e\u000b\u0012\u0011\u000c~@\u001aO\u0006\u000f\u00141O\u0010A\u0002\u0015\u0009pM\u000c\u0002\u0005sO_\u0012CQ@-\u0003N\u0008\u0002\u0005sO_\u0012CP\u0008\u0002\u0005sO_\u0010CP\u0005\u0008\u0003pM\u000c\u0018:=DD\rM\u0014<;Bx\u0018P\u000c\u0016=D~$E\u0011\u000e\u0017B\u000e\u0002\u0005sO_\u0013CPLxQ\u0010U\u001b\u0006\u0012\u0010~M_\u0010\u0012\u0011\u000c~@\u001aO\u0006\u000f\u00141S\u0010Q\n\u0015\u0009pM\u001d\u0011\u000c~@\u001aO\u0006\u000f\u00141O\u0010A\u0002\u0015\u0009pMQJ\u000c\u0013\u0009eL\u0011V\u0002\r\u000f\u0011\u000c~@\u001aO\u0006\u000f\u00141@\u0013M\u0010\u0004\u000e\u0011\u000c~@\u001aO\u0006\u000f\u00141V\u0011F\u000c\u0008\u0002\u0005sO_\u0012CS\u000c\u0011\u000c~@\u001aO\u0006\u000f\u00141L\u0014\u0017\u0011\u000c~@\u001aO\u0006\u000f\u00141P\u001cC\u000f\u0004NjM\u0016D\u000c\u0013\r\u0012\u0011\u000c~@\u001aO\u0006\u000f\u00141P\u001cC\u000f\u0004NkL\u0003PN/\u0015\u0011\u000c~@\u001aO\u0006\u000f\u00141P\u001cC\u000f\u0004NjM\u0016V\u0010\u000f\u0011\u000c~@\u001aO\u0006\u000f\u00141P\u001cC\u000f\u0004\r\u0002\u0005sO_\u0013CPLxQ\u0010U\u00087\u0005mW\u0016A\u0002\r\u0006:=D~$\u007f\u0003AM?\u000e\u0002\u0005sO_\u0017CPLxQ\u0010U\u001b\u000c:\u0007mL\u0008\u007f8\u0006\u0012pT\"\u0010\u0011\u000c~@\u001aO\u0006\u000f\u00141@\u001eL\u0000\u0004\u000c\u0010\u0011\u000c~@\u001aO\u0006\u000f\u00141J\u0012R\u000c\u0013\u0014\u000f\u0011\u000c~@\u001aO\u0006\u000f\u00141B\u000fR\u000f\u0018\u0018:=DD\rM\u0014<;Bx\u0018P\u000c\u0016=D~$E\u0011\u000e\u0017B\u0016\u0002\u0005sO_\u0011CPLxQ\u0010U\u001bM\u0017rJ\u0011\u0002UQ\u0015\u0011\u000c~@\u001aO\u0006\u000f\u00141W\u001eP\u0004\u0004\u0014YQ\u001eO\u0006\u0002:=\u000e\u0002\u0005sO_\u0013CQLxQ\u0010U\u001b\u0008\u0002\u0005sO_\u0016CP\u0005\u0006\u0012pT\u0007\u000e\u0002\u0005sO_\u0011CPLxQ\u0010U\u001b\u00052\u000fjW\u0017\u0008\u0002\u0005sO_\u0012CQ\u000c\u0002\u0005sO_\u0012CQ@+\u0003N\u0008\u0002\u0005sO_\u0016CQ\u0015\u0011\u000c~@\u001aO\u0006\u000f\u00141P\u0010W\u0011\u0002\u0005YQ\u001eO\u0006\u0008\u0002\u0005sO_\u0016CP";
		int encodedLength = encoded.length();
		int segmentLength = 13;
		int position = -1;
		int key = 71;
		boolean secondBlock = false;

		for (;;)
		{
			position++;
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;

			do
			{
				int mask;

				switch (index % 7)
				{
					case 0:
						mask = 38;
						break;
					case 1:
						mask = 39;
						break;
					case 2:
						mask = 88;
						break;
					case 3:
						mask = 100;
						break;
					case 4:
						mask = 56;
						break;
					case 5:
						mask = 101;
						break;
					default:
						mask = 36;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);

			strings[count++] = new String(chars).intern();

			if ((position += segmentLength) < encodedLength)
			{
				segmentLength = encoded.charAt(position);
				continue;
			}

			if (secondBlock)
			{
				break;
			}

			encoded = "NI?\u0003\u0013^\u000f\u001f\u00004\u001d\\\u0019\u0016]@2\u000cV\u0003JCX}\u001cP\u000fCH\u00025\u000eP\u001a@_\u0005DO<\u0001@\u0016]@2\u000cV\u0003JCX}\u001cP\u000fCH\u00025\u000eP\u001a@_\u0014]@2\u000cV\u0003JCX}\u001cP\u000fCH\u00025\u001d\\\u0003\u0016NI?\u0003\u0013[\u000f\u001c\u00004\u001d\\\u0019W\u0001[>\u0006]N\u0019\u001d\u000cNI?\u0003\u0013]\u000f\u001d\u000c`O\u0002\u0010]@2\u000cV\u0003JCX}\u0000U\u0008\\HX\u0008NI?\u0003\u0013^\u000f\u001c\u0003\u001c\u0002c\u000eNI?\u0003\u0013]\u000f\u001c\u00004\u001d\\\u0019W\u0006vK!\u0000D3\u0008NI?\u0003\u0013^\u000f\u001c\u0002BG\u000eNI?\u0003\u0013_\u000f\u001c\u00004\u001d\\\u0019W\u000eNI?\u0003\u0013_\u000f\u001c\u00004\u001d\\\u0019W\u000eNI?\u0003\u0013[\u000f\u001c\u00004\u001d\\\u0019W\u000cNI?\u0003\u0013Z\u000f\u001d\u000caO\u0002\rNI?\u0003\u0013_\u000f\u001f\u00004\u001d\\\u0019\u0008NI?\u0003\u0013\\\u000f\u001d\u0008NI?\u0003\u0013\\\u000f\u001f";
			encodedLength = encoded.length();
			segmentLength = 13;
			position = -1;
			key = 11;
			secondBlock = true;
		}

		STRINGS = strings;
		hint = STRINGS[74];
	}

	public PlacementDialog(Window parent, Node3 document, ExportContext context, DialogMode mode)
	{
		super(parent, mode == DialogMode.FREE ? Dialog.ModalityType.MODELESS : Dialog.ModalityType.APPLICATION_MODAL);

		String tag = DialogMode.getTag();
		this.mode = mode;

		if (this.mode == DialogMode.FREE)
		{
			this.setType(Window.Type.UTILITY);
		}

		this.context = context;

		if (document != null)
		{
			this.document = document;
			currentState = this.document.getTransforms();
			previousState = this.document.getTransforms();
		}

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = this.getRootPane();
		rootPane.registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		String documentName;

		if ((document != null) && (document.getName() != null))
		{
			documentName = document.getName() + STRINGS[51];
		}
		else
		{
			documentName = "";
		}

		String title = documentName + Messages.get(STRINGS[22]);
		this.setTitle(title);
		this.setResizable(false);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.addWindowListener(new PlacementCloseListener(this));

		JPanel contentPane = new JPanel();
		this.getContentPane().setLayout(new BorderLayout());

		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(contentPane, STRINGS[7]);

		contentPane.setLayout(new MigLayout("", STRINGS[53], STRINGS[50]));

		JPanel targetPanel = this.createPositionEditorPanel();
		contentPane.add(targetPanel, STRINGS[13]);

		JPanel offsetPanel = this.createOffsetPanel();
		contentPane.add(offsetPanel, STRINGS[14]);

		JPanel positionPanel = this.createPositionFieldsPanel();
		contentPane.add(positionPanel, STRINGS[48]);

		JPanel scalePanel = this.createScalePanel();
		contentPane.add(scalePanel, STRINGS[71]);

		JPanel framePanel = this.createFramePanel();
		contentPane.add(framePanel, STRINGS[89]);

		JPanel buttonPanel = this.createButtonPanel();
		this.getContentPane().add(buttonPanel, STRINGS[65]);

		this.refreshControls();
		this.pack();

		if (tag == null)
		{
			Session.setError("");
		}

	}

	private JPanel createFramePanel()
	{
		String tag = DialogMode.getTag();
		JPanel panel = new JPanel();
		JLabel label = new JLabel(STRINGS[2]);
		label.setOpaque(true);
		panel.setBorder(new TitledLabelBorder(label, panel, BorderFactory.createEtchedBorder()));

		panel.setLayout(new MigLayout("", STRINGS[3], STRINGS[18]));

		panel.add(new JLabel(Messages.get(STRINGS[69])), STRINGS[5]);
		boolean sourceReadOnly = (mode == DialogMode.EXPORT);
		boolean targetReadOnly = (mode == DialogMode.IMPORT);

		sourceFrameCombo = ImportDialog2.defaultFormatBox();
		sourceFrameCombo.setEnabled(!sourceReadOnly);
		panel.add(sourceFrameCombo, STRINGS[61]);
		panel.add(new JLabel(Messages.get(STRINGS[59])), STRINGS[79]);

		targetFrameCombo = ImportDialog2.defaultFormatBox();
		targetFrameCombo.setEnabled(!targetReadOnly);
		panel.add(targetFrameCombo, STRINGS[85]);

		Item defaultFrame = context.getDefaultItem();

		if (defaultFrame != null)
		{
			this.setSourceFrame(defaultFrame);
			this.setTargetFrame(defaultFrame);

			if (tag != null)
			{
				return panel;
			}
		}

		sourceFrameCombo.setEnabled(false);
		targetFrameCombo.setEnabled(false);

		return panel;
	}

	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout("", STRINGS[21], STRINGS[9]));

		JButton importButton = new JButton(Messages.get(mode == DialogMode.FREE ? STRINGS[39] : STRINGS[54]));

		if (mode != DialogMode.FREE)
		{
			importButton.setIcon(IconLoader.loadIconFromParts(STRINGS[33], STRINGS[24], 16));
		}

		importButton.addActionListener(_event -> applyAndClose());
		buttonPanel.add(importButton, STRINGS[66]);

		applyButton = new JButton(Messages.get(STRINGS[40]));
		applyButton.setIcon(IconLoader.loadIconFromParts(STRINGS[73], STRINGS[6], 16));
		applyButton.addActionListener(_event -> applyEdits());
		applyButton.setVisible(mode == DialogMode.FREE);
		buttonPanel.add(applyButton, STRINGS[90]);

		JButton backButton = new JButton(Messages.get(STRINGS[56]));
		backButton.setIcon(IconLoader.loadIconFromParts(STRINGS[73], STRINGS[28], 24));
		backButton.addActionListener(_event -> applyChanges());
		buttonPanel.add(backButton, STRINGS[17]);
		backButton.setVisible(mode == DialogMode.FREE);
		okButton = new JButton(Messages.get(mode == DialogMode.FREE ? STRINGS[42] : STRINGS[55]));

		okButton.setIcon(IconLoader.loadIconFromParts(STRINGS[73], STRINGS[84], 16));

		okButton.addActionListener(_event -> {
			try
			{
				status = JOptionPane.OK_OPTION;

				if ((mode == DialogMode.FREE) && (document != null))
				{
					document.apply(ArrayUtil.multiply(), currentState, true, false, true, false);
				}
			}
			catch (Exception x)
			{
				System.err.println(x.getMessage());
			}

			dispose();
		});

		buttonPanel.add(okButton, STRINGS[68]);
		this.getRootPane().setDefaultButton(okButton);

		this.setButtonsEnabled(false);

		return buttonPanel;
	}

	private JPanel createPositionEditorPanel()
	{
		JPanel panel = new JPanel();
		String title = STRINGS[37];
		JLabel label = new JLabel(Messages.get(title));
		label.setOpaque(true);
		panel.setToolTipText(Messages.get(title + STRINGS[16]));
		panel.setLayout(new MigLayout(STRINGS[25], STRINGS[82], STRINGS[60]));

		AccessMode accessMode = (mode == DialogMode.FREE) ? AccessMode.ENABLED : AccessMode.READ_ONLY;

		positionEditor = new MapView(new Messages(title), true, Context3.POSITION3, accessMode, null);
		refreshPosition();
		panel.add(positionEditor, STRINGS[63]);

		return panel;
	}

	private void refreshPosition()
	{
		String tag = DialogMode.getTag();
		Point3d position;

		if (mode != DialogMode.FREE)
		{
			positionEditor.setPosition((Tuple3d) new Point3d());

			if (tag != null)
			{
				return;
			}
		}

		if (document == null)
		{
			position = new Point3d();
		}
		else
		{
			Matrix4f placement = document.getMatrix();
			position = new Point3d(placement.m03, placement.m13, placement.m23);
		}

		Point3d displayPosition = context.toPoint(position.x, position.y, position.z, true);
		positionEditor.setPosition((Tuple3d) displayPosition);
	}

	private JPanel createOffsetPanel()
	{
		JPanel panel = new JPanel();
		JLabel label = new JLabel(Messages.get(STRINGS[78]));
		label.setOpaque(true);
		TitledLabelBorder titledBorder = new TitledLabelBorder(label, panel, BorderFactory.createEtchedBorder());
		panel.setBorder(titledBorder);
		panel.setLayout(new MigLayout("", STRINGS[12], STRINGS[1]));

		JRadioButton absoluteRadio = new JRadioButton(Messages.get(STRINGS[10]));
		absoluteRadio.addActionListener(_event -> refreshControls());
		ButtonGroup positionGroup = new ButtonGroup();
		positionGroup.add(absoluteRadio);
		absoluteRadio.setSelected(true);
		panel.add(absoluteRadio, STRINGS[8]);
		relativeRadio = new JRadioButton(Messages.get(STRINGS[4]));
		relativeRadio.addActionListener(_event -> refreshControls());
		relativeRadio.setEnabled(mode == DialogMode.FREE);
		positionGroup.add(relativeRadio);
		relativeRadio.setSelected(false);
		panel.add(relativeRadio, STRINGS[77]);
		offsetXUnit = new JLabel("");
		panel.add(offsetXUnit, STRINGS[31]);
		offsetXField = new JTextField("");
		panel.add(offsetXField, STRINGS[35]);
		offsetYUnit = new JLabel("");
		panel.add(offsetYUnit, STRINGS[32]);
		offsetYField = new JTextField("");
		panel.add(offsetYField, STRINGS[64]);
		offsetZUnit = new JLabel("");
		panel.add(offsetZUnit, STRINGS[26]);
		offsetZField = new JTextField("");
		panel.add(offsetZField, STRINGS[87]);

		return panel;
	}

	private JPanel createPositionFieldsPanel()
	{
		JPanel panel = new JPanel();
		JLabel label = new JLabel(Messages.get(STRINGS[29]));
		label.setOpaque(true);
		TitledLabelBorder titledBorder = new TitledLabelBorder(label, panel, BorderFactory.createEtchedBorder());
		panel.setBorder(titledBorder);

		panel.setLayout(new MigLayout("", STRINGS[34], STRINGS[1]));

		JLabel horizontalLabel = new JLabel(Messages.get(STRINGS[38]));
		horizontalLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(horizontalLabel, STRINGS[67]);
		JLabel verticalLabel = new JLabel(STRINGS[49]);
		verticalLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(verticalLabel, STRINGS[88]);
		panel.add(new JLabel("X:"), STRINGS[83]);
		positionXField = new JTextField();
		positionXField.setText("");
		panel.add(positionXField, STRINGS[15]);
		panel.add(new JLabel("Y:"), STRINGS[23]);
		positionYField = new JTextField();
		positionYField.setText("");
		panel.add(positionYField, STRINGS[58]);
		panel.add(new JLabel("Z:"), STRINGS[62]);
		positionZField = new JTextField();
		positionZField.setText("");
		panel.add(positionZField, STRINGS[76]);

		if (mode == DialogMode.EXPORT)
		{
			label.setEnabled(false);
			DocumentBinder.setEnabledAll(panel, false);
		}

		return panel;
	}

	private JPanel createScalePanel()
	{
		JPanel panel = new JPanel();
		JLabel label = new JLabel(Messages.get(STRINGS[47]));
		label.setOpaque(true);
		TitledLabelBorder titledBorder = new TitledLabelBorder(label, panel, BorderFactory.createEtchedBorder());
		panel.setBorder(titledBorder);

		panel.setLayout(new MigLayout("", STRINGS[57], STRINGS[19]));

		ButtonGroup scaleButtonGroup = new ButtonGroup();

		unitScaleRadio = new JRadioButton(Messages.get(STRINGS[43]));
		unitScaleRadio.addActionListener(_event -> refreshControls());
		unitScaleRadio.setSelected(true);
		panel.add(unitScaleRadio, STRINGS[30]);
		scaleButtonGroup.add(unitScaleRadio);

		axisScaleRadio = new JRadioButton(Messages.get(STRINGS[20]));
		axisScaleRadio.addActionListener(_event -> refreshControls());
		panel.add(axisScaleRadio, STRINGS[36]);
		scaleButtonGroup.add(axisScaleRadio);

		ratioScaleRadio = new JRadioButton(Messages.get(STRINGS[46]));
		ratioScaleRadio.addActionListener(_event -> refreshControls());
		panel.add(ratioScaleRadio, STRINGS[36]);
		scaleButtonGroup.add(ratioScaleRadio);

		ratioLabel = new JLabel(Messages.get(STRINGS[72], ""));

		panel.add(ratioLabel, STRINGS[31]);
		scaleXField = new JTextField(STRINGS[45]);
		panel.add(scaleXField, STRINGS[86]);
		scaleYLabel = new JLabel(Messages.get(STRINGS[74], " Y"));
		panel.add(scaleYLabel, STRINGS[11]);
		scaleYField = new JTextField(STRINGS[80]);
		panel.add(scaleYField, STRINGS[81]);
		scaleZLabel = new JLabel(Messages.get(STRINGS[74], " Z"));
		panel.add(scaleZLabel, STRINGS[70]);
		scaleZField = new JTextField(STRINGS[80]);
		panel.add(scaleZField, STRINGS[52]);
		fromUnitLabel = new JLabel(Messages.get(STRINGS[75]));
		panel.add(fromUnitLabel, STRINGS[41]);
		fromUnitCombo = new JComboBox<LengthUnit>();
		fromUnitCombo.setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
		fromUnitCombo.setSelectedItem(LengthUnit.METRE);
		fromUnitCombo.addActionListener(_event -> updateScaleField());
		panel.add(fromUnitCombo, STRINGS[0]);
		toUnitLabel = new JLabel(Messages.get(STRINGS[44]));
		panel.add(toUnitLabel, STRINGS[91]);
		toUnitCombo = new JComboBox<LengthUnit>();
		toUnitCombo.setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
		toUnitCombo.setSelectedItem(LengthUnit.METRE);
		toUnitCombo.addActionListener(_event -> updateScaleField());

		boolean fromEnabled = (mode != DialogMode.EXPORT);
		boolean toEnabled = (mode != DialogMode.IMPORT);
		fromUnitLabel.setEnabled(fromEnabled);
		fromUnitCombo.setEnabled(fromEnabled);
		toUnitLabel.setEnabled(toEnabled);
		toUnitCombo.setEnabled(toEnabled);

		panel.add(toUnitCombo, STRINGS[27]);

		if (mode != DialogMode.FREE)
		{
			unitScaleRadio.setEnabled(false);
			axisScaleRadio.setEnabled(false);
			ratioScaleRadio.setSelected(true);
			refreshControls();
		}

		return panel;
	}

	private void updateScaleField()
	{
		LengthUnit fromUnits = (LengthUnit) fromUnitCombo.getSelectedItem();
		LengthUnit toUnits = (LengthUnit) toUnitCombo.getSelectedItem();
		Quantity<LengthUnit> quantity = new Quantity<LengthUnit>(fromUnits, 1d).to(toUnits);
		double ratio = quantity.getValue();
		scaleXField.setText(Double.toString(ratio));
	}

	private void refreshControls()
	{
		String tag = DialogMode.getTag();
		boolean relativeSelected = relativeRadio.isSelected();
		String fromTitle = relativeSelected ? "\u0394" : "";
		offsetXUnit.setText(fromTitle + "X:");
		offsetYUnit.setText(fromTitle + "Y:");
		offsetZUnit.setText(fromTitle + "Z:");

		boolean anisotropic = axisScaleRadio.isSelected();
		boolean ratioScale = ratioScaleRadio.isSelected();
		scaleXField.setEnabled(!ratioScale);
		ratioLabel.setEnabled(!ratioScale);

		scaleYField.setVisible(anisotropic);
		scaleYLabel.setVisible(anisotropic);
		scaleZField.setVisible(anisotropic);
		scaleZLabel.setVisible(anisotropic);

		fromUnitLabel.setVisible(ratioScale);
		fromUnitCombo.setVisible(ratioScale);
		toUnitLabel.setVisible(ratioScale);
		toUnitCombo.setVisible(ratioScale);

		if (ratioScale)
		{
			updateScaleField();
		}

		if (!anisotropic)
		{
			ratioLabel.setText(Messages.get(STRINGS[74], ""));

			if (tag != null)
			{
				return;
			}
		}

		ratioLabel.setText(Messages.get(STRINGS[74], " X"));
	}

	@Override
	public void setVisible(boolean visible)
	{
		String tag = DialogMode.getTag();

		if (visible)
		{
			Scene.getInstance().register(this);
			this.setLocationRelativeTo(Scene.getInstance().getFrame());

			if (tag == null)
			{
				Scene.getInstance().unregister(this);
			}
		}
		else
		{
			Scene.getInstance().unregister(this);
		}

		super.setVisible(visible);
	}

	public int getStatus()
	{
		return status;
	}

	protected void applyChanges()
	{
		applyState(true);
	}

	protected void applyEdits()
	{
		try
		{
			Matrix4d command = new Matrix4d();

			try
			{
				command.setIdentity();
				if (document != null)
				{
					document.apply(command, previousState, true, false, true, true);
					currentState = previousState;
				}
			}
			catch (Exception x)
			{
				throw rethrow(x);
			}

			setButtonsEnabled(false);
		}
		catch (Exception x)
		{
			System.err.println(x.getMessage());
		}
	}

	private void setButtonsEnabled(boolean backEnabled)
	{
		applyButton.setEnabled(backEnabled);

		if (mode == DialogMode.FREE)
		{
			okButton.setEnabled(backEnabled);
		}

	}

	protected void applyAndClose()
	{
		applyEdits();
		dispose();
	}

	protected void cancel()
	{
		applyEdits();
		dispose();
	}

	private void applyState(boolean unapply)
	{
		try
		{
			status = JOptionPane.OK_OPTION;

			if (document == null)
			{
				return;
			}

			Matrix4d command = buildCommand();

			try
			{
				document.apply(command, currentState, true, false, true, unapply);
				currentState = document.getTransforms();

				setButtonsEnabled(unapply);
				if (!unapply)
				{
					commitState();
				}
			}
			catch (Exception x)
			{
				throw rethrow(x);
			}

			if (relativeRadio.isSelected())
			{
				refreshPosition();
			}
		}
		catch (Exception x)
		{
			System.err.println(x.getMessage());
		}
	}

	protected void commitState()
	{
		previousState = currentState;
		status = JOptionPane.OK_OPTION;
		setButtonsEnabled(false);
	}

	protected Matrix4d buildCommand()
	{
		return VectorUtils.buildMatrix(relativeRadio.isSelected(), getPositionEditorValue(), readOffsets(), readPosition(), readScale(), context, getTargetFrame(), getSourceFrame());
	}

	protected Point3d getPositionEditorValue()
	{
		return positionEditor.getPosition();
	}

	public void setOffsetFields(Vector3d offset)
	{
		offsetXField.setText(Double.toString(offset.x));
		offsetYField.setText(Double.toString(offset.y));
		offsetZField.setText(Double.toString(offset.z));
	}

	public Vector3d readOffsets()
	{
		Vector3d offset = new Vector3d();
		Double offsetX = LengthUnit.parse(offsetXField.getText());
		offset.x = (offsetX == null) ? 0 : offsetX;
		Double offsetY = LengthUnit.parse(offsetYField.getText());
		offset.y = (offsetY == null) ? 0 : offsetY;
		Double offsetZ = LengthUnit.parse(offsetZField.getText());
		offset.z = (offsetZ == null) ? 0 : offsetZ;

		return offset;
	}

	public void setPositionFields(Vector3d position)
	{
		positionXField.setText(Double.toString(position.x));
		positionYField.setText(Double.toString(position.y));
		positionZField.setText(Double.toString(position.z));
	}

	public Vector3d readPosition()
	{
		String tag = DialogMode.getTag();
		Vector3d position = new Vector3d();
		Double positionX = LengthUnit.parse(positionXField.getText());
		position.x = (positionX == null) ? 0 : positionX;
		Double positionY = LengthUnit.parse(positionYField.getText());
		position.y = (positionY == null) ? 0 : positionY;
		Double positionZ = LengthUnit.parse(positionZField.getText());
		position.z = (positionZ == null) ? 0 : positionZ;

		if (Session.getError() != null)
		{
			DialogMode.setTag("");
		}

		return position;
	}

	public Item getSourceFrame()
	{
		return (Item) sourceFrameCombo.getSelectedItem();
	}

	public Item getTargetFrame()
	{
		return (Item) targetFrameCombo.getSelectedItem();
	}

	public void setSourceFrame(Item item)
	{
		sourceFrameCombo.setSelectedItem(item);
	}

	public void setTargetFrame(Item item)
	{
		targetFrameCombo.setSelectedItem(item);
	}

	public LengthUnit getFromUnit()
	{
		return (LengthUnit) fromUnitCombo.getSelectedItem();
	}

	public LengthUnit getToUnit()
	{
		return (LengthUnit) toUnitCombo.getSelectedItem();
	}

	public void setFromUnit(LengthUnit unit)
	{
		fromUnitCombo.setSelectedItem(unit);
	}

	public void setToUnit(LengthUnit unit)
	{
		toUnitCombo.setSelectedItem(unit);
	}

	private Vector3d readScale()
	{
		Double scale = LengthUnit.parse(scaleXField.getText());
		// per-axis values are only read in axis scale mode
		Double scaleY = axisScaleRadio.isSelected() ? LengthUnit.parse(scaleYField.getText()) : scale;
		Double scaleZ = axisScaleRadio.isSelected() ? LengthUnit.parse(scaleZField.getText()) : scale;
		scale = (scale == null) ? 1 : scale;
		scaleY = (scaleY == null) ? 1 : scaleY;
		scaleZ = (scaleZ == null) ? 1 : scaleZ;
		Directory source = Environment.getInstance().getDirectory();
		Vector3d components = new Vector3d(scale, scaleY, scaleZ);
		Vector3d baseScale = BaseDirectory.convert(components, source, context);
		baseScale.x = Math.abs(baseScale.x);
		baseScale.y = Math.abs(baseScale.y);
		baseScale.z = Math.abs(baseScale.z);

		return baseScale;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event)
	{
		return isActive();
	}

	private static Exception rethrow(Exception x)
	{
		return x;
	}
}
