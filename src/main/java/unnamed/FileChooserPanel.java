package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.Preferences;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A Box that contains a text field and a file selection button
 */
public class FileChooserPanel extends Box implements TextBinding {
	private static final long serialVersionUID = 7274601050311952633L;
	public final JTextField pathField;
	public final JButton browseButton;
	final EventListenerList listeners;
	private @NonNull transient DesktopUtil selection=new DesktopUtil();
	private static final String[] keys;
	private static final Preferences preferences;
	private static final String lastDirKey;
	private final AtomicBoolean updating=new AtomicBoolean(false);
	int selectionMode;
	private String borderTitle;
	private transient ButtonBinder decorator;

	// decodes the stored key strings, read in two parts
	static {
		String[] decoded = new String[4];
		int count = 0;
		String data = "-t\u000c\u000ea(M;)\u000cOw5M .\u0000\u0011";
		int dataLength = data.length();
		int chunkLength = 3;
		int key = 62;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			for (int n = 0; n < chars.length; n++) {
				int mask;
				switch (n % 7) {
					case 0:
						mask = 61;
						break;
					case 1:
						mask = 100;
						break;
					case 2:
						mask = 28;
						break;
					case 3:
						mask = 114;
						break;
					case 4:
						mask = 100;
						break;
					case 5:
						mask = 87;
						break;
					default:
						mask = 95;
						break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) break;
			data = "S\rw\u0011\nW\u0003i\u0000$>5_\u0007h";
			dataLength = data.length();
			chunkLength = 4;
			key = 6;
			pos = -1;
			lastPart = true;
		}
		keys = decoded;
		lastDirKey = keys[3];
		preferences = Preferences.userNodeForPackage(FileChooserPanel.class);
	}

	public static DesktopUtil loadValue(String key) {
		String v=FileChooserPanel.preferences.get(keys[2],AppContext3.getInstance().getWorkingDirectory());
		v=FileChooserPanel.preferences.get(key,v);
		return new DesktopUtil(v, Path.class);
	}

	public static void savePath(String key, Path path) {
		int state=Job.getState();
		if (path.toFile().isDirectory()) {
			preferences.put(FileChooserPanel.keys[3], path.toString());
			if (state!=0) preferences.put(FileChooserPanel.keys[3], path.getParent().toString());
		} else {
			preferences.put(FileChooserPanel.keys[3], path.getParent().toString());
		}
		preferences.put(key, path.toString());
	}


	public Class<?> getType() {
		return selection.getType();
	}

	public void setSelectionMode(int i) {
		this.selectionMode = i;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.pathField.setEnabled(enabled);
		this.browseButton.setEnabled(enabled);
	}

	public FileChooserPanel(final DesktopUtil selection, String tooltip) {
		this("", selection, tooltip, DialogMode2.OPEN_ONE, null);
	}
	public FileChooserPanel(final String title, final DesktopUtil selection, String tooltip, DialogMode2 mode, List<ExtensionFilter> filters) {
		this(title, selection, tooltip, keys[0],mode, filters);
	}

	public FileChooserPanel(final String borderTitle, final DesktopUtil selection, String tooltip, String browseLabel, final DialogMode2 mode, final List<ExtensionFilter> filters) {
		super(BoxLayout.LINE_AXIS);
		int state=Job.getState();
		this.selectionMode =2;
		this.borderTitle=borderTitle;
		pathField = new JTextField();
		browseButton = new JButton(browseLabel);
		listeners=new EventListenerList();
		pathField.setToolTipText(tooltip);

		add(pathField);
		add(browseButton);

		DocumentBinder.bind(pathField, this::onTextChanged);
		browseButton.addActionListener(event->chooseFile(mode, filters));

		setBorderColor(Color.gray);
		pathField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 35));

		this.decorator=new ButtonBinder(this, DocumentBinder.createBorder(Color.BLUE, (this.borderTitle)),true, this::setValue);

		setValue(selection);
		if (state!=0) Session.report("");
	}

	private void updateFromFiles(File[] selectedFiles) {
		if (selectedFiles.length<=0) return;
		File file=selectedFiles[0];
		if (!file.exists()) return;
		String text = file.getAbsolutePath();
		pathField.setText(text);
	}

	public void updateTooltips(Messages keys) {
		Messages tooltip=keys.tooltip();
		if (StringUtils.isBlank(tooltip.toString())==false) pathField.setToolTipText(tooltip.toString());
		String labelTooltip=Messages.get(this.keys[1]);
		if (StringUtils.isBlank(labelTooltip)==false) browseButton.setToolTipText(labelTooltip);
	}

	private void onTextChanged(final ChangeEvent event) {
		JTextField src=(JTextField)event.getSource();
		if (src==null) return;
		String text = src.getText();
		DesktopUtil newSelection = new DesktopUtil(text, getType(), false);
		if (updating.get()) return;
		this.updating.set(true);
		setValue(newSelection);
		updating.set(false);
	}

	private boolean isSelectionValid() {
		if (ObjectUtils.isEmpty(selection)) return true;
		else {
			if (selection.resolve(false)!=null) {
				if (selection.isExistenceRequired()) return selection.exists();
				else return true;
			} 
			else return false;
		}
	}

	@Override
	public synchronized void addFocusListener(FocusListener listener) {
		pathField.addFocusListener(listener);
	}

	@Override
	public synchronized void removeFocusListener(FocusListener listener) {
		pathField.removeFocusListener(listener);
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(ChangeListener.class, listener);
	}

	private void chooseFile(DialogMode2 mode, List<ExtensionFilter> filters) {
		Path f=selection.toPath();
		final File current=f!=null ? f.toFile() : null;
		FileSelection selectedFiles = FileDialogs.openFileWithFilters(mode, current, "", filters, null, Messages.defaultText);
		if (selectedFiles.getFirstFile()!=null) { 
			Path p=selectedFiles.getFirstFile().toPath();
			if (p!=null) {
				setPath(p);
			}
		}
	}

	public void setValue(DesktopUtil newSelection) {
		int state=Job.getState();
		if (newSelection==null) return;
		String newText=newSelection.toString();
		if (updating.get()==false && newText.equals(pathField.getText())==false) {
			updating.set(true);
			pathField.setText(newText);
			updating.set(false);
		}
		Class type=newSelection.getType();
		if (type==null) {
			newSelection.setType(getType());
			if (state!=0) selection.setType(type);
		} else selection.setType(type);
		if (newSelection.equals(selection)==false) {
			final PathChangeEvent ev=new PathChangeEvent(this, selection, newSelection);
			selection=newSelection;
			ChangeListener[] lst=listeners.getListeners(ChangeListener.class);
			for (int i=0, max=(lst).length; i<max; ++i) {
				lst[i].stateChanged(ev);
			}
		}
		setBorderColor(isSelectionValid() ? Color.gray : Color.red);
	}

	public void setPath(Path newPath) {
		final DesktopUtil newSelection=new DesktopUtil(newPath);
		this.setValue(newSelection);
	}


	public void setBorderColor(Color c) {
		this.setBorder(DocumentBinder.createBorder(c, this.borderTitle));
	}

	public String getText() {
		return pathField.getText();
	}


	@Override
	public String get() {
		return getText();
	}

	@Override
	public void accept(String text) {
		setValue(new DesktopUtil(text,getType()));
	}

	public void setEditable(boolean b) {
		pathField.setEditable(b);
		browseButton.setEnabled(b);
	}

}
