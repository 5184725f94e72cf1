package unnamed;

import annotations.Nullable2;

import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerListModel;
import javax.swing.border.Border;

/**
 * Panel for unit settings.
 *
 */
public class UnitSettingsPanel extends JPanel
{
    private final static String none;
    private static final LayoutBuilder layoutBuilder;
    private static final String[] unitOptions;
    private static final String[] defaultOptions;
    private static final ListCellRenderer<Axis> valueRenderer;
    private static final String[] strings;

    static { // Decodes the string constants used by this class.
        final String[] decoded = new String[14];
        int count = 0;
        String encoded = "vIW'x7v\u0006eR[26v\u0006eR[26u\u000fgNS6ej(`EY+e-7|\u0006eR[26w\u000bIGH-ah>{LV\u001f\u0002#\u0010\u0007vE\\#c(,\u0007vE\\#c(,\u0002#\u0010";
        int encodedLength = "vIW'x7v\u0006eR[26v\u0006eR[26u\u000fgNS6ej(`EY+e-7|\u0006eR[26w\u000bIGH-ah>{LV\u001f\u0002#\u0010\u0007vE\\#c(,\u0007vE\\#c(,\u0002#\u0010"
                .length();
        char chunkLength = '\u0007';
        int position = -1;
        int xorKey = 8;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int key;
                switch (index % 7) {
                    case 0:
                        key = 26;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 74;
                        break;
                    case 4:
                        key = 30;
                        break;
                    case 5:
                        key = 76;
                        break;
                    default:
                        key = 80;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "otu\u0003X\u0016#oan\u000bG?\u0006o[G9k?\u000cAhu\u0010CL\u0012[e}\u0008U\u000bAhu\u0010CL\n]rp\u0001";
            encodedLength = "otu\u0003X\u0016#oan\u000bG?\u0006o[G9k?\u000cAhu\u0010CL\u0012[e}\u0008U\u000bAhu\u0010CL\n]rp\u0001"
                    .length();
            chunkLength = '\r';
            position = -1;
            xorKey = 46;
            lastPart = true;
        }
        strings = decoded;
        none = strings[7];

        layoutBuilder = new LayoutBuilder().layoutConstraints(strings[1]).columnConstraints(strings[10]);
        unitOptions = new String[] { strings[8], "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", strings[9] };
        defaultOptions = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", strings[6] };
        valueRenderer = new UnitRenderer();
    }

    /**
     * Creates a new panel with all unit settings.
     */
    public UnitSettingsPanel()
    {
        final JPanel panel = new JPanel();
        final Border border = BorderFactory.createEtchedBorder();
        final boolean fast = Quantity.isEnabled();
        panel.setBorder(BorderFactory.createTitledBorder(border,
                          Messages.get(strings[13], new Object[0])));
        panel.setLayout(new LayoutBuilder().layoutConstraints(strings[2]).columnConstraints(strings[5]).build());
        panel.add(createOptionsPanel());
        final Dimension2[] PHYSICAL_DIMENSIONS = { Dimension2.LENGTH, Dimension2.ANGLE, Dimension2.SURFACE, Dimension2.VOLUME };
        final LayoutBuilder layout = new LayoutBuilder().layoutConstraints(strings[4]).columnConstraints(strings[11]);
        if (fast) {
            Session.report("");
        }
        for (final Dimension2 dimension : PHYSICAL_DIMENSIONS) {
            addUnitGroup(panel, dimension, layout);
        }
        add(panel);
    }

    /**
     * Returns a panel containing the general options: a locale combo box and a spinner.
     */
    public final JPanel createOptionsPanel()
    {
        final JPanel panel = new JPanel();
        panel.setLayout(layoutBuilder.build());
        panel.add(new JLabel(Messages.get(strings[12], new Object[0])));
        panel.add(createLocaleCombo());
        panel.add(new JLabel(Messages.get(strings[3], new Object[0])));
        panel.add(createChoiceSpinner(defaultOptions, null));
        return panel;
    }

    /**
     * Creates a disabled combo box with all available locales.
     */
    public JComboBox<Locale> createLocaleCombo()
    {
        final JComboBox<Locale> combo = new JComboBox<>();
        final Locale[] locales = Locale.getAvailableLocales();
        combo.setModel(new DefaultComboBoxModel<>(locales));
        combo.setSelectedItem(I18n.getFallbackLocale());
        combo.setEnabled(false);
        return combo;
    }

    /**
     * Adds a group of units for the given dimension, using the given layout to organize its labels and widgets.
     */
    private void addUnitGroup(final JPanel panel, final Dimension2 dimension, final LayoutBuilder layout)
    {
        final boolean metric = Quantity.isMetric();
        final Class<?> type = dimension.getType();
        if (!type.isEnum()) return; // Only enumeration types are handled.
        final JPanel p2 = new JPanel();
        final String title = Messages.get(new StringBuilder(strings[0]).append(dimension.name()).toString(), new Object[0]);
        p2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
        p2.setLayout(layout.build());
        final Axis[] enumerations = (Axis[]) type.getEnumConstants();
        final Iterator<?> iterator = dimension.getUnits().iterator();
        if (metric && !iterator.hasNext()) {
            return;
        }
        do {
            final Unit unit = (Unit) iterator.next();
            p2.add(new JLabel(unit.getLabel()));
            final JComboBox<Axis> combo = new JComboBox<>(enumerations);
            combo.setRenderer(valueRenderer);
            combo.setSelectedItem(unit.getQuantity());
            combo.addActionListener((e) -> unit.applyAxis(enumerations[combo.getSelectedIndex()], true));
            p2.add(combo);
            p2.add(createChoiceSpinner(unitOptions, unit));
            panel.add(p2);
        } while (iterator.hasNext());
    }

    /**
     * Creates a spinner of type {@link SpinnerListModel} for all given options.
     * When a value is selected, {@link I18n#setLevel} is invoked with the numeric value,
     * or with {@code null} if the "none" option is selected.
     *
     * @param  options  string options shown by the spinner.
     * @param  unit     the unit associated to the Spinner, or {@code null}.
     * @return a spinner for the given string options.
     */
    private static JSpinner createChoiceSpinner(final String[] options, @Nullable2 final Unit unit) {
        final SpinnerListModel model=new SpinnerListModel(options);
        model.setValue(I18n.format(I18n.levelOf(unit),unit!=null));
        model.addChangeListener((e)-> {
            final String value = (String)model.getValue();
            Integer digits;
            if (none.equals(value)) {
                digits=null;
            }else{
                digits=Integer.valueOf(value);
            }
            I18n.setLevel(unit,digits);
        });
        return new JSpinner(model);
    }
}
