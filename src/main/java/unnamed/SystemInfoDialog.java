package unnamed;

import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class SystemInfoDialog extends JDialog implements KeyFilter {
	private AppContext2 appContext = null;
	private static final long serialVersionUID = -1544412928926339905L;
	private Settings settings;

	Window parentWindow = null;
	ActionListener escapeAction = this::onEscape;

	private static final String[] strings;
	static {
		// Decodes the string table: two blobs of length-prefixed chunks, each chunk
		// XOR-decoded with a 7-entry key combined with a per-blob rotation key.
		String[] decryptedStrings = new String[22];
		int stringsIndex = 0;
		String encryptedBlob = "/PozUdD+@sfN$\u000b/PozUdP;[lk\u0006\n[acN-\n/PozUdB/Fh\u0012/PozUdF<Sn|M+F']n|\u0001n\u0005\u001bfF\"\u0019\n/PozUdV/Fa\u000b/PozUdF'Flj\n/PozUdA%[n\u000c/PozUdT!^djS\u000f9Ew!D2S#Blj\u000f)]#7\u0000] m@9WnVi}D)F!@y5\u0001>Z+\u0012p}N.G-F fO,]<_a{H%\\n[s/O%FnAh`V$\r/PozUdE+PsfU/\u0006\n[acN-\u0006\n[acN-\r/PozUdB<]ffM/";
		int blobLength = "/PozUdD+@sfN$\u000b/PozUdP;[lk\u0006\n[acN-\n/PozUdB/Fh\u0012/PozUdF<Sn|M+F']n|\u0001n\u0005\u001bfF\"\u0019\n/PozUdV/Fa\u000b/PozUdF'Flj\n/PozUdA%[n\u000c/PozUdT!^djS\u000f9Ew!D2S#Blj\u000f)]#7\u0000] m@9WnVi}D)F!@y5\u0001>Z+\u0012p}N.G-F fO,]<_a{H%\\n[s/O%FnAh`V$\r/PozUdE+PsfU/\u0006\n[acN-\u0006\n[acN-\r/PozUdB<]ffM/".length();
		int stringLength = 13;
		int blobIndex = -1;
		decryptString: while (true) {
			int rotationKey = 92;
			blobIndex++;
			// Extract the string from the encrypted blob:
			String encryptedString = encryptedBlob.substring(blobIndex, blobIndex + stringLength);
			int decryptionKeyPart = -1;
			// Decrypt the string:
			while (true) {
				char[] encryptedCharArray = encryptedString.toCharArray();
				int charIndex = 0;
				do {
					int encryptionKeyPart;
					switch (charIndex % 7) {
					case 0:
						encryptionKeyPart = 18;
						break;
					case 1:
						encryptionKeyPart = 110;
						break;
					case 2:
						encryptionKeyPart = 92;
						break;
					case 3:
						encryptionKeyPart = 83;
						break;
					case 4:
						encryptionKeyPart = 125;
						break;
					case 5:
						encryptionKeyPart = 22;
						break;
					default:
						encryptionKeyPart = 110;
						break;
					}
					encryptedCharArray[charIndex] = (char) (encryptedCharArray[charIndex] ^ (rotationKey ^ encryptionKeyPart));
					charIndex++;
				} while (charIndex < encryptedCharArray.length);
				String decryptedString = new String(encryptedCharArray).intern();
				switch (decryptionKeyPart) {
				case 0:
					decryptedStrings[stringsIndex++] = decryptedString;
					if ((blobIndex += stringLength) < blobLength) {
						stringLength = encryptedBlob.charAt(blobIndex);
						break;
					}
					strings = decryptedStrings;
					break decryptString;
				default:
					decryptedStrings[stringsIndex++] = decryptedString;
					if ((blobIndex += stringLength) < blobLength) {
						stringLength = encryptedBlob.charAt(blobIndex);
						continue decryptString;
					}
					// First blob done, continue with the second one:
					encryptedBlob = "\u000eClos7C6B:yT=M=T{n[:\"2R`kFd\u0009u\u0003g4\n2G4AazR;\u001b\u007fU2xZ+H.Tm&\u0010-\u0006\u001eOuwZ9\u000e\u0012Cxk\u0015*T;HgwT*C\u0003\u007f\u0014$";
					blobLength = "\u000eClos7C6B:yT=M=T{n[:\"2R`kFd\u0009u\u0003g4\n2G4AazR;\u001b\u007fU2xZ+H.Tm&\u0010-\u0006\u001eOuwZ9\u000e\u0012Cxk\u0015*T;HgwT*C\u0003\u007f\u0014$".length();
					stringLength = 20;
					blobIndex = -1;
					break;
				}
				rotationKey = 72;
				blobIndex++;
				encryptedString = encryptedBlob.substring(blobIndex, blobIndex + stringLength);
				decryptionKeyPart = 0;
			}
		}
	}

	public SystemInfoDialog(AppContext2 appContext, Window parent, Settings settings) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		this.appContext = appContext;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final boolean release = SettingsDialog2.isNotReversed();

		this.appContext.register(this);

		// Listener for the Esc key:
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane().registerKeyboardAction(this.escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.addComponentListener(new ResizeListener(this));

		this.parentWindow = parent;
		this.setResizable(false);
		this.setTitle(Messages.get(strings[8]));

		this.settings = settings;

		final Container contentPane = this.getContentPane();
		contentPane.setLayout(null);

		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.setBackground(UIManager.getColor(strings[17]));
		panel.setBounds(10, 102, 528, 256);
		panel.setLayout(null);
		contentPane.add(panel);

		BaseDirectory baseDirectory = AppContext3.getInstance().getBaseDirectory();
		if (baseDirectory != null) {
			this.addInfoLabels(panel, baseDirectory);
			if (release) {
				Session.report("");
				Log.logger.warn(strings[12]);
			}
		} else {
			Log.logger.warn(strings[12]);
		}

		// Current data directory information

		Path currentDataPath = this.settings.resolvePath(AppContext3.getInstance().getBaseDirectory(), false);
		JLabel lblCurrentDataPath = new JLabel(currentDataPath.toString());
		lblCurrentDataPath.setToolTipText(currentDataPath.toString());
		DocumentBinder.bind(this, lblCurrentDataPath, currentDataPath);
		lblCurrentDataPath.setFont(new Font(strings[2], Font.PLAIN, 10));
		lblCurrentDataPath.setBounds(62, 205, 342, 14);
		panel.add(lblCurrentDataPath);
		JLabel lblCurrentProfilePath = new JLabel(Messages.get(strings[3]));
		lblCurrentProfilePath.setBounds(10, 116, 56, 14);
		panel.add(lblCurrentProfilePath);
		lblCurrentProfilePath.setFont(new Font(strings[14], Font.PLAIN, 10));
		JLabel lblPath = new JLabel((String) null);
		lblPath.setBounds(62, 116, 342, 14);
		panel.add(lblPath);
		lblPath.setFont(new Font(strings[14], Font.PLAIN, 10));
		JLabel lblCurrentLanguageDate = new JLabel(Messages.get(strings[16]));
		lblCurrentLanguageDate.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentLanguageDate.setBounds(10, 133, 56, 14);
		panel.add(lblCurrentLanguageDate);
		JLabel lblCurrentLanguage = new JLabel(Messages.get(strings[13]));
		lblCurrentLanguage.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentLanguage.setBounds(10, 150, 95, 14);
		panel.add(lblCurrentLanguage);
		String noLanguageLabel = strings[11];
		JLabel languageLabel = new JLabel(noLanguageLabel);

		String translationPage = noLanguageLabel;
		languageLabel.addMouseListener(new UrlMouseListener(this, translationPage));
		languageLabel.setForeground(DocumentBinder.linkColor());

		languageLabel.setFont(new Font(strings[14], Font.ITALIC, 10));
		languageLabel.setBounds(98, 150, 112, 14);
		panel.add(languageLabel);
		JLabel lblCurrentFilename = new JLabel(Messages.get(strings[4]));
		lblCurrentFilename.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentFilename.setBounds(10, 223, 95, 14);
		panel.add(lblCurrentFilename);
		String translationsLabel = strings[20];
		JLabel translationsLink = new JLabel(translationsLabel);
		final String translationPage1 = noLanguageLabel;
		translationsLink.addMouseListener(new UrlMouseListener(this, translationPage1));
		translationsLink.setForeground(DocumentBinder.linkColor());

		translationsLink.setFont(new Font(strings[14], Font.ITALIC, 10));
		translationsLink.setBounds(98, 223, 112, 14);
		panel.add(translationsLink);
		JLabel lblCurrentDate = new JLabel(this.settings.getProfileStore().getLabel());
		lblCurrentDate.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentDate.setBounds(62, 133, 342, 14);
		panel.add(lblCurrentDate);

		JPanel banner = new JPanel();
		banner.setBorder(null);
		banner.setBounds(10, 11, 528, 92);
		this.getContentPane().add(banner);
		banner.setLayout(null);

		JLabel lblUnnamedBuildTimestamp = new JLabel();
		lblUnnamedBuildTimestamp.setText(Messages.get(strings[1]) + BuildInfo.getBuildInfo() + " " + BuildInfo.getBuildTime());
		lblUnnamedBuildTimestamp.setHorizontalAlignment(SwingConstants.RIGHT);
		lblUnnamedBuildTimestamp.setFont(new Font(strings[15], Font.PLAIN, 10));
		lblUnnamedBuildTimestamp.setBounds(32, 68, 486, 24);
		banner.add(lblUnnamedBuildTimestamp);
		JLabel bannerLabel = new JLabel("");
		bannerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bannerLabel.setIcon(ResourceLoader2.getImageIcon(false));
		bannerLabel.setBounds(0, 0, 528, 72);
		banner.add(bannerLabel);
		this.setSize(552, 395);
		this.setLocationRelativeTo(this.parentWindow);
	}

	private void addInfoLabels(JPanel panel, BaseDirectory baseDirectory) {
		JLabel labelName = new JLabel(baseDirectory.getName());
		labelName.setHorizontalAlignment(SwingConstants.CENTER);
		labelName.setFont(new Font(strings[19], Font.BOLD, 14));
		labelName.setBounds(10, 8, 528, 18);
		panel.add(labelName);

		JLabel labelAuthor = new JLabel(baseDirectory.getAuthor());
		labelAuthor.setHorizontalAlignment(SwingConstants.CENTER);
		labelAuthor.setFont(new Font(strings[19], Font.BOLD, 14));
		labelAuthor.setBounds(10, 28, 528, 18);
		panel.add(labelAuthor);

		JLabel labelCopyright = new JLabel(baseDirectory.getCopyright());
		labelCopyright.setHorizontalAlignment(SwingConstants.CENTER);
		labelCopyright.setFont(new Font(strings[19], Font.BOLD, 14));
		labelCopyright.setBounds(10, 48, 528, 18);
		panel.add(labelCopyright);

		JLabel labelVersion = new JLabel(Messages.get(strings[0]) + strings[5] + baseDirectory.getVersion());
		labelVersion.setHorizontalAlignment(SwingConstants.CENTER);
		labelVersion.setFont(new Font(strings[19], Font.BOLD, 14));
		labelVersion.setBounds(10, 68, 528, 18);
		panel.add(labelVersion);

		JLabel lblCurrentInterfaceSkinLabel = new JLabel(Messages.get(strings[9]));
		lblCurrentInterfaceSkinLabel.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentInterfaceSkinLabel.setBounds(10, 178, 56, 14);
		panel.add(lblCurrentInterfaceSkinLabel);
		JLabel lblCurrentSystemDateLabel = new JLabel(Messages.get(strings[10]));
		lblCurrentSystemDateLabel.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentSystemDateLabel.setBounds(10, 191, 56, 14);
		panel.add(lblCurrentSystemDateLabel);
		JLabel lblCurrentPdfDocumentLabel = new JLabel(Messages.get(strings[7]));
		lblCurrentPdfDocumentLabel.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentPdfDocumentLabel.setBounds(10, 205, 56, 14);
		panel.add(lblCurrentPdfDocumentLabel);

		JLabel lblCurrentInterfaceSkin = new JLabel(this.settings.getDisplayName());
		lblCurrentInterfaceSkin.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentInterfaceSkin.setBounds(62, 178, 276, 14);
		panel.add(lblCurrentInterfaceSkin);
		Path location = baseDirectory.getLocation();
		JLabel lblCurrentSystemDate = new JLabel(location.toString());
		lblCurrentSystemDate.setToolTipText(location.toString());
		DocumentBinder.bind(this, lblCurrentSystemDate, location);

		lblCurrentSystemDate.setFont(new Font(strings[14], Font.PLAIN, 10));
		lblCurrentSystemDate.setBounds(62, 191, 342, 14);
		panel.add(lblCurrentSystemDate);
	}

	public static void openUrlWithParams(String baseUrl, String language, String country) throws IOException, URISyntaxException {
		language = SystemInfoDialog.encodeUrlPart(language);
		country = SystemInfoDialog.encodeUrlPart(country);
		String urlString = String.format(strings[18], baseUrl, language, country);
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop == null || !desktop.isSupported(Desktop.Action.BROWSE)) {
			return;
		}
		Desktop.getDesktop().browse(new URI(urlString));
	}

	private static final String encodeUrlPart(String str) {
		try {
			return URLEncoder.encode(str, strings[6]).replace("+", strings[21]);
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#dispose() */
	@Override
	public void dispose() {
		this.appContext.unregister(this);
		super.dispose();
	}

	/* (non-Javadoc)
	 * @see unnamed.KeyFilter#handleKeyEvent(java.awt.event.KeyEvent) */
	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		// Implemented to consume all relevant delivered key events.
		return true;
	}

	private void onEscape(ActionEvent actionEvent) {
		this.dispose();
	}

}
