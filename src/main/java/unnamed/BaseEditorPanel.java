package unnamed;

import annotations.Nullable2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public abstract class BaseEditorPanel extends JPanel implements ActionListener {
    protected static final String title;
    protected Container3 model;
    protected boolean dirty;
    private boolean busy;
    protected Scene owner;
    protected static Map<Class<? extends Container3>, Editor> editors;

    public Scene getOwner() {
        return this.owner;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public BaseEditorPanel(Scene owner) {
        this.dirty = false;
        this.busy = false;
        this.owner = null;
        this.owner = owner;
        if (Session.peekContext() != null) {
            setFlags(new int[2]);
        }
    }

    public void setModel(@Nullable2 Container3 model) {
        if (model != null) {
            Container3 oldModel = this.model;
            model = this.unwrapModel(model);
            if (oldModel != null && oldModel == model) {
                return;
            }
        }

        this.model = model;
        this.markDirty();
    }

    public void markDirty() {
        this.dirty = true;
    }

    private Container3 unwrapModel(Container3 model) {
        if (model instanceof Scope) {
            Scope pScope = ((Scope) model).getParentScope();
            if (pScope instanceof AppState2) {
                ((AppState2) pScope).bind((Binding2) Flag.LIST_ASSEMBLY, (Object) null);
                model = pScope;
            }
        }

        return model;
    }

    public boolean replaceModel(Container3 oldModel, Container3 newModel) {
        if (this.model == oldModel) {
            this.setModel(newModel);
            return true;
        } else {
            return false;
        }
    }

    public static JPanel createPanel() {
        int[] currentFlags = getFlags();
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.setOpaque(true);
        Dimension dimension = new Dimension(300, 100);
        panel.setPreferredSize(dimension);
        JPanel cardPlaceholder = new JPanel(new GridBagLayout());
        cardPlaceholder.setOpaque(true);
        panel.add(cardPlaceholder);
        Border compoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5));
        cardPlaceholder.setBorder(compoundBorder);
        JLabel placeholderLabel = new JLabel(Messages.get(BaseEditorPanel.strings[0]), 0);
        placeholderLabel.setForeground(Color.red);
        cardPlaceholder.add(placeholderLabel, DocumentBinder.gridConstraints(0, 0));
        if (currentFlags == null) {
            Session.report("");
        }
        return panel;
    }

    protected void registerEditor(Class<? extends Container3> model, Editor editor) {
        editors.put(model, editor);
    }

    public abstract void refresh();

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    public void onModelChanged(Container3 model) {
        if (!this.isBusy()) {
            if (model == this.model) {
                this.refresh();
            }
        }
    }

    public void onSelectionChanged(ChangeEvent2 event) {
        if (!this.isBusy()) {
            if (event != null && !event.isFinal()) {
                if (event.getModel() == this.model) {
                    this.refresh();
                }
            }
        }
    }

    public void onValueChanged(Change change) {
        if (!this.isBusy()) {
            if (change != null && change.getTarget() != null) {
                if (change.getTarget().getContainer() == this.model) {
                    this.refresh();
                }
            }
        }
    }

    public void commit() {
        this.markDirty();
        this.refresh();
    }

    private static final String[] strings;

    private static int[] flags;
    // decodes the string table
    static {
        final String[] table = new String[2];
        int[] initialFlags = new int[3];
        int count = 0;
        setFlags(initialFlags);
        String blob = "loR<]Y zaS\u0009yS,b O6]Y zaS\u0011}O,\n^|N)}O=gkR";
        int blobLength = "loR<]Y zaS\u0009yS,b O6]Y zaS\u0011}O,\n^|N)}O=gkR".length();
        char partLength = '\u001c';
        int offset = -1;
        while (true) {
            ++offset;
            char[] chars = blob.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 60;
                        break;
                    case 1:
                        mask = 60;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 107;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (50 ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((offset += partLength) < blobLength) {
                partLength = blob.charAt(offset);
                continue;
            }
            break;
        }
        strings = table;
        title = BaseEditorPanel.strings[1];
        editors = new HashMap<>();
    }

    public static void setFlags(int[] flags) {
        BaseEditorPanel.flags = flags;
    }

    public static int[] getFlags() {
        return BaseEditorPanel.flags;
    }
}
