package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

public class ChoiceDialog extends JDialog
    implements ActionListener, PropertyChangeListener, KeyFilter
{

    JOptionPane optionPane;
    private boolean confirmed = false;
    private Object options[];
    private ButtonGroup buttonGroup;
    private JRadioButtonMenuItem menuItems[];

    public JOptionPane getOptionPane()
    {
        return optionPane;
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }

    public int getSelectedIndex()
    {
        int i = 0;
        Enumeration enumeration = buttonGroup.getElements();
        while(enumeration.hasMoreElements())
        {
            if(((AbstractButton) enumeration.nextElement()).isSelected())
                return i;
            i++;
        }

        return -1;
    }

    public ChoiceDialog(Window window, Component component, String s, String s1, String as[], int i)
    {
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        options = new Object[] {
            strings[10], strings[1]
        };
        buttonGroup = new ButtonGroup();
        menuItems = null;
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setResizable(false);
        setTitle(s);
        Dimension dimension = component != null ? component.getSize() : new Dimension(0, 0);
        if(dimension != null)
            setLocationRelativeTo(component);
        setBounds(dimension.width / 2, dimension.height / 2, 300, 300);
        JPanel jpanel = new JPanel(new GridLayout(0, 1));
        jpanel.setBorder(BorderFactory.createTitledBorder(s1));
        for(int l = 0; l < as.length; l++)
        {
            AbstractButton abstractbutton = new JRadioButton(as[l]);
            jpanel.add(abstractbutton);
            buttonGroup.add(abstractbutton);
            if(l == i)
                abstractbutton.setSelected(true);
        }

        BufferedImage image = new BufferedImage(1, 1, 2);
        optionPane = new JOptionPane(new JScrollPane(jpanel), 2, -1, new ImageIcon(image), options, options[0]);
        setContentPane(optionPane);
        setDefaultCloseOperation(2);
        addWindowListener(new WindowCloser(this));
        addComponentListener(new ComponentWatcher(this));
        optionPane.addPropertyChangeListener(this);
        if(window != null)
            setLocationRelativeTo(window);
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        String propertyName = propertychangeevent.getPropertyName();
        if(isVisible() && propertychangeevent.getSource() == optionPane)
        {
            if(strings[4].equals(propertyName) || strings[0].equals(propertyName))
            {
                Object value = optionPane.getValue();
                if(value instanceof String && strings[8].equals((String)value))
                    confirmed = true;
                if(Scene.getInstance() != null)
                    Scene.getInstance().unregister(this);
                setVisible(false);
            }
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyevent)
    {
        return isVisible();
    }

    @Override
    public void setVisible(boolean flag)
    {
        if(flag && Scene.getInstance() != null)
            Scene.getInstance().register(this);
        else if(Scene.getInstance() != null)
            Scene.getInstance().unregister(this);
        super.setVisible(flag);
    }

    public static void main(String as[])
    {
        String s = strings[12];
        String s1 = strings[11];
        String as1[] = {
            strings[5], strings[6], strings[3], strings[7]
        };
        ChoiceDialog choicedialog = new ChoiceDialog(null, null, s, s1, as1, 0);
        choicedialog.setVisible(true);
        if(!choicedialog.isConfirmed())
            return;
        int i = choicedialog.getSelectedIndex();
        System.out.println((new StringBuilder(strings[9])).append(i).toString());
    }

    // Per-position part of the string decoding key
    private static int keyFor(int i)
    {
        switch(i % 7)
        {
        case 0:
            return 82;

        case 1:
            return 107;

        case 2:
            return 80;

        case 3:
            return 95;

        case 4:
            return 79;

        case 5:
            return 113;
        }
        return 113;
    }

    private static final String strings[];
    private static final String defaultOption;
    private static final String alternateOption;

    // Decodes the length-prefixed, XOR-encoded string table in two passes
    static 
    {
        String as[] = new String[13];
        int count = 0;
        String s = "7\u0009,&7+\u001c2\u00129\u0006\u001d\u000620&\u0011\u0002\u0011,\u0008\u0011\u0017(:,\u0013]m\u0005(\u00060&&\u0008\u0011\u0017(:,\u0013]o\u0008\u0011\u0017(:,\u0013]l\u0008\u0011\u0017(:,\u0013]j\u0002\u0011,";
        int length = s.length();
        char chunkLength = '\n';
        int pos = -1;
        int key = 12;
        boolean secondPass = false;
        while(true)
        {
            pos++;
            char ac[] = s.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do
            {
                ac[j] = (char)(ac[j] ^ (key ^ keyFor(j)));
                j++;
            } while(j < ac.length);
            as[count++] = (new String(ac)).intern();
            if((pos += chunkLength) < length)
            {
                chunkLength = s.charAt(pos);
                continue;
            }
            if(secondPass)
                break;
            secondPass = true;
            s = "@O}{mDUw\u0010\u0002\\a\u0019PB~q}U\u0010|Dt>aV\u0010gBt>a@DzE\u007fm\u0006PB~wmU";
            length = s.length();
            chunkLength = '\t';
            pos = -1;
            key = 65;
        }

        strings = as;
        defaultOption = strings[2];
        alternateOption = strings[10];
    }
}
