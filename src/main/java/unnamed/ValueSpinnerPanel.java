package unnamed;

import java.awt.Insets;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.Point3d;

/**
 * Panel which contains three {@link JSpinner}, one for the x, y, and z axes, along with an optional {@link JToggleButton}.
 * {@link Consumer}s may be added to listen for any changes in the spinners.
 * */
public class ValueSpinnerPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private static float step;
	
	private SpinnerNumberModel createModel() {
		final SpinnerNumberModel model = new SpinnerNumberModel(Float.valueOf(0), null, null, Float.valueOf(step));
		model.addChangeListener(this::notifyListeners);
		return model;
	}
	

	
	private String title = "";
	private EmptyBorder padding = new EmptyBorder(0,5,0,0);
	private TitledBorder titledBorder = new TitledBorder(null, strings[16], TitledBorder.LEADING, TitledBorder.TOP, null, null);
	
	
	private JSpinner xSpinner;
	private JSpinner ySpinner;
	private JSpinner zSpinner;
	private JToggleButton toggleButton;
	private JPanel spinnerPanel;

	private final List<Consumer<Point3d>> listeners = new CopyOnWriteArrayList<>();


	public ValueSpinnerPanel(String title, boolean toggle) {
		final Session[] last = EntryStore.getSessions();
		setTitle(title);
		setLayout(new MigLayout(strings[7], strings[18], ""));
		spinnerPanel = new JPanel();
		spinnerPanel.setLayout(new MigLayout(strings[15], strings[1], strings[5]));
		
		add(spinnerPanel, strings[11]);

		JLabel xLabel = new JLabel("X");
		spinnerPanel.add(xLabel, strings[12]);
		xLabel.setBorder(new CompoundBorder(xLabel.getBorder(), padding));

		xSpinner = new JSpinner();
		spinnerPanel.add(xSpinner, strings[10]);
		xSpinner.setModel(createModel());

		JLabel yLabel = new JLabel("Y");
		yLabel.setBorder(new CompoundBorder(yLabel.getBorder(), padding));
		spinnerPanel.add(yLabel, strings[9]);

		ySpinner = new JSpinner();
		spinnerPanel.add(ySpinner, strings[2]);
		ySpinner.setModel(createModel());

		JLabel zLabel = new JLabel("Z");
		zLabel.setBorder(new CompoundBorder(zLabel.getBorder(), padding));
		spinnerPanel.add(zLabel, strings[13]);

		zSpinner = new JSpinner();
		spinnerPanel.add(zSpinner, strings[8]);
		zSpinner.setModel(createModel());

		toggleButton = new JToggleButton("");
		if (toggle) {
			toggleButton.setToolTipText(strings[17]);
			final int fS = 16;

			final URL unToggledUrl = ResourceLoader2.getPrefixedUrl(strings[3] + strings[4]);
			toggleButton.setIcon(Utils.loadIcon(unToggledUrl, fS));

			final URL toggledUrl = ResourceLoader2.getPrefixedUrl(strings[3] + strings[0]);
			toggleButton.setSelectedIcon(Utils.loadIcon(toggledUrl, fS));

			final URL rolloverUrl = ResourceLoader2.getPrefixedUrl(strings[3] + strings[14]);
			toggleButton.setRolloverIcon(Utils.loadIcon(rolloverUrl, fS));

			toggleButton.setMargin(new Insets(-2, 0, -2, 0));
			spinnerPanel.add(toggleButton, strings[6]);
		}
		if (last != null) Session.report("");
	}
	
	
	public ValueSpinnerPanel(String title) { this(title, true); }
	
	
	public boolean addListener(Consumer<Point3d> listener) { return listeners.add(listener); }
	
	
	public boolean removeListener(Consumer<Point3d> listener) { return listeners.remove(listener); }
	
	
	private void notifyListeners(ChangeEvent change) {
		for(Consumer<Point3d> listener : listeners) {
			listener.accept(getValue());
		}
		
	}


	private void setTitle(String title) {
		final Session[] last = EntryStore.getSessions();
		this.title = title == null ? "" : title;

		if (this.title.equals("")) {//Title Is Empty
			this.title = "";
			setBorder(null);
			if (last != null) {
				titledBorder.setTitle(this.title);
				setBorder(titledBorder);
			}
		} else {
			titledBorder.setTitle(this.title);
			setBorder(titledBorder);
		}
		revalidate();
	}


	private float readSpinner(JSpinner spinner) {
		if (spinner == null) return 0;
		return ((Number) spinner.getValue()).floatValue();
	}


	public Point3d getValue() {
		return new Point3d(readSpinner(xSpinner), readSpinner(ySpinner), readSpinner(zSpinner));
	}


	public void setValue(Point3d vector) {
		if (vector == null) vector = new Point3d(0.0, 0.0, 0.0);
		xSpinner.setValue(vector.getX());
		ySpinner.setValue(vector.getY());
		zSpinner.setValue(vector.getZ());
	}
	
	
	private static final String[] strings;
	static {
		final String[] output = new String[19];
		int count = 0;
		String data = "MC ~u@\u0015QB$\u001azq\u0018rbKL|w\u001eNwVTVq\u0018HKCIN[\u001eNM\u000eBI/y0\u0017\u001b\u0011\u0000$g\u007fSC\u0006HO,{c\u000b\u000cTB/zsO^E\u00023{w\u0002zq\u0008BI/y0\u0012\u001b\u0011\u0008HB0pdW\u001b\u0011\u000eBI/y0\u0011\u001b\u0011\u0000$g\u007fSC\u0018BI/y0\u0016\u001b\u0011\u0000\"yyCUY\u000c7gqMWHB$\u000eBI/y0\u0015\u001b\u0011\u0000$g\u007fSC\rBI/y0\u0014\u001b\u0011\u0000$g\u007fS\u0018BI/y0\u0014\u001b\u0011\u0000\"yyCUY\u000c7gqMWHB$\u0018BI/y0\u0010\u001b\u0011\u0000\"yyCUY\u000c7gqMWHB$\u0008MC ~>TUF\u000eHB0pdW\u001b\u0013\u000cs5\"\u0004\u000b\u0008qC0|dMTO";
		int length = data.length();
		int chunkLength = 10;
		int offset = -1;
		int key = 123;
		boolean secondBlock = false;
		while (true) {
			offset++;
			final char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				final int mix;
				switch (pos % 7) {
					case 0: mix = 90; break;
					case 1: mix = 87; break;
					case 2: mix = 56; break;
					case 3: mix = 110; break;
					case 4: mix = 107; break;
					case 5: mix = 95; break;
					default: mix = 64; break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mix));
				pos++;
			} while (pos < chars.length);
			output[count++] = new String(chars).intern();
			//Each chunk is preceded by its length
			if ((offset += chunkLength) < length) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondBlock) break;
			//Continue with the second encoded block
			secondBlock = true;
			data = "5\u001bx&h\u0004OY\r;,&\u0018C\u0003To\"h\u0013\r\u001cTz#'\u0008\u000b\u001c\u0006\u0006\"\u0013i\"?!";
			length = data.length();
			chunkLength = 30;
			offset = -1;
			key = 35;
		}
		strings = output;

		step = 0.5F;
	}
}
