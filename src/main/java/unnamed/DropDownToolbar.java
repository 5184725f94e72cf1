package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Panel with a main button and an arrow button that has an assigned {@link ContextMenuShower}. Clicking on the second
 * component (arrow button) displays popup menu. Menu items are supplied by <code>List<ButtonFactory></code> with
 * constant order. One item among those can be selected by user as <code>mainItem</code>, what is reflected on main
 * button.
 */
public class DropDownToolbar extends JPanel implements ActionListener {

   protected JButton mainButton;
   protected JButton arrowButton;
   protected List<ButtonFactory> items;
   protected List<Action> actions;
   protected ContextMenuShower menuProvider;
   protected boolean fireOnSelect;

   private static final String[] strings;

   public void setMenuProvider(ContextMenuShower menuProvider) {
      this.menuProvider = menuProvider;
   }

   public JButton getMainButton() {
      return mainButton;
   }

   public JButton getArrowButton() {
      return arrowButton;
   }

   /**
    * @see DropDownToolbar(List<ButtonFactory> items, Dimension minWidth)
    */
   public DropDownToolbar(List<ButtonFactory> menuItems) {
      this(menuItems, true);
   }

   /**
    * @see DropDownToolbar(List<ButtonFactory> items, Dimension minWidth)
    */
   public DropDownToolbar(List<ButtonFactory> menuItems,
         boolean fireOnSelect) {
      this(menuItems, fireOnSelect, new Dimension(51, 35));
   }

   /**
    * @see DropDownToolbar(List<ButtonFactory> items, boolean fireOnSelect, Dimension)
    */
   public DropDownToolbar(List<ButtonFactory> items, Dimension minWidth) {
      this(items, true, minWidth);
   }

   /**
    * Creates <code>Action</code>s from <code>ButtonFactories</code> and puts them into
    * <code>menuProvider</code>. Takes i=0 item as default button item. Doesn't register any action listeners to main
    * item.
    *
    * @param items         menu item descriptors. Can't be null.
    * @param fireOnSelect  whether main item's action listeners should be called when one of the menu elements is pressed
    *                      and selected to be main
    * @param preferredSize maximum size of this panel.
    */
   public DropDownToolbar(List<ButtonFactory> items,
         boolean fireOnSelect, Dimension preferredSize) {
      super();
      this.fireOnSelect = fireOnSelect;
      this.items = items;
      this.setMaximumSize(preferredSize);
      initialize();
   }

   /**
    * Initialize menu and register listeners.
    */
   protected void initialize() {
      // initialize actions
      createActions(items);
      // initialize menu
      buildMenuProvider(items);

      setLayout(new LayoutBuilder(strings[0], strings[12], strings[3]).build());

      // add main button
      setMainItem(items.get(0));

      // add dropdown button
      arrowButton = new BasicArrowButton(BasicArrowButton.SOUTH);
      arrowButton.addActionListener(this);

      Dimension arrowSize = new Dimension(buttonWidth, getMaximumSize()
            .height);
      arrowButton.setMaximumSize(arrowSize);

      add(arrowButton, 1);
      setAlignmentY(0.5f);
   }

   /**
    * Builds the popup menu provider from the menu items and their actions.
    *
    * @param menuItems
    */
   private void buildMenuProvider(List<ButtonFactory> menuItems) {
      List comps = new ArrayList<>();
      Session[] sessions = SessionRegistry.getSessions();
      int i = 0;
      // with sessions present the first item is added before the bounds check
      boolean checkBounds = sessions == null;
      while (true) {
         if (checkBounds && i >= menuItems.size()) {
            this.menuProvider = new ContextMenuShower(this, comps, new Point());
            return;
         }
         comps.add(menuItems.get(i).bindAction(actions.get(i)));
         i++;
         checkBounds = true;
      }
   }

   /**
    * Creates actions for all ButtonFactories that invoke setMainItem()
    *
    * @param menuItems
    */
   private void createActions(List<ButtonFactory> menuItems) {
      Session[] sessions = SessionRegistry.getSessions();
      items = menuItems;
      actions = new ArrayList<>();
      Iterator<ButtonFactory> iterator = items.iterator();
      // with sessions present the first item is taken before the hasNext check
      boolean checkNext = sessions == null;
      while (true) {
         if (checkNext && !iterator.hasNext()) {
            return;
         }
         final ButtonFactory item = iterator.next();
         Action action = ButtonFactory
               .action(new Runnable() {
                  @Override
                  public void run() {
                     setMainItem(item);
                     if (fireOnSelect) {
                        item.getAction().actionPerformed(
                              new ActionEvent(DropDownToolbar.this, ActionEvent.ACTION_PERFORMED, null));
                     }
                  }
               });
         actions.add(action);
         checkNext = true;
      }
   }

   /**
    * Replaces the main button with a component created from the given item.
    *
    * @param item
    */
   private void setMainItem(ButtonFactory item) {
      Session[] sessions = SessionRegistry.getSessions();
      if (mainButton != null) {
         DropDownToolbar.this.remove(mainButton);
      }
      if (item == null) {
         Log.logger.error(strings[9]);
         mainButton = new JButton();
         if (sessions != null) {
            mainButton = (JButton) item.createComponent();
            mainButton.setText("");
         }
      } else {
         mainButton = (JButton) item.createComponent();
         mainButton.setText("");
      }
      add(mainButton, 0);

      Dimension mainSize = getMaximumSize();
      mainSize.width = mainSize.width - buttonWidth;
      mainButton.setMaximumSize(mainSize);
      mainButton.setMinimumSize(mainSize);
      mainButton.setEnabled(true);

      // validate
      invalidate();
      updateUI();
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // show menu
      JPopupMenu menu = menuProvider.show(this, 0, 0);

      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            // set proper location
            Point menuLocation = getMenuLocation();
            menu.setLocation((int) menuLocation.getX(),
                  (int) menuLocation.getY());
         }
      });
   }

   public Point getMenuLocation() {
      // point below the bottom left corner of this panel
      Point arrowLocation = getLocationOnScreen();
      return new Point((int) arrowLocation.getX(),
            (int) arrowLocation.getY() + getHeight());
   }

   /**
    * Method for quick DropDownToolbar tryouts.
    */
   public static void demo() {

      JFrame frame = new JFrame(strings[7]);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.getContentPane().setLayout(new BorderLayout());

      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      JToolBar mainToolbar = new JToolBar(strings[6]);

      List<ButtonFactory> items = new ArrayList<>();
      Messages messages = new Messages(strings[13]);
      ButtonFactory sharedItem = new ButtonFactory(messages,
            Messages.BUNDLE, strings[10], 32, AccessMode.ENABLED, true,
            JButton.class);
      items.add(sharedItem);
      items.add(new ButtonFactory(messages,
            Messages.BUNDLE, strings[10], 32,
            AccessMode.ENABLED, true, JButton.class));

      DropDownToolbar bt = new DropDownToolbar(items, true, new Dimension(32
            + buttonWidth, 32));

      mainToolbar.add(new JButton(strings[8]));
      mainToolbar.add(bt);

      LayoutBuilder builder = new LayoutBuilder(strings[1], "",
            strings[4]);
      builder.setWrapping(true);
      mainToolbar.setLayout(builder.build());

      panel.add(new JLabel(strings[5]), strings[2]);

      frame.getContentPane().add(mainToolbar, strings[14]);
      frame.getContentPane().add(panel, strings[11]);
      frame.setSize(200, 100);
      frame.show();
   }

   public static int buttonWidth = 16;

   public static void main(String[] args) {
      demo();
   }

   static {
      // decode the string table
      String[] decoded = new String[15];
      int count = 0;
      String data = "wH?Kk <.\nlI~#<.\n\"Ai:okG ^~7xwH+\u0002?5urJ\u0008wH?Kk <,\u0006]C\"Zz!\u0006E@%Bs\u000e\u0002E{'ZT#^27siHlZp<p|G>\u000e{6qq\u001clMs:\u007fu\u00068Fzs}lT#Y\u0005JI#Bl";
      int dataLength = data.length();
      int chunkLength = 37;
      int position = -1;
      int key = 90;
      boolean lastPart = false;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 68;
                  break;
               case 1:
                  mask = 124;
                  break;
               case 2:
                  mask = 22;
                  break;
               case 3:
                  mask = 116;
                  break;
               case 4:
                  mask = 69;
                  break;
               case 5:
                  mask = 9;
                  break;
               default:
                  mask = 70;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (lastPart) {
            break;
         }
         data = "jd\u0013nk\u000c[@B\u0013qC\u0001M\\\u0005ab\u0014{]#jd\u0013nk\u000c[@B\u0013qC\u0001M\\,\\p@CAO\u007f\u0012>F\u0017IC6\u001bwY\u0006B\u000eGu\u0013p\\LXAy\u00100_\rK\u0006ms\u0012jJ\u0011\ruq\u000eqXOJGz\u0010Ct>\u0004zy\u0013r\u0005`y\u000ejG";
         dataLength = data.length();
         chunkLength = 15;
         position = -1;
         key = 106;
         lastPart = true;
      }
      strings = decoded;
   }
}
