package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTreeTable;

public class ActionDialogs
{
    private static final String[] strings;

    static public void a(final MainWindow wnd, Group4 group) {
        final boolean hasFlags = Entity.getFlags() != null;
        Context7 controller = wnd.getController();
        if (group.isEmpty()) {
            new JOptionPane();
            JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[28], ActionDialogs.strings[29], 1);
            return;
        }
        final Owner ow = new Owner(new CheckNode(new RootItem(), false, false));
        final CheckNode root = ow.getRoot();
        TimelineEntry entry = null;
        for (int i = 0; i < controller.getGroups().size(); ++i) {
            final TimelineGroup group2 = (TimelineGroup) controller.getGroups().get(i);
            if (group2.isActive()) {
                final CheckNode parent = new CheckNode(group2, false, false);
                int n = 0;
                int j = hasFlags ? 1 : 0;
                while (true) {
                    if (j != 0) {
                        if (n >= group2.getEntries().size()) {
                            root.getChildren().add(parent);
                            break;
                        }
                        j = 0;
                    }
                    else {
                        final TimelineEntry entry2 = (TimelineEntry) group2.getEntries().get(n);
                        if (entry2.isActive()) {
                            final boolean selected = entry2.getMembers().contains(group);
                            if (selected) {
                                entry = entry2;
                            }
                            parent.getChildren().add(new CheckNode(entry2, selected, true));
                        }
                        ++n;
                        j = 1;
                    }
                }
            }
        }
        final TimelineEntry entry3 = entry;
        final String s = ActionDialogs.strings[9];
        final JFrame dialog = (Scene.getInstance() != null) ? Scene.getInstance().getFrame() : null;
        final TreeTableDialog dialog2 = new OwnedTreeTableDialog(wnd.dialogHost, dialog, ow, s);
        final JXTreeTable treeTable = dialog2.getTreeTable();
        treeTable.addMouseListener(new TableMouseHandler(treeTable, group, controller, entry3, dialog2));
        dialog2.setAlwaysOnTop(true);
        dialog2.setVisible(true);
    }
    
    static public void b(final MainWindow wnd, final Group4 group) {
        final Context7 controller = wnd.getController();
        if (group.isEmpty()) {
            new JOptionPane();
            JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[2], ActionDialogs.strings[29], 1);
            return;
        }
        new EditDialog(controller, group);
    }
    
    static public void a(final MainWindow wnd, final SceneNode sceneNode) {
        final boolean hasFlags = Entity.getFlags() != null;
        final Context7 controller = wnd.getController();
        final Settings2 settings = new Settings2();
        final Node3 target = sceneNode.getTarget();
        if (target instanceof Item2) {
            controller.getFocusHandler().removeNode(target);
            if (controller.getFocusHandler().getDefaultNode() == null) {
                return;
            }
            controller.getFocusHandler().addItem((Item2)target, controller.getFocusHandler().getDefaultNode(), null);
            if (hasFlags) {
                return;
            }
        }
        if (target instanceof AppState2) {
            settings.put(ActionDialogs.strings[7], target);
            if (controller.getFocusHandler().getDefaultNode() != null) {
                controller.getFocusHandler().addAppState((AppState2)target, controller.getFocusHandler().getDefaultNode());
            }
        }
    }
    
    static public void c(final MainWindow wnd, final Group4 group) {
        final boolean hasFlags = Entity.getFlags() != null;
        if (!group.isEmpty()) {
            final KeyframeDialog keyframeDialog = new KeyframeDialog(ActionDialogs.strings[21], wnd, group);
            wnd.getController().addDialog(keyframeDialog);
            keyframeDialog.setVisible(true);
            keyframeDialog.pack();
            if (hasFlags) {
                return;
            }
        }
        new JOptionPane();
        JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[8], ActionDialogs.strings[29], 1);
    }
    
    static public void b(final MainWindow wnd, final SceneNode sceneNode) {
        final Context7 controller = wnd.getController();
        final boolean hasFlags = Entity.getFlags() != null;
        final Group4 group = (Group4)sceneNode.getOwner();
        if (!group.isEmpty()) {
            final AddDialog addDialog = new AddDialog(ActionDialogs.strings[30], wnd, sceneNode);
            wnd.getController().addDialog(addDialog);
            controller.addDialog(addDialog);
            addDialog.setVisible(true);
            addDialog.pack();
            if (hasFlags) {
                return;
            }
        }
        new JOptionPane();
        JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[36], ActionDialogs.strings[29], 1);
    }
    
    static public void c(final MainWindow wnd, final SceneNode sceneNode) {
        final Context7 controller = wnd.getController();
        if (((Group4)sceneNode.getOwner()).isEmpty()) {
            new JOptionPane();
            JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[10], ActionDialogs.strings[6], 1);
            return;
        }
        if (JOptionPane.showConfirmDialog(wnd, ActionDialogs.strings[12], ActionDialogs.strings[27], 0) == 0) {
            controller.removeItem(sceneNode);
        }
    }
    
    static public void d(final MainWindow wnd, final SceneNode sceneNode) {
        final Context7 controller = wnd.getController();
        if (JOptionPane.showConfirmDialog(wnd, ActionDialogs.strings[32], ActionDialogs.strings[17], 0) == 0) {
            controller.detachNode(sceneNode);
        }
    }
    
    static public void e(final MainWindow wnd, final SceneNode sceneNode) {
        final Group4 group = (Group4)sceneNode.getOwner();
        final ItemEditorPanel itemEditorPanel = new ItemEditorPanel(ActionDialogs.strings[23], wnd, sceneNode);
        itemEditorPanel.setVisible(true);
        itemEditorPanel.pack();
    }
    
    static public void f(final MainWindow wnd, final SceneNode sceneNode) {
        final RecordFrame recordFrame = new RecordFrame(ActionDialogs.strings[5], wnd, sceneNode);
        recordFrame.buildUi();
        recordFrame.setVisible(true);
        recordFrame.pack();
    }
    
    static public void g(final MainWindow wnd, final SceneNode sceneNode) {
        final Slider columnDialog = new Slider(wnd, sceneNode);
        columnDialog.setVisible(true);
        columnDialog.pack();
    }
    
    static public void a(final Context7 controller, final Group4 group) {
        final Group4 group2 = (Group4)controller.cloneNode((Entity)group);
        controller.setNodeVisible(group2, false);
        controller.selectNode(group2);
    }
    
    static public void d(final MainWindow wnd, final Group4 group) {
        final FileChooser fileChooser = new FileChooser();
        fileChooser.setDialogTitle(Messages.get(ActionDialogs.strings[20], new Object[0]));
        fileChooser.setFileSelectionMode(0);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(MainWindow.documentFileFilter);
        fileChooser.setFileFilter(MainWindow.documentFileFilter);
        fileChooser.setSelectedFile(new File(group.getName()).getAbsoluteFile());
        if (fileChooser.showDialog(wnd, Messages.get(ActionDialogs.strings[0], new Object[0])) != 0) {
            return;
        }
        final String s = fileChooser.getSelectedFile().getAbsolutePath() + ActionDialogs.strings[18];
        try (FileOutputStream fileOutputStream = new FileOutputStream(s)) {
            group.write(new DataSink(fileOutputStream), ActionDialogs.strings[31], ActionDialogs.strings[34], null, false, null);
            System.out.println(ActionDialogs.strings[16]);
        }
        catch (Exception ex) {
            Log.logger.error(ActionDialogs.strings[4] + Log.stackTrace(ex));
        }
        fileChooser.setVisible(true);
    }
    
    static public void e(final MainWindow wnd, final Group4 group) {
        final Context7 controller = wnd.getController();
        if (group.isEmpty()) {
            new JOptionPane();
            JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[13], ActionDialogs.strings[29], 1);
            return;
        }
        if (JOptionPane.showConfirmDialog(wnd, ActionDialogs.strings[26], ActionDialogs.strings[24], 0) == 0) {
            controller.deleteNode(group);
        }
    }
    
    static public void f(final MainWindow wnd, final Group4 group) {
        final boolean hasFlags = Entity.getFlags() != null;
        group.setExpanded(false);
        final IntervalListener clockTask = wnd.getClockTask();
        clockTask.removeGroup(group);
        Iterator iterator = group.getChildren().iterator();
        boolean skipCheck = !hasFlags;
        while (skipCheck || iterator.hasNext()) {
            ((SceneNode)iterator.next()).setEditing(false);
            skipCheck = false;
        }
        group.refresh();
    }
    
    static public void g(final MainWindow wnd, final Group4 group) {
        group.setExpanded(true);
        final boolean hasFlags = Entity.getFlags() != null;
        final IntervalListener clockTask = wnd.getClockTask();
        clockTask.removeGroup(group);
        Iterator iterator = group.getChildren().iterator();
        boolean skipCheck = !hasFlags;
        while (skipCheck || iterator.hasNext()) {
            final SceneNode sceneNode = (SceneNode)iterator.next();
            sceneNode.rebuildPoseChain();
            sceneNode.setEditing(true);
            skipCheck = false;
        }
        clockTask.addGroup(group);
        group.refresh();
    }
    
    static public void a(final MainWindow wnd, final Group4 group, final boolean b) {
        final boolean hasFlags = Entity.getFlags() != null;
        final IntervalListener clockTask = wnd.getClockTask();
        if (!clockTask.isAvailable() && !clockTask.isAvailable()) {
            new JOptionPane();
            JOptionPane.showMessageDialog(wnd, (b ? ActionDialogs.strings[22] : ActionDialogs.strings[3]) + ActionDialogs.strings[15] + ActionDialogs.strings[33], ActionDialogs.strings[29], 1);
            return;
        }
        final Context7 controller = wnd.getController();
        if (!b) {
            f(wnd, group);
            if (hasFlags) {
                wnd.updateCalendar();
                return;
            }
        }
        if (!controller.findLinks(group).isEmpty()) {
            new JOptionPane();
            JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[1], ActionDialogs.strings[29], 1);
            return;
        }
        Iterator iterator = group.getChildren().iterator();
        boolean checking = hasFlags;
        while (true) {
            while (true) {
                final SceneNode sceneNode;
                if (!checking) {
                    sceneNode = (SceneNode)iterator.next();
                    if (sceneNode.getTarget() == null || sceneNode.getTimeline() == null) {
                        new JOptionPane();
                        JOptionPane.showMessageDialog(wnd, ActionDialogs.strings[35], ActionDialogs.strings[29], 1);
                        return;
                    }
                    checking = true;
                }
                else {
                    if (!iterator.hasNext()) {
                        g(wnd, group);
                        break;
                    }
                    checking = false;
                }
            }
            break;
        }
        wnd.updateCalendar();
    }
    
    static public void a(final MainWindow wnd, final Entity entity) {
        wnd.getController();
        final TimelineView calendarView = wnd.getCalendarView();
        final Calendar calendar = calendarView.getCalendar();
        final ViewState viewState = calendarView.getViewState();
        final TimelineSelection selectionState = (TimelineSelection)calendarView.getSelection();
        if (entity != null) {
            final int n = entity.getTop() - LayoutConstants.topOffset;
            final int n2 = wnd.getHeight() / 2;
            wnd.getScrollPane().getVerticalScrollBar().setValue(n - n2);
            calendar.setTime(entity.getStartCalendar().getTime());
            viewState.anchor = String.valueOf(FormUtils.largestUnit((long) entity.getDuration()));
            calendarView.placeCalendar(calendar, viewState.anchor, -viewState.height / 2);
            final int intValue = (Integer) wnd.getTabIndexByName().get(ActionDialogs.strings[14]);
            wnd.getTabs().setSelectedIndex(intValue);
            selectionState.node = entity;
        }
    }
    
    static public void h(final MainWindow mainWindow, final Group4 group4) {
        final Context7 controller = mainWindow.getController();
        controller.prepareNode(group4);
        final TimelineView calendarView = new TimelineView(mainWindow, group4);
        final JScrollPane scrollPane = new JScrollPane(calendarView);
        scrollPane.setHorizontalScrollBarPolicy(31);
        scrollPane.setVerticalScrollBarPolicy(22);
        calendarView.setScrollPane(scrollPane);
        final int height = calendarView.getContentHeight();
        final Dimension preferredSize = new Dimension(mainWindow.getWidth(), height);
        scrollPane.getVerticalScrollBar().setUnitIncrement(MainWindow.scrollIncrement);
        calendarView.setPreferredSize(preferredSize);
        final JFrame frame = new JFrame(ActionDialogs.strings[11] + group4.getName());
        frame.setDefaultCloseOperation(2);
        frame.getContentPane().add(scrollPane, ActionDialogs.strings[25]);
        frame.setPreferredSize(preferredSize);
        frame.pack();
        frame.setVisible(true);
    }
    
    static {
        final String[] table = new String[37];
        int count = 0;
        String data = "-T\u0010p|1e#BGek!}#_\nsH9d#\u001f\u001awx5";
        int dataLength = data.length();
        int chunkLength = '\u001b';
        int key = 113;
        int pos = -1;
        while (true) {
            ++pos;
            final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            // every character is xor-ed with the pass key and a seven-step mask
            do {
                int mask;
                switch (k % 7) {
                    case 0: {
                        mask = 55;
                        break;
                    }
                    case 1: {
                        mask = 64;
                        break;
                    }
                    case 2: {
                        mask = 24;
                        break;
                    }
                    case 3: {
                        mask = 103;
                        break;
                    }
                    case 4: {
                        mask = 127;
                        break;
                    }
                    case 5: {
                        mask = 33;
                        break;
                    }
                    default: {
                        mask = 121;
                        break;
                    }
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                ++k;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (key == 55) {
                break;
            }
            // second block of encoded strings uses another key
            data = "T\u001fF#he+q\u0002J>+sni\u0004\u000f<!x%e\u0013\u000f$'6!t\u001fJ\"he+q\u0002J>+s=.W\u007f<-w=eW]5%y8eWF$;6\"i\u0019D#ht+f\u0018]5hs*i\u0003F>/6'tW@>hb&eWL<'u%,W@\"hs*i\u0003\u000f$ snl\u001eA;-rno\u0019J#f$T\u001fJp;s?u\u0012A3-6&a\u0004\u000f>'6+n\u0003]9-ent\u0018\u000f5,\u007f:.\u0014S\u0003@ 8\u007f gW[8-6+d\u001e[9&q\u001cS\u0016Y9&qnt\u001fJp;s?u\u0012A3-6(a\u001eC5,,n\u0007R\u0012L?:r=\u000bR\u0012B?>snn\u0018K5\u0006t\u0016]7-b\u001eT\u001fJp;s?u\u0012A3-6&a\u0004\u000f>'6%e\u000eI\"){+sY\u000fA\u0004\\9/xnt\u0018\u000f5&b<y9T\u001fJp&y*eP\\p;s?u\u0012A3-6'sWJ=8b7:W[8-d+ \u001e\\p&y:h\u001eA7hb! \u0005J='`+.\nT\u001eB5$\u007f eM\u000f#R\u0012B?>snt\u001fF#hx!d\u0012\u000f6:y# \u001e[#he+q\u0002J>+sq2T\u001fJp;s?u\u0012A3-6'sWJ=8b7:W[8-d+ \u001e\\p&y:h\u001eA7hb! \u0013J<-b+.\u0008T\u001eB5$\u007f e\u0010 \u001e\\p&y: \u0007@#;\u007f,l\u0012\u000fS\u0012^%-x-eW\\1>s*.\u000bD\u0012[1+~nn\u0018K5\u0004.\u0004J!\u0006C\u0002]&-e\u001ck\u0012V6:w#e\u0004\u0001#-g;e\u0019L5\u000e\u007f\"eY[9<z+\u0009K\u0012V6:w#e\u0004\u0014S\u0003N\"<\u007f gW[8-6+d\u001e[9&q\u0009E\u0013F$h\u007f:e\u001a\u000fD\u0012C5<sns\u0012^%-x-e\u0006C\u0012A$-d\u0015D\u0012C5<snt\u001fF#he+q\u0002J>+sq\u000bR\u0012B?>snn\u0018K5&T\u001fJp;s?u\u0012A3-6&a\u0004\u000f>'6+n\u0003]9-ent\u0018\u000f1;e'g\u0019\u0001\u000fK\u0012V6:w#eWJ4!b!r\u0008A\u0013Kp&y*e\u0008s\u0012^%-x-e!D\u0012[1+~nt\u001fF#hx!d\u0012\u000f6:y# \u001e[#hb/r\u0010J$w\u001c \u0000G9$snt\u001fJp+z!c\u001c\u000f9;6<u\u0019A9&q`\u0004vF\u0001e9E\u0001J\"16 o\u0013Jp'pnt\u001fJp;s?u\u0012A3-6 e\u0012K#hwnt\u0016]7-bna\u0019Kp)6:i\u001aJ<!x+.9T\u001fJp&y*eP\\p;s?u\u0012A3-6'sWJ=8b7:W[8-d+ \u001e\\p&y:h\u001eA7hb! \u0016K4hb!.";
            dataLength = data.length();
            chunkLength = '|';
            key = 55;
            pos = -1;
        }
        strings = table;
    }
}
