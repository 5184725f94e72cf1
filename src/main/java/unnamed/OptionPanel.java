package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class OptionPanel extends BasePanel
{
  private static final long serialVersionUID = 1L;

  protected boolean               compact = false;

  @Nullable
  private ButtonGroup             group   = null;

  private JRadioButton defaultButton;

  @Deprecated
  private List<JRadioButton>      buttons = new ArrayList<JRadioButton>();

  @Deprecated
  private List<String>            keys    = new ArrayList<String>();

  @Deprecated
  private List<Integer>           codes   = new ArrayList<Integer>();

  @Deprecated
  private List<String>            tags    = new ArrayList<String>();

  public String                   selectedCommand;

  private static final String[]   strings;

  public boolean isCompact()
  {
    return compact;
  }

  OptionPanel( AppContext5 appContext , int editMode)
  {
    super(appContext, editMode);

    selectedCommand = strings[35];
    compact = getController().isCompactMode();
    initialize();
    setLayout(new PanelLayout(0));
  }

  @Override
  public final boolean initialize()
  {
    if (compact)
      group = new ButtonGroup();

    getController().execute(Command.SET_ITEM_CREATE_MODE_CLASS, null);
    try
    {
      if (isCompact())
      {
        Log.logger.info(strings[9]);
        addItems();
        return true;
      }
      loadButtons();
    }
    catch (Exception e)
    {
      Log.logger.error(strings[12]);
      Log.logger.error(e.getLocalizedMessage());
    }
    return true;
  }

  @Deprecated
  private void loadButtons()
  {
    List<String> buttonlist = (List) Context2.getInstance()
    .getList(strings[47]);
    for (String line : buttonlist)
    {
      String[] lines = line.split(";");
      if ((lines == null) || (lines.length < 4))
        continue;
      String text = lines[0].trim();
      String command = lines[1].trim();
      String name = lines[2].trim();
      Messages message = new Messages(null, lines[3].trim());

      int keycode = -1;
      if (lines.length >= 5)
        try
        {
          keycode = Integer.parseInt(lines[4].trim());
        }
        catch (Exception e)
        {
          // entries with an invalid code are skipped
          continue;
        }
      String tag = "";
      if (lines.length >= 6)
        tag = lines[5].trim();

      List menu = ButtonFactory.createIconList(new String[] { name, name + strings[59], name + strings[54] });
      JRadioButton button = ButtonFactory.createRadioButton(Messages.defaultText , menu , getGroup(), 
        command, null, message, getButtonSize());
      button.addActionListener(actionListener);
      button.setSelected(command.equals(strings[35]));

      buttons.add(button);
      keys.add(text);
      codes.add(Integer.valueOf(keycode));
      tags.add(tag);
      if (keycode == 3425) {
        if (!ExportFormat2.RFTAG.isEnabled())
        {
          continue;
        }
      }
      
      add(button);
    }
  }

  @Override
  public void removeAll()
  {
    group = new ButtonGroup();
    super.removeAll();
  }

  private void addItems()
  {
    addDefaultOption();
    selectDefault();
    addFirstOption();
    addSecondOption();
    addThirdOption();
    addFourthOption();
    addFifthOption();
    addSixthOption();
    addSeventhOption();
    addEighthOption();
    addNinthOption();
    addTenthOption(); 
    addEleventhOption();
    addTwelfthOption();
    addThirteenthOption();
    addFourteenthOption();
    addFifteenthOption();
    addSixteenthOption();
    addSeventeenthOption();
    addEighteenthOption();
  }

  public void addDefaultOption()
  {
    defaultButton = addRadioButton(strings[22], strings[35], 0);
  }

  public void addFirstOption()
  {
    if (!compact) {
      addRadioButton(strings[10], strings[3], 3202);
    }
  }

  public void addSecondOption()
  {
    if (!compact) {
      addRadioButton(strings[1], strings[19], 3204);
    }
  }

  public void addThirdOption()
  {
    if (!compact) {
      addRadioButton(strings[17], strings[5], 3203);
    }
  }

  public void addFourthOption()
  {
    addRadioButton(strings[23], strings[61], 3201);
  }

  public void addFifthOption()
  {
    addRadioButtonWithAction(strings[55], strings[33], 3105, strings[36]);
  }

  public void addSixthOption() {
    if (!compact)
      addRadioButton(strings[39], strings[60], 3105);
  }

  public void addSeventhOption()
  {
    if (!compact)
      addRadioButtonWithAction(strings[50], strings[24], 3105, strings[42]);
  }

  public void addEighthOption() {
    if (!compact)
      addRadioButtonWithAction(strings[49], strings[18], 3105, strings[8]);
  }

  public void addNinthOption()
  {
    if (!compact)
      addRadioButton(strings[4], strings[38], 3306);
  }

  public void addTenthOption()
  {
    if ((!compact) && (ExportFormat2.VolumeObjectCreation.isEnabled()))
      addRadioButtonWithAction(strings[53], strings[14], 3430, strings[40]);
  }

  public void addEleventhOption()
  {
    if (!compact)
      addRadioButtonWithAction(strings[58], strings[41], 3430, strings[6]);
  }

  public void addTwelfthOption()
  {
    if (!compact)
      addRadioButtonWithAction(strings[34], strings[46], 3430, strings[21]);
  }

  public void addThirteenthOption()
  {
    if ((!compact) && (ExportFormat2.VolumeObjectCreation.isEnabled()))
      addRadioButton(strings[44], strings[20], 3408);
  }

  public void addFourteenthOption()
  {
    if (!compact)
      addRadioButtonWithAction(strings[7], strings[56], 3424, strings[37]);
  }

  public void addFifteenthOption()
  {
    if ((!compact) && (ExportFormat2.RFTAG.isEnabled()))
      addRadioButtonWithAction(strings[32], strings[30], 3425, strings[26]);
  }

  public void addSixteenthOption()
  {
    addRadioButton(strings[27], strings[48], 1005);
  }

  public void addSeventeenthOption()
  {
    if ((!compact) && (getController().hasExtendedOptions()))
    {
      addRadioButtonWithAction(strings[45], strings[57], 3408, strings[16]);
    }
  }

  public void addEighteenthOption()
  {
    if (getController().hasExtendedOptions())
      addRadioButton(strings[52], strings[0], 1002);
  }

  public void selectDefault()
  {
    defaultButton.setSelected(true);
  }

  @NonNull
  public JRadioButton addRadioButton(@NonNull String str, @NonNull String command, int code)
  {
    return addRadioButtonWithAction(str, command, code, null);
  }

  @NonNull
  public JRadioButton addRadioButtonWithAction(@NonNull String str, @NonNull String command, final int code, @Nullable final String value)
  {
    Messages message = new Messages(strings[31] + command);
    List items = ButtonFactory.createIconList(str, str + strings[29], 
      str + strings[51]);
    JRadioButton button = ButtonFactory.createRadioButton(Messages.defaultText, items, getGroup(), command, null, 
      message, getButtonSize());

    button.addActionListener(event -> {
	    final Item2 gu = getController().getSelectedItem();
	    applyValue(gu != null ? gu.getCreateMode() : -1, code, value);
	  });
    group.add(button);
    add(button);
    return button;
  }

  @Override
  public boolean updateVisibility()
  {
    if (compact)
    {
      refreshButtons();
      return true;
    }
    for (JRadioButton button : buttons)
    {
      String command = button.getActionCommand();
      boolean visible = true;
      if (command.startsWith(strings[15]))
        visible = ExportFormat2.CloudSegmentation.isEnabled();
      if (command.startsWith(strings[13]))
        visible = ExportFormat2.VolumeObjectCreation.isEnabled();
      if (command.startsWith(strings[43]))
        visible = ExportFormat2.VolumeObjectCreation.isEnabled();
      if (command.startsWith(strings[25]))
        visible = ExportFormat2.VolumeObjectCreation.isEnabled();
      if (command.startsWith(strings[11]))
        visible = getController().hasExtendedOptions();
      if (command.startsWith(strings[2]))
        visible = getController().hasExtendedOptions();
      button.setVisible(visible);
      button.setEnabled(visible);
    }

    return true;
  }

  @Deprecated
  public void setSelectedCommand(String command)
  {
	  final Item2 selectedItem = getController().getSelectedItem();
	  int code = selectedItem != null ? selectedItem.getCreateMode() : -1;

	  int i = 0;
	  while (true)
      if (i < buttons.size()) {
        JRadioButton button = buttons.get(i);
        if ((command.equals(button.getActionCommand())) && 
          (!selectButton(code, i, button)))
        {
          command = strings[35];
        }
        i++;
      }
      else
      {
        break;
      }
    updateSelection(command);
    if ((command != null) && (!command.equals(strings[35])))
      selectedCommand = command;
  }

  @Deprecated
  public boolean selectButton(int original, int code, JRadioButton button)
  {
    button.setSelected(true);
    return applyValue(original, codes.get(code).intValue(), tags.get(code));
  }

  public boolean applyValue(int original, int code, String tag)
  {
    if ((code > 0) && (code == original))
    {
      return false;
    }
    return getController().setCreateMode(code, tag);
  }

  public void updateSelection(String selected)
  {
    if (compact)
    {
      if (strings[35].equals(selected))
        selectDefault();
      return;
    }
    DimensionDrawer drawer = DimensionDrawer.getInstance();
    boolean active = Environment.getActiveNode() != null;
    boolean translate = false;
    boolean rotate = false;

    if (drawer != null) {
      switch (drawer.mode) {
      case TRANSLATE:
        translate = active;
        break;
      case ROTATE:
        rotate = active;
        break;
      default:
        break;
      }

    }

    if (selected == null)
    {
      return;
    }
    // other buttons are only selectable while idle on the default command
    boolean enableOthers = (!getController().isLocked()) && (!rotate) && (!translate) && (selected.equals(strings[35]));

    for (JRadioButton button : buttons) {
      button.setSelected(button.getActionCommand().equals(selected));

      if (button.getActionCommand().equals(strings[35])) {
        button.setEnabled(true);
      }
      else {
        button.setEnabled((enableOthers) || (button.getActionCommand()
          .equals(selected)));
      }
    }
  }

  @Deprecated
  public void resetSelection()
  {
    for (JRadioButton button : buttons)
      if (button.getActionCommand().equals(strings[28])) {
        button.setSelected(true);
      } else {
        button.setSelected(false);
        button.setEnabled(true);
      }
  }

  static
  {
    // Decodes the string table.
    String[] decoded = new String[62];
    int index = 0;
    String data = "\u0014ZH5KA\u0006\u0012P]1MP\u0006\u001aI_?ZV\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u000e\u0014ZH5KA\u0006\u0012P]1MP\u0006\n\u0014ZH5KA\u0006\u0015GU\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\r\u0014ZH5KA\u0006\u0004XE1MA\u0004\u0005GB9\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0003\u0003MH 4ZH5KA\u0008\u0007IA1KPMM\u0008O!VH\\ZACtPT\\\u001eGC'\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0010\u0014ZH5KA\u0006\u0012PY1Q@M\u0013\u0006\u001f4IC:PP\u0008\u0015]D8[\u0004\\\u001fM\r7MAI\u0003M\r$^HM\u0003\\H\r\u0014ZH5KA\u0006\u0001GA!RA\r\u0014ZH5KA\u0006\u0001GA!RA\u000e\u0014ZH5KA\u0006\u0004MJ9ZJ\\\u0003\u0014]Y\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u000f\u0014ZH5KA\u0006\u0007A]1\u0011PM\u0012\u000f\u0014ZH5KA\u0006\u0014QA=Q@M\u0005\u000c\u0014ZH5KA\u0006\u0004GA=[\u0004\rGC1\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0011\u0014ZH5KA\u0006\u0007A]1\u0011AD\u0015GZ\u000b\u0014ZH5KA\u0006\u001f]A8\u0004\u0005ND0\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u000b\u0014ZH5KA\u0006\u0019GC1\u0003(GC\u000c\u0014ZH5KA\u0006\u0005NY5X";
    int dataLength = "\u0014ZH5KA\u0006\u0012P]1MP\u0006\u001aI_?ZV\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u000e\u0014ZH5KA\u0006\u0012P]1MP\u0006\n\u0014ZH5KA\u0006\u0015GU\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\r\u0014ZH5KA\u0006\u0004XE1MA\u0004\u0005GB9\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0003\u0003MH 4ZH5KA\u0008\u0007IA1KPMM\u0008O!VH\\ZACtPT\\\u001eGC'\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0010\u0014ZH5KA\u0006\u0012PY1Q@M\u0013\u0006\u001f4IC:PP\u0008\u0015]D8[\u0004\\\u001fM\r7MAI\u0003M\r$^HM\u0003\\H\r\u0014ZH5KA\u0006\u0001GA!RA\r\u0014ZH5KA\u0006\u0001GA!RA\u000e\u0014ZH5KA\u0006\u0004MJ9ZJ\\\u0003\u0014]Y\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u000f\u0014ZH5KA\u0006\u0007A]1\u0011PM\u0012\u000f\u0014ZH5KA\u0006\u0014QA=Q@M\u0005\u000c\u0014ZH5KA\u0006\u0004GA=[\u0004\rGC1\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u0011\u0014ZH5KA\u0006\u0007A]1\u0011AD\u0015GZ\u000b\u0014ZH5KA\u0006\u001f]A8\u0004\u0005ND0\u0011\u001eKB:L\u000bM\u0013AY;M\u000b\\\u0018GA\u000b\u0014ZH5KA\u0006\u0019GC1\u0003(GC\u000c\u0014ZH5KA\u0006\u0005NY5X".length();
    char chunkLength = '\024';
    int cursor = -1;
    outer:
    while (true)
    {
      int key = 79;
      cursor++;
      String chunk = data.substring(cursor, cursor + chunkLength);
      int stage = -1;
      while (true)
      {
        char[] chars = chunk.toCharArray();
        int pos = 0;
        do
        {
          int mask;
          switch (pos % 7)
          {
          case 0:
            mask = 56;
            break;
          case 1:
            mask = 103;
            break;
          case 2:
            mask = 98;
            break;
          case 3:
            mask = 27;
            break;
          case 4:
            mask = 112;
            break;
          case 5:
            mask = 107;
            break;
          default:
            mask = 103;
            break;
          }
          chars[pos] = (char) (chars[pos] ^ (key ^ mask));
          pos++;
        }
        while (pos < chars.length);

        decoded[index++] = new String(chars).intern();
        cursor += chunkLength;
        if (stage == 0)
        {
          if (cursor >= dataLength)
          {
            strings = decoded;
            break outer;
          }
          chunkLength = data.charAt(cursor);
        }
        else
        {
          if (cursor < dataLength)
          {
            chunkLength = data.charAt(cursor);
            continue outer;
          }
          data = "]\u0013\u001bk\u0011\n\u0017\u0003\u0006\u0018a\u0009\n\u001b]\\\u001ez\u0000\u0013\\\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u000bN\u0000\u0012o\u0011\u001b\\]\u001b\u0007k\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u000bN\u0000\u0012o\u0011\u001b\\C\u001d\u0019k\u0008^\u0006\u0005o\u000c\u0019\u001aY\u0005A\u0013\u0015k\u0009\u000eN\u0000\u0012o\u0011\u001b\\@\u0017\u0016}\u0010\u000c\u0017\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0006[\u001d\u001b{\u0008\u001b\u0011N\u0000\u0012o\u0011\u001b\\^\u0002\u0016m\u0000P\u0000B\u001d\u001a\u0005H\u001e\u0015a\u0012\u000cN\u0000\u0012o\u0011\u001b\\^\u001d\u001bg\u0001\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011N\u0000\u0012o\u0011\u001b\\^\u0002\u0016m\u0000P\u0008B\u001c\u0012\u000f]\u0013\u001bk\u0011\n\u0017\u0003\u0010\u0002z\u0011\u0011\u001c^\u000bN\u0000\u0012o\u0011\u001b\\C\u001d\u0003k\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0003r\u001d\u0019\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0003r\u001d\u0019\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u000cN\u0000\u0012o\u0011\u001b\\A\u0013\u0015k\u0009\u0013N\u0000\u0012o\u0011\u001b\\H\n\u0003k\u000b\u001a\u0017I\\\u0014{\u0011\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0003r\u001d\u0019\u0010N\u0000\u0012o\u0011\u001b\\]\u001b\u0007kK\u0018\u0000H\u0017\u000cN\u0000\u0012o\u0011\u001b\\]\u001d\u001e`\u0011";
          dataLength = "]\u0013\u001bk\u0011\n\u0017\u0003\u0006\u0018a\u0009\n\u001b]\\\u001ez\u0000\u0013\\\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u000bN\u0000\u0012o\u0011\u001b\\]\u001b\u0007k\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u000bN\u0000\u0012o\u0011\u001b\\C\u001d\u0019k\u0008^\u0006\u0005o\u000c\u0019\u001aY\u0005A\u0013\u0015k\u0009\u000eN\u0000\u0012o\u0011\u001b\\@\u0017\u0016}\u0010\u000c\u0017\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0006[\u001d\u001b{\u0008\u001b\u0011N\u0000\u0012o\u0011\u001b\\^\u0002\u0016m\u0000P\u0000B\u001d\u001a\u0005H\u001e\u0015a\u0012\u000cN\u0000\u0012o\u0011\u001b\\^\u001d\u001bg\u0001\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011N\u0000\u0012o\u0011\u001b\\^\u0002\u0016m\u0000P\u0008B\u001c\u0012\u000f]\u0013\u001bk\u0011\n\u0017\u0003\u0010\u0002z\u0011\u0011\u001c^\u000bN\u0000\u0012o\u0011\u001b\\C\u001d\u0003k\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0003r\u001d\u0019\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0003r\u001d\u0019\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u000cN\u0000\u0012o\u0011\u001b\\A\u0013\u0015k\u0009\u0013N\u0000\u0012o\u0011\u001b\\H\n\u0003k\u000b\u001a\u0017I\\\u0014{\u0011\u0011D\u0011\u0018`\u0016Q\u0017I\u001b\u0003a\u0017Q\u0006B\u001d\u001b\u0003r\u001d\u0019\u0010N\u0000\u0012o\u0011\u001b\\]\u001b\u0007kK\u0018\u0000H\u0017\u000cN\u0000\u0012o\u0011\u001b\\]\u001d\u001e`\u0011".length();
          chunkLength = '\025';
          cursor = -1;
        }
        key = 21;
        cursor++;
        chunk = data.substring(cursor, cursor + chunkLength);
        stage = 0;
      }
    }
  }

}
