package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Modal dialog for saving an image as PNG or JPG.
 */@Deprecated public class ImageExportDialog extends JDialog implements KeyFilter {
	private static final String[] strings;

	protected final static String dialogTitle;
	private final JPanel mainPanel = new JPanel();
	private final ButtonGroup formatGroup = new ButtonGroup();
	private PathChooserPanel previewPanel;
	private ImageEditDialog owner;
	
	/**
	 * An action listener that closes the dialog without making any changes when the user wants to exit the dialog.
	 */
	ActionListener cancelListener = e -> close();
	
	private AppContext2 dialogRegistry;
	
	/**
	 * Creates the export dialog.
	 * @param owner The parent {@link JDialog} that owns this one.
	 * @param image The exported {@link BufferedImage}.
	 */
	public ImageExportDialog(ImageEditDialog owner, BufferedImage image, AppContext2 dialogRegistry) {
		super(owner);
		this.dialogRegistry = dialogRegistry;
		this.owner = owner;
		setModal(true);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(cancelListener, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		setBounds(100, 100, 450, 247);
		getContentPane().setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		getContentPane().add(mainPanel, strings[9]);
		mainPanel.setLayout(new MigLayout("", strings[14], strings[2]));
		
		JPanel panelDummy = new JPanel();
		previewPanel = new PathChooserPanel(panelDummy, null, null, strings[7], strings[1], strings[3], false, false, true);
		mainPanel.add(previewPanel, strings[18]);
				
		JPanel panelFormat = new JPanel();
		panelFormat.setBorder(new LineBorder(Color.LIGHT_GRAY));
		mainPanel.add(panelFormat, strings[15]);
		panelFormat.setLayout(new MigLayout("", strings[10], strings[0]));
		
		JLabel lblFormat = new JLabel(strings[12]);
		panelFormat.add(lblFormat, strings[19]);
		
		JRadioButton rdbtnPNG = new JRadioButton(ImageFormat.PNG.toString());
		rdbtnPNG.setActionCommand(ImageFormat.PNG.toString());
		formatGroup.add(rdbtnPNG);
		rdbtnPNG.setSelected(true);
		panelFormat.add(rdbtnPNG, strings[16]);
		
		boolean enabled = ImageEditDialog.isEnabledFlag();
		
		JRadioButton rdbtnJPG = new JRadioButton(ImageFormat.JPG.toString());
		rdbtnJPG.setActionCommand(ImageFormat.JPG.toString());
		formatGroup.add(rdbtnJPG);
		panelFormat.add(rdbtnJPG, strings[5]);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, strings[6]);
		{
			JButton cancelButton = new JButton(strings[4]);
			cancelButton.addActionListener(e -> {
				setVisible(false);
			});
			buttonPane.add(cancelButton);
		}
		{
			JButton okButton = new JButton(strings[13]);
			okButton.addActionListener(e -> {
				final ImageFormat format = ImageFormat.fromCommand(formatGroup.getSelection().getActionCommand());
				final Path dstDirectory = previewPanel.getSelectedPath();
				File dstFile = dstDirectory.toFile();
				
				if (dstFile.isDirectory()) {
					int i = 0;
					String numString = i != 0? i + "" : "";
					
					do {
						dstFile = dstDirectory.resolve(strings[17] + numString + format.getExtension()).toFile();
						numString = ++i + "";
					} while (dstFile.exists());
				}
				saveImage(image, dstFile, format);
			});
			buttonPane.add(okButton);
			getRootPane().setDefaultButton(okButton);
		}
		
		if (!enabled) Session.warn("");
	}
	
	@Override
	public boolean handleKeyEvent(KeyEvent evt) {
		return true;
	}
	
	/**
	 * Saves the {@link BufferedImage} to a {@link File} path in one of the {@link ImageFormat}s.
	 * @param image The {@link BufferedImage} to save.
	 * @param path The file to write to.
	 * @param format The {@link ImageFormat} to use.
	 */
	public void saveImage(BufferedImage image, File path, ImageFormat format) {
		boolean success = ImageWriter.write(image, path, format);
		if (!success) {
			Log.logger.error(strings[8]);
			JOptionPane.showMessageDialog(this, strings[8], dialogTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		owner.setSavedDirectory(path.toPath());
		owner.closeDialog();
		setVisible(false);
	}
	
	/**
	 * Register this dialog into scope.
	 */
	@Override
	public void setVisible(boolean b) {
		final boolean flag = ImageEditDialog.isEnabledFlag();
		if(b) {
			setLocationRelativeTo(owner);
			dialogRegistry.register(this);
			if(!flag) dialogRegistry.unregister(this);
		} else {
			dialogRegistry.unregister(this);
		}
		super.setVisible(b);
	}
	
	/**
	 * Closes the dialog.
	 */
	private void close() {
		setVisible(false);
	}

	/*
	 * Strings are stored in two parts as segments, each followed by the length of the next one,
	 * and are XOR-masked per part.
	 */
	static {
		String[] local = new String[20];
		int count = 0;
		String data = "Gbw!\u007ff\u0003y>74uf\u0007n?4\u000c\u00012\u0004G\r\u0018\u000c H8&qa%\u000cx51qs\"\u0005<9.0`/@u#c\"f<\u0005xp*?\u0006_1-2b&\u0008\u007f5/='x@,\u0005O?6%o\u0006Z?/5b8\u001eH8&qn'\u0001{5c2h?\u000cxp->sj\u0002yp4#n>\u0014y>\u0006_5-%b8\u0006G\r\u0018\u000c\\\u0017";
		int dataLength = data.length();
		int segmentLength = 18;
		int position = -1;
		int mask = 64;
		boolean lastPart = false;
		for (;;) {
			position++;
			char[] d = data.substring(position, position + segmentLength).toCharArray();
			int p = 0;
			do {
				switch (p % 7) {
				case 0 : d[p] = (char) (d[p] ^ (mask ^ 92));
				break;
				case 1 : d[p] = (char) (d[p] ^ (mask ^ 16));
				break;
				case 2 : d[p] = (char) (d[p] ^ (mask ^ 3));
				break;
				case 3 : d[p] = (char) (d[p] ^ (mask ^ 17));
				break;
				case 4 : d[p] = (char) (d[p] ^ (mask ^ 71));
				break;
				case 5 : d[p] = (char) (d[p] ^ (mask ^ 10));
				break;
				default: d[p] = (char) (d[p] ^ (mask ^ 32));
				}
				p++;
			} while (p < d.length);
			local[count++] = new String(d).intern();
			position += segmentLength;
			if (position < dataLength) {
				segmentLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "^ $%6:\u0002-(?!q>\u0007K. -w/K\u0004^ $%\u0006V& /a\u0006\u000en$>,6kQ<m52y,\u0009\u0008n$>,6jQ=\u0005d,3's\u000en$>,6kQ=m52y,\u0009\u0008n$>,6kQ=";
			dataLength = data.length();
			segmentLength = 13;
			position = -1;
			mask = 81;
			lastPart = true;
		}
		strings = local;
		dialogTitle = strings[11];
	}
}
