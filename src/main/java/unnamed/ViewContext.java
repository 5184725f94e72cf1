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
        String packed = "";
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
            packed = "";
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

        final List<String> paths = ButtonFactory.iconPaths(strings[9], strings[6]);
        toolBar.add(ButtonFactory.create(Messages.DEFAULT_GROUP, paths, strings[5], null, action, message, 32));
    }

    public void addEditButtons(final JToolBar toolBar) {
        final List<String> paths = ButtonFactory.iconPaths(strings[7]);
        final Messages message = new Messages(strings[3]);
        final EditAction action = new EditAction(this, null);
        toolBar.add(ButtonFactory.create(Messages.DEFAULT_GROUP, paths, strings[1], null, action, message, 32), strings[4]);
    }

    protected Layout getDefaultLayout() {
        return Layouts.defaultLayout();
    }

    public void reset() {
    }


}
