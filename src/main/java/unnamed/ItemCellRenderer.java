/*
 * Renders list entries as a centered text field stacked in a vertical panel, reused for every
 * cell. For AppState2 values it shows the item's name and, when the border flag is set, a matte
 * border in the item's border color that widens on selection.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ItemCellRenderer extends JPanel implements ListCellRenderer {

   private static final long serialVersionUID = 1L;

   private JTextField textField;

   private boolean showBorder;

   final ComboBoxEditor owner;

   public ItemCellRenderer(ComboBoxEditor comboBoxEditor, boolean border) {
      super();
      this.owner = comboBoxEditor;
      this.showBorder = border;
      textField = new JTextField();
      textField.setHorizontalAlignment(SwingConstants.CENTER);
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      this.add(textField);
   }

   @Override
   public Component getListCellRendererComponent(
         JList list, Object value, int index,
         boolean isSelected, boolean cellHasFocus) {
      if (value instanceof AppState2) {
         AppState2 comp = (AppState2) value;

         if (comp != null) {
            if (showBorder) {
               int borderMargin = 2;
               // Only the left and right sides change: a selected cell gets 10-pixel sides instead
               // of 2, while top and bottom stay 2.
               if (isSelected) {
                  borderMargin = 10;
               }

               textField.setBorder(BorderFactory.createMatteBorder(2, borderMargin, 2, borderMargin, comp.getBorderColor()));
            }

            textField.setText(comp.getName());
         }
      }

      // The same panel is returned for every cell, so the text and border set here carry over to
      // the next cell that is painted.
      return this;
   }

}
