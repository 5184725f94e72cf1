package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable;

import cache.ResourcePool;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ScanImportDialog extends JDialog implements KeyFilter {

	private static final long serialVersionUID = 2980663771578329442L;

	private static final FileNameExtensionFilter imageFilter;

	private final JPanel contentPanel = new ContentPanel(this);
	private ImportSession importer;
	private int panelHeight = 450;
	private int baseWidth = 400;
	private int expandedWidth = 800;
	private double[] position = new double[]{0,0,0};
	double rotationAngle = Math.PI;
	private JButton openButton;
	private JButton saveButton;
	private JButton runButton;
	private JButton closeButton;
	private JComboBox<Path> sourceCombo;
	private JPanel fileInputPanel;
	private JPanel optionsPanel;
	JPanel advancedPanel;
	private JLabel descriptionLabel;
	private JLabel nameLabel;
	private JLabel sizeLabel;
	JTextField pathField;
	private JTextField directoryField;
	private JTextField baseNameField;
	private JTextField[] coordinateFields = new JTextField[3];
	private JTextField targetField;
	private JTextArea notesArea;
	private ImageCanvasBase previewPanel;
	private BufferedImage image = null;
	private File imageFile = null;
	protected JButton addButton;
	private JButton presetButton;
	private JCheckBox liveCheckBox;
	private int stage = 0; // stage reached by the last completed run
	private JComboBox<String> modeCombo;
	private MouseAdapter mouseListener;
	private boolean imageLoaded = false;
	private File lastDirectory = Paths.get(strings[65]).toFile();
	private JButton virtualButton;
	private DbSettings initialScan;
	private Matrix4d transform;
	ImageNode imageNode;
	private int selectedIndex;
	private final DropTarget dropTarget = new PathDropTarget(this);
	private final InputVerifier inputVerifier = new ValidatingInputVerifier(this);
	private JCheckBox poiCheckBox;
	private static final String[] strings;
	private ScanSource sourceScan;

	static {
		String[] decoded = new String[116];
		int count = decodeStrings("Y c\u0012V\u0003d$dDD%gUZ\u0008Ww(\"\u001c@EX\u007f9\"\u0014\u0013\u0015W~\"p\u0014^\u0004\u000c0$vU^\u0010Edm`\u0010\u0013\u0011Ay.gUR\u0016\u0016g$f\u0010\u0013\u0004E0$vUZ\u0016\u0016x$e\u001d\u001d\u0004z=g\u0012\u0006K\u0010Y(h8\u000cc.c\u001bz\u0008F\u007f?v[K\nK\u0010Y\u0012A\nAM\u0016_\u0018s(n\u0019\u0013U\u0016!ac\u0019Z\u0002Xhmv\u0007R\u000cZy#e\u0006K*p\u001aD8\u0010c.c\u001bz\u0008F\u007f?v[G\u000cB|(\nK\u0010Y(h8mM\u0016_\u0018s(n\u0019\u0013U\u0016 ac\u0019Z\u0002Xhmv\u0007R\u000cZy#e.E\u0005FUZ\u0008Ww(qUP\u0004X~\"vUQ\u0000\u0016y r\u001aA\u0011Stmk\u001b\u0013\u0011^y>\"\u0010W\u000cBy\"l[\u0006f$g\u0002\u0000\u0001\u000bB(q\u001a_\u0010By\"lO\u0018s(n\u0019\u0013U\u0016 ac\u0019Z\u0002Xhmv\u0007R\u000cZy#e\u0001>\rs(n\u0019\u0013U\u0016\"ae\u0007\\\u0012\u0017c.c\u001bz\u0008F\u007f?v[\\\u0010B`8v3\\\u0009Ru?\u0013c.c\u001bz\u0008F\u007f?v[C\nEy9k\u001a]\u000cc.c\u001bz\u0008F\u007f?v[I\u0012c.c\u001bz\u0008F\u007f?v[W\u0000Bq$n\u0006\u0018s(n\u0019\u0013U\u0016 ac\u0019Z\u0002Xhmv\u0007R\u000cZy#e\u0012c.c\u001bz\u0008F\u007f?v[\\\u0015By\"l\u0006\u000es(n\u0019\u0013T\u0016 ae\u0007\\\u0012N\u0018s(n\u0019\u0013Q\u0016 ac\u0019Z\u0002Xhmv\u0007R\u000cZy#e\u0004U,q\u0001\u000es(n\u0019\u0013V\u0016 ae\u0007\\\u0012N\u0018c.c\u001bz\u0008F\u007f?v[G\u000cB|(,\u0003Z\u0017Be,n\u0005y.m\u001b@\u0019c.c\u001bz\u0008F\u007f?v[A\u0000E\u007f!w\u0001Z\nX>9k\u0005\u000cc.c\u001bz\u0008F\u007f?v[J\u0002\u007f&\u000es(n\u0019\u0013T\u0016 ae\u0007\\\u0012N\u0002K\u0010\u000es(n\u0019\u0013P\u0016 ae\u0007\\\u0012N\u0012c.c\u001bz\u0008F\u007f?v[@\rYg\u001dm\u001c\u0003`#e\u001bc.c\u001bz\u0008F\u007f?v[\\\u0010B`8v3\\\u0009Ru?,\u0001Z\u0015\u0003>c,\u0011s(n\u0019\u0013T\u0016 m0U\u0002IQb\"u\u0005:cv\rG\u0018s(n\u0019\u0013W\u0016 ac\u0019Z\u0002Xhmv\u0007R\u000cZy#e\u000fc.c\u001bz\u0008F\u007f?v[C\nEu\u0014c.c\u001bz\u0008F\u007f?v[Z\u0008Ww(,\u0001Z\u0015\u0017c.c\u001bz\u0008F\u007f?v[P\rY\u007f>g!R\u0017Qu9\u0018c.c\u001bz\u0008F\u007f?v[C\u0004Bs%g\u0006\u001d\u0004F`!{\u000fc.c\u001bz\u0008F\u007f?v[]\u0004[u\u0006B(l\u0011V\u0017\rs(n\u0019\u0013U\u0016 ae\u0007\\\u0012\u0008K\u0010Y(h8mM\u000b@\"q\u0010\u0013\u0008Wd?k\r\u0016c.c\u001bz\u0008F\u007f?v[P\rY\u007f>g<^\u0004Qu\nK\u0010Y\u0012A\nAM\u0016_\u0010c.c\u001bz\u0008F\u007f?v[P\u0009Yc(", 5, 123, decoded, 0);
		decodeStrings("Y\u0002D39~<\u000b\u0006y\u0002F+|=\u0011I\u0004I1P\"lU\u0015\\qz'sU\u0014M\u0008Y\u0002D39y<\n\u0010I\u0004I1P\"lU\u0015\\qp!lO\u0013\u0006S\u0004G1j`%j\u0008[:9\"}N\u0015A'9=sMG_6m'<N\u0008G\u007f\u007f*k\u001a\u0011I3l*o\u0000G\u0006N\u0006Z8|;\u0008Y\u0002D39}<\n\u0015I\u0004I1P\"lU\u0015\\q{=sM\u0014Mqm&l\u0001\u0014#Y\u0002D39\u007f<\nKI3p(rBG\\-x&pS\u0009Osx#u]\u0009Q\u007fm l\u000eY\u0002D39~<\u000bKO-v8d\u0013I\u0004I1P\"lU\u0015\\qi o_!A3|\u0016I\u0004I1P\"lU\u0015\\qi.hY\u000fM,7;uJ\u0008Y\u0002D39~<\n\u0003P\u0017O\u0001\u008a\u0018Y\u0002D39\u007f<\u000bKI3p(rBG\\-x&pS\u0009O\u0011I\u0004I1P\"lU\u0015\\qi=yI\u0002\\\u000bv\u000e^:9&q[\u0000Me\u0005S\nI8|\u0004N\u000eN9\u0009i\u0006F,J*nS\u0001\nw\u0008F0j?}Y\u0002L\u0010I\u0004I1P\"lU\u0015\\qp\"}]\u0002\u0016I\u0004I1P\"lU\u0015\\qz#sI\u0002j*m;sT\u0005S\nI8|\u0014I\u0004I1P\"lU\u0015\\qm&hV\u0002\u0006/v&\u0010I\u0004I1P\"lU\u0015\\qw h_\u0014\u0015I\u0004I1P\"lU\u0015\\qi=yI\u0002\\qm&l\u000bi\u0004I19&qJ\u0008Z+\u0011I\u0004I1P\"lU\u0015\\qm.n]\u0002\\\u0008Y\u0002D39}<\u000b\u0018Y\u0002D39\u007f<\u000bKI3p(rBG\\-x&pS\u0009O\u0008a\u0000Z0n\u0012Gg\u0018Y\u0002D39\u007f<\u0008KI3p(rBG\\-x&pS\u0009O\rY\u0002D39\u007f<\u000bKO-v8\u001aa:s8k kg<u\u0004~=sM:s\u0002B(nU\u0010u\u0004D\u0006N\u0006Z8|;\u0009o/l\u007fp\"}]\u0002\u0012I\u0004I1P\"lU\u0015\\qi.hY\u000fM,\u0006j\u000eP:uu\u0012Y\u0002D39~<\u0009G\u001a\u007f(c{H\u0008_'\rY\u0002D39\u007f<\u0009KO-v8\u0012I\u0004I1P\"lU\u0015\\qq*}^\u000eF8\u0018Y\u0002D39\u007f<\u0009KI3p(rBG\\-x&pS\u0009O\u0011o\u0009[*i?sH\u0013M;9&q[\u0000M\u0012Y\u0002D39~<\u000bG\u001a\u007f(c{H\u0008_'I{G[<x!<U\u0001\u0008+q&o\u001a\u0009I2|ouIGA19;t_GG*m?iNGN0u+yHGI3k*}^\u001e\u0012\u007fz'sU\u0014M\u007fx!sN\u000fM-9!}W\u0002\u0006\u0015Y\u0002D39\u007f<\u000eKI3p(rBGZ6~'h\u000eI\u0004I1P\"lU\u0015\\qk:r\u0008a:s8k kg\u0012I\u0004I1P\"lU\u0015\\qo&nN\u0012I3\u001bI\u0004I1P\"lU\u0015\\qz'sU\u0014M\u000bx={_\u0013\u0006+p?\u0006Y\u0006F<|#\u0011I\u0004I1P\"lU\u0015\\qz.rY\u0002D\u0012Y\u0002D39~<\u0008G\u001a\u007f(c{H\u0008_'\u0012Y\u0002D39\u007f<\u0008G\u001a\u007f(c{H\u0008_'\u0008Y\u0002D39~<\u000b\u0009y\u000fG0j*2\u0014I", 8, 81, decoded, count);
		strings = decoded;
		imageFilter = new FileNameExtensionFilter(
				strings[0], strings[71], strings[3], strings[37], strings[1],
				strings[77]
		);
	}

	/**
	 * Decodes a block of length-prefixed, XOR-masked entries into the target array,
	 * starting at the given index; returns the index after the last decoded entry.
	 */
	private static int decodeStrings(String block, int firstLength, int key, String[] target, int index) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = block.substring(pos, pos + length).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 54;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 14;
					break;
				case 4:
					mask = 72;
					break;
				case 5:
					mask = 30;
					break;
				default:
					mask = 77;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			target[index++] = new String(chars).intern();
			pos += length;
			if (pos >= block.length()) return index;
			length = block.charAt(pos);
			pos++;
		}
	}

	@Override
	public boolean handleKeyEvent(KeyEvent evt) {
		if(!this.isActive()) return false;

		if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.runOrClose(false);
		}

		return true;
	}

	public Point3d getPosition() {
		return new Point3d(this.position);
	}

	public ScanImportDialog(
			Frame parent,
			Matrix4d coords,
			OutputTarget mode,
			@Nullable DbSettings preselectedSource,
			String baseName
	) {
		super(parent, "", false);
		Settings[] s = Modules.getSettings();

		this.importer = ImportSession.create(
				preselectedSource != null ? preselectedSource.getDirectory() : Environment.currentContext().getPath(),
				coords,
				mode,
				baseName,
				false
		);
		contentPanel.setPreferredSize(new Dimension(baseWidth, panelHeight));
		contentPanel.setMinimumSize(new Dimension(baseWidth, panelHeight));
		initialScan = preselectedSource;
		setMinimumSize(new Dimension(baseWidth + 10, panelHeight));
		this.updateTitle(mode);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[56]);
		contentPanel.setLayout(new MigLayout("", strings[8], strings[10]));
		buildFileInputPanel();
		buildOutputPanel();
		buildCoordinatePanel();
		previewPanel = new ImageCanvasBase(null, "", strings[97], new Color(128, 128, 128));
		previewPanel.setPreferredSize(new Dimension(expandedWidth, panelHeight));
		buildSettingsPanel();
		buildButtonPanel();
		this.refreshFields(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(this.getParent());
		setVisible(true);
		if (s != null)
			Settings.report("");
	}

	public ScanImportDialog(Frame parent, Matrix4d initialPosition, OutputTarget type, String baseName) {
		this(parent, initialPosition, type, null, baseName);
	}

	public ScanImportDialog(Frame parent, Matrix4d reference, ScanSource source) {
		this(parent, reference, OutputTarget.POI, null, source.getName());
		this.sourceScan = source;
	}

	@NonNull
	private Scene getSettings() {
		return Scene.getInstance();
	}

	private void updateTitle(OutputTarget format) {
		String titleResource = null;
		switch (format) {
		case VIRTUAL:
			titleResource = strings[28];
			break;
		case POI:
			titleResource = strings[83];
			break;
		default:
			titleResource = strings[9];
			break;
		}
		this.setTitle(Messages.get(titleResource));
	}

	private void buildFileInputPanel() {
		fileInputPanel = new JPanel();

		Settings[] s = Modules.getSettings();
		fileInputPanel.setBorder(
				new TitledBorder(
						new EtchedBorder(
								EtchedBorder.LOWERED, null, null
						),
						Messages.get(strings[59]),
						TitledBorder.LEADING,
						TitledBorder.TOP, null, null
				)
		);
		contentPanel.add(fileInputPanel, strings[49]);
		fileInputPanel.setLayout(new MigLayout("", strings[53], strings[50]));
		String labelPathText = importer.isLive() ? strings[75] : Messages
				.get(strings[80]);
		OutputTarget format = this.getFormat();
		if (format != OutputTarget.POI) {
			JLabel lblPath = new JLabel(labelPathText);
			fileInputPanel.add(lblPath, strings[11]);
			pathField = new JTextField();
			pathField.setToolTipText(Messages.get(strings[44]));
			pathField.setDropTarget(dropTarget);
			pathField.setInputVerifier(inputVerifier);
			pathField.setFont(new Font(strings[79], Font.PLAIN, 11));
			pathField.setColumns(10);
			pathField.setEditable(false);
			fileInputPanel.add(pathField, strings[33]);
			pathField.getDocument().addDocumentListener(new PathTextWatcher(this));
			openButton = createBrowseButton();
			fileInputPanel.add(openButton, strings[63]);
		}

		JLabel lblOutputDirectory = new JLabel(Messages.get(strings[18]));
		fileInputPanel.add(lblOutputDirectory, strings[73]);
		directoryField = new JTextField(importer.getOutputDirectory().toString());
		directoryField.setToolTipText(Messages.get(strings[38]));
		directoryField.setEditable(false);
		directoryField.setFont(new Font(strings[78], Font.PLAIN, 11));
		directoryField.setColumns(10);
		fileInputPanel.add(directoryField, strings[103]);
		JLabel lblOutputName = new JLabel(Messages.get(strings[47]));
		fileInputPanel.add(lblOutputName, strings[91]);
		baseNameField = new JTextField("");
		fileInputPanel.add(baseNameField, strings[112]);
		baseNameField.setInputVerifier(inputVerifier);
		baseNameField.setFont(new Font(strings[78], Font.PLAIN, 11));
		baseNameField.setColumns(10);
		if (format == OutputTarget.POI) {
			poiCheckBox = new JCheckBox(Messages.get(strings[36], new Object[0]));
			fileInputPanel.add(poiCheckBox, strings[101]);
			poiCheckBox.setSelected(true);
			if(s == null) return;
		}
		JLabel lblMode = new JLabel(strings[14]);
		fileInputPanel.add(lblMode, strings[101]);
		modeCombo = new JComboBox<String>(Resolution.labels());
		modeCombo.setToolTipText(Messages.get(strings[30]));
		fileInputPanel.add(modeCombo, strings[98]);
	}

	private void buildOutputPanel() {
		optionsPanel = new JPanel();
		optionsPanel.setBorder(
				new TitledBorder(
						new EtchedBorder(
								EtchedBorder.LOWERED,
								null,
								null
						),
						Messages.get(strings[21]),
						TitledBorder.LEADING, TitledBorder.TOP, null,
						null
				)
		);
		contentPanel.add(optionsPanel, strings[92]);
		optionsPanel.setLayout(new MigLayout("", strings[6], strings[90]));
		descriptionLabel = new JLabel(Messages.get(strings[84]));
		optionsPanel.add(descriptionLabel, strings[66]);
		notesArea = new JTextArea();
		optionsPanel.add(notesArea, strings[40]);
		nameLabel = new JLabel(Messages.get(strings[87]));
		optionsPanel.add(nameLabel, strings[89]);
		targetField = new JTextField();
		optionsPanel.add(targetField, strings[67]);
		targetField.setColumns(10);
		saveButton = createSaveButton();
		optionsPanel.add(saveButton, strings[88]);
	}

	private void buildCoordinatePanel() {
		NumberFormat f = DecimalFormat.getNumberInstance(Locale.getDefault());
		DecimalFormat df = (DecimalFormat) f;
		DecimalFormatSymbols symbols  = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(symbols);
		for (int i = 0; i < 3; i++) {
			coordinateFields[i] = new JFormattedTextField(f);
		}

		final JPanel coordPanel = new JPanel();
		coordPanel.setLayout(new MigLayout("", strings[93], strings[34]));
		coordPanel.add(new JLabel(Messages.get(strings[5])), strings[22]);
		coordPanel.add(coordinateFields[0], strings[24]);
		coordPanel.add(new JLabel(Messages.get(strings[31])), strings[42]);
		coordPanel.add(coordinateFields[1], strings[27]);
		coordPanel.add(new JLabel(Messages.get(strings[20])), strings[25]);
		coordPanel.add(coordinateFields[2], strings[35]);
		coordPanel.setBorder(
				new TitledBorder(
						new EtchedBorder(
								EtchedBorder.LOWERED, null, null
						),
						Messages.get(strings[19]),
						TitledBorder.LEADING, TitledBorder.TOP, null,
						null
				)
		);
		addButton = new JButton(Messages.get(strings[68]));
		coordPanel.add(addButton, strings[58]);
		addButton.addActionListener(ev -> chooseImageFiles());

		coordPanel.setBorder(
				new TitledBorder(
						new EtchedBorder(
								EtchedBorder.LOWERED, null, null
						),
						Messages.get(strings[43]),
						TitledBorder.LEADING, TitledBorder.TOP, null,
						null
				)
		);
		contentPanel.add(coordPanel, strings[17]);
	}

	private void chooseImageFiles() {
		List<ExtensionFilter> extensionFilters = new ArrayList<ExtensionFilter>();
		extensionFilters.add(new ExtensionFilter(strings[51], strings[41]));
		FileSelection result = FileDialogs.show(DialogMode2.OPEN_MULTIPLE, null, extensionFilters);
		if (result != null && result.hasFiles()) {
			Path dir = result.getFirstFile().toPath();
			if (ObjectUtils.isEmpty(dir)) return;

			Matrix4d mtx = readMatrix(dir);
			if (mtx == null) return;

			Matrix4d sys = BaseDirectory.getTransform(null, Environment.getCoordinateSystem(), true);
			Matrix4d inv = ArrayUtil.invert(sys);
			this.transform = ArrayUtil.multiply(new Matrix4d[]{sys, mtx, inv});

			this.refreshFields(false);
			this.resetStage();
		}
	}

	/**
	 * Reads a 4x4 matrix from a file, one row per line. Returns null if a row has
	 * fewer than four values or the file cannot be read.
	 */
	public static Matrix4d readMatrix(final Path input) {
		Settings[] s = Modules.getSettings();
		Matrix4d buffer = new Matrix4d();
		try (BufferedReader reader = new BufferedReader(new FileReader(input.toFile()))){
			int rowIdx = 0;
			do {
				String line = reader.readLine();
				if(line == null && s == null) return buffer;

				String[] elements = line.split("\\s+");
				if (elements.length < 4) {
					Log.logger.error(strings[61] + elements.length);
					return null;
				}
				int i = 0;
				do {
					double element = NumberParser.parse(elements[i], Double.NaN);
					buffer.setElement(rowIdx, i, element);
				} while(++i < 4);
			} while (++rowIdx < 4);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			return null;
		}
		return buffer;
	}

	private void buildSettingsPanel() {
		final boolean live = importer.isLive();

		advancedPanel = new JPanel();
		advancedPanel.setBorder(
				new TitledBorder(
						new EtchedBorder(
								EtchedBorder.LOWERED, null, null
						),
						Messages.get(strings[23]),
						TitledBorder.LEADING, TitledBorder.TOP, null,
						null
				)
		);
		contentPanel.add(advancedPanel, strings[99]);
		advancedPanel.setLayout(new MigLayout("", strings[107], strings[4]));
		String sizeValue = live ? "" : Messages.get(strings[100]);
		JLabel sizeLabel = new JLabel(sizeValue);
		sizeLabel.setEnabled(!live);
		advancedPanel.add(sizeLabel, strings[15]);
		this.sizeLabel = new JLabel("");
		this.sizeLabel.setEnabled(!live);
		advancedPanel.add(this.sizeLabel, strings[70]);
		updateSizeLabel(MathUtil.toDegrees(rotationAngle));
		JLabel lblApplyPatches = new JLabel(Messages.get(strings[96]));
		advancedPanel.add(lblApplyPatches, strings[7]);
		liveCheckBox = new JCheckBox(Messages.get(strings[46]), true);
		liveCheckBox.setToolTipText(Messages.get(strings[69]));
		liveCheckBox.setEnabled(live);
		liveCheckBox.addActionListener(ev -> resetStage());
		liveCheckBox.setSelected(true);
		advancedPanel.add(liveCheckBox, strings[55]);
		virtualButton = new JButton(Messages.get(strings[108]));
		virtualButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ModeDialog.showModal(SwingUtilities.getWindowAncestor(ScanImportDialog.this),
						PatchMode.VIRTUAL, false
				))
					ScanImportDialog.this.resetStage();
			}
		});
		this.addButton.setEnabled(live);
		virtualButton.setEnabled(live);
		advancedPanel.add(virtualButton, strings[114]);

		liveCheckBox.addActionListener(e -> ScanImportDialog.this.resetStage());
		this.setSourceModel(new PathComboModel(this, importer.getSourcePaths()));

		sourceCombo.addActionListener(e -> selectedIndex = ((JComboBox<?>) e.getSource()).getSelectedIndex());
		advancedPanel.add(sourceCombo, strings[113]);
	}

	protected void setSourceModel(PathComboModel model) {
		sourceCombo = new JComboBox<Path>();
		sourceCombo.setModel(model);
		sourceCombo.setInputVerifier(this.inputVerifier);
		if (model.getSize() == 0) return;
		if (initialScan == null) sourceCombo.setSelectedIndex(0);
		else this.selectScan(initialScan);
	}

	private void buildButtonPanel() {
		final boolean runsLive = importer.isLive();

		JPanel buttonPane = new JPanel();
		contentPanel.add(buttonPane, strings[105]);
		runButton = new JButton();
		runButton.setIcon(IconLoader.loadIconFromParts(strings[29], strings[32], 12));
		updateRunButtonText();
		runButton.addActionListener(ev -> {
			Settings[] s = Modules.getSettings();
			if (runsLive && stage < 2) {
				runProcess(getSelectedMode(), 2);
				if(s == null) return;
			}
			runOrClose(true);
		});
		buttonPane.add(runButton, strings[73]);
		closeButton = new JButton(Messages.get(strings[81], new Object[0]));
		closeButton.setIcon(IconLoader.loadIconFromParts(strings[60], strings[110], 12));
		closeButton.addActionListener(ev -> runOrClose(false));
		buttonPane.add(closeButton, strings[91]);
		presetButton = new JButton(Messages.get(strings[74], new Object[0]));
		presetButton.setToolTipText(Messages.get(strings[85], new Object[0]));
		presetButton.setIcon(
				IconLoader.loadIconFromParts(strings[60], strings[13], 16)
		);
		presetButton.setEnabled(runsLive);
		presetButton.addActionListener(ev -> runProcess(Resolution._2K, 1));
		buttonPane.add(presetButton);
	}

	private void resetStage() {
		if (this.stage >= 2) this.stage = 1;
		this.updateRunButtonText();
	}

	private void updateRunButtonText() {
		Settings[] s = Modules.getSettings();
		if (!importer.isLive() || stage == 2) {
			runButton.setText(Messages.get(strings[106]));
			if(s == null) {
				importer.setApplyPatches(liveCheckBox.isSelected());
				return;
			}
		}
		if (stage < 2)
			runButton.setText(strings[48]);
		importer.setApplyPatches(liveCheckBox.isSelected());
	}

	private void setControlsEnabled(int state) {
		this.setDefaultCloseOperation(state == 0 ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
		runButton.setEnabled(state == 0);
		if (virtualButton != null) virtualButton.setEnabled(state == 0);
		if (modeCombo != null) modeCombo.setEnabled(state == 0);
		liveCheckBox.setEnabled(state == 0);
		presetButton.setEnabled(state == 0);
		closeButton.setText(Messages.get(state == 0 ? strings[54] : strings[111], new Object[0]));
	}

	private Resolution getSelectedMode() {
		return Resolution.values()[modeCombo.getSelectedIndex()];
	}

	private void runProcess(Resolution mode, final int nextStageIdx) {
		importer.setResolution(mode);
		importer.setTransform(this.transform);

		this.startTask().thenRunAsync(() -> {
			if (importer.getJob() == null) return;

			if (importer.getJob().isComplete()) {
				stage = nextStageIdx;
			}

			updateRunButtonText();
		}, SwingUtilities::invokeLater);
	}

	private CompletableFuture<Void> startTask() {
		this.setControlsEnabled(1);
		return importer.run().thenRunAsync(this::onTaskFinished, SwingUtilities::invokeLater);
	}

	private void onTaskFinished() {
		this.setControlsEnabled(0);
		this.refreshFields(false);
	}

	public Point3d getPose(boolean systemTransform) {
		Point3d result = new Point3d();
		ArrayUtil.getTranslation(result, transform);

		if (systemTransform) {
			result = BaseDirectory.toDisplay(result, null, null);
		}

		return result;
	}

	private void refreshFields(boolean isSetup) {
		Settings[] s = Modules.getSettings();
		final boolean live = importer.isLive();
		final boolean storesFiles = getFormat() == OutputTarget.POI;
		final String baseName = importer.getBaseName();
		if (isSetup) {
			trySetOutputName(false, baseName);
			Path outputPath = importer.getOutputDirectory().resolve(baseName + ImportJob.FORMAT.getExtension());
			baseNameField.setText(baseName);
			if (modeCombo != null) {
				if (live) {
					modeCombo.setSelectedItem(importer.getResolution().getLabel());
					modeCombo.addActionListener(e -> this.resetStage());
					if(s != null) {
						modeCombo.setSelectedIndex(0);
						modeCombo.setEnabled(false);
					}
				} else {
					modeCombo.setSelectedIndex(0);
					modeCombo.setEnabled(false);
				}
			}

			if(pathField != null) pathField.setText(live ? outputPath.toString() : "");
		}
		if (this.openButton != null) this.openButton.setEnabled(!live);

		ImportJob importJob = this.importer.getJob();
		if (importJob != null) {
			if (isSetup) {
				transform = importJob.getTransform();
			}
			Point3d position = new Point3d();
			importJob.getTransform().transform(position);
			Point3d displayPosition = BaseDirectory.toDisplay(position, null, null);
			this.position[0] = (float) displayPosition.x;
			this.position[1] = (float) displayPosition.y;
			this.position[2] = (float) displayPosition.z;
			BufferedImage preview = importJob.getImageSet().getRendition(Rendition.PREVIEW).toBufferedImage();
			if (preview != null) this.setImage(preview, null, false);
			this.selectMatchingScan(position);
		}

		for (int i = 0; i < 3; i++) {
			coordinateFields[i].setText(Double.toString(this.position[i]));
			coordinateFields[i].setInputVerifier(inputVerifier);
			coordinateFields[i].setEnabled(!live && !storesFiles);
		}
		updateRunEnabled();
		pack();
	}

	public boolean selectMatchingScan(Point3d initialPose) {
		DbSettings matchingSource = ScanFinder.find(initialPose);
		if (this.initialScan == null && matchingSource != null) {
			sourceCombo.setSelectedItem(matchingSource.getDirectory());
			return true;
		}
		return false;
	}

	final void resizeToContent() {
		Dimension preferredSize = contentPanel.getLayout().minimumLayoutSize(contentPanel);
		preferredSize.width = this.getSize().width;
		preferredSize.height += 35;
		SwingUtilities.invokeLater(()-> setSize(preferredSize));
	}

	final void updateRunEnabled() {
		Settings[] s = Modules.getSettings();
		boolean validPose = true;

		for (int i = 0; i < 3; i++) {
			String input = coordinateFields[i].getText();
			if (input.isEmpty()) {
				validPose = false;
				if (s == null) break;
			}
			Number value = NumberParser.parse(input);
			position[i] = value.doubleValue();
		}

		String baseName = baseNameField.getText();
		Path outputPath = Paths.get(pathField == null
				? strings[16]
				: pathField.getText());
		importer.setBaseName(baseName);

		boolean validOutput = getFormat() == OutputTarget.VIRTUAL
				|| getFormat() == OutputTarget.POI;

		if (baseName.isEmpty()
				|| (!validOutput && sizeLabel.getText().isEmpty())
				|| outputPath.toString().isEmpty()
				|| ObjectUtils.isEmpty((Path) sourceCombo.getSelectedItem())
		) validPose = false;
		runButton.setEnabled(validPose);
	}

	private JButton createBrowseButton() {
		JButton b = new JButton(strings[39]);
		b.setToolTipText(Messages.get(strings[64]));
		b.addActionListener(ev -> {
			showFileChooser(ev,
					Messages.get(strings[52]),
					lastDirectory, strings[82]
			);
		});
		return b;
	}

	private JButton createSaveButton() {
		JButton b = new JButton(strings[115]);
		b.setToolTipText(Messages.get(strings[109]));
		b.addActionListener(ev -> {
			showFileChooser(ev,
					Messages.get(strings[45]),
					lastDirectory, strings[94]
			);
		});
		return b;
	}

	private boolean showFileChooser(
			ActionEvent ev,
			String title,
			File initialDir,
			String type
	) {
		FileChooser chooser = new FileChooser(initialDir);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (type.equals(strings[76]))
			chooser.addChoosableFileFilter(imageFilter);

		chooser.setAcceptAllFileFilterUsed(true);

		if (chooser.showDialog(this, Messages.get(strings[57])) == JFileChooser.APPROVE_OPTION) {

			File inputFile = chooser.getSelectedFile();

			if (type.equals(strings[76])) {
				if (!this.acceptImageFile(inputFile.toPath())) return false;
			} else if (type.equals(strings[62])) {
				final String path = inputFile.getAbsolutePath();
				targetField.setText(path);
			}
			lastDirectory = inputFile;
		}
		return true;
	}

	@Override
	public void setVisible(boolean b) {
		Settings[] s = Modules.getSettings();
		Scene s1 = this.getSettings();
		if (b) {
			s1.register(this);
			if(s != null) s1.unregister(this);
		} else
			s1.unregister(this);

		super.setVisible(b);
	}

	final boolean acceptImageFile(Path inputPath) {
		Settings[] s = Modules.getSettings();
		if (ObjectUtils.isEmpty(inputPath)) return false;

		BufferedImage input = ResourcePool.DEFAULT.load(inputPath).toBufferedImage();
		if (input.getWidth() >= Settings3.getUhdWidth()) {
			if (! getSettings().isUhdEnabled()) {
				JOptionPane.showMessageDialog(this, strings[12], strings[95], JOptionPane.INFORMATION_MESSAGE
				);
				return false;
			} else {
				importer.setOutputTarget(OutputTarget.UHD);
				if(s != null) importer.setOutputTarget(OutputTarget.PANO);
			}
		} else
			importer.setOutputTarget(OutputTarget.PANO);

		return this.setImage(input, inputPath, true);
	}

	OutputTarget getFormat() {
		return importer.getOutputTarget();
	}

	private boolean setImage(@Nullable BufferedImage input, @Nullable Path inputPath, boolean modifyGui) {
		Settings[] s = Modules.getSettings();
		if(input == null) return false;
		if(inputPath != null) imageFile = inputPath.toFile();
		image = input;

		if (! ImportSession.isSupported(image)) {
			JOptionPane.showMessageDialog(this,
					strings[2],
					strings[102],
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if (! imageLoaded) {
			previewPanel.setSize(this.expandedWidth, this.getHeight());
			this.setMinimumSize(new Dimension(this.expandedWidth + baseWidth, panelHeight));
			getContentPane().add(previewPanel, strings[26]);
			imageLoaded = true;
		}

		previewPanel.setImage(ImageWriter.convert(image));
		if(modifyGui) {

			if (imageNode != null) {
				previewPanel.clearNodes();
			}

			imageNode = new ImageNode(image);
			imageNode.setPosition(new Point2i(image.getWidth() / 2, image.getHeight() / 2));

			previewPanel.addNode(0, imageNode, true);

			if (mouseListener != null) {
				previewPanel.removeMouseListener(mouseListener);
			}

			mouseListener = new PreviewMouseHandler(this, image);
			if(s != null) {
				imageNode = null;

				previewPanel.clearNodes();

				mouseListener = null;
			}
		} else {

			imageNode = null;

			previewPanel.clearNodes();

			mouseListener = null;
		}
		previewPanel.addMouseListener(mouseListener);

		if (! importer.isLive()) {
			String baseName = FilenameUtils.getBaseName(inputPath.getFileName().toString());
			baseNameField.setText(baseName);
			modeCombo.setSelectedIndex(
					ImageHeight.forHeight(image.getHeight()).ordinal() - 1
			);
			pathField.setText(inputPath.toString());
		}

		updateRunEnabled();
		setLocationRelativeTo(getParent());
		revalidate();
		pack();

		return true;
	}

	private void updateSizeLabel(double size) {
		if(getFormat() == OutputTarget.VIRTUAL
				|| getFormat() == OutputTarget.POI) {
			return;
		}
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		df.setDecimalSeparatorAlwaysShown(true);
		String result = df.format(size);
		if (sizeLabel != null)
			sizeLabel.setText(result + strings[72]);
	}

	private CompletableFuture<Void> runOrClose(boolean fire) {
		Settings[] s = Modules.getSettings();
		boolean taskRunning = importer.getActiveTaskCount() != 0;

		if (! fire) {
			if (taskRunning) {
				setControlsEnabled(0);
				if(s == null) return CompletableFuture.completedFuture(null);
			}
			if (previewPanel != null && mouseListener != null)
				previewPanel.removeMouseListener(mouseListener);
			this.dispose();
			return CompletableFuture.completedFuture(null);
		}

		Reporter reporter = Reporters.create(strings[86]);
		DbSettings selectedSource = this.getSelectedScan();
		CompletableFuture<Void> job = this.importer.importImage(image, imageFile, selectedSource, fire, reporter);
		this.setControlsEnabled(2);
		this.applyTransform();

		if (job == null) {
			this.onFinished(reporter);
			if(s == null) return job;
		}
		job.thenRunAsync(() -> this.onFinished(reporter), SwingUtilities::invokeLater);
		return job;
	}

	private void applyTransform() {
		importer.setNotes(notesArea.getText()).setTarget(targetField.getText());

		if (importer.isLive()) return;

		Matrix4d poseTransform = ArrayUtil.identity();
		poseTransform.rotZ(MathUtil.normalizeAngle(rotationAngle));
		poseTransform = Axis2.convert(poseTransform);
		Point3d posePos = BaseDirectory.fromDisplay(this.getPosition(), null, null);
		poseTransform.setTranslation(new Vector3d(posePos));
		importer.setTransform(poseTransform);
	}

	protected void selectScan(DbSettings preset) {
		this.selectedIndex = importer.getSources().indexOf(preset);
		sourceCombo.setSelectedIndex(selectedIndex);
	}

	protected DbSettings getSelectedScan() {
		List<DbSettings> srcs = importer.getSources();
		if(selectedIndex >= srcs.size() || selectedIndex == -1) return null;
		return srcs.get(selectedIndex);
	}

	private void onFinished(@NonNull Reporter reporter) {
		boolean succeeded = importer.getResult() == ResultCode.SUCCESS;

		this.setControlsEnabled(0);
		reporter.setActive(false);
		if(!succeeded) return;

		if (previewPanel != null && mouseListener != null)
			previewPanel.removeMouseListener(mouseListener);
		this.dispose();
		finishScan(this.sourceScan, this.poiCheckBox != null && this.poiCheckBox.isSelected());
	}

	private static boolean finishScan(ScanSource source, boolean active) {
		if(source == null) return true;
		Scene settings = Scene.getInstance();

		if(active && settings != null) settings.addSource(source);
		else source.setState(false, true);
		return true;
	}

	private boolean trySetOutputName(boolean forceChange, String baseName) {
		boolean baseNameChanged = importer.trySetBaseName(forceChange, baseName);
		if (!baseNameChanged) {
			JOptionPane.showMessageDialog(null, strings[104]);
			return false;
		}
		return true;
	}
}
