package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimeDialog extends JDialog {

	public final static int MODE_START = 0;
	public final static int MODE_END = 1;
	public final static int MODE_BOTH = 2;

	private boolean confirmed;

	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JSpinner secondSpinner;
	private Calendar calendar;

	// String table
	private static final String[] strings;

	static {
		String[] table = new String[23];
		int count = 0;
		String packed = "kA2\"*q\u0015\nkP0?05KYP4\u0008[A=!d%\u000f\u0009\u0008[A=!d%\u000f\u0009\u0005yT!!=\r|E%(dtA\\\u0004%$)p\u0006{E?.!y\u0008cC#\"3Hte\u0008}J5m0|B]\u0002wo\u0004cy\n\u0010\n\\@\u007f\u0000\u0009;VA](\u0004cy\n\u0010\u0006cC#\"3H\u0008[A=!d%\u000f\u0008\u0007uM?80p\u0015\u0005pK$?~";
		int packedLength = packed.length();
		char partLength = '\u0007';
		int pos = -1;
		int key = 60;
		boolean lastBlock = false;
		// Parts are length-prefixed and XOR-encoded with a per-block key
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 109;
					break;
				case 3:
					mask = 113;
					break;
				case 4:
					mask = 120;
					break;
				case 5:
					mask = 41;
					break;
				default:
					mask = 19;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "1\u0006th}:E\u0013N\u007ffz:E\u0013\u0000\u007f'o\u007f\u0011\u001b\u0003~=\u0002)3\u0006)\u0009ihy\u0002\u0008\u0011\u000bwk.oEB\u0008\u0011\u000bwk.nEB\r\u0011\u000bwk.oEBB|ua(";
			packedLength = packed.length();
			partLength = '\u0019';
			pos = -1;
			key = 118;
			lastBlock = true;
		}
		strings = table;
	}


	/**
	 * creates a selection dialog for the given mode, starting at the current time
	 */
	public DateTimeDialog(int mode) {
		this(mode,new Date());
	}

	/**
	 * creates a selection dialog for the given mode, starting at the current time
	 */
	public DateTimeDialog(int mode, boolean visible) {
		this(mode,new Date(),visible);
	}
	
	
	/**
	 * creates a selection dialog for the given mode, shown immediately
	 * @param time the date to set initially to all fields
	 */
	public DateTimeDialog(int mode, Date time) {
		this(mode,time,true);
	}


	public DateTimeDialog(int mode, Date time, boolean visible) {
		boolean debug = RecordFrame.isNotDebug();
		confirmed = false;
		if (MODE_START == mode) {
			setTitle(strings[1]);
			if (debug) {
				setTitle(strings[5]);
			}
		} else if (MODE_END == mode) {
			setTitle(strings[8]);
			if (debug) {
				setTitle(strings[5]);
			}
		} else {
			setTitle(strings[5]);
		}
		setModal(true);
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new MigLayout("",
				strings[19],
				strings[7]));
		setContentPane(contentPanel);
		
		JPanel dateTimePanel = new JPanel();
		contentPanel.add(dateTimePanel,strings[22]);
		new JButton(strings[9]);
		dateTimePanel.setLayout(new MigLayout("",
				strings[13], strings[10])); 
		TitledBorder border = new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[17],TitledBorder.CENTER, TitledBorder.TOP, null, null);
		dateTimePanel.setBorder(border);
		calendar = Calendar.getInstance();
		calendar.setTime(time);
		/************************************************************************/
		// SELECT date
		/************************************************************************/
		JPanel selectDatePanel = new JPanel();
		final JXDatePicker picker = new JXDatePicker();
		picker.setDate(calendar.getTime());
		picker.setFormats(new DateFormat[] {new SimpleDateFormat(strings[11])});
		selectDatePanel.add(picker);
		if (mode != MODE_END) {
			dateTimePanel.add(selectDatePanel,strings[14]);
		} 
		/************************************************************************/
		// SELECT TIME
		/************************************************************************/
		final JPanel selectTimePanel = new JPanel();
		selectTimePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		selectTimePanel.add(new JLabel(strings[16]));
		hourSpinner = new JSpinner(new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY)));
	
		selectTimePanel.add(hourSpinner);
		selectTimePanel.add(new JLabel(strings[15]));
		minuteSpinner = new JSpinner(new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE)));
		
		selectTimePanel.add(minuteSpinner);
		selectTimePanel.add(new JLabel(strings[0]));
		secondSpinner = new JSpinner(new SecondSpinnerModel(this, calendar.get(Calendar.SECOND)));
		selectTimePanel.add(secondSpinner);
		if (mode != MODE_START) {
			dateTimePanel.add(selectTimePanel,strings[2]);
		} 
		/************************************************************************/
		// CONFIRM TIME
		/************************************************************************/
		JPanel confirmPanel = new JPanel();
		contentPanel.add(confirmPanel,strings[3]);
		JButton applyButton = new JButton(strings[4]);
		applyButton.addActionListener(e -> {
			confirmed = true;
			Calendar cal = Calendar.getInstance();
			cal.setTime(picker.getDate());
			calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), ((Number) hourSpinner
							.getValue()).intValue(), ((Number) minuteSpinner
							.getValue()).intValue(), ((Number) secondSpinner
							.getValue()).intValue());
			dispose();
		});
		confirmPanel.setLayout(new MigLayout("", strings[12],strings[18]));		
		confirmPanel.add(applyButton,strings[20]);
		JButton cancelButton = new JButton(strings[6]);
		cancelButton.addActionListener(e -> {
			confirmed = false;
			dispose();
		});
		confirmPanel.add(cancelButton, strings[21]);
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		setAlwaysOnTop(true);
		setVisible(visible);
		if (null != Session.current()) {			
			RecordFrame.setDebugMode(!debug);
		}		
	}


	public boolean isConfirmed() {
		return confirmed;
	}

	public Date getDate() {
		return calendar.getTime();
	}

}
