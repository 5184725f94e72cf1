package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import org.jogamp.vecmath.Vector3d;

import net.miginfocom.swing.MigLayout;

public class TransformPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private JPanel innerPanel = null;

    private boolean updating = false;

    public static final String defaultMode;

    public static final String modeTwo;

    public static final String modeThree;

    public static final int LENGTH_MODE = 1;

    public static final int ANGLE_MODE = 2;

    private String mode = TransformPanel.defaultMode;

    private int selectedUnit = 1;

    private Scene controller = null;

    private final EventListenerList listenerList = new EventListenerList();

    private JSpinner spinner;

    private SpinnerNumberModel spinnerModel;

    private JButton increaseButton;

    private JButton decreaseButton;

    private int marginSize = 1;

    private double step = 1;

    private JPanel modePanel;

    private JToggleButton defaultModeButton;

    private JToggleButton secondModeButton;

    private JToggleButton thirdModeButton;

    private final ButtonGroup modeGroup = new ButtonGroup();

    private JPanel labelPanel;

    private JLabel infoLabel;

    private Selection2 selection = Settings.getSelection();

    private static final String[] STRINGS;

    static
    {
        // Decodes the string table: two blocks of length-prefixed chunks, each XORed with its own key
        final String[] table = new String[58];
        int count = 0;
        String data = "Ez=\u0016)\rD\u001630\u0016`Z\n^?2\u001fgI\u0001T36\u0008fJ\u001d\u000b}x#\u0015~\u0011\u0002Os='\u0018gs>\u0014n\u001d\u0010Nzq\u000c`X\u0013\u0006{8\u0008l^\u0010Op?\u0009Kp5\u001f[T\u0003Nk\u0008Vm4\u000c`R\u0011U\u001cRm0\u0014z[\u000bTr\u007f\u0009}X\u0014\u0008~?\u001deXJRp>\u0016}T\u0014\u0016Ez=\u0016)\rD\u001630\u0016`Z\n^?2\u001fgI\u0001T\u0012\u0006w0\u0009)S\u000b\u0006k4\u0002}\u001d\u0002Oz=\u001e\u0014Rm0\u0014z[\u000bTr\u007f\u0009}X\u0014\u0008~?\u001deX\rKp5\u001fMT\u0016C|%\u0013fS\u0002}B\u001bsq4\u0002yX\u0007Rz5ZzM\rHq4\u0008)X\u0000Ok>\u00083\u001d\u0006bv0\u0016fZ\u000f}B\n\u001d{R\u0013\ny8\u0016e`?{\u0008Ep=\u0015{b\u000bH\u000buz=\u001fjI\rIqkZ\u0008Oq\"\u001f}ND\u0016\u0009Kp5\u001f[T\u0003Nk\u000eEz=\u0016)\u000cD\u001736\u0008fJ\u001c\u0008Ez=\u0016)\u000fD\u0017\u0004Hz)\u000e\u0008Ez=\u0016)\rD\u0017\u0008Ez=\u0016)\u000cD\u0016\u0004Am8\u001e\u0006\u001aw%\u0017e\u0003\u0006\u001aw%\u0017e\u0003\u0006}B\n'R`\r}x#\u0015~\u0011\u0007Cq%\u001f{`\rEz=\u0016)\rD\u001636\u0008fJ\u0004Kp5\u001f\u001dRm0\u0014z[\u000bTr\u007f\u0009}X\u0014\u0008s4\u0014nI\u000c\u0008k>\u0015eI\rV\u0004Kp5\u001f";
        int dataLength = data.length();
        char chunkLength = '\u001c';
        int position = -1;
        int key = 19;
        boolean lastBlock = false;
        setFrozen(true);
        while (true)
        {
            position++;
            final char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                final int mask;
                switch (index % 7)
                {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 105;
                    break;
                case 4:
                    mask = 26;
                    break;
                case 5:
                    mask = 46;
                    break;
                default:
                    mask = 119;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength)
            {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock)
            {
                break;
            }
            data = "\u00049{V'\u0005\u0000\u00047u_1Y_\u0002\"\u0016> \u007fAb\u001aF\u001e \u007f_'\u0004\u000f\u000b5s]'\u0012\u0015M\u00028$\u0006\u0000;~T\u0017\u0006\u000b> \u007fAb\u0005F\u00171 \u0011\u0005\u000e;v^0\u0011Wt?B~\u0014]Sqi\rm\u001e[\u00008$\u000e\u0004:iT6\u0005\u000f]x}P2V\u001f\u0007\n&sU\u001d\u0019A\u0008\u000e1v]bD\u000f]\u0012\u000e1v]bF\u000f_t)\u0011sZH\u001f;mI\r\u0000;~T\u0006\u001f]\u00087nX-\u0018\u001a\u000e1v]bF\u000f]t)\u0011sZN\u0001=}_:VL\u0008:nT0\u000b63h^5ZI\u00048vl\u000e> \u007fAb\u0019AM:uU'L\u000f\u0011Wt?B~\u0014]Sqi\rm\u001e[\u00008$\u0015\u0019&{_1\u0010@\u001f94B6\u0013_C8\u007f_%\u0002G\u00066\u0009Al\u0019+\u0006\u0000;~T\u0017\u0006\u00026\u0009\u0005?=}Y6\u0010\u00049{V'\u0005\u0000\u00047u_1Y_\u0002\"\u0008\u001e1vT!\u0002J\u0009\u0008\u0001;yP6\u001f@\u0003\u0010\u00049{V'\u0005\u0000\u00047u_1Y_\u0002\"\u0001@";
            dataLength = data.length();
            chunkLength = '\u0010';
            position = -1;
            key = 88;
            lastBlock = true;
        }
        STRINGS = table;
        defaultMode = STRINGS[43];
        modeTwo = STRINGS[50];
        modeThree = STRINGS[3];
    }

    public JFormattedTextField getTextField2(final JSpinner spinner2)
    {
        final JComponent editor = spinner2.getEditor();
        if (editor instanceof JSpinner.DefaultEditor)
        {
            return ((JSpinner.DefaultEditor) editor).getTextField();
        }
        else
        {
            System.err.println(STRINGS[11] + spinner2.getEditor().getClass() + STRINGS[7]);
            return null;
        }
    }

    public JSpinner getSpinner()
    {
        return spinner;
    }

    public void addStepListener(final StepListener l)
    {
    	listenerList.add(StepListener.class, l);;
    }

    public void removeStepListener(final StepListener l)
    {
    	listenerList.remove(StepListener.class, l);;
    }

    public StepListener[] getStepListeners()
    {
        return listenerList.getListeners(StepListener.class);
    }

    public Selection2 getSelection()
    {
        return selection;
    }

    public void setSelection(final Selection2 selection)
    {
        this.selection = selection;
    }

    public Double parseInput(final TransformMode mode)
    {
        final JFormattedTextField field = getTextField2(spinner);
        boolean frozen = TransformPanel.isFrozen();
        final String text = field.getText();
        Quantity q = null;
        switch (mode)
        {
        case TRANSLATE:
        	q = I18n.find(text, Dimension2.LENGTH);
            break;
        case ROTATE:
            q = Dimension2.ANGLE.find(text, true);
            break;
        default:
            break;
        }
        if (q != null)
        {
            return q.getValue();
        }
        else
        {
            if (Session.current() != null)
            {
                frozen = !frozen;
                TransformPanel.setFrozen(frozen);
            }

        }
        return null;
    }

    public double getValue()
    {
        return spinnerModel.getNumber().doubleValue();
    }

    /**
     * @return the step
     */
    public double getStep()
    {
        return step;
    }

    public void updateStepSize()
    {
        boolean frozen = TransformPanel.isFrozen();
        final JFormattedTextField field = getTextField2(spinner);
        final int p = field.getCaretPosition();

        final String text = field.getText();
        final int l = text.length();
        final int e = text.indexOf(".");
        int stepSize;
        if (e == -1)
        {
            stepSize = l - p + 1;

            if (!frozen)
            {
                Session.report("");
                stepSize = e - p + 1;
            }
        }
        else
        {
            stepSize = e - p + 1;
        }
        spinnerModel.setStepSize(stepSize);
        System.out.println(STRINGS[36] + step);
    }

    public TransformPanel(Scene controller, Container container, String mode1, int mode2, int mode3)
    {
        setBorder(null);

        this.controller = controller;
        try
        {
            innerPanel = new JPanel();

            setLayout(new MigLayout(STRINGS[16], STRINGS[1], STRINGS[45]));
            setPreferredSize(new Dimension(120, 86));
            innerPanel.setLayout(new MigLayout(STRINGS[39], STRINGS[13], STRINGS[26]));
            add(innerPanel, STRINGS[28]);

            decreaseButton = new JButton("");
            decreaseButton.setIcon(IconLoader.loadIconFromParts(STRINGS[53], STRINGS[4], 16));
            decreaseButton.setMargin(new Insets(0, marginSize, 0, marginSize));
            decreaseButton.addActionListener(e -> applyStep(-1));

            modePanel = new JPanel();
            innerPanel.add(modePanel, STRINGS[44]);
            modePanel.setLayout(new MigLayout(STRINGS[39], STRINGS[49], STRINGS[10]));

            defaultModeButton = new JToggleButton("");
            defaultModeButton.setSelected(true);
            mode = TransformPanel.defaultMode;
            modeGroup.add(defaultModeButton);
            defaultModeButton.setIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[55], 24));

            defaultModeButton.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[54], 24));
            defaultModeButton.setToolTipText(STRINGS[2]);
            defaultModeButton.setMargin(new Insets(0, 0, 0, 0));
            defaultModeButton.setBorderPainted(false);
            defaultModeButton.setOpaque(true);
            defaultModeButton.setContentAreaFilled(false);
            defaultModeButton.addActionListener(arg0 -> {
                mode = TransformPanel.defaultMode;
                refreshLabel();
            });
            modePanel.add(defaultModeButton, STRINGS[0]);

            secondModeButton = new JToggleButton("");
            modeGroup.add(secondModeButton);
            secondModeButton.setIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[37], 24));

            secondModeButton.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[14], 24));
            secondModeButton.setToolTipText(STRINGS[34]);
            secondModeButton.setMargin(new Insets(0, 0, 0, 0));
            secondModeButton.setBorderPainted(false);
            secondModeButton.setFocusPainted(true);
            secondModeButton.setOpaque(true);
            secondModeButton.setContentAreaFilled(false);
            secondModeButton.addActionListener(arg0 -> {
                mode = STRINGS[35];
                refreshLabel();
            });
            modePanel.add(secondModeButton, STRINGS[22]);

            thirdModeButton = new JToggleButton("");
            modeGroup.add(thirdModeButton);
            thirdModeButton.setIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[23], 24));
            thirdModeButton.setSelectedIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[40], 24));
            thirdModeButton.setToolTipText(STRINGS[52]);
            thirdModeButton.setMargin(new Insets(0, 0, 0, 0));
            thirdModeButton.setBorderPainted(false);
            thirdModeButton.setFocusPainted(true);
            thirdModeButton.setOpaque(true);
            thirdModeButton.setContentAreaFilled(false);
            thirdModeButton.addActionListener(arg0 -> {
                mode = STRINGS[17];
                refreshLabel();
            });
            modePanel.add(thirdModeButton, STRINGS[41]);

            innerPanel.add(decreaseButton, STRINGS[21]);

            spinnerModel = new SpinnerNumberModel(1, 0, 1000, 0.01);
            
            
            spinnerModel.addChangeListener(event -> {
                refreshLabel();
            });

            spinner = new JSpinner(spinnerModel);

            ((JSpinner.NumberEditor) spinner.getEditor()).getFormat();

            innerPanel.add(spinner, STRINGS[18]);
            final JFormattedTextField field = getTextField2(spinner);
            if (field != null)
            {
                field.setHorizontalAlignment(SwingConstants.CENTER);
                field.setMargin(new Insets(0, marginSize, 0, marginSize));
                field.setFont(new Font(STRINGS[12], Font.BOLD, 10));
            }

            field.addKeyListener(new StepKeyListener(this));
            increaseButton = new JButton("");
            increaseButton.addActionListener(e -> applyStep(1));
            increaseButton.setMargin(new Insets(0, marginSize, 0, marginSize));
            increaseButton.setIcon(IconLoader.loadIconFromParts(STRINGS[56], STRINGS[20], 16));
            innerPanel.add(increaseButton, STRINGS[19]);

            labelPanel = new JPanel();
            innerPanel.add(labelPanel, STRINGS[42]);
            labelPanel.setLayout(new MigLayout(STRINGS[39], STRINGS[27], STRINGS[51]));

            infoLabel = new JLabel(STRINGS[57]);

            labelPanel.add(infoLabel, STRINGS[6]);
            I18n.removeObserver((Observer) this::onObservableChanged, Dimension2.LENGTH.getDefaultUnit());
            I18n.removeObserver((Observer) this::onObservableChanged, Dimension2.ANGLE.getDefaultUnit());
        }
        catch (final Exception e)
        {
            Log.logger.debug(Log.stackTrace(e));
        }
    }

    public void onObservableChanged(Observable o, Object arg)
    {
        refreshLabel();
    }

    public void refreshLabel()
    {
        controller.getManipulator();

        final DimensionDrawer d = DimensionDrawer.getInstance();
        boolean cEdit;
        String ttp;
        cEdit = canEdit();
        String prefix;
        String txt;
        switch (d.mode)
        {
        case TRANSLATE:
            prefix = STRINGS[25] + Messages.get(STRINGS[48]) + STRINGS[47];
            
            txt = String.format(prefix, CollectionUtil.formatValue(getValue()), mode.replace(STRINGS[31], ""));

            infoLabel.setText(txt);
            ttp = String.format(Messages.get(STRINGS[30]), LengthUnit.PIVOT.name());
            if (cEdit)
            {
                return;
            }
            setToolTipText(ttp);
            return;
        case ROTATE:
            break;
        default:
            return;

        }
        prefix = STRINGS[24] + Messages.get(STRINGS[8]) + STRINGS[38];

        txt = String.format(prefix, CollectionUtil.formatAngle(getValue(), AngleUnit.PIVOT), mode.replace(STRINGS[29], ""));
        infoLabel.setText(txt);
        ttp = String.format(Messages.get(STRINGS[5]), AngleUnit.PIVOT.name());
        if (cEdit)
        {
            return;

	    } else
	    {
	        setToolTipText(ttp);
	    }

	}

    private void applyStep(final int factor)
    {
        final ManipulatorBase controller = this.controller.getManipulator();
        if (controller == null)
        {
            return;
        }
        final Section section = Section.getCurrent();
        if (section == null)
        {
            return;
        }

        final DimensionDrawer drawer = DimensionDrawer.getInstance();
        final Node2 node = Environment.getActiveNode();
        if (node == null)
        {
            return;
        }
        Log.logger.debug(STRINGS[46] + node.getLabel());
        Log.logger.debug(STRINGS[15] + (Environment.getSelection() != null ? Environment.getSelection().getName() : ""));

        if (drawer.mode == TransformMode.DEFAULT)
        {
            return;
        }

        // The axis is taken from the controller's frames, depending on the selected mode
        final FrameSet frames = controller.getFrames();
        Vector3d vector = null;
        if (mode.equals(STRINGS[9]))
        {
            vector = new Vector3d(frames.getZAxis());
            vector.negate();
        }
        else if (mode.equals(modeTwo))
        {
            vector = new Vector3d(frames.getYAxis());
        }
        else if (mode.equals(modeThree))
        {
            vector = new Vector3d(frames.getXAxis());
        }
        if (vector == null)
        {
            return;
        }

        if (!node.canTransform(drawer.mode, null))
        {
            return;
        }

        // Next we need to get the value from the spinner
        Double value = parseInput(drawer.mode);
        if (value == null)
        {
            return;
        }
        if (drawer.mode == TransformMode.ROTATE)
        {
            // Our input is in degrees, we need to convert this to radians
            value = value * (Math.PI / 180);
        }

        controller.beginTransform(node, drawer.mode, drawer.label);
        controller.applyTransform(node, vector, value.doubleValue() * factor, section);
        ManipulatorBase.commit(node, section.getTarget(), true);
    }

    private void fireStepEvent()
	{
        try
        {
            if (!updating)
            {
                updating = true;
                StepEvent event = null;
                for (final StepListener l : getStepListeners())
                {
                    if (event == null)
                    {
                        event = new StepEvent(this);
                    }
                    l.stepChanged(event);
                }
                updating = false;
            }
        }
        catch (final Exception e)
        {
            Log.logger.error(STRINGS[33] + e.getMessage());
        }
        updating = false;
    }

    private static boolean frozen;


    public static void setFrozen(final boolean frozen1)
    {
        TransformPanel.frozen = frozen1;
    }

    public static boolean isFrozen()
    {
        return frozen;

    }

    public static boolean canEdit()
    {
        boolean canEdit1 = !TransformPanel.isFrozen();

        return canEdit1;
    }
}
