package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

/**
 * This window is meant as an alternative to simple message boxes for displaying text paragraphs and error messages.
 */public class EscapableTextDialog extends JDialog implements KeyFilter {
	private static final long serialVersionUID = 1L;

	private final static String defaultTitle;
	private JScrollPane scrollPane;
	private JTextArea textArea;
	private ActionListener escapeListener;

	public EscapableTextDialog(Window parent, String title, String message, String text) {
		super(parent, ModalityType.MODELESS);
		final Session[] sessions = Modules.getSessions();
		escapeListener = e -> dispose();
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		setTitle(ObjectUtils.isEmpty(title)? strings[14] : title);
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeListener, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		EscapableTextDialog.this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				EscapableTextDialog.class.getResource(strings[15])));
		getContentPane().setLayout(new MigLayout(strings[1], strings[3], strings[25]));
		
		JPanel topPanel = new JPanel();
		getContentPane().add(topPanel, strings[23]);
		topPanel.setLayout(new MigLayout("", strings[27], strings[4]));
		
		JLabel lblMessage = new JLabel(strings[2]);
		lblMessage.setFont(new Font(strings[9], Font.BOLD, 12));
		lblMessage.setText(strings[0] + message);
		topPanel.add(lblMessage, strings[11]);
		
		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, strings[12]);
		
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setText(text);
		scrollPane.setViewportView(textArea);

		addButtonPanel(text);
		
		scrollToTop();
		
		setMinimumSize(new Dimension(800, 600));
		setPreferredSize(new Dimension(100,800));
		setLocationRelativeTo(parent);
		
		if (Session.current() != null)
		Modules.setSessions(new Session[2]);
	}
	
	private void addButtonPanel(final String text) {
		JPanel butonPanel = new JPanel();
		getContentPane().add(butonPanel, strings[26]);
		
		final Session[] sessions = Modules.getSessions();
		butonPanel.setLayout(new MigLayout(strings[19], strings[5], strings[10]));
		
		JButton btnCopy = new JButton(Messages.get(strings[24]));
		butonPanel.add(btnCopy, strings[16]);
		btnCopy.setToolTipText(strings[21]);

		btnCopy.addActionListener(e -> {
			try {
				StringSelection stringSelection = new StringSelection(text);
				Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
				clpbrd.setContents(stringSelection, null);
			} catch (Exception ex) {
				Log.logger.error(strings[18]);
			}
		});
		
		JButton btnLogFile = new JButton(Messages.get(strings[7]));
		butonPanel.add(btnLogFile, strings[6]);
		
		JButton btnShowInFolder = new JButton(Messages.get(strings[17]));
		butonPanel.add(btnShowInFolder, strings[20]);
		
		File[] recentFiles = Log.getRecentFiles(Log.logDirectory, 1);
		if (recentFiles.length == 0) {
			btnLogFile.setEnabled(false);
			btnShowInFolder.setEnabled(false);
		}
		
		if (recentFiles.length > 0 || sessions != null) {
			btnLogFile.addActionListener(e -> {
				DocumentBinder.open(recentFiles[0].toPath());
			});
			
			btnShowInFolder.addActionListener(e -> {
				DocumentBinder.open(recentFiles[0].getParentFile().toPath());
			});
		}
		
		JButton btnOK = new JButton(Messages.get(strings[8]));
		butonPanel.add(btnOK, strings[13]);

		btnOK.addActionListener(e -> {setVisible(false);});
	}

	public void scrollToTop() {
		textArea.setCaretPosition(0);
	}
	
	/**
	 * Unregister this dialog from scope.
	 */
	@Override
	public void dispose() {
		AppContext2 appContext = AppContext2.getInstance();
		if(appContext != null) {
			appContext.unregister(this);
		}
		super.dispose();
	}
	
	/**
	 * Register this dialog into scope.
	 */
	@Override
	public void setVisible(boolean b) {
		AppContext2 appContext = AppContext2.getInstance();
		if(appContext != null) {
			appContext.register(this);
		}
		super.setVisible(b);
	}
	
	@Override
	public boolean handleKeyEvent(KeyEvent evt) {
		return isActive();
	}
	
	private static final String[] strings;
	
	/*
	 * Strings are stored in two parts as segments, each followed by the length of the next one,
	 * and are XOR-masked per part.
	 */
	static {
		String[] local = new String[28];
		int count = 0;
		String data = "tku8/{\u000b*le,}\u0009!mr076\u0017y3\u0009\u0006fvu/$U-o\u0006\u0013ds:4\u0018\u0002\u0013^\u000e\u0013^Z\u0008\u0018\u0018l/qn\"\u001e\u001ej\u0008+fm9ct\u0017x\u000e<fy!\u0007,V$lf{/*P\r<fy!\u0007,V$lf{,.\u0006\u000cj`9,\"\u0002\u0013^\u000e+fm9cu\u0017x/f',2O\r+fm9cu\u0017y/f',2\u0008+fm9cq\u0017x\u0007\u0005fr&\"\"R\u0010gjl4$ Dgon2,kG&d\u0008+fm9cu\u0017x\u0011<fy!\u0007,V$lf{%*[,fs-\u001ckdu7 O<#b:6)Shmn!c'Rh`n%* Shwnu7-Rh`m<3'X)qe\u0008!mr076\u0017x\u0008+fm9cw\u0017x\u001e\u000blq,c1_-#u0;1\u0017<l!!+ \u0017+oh%!*V:g\u0007\u0005fr&\"\"R\u000e+fm9cu\u0017x/f',2O";
		int dataLength = data.length();
		int segmentLength = 12;
		int position = -1;
		int mask = 48;
		boolean lastPart = false;
		for (;;) {
			position++;
			char[] d = data.substring(position, position + segmentLength).toCharArray();
			int p = 0;
			do {
				switch (p % 7) {
				case 0 : d[p] = (char) (d[p] ^ (mask ^ 120));
				break;
				case 1 : d[p] = (char) (d[p] ^ (mask ^ 51));
				break;
				case 2 : d[p] = (char) (d[p] ^ (mask ^ 49));
				break;
				case 3 : d[p] = (char) (d[p] ^ (mask ^ 101));
				break;
				case 4 : d[p] = (char) (d[p] ^ (mask ^ 115));
				break;
				case 5 : d[p] = (char) (d[p] ^ (mask ^ 117));
				break;
				default: d[p] = (char) (d[p] ^ (mask ^ 7));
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
			data = "|&9aGl\u0016d,&;`j\u0007q\nS\u001e\u001arqj\u0000U\u0018\u001c\u000ek&-y#5W:o&glr\u000f\u0006S$3ztX";
			dataLength = data.length();
			segmentLength = 15;
			position = -1;
			mask = 112;
			lastPart = true;
		}
		strings = local;
		defaultTitle = strings[22];
	}
}
