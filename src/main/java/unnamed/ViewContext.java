package unnamed;

import annotations.NonNull;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import java.nio.file.Paths;
import java.util.List;

import javax.swing.JToolBar;

public class ViewContext extends BaseDockable {

    private static final String[] strings;

    // Decodes the packed string table in two parts, each with its own key.
    static {
        String[] decoded = new String[11];
        int count = 0;
        String packed = "\u0005xIP\u001c}P\u00052KM\u0010d\u001a\u0015rSP\u0010kCXq\\]\u001afC\u000c\u001fp\\C\u0010`\u0018\u001f~RJ\u0006";
        int packedLength = packed.length();
        char chunkLength = '\u001c';
        int position = -1;
        int key = 45;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 26;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "q\u0005)\"g\r(s\u00094!*\u0016/s\u0000)\u0010q\u0005)\"g\r(s\u00094!*\u0007\"n\u0018\u0004B\r?!\u000cn\u0001-2a\u0011in\u000f#;w\u0006q\u0005)\"7\u0006\u0004s\u0003#9\u0010q\u0005)\"g\r(s\u00094!*\u0014/b\u001b\u0006q\u0005)\"7\u0006\u0017q\u0005)\"g\r(s\u00094!*\u0006#t\u000f><t\u0016/h\u0002";
            packedLength = packed.length();
            chunkLength = '\u0011';
            position = -1;
            key = 92;
            secondPart = true;
        }
        strings = decoded;
    }


    protected final void initialize(final Settings2 settings) {
        initializeBase();
        initializeState();

        toolBar = createToolBar();
        layout = createLayout(settings);

        createContent();

        final DefaultDockActionSource source = createActionSource();
        setActionOffers(source);
        addActions(source);
    }

    @Override
    protected java.nio.file.Path getStoragePath() {
        return Paths.get(strings[0]);
    }

    public ViewContext(@NonNull final AppContext5 app, @NonNull final Path path, @NonNull final Settings2 settings) {
        super(app, path, settings);
        initialize(settings);
    }

    @Override
    public String getTitleText() {
        return Messages.get(strings[2]);
    }

    @Override
    public String getDescription() {
        return Messages.get(strings[10]);
    }

    @Override
    protected final JToolBar createToolBar() {
        final JToolBar toolBar = super.createToolBar();

        toolBar.add(new JToolBar.Separator());
        addViewButtons(toolBar);
        addEditButtons(toolBar);

        return toolBar;
    }

    public void addViewButtons(final JToolBar toolBar) {
        final NoOpAction action = new NoOpAction(this, null);
        final Messages message = new Messages(strings[8]);

        final List<String> paths = ButtonFactory.createIconList(strings[9], strings[6]);
        toolBar.add(ButtonFactory.createButton(Messages.defaultText, paths, strings[5], null, action, message, 32));
    }

    public void addEditButtons(final JToolBar toolBar) {
        final List<String> paths = ButtonFactory.createIconList(strings[7]);
        final Messages message = new Messages(strings[3]);
        final EditAction action = new EditAction(this, null);
        toolBar.add(ButtonFactory.createButton(Messages.defaultText, paths, strings[1], null, action, message, 32), strings[4]);
    }

    protected Layout getDefaultLayout() {
        return Layouts.defaultLayout();
    }

    public void reset() {
    }


}
