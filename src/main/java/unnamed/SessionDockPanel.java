package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.file.Paths;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SessionDockPanel extends BasePanel2{

    private final @Nullable2 ObjectRef list;

    public @Nullable2 ObjectRef getList() {
        return list;
    }

    public SessionDockPanel(@NonNull SceneCore c, @NonNull Path id){
        super(c, id);
        this.list = getContext() != null ? getContext().getObjectRef() : null;
        DefaultDockActionSource source = createActionSource();
        this.setActionOffers(source);
        init();
        this.setLayout(new BorderLayout());
        buildContent();
        addCreateButton(source);
        addSyncButton(source);
    }
    private static final String[] strings;
    static {
        String[] decryptedStrings = new String[11];
        int count = 0;
        String encrypted = "m\u0010\u000f`{\u0004Gm[\u001faw\n]{[\u001eff\u001fFp\u0010m\u0010\u000f`{\u0004Gm[\u000evt\u0019Lm\u001d\u0004j\u001a\u0013\u007f\rm\u0010\u000f`{\u0004Gm[\u0012r\u007f\u000e\u0006]\u0010\u0012gw\u0019";
        int encryptedLength = "m\u0010\u000f`{\u0004Gm[\u001faw\n]{[\u001eff\u001fFp\u0010m\u0010\u000f`{\u0004Gm[\u000evt\u0019Lm\u001d\u0004j\u001a\u0013\u007f\rm\u0010\u000f`{\u0004Gm[\u0012r\u007f\u000e\u0006]\u0010\u0012gw\u0019".length();
        int chunkLength = 22;
        int startAt = -1;
        int key = 112;
        boolean lastPart = false;
        while (true) {
            String currentChars = encrypted.substring(++startAt, startAt + chunkLength);
            char[] chars = currentChars.toCharArray();
            int index = 0;
            // each character is XORed with the key and a mask repeating every 7 positions
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 98;
                        break;
                    case 5:
                        mask = 27;
                        break;
                    default:
                        mask = 89;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decryptedStrings[count++] = new String(chars).intern();
            startAt += chunkLength;
            if (startAt < encryptedLength) {
                chunkLength = encrypted.charAt(startAt);
                continue;
            }
            if (lastPart) {
                break;
            }
            // continue with the second encrypted block
            encrypted = "H5*E^!bH~)WY+`\u0015$0B[+\u0004O?6Z\u0005u?+B_\u0005R36XD\u0005R36XD\u0004O?6Z";
            encryptedLength = "H5*E^!bH~)WY+`\u0015$0B[+\u0004O?6Z\u0005u?+B_\u0005R36XD\u0005R36XD\u0004O?6Z".length();
            chunkLength = 20;
            startAt = -1;
            key = 85;
            lastPart = true;
        }

        strings = decryptedStrings;
    }
    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT));
    }
    private void buildContent(){
        if(getContext() == null || list == null) return;

        SearchField searchField = new SearchField(getContext(), getContext().getModel(), ObjectRef.SEARCH_MODE);
        searchField.addListener(list);
        list.setSearchField(searchField);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(searchField, strings[7]);

        JScrollPane scrollPane = new JScrollPane(list);
        list.setHorizontalScrollEnabled(true);
        panel.add(scrollPane, strings[4]);
        this.add(panel);
        this.setTitleText(Messages.get(strings[5]));
    }

    public void addCreateButton(DefaultDockActionSource source){
        SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Messages.get(strings[0]));
        action.setIcon(IconLoader.loadIconFromParts(strings[8], strings[10], 18));

        action.addActionListener(event -> {
            ModelFactory factory = Environment.getInstance().getModelFactory();
            String name = Messages.get(strings[3]) + (factory.getCount()+1);

            AppState2 cur = Environment.getCurrentState(true);

            if(cur != null)
                cur.getSessionManager().create(name, 0, cur != null ? cur.getModifiedTime() : 0, null);
            else factory.create(name, 0, 0, null);
        });

        source.add(action);
    }

    public void addSyncButton(DefaultDockActionSource source){
        SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Messages.get(strings[1]));
        action.setIcon(IconLoader.loadIconFromParts(strings[8], strings[6], 18));

        action.addActionListener(event -> {
            getList().refresh();
        });

        source.add(action);
    }
    @Override
    public void update(){
        super.update();
        list.setVisible(true);
    }

    @Override
    public void activate(){
        super.activate();
        list.setVisible(false);
    }
    @Override
    protected java.nio.file.Path getIconPath() {
        return Paths.get(strings[9], strings[2]);
    }

    @Override
    public Component getView() {
        return getList();
    }
}
