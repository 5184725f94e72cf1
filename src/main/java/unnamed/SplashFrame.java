package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * the splash screen shown at startup.
 * 
 */
public class SplashFrame extends JFrame implements StatusReporter, KeyFilter
{
	private static final long serialVersionUID = 1L;

	private Settings model;

	static ResourceLoader2 resources;

	static boolean busy;

	/**
	 * progress bar.
	 */
	private ProgressPanel progressBar;

	/**
	 * status text.
	 */
	private JLabel statusLabel;

	/**
	 * Exact position of the mouse drag start in the window
	 */
	static Point dragOrigin;

	private static final String[] S;

	@Override
	public void setStatus(String newStatus)
	{
		statusLabel.setText(newStatus + " ");
	}

	/**
	 * Update percent progress in ProgressBar
	 * 
	 * @param fraction Actual progress, from 0 to 1
	 */
	@Override
	public void setProgress(double fraction)
	{

		int maximum = progressBar.getProgressBar().getMaximum();
		int minimum = progressBar.getProgressBar().getMinimum();
		int calculateValue = (int) (minimum
				+ (maximum - minimum) * fraction);

		progressBar.getProgressBar().setValue(calculateValue);
	}

	@Override
	public void hideWindow()
	{
		this.setVisible(false);
	}

	/**
	 * Create the frame.
	 * 
	 * @param model the settings
	 * @param message the window title
	 * @param project the project whose information is shown
	 */
	public SplashFrame(Settings model, String message, ProjectFile project)
	{
		try
		{
			setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLoader2.getLogoUrl()));

			this.model = model;

			Container pane = this.getContentPane();
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setTitle(message);
			setUndecorated(true);

			// install listeners for dragging the undecorated window
			dragOrigin = null;
			addMouseListener(new DragStartListener(this));
			addMouseMotionListener(new DragMoveListener(this));

			getContentPane().setLayout(new MigLayout("", S[39], S[21]));

			JPanel contentPane = new JPanel();
			contentPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			contentPane.setBackground(UIManager.getColor(S[40]));
			pane.add(contentPane, S[16]);
			contentPane.setLayout(new MigLayout("", S[41], S[44]));

			JPanel logoPanel = new JPanel();
			contentPane.add(logoPanel, S[23]);
			logoPanel.setLayout(new MigLayout("", S[24], S[22]));

			if (project == null)
			{
				Log.logger.error(S[31]);
				System.exit(1);
			}

			JLabel projectName = new JLabel(project.getName());
			logoPanel.add(projectName, S[1]);
			projectName.setHorizontalAlignment(SwingConstants.CENTER);
			projectName.setFont(new Font(S[37], Font.BOLD, 14));

			JLabel projectVersion = new JLabel(
					project.getProductName() + S[11] + project.getVersion());
			logoPanel.add(projectVersion, S[49]);
			projectVersion.setHorizontalAlignment(SwingConstants.CENTER);
			projectVersion.setFont(new Font(S[28], Font.BOLD, 14));

			JLabel projectBuildLabel = new JLabel(
					Messages.get(S[45]) + S[47]
							+ project.getVersion());
			logoPanel.add(projectBuildLabel, S[34]);
			projectBuildLabel.setHorizontalAlignment(SwingConstants.CENTER);
			projectBuildLabel.setFont(new Font(S[28], Font.BOLD, 14));

			JPanel fileInfoPanel = new JPanel();
			contentPane.add(fileInfoPanel, S[26]);
			fileInfoPanel.setLayout(new MigLayout("", S[17], S[42]));

			JLabel lblProjectFile = new JLabel(Messages.get(S[12]));
			fileInfoPanel.add(lblProjectFile, S[36]);
			lblProjectFile.setFont(new Font(S[29], Font.PLAIN, 10));

			JLabel internalProjectFileNameLabel = new JLabel(model.getProjectFileName());
			fileInfoPanel.add(internalProjectFileNameLabel, S[38]);
			internalProjectFileNameLabel.setFont(new Font(S[33], Font.PLAIN, 10));

			JLabel lblExportFile = new JLabel(Messages.get(S[25]));
			fileInfoPanel.add(lblExportFile, S[7]);
			lblExportFile.setFont(new Font(S[33], Font.PLAIN, 10));

			JLabel exportFileNameLabel = new JLabel(project.getExportFileName());
			fileInfoPanel.add(exportFileNameLabel, S[5]);
			exportFileNameLabel.setToolTipText(exportFileNameLabel.getText());
			exportFileNameLabel.setFont(new Font(S[33], Font.PLAIN, 10));

			exportFileNameLabel.setMaximumSize(new Dimension(430, 20));

			Path absolute = project.getExportFilePath();
			DocumentBinder.bind(this, exportFileNameLabel, absolute);

			JLabel lblExportDir = new JLabel(Messages.get(S[35]));
			fileInfoPanel.add(lblExportDir, S[30]);
			lblExportDir.setFont(new Font(S[33], Font.PLAIN, 10));

			Path exportDirectory = model.getExportDirectory(project, false);
			JLabel exportDirLabel = new JLabel(exportDirectory.toString());
			fileInfoPanel.add(exportDirLabel, S[18]);
			exportDirLabel.setToolTipText(exportDirLabel.getText());
			exportDirLabel.setFont(new Font(S[33], Font.PLAIN, 10));
			exportDirLabel.setMaximumSize(new Dimension(430, 20));

			DocumentBinder.bind(this, exportDirLabel, exportDirectory);

			JPanel buildInfoPanel = new JPanel();
			buildInfoPanel.setBorder(null);
			getContentPane().add(buildInfoPanel, S[2]);
			buildInfoPanel.setLayout(new MigLayout("", S[10], S[19]));

			JLabel swingInfoLabel = new JLabel("");
			swingInfoLabel.setIcon(ResourceLoader2.getImageIcon(false));
			buildInfoPanel.add(swingInfoLabel, S[43]);

			Locale locale = I18n.getLocale();
			String displayLanguage = locale.getDisplayLanguage(locale);
			JLabel checkBoxLang = new JLabel();
			checkBoxLang.setText(displayLanguage);
			checkBoxLang.setHorizontalAlignment(SwingConstants.LEFT);
			checkBoxLang.setFont(new Font(S[28], Font.ITALIC, 9));
			buildInfoPanel.add(checkBoxLang, S[9]);

			JLabel jlblInstallMsg = new JLabel();
			String msg = Messages.get(
					S[6],
					new Object[0])
					+ model.getApplicationInfo().getVersionInfo().getLabel()
					+ S[4]
					+ BuildInfo.getBuildInfo()
					+ S[4]
					+ BuildInfo.getBuildTime();
			if (ExportFormat2.SafeMode.isEnabled())
			{
				msg += S[32] + Messages.get(
						S[8],
						new Object[0]);
			}
			jlblInstallMsg.setText(msg);
			jlblInstallMsg.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblInstallMsg.setFont(new Font(S[28], Font.ITALIC, 9));
			buildInfoPanel.add(jlblInstallMsg, S[14]);

			// ajouter panel contenant le status courant
			JPanel statusBar = new JPanel();
			getContentPane().add(statusBar, S[46]);
			statusBar.setLayout(new MigLayout(S[27], S[15], S[20]));

			this.statusLabel = new JLabel(S[0]);
			this.statusLabel.setFont(new Font(S[33], Font.ITALIC, 10));
			statusBar.add(statusLabel, S[13]);

			progressBar = new ProgressPanel();
			progressBar.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			progressBar.getProgressBar().setBounds(10, 260, 348, 18);
			statusBar.add(progressBar.getProgressBar(), S[48]);

			this.setSize(508, 375);
			pack();

			this.setLocationRelativeTo(null);
			if (ExportFormat2.TOUCH_SCREEN.isEnabled())
			{
				this.setAlwaysOnTop(true);
				this.toFront();
			}

		} catch (IllegalArgumentException | SecurityException e)
		{
			Log.logger.error(e.getMessage());
			Log.logger.info(S[3]);
			System.exit(0);
		}
	}

	@Override
	public boolean handleKeyEvent(KeyEvent key)
	{
		return true;
	}

	// decodes the string table in two chunks; each part is prefixed by its length
	static
	{
		String[] strings = new String[50];
		int count = 0;
		String data = "n/\u0017\u0003\u0008#dUAN\u0010Ap\u000e#dUAN\u0010Aq-^_\u0001W\u0019/\u0014i\\\r\u001dP\r!rQ\r\u001dC\u0013%dW\r\rO\u0014,e\u0019C\u0001TA\"d\u0019N\u001cE\u00004d]\u0017NE\u0019)uPC\u0009\u0003`,\u0019\u0008#dUAN\u0011Aq\u00103qUL\u001dHO)oJY\u000fL\r%e\u0015#dUAN\u0010Aq-XA\u0007G\u000f8!KD\u0009H\u0015\u000f3qUL\u001dHO3`_H#O\u0005%\u0014#dUAN\u0010Aq-XA\u0007G\u000f8!UH\u0008T\u0008\u001bfKB\u0019}:\u001d\u0001`\u00123qUL\u001dHO0sVG\u000bC\u0015\u0006hUH\u000e#dUAN\u0010Ap-^_\u0001W\u0019\u0015#dUAN\u0011Aq-XA\u0007G\u000f8!KD\u0009H\u0015\r\u001bfKB\u0019}:r1\u0009]\u0016}\r#dUAN\u0010Ap-^_\u0001W\u0008\u001b\\bJ\u001cO\u0016\u001d\u0008#dUAN\u0011Ar\u0004\u001b\\bp\u0006\u001b3\u0009]\u0016}\n\u001bfKB\u0019}:\u001dZd\u0006\u001b\\bp5}\u0016#dUAN\u0010Ap-XA\u0007G\u000f8!ZH\u0000T\u00042\r\u001bfKB\u0019\u000c\u0002%oMH\u001c}\u00113qUL\u001dHO%yIB\u001cT')m\\\r#dUAN\u0010Aq-^_\u0001W";
		int dataLength = data.length();
		int partLength = 4;
		int position = -1;
		int key = 68;
		boolean secondChunk = false;
		while (true)
		{
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 4;
						break;
					case 1:
						mask = 69;
						break;
					case 2:
						mask = 125;
						break;
					case 3:
						mask = 105;
						break;
					case 4:
						mask = 42;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 37;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			if ((position += partLength) < dataLength)
			{
				partLength = data.charAt(position);
				continue;
			}
			if (secondChunk)
			{
				break;
			}
			data = "%cFD\u0016_M|-\u0000\u0001W\u000cX\u0006\u0018l]N\u000fM\u0009\u001fl[R1I\u001f%k\u0015/hYMB\u001cM~!TM\u000bK\u00034-GH\u0005D\u0019'\u0002b\u0015Q\u0010C\u0007)nA\u0001\u0016CM?eZVBC\u0003ly]DB_\u001d lFIB_\u000e>hPO\u0003lq\u0015\u0006\u0008dTM\rK\u0008/hYMB\u001cM~\u0013?}Y@\u0011DC)uEN\u0010X+#aQD\u0010\u0015/hYMB\u001cM|!TM\u000bK\u00034-GH\u0005D\u0019\u0005\r\u007f\\@\u000e\u0008/hYMB\u001dM|\u0006\u0017jGN\u0015q\u0006;d[E\r[\u000b\u0017jGN\u0015\u0000\u000b%aY|\u0008\u0017P\u0001z?\u00186\u0011\u001a/hYMB\u001cM|-\u0007\u0001S\u0000\u000c dRO\u001a\u000c\u000e)cAD\u0010\n\u0017P\u0004\u00119K\u001f#zh\u000e?}Y@\u0011DC:hGR\u000bC\u0003\u000e/hYMB\u001cM~!RS\r[\u0015\u0002v-\r/hYMB\u001dM|!RS\r[\u0008/hYMB\u001cM}";
			dataLength = data.length();
			partLength = 14;
			position = -1;
			key = 72;
			secondChunk = true;
		}
		S = strings;
		resources = new ResourceLoader2();
	}
}
