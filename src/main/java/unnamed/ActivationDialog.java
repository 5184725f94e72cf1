package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

/**
 * This dialog lets the user view his license and change it
 */
public class ActivationDialog extends JDialog
{
	/**
	 * SerialisierungsId
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Allowed file extensions for file chooser
	 */
	private static List< ExtensionFileFilter > allowedExtensions;
	/**
	 * true if the user has clicked the ok-Button
	 */
	static boolean accepted;

	/**
	 * license administration
	 */
	AppContext4 license;

	/**
	 * Icon loaded when the dialog is created
	 */
	private Icon icon;

	/**
	 * Action for escape button
	 */
	ActionListener escapeListener;

	/**
	 * ActivateButton
	 */
	private JButton activateButton;
	/**
	 * Button that proceeds with serial number validation
	 */
	JButton continueButton;
	/**
	 * company field
	 */
	private JTextField companyField;
	/**
	 * mail field
	 */
	private JTextField mailField;
	/**
	 * top part
	 */
	private JPanel productPanel;
	/**
	 * part with user data
	 */
	private JPanel userPanel;

	/**
	 * status field
	 */
	private JTextField statusField;
	/**
	 * message field (license)
	 */
	private JTextField messageField;

	/**
	 * name field
	 */
	private JTextField nameField;
	/**
	 * error label
	 */
	JLabel errorLabel;
	/**
	 * part with action buttons
	 */
	private JPanel actionPanel;
	/**
	 * label with product name
	 */
	private JLabel productLabel;
	/**
	 * part with license data
	 */
	private JPanel licensePanel;
	/**
	 * close button
	 */
	private JButton closeButton;
	/**
	 * license key
	 */
	private JTextField licenseKeyField;
	/**
	 * machine id
	 */
	private JTextField machineIdField;
	/**
	 * button that opens the manual activation form
	 */
	JButton activationFormButton;
	/**
	 * version field
	 */
	private JTextField productVersionField;
	/**
	 * load file button
	 */
	private JButton loadFileButton;
	/**
	 * Konstruktor that accepts an context
	 *
	 * @param owner   Frame that shows this dialog
	 * @param context context with serial numbers
	 */
	@SuppressWarnings("unused")
	public ActivationDialog(final Window owner, final Settings context)
	{
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);

		final Session[] session = AppContext4.getSessions();

		this.icon = IconLoader.loadIconFromParts(strings[73], strings[96], 24);
		this.escapeListener = e -> closeDialog();

		this.host = context;
		this.license = this.host.getAppContext();

		final BufferedImage image = IconLoader.loadImage(strings[57]);

		if(image != null)
		{
			setIconImage(image);
		}

		setResizable(false);

		addComponentListener(new FrameShownListener(this));
		addWindowListener(new WindowCloseListener(this));

		initLayout();

		final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane()
				.registerKeyboardAction(escapeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		if(this.license.shouldShowDialog())
		{
			pack();
			setLocationRelativeTo(owner);

			if(session == null)
			{
				return;
			}
		}

		closeDialog();
	}

	/**
	 * Returns the edition of the license, or MYSURVEYAPPLICATION if none is known
	 *
	 * @return product type
	 */
	private AppProduct getProductType()
	{
		final LicenseManager2 manager = this.license.getLicenseManager();
		if(manager == null || manager.getEdition() == null)
		{
			return AppProduct.MYSURVEYAPPLICATION;
		}

		return manager.getEdition();
	}

	/**
	 * Shows the dialog relative to the given frame
	 *
	 * @param parent frame the dialog is placed relative to
	 */
	@SuppressWarnings("unused")
	public void showRelativeTo(final JFrame parent)
	{

		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	/**
	 * Method called before the dialog is closed
	 */
	@Override
	public void dispose()
	{
		if(!this.license.isValid())
		{
			System.exit(-1);
		}
		super.dispose();
	}

	Settings host;

	/**
	 * Updated fields
	 */
	final void refresh()
	{
		final Session[] s = AppContext4.getSessions();
		licensePanel.setVisible(true);
		userPanel.setVisible(true);

		this.productVersionField.setText(this.license.getProductVersion());
		
		if(!this.license.hasLicense())
		{
			this.productLabel.setText(strings[45]);
			setButtonsEnabled(false);
			this.messageField.setText(Messages.get(strings[62]));
			this.messageField.setForeground(Color.red);
			this.nameField.setText("");
			this.mailField.setText("");
			this.companyField.setText("");
			updateCloseButton(false);
			
			if(s == null)
			{
				updateMessage();
				setSize(getWidth(), computeHeight());
				pack();
				return;
			}
		}

		setButtonsEnabled(true);
		updateCloseButton(true);
		this.productLabel.setText(this.license.getProductName());
		this.productVersionField.setText(this.license.getProductVersion());
		this.licenseKeyField.setText(this.license.getLicenseKey());
		this.licenseKeyField.setToolTipText(this.license.getLicenseKey());
		
		updateMessage();
		setSize(getWidth(), computeHeight());
		pack();
	}

	/**
	 * Computes the height of the dialog, depending on whether or not the user panel is visible
	 *
	 * @return height
	 */
	private int computeHeight()
	{
		final int base = 50;
		int impMsgIndent = base + (int) this.productPanel.getBounds()
				.getMaxY();

		if(this.userPanel.isVisible())
		{
			impMsgIndent = base + (int) this.userPanel.getBounds()
					.getMaxY();
		}

		return impMsgIndent + this.actionPanel.getHeight();
	}

	/**
	 * Updates the message text field
	 */
	private void updateMessage()
	{
		final Session[] s = AppContext4.getSessions();
		this.messageField.setText(this.license.getLicenseMessage());

		final boolean valid = this.license.isValid();
		if(valid)
		{
			updateLicenseMessage();
		}

		if(!valid || s != null)
		{
			final String s2 = this.license.getErrorMessage();
			this.messageField.setText(s2);
			Log.logger.error(
					new StringBuilder(strings[85]).append(s2)
							.toString());
			this.messageField.setForeground(Color.red);
			updateButtons(ButtonAction.NONE);
			updateCloseButton(false);
		}

		if(this.license.hasAdditionalMessage())
		{
			this.messageField
					.setText(new StringBuilder(this.messageField.getText())
									 .append(" ")
									 .append(Messages.get(strings[36]))
									 .toString());
		}

		updateStatus();
		this.machineIdField.setText(this.license.getMachineId());
		this.nameField.setText(this.license.getUserField(UserField.USER_NAME));
		this.mailField.setText(this.license.getUserField(UserField.USER_MAIL));
		this.companyField.setText(this.license.getUserField(UserField.USER_COMPANY));
	}

	/**
	 * Updates view based on the status of this license
	 */
	private void updateStatus()
	{
		final Session[] s = AppContext4.getSessions();
		this.statusField.setText(this.license.getStatus());
		
		if(this.license.isStatusCritical())
		{
			this.statusField.setForeground(Color.RED);
			updateCloseButton(false);
			if(s == null)
			{
				return;
			}
		}

		this.statusField.setForeground(Color.BLUE);
	}

	/**
	 * Updates UI components based on the current license status
	 */
	private void updateLicenseMessage()
	{
		final Session[] i = AppContext4.getSessions();
		
		if(this.license.isActivated())
		{
			LicenseProvider provider2 = LicenseProvider.CRYPTLEX;
			if(this.license.getProvider() != provider2)
			{
				this.messageField.setText(Messages.get(strings[104]));
			}

			this.messageField.setForeground(new Color(0, 130, 0));
			updateCloseButton(true);
			updateButtons(ButtonAction.DEACTIVATE_LICENSE);
			this.closeButton.setEnabled(true);
			
			if(i == null)
			{
				return;
			}
		}

		if(this.license.isActivationNotNeeded())
		{
			LicenseProvider provider1 = LicenseProvider.CRYPTLEX;
			if(this.license.getProvider() != provider1)
			{
				this.messageField.setText(Messages.get(strings[98]));
			}

			this.messageField.setForeground(new Color(0, 130, 0));
			this.statusField.setText(Messages.get(strings[17]));
			this.messageField.setForeground(Color.blue);
			this.statusField.setForeground(Color.blue);
			updateButtons(ButtonAction.NONE);
			updateCloseButton(true);
			this.closeButton.setEnabled(true);
			
			if(i == null)
			{
				return;
			}
		}

		LicenseProvider provider = LicenseProvider.CRYPTLEX;
		if(this.license.getProvider() != provider)
		{
			this.messageField.setText(Messages.get(strings[50]));
		}

		this.statusField.setText(
				new StringBuilder(Messages.get(strings[61]))
						.append(this.license.formatDate(null))
						.toString());
		this.messageField.setForeground(Color.blue);
		this.statusField.setForeground(Color.blue);
		updateButtons(ButtonAction.ACTIVATE_LICENSE);
		updateCloseButton(false);
	}

	/**
	 * Updates view based on the situation
	 *
	 * @param buttonAction current button action
	 */
	private void updateButtons(final ButtonAction buttonAction)
	{
		final Session[] session = AppContext4.getSessions();
		switch(buttonAction)
		{
			case ACTIVATE_LICENSE:
				this.activateButton.setText(this.license.hasCustomButtonText() ? strings[91] :
										Messages.get(strings[23]));
				this.activateButton.setActionCommand(buttonAction.name());
				this.activateButton.setVisible(true);
				this.activateButton.setEnabled(true);
				this.activationFormButton.setEnabled(this.license.isOfflineActivationEnabled());
				this.activationFormButton.setVisible(true);
				this.activationFormButton.setActionCommand(buttonAction.name());
				this.activationFormButton.setText(Messages.get(strings[5]));
				this.loadFileButton.setText(Messages.get(strings[18]));
				this.loadFileButton.setEnabled(this.license.isOfflineActivationEnabled());
				this.loadFileButton.setVisible(true);
				
				if(session == null)
				{
					return;
				}

			case DEACTIVATE_LICENSE:
				this.activateButton.setActionCommand(buttonAction.name());
				this.activateButton.setText(Messages.get(strings[116]));
				this.activateButton.setText(
						this.license.hasCustomButtonText() ? strings[97] : Messages.get(strings[74]));
				this.activateButton.setEnabled(true);
				this.activateButton.setVisible(true);
				this.activationFormButton.setActionCommand(buttonAction.name());
				this.activationFormButton.setText(Messages.get(strings[92]));
				this.activationFormButton.setEnabled(this.license.isOfflineDeactivationEnabled());
				this.activationFormButton.setVisible(true);
				this.loadFileButton.setActionCommand(buttonAction.name());
				this.loadFileButton.setText(Messages.get(strings[115]));
				this.loadFileButton.setEnabled(this.license.isLicenseFileEnabled());
				this.loadFileButton.setVisible(true);
				
				if(session == null)
				{
					return;
				}

			default:
				this.activateButton.setActionCommand(ButtonAction.NONE.name());
				this.activateButton.setVisible(false);
				this.activateButton.setEnabled(false);
				this.activationFormButton.setActionCommand(ButtonAction.NONE.name());
				this.activationFormButton.setVisible(false);
				this.activationFormButton.setEnabled(false);
				this.loadFileButton.setActionCommand(ButtonAction.NONE.name());
				this.loadFileButton.setVisible(false);
				this.loadFileButton.setEnabled(false);
		}
	}

	/**
	 * Called when user clicks OK button
	 *
	 * @param e unused parameter
	 */
	private void onActivateClicked(final ActionEvent e)
	{
		boolean isOffline = false;
		final Session[] s = AppContext4.getSessions();
			
		if(this.license.isOfflineMode())
		{
			isOffline = activateOffline();
			
			if(s!=null)
			{
				isOffline = activateOnline();
			}			
		}
		else
		{
			isOffline = activateOnline();
		}

		if(!isOffline)
		{
			return;
		}
		accepted = true;
		refresh();
	}

	/**
	 * Asks the user to enter data for an offline activation
	 *
	 * @return whether the user confirmed the dialog
	 */
	private boolean activateOffline()
	{
		final CardFormat offlineType = this.license.getFormat();
		final ModeSelectionDialog dialog = new ModeSelectionDialog(this, offlineType);
		dialog.setVisible(true);

		if(dialog.getResult() != JOptionPane.OK_OPTION)
		{
			return false;
		}
		this.license.setCardFormat(dialog.getMode());

		return true;
	}

	/**
	 * Asks the user to enter a serial number and shows an error if it is not accepted
	 *
	 * @return whether the user confirmed the dialog
	 */
	private boolean activateOnline()
	{
		final ConnectDialog conDlg = new ConnectDialog(this);
		conDlg.setVisible(true);
		if(conDlg.getResult() != JOptionPane.OK_OPTION)
		{
			return false;
		}

		final String serialNumber = conDlg.getEnteredKey();
		if(serialNumber != null && !this.license.applySerialNumber(serialNumber))
		{
			JOptionPane.showMessageDialog(this,
										  new StringBuilder(strings[1])
												  .append(this.license.getErrorMessage())
												  .toString(),
										  strings[80], JOptionPane.ERROR_MESSAGE);
		}

		return true;
	}

	/**
	 * Starts activation or deactivation depending on the action command of the activate button
	 *
	 * @param e action that initiated this method
	 */
	private void onPrimaryClicked(final ActionEvent e)
	{
		final Session[] session = AppContext4.getSessions();
		updateCloseButton(false);
		final ButtonAction buttonAction = ButtonAction.fromName(this.activateButton.getActionCommand());

		switch(buttonAction)
		{
			case ACTIVATE_LICENSE:
				startActivation(e);
				if(session == null)
				{
					return;
				}

			case DEACTIVATE_LICENSE:
				startDeactivation(e);
				return;

			default:
				return;
		}
	}

	/**
	 * Disables the buttons and starts the activation in the background
	 *
	 * @param e action caller
	 */
	private void startActivation(final ActionEvent e)
	{
		setButtonsEnabled(false);
		this.continueButton.setEnabled(false);
		final ActivateWorker worker = new ActivateWorker(this);
		worker.execute();
		this.errorLabel.setText(Messages.get(strings[109]));
		setButtonsEnabled(false);
		this.continueButton.setEnabled(false);
	}

	/**
	 * Enables or disables buttons
	 *
	 * @param enabled whether the buttons are enabled
	 */
	private void setButtonsEnabled(final boolean enabled)
	{
		this.activateButton.setEnabled(enabled);
		this.activationFormButton.setEnabled(enabled && this.license.isOfflineActivationEnabled());
		this.loadFileButton.setEnabled(enabled && this.license.isLicenseFileEnabled());
	}

	/**
	 * Starts the deactivation in the background and disables the buttons
	 *
	 * @param e action caller
	 */
	private void startDeactivation(final ActionEvent e)
	{
		final DeactivateWorker worker = new DeactivateWorker(this);
		worker.execute();
		
		this.errorLabel.setText(Messages.get(strings[56]));
		setButtonsEnabled(false);
		this.continueButton.setEnabled(false);
	}

	/**
	 * Updates the close button (highlighting behavior)
	 *
	 * @param highlight hightlight or not
	 */
	private void updateCloseButton(final boolean highlight)
	{
		final Session[] session = AppContext4.getSessions();
		final String iconName = strings[58];

		if(highlight)
		{
			this.closeButton.setText(Messages.get(strings[78]));
			this.closeButton.setIcon(IconLoader.loadIconFromParts(iconName,
																  strings[110], 24));
			
			if(session == null)
			{
				return;
			}
		}

		this.closeButton.setText(Messages.get(strings[11]));
		this.closeButton.setIcon(
				IconLoader.loadIconFromParts(iconName, strings[101], 24));
	}
	
	/**
	 * Hides the dialog
	 */
	final void closeDialog()
	{
		if(Scene.getInstance() != null)
		{
			Scene.getInstance().refresh();
		}

		if(this.license.getFormat() == CardFormat.UNDEFINED)
		{
			Dialogs.open(this);
		}

		this.setVisible(false);
	}

	/**
	 * Informs the user after an accepted license change and refreshes the current scene
	 */
	private void confirmDeactivate()
	{
		final Session[] s = AppContext4.getSessions();
		if(!isAccepted())
		{
			return;
		}

		final boolean isGoodLibrary = true;
		
		if(isGoodLibrary)
		{
			JOptionPane.showMessageDialog(this,
										  Messages.get(strings[28]),
										  Messages.get(strings[29]),
										  JOptionPane.INFORMATION_MESSAGE);
		}

		if(!isGoodLibrary || s != null)
		{
			int choice = JOptionPane.showOptionDialog(this,
					Messages.get(strings[66]), Messages.get(strings[84]),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
					null, null);
		
			if(choice != JOptionPane.NO_OPTION)
			{
				return;
			}
		}

		final AppContext2 appCtx = AppContext2.getInstance();
		final AppContext5 scene = appCtx == null ? null : appCtx.getScene();

		if(scene != null)
		{
			scene.refreshFrame();
		}
	}

	/**
	 * Initializes the main dialog layout
	 */
	private void initLayout()
	{
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Messages.get(strings[44]));
		getContentPane().setLayout(new MigLayout("", strings[10], strings[47]));

		final JPanel topPanel = new JPanel();
		topPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		topPanel.setLayout(new MigLayout(strings[102], strings[24], strings[65]));

		final JLabel logolabel = new JLabel("");
		final BufferedImage logo = IconLoader.loadImage(strings[69]);

		if(logo != null)
		{
			logolabel.setIcon(new ImageIcon(logo));
		}
		topPanel.add(logolabel, strings[27]);

		getContentPane().add(topPanel, strings[88]);

		final JCheckBox chckbxOfflineMode = new JCheckBox(
				Messages.get(strings[90]));
		getContentPane().add(chckbxOfflineMode, strings[30]);
		chckbxOfflineMode.setVisible(false);

		initProductPanel();
		initUserPanel();
		initActionPanel();
	}

	/**
	 * Creates the upper part of the dialog
	 */
	private void initProductPanel()
	{
		productPanel = new JPanel();
		productPanel.setBorder(
				new TitledBorder(UIManager.getBorder(strings[42]),
								 Messages.get(strings[8])
										 ,
								 TitledBorder.LEADING, TitledBorder.TOP, null));
		productPanel.setLayout(new MigLayout("", strings[77], strings[43]));

		final JLabel name = new JLabel(Messages.get(strings[71]));
		productPanel.add(name, strings[46]);

		this.productLabel = new JLabel();
		this.productLabel.setFont(new Font(strings[16], Font.BOLD, 14));
		productPanel.add(this.productLabel, strings[34]);

		final JLabel versionlabel = new JLabel(Messages.get(strings[54]));
		productPanel.add(versionlabel, strings[6]);

		this.productVersionField = new JTextField();
		this.productVersionField.setEnabled(false);
		this.productVersionField.setEditable(false);
		this.productVersionField.setColumns(10);
		productPanel.add(this.productVersionField, strings[60]);

		initLicensePanel();
		getContentPane().add(productPanel,
							 strings[37]);
	}

	/**
	 * Creates the license part
	 */
	private void initLicensePanel()
	{
		licensePanel = new JPanel();
		licensePanel.setLayout(new MigLayout(strings[102], strings[25], strings[94]));

		final JLabel messagelabel = new JLabel();
		messagelabel.setText(Messages.get(strings[4]));
		licensePanel.add(messagelabel, strings[79]);

		this.messageField = new JTextField();
		this.messageField.setEditable(false);
		licensePanel.add(this.messageField, strings[51]);

		final JLabel statuslabel = new JLabel();
		statuslabel.setText(Messages.get(strings[86]));
		licensePanel.add(statuslabel, strings[14]);

		this.statusField = new JTextField();
		this.statusField.setEditable(false);
		licensePanel.add(this.statusField, strings[53]);

		final JLabel machinelabel = new JLabel();
		machinelabel.setText(Messages.get(strings[52]));
		licensePanel.add(machinelabel, strings[26]);

		this.machineIdField = new JTextField();
		this.machineIdField.setFont(new Font(strings[16], Font.PLAIN, 11));
		this.machineIdField.setEditable(false);
		licensePanel.add(this.machineIdField, strings[112]);

		final JLabel activationkeylabel = new JLabel();
		activationkeylabel.setText(Messages.get(strings[93]));
		licensePanel.add(activationkeylabel, strings[108]);

		this.licenseKeyField = new JTextField();
		this.licenseKeyField.setFont(new Font(strings[16], Font.ITALIC, 10));
		this.licenseKeyField.setEditable(false);
		licensePanel.add(this.licenseKeyField, strings[22]);

		initButtons();

		final JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new MigLayout(strings[102], strings[39], strings[64]));

		this.errorLabel = new JLabel();
		this.errorLabel.setForeground(Color.red);
		this.errorLabel.setText(" ");
		labelPanel.add(this.errorLabel, strings[70]);

		licensePanel.add(labelPanel, strings[31]);

		productPanel.add(licensePanel, strings[87]);
	}

	/**
	 * Creates the activation buttons
	 */
	private void initButtons()
	{
		this.activateButton = new JButton(Messages.get(strings[105]));
		this.activateButton.setFont(new Font(strings[0], Font.BOLD, 11));
		licensePanel.add(this.activateButton, strings[72]);
		this.activateButton.addActionListener(e -> onPrimaryClicked(e));
		this.activateButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());

		this.activationFormButton = new JButton(
				Messages.get(strings[113]));
		this.activationFormButton.addActionListener(e -> openActivationForm());
		this.activationFormButton.setFont(new Font(strings[16], Font.BOLD, 11));
		this.activationFormButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		licensePanel.add(this.activationFormButton, strings[7]);

		this.loadFileButton = new JButton(Messages.get(strings[2]));
		this.loadFileButton.addActionListener(e -> chooseLicenseFile());
		this.loadFileButton.setFont(new Font(strings[16], Font.BOLD, 11));
		this.loadFileButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		new ButtonBinder(this.loadFileButton, path -> onFilesDropped(new File[] { new File(path) }));
		licensePanel.add(this.loadFileButton, strings[81]);
	}

	/**
	 * Opens the form for a manual activation or deactivation and refreshes the view afterwards
	 */
	private void openActivationForm()
	{
		String formattedText = "";

		final boolean isActivating = this.activationFormButton.getActionCommand()
				.equals(ButtonAction.ACTIVATE_LICENSE.name());
		formattedText = this.host.getFormattedText();
		final String hashedMac = HardwareID.getHardwareIDFromHostName();

		if(!isActivating)
		{
			FileUtils.deleteQuietly(this.license.getLicenseFile(false));
		}

		ShareDialog dialog = null;

		final LicenseProvider provider = this.license.getProvider();
		if(provider == LicenseProvider.CRYPTLEX)
		{

			dialog = new CryptlexActivationDialog(this, isActivating, formattedText,
												  hashedMac, this.license);
		}
		else
		{
			dialog = new ShareDialog(this, isActivating, formattedText, hashedMac,
										 this.license);
		}

		dialog.setVisible(true);
		refresh();
	}

	/**
	 * Shows a file chooser that allows the user to choose a file with a license
	 */
	private void chooseLicenseFile()
	{
		final FileChooser fileChooser = new FileChooser();

		final Session[] session = AppContext4.getSessions();
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogTitle(Messages.get(strings[9]));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.addChoosableFileFilter(
				new FileNameExtensionFilter(Messages.get(strings[41]),
											ExtensionFileFilter.toExtensions(allowedExtensions)));

		File chosenFile = null;
		
		boolean canceledSelection = false;
		
		while(!canceledSelection && chosenFile == null)
		{
			
			if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				chosenFile = fileChooser.getSelectedFile();
				if(session == null) 
				{
					continue;
				}
			}
			canceledSelection = true;
		}

		if(!canceledSelection)
		{
			final File selectedFile = fileChooser.getSelectedFile();
			this.license.loadLicenseFile(selectedFile);

			refresh();

			if(!this.license.isActivated())
			{
				JOptionPane.showMessageDialog(this,
											  new StringBuilder(
													  Messages.get(strings[95]))
													  .append(this.license
																	  .getLicenseFileError())
													  .append(strings[117])
													  .toString(),
											  Messages.get(
													  strings[3]),
											  JOptionPane.ERROR_MESSAGE
										);
			}
		}
	}

	/**
	 * Creates the lower part of the dialog (close and ok button)
	 */
	private void initActionPanel()
	{
		this.actionPanel = new JPanel();
		this.actionPanel.setLayout(new MigLayout(strings[38], strings[63], strings[19]));

		this.continueButton = new JButton();
		this.continueButton
				.setIcon(IconLoader.loadIconFromParts(strings[58],
																 strings[49], 24)
								);
		this.continueButton.setText(Messages.get(strings[55]));
		this.continueButton.addActionListener(e -> onActivateClicked(e));
		this.actionPanel.add(this.continueButton, strings[76]);

		this.closeButton = new JButton(Messages.get(strings[20]));
		this.closeButton.addActionListener((e) -> closeDialog());
		this.closeButton.setIcon(
				IconLoader.loadIconFromParts(strings[58], strings[15], 24));
		this.actionPanel.add(this.closeButton, strings[106]);

		getContentPane().add(this.actionPanel, strings[107]);
	}

	/**
	 * Creates panel with user data
	 */
	private void initUserPanel()
	{
		this.userPanel = new JPanel();

		this.userPanel.setBorder(
				new TitledBorder(UIManager.getBorder(strings[21]),
								 Messages.get(strings[99])
								,
								 TitledBorder.LEADING, TitledBorder.TOP, null));
		this.userPanel.setLayout(new MigLayout("", strings[75], strings[89]));

		JLabel label = new JLabel();
		label.setText(Messages.get(strings[67]));
		this.nameField = new JTextField();
		this.nameField.setEditable(false);
		this.userPanel.add(label, strings[82]);
		this.userPanel.add(this.nameField, strings[40]);

		label = new JLabel();
		label.setText(Messages.get(strings[59]));
		this.mailField = new JTextField();
		this.mailField.setEditable(false);
		this.userPanel.add(label, strings[83]);
		this.userPanel.add(this.mailField, strings[114]);

		label = new JLabel();
		label.setText(Messages.get(strings[32]));
		this.companyField = new JTextField();
		this.companyField.setEditable(false);
		this.userPanel.add(label, strings[35]);
		this.userPanel.add(this.companyField, strings[68]);

		getContentPane().add(this.userPanel,
							 strings[103]);
	}

	/**
	 * Callback method when a file is dropped on this component
	 *
	 * @param files dropped files
	 */
	private void onFilesDropped(final File[] files)
	{
		if(ObjectUtils.isEmpty(files))
		{
			return;
		}

		final File file = files[0];

		if(!allowedExtensions.contains(ExtensionFileFilter.fromFileName(file.getName())))
		{
			return;
		}

		this.license.loadLicenseFile(file);

		refresh();

		if(!this.license.isActivated())
		{
			JOptionPane.showMessageDialog(this,
										  new StringBuilder(
												  Messages.get(strings[33]))
														.append(this.license.getLicenseFileError())
														.append(strings[13])
														.toString(),
										  Messages.get(strings[12]),
										  JOptionPane.ERROR_MESSAGE
										 );
		}
	}


	private static final String[] strings;

	// Decodes the string table of this dialog from two encoded blocks
	static
	{
		final String[] strings1 = new String[118];
		int strIndex = 0;

		String magicStr = "x\u0018Cl\u001at\"h\u0019G \u0019zSY\u001fAeUxUEQUa\u00063^S\u0005\u0002a\u0016pUL\u0005GdO3\u0013]\u0012Vi\u0003rDU\u001eL.\u0019|QX7Kl\u0010\u001a]\u0012Vi\u0003rDU\u001eL.\u0013z\\Y4Pr\u001aa\u001eH\u0018Vl\u0010\u0012]\u0012Vi\u0003rDU\u001eL.\u0018vCO\u0010Ee\u000f]\u0012Vi\u0003rDU\u001eL.\u0013|BQ\u0018_\u0014NlU#\u0010\r]Cl\u001ct^DQVr\u0014z\\U\u001fE\u0005[\u0003Mw\r\u0012]\u0012Vi\u0003rDU\u001eL.\u0005a_X\u0004At\u0015]\u0012Vi\u0003rDU\u001eL.\u0016{_S\u0002GF\u001c\u007fU\u0006g\u0016Po\u0002N\u001d]\u0012Vi\u0003rDU\u001eL.\u0016|^H\u0018Lu\u0010F^P\u0018Ae\u001b`UX\u001a]\u0012Vi\u0003rDU\u001eL.\u0013z\\Y4Pr\u001aa\u001eH\u0018Vl\u0010\u0001\u0012\u0018_\u0014NlU#\u0010\r]Cl\u001ct^DQVr\u0014z\\U\u001fE\u0006_\u0010Lc\u0010\u007f\u0006x\u0018Cl\u001at\u001b]\u0012Vi\u0003rDU\u001eL.\u0006gQH\u0004Q.\u001b|Dr\u0014Gd\u0010w\u0013]\u0012Vi\u0003rDU\u001eL.\u0019|QX7Kl\u0010\u0002g,\u0010]\u0012Vi\u0003rDU\u001eL.\u0016\u007f_O\u0014";
		int magicStrLen = magicStr.length();

		char t = '\u0006';
		int ofs = -1;
		int salt = 40;
		boolean secondBlock = false;

		while(true)
		{
			ofs++;
			final char[] chars = magicStr.substring(ofs, ofs + t).toCharArray();

			int j = 0;
			do
			{
				int i1;
				switch(j % 7)
				{
					case 0:
						i1 = 20;
						break;
					case 1:
						i1 = 89;
						break;
					case 2:
						i1 = 10;
						break;
					case 3:
						i1 = 40;
						break;
					case 4:
						i1 = 93;
						break;
					case 5:
						i1 = 59;
						break;
					default:
						i1 = 24;
						break;
				}

				chars[j] = (char) (chars[j] ^ (salt ^ i1));
				j++;
			}
			while(j < chars.length);

			strings1[strIndex++] = new String(chars).intern();

			if((ofs += t) < magicStrLen)
			{
				t = magicStr.charAt(ofs);
				continue;
			}

			if(secondBlock)
			{
				break;
			}

			magicStr = ";K\u0005?C$!\u0000P\u00156Tn\u0001\u0000P\u00156T\u000e\u000cG\u001d?\u0006qC\\\u000e\u0016!I7\u001b\u0013\u000eA\u0005:P!\u0017\u0006M\u001f}G#\u0017\u0006T\u0010'C\u00064E\u0003<Q\u001d\u00084\u007f*4T/\u00142\u0018\u000cG\u001d?\u0006pC]\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u0016\u000cG\u001d?\u0006pC_\u000e\u0010?O'\r\u0017\u0002\u00126H4\u0006\u001d\u0016\u000eA\u0005:P!\u0017\u0006M\u001f}B%\u0002\u000cV\u0018%G4\u0006\u000b\u001c\u000eA\u0005:P!\u0017\u0006M\u001f}B%\u0002\u000cV\u0018%G4\u0006\u000b\u000c\u0005:R,\u0006\u0008\u000cG\u001d?\u0006pC^\u0012\u000cG\u001d?\u0006pCZ\u0002Cs\u0017l\u0004\u001dM\u0006+\u0012\u000eA\u0005:P!\u0017\u0006M\u001f}E/\u000e\u001fC\u001f*\u0014\u000eA\u0005:P!\u0017\u0006M\u001f}@)\u000f\ng\u0003!I2\u0008\u000cG\u001d?\u0006qC_\u0018\u000cG\u001d?\u0006pC]\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u0015\u000eA\u0005:P!\u0017\u0006M\u001f}G$\u0007\u0006V\u0018<H!\u000f\r\u000cG\u001d?\u0006pC]\u000e\u0016!I7\u0008\u0006L\u00026R3C_\u00064E\u0003<Q\u001d\u000e\u000cG\u001d?\u0006qC_\u000e\u0016!I7\u001b\u0013\u000eA\u0005:P!\u0017\u0006M\u001f}@)\u000f\nv\u0008#C\u0013;K\u0005?C$!\u0000P\u00156Tn\u0001\u0000P\u00156T\n4\u007f*\u000e}'\u0011\u0000U,\u0010\u000eA\u0005:P!\u0017\u0006M\u001f}R)\u0017\u0003G\u000cGL\u001esV2\u000c\u000bW\u0012'\u000f\u0018\u000cG\u001d?\u0006pC_\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u000e4\u007f*\u000e}'\u0011\u0000U,\u0008{\u001b>\u0003\u0003K\u0012\u0002\u0000I\u0013\u000eA\u0005:P!\u0017\u0006M\u001f}T%\u0012\u001aK\u00036B\u000e\u000cG\u001d?\u0006qC_\u000e\u0016!I7\u001b\u0014\u000eA\u0005:P!\u0017\u0006M\u001f}K!\u0000\u0007K\u001f6o$\u000e\u000cG\u001d?\u0006qC^\u000e\u0016!I7\u001b\u0012\u000eA\u0005:P!\u0017\u0006M\u001f}P%\u0011\u001cK\u001e=\u0013\u000eA\u0005:P!\u0017\u0006M\u001f}E/\r\u001bK\u001f&C\u0017\u000eA\u0005:P!\u0017\u0006M\u001f}B%\u0002\u000cV\u0018%G4\n\u0001E\u0008\u0003M\u0016<\u00080\r\u0008\u0005\u0006A\u001e=U\u000f\u000eA\u0005:P!\u0017\u0006M\u001f}K!\n\u0003\u0008\u000cG\u001d?\u0006qC^\u0010\u000eA\u0005:P!\u0017\u0006M\u001f}B5\u0006-[\u0014\u000eA\u0005:P!\u0017\u0006M\u001f}H//\u0006A\u0014=E%\n4E\u0003<Q\u001d82y,\u00024\u007f\u00024\u007f\u0012\u000eA\u0005:P!\u0017\u0006M\u001f}T%\u0010\u001bC\u0003'\u000f\u000eA\u0005:P!\u0017\u0006M\u001f}H!\u000e\n\u000e\u000cG\u001d?\u0006qC]\u000e\u0016!I7\u001b\u0008\u0003M\u0016<\u00080\r\u0008\u000e\u000cG\u001d?\u0006pC_\u000e\u0016!I7\u001b\u0016\u000eA\u0005:P!\u0017\u0006M\u001f}V2\u000c\u000bW\u0012'h!\u000e\n\u001a\u000cG\u001d?\u0006pC[\u0002Cs\u0017l\u0010\u001fN\u0018'\u0006sO\u0008P\u001e$^\u0005\u0006A\u001e=U\u0015\u000eA\u0005:P!\u0017\u0006M\u001f}B%\u0002\u000cV\u0018%G4\u0006\u00084\u007f*4T/\u00142\u0008\u000cG\u001d?\u0006qC_\u00084\u007f*4T/\u00142\u0010\u000eA\u0005:P!\u0017\u0006M\u001f}E,\u000c\u001cG\u0018\u000cG\u001d?\u0006pC_\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u0012.A\u0005:P!\u0017\u0006M\u001fsT%\u0005\u001aQ\u00147\u0005\u0008P\u001e$^\u0018\u000cG\u001d?\u0006pC_\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u0018\u000cG\u001d?\u0006pC^\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u0018\u000eA\u0005:P!\u0017\u0006M\u001f}T%\u0010\u001bC\u0003'\u00084\n\u001bN\u0014\u000f#K\u00126H#\u0006OG\u0003!I2YO\u0011\u000eA\u0005:P!\u0017\u0006M\u001f}U4\u0002\u001bW\u0002\u0011\u000cG\u001d?\u0006pC]\u0002Cs\u0017l\u0004\u001dM\u0006\u000e\u000cG\u001d?\u0006pC_\u000e\u0016!I7\u001b\u00064\u007f*\u000e}\u001d\u0012\u000eA\u0005:P!\u0017\u0006M\u001f}I&\u0005\u0003K\u001f6\u0008.A\u0005:P!\u0017\n\u001b\u000eA\u0005:P!\u0017\u0006M\u001f}B%\u0002\u000cV\u0018%G4\n\u0000L7<T-\u000e\u000eA\u0005:P!\u0017\u0006M\u001f}M%\u001a\u000c4\u007f*\u000e}\u001d82y,\u0008{\u0014\u000eA\u0005:P!\u0017\u0006M\u001f}@)\u000f\ng\u0003!I2\u0004\u0003M\u00128\n+G\u00100R)\u0015\u000eV\u0014\u0014\u000eA\u0005:P!\u0017\u0006M\u001f}H/\u0017!G\u00147C$\u000f\u000eA\u0005:P!\u0017\u0006M\u001f}S3\u0006\u001d\u0003\u001bZ\u0005\u0006\u000cC\u001f0C,\u0008\u0006L\u00026R3C_\r\u000cG\u001d?\u0006pC\\\u000e\u0016!I7\u0014\u000eA\u0005:P!\u0017\u0006M\u001f}G#\u0017\u0006T\u0010'C$\u0013\u000eA\u0005:P!\u0017\u0006M\u001f}G#\u0017\u0006T\u0010'C\u0008\u000cG\u001d?\u0006rC_\u000e\u000cG\u001d?\u0006pC[\u000e\u0016!I7\u001b\u0018\u000cG\u001d?\u0006pC\\\u000e\u0010?O'\r\u0017\u0002\u0005!G)\u000f\u0006L\u0016\u0015\u000eA\u0005:P!\u0017\u0006M\u001f}G#\u0017\u0006T\u0010'O.\u0004\u0002\u0000I\u0003\u0004G\u0008\u000e\u000cG\u001d?\u0006qC]\u000e\u0016!I7\u001b\u000f\u000eA\u0005:P!\u0017\u0006M\u001f}@/\u0011\u0002\u000e\u000cG\u001d?\u0006qC^\u000e\u0016!I7\u001b\u0013\u000eA\u0005:P!\u0017\u0006M\u001f}J/\u0002\u000bd\u0018?C\u0015\u000eA\u0005:P!\u0017\u0006M\u001f}B%\u0002\u000cV\u0018%G4\u0006\u0001A";
			magicStrLen = magicStr.length();
			t = 19;
			ofs = -1;
			salt = 123;
			secondBlock = true;
		}

		strings = strings1;

		allowedExtensions = List.of(
				new ExtensionFileFilter(strings[48]),
				new ExtensionFileFilter(strings[111]),
				new ExtensionFileFilter(strings[100]));

		accepted = false;
	}

	/**
	 * Returns true if the user has accepted the license
	 *
	 * @return license accepted or not by user
	 */
	public static boolean isAccepted()
	{
		return accepted;
	}
}
