package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class ProgressPanel extends JPanel implements ActionListener, PropertyChangeListener {
    private JProgressBar progressBar;
    private JButton cancelButton;
    private JLabel label;
    private static final String[] strings;

    public void setDisposeOnClose(boolean disposeOnClose) {
        this.disposeOnClose = disposeOnClose;
    }

    public JProgressBar getProgressBar() {
        return this.progressBar;
    }

    public JButton getCancelButton() {
        return this.cancelButton;
    }

    public JLabel getLabel() {
        return this.label;
    }

    boolean cancelled = false;

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setButtonAction(Action action) {
        if (this.cancelButton != null) {
            this.cancelButton.getText();
            this.cancelButton.getToolTipText();
            Icon icon = this.cancelButton.getIcon();
            this.cancelButton.setAction(action);
            if (icon != null) {
                this.cancelButton.setIcon(icon);
            }
        }
    }

    public void setComponentsVisible(boolean visible) {
        if (this.progressBar != null) {
            this.progressBar.setVisible(visible);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setVisible(visible);
        }

        if (this.label != null) {
            this.label.setVisible(visible);
        }

        this.validate();
    }

    public void update(boolean barVisible, boolean buttonVisible, boolean labelVisible, String text, int value) {
        this.progress = (float) value;
        if (this.progressBar != null) {
            this.progressBar.setVisible(barVisible);
            this.progressBar.setValue(value);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setVisible(buttonVisible);
        }

        if (this.label != null) {
            this.label.setText(text);
            this.label.setVisible(labelVisible);
        }

        this.validate();
    }

    public void setLabelText(String text) {
        this.label.setText(text);
    }

    public void setLabelVisible(boolean visible) {
        this.label.setVisible(visible);
    }

    public ProgressPanel() {
        this(true);
    }

    public ProgressPanel(boolean useDefaultText) {
        String text = "";
        if (!useDefaultText) {
            String altText = strings[1];
        }

        this.setLayout(new BoxLayout(this, 0));
        this.label = new JLabel(strings[0], 4);
        this.add(this.label);
        this.label.setVisible(false);
        this.progressBar = new JProgressBar(0, 100);
        this.setProgressValue(0);
        this.progressBar.setStringPainted(true);
        this.progressBar.setForeground(Palette.progressColor);
        UIManager.put(strings[5], Color.black);
        UIManager.put(strings[6], Color.black);
        this.progressBar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(0, 0, 0, 5)));
        this.add(this.progressBar);
        this.cancelButton = new JButton();
        ImageIcon icon = IconLoader.loadIconFromParts(strings[3], strings[4], 12);
        this.cancelButton.setIcon(icon);
        this.cancelButton.setVisible(false);
        this.add(this.cancelButton);
        this.setButtonAction(new CancelAction(this, ""));
        this.setOpaque(true);
        this.validate();
    }

    public void closeWindow() {
        this.setCursor(null);
        if (this.disposeOnClose) {
            DocumentBinder.windowOf(this).dispose();
        }

    }

    public void addProgress(float amount) {
        synchronized (this) {
            this.progress += amount;
            this.progressBar.setValue((int) this.progress);
        }
    }

    public void setProgress(float value) {
        synchronized (this) {
            this.progress = value;
            this.progressBar.setValue((int) this.progress);
        }
    }

    public void setProgressValue(int value) {
        synchronized (this) {
            this.progress = (float) value;
            this.progressBar.setValue((int) this.progress);
        }
    }

    public void setProgressRatio(long done, long total) {
        int percent = (int) (100.0D * (double) done / (double) total);
        synchronized (this) {
            this.progress = (float) percent;
            this.progressBar.setValue((int) this.progress);
        }
    }

    public float getProgress() {
        return this.progress;
    }

    private float progress = 0.0F;

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (strings[2] == event.getPropertyName()) {
            this.setProgressValue(((Integer) event.getNewValue()).intValue());
        }

    }

    @Override
    public void actionPerformed(ActionEvent event) {
    }

    public void setIndeterminate(boolean indeterminate) {
        this.progressBar.setIndeterminate(indeterminate);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.progressBar.setVisible(visible);
        this.validate();
    }

    public void setVisibleParts(boolean barVisible, boolean buttonVisible, boolean labelVisible) {
        super.setVisible(barVisible || buttonVisible || labelVisible);
        if (this.progressBar != null) {
            this.progressBar.setVisible(barVisible);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setVisible(buttonVisible);
        }

        if (this.label != null) {
            this.label.setVisible(labelVisible);
        }

        this.validate();
    }

    private boolean disposeOnClose = false;

    // decodes the string table
    static {
        String[] decoded = new String[7];
        int count = 0;
        String data = "NS1\u0007)\u001d\u0009uXb\u0004\u000bWQt\u0016(\u0017Np\\x\u0003\u0008wO~\u0010)\u0017\u001dt\u0005n^~\u0019(\u0006d\\\u007f\u0014>\u001e";
        int dataLength = "NS1\u0007)\u001d\u0009uXb\u0004\u000bWQt\u0016(\u0017Np\\x\u0003\u0008wO~\u0010)\u0017\u001dt\u0005n^~\u0019(\u0006d\\\u007f\u0014>\u001e".length();
        char segmentLength = '\u000b';
        int pos = -1;
        int key = 64;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int idx = 0;
            do {
                int mask;
                switch (idx % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 81;
                        break;
                    case 3:
                        mask = 55;
                        break;
                    case 4:
                        mask = 27;
                        break;
                    case 5:
                        mask = 50;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ (key ^ mask));
                idx++;
            } while (idx < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += segmentLength) < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "+3\u0002lUka\u0008\u0003\u000cy\u0009}w\u0017$\u000e\u007fNa|=.\u001fn@|}\u000e/\u0009\u001f+3\u0002lUka\u0008\u0003\u000cy\u0009}w\u0017$\u000e\u007fNa|9 \u000e`@|}\u000e/\u0009";
            dataLength = "+3\u0002lUka\u0008\u0003\u000cy\u0009}w\u0017$\u000e\u007fNa|=.\u001fn@|}\u000e/\u0009\u001f+3\u0002lUka\u0008\u0003\u000cy\u0009}w\u0017$\u000e\u007fNa|9 \u000e`@|}\u000e/\u0009".length();
            segmentLength = '\u001f';
            pos = -1;
            key = 60;
            secondPart = true;
        }
        strings = decoded;
    }

    public static boolean isActive(ProgressPanel panel) {
        if (panel == null) {
            return false;
        } else {
            boolean result;
            if (panel.isCancelled()) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }
    }

    public static void start(ProgressPanel panel, String text) {
        if (panel != null) {
            panel.cancelled = false;
            panel.update(true, true, true, text, 0);
            panel.setProgressValue(0);
        }
    }

    public static void hide(ProgressPanel panel) {
        if (panel != null) {
            panel.setComponentsVisible(false);
        }
    }

    public static void addProgressStatic(ProgressPanel panel, double amount) {
        if (panel != null) {
            panel.addProgress((float) amount);
        }
    }

    public static void setProgressStatic(ProgressPanel panel, double value) {
        if (panel != null) {
            panel.setProgressValue((int) value);
        }
    }

    public static double getProgressStatic(ProgressPanel panel) {
        return panel != null ? (double) panel.progress : 0.0D;
    }
}
