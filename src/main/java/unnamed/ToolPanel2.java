package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import annotations.NonNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.file.Paths;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ToolPanel2 extends BasePanel2 {
    private static final String[] strings;
    @NonNull
    public PanelModel getModel() {
        return getContext().getPanelModel();
    }

    @NonNull
    public PanelModel getContent() {
        return getModel();
    }

    /** {@inheritDoc} */
    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT),
                new DockAction[0]);
    }

    /**
     * Creates a new {@link ToolPanel2}.
     *
     * @param scene
     *            the {@link SceneCore}
     * @param relativeDockablePath
     *            the relative {@link Path}
     */
    public ToolPanel2(@NonNull SceneCore scene, Path relativeDockablePath) {
        super(scene, relativeDockablePath);

        setLayout(new BorderLayout());
        init();

        buildLayout();

        DefaultDockActionSource actionSource = createActionSource();
        if(!ExportFormat2.TOUCH_SCREEN.isEnabled()) addButton(actionSource);
        setActionOffers(actionSource);
    }

    /** Builds the panel layout */
    private void buildLayout() {
        final JPanel panel = new JPanel(new BorderLayout());
        if(!ExportFormat2.TOUCH_SCREEN.isEnabled()) {
            SearchField search = new SearchField(getContext(), getContext().getSearchContext());
            search.addListener(getContext().getPanelModel());
            panel.add(search, strings[7]);
        }
        JScrollPane pane = new JScrollPane(getContent());
        getContent().setHorizontalScrollEnabled(true);
        panel.add(pane, strings[3]);

        add(panel);

        setTitleText(Messages.get(strings[1]));
    }

    /** Adds a button to the given action source */
    private void addButton(DefaultDockActionSource actionSource) {
        SimpleButtonAction button = new SimpleButtonAction();
        button.setText(Messages.get(strings[6]));
        button.setIcon(IconLoader.loadIconFromParts(strings[4], strings[2], 14));
        button.addActionListener(e -> {
            NodeViewer model = getModel().getNodeViewer();
            if (model != null) {
                Context5 ctx = Environment.getContext();
                model.applyNode(ctx.getCurrentNode(), null, null, true);
            }
        });
        actionSource.add(button);
    }

    /** {@inheritDoc} */
    @Override
    protected java.nio.file.Path getIconPath() {
        return Paths.get(strings[0], strings[5]);
    }

    /** {@inheritDoc} */
    @Override
    public Component getView() {
        return getModel();
    }

    // Decodes the string table
    static {
        String[] decoded = new String[8];
        int count = 0;
        String data = "\u00143>S\u00043x\u00123:X\u00133l\u001c>4Q\u00043";
        int dataLength = data.length();
        char chunkLength = '\u0014';
        int pos = -1;
        int key = 60;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 32;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "mKF\"s\u0009\u0006lHVgw\u001a\rl\nQ w\u0004\r\u0004}KJ%\u0006JAK=f\u001a\u0005`GJ'p\u0004}V@,\u0015mKF\"s\u0009\u0006lHVgw\u001a\rl\nD9s\u0004\u0011\u0005GKW=k";
            dataLength = data.length();
            chunkLength = '\u0015';
            pos = -1;
            key = 72;
            lastPart = true;
        }
        strings = decoded;
    }
}
