package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

public class ImageBrowserDialog extends JDialog implements ListSelectionListener, ViewListener, KeyFilter, KeyListener2 {

    private PreviewPanel preview;
    private JList<String> fileList;
    private JSplitPane splitPane;
    private boolean dropEnabled = false;
    private JScrollPane listScroll;
    PhotoFolder photoFolder;
    private String title = ""; //$NON-NLS-1$

    private JToolBar toolBar;

    private JButton addButton;
    private JButton selectButton;
    private JButton renderButton;
    private DefaultListModel<String> listModel;
    final static FileNameExtensionFilter imageFilter;

    private final DropTarget dropTarget = new FileDropTarget(this);
    private JLabel infoLabel;

    public void updateTitle(String filename) {
        String[] nameList = CaptureDevice.getNameList();
        if (filename.equals("")) { //$NON-NLS-1$
            title = Messages.get(strings[28], ""); //$NON-NLS-1$
            if (nameList == null) {
                setTitle(title);
                return;
            }
        }
        title = new StringBuilder(String.valueOf(Messages.get(strings[7], ""))) //$NON-NLS-1$
                .append(filename).toString();
        setTitle(title);
    }

    public ImageBrowserDialog(Window parent) {
        super(parent, ModalityType.MODELESS);

        setIconImage(Toolkit.getDefaultToolkit()
                .getImage(ResourceLoader2.getPrefixedUrl(strings[11])));
        toolBar = new JToolBar(JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
        addButton = createAddButton();
        selectButton = createSelectButton();
        renderButton = createRenderButton();

        if (addButton != null) {
            toolBar.add(addButton);
        }
        if (selectButton != null) {
            toolBar.add(selectButton);
        }
        if (renderButton != null) {
            toolBar.add(renderButton);
        }

        listModel = new DefaultListModel<String>();
        fileList = new JList<String>(listModel);
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.setSelectedIndex(0);
        fileList.addListSelectionListener(this);
        listScroll = new JScrollPane(fileList);

        preview = new PreviewPanel(null, "", ""); //$NON-NLS-1$ //$NON-NLS-2$

        JPanel previewPanel = new JPanel();
        previewPanel.setLayout(new MigLayout(strings[29], strings[16], strings[23]));
        previewPanel.add(preview, strings[10]);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScroll, previewPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(150);
        listScroll.setMinimumSize(new Dimension(100, 50));
        preview.setMinimumSize(new Dimension(100, 200));
        infoLabel = new JLabel(strings[2]);
        previewPanel.add(infoLabel, strings[12]);
        splitPane.setPreferredSize(new Dimension(700, 500));
        updateTitle(""); //$NON-NLS-1$

        getContentPane().add(strings[6], toolBar);
        getContentPane().add(splitPane);
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private JButton createAddButton() {
        return createButton(new Messages(strings[26]),
                e -> chooseFiles(Messages.get(strings[0], new Object[0]), strings[31], strings[15]));
    }

    private JButton createButton(Messages caption, ActionListener listener) {
        List states = ButtonFactory.createIconList(new String[] { strings[5] });

        String iconName = ""; //$NON-NLS-1$
        JButton button = ButtonFactory.createToolButton(Messages.BUNDLE, states, strings[13],
                iconName, null, caption, 32);
        button.addActionListener(listener);
        return button;
    }

    private JButton createSelectButton() {
        List states = ButtonFactory.createIconList(new String[] { strings[24] });
        String iconName = ""; //$NON-NLS-1$
        JButton button = ButtonFactory.createToolButton(Messages.BUNDLE, states, strings[22],
                iconName, null,
                new Messages(strings[27]),
                32);
        button.addActionListener(e -> selectCurrent());
        return button;
    }

    private void selectCurrent() {
        if (fileList == null) {
            return;
        }
        if (fileList.getSelectedIndex() == -1) {
            return;
        }
        if (photoFolder == null) {
            return;
        }
        final int curSelectedRow = fileList.getSelectedIndex();
        photoFolder.remove(curSelectedRow, true);
        refreshList(curSelectedRow);
    }

    private JButton createRenderButton() {
        List states = ButtonFactory.createIconList(new String[] { strings[1] });
        String iconName = ""; //$NON-NLS-1$
        JButton button = ButtonFactory.createToolButton(Messages.BUNDLE, states, strings[17],
                iconName, null,
                new Messages(strings[18]),
                32);
        button.addActionListener(e -> {
            if (photoFolder == null || fileList.getSelectedIndex() == -1) {
                return;
            }
            BufferedImage img = photoFolder.loadImage(photoFolder.getImagePaths().get(fileList.getSelectedIndex()));
            preview.setImage(img);
        });
        return button;
    }

    private void chooseFiles(String dialogTitle, String currentDirName,
            String topology) {
        if (photoFolder == null) {
            return;
        }
        FileChooser fileChooser = new FileChooser();
        String[] nameList = CaptureDevice.getNameList();
        fileChooser.setCurrentDirectory(new File(currentDirName));
        fileChooser.setDialogTitle(dialogTitle);
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(imageFilter);
        if (fileChooser.showDialog(this, Messages.get(strings[30], new Object[0]))
                != JFileChooser.APPROVE_OPTION) {
            return;
        }

        List<File> files = Arrays.asList(fileChooser.getSelectedFiles());
        if (topology.equals(strings[21])) {
            // with a name list the first file is taken before the size is checked
            boolean checkSize = nameList == null;
            for (int i = 0; !checkSize || i < files.size(); i++) {
                checkSize = true;
                Path imagePath = files.get(i).toPath();
                photoFolder.addImage(imagePath, false, true);
                refreshList(photoFolder.getImagePaths().size() - 1);
            }
        }
    }

    private void showPreview(int index) {
        String[] nameList = CaptureDevice.getNameList();
        if (photoFolder == null || index == -1) {
            preview.setImage((BufferedImage) null);
            infoLabel.setVisible(false);
            return;
        }
        Path imagePath = photoFolder.getImagePaths().get(index);
        if (!CollectionUtil.isEmptyPath(imagePath)) {
            infoLabel.setVisible(true);
            BufferedImage im = photoFolder.loadImage(imagePath);
            if (im == null) {
                Log.logger.error(String.valueOf(strings[4]) + imagePath);
                String str = strings[32] + imagePath;
                infoLabel.setText(str);
                infoLabel.setToolTipText(str);
                if (nameList == null) {
                    return;
                }
            }
            String str = strings[20] + imagePath;
            infoLabel.setText(str);
            infoLabel.setToolTipText(str);
            preview.setImage(im);
            if (nameList == null) {
                return;
            }
        }
        String str = strings[19];
        infoLabel.setText(str);
        infoLabel.setToolTipText(str);
        preview.setImage((BufferedImage) null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        final int selectedIndex = fileList.getSelectedIndex();
        showPreview(selectedIndex);
    }

    private void setDropEnabled(boolean enabled) {
        String[] nameList = CaptureDevice.getNameList();
        if (enabled == dropEnabled) {
            return;
        }
        dropEnabled = enabled;
        if (dropEnabled) {
            getContentPane().setDropTarget(dropTarget);
            if (nameList == null) {
                return;
            }
        }
        getContentPane().setDropTarget(null);
    }

    final void refreshList(int selectRow) {
        String[] nameList = CaptureDevice.getNameList();
        listModel.removeAllElements();
        List<Path> paths = null;
        if (selectRow == -1) {
            selectRow = fileList.getSelectedIndex();
        }
        if (photoFolder != null) {
            paths = photoFolder.getImagePaths();
        }
        if (ObjectUtils.isEmpty(paths)) {
            showPreview(-1);
            if (nameList == null) {
                return;
            }
        }
        Iterator<Path> i = paths.iterator();
        // with a name list the first entry is taken before hasNext is checked
        boolean checkNext = nameList == null;
        while (!checkNext || i.hasNext()) {
            checkNext = true;
            Path imagePath = i.next();
            String name = imagePath.getFileName().toString();
            listModel.addElement(name);
        }
        if (selectRow >= paths.size()) {
            selectRow = 0;
        }
        fileList.setSelectedIndex(selectRow);
        showPreview(selectRow);
    }

    private void clearFolder() {
        photoFolder = null;
        refreshList(-1);
        updateTitle(""); //$NON-NLS-1$
    }

    public void onFolderClosed(Item2 folder) {
        if (photoFolder == folder) {
            clearFolder();
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_LEFT:
                return true;
            case KeyEvent.VK_DELETE:
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    selectCurrent();
                }
                return true;
        }
        return true;
    }

    public void showFolder(PhotoFolder photoFile) {
        if (!isVisible()) {
            setVisible(true);
        }
        clearFolder();
        photoFolder = photoFile;
        refreshList(0);
        updateTitle(photoFolder.getName());
        toFront();
    }

    @Override
    public void setVisible(boolean visible) {
        String[] nameList = CaptureDevice.getNameList();
        if (visible) {
            Scene.getInstance().register((KeyFilter) this);
            if (nameList != null) {
                Scene.getInstance().unregister((KeyFilter) this);
            }
        } else {
            Scene.getInstance().unregister((KeyFilter) this);
        }
        super.setVisible(visible);
    }

    @Override
    public void modelChanged(ChangeEvent2 event) {
        switch (modelChangeOrdinals()[event.getType().ordinal()]) {
            case 19:
                clearFolder();
                break;
        }
    }

    @Override
    public void viewChanged(ViewEvent evt) {
        String[] nameList = CaptureDevice.getNameList();
        switch (viewChangeOrdinals()[evt.getType().ordinal()]) {
            case 1:
                if (evt.getSelection() instanceof PhotoFolder) {
                    setDropEnabled(true);
                    addButton.setEnabled(true);
                    selectButton.setEnabled(true);
                    if (nameList == null) {
                        break;
                    }
                }
                setDropEnabled(false);
                addButton.setEnabled(false);
                selectButton.setEnabled(false);
                updateTitle(""); //$NON-NLS-1$
                if (!isVisible()) {
                    break;
                }
                clearFolder();
        }
    }

    private static volatile int[] modelChangeSwitchMap;
    private static volatile int[] viewChangeSwitchMap;
    private static final String[] strings;

    static {
        String[] table = new String[34];
        int count = 0;
        String data = "\u007fc\u000c\u000eh\u0017hyy\u001e\u000c\u007f{y~a\u0002\u001ah'4rg\u000c\u0005b2N\u007fz\u0001\u000c\u0004pg\u0001\u000c\u0011XaM\u0019e:ny.\u001e\u000ca0ybk\u0009\u0004|~\u0008\u000e\u0016Uo\u0003\u0007b!:dk\u000c\r-!rs.\u0004\u0004l2\u007f6\u0003xk\u001a\u0005Xa\u001f\u001de\u0013\u007fc\u000c\u000eh\u0017hyy\u001e\u000c\u007f{|yb\u0009\u000c\u007f\u0003|~\n\u0003tc\u001d\nq|\u0002\u001e!umdo\u001d\u0010\u007fm\u0002\u0007~z|yb\u0009\u000c\u007f{jxi\u0005q|\u0002\u001eu\u0005\u007fm\u0002\u0007~\u0006_c\u000c\u000eh&\u0005pg\u0001\u000c~\u0006Mi\u001f\u0006z\u0008\u0005\u007fm\u0002\u0007~";
        int dataLength = data.length();
        char blockSize = ' ';
        int i = -1;
        int setupVector = 121;
        boolean lastPart = false;
        while (true) {
            i++;
            String sequence = data.substring(i, i + blockSize);
            char[] seg = sequence.toCharArray();
            int running = 0;
            do {
                int digit;
                switch (running % 7) {
                    case 0:
                        digit = 111;
                        break;
                    case 1:
                        digit = 119;
                        break;
                    case 2:
                        digit = 20;
                        break;
                    case 3:
                        digit = 16;
                        break;
                    case 4:
                        digit = 116;
                        break;
                    case 5:
                        digit = 44;
                        break;
                    default:
                        digit = 99;
                        break;
                }
                seg[running] = (char) (seg[running] ^ (setupVector ^ digit));
                running++;
            } while (running < seg.length);
            table[count++] = new String(seg).intern();
            i += blockSize;
            if (i < dataLength) {
                // each block is followed by the length of the next one
                blockSize = data.charAt(i);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second part has its own first block size and key
            data = "\u0016\neg\u0001~\u0001\u0010\u0010we\u0016\u0012\u0001\u001a\u0009`e\u0016\u00081\u0008$p\u000cS\u0007\u0010\u0007/\u000fkt\u000b\u0006S\u0005\u0019\u000ehe\u0017\u0005\u0016\u0004kn\u0017\u0008$\u0000vo\u0013a(\"\u0006\u001c\u0006jc\u0001P\u0003\u000f\u0009c\u0010\u0016\neg\u0001~\u0001\u0010\u0010we\u0016\u0012\u0012\u001b\u0003\u0013\u0016\neg\u0001~\u0001\u0010\u0010we\u0016\u0012\u0001\u001a\nkv\u0001\u0012\u0016\neg\u0001~\u0001\u0010\u0010we\u0016\u0012\u0007\u0016\u0013he\u0004\u0019\u000ehl\u001c\u0016\neg\u0001~\u0001\u0010\u0010we\u0016\u0012\u0010\u0017\u0008ks\u0001N]\u001e\u0017tr\u000bJ\u0016\u0001Q\u0017<\u0006jn\u000bHS\r\u0002edDH\u001b\u001aGth\u000bH\u001cEG\u0003\u0018\u000eb"; //$NON-NLS-1$
            dataLength = data.length();
            blockSize = 19;
            i = -1;
            setupVector = 16;
            lastPart = true;
        }

        strings = table;

        imageFilter = new FileNameExtensionFilter(strings[14], strings[25], strings[8], strings[3], strings[33], strings[9]);
    }

    static int[] modelChangeOrdinals() {
        int[] cached = ImageBrowserDialog.modelChangeSwitchMap;
        if (cached != null) {
            return cached;
        }
        // constants missing from the enum at run time are skipped
        int[] map = new int[ModelChangeType.values().length];
        try {
            map[ModelChangeType.APPEARANCE_MODIFIED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ATTACHED_FILE_MODIFIED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.COMMENTS_MODIFIED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.CONSTITUANT_MODIFIED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.CREATE_MODE_TERMINATED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.CREATOR_ID_MODIFIED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DATE_LAST_MODIFIED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DISPLAY_DISTANCE_THRESHOLD_MODIFIED.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DISPLAY_OVERLAY_COMMENTS_MODIFIED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DISPLAY_OVERLAY_NAME_MODIFIED.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DRAWN_ON_3D_MODIFIED.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DRAWN_ON_POV_MODIFIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.DRAWN_ON_TOP_VIEW_MODIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUPS_REMOVED.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_ACTIVE_MODIFIED.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_ADDED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_COLOR_MODIFIED.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_DRAWN_MODIFIED.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_MODIFIED.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_MODIFIED_LIGHT.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_REMOVED.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.GROUP_SELECTION_MODIFIED.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.HYPERLINK_MODIFIED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.IS_PICKING_CONTRIBUTOR_MODIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ITEM_ADDED.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ITEM_DELETED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ITEM_GROUP_MODIFIED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ITEM_MODIFIED.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ITEM_MOVED.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.ITEM_REMOVED.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.MATRIX_MODIFIED.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.METADATA_SET_MODIFIED.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.NAME_MODIFIED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.PICKING_CONTRIBUTOR_MODIFIED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.RECALCULATE_OVERLAY_SHAPE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.RECALCULATE_SHAPE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.SELECTED_VERTEX_INDEX_MODIFIED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.SITE_STRUCTURE_NODE_PATH_MODIFIED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.SPECIFIC_DATA_MODIFIED.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.SRC_LOCATOR_ACQUISITION_KEY_MODIFIED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.SRC_LOCATOR_NAME_MODIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.STRUCTURE_MODIFIED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.STRUCTURE_RESET.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.TRANSPARENCY_MODIFIED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.UNDEFINED.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.VERTEX_INSERTED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ModelChangeType.VERTEX_REMOVED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        ImageBrowserDialog.modelChangeSwitchMap = map;
        return map;
    }

    static int[] viewChangeOrdinals() {
        int[] cached = ImageBrowserDialog.viewChangeSwitchMap;
        if (cached != null) {
            return cached;
        }
        // constants missing from the enum at run time are skipped
        int[] map = new int[ViewChangeType.values().length];
        try {
            map[ViewChangeType.HOVER_CHANGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ViewChangeType.SELECTION_CHANGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ViewChangeType.UNDEFINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ViewChangeType.VIEW_CHANGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        ImageBrowserDialog.viewChangeSwitchMap = map;
        return map;
    }
}
