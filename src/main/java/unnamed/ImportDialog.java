package unnamed;

import annotations.NonNull;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class ImportDialog extends JDialog implements PathListener, KeyFilter {
   @NonNull
   public final AppContext2 host;

   private static final long serialVersionUID = 2627537664082565699L;
   private javax.swing.JPanel filePanel;

   private javax.swing.JPanel optionsPanel;
   private javax.swing.JPanel extraPanel;

   private javax.swing.JTextField pathField;

   private javax.swing.JLabel fileLabel;
   private javax.swing.JCheckBox mergeCheck;
   private javax.swing.JCheckBox skipCheck;
   private javax.swing.JCheckBox filterCheck;
   private javax.swing.JLabel statusLabel;
   private javax.swing.JTextField filterField;
   private javax.swing.JRadioButton primaryRadio;
   private javax.swing.JRadioButton secondaryRadio;
   private javax.swing.JToggleButton collapseToggle;
   
   boolean refreshing = false;

   public ImportDialog(@NonNull AppContext2 app) {
      super(app.getFrame(), Messages.get(STRINGS[8]), true);
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      this.host = Objects.requireNonNull(app);
      this.host.addListener(this);

      addWindowListener(new WindowCloser2(this));
      addComponentListener(new ComponentListener2(this));

      try {
         this.addWindowListener(new WindowListener(this));
         KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
         this.rootPane.registerKeyboardAction(
               (e) -> commitAndClose(),
               escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

         this.setSize(883, 486);
         JPanel contentPanel = new JPanel();
         ButtonGroup optionsGroup = new ButtonGroup();

         this.getContentPane()
               .setLayout(new net.miginfocom.swing.MigLayout(
                     STRINGS[59],
                     STRINGS[58],
                     STRINGS[9]));

         contentPanel.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
         this.getContentPane().add(contentPanel, STRINGS[56]);
         contentPanel.setLayout(new net.miginfocom.swing.MigLayout(
               STRINGS[55],
               STRINGS[9],
               STRINGS[1]));

         filePanel = new javax.swing.JPanel();
         contentPanel.add(filePanel, STRINGS[30]);
         filePanel.setLayout(new net.miginfocom.swing.MigLayout(
               "",
               STRINGS[22],
               STRINGS[32]));

         fileLabel = new javax.swing.JLabel("");
         fileLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[16], STRINGS[42], 12));

         filePanel.add(fileLabel, STRINGS[39]);

         pathField = new javax.swing.JTextField();
         pathField.setEnabled(false);
         pathField.setEditable(false);
         filePanel.add(pathField, STRINGS[54]);

         javax.swing.JButton browseButton = new javax.swing.JButton("");
         browseButton.addActionListener((e) -> {
            host.getWorkspace().fileBrowser().mode(1).open();
         });
         browseButton.setIcon(IconLoader.loadIconFromParts(STRINGS[5], STRINGS[18], 12));
         filePanel.add(browseButton, STRINGS[31]);

         optionsPanel = new JPanel();
         contentPanel.add(optionsPanel, STRINGS[47]);
         optionsPanel.setLayout(new MigLayout(
               STRINGS[55],
               STRINGS[10],
               STRINGS[28]));

         javax.swing.JPanel filterPanel = new javax.swing.JPanel();
         filterPanel.setLayout(new net.miginfocom.swing.MigLayout(
               STRINGS[36],
               STRINGS[6],
               STRINGS[48]));
         filterPanel.setBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED, null, null));

         optionsPanel.add(filterPanel, STRINGS[7]);

         filterCheck = new javax.swing.JCheckBox(Messages.get(STRINGS[51]));
         filterCheck.setToolTipText(Messages.get(STRINGS[57]));
         filterPanel.add(filterCheck, STRINGS[40]);

         filterCheck.addActionListener((e) -> {
            filterField.setEnabled(ImportDialog.this.filterCheck.isSelected());
            primaryRadio.setEnabled(ImportDialog.this.filterCheck.isSelected());
            secondaryRadio.setEnabled(ImportDialog.this.filterCheck.isSelected());
            refresh();
         });

         filterField = new JTextField();
         filterField.setHorizontalAlignment(SwingConstants.LEFT);
         filterField.setEnabled(false);
         filterField.getDocument().addDocumentListener(new FilterListener(this));

         primaryRadio = new javax.swing.JRadioButton(Messages.get(STRINGS[33]));
         primaryRadio.setToolTipText(Messages.get(STRINGS[49]));

         primaryRadio.setSelected(true);

         primaryRadio.addActionListener((e) -> {
            refresh();
         });

         optionsGroup.add(primaryRadio);
         filterPanel.add(primaryRadio, STRINGS[2]);

         secondaryRadio = new javax.swing.JRadioButton(Messages.get(STRINGS[27]));
         secondaryRadio.setToolTipText(Messages.get(STRINGS[14]));
         secondaryRadio.addActionListener((e) -> {
            refresh();
         });
         optionsGroup.add(secondaryRadio);
         filterPanel.add(secondaryRadio, STRINGS[37]);
         filterPanel.add(filterField, STRINGS[29]);

         mergeCheck = new JCheckBox(Messages.get(STRINGS[38]));
         mergeCheck.setToolTipText(Messages.get(STRINGS[26]));
         optionsPanel.add(mergeCheck, STRINGS[53]);
         mergeCheck.addActionListener((e) -> {
            refresh();
         });
         mergeCheck.setSelected(false);

         skipCheck = new JCheckBox(Messages.get(STRINGS[17]));
         skipCheck.setToolTipText(Messages.get(STRINGS[25]));
         optionsPanel.add(skipCheck, STRINGS[12]);
         skipCheck.addActionListener((e) -> {
            refresh();
         });
         skipCheck.setSelected(true);

         javax.swing.JPanel contentArea = new javax.swing.JPanel();
         contentArea.setBounds(0, 115, 584, 326);
         contentPanel.add(contentArea, STRINGS[43]);

         contentArea.setLayout(new net.miginfocom.swing.MigLayout(
               STRINGS[55],
               STRINGS[9],
               STRINGS[62]));

         javax.swing.JPanel headerPanel = new javax.swing.JPanel();
         headerPanel.setBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED, null, null));
         contentArea.add(headerPanel, STRINGS[13]);
         headerPanel.setLayout(new net.miginfocom.swing.MigLayout(
               STRINGS[55],
               STRINGS[21],
               STRINGS[9]));

         javax.swing.JButton selectAllButton = new javax.swing.JButton("");
         selectAllButton.setIcon(IconLoader.loadIconFromParts(STRINGS[5], STRINGS[41], 16));
         selectAllButton.addActionListener((e) -> {
            setAllSelected(false);
         });
         selectAllButton.setToolTipText(STRINGS[0]);
         headerPanel.add(selectAllButton, STRINGS[44]);

         statusLabel = new javax.swing.JLabel(Messages.get(STRINGS[15]));
         headerPanel.add(statusLabel, STRINGS[46]);

         javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane();
         contentArea.add(scrollPane, STRINGS[44]);

         TableController ctrl = this.getController();
         javax.swing.JTable table = ctrl.table;

         scrollPane.setViewportView(table);

         ctrl.hideColumn(ColumnSet.idColumn.index());
         ctrl.hideColumn(ColumnSet.chargeColumn.index());
         ctrl.hideColumn(ColumnSet.projectNameColumn.index());
         ctrl.hideColumn(ColumnSet.projectIdColumn.index());
         ctrl.hideColumn(ColumnSet.originUserColumn.index());
         ctrl.hideColumn(ColumnSet.importedIdColumn.index());
         ctrl.hideColumn(ColumnSet.filteredColumn.index());
         ctrl.hideColumn(ColumnSet.ignoredColumn.index());
         table.getColumnModel().getColumn(ColumnSet.selectionColumn.index()).setMaxWidth(25);
         table.getColumnModel().getColumn(ColumnSet.stateColumn.index()).setPreferredWidth(90);
         table.getColumnModel().getColumn(ColumnSet.fileNameColumn.index()).setPreferredWidth(130);
         table.getColumnModel().getColumn(ColumnSet.nameColumn.index()).setPreferredWidth(130);
         table.getColumnModel().getColumn(ColumnSet.originColumn.index()).setPreferredWidth(100);
         table.getColumnModel().getColumn(ColumnSet.dateColumn.index()).setPreferredWidth(120);
         table.setAutoCreateRowSorter(true);

         javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
         contentArea.add(buttonPanel, STRINGS[4]);
         buttonPanel.setLayout(new net.miginfocom.swing.MigLayout(
               STRINGS[55],
               STRINGS[19],
               STRINGS[9]));
         collapseToggle = new javax.swing.JToggleButton("");
         collapseToggle.setIcon(IconLoader.loadIconFromParts(STRINGS[5], STRINGS[45], 16));
         collapseToggle.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[5], STRINGS[23], 16));

         collapseToggle.setFocusPainted(false);

         collapseToggle.addActionListener((e) -> {
            this.toggleDetails();
         });

         buttonPanel.add(collapseToggle,
               STRINGS[44]);
         filterField.setEnabled(filterCheck.isSelected());
         primaryRadio.setEnabled(filterCheck.isSelected());
         secondaryRadio.setEnabled(filterCheck.isSelected());
         loadFile();
         updateSummary();
         refresh();
      } catch (Exception e) {
         Log.logger.error(Log.stackTrace(e));
      }

      this.setLocationRelativeTo(app.getFrame());
   }

   public Settings getConfig() {
      return host.getWorkspace().getSettings();
   }

   public final TableController getController() {
      return host.getTableController();
   }

   @Override
   public void doLayout() {
      this.getController().table.revalidate();
      super.doLayout();
   }

   private void toggleDetails() {
      if (this.collapseToggle.isSelected()) {
         this.filePanel.setVisible(false);
         this.optionsPanel.setVisible(false);
         if (this.extraPanel != null) {
            this.extraPanel.setVisible(false);
         }
         this.setSize(this.getWidth(), this.getHeight() - (filePanel.getHeight() + this.optionsPanel.getHeight() + optionsPanel.getHeight()));
      } else {
         this.filePanel.setVisible(true);
         this.optionsPanel.setVisible(true);
         if (this.extraPanel != null) {
            this.extraPanel.setVisible(true);
         }
         this.setSize(this.getWidth(), this.getHeight() + (filePanel.getHeight() + this.optionsPanel.getHeight() + optionsPanel.getHeight()));
      }
   }

   final void refresh() {
      if (this.refreshing) return;
      this.refreshing = true;

      String merged = "";
      if (!this.mergeCheck.isSelected() || !this.skipCheck.isSelected()) {
         merged = this.getConfig().getUserFilter();
      }

      this.skipCheck.setEnabled(this.mergeCheck.isSelected() || !this.skipCheck.isSelected());
      this.mergeCheck.setEnabled(!this.mergeCheck.isSelected() || this.skipCheck.isSelected());

      TableController ctrl = this.getController();
      String query = "";
      if (this.filterCheck.isSelected() && !this.filterField.getText().isEmpty()) {
         query = this.filterField.getText();
         ctrl.filter(merged, query, this.primaryRadio.isSelected());
      } else {
         ctrl.filter(merged, query, this.skipCheck.isSelected());
      }

      ctrl.applyFilter();
      this.updateSummary();
      this.refreshing = false;
   }

   private void updateSummary() {
      int[] statusCounters = this.getController().countByState(TableController.source.loaded);
      int new_ = statusCounters[ItemState.NEW.index()];
      int outdated = statusCounters[ItemState.OUTDATED.index()];
      int deleted = statusCounters[ItemState.DELETED.index()];

      if (new_ + outdated + deleted == 0) {
         this.statusLabel.setText(Messages.get(STRINGS[60]));
         return;
      }

      String newT = "";
      String updT = "";
      String delT = "";
      if (new_ > 0) {
         newT = new_ > 1
               ? new_ + Messages.get(STRINGS[20])
               : new_ + Messages.get(STRINGS[61]);
      }
      if (outdated > 0) {
         updT = outdated > 1
               ? outdated + Messages.get(STRINGS[3])
               : outdated + Messages.get(STRINGS[34]);
      }
      if (deleted > 0) {
         delT = deleted > 1
               ? deleted + Messages.get(STRINGS[11])
               : deleted + Messages.get(STRINGS[52]);
      }

      // drop the trailing two-character separator
      this.statusLabel.setText((newT + updT + delT).substring(0, (newT + updT + delT).length() - 2));
   }

   final void setAllSelected(boolean value) {
      this.getController().setAllSelected(value);
   }

   final void loadFile() {
      this.refreshing = true;
      if (this.getConfig().getImportPath().toFile().exists()) {
         this.updateFileInfo();
      } else {
         Log.logger.warn(STRINGS[50] + this.getConfig().getImportPath());
      }
      this.refreshing = false;
   }

   private void updateFileInfo() {
      Path f = this.getConfig().getImportPath();
      TableController.source.path = f;
      pathField.setText(f.toString());
      pathField.setToolTipText(f.toString());
      Log.logger.info(STRINGS[24] + this.getConfig().getImportPath());
      TableController.source.loaded = true;
      TableController.source.replace = !this.mergeCheck.isSelected();
   }

   public void commitAndClose() {
      this.getController().commit();
      this.dispose();
   }

   public CompletableFuture<Boolean> importAsync() {
      Log.logger.error(STRINGS[35]);
      return this.host.getTableController().startImport();
   }

   @Override
   public void dispose() {
      this.host.removeListener(this);
      super.dispose();
   }

   @Override
   public void onUpdate(ChangeEvent event) {
      this.loadFile();
      this.refresh();
      this.getController().refreshRows();
   }

   @Deprecated
   public void importItems(List<AppState2> items) {
      for (AppState2 item : items) {
         ItemImporter.importItem(this, item, this.getConfig(), this.host);
      }
   }

   @Override
   public boolean handleKeyEvent(KeyEvent e) {
      return true;
   }

   public static void show(AppContext2 ctx) {
      ImportDialog dialog = new ImportDialog(ctx);
      dialog.setVisible(true);
   }

   private static final String[] STRINGS;

   static {
      String[] decoded = new String[63];
      int count = 0;
      String encoded = "q*\u0010|PmXAo\u0002uP(O]*CkS\u007fH\u000fn\u00128DgoIZ8O\u007fUdWh\u0008V*\u000fu\u001c8\u001b\u0004\u0014\\\"\u0013vN|\u0015Z:\u0017}]|^Qa\u000exRq\nQ \u0000r\u001c{T@;\u000b\u0005\\,\u000cwO\nn\u00128DgoIZ8>\u000eV*\u000fu\u001c8\u001b\u0005c\u0004kS\u007fB\u0012\\\"\u0013vN|\u0015\\;\u0006tO&O\\;\u000f|\u000bn(\u0011vK$]\\#\u000fD\u000fn(\u0011vK$]\\#\u000fDgU`h\u0013\\\"\u0013vN|\u0015Q*\u000f|Hm_\u001b\"\u0002wE\u0013V*\u000fu\u001c:\u001b\u0005c\u0002uUoULo\u0017vL\nQ \u0000r\u001cfTG;\u000b\u001a\\\"\u0013vN|\u0015S&\u000fmYz\u0015S&\u000f|riVPa\u0017pL\u0015\\\"\u0013vN|\u0015F;\u0002mI{\u0015G*\u0002}Uf\\\u0006\\,\u000cwO'\u000b\\\"\u0013vN|\u0015F$\ni\u0006S \u000f}Yz\u0006n#\u0006\u007fHU\u000f\\\"\u0013vN|\u0015[*\u00147QiUL\u0008n\u00128~NgLh\u000fn\u00128~NgL\u0019)\nuPU`h\rS&\u000fmYzdT,\u0017pJm\r|\"\u0013vN|\u001bS&\u000f|\u0006(\u000f\\\"\u0013vN|\u0015F$\ni\u0012|RE\u0010\\\"\u0013vN|\u0015X*\u0011~Y&O\\?\u0016\\\"\u0013vN|\u0015S&\u000fmYz\u0015S&\u000f|riVP\u0005n;\u000cia\u000eV*\u000fu\u001c:\u001b\u0004c\u0004kS\u007fC\u000eV*\u000fu\u001c8\u001b\u0005c\u0004kS\u007fC\u0008V*\u000fu\u001c:\u001b\u0005\u0002n\u0012\u0012\\\"\u0013vN|\u0015S&\u000fmYz\u0015[.\u000e|\u0013\\\"\u0013vN|\u0015Z:\u0017}]|^Qa\u000cwY";
      int encodedLength = "q*\u0010|PmXAo\u0002uP(O]*CkS\u007fH\u000fn\u00128DgoIZ8O\u007fUdWh\u0008V*\u000fu\u001c8\u001b\u0004\u0014\\\"\u0013vN|\u0015Z:\u0017}]|^Qa\u000exRq\nQ \u0000r\u001c{T@;\u000b\u0005\\,\u000cwO\nn\u00128DgoIZ8>\u000eV*\u000fu\u001c8\u001b\u0005c\u0004kS\u007fB\u0012\\\"\u0013vN|\u0015\\;\u0006tO&O\\;\u000f|\u000bn(\u0011vK$]\\#\u000fD\u000fn(\u0011vK$]\\#\u000fDgU`h\u0013\\\"\u0013vN|\u0015Q*\u000f|Hm_\u001b\"\u0002wE\u0013V*\u000fu\u001c:\u001b\u0005c\u0002uUoULo\u0017vL\nQ \u0000r\u001cfTG;\u000b\u001a\\\"\u0013vN|\u0015S&\u000fmYz\u0015S&\u000f|riVPa\u0017pL\u0015\\\"\u0013vN|\u0015F;\u0002mI{\u0015G*\u0002}Uf\\\u0006\\,\u000cwO'\u000b\\\"\u0013vN|\u0015F$\ni\u0006S \u000f}Yz\u0006n#\u0006\u007fHU\u000f\\\"\u0013vN|\u0015[*\u00147QiUL\u0008n\u00128~NgLh\u000fn\u00128~NgL\u0019)\nuPU`h\rS&\u000fmYzdT,\u0017pJm\r|\"\u0013vN|\u001bS&\u000f|\u0006(\u000f\\\"\u0013vN|\u0015F$\ni\u0012|RE\u0010\\\"\u0013vN|\u0015X*\u0011~Y&O\\?\u0016\\\"\u0013vN|\u0015S&\u000fmYz\u0015S&\u000f|riVP\u0005n;\u000cia\u000eV*\u000fu\u001c:\u001b\u0004c\u0004kS\u007fC\u000eV*\u000fu\u001c8\u001b\u0005c\u0004kS\u007fC\u0008V*\u000fu\u001c:\u001b\u0005\u0002n\u0012\u0012\\\"\u0013vN|\u0015S&\u000fmYz\u0015[.\u000e|\u0013\\\"\u0013vN|\u0015Z:\u0017}]|^Qa\u000cwY".length();
      char partLength = '\u0015';
      int position = -1;
      int mask = 64;
      boolean lastBlock = false;
      while (true) {
         position++;
         char[] chars = encoded.substring(position, position + partLength).toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
            case 0:
               key = 117;
               break;
            case 1:
               key = 15;
               break;
            case 2:
               key = 35;
               break;
            case 3:
               key = 89;
               break;
            case 4:
               key = 124;
               break;
            case 5:
               key = 72;
               break;
            default:
               key = 123;
               break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ key));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += partLength;
         if (position < encodedLength) {
            partLength = encoded.charAt(position);
         } else if (lastBlock) {
            break;
         } else {
            encoded = "\u0009Wf\u0003;\u0009'.]6\u0018!\u0018n3_z\u0009*\u0009+$\u001a\u007f\u0018,\u0010=`Ty\u001bgS`\u0008)Te\u0009=\u000enr\u0008#_z\u0000iLnq\u000c)Wf\u0003;\u0009`-_d\u000b,\u0008#_z\u0000iMnp\u000c#_z\u0000iMnp\u001a%Lx\u0002/Q\u0004&Sz\u0009\r#_z\u0000iMnr\u0016q\u001e&\n\r#_z\u0000iMnp\u0016q\u001e&\n\u0006&Sz\u0018,\u000f\u0008#_z\u0000iLnp\u000e#_z\u0000iMnq\u0016q\u001e&\n6\u0004\u001bgM1\u0016)Wf\u0003;\u0009`&Sz\u0018,\u000f`.[{\u0009g\u0009'0 \u0014RsL \u0010>/HbL/\u0014\"%\u001ar\u0003,\u000en.UbL,\u0005'3N,L\r)Wf\u0003;\u0009`&Sz\u0018,\u000f\u0012)Wf\u0003;\u0009`$_z\u0009=\u0018*nUx\u0009\u0013#_z\u0000iLnp\u0016w\u0000 \u001a 9\u001ab\u00039\u000e#_z\u0000iLnp\u0016q\u001e&\n6\u0005)TeLy\u0004'Hy\u001b\u0011)Wf\u0003;\u0009`&Sz\u0018,\u000f`4Sf\u0006\u001b]d\u0003> \u0008)Te\u0009=\u000enp\u0012)Wf\u0003;\u0009`3Nw\u0018<\u000e`.Ux\u0009\u000e)Wf\u0003;\u0009`._aB&\u0013+\u000b\u001b\\\u007f\u0000%Q)2Ua1";
            encodedLength = "\u0009Wf\u0003;\u0009'.]6\u0018!\u0018n3_z\u0009*\u0009+$\u001a\u007f\u0018,\u0010=`Ty\u001bgS`\u0008)Te\u0009=\u000enr\u0008#_z\u0000iLnq\u000c)Wf\u0003;\u0009`-_d\u000b,\u0008#_z\u0000iMnp\u000c#_z\u0000iMnp\u001a%Lx\u0002/Q\u0004&Sz\u0009\r#_z\u0000iMnr\u0016q\u001e&\n\r#_z\u0000iMnp\u0016q\u001e&\n\u0006&Sz\u0018,\u000f\u0008#_z\u0000iLnp\u000e#_z\u0000iMnq\u0016q\u001e&\n6\u0004\u001bgM1\u0016)Wf\u0003;\u0009`&Sz\u0018,\u000f`.[{\u0009g\u0009'0 \u0014RsL \u0010>/HbL/\u0014\"%\u001ar\u0003,\u000en.UbL,\u0005'3N,L\r)Wf\u0003;\u0009`&Sz\u0018,\u000f\u0012)Wf\u0003;\u0009`$_z\u0009=\u0018*nUx\u0009\u0013#_z\u0000iLnp\u0016w\u0000 \u001a 9\u001ab\u00039\u000e#_z\u0000iLnp\u0016q\u001e&\n6\u0005)TeLy\u0004'Hy\u001b\u0011)Wf\u0003;\u0009`&Sz\u0018,\u000f`4Sf\u0006\u001b]d\u0003> \u0008)Te\u0009=\u000enp\u0012)Wf\u0003;\u0009`3Nw\u0018<\u000e`.Ux\u0009\u000e)Wf\u0003;\u0009`._aB&\u0013+\u000b\u001b\\\u007f\u0000%Q)2Ua1".length();
            partLength = '#';
            position = -1;
            mask = 53;
            lastBlock = true;
         }
      }
      STRINGS = decoded;
   }
}
