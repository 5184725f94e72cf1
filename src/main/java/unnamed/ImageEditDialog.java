package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jogamp.vecmath.Point2d;
import net.miginfocom.swing.MigLayout;

public class ImageEditDialog extends JDialog implements KeyFilter{
	private static final long serialVersionUID = 1L;
   
	public static final Path storageDir;
	private static final Color overlayColor;
    
	transient PreviewPanel canvas;
	private JPanel contentPanel;
	private final ButtonGroup toolGroup = new ButtonGroup();
	private Path savePath;
	private double progress;
	private boolean busy;
	private JButton saveButton;
	private Future<?> pendingTask;
	private boolean exportEnabled = true;
	private CaptureDevice imageHost;
	private JSpinner sizeSpinner;
	private JSpinner fontSizeSpinner;
	private JLabel sizeLabel;
	private ColorChooser primaryColorChooser;
	private ColorChooser secondaryColorChooser;
	private JPanel toolbar;
	private BufferedImage image;
	private JProgressBar progressBar;

	private static Path savedDirectory;
	private JLabel fontSizeLabel;
	private JLabel colorLabel;
	private JMenuBar menuBar;
	private AppContext2 mainWindow;
	AffineTransform transform;
	transient Annotation currentTool = null;
	Stack<Annotation> tools = new Stack<>();
	boolean hasPendingEdit = false;
	private static ToolSettings settings;

	public BufferedImage getImage() {
		return image;
	}

	public ImageEditDialog(Window window, CaptureDevice captureDevice, AppContext2 m){
		this(window, captureDevice,m,1);
	}

	public ImageEditDialog(Window window, CaptureDevice captureDevice, AppContext2 m, int scale) {
		this(window, captureDevice.getImageSource().getImage(), m, scale);
		imageHost = captureDevice;
	}

	public ImageEditDialog(Window window, BufferedImage _image, AppContext2 m, int scale){
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		mainWindow=m;
		if (scale>1)
			_image = ImageWriter.scale(_image,scale*_image.getWidth(),scale*_image.getHeight());
		setImage(_image);
	}

	private void setImage(BufferedImage _image){
		this.image = _image;
		if (image==null){
			Log.logger.error(strings[30]);
			return;
		}
		setDefaultCloseOperation(ImageEditDialog.HIDE_ON_CLOSE);
		canvas = new EditCanvas(this, image, strings[7], "");
		contentPanel = new JPanel();
		contentPanel.setBorder(null);
		canvas.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("", strings[6], strings[3]));
        
        JPanel toolPanel = new JPanel();
        toolPanel.setBorder(new LineBorder(Color.GRAY));
        contentPanel.add(toolPanel, strings[10]);
        toolPanel.setLayout(new MigLayout("", strings[20], strings[25]));
        
        ToolButton arrowsButton = new ToolButton(strings[17], this, toolGroup, ToolType.ARROWS);
        toolGroup.add(arrowsButton);
        toolPanel.add(arrowsButton, strings[4]);
        
        ToolButton rectanglesButton = new ToolButton(strings[29], this, toolGroup, ToolType.RECTANGLES);
        toolGroup.add(rectanglesButton);
        toolPanel.add(rectanglesButton, strings[9]);
        
        ToolButton circlesButton = new ToolButton(strings[31], this, toolGroup, ToolType.CIRCLES);
        toolGroup.add(circlesButton);
        toolPanel.add(circlesButton, strings[21]);
        
        ToolButton textsButton = new ToolButton(strings[0], this, toolGroup, ToolType.TEXTS);
        toolGroup.add(textsButton);
        toolPanel.add(textsButton, strings[28]);

        saveButton = new JButton(strings[14]);
        saveButton.setIcon(new ImageIcon(ImageEditDialog.class.getResource(strings[24])));
        saveButton.addActionListener(e -> saveImage());
        toolbar = new JPanel();
        toolbar.setBorder(new LineBorder(new Color(0, 0, 0)));
        toolPanel.add(toolbar, strings[18]);
        toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        sizeSpinner = new JSpinner();
		SpinnerListModel sizeSpinnerModel = new SpinnerListModel(IntStream.range(1, 61).boxed().collect(Collectors.toList()));
        sizeSpinner.setModel(sizeSpinnerModel);
        sizeSpinner.setValue(settings.lineWidth);
        sizeSpinner.setFocusable(false);
        toolbar.add(sizeSpinner);
        sizeSpinner.addChangeListener(e-> settings.lineWidth = (int) sizeSpinnerModel.getValue());

        fontSizeSpinner = new JSpinner();
		SpinnerListModel fontSizeSpinnerModel = new SpinnerListModel(IntStream.range(8, 80).boxed().collect(Collectors.toList()));
        fontSizeSpinner.setModel(fontSizeSpinnerModel);
        fontSizeSpinner.setValue(settings.fontSize);
        fontSizeSpinner.setFocusable(false);
        toolbar.add(fontSizeSpinner);
        fontSizeSpinner.addChangeListener(e-> settings.fontSize=(int) fontSizeSpinnerModel.getValue());
        
        sizeLabel = new JLabel(strings[1]);
        toolbar.add(sizeLabel);
        
        primaryColorChooser = new ColorChooser();
        toolbar.add(primaryColorChooser);
        primaryColorChooser.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        primaryColorChooser.setColor(settings.primaryColor);
        primaryColorChooser.addColorListener(e -> settings.primaryColor = primaryColorChooser.getColor());

        fontSizeLabel = new JLabel(strings[26]);
        toolbar.add(fontSizeLabel);
        
        secondaryColorChooser = new ColorChooser();
        toolbar.add(secondaryColorChooser);
        secondaryColorChooser.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        secondaryColorChooser.setColor(settings.secondaryColor);
        secondaryColorChooser.addColorListener(e -> settings.secondaryColor = secondaryColorChooser.getColor());
        
        colorLabel = new JLabel(strings[11]);
        toolbar.add(colorLabel);
        
        menuBar = new JMenuBar();
        toolbar.add(menuBar);
        toolPanel.add(saveButton, strings[13]);
        contentPanel.add(canvas, strings[27]);

        setBounds(100, 100, 1073, 767);
        
        progressBar = new JProgressBar(0, 100);
        contentPanel.add(progressBar, strings[19]);
        refreshControls();
	}

	private boolean saveImage() {
		Path _savePath = savePath;
		if (_savePath==null)
			_savePath=chooseSavePath();
		if (_savePath==null)
			return false;
		Files2.prepareFile(_savePath);
		ImageWriter.write(renderImage(), _savePath.toString(), ImageFormat.fromFile(_savePath.toFile()));
		return true;
	}

	private Path chooseSavePath() {
		Path chosenPath;
		try {
			Path dirPath = getDefaultSavePath();
			String defaultFileName = buildFileName();
			String title = Messages.get(strings[32], new Object[0]);
			exportEnabled = false;
			chosenPath = FileChooser.chooseFileAdvanced(title, dirPath, defaultFileName, this, 0, Arrays.asList(ImageFormat.JPG.getFilter(), ImageFormat.PNG.getFilter()), true);
		}
		catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			chosenPath = null;
		}
		exportEnabled = true;
		return chosenPath;
	}

	private BufferedImage renderImage() {
		BufferedImage img;
		img = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
		Graphics g = img.createGraphics();
		g.drawImage(image, 0, 0, null);
		AffineTransform transform = new AffineTransform();
		for (Annotation tool: tools){
			tool.draw(g, transform,false);
		}
		g.dispose();
		return img;
	}

	protected Path getDefaultSavePath() {
		Path rootDir;
		try {
			ProjectFile parent = mainWindow.getProject();
			rootDir = parent.resolve(storageDir.toString());
		}
		catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			rootDir=Files2.EMPTY;
		}
		return rootDir;
	}

	private String buildFileName() {
		String labelPrefix = strings[16];
		if (imageHost instanceof ProjectItem){
			try {
				labelPrefix  = mainWindow.getProject().getPath().getFileName()+" ";
			}
			catch (Exception e) {
				Log.logger.error(Log.stackTrace(e));
			}
		}
		return labelPrefix+DateFormats.format(strings[22]);
	}

	public void setProgressState(boolean _busy, double _progress){
		busy = _busy;
		progress = _progress;
		refreshControls();
	}

	public Path getSavedDirectory() {
		return savedDirectory;
	}

	public void setSavedDirectory(Path savedDirectory) {
		ImageEditDialog.savedDirectory = savedDirectory;
	}

	public void beginSave(String signatureObjName, Path savePath, Future<?> saveTask) {
		boolean disabled = isDisabledFlag();
		setTitle(String.format(strings[2], new Object[]{signatureObjName}));
		this.savePath = savePath;
		TextAnnotation label = new TextAnnotation(this);
		label.setText(signatureObjName, new Point2D.Double(5,5), Color.BLACK, overlayColor);
		label.setWidth(100);
		tools.push(label);
		selectTool(ToolType.CIRCLES);
		refreshControls();
		if (pendingTask!=null&&!pendingTask.isDone())
			pendingTask.cancel(true);
		pendingTask = saveTask;
		if (Errors.getLast()!=null)
			setEnabledFlag(!disabled);
	}

	public Annotation selectTool(ToolType toolType) {
		// a new annotation is started when there is none yet or the last one is complete
		boolean shouldInitial = tools.isEmpty()||tools.peek().isComplete();
		switch (toolType){
			case ARROWS:
				if (shouldInitial)
					tools.push(new ArrowAnnotation(this));
				currentTool = (ArrowAnnotation) tools.peek();
				break;
			case RECTANGLES:
				if (shouldInitial)
					tools.push(new RectangleAnnotation(this));
				currentTool = (RectangleAnnotation) tools.peek();
				break;
			case CIRCLES:
				if (shouldInitial)
					tools.push(new CircleAnnotation(this));
				currentTool = (CircleAnnotation) tools.peek();
				break;
			case TEXTS:
				if (shouldInitial)
					tools.push(new TextAnnotation(this));
				currentTool = (TextAnnotation) tools.peek();
				break;
			case NOTHING:
				break;
		}
		hasPendingEdit=false;
		refreshControls();
		setCursor(new Cursor(currentTool==null?Cursor.DEFAULT_CURSOR :currentTool.getCursorType()));
		return currentTool;
	}

	private static final String[] strings;

	// Decodes the string table from its packed form.
	static {
		final String[] decoded = new String[33];
		int count = 0;
		String packed = "#/!'\u000c\u000c\u0004<'9'\u000c< \"2\u0013\u0017\u001c\u001btcg\u0013\n4\u0013\u0018%\u0012\u0010\u00042\u0015\u001e\u0008\u000c+/.@OS_\u0015: '-@\u0016\u0000O ,6@\u000c\u0006\u001f>,0\u0014\u001a\u0017\u00064)1-\u0017\"\u0006,!/-\u0015\r\u0009\u001c \"2\u0013\u0017\u001c\u001b=\u0008\u000c+/.@NS_\u000e\u000c+/.@OS_b$0\u000f\u0008\u000b\n-/ )\u0007\r\u001c\u001a '\u0008</5'@\u000b\u001cO\u0008\u000c+/.@JS_\u0004</5'\n</5'@\u001e\u0000A`m\u0009< \"2\u0013\u0017\u001c\u001bn\u0006.<1-\u0017\u000c\u000e\u000c+/.@KS_b$0\u000f\u0008\u000b\u000e\u000c+/.@OS]b$0\u000f\u0008\u000b\u00104\u0013\u0018\u001f;\"(2\u0015$0\u000f\u0008.4\u0013\u0008\u000c+/.@MS_\u0013\u00167:;M2>B*'\u001d(7^\u0002#n1\u0013\u0009</5+\u000e\u0018]A`\u0016@'.#\u0007\u001a\u0000@' -\u000e\u000c\\\u0009'/'N\u000f\u001d\u0008\u00024\u0013\u0006,!/-\u0015\r\r\u000c+/.@OS^b$0\u000f\u0008\u0008\u000c+/.@LS_\n=+ 6\u0001\u0011\u0014\u0003+0\u0010!!c+\r\u001e\u0014\nn7-@\u001a\u0017\u0006:";
		int packedLength = "#/!'\u000c\u000c\u0004<'9'\u000c< \"2\u0013\u0017\u001c\u001btcg\u0013\n4\u0013\u0018%\u0012\u0010\u00042\u0015\u001e\u0008\u000c+/.@OS_\u0015: '-@\u0016\u0000O ,6@\u000c\u0006\u001f>,0\u0014\u001a\u0017\u00064)1-\u0017\"\u0006,!/-\u0015\r\u0009\u001c \"2\u0013\u0017\u001c\u001b=\u0008\u000c+/.@NS_\u000e\u000c+/.@OS_b$0\u000f\u0008\u000b\n-/ )\u0007\r\u001c\u001a '\u0008</5'@\u000b\u001cO\u0008\u000c+/.@JS_\u0004</5'\n</5'@\u001e\u0000A`m\u0009< \"2\u0013\u0017\u001c\u001bn\u0006.<1-\u0017\u000c\u000e\u000c+/.@KS_b$0\u000f\u0008\u000b\u000e\u000c+/.@OS]b$0\u000f\u0008\u000b\u00104\u0013\u0018\u001f;\"(2\u0015$0\u000f\u0008.4\u0013\u0008\u000c+/.@MS_\u0013\u00167:;M2>B*'\u001d(7^\u0002#n1\u0013\u0009</5+\u000e\u0018]A`\u0016@'.#\u0007\u001a\u0000@' -\u000e\u000c\\\u0009'/'N\u000f\u001d\u0008\u00024\u0013\u0006,!/-\u0015\r\r\u000c+/.@OS^b$0\u000f\u0008\u0008\u000c+/.@LS_\n=+ 6\u0001\u0011\u0014\u0003+0\u0010!!c+\r\u001e\u0014\nn7-@\u001a\u0017\u0006:".length();
		setEnabledFlag(true);
		char chunkLength = '\u0006';
		int offset = -1;
		int key = 68;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 43;
						break;
					case 1:
						mask = 10;
						break;
					case 2:
						mask = 7;
						break;
					case 3:
						mask = 6;
						break;
					case 4:
						mask = 36;
						break;
					case 5:
						mask = 59;
						break;
					default:
						mask = 55;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBlock)
				break;
			packed = "JAWGj|f\u0019`EDCc\\q`\\aMguzn\u0006VEp|A`\\IA";
			packedLength = "JAWGj|f\u0019`EDCc\\q`\\aMguzn\u0006VEp|A`\\IA".length();
			chunkLength = '\u0007';
			offset = -1;
			key = 34;
			lastBlock = true;
		}
		strings = decoded;
		storageDir = Paths.get(strings[8]);
		overlayColor = new Color(1, 1, 1, 0.5f);
		settings = new ToolSettings();
	}

	public static Point2d toPoint(Point2D p){
		return new Point2d(p.getX(),p.getY());
	}

	public void setPrimaryColor(Color color){
		primaryColorChooser.setColor(color);
		settings.primaryColor = color;
	}

	public Color getPrimaryColor(){
		return settings.primaryColor;
	}

	public void setSecondaryColor(Color color){
		secondaryColorChooser.setColor(color);
		settings.secondaryColor = color;
	}

	public Color getSecondaryColor(){
		return settings.secondaryColor;
	}

	public void setLineWidth(int size){
		sizeSpinner.setValue(size);
		settings.lineWidth = size;
	}
	public int getLineWidth(){
		return settings.lineWidth;
	}

	public void setFontSize(int size){
		fontSizeSpinner.setValue(size);
		settings.fontSize = size;
	}
	public int getFontSize(){
		return settings.fontSize;
	}

	public int readFontSizeSpinner(){
		return (int)fontSizeSpinner.getValue();
	}

	@Override
	public boolean handleKeyEvent(KeyEvent keyEv){
		boolean consumed=isActive();
		if (keyEv.getID()== KeyEvent.KEY_PRESSED&&exportEnabled){
			if (currentTool instanceof TextAnnotation)
				consumed = ((TextAnnotation) currentTool).handleKey(keyEv);
			if (keyEv.getKeyCode()==27) {
				if (currentTool == null) {
					toolGroup.clearSelection();
				}
				else {
					ToolType type = currentTool.getType();
					removeFinishedTools();
					if (hasPendingEdit)
						selectTool(type);
				}
				refreshControls();
				consumed = true;
			}
			if (keyEv.getKeyCode()==90&&keyEv.isControlDown()){//ctrl+z
				Log.logger.debug(strings[5]);
				consumed = true;
			}
			if (keyEv.getKeyCode()==127){//del
				if (currentTool!=null&&hasPendingEdit)
					removeTool(currentTool);
				consumed = true;
			}
			revalidate();
			repaint();
		}
		if (consumed)
			keyEv.consume();
		return consumed;
	}


	public Rectangle2D getBrushBounds() {
		float f1 = 20;
		float f = 20;
		Point2D mousePosition = canvas.getMousePosition();
		if (mousePosition != null) {
			return new Rectangle2D.Double(mousePosition.getX() - f1 / 2, mousePosition.getY() - f / 2, f1 / 2, f / 2);
		}
		return null;
	}

	private void removeTool(Annotation annotation){
		tools.remove(annotation);
	}

	@Override
	public void setVisible(boolean visible){
		boolean disabled = isDisabledFlag();
		if (visible){
			mainWindow.register(this);
			if (!disabled) {
				super.setVisible(visible);
				return;
			}
		}
		mainWindow.unregister(this);
		if (pendingTask!=null&&!pendingTask.isDone())
			pendingTask.cancel(true);
		super.setVisible(visible);
	}

	public ToolType getCurrentToolType() {
		return (currentTool==null ? ToolType.NOTHING :currentTool.getType());
	}

	void removeFinishedTools() {
		if (tools.isEmpty())
			return;
		Iterator<Annotation> iterator = tools.iterator();
		while (iterator.hasNext()){
			Annotation next = iterator.next();
			if (!next.isComplete())
				iterator.remove();
		}
		revalidate();
		repaint();
		hasPendingEdit=false;
		currentTool = null;
		refreshControls();
	}

	public void closeDialog() {
		setVisible(false);
		if (mainWindow != null)
			mainWindow.unregister(this);
	}

	void refreshControls() {
		if (progressBar==null)// controls not built yet
			return;
		ToolType type = getCurrentToolType();
		sizeSpinner.setVisible(type.hasLineWidth());
		fontSizeSpinner.setVisible(type.hasFontSize());
		sizeLabel.setVisible(type.hasLineWidth()||type.hasFontSize());
		primaryColorChooser.setVisible(type.hasPrimaryColor());
		fontSizeLabel.setVisible(type.hasPrimaryColor());
		secondaryColorChooser.setVisible(type.hasSecondaryColor());
		colorLabel.setVisible(type.hasSecondaryColor());
		menuBar.setVisible(type.hasMenu());
		if (savePath!=null) {
			if (busy&&progress<0.05) {
				saveButton.setText(strings[23]);
				saveButton.setEnabled(false);
			}
			else {
				saveButton.setText(strings[12] + savePath.getFileName());
				saveButton.setEnabled(true);
			}
		}
		else {
			saveButton.setText(strings[15]);
		}
		toolbar.revalidate();
		toolbar.repaint();
		progressBar.setVisible(busy);
		progressBar.setValue((int)(100*progress));
		canvas.repaint();
	}

	public static void setEnabledFlag(boolean bl) {
		enabledFlag = bl;
	}

	public static boolean isEnabledFlag() {
		return enabledFlag;
	}

	public static boolean isDisabledFlag() {
		return !isEnabledFlag();
	}

	private static boolean enabledFlag;
}
