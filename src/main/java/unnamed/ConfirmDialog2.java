package unnamed;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ConfirmDialog2 extends JDialog 
{
	private final JPanel contentPanel = new JPanel();
	
	public static void main(String[] args) 
	{
		try 
		{
			ConfirmDialog2 dialog = new ConfirmDialog2();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} 
		catch (Exception e) 
		{
			Log.logger.debug(Log.stackTrace(e));
		}
	}

	public ConfirmDialog2() 
	{
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new MigLayout("", labels[3], labels[4]));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, labels[1]);
		contentPanel.setLayout(new MigLayout("", labels[2], labels[0]));
		{
			JLabel label = new JLabel(labels[11]);
			contentPanel.add(label, labels[7]);
		}
		{
			JPanel checkPanel = new JPanel();
			getContentPane().add(checkPanel, labels[8]);
			checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
			JCheckBox checkBox = new JCheckBox(labels[5]);
			checkPanel.add(checkBox);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, labels[9]);
			{
				JButton defaultButton = new JButton(labels[10]);
				defaultButton.setActionCommand(labels[12]);
				buttonPane.add(defaultButton);
				getRootPane().setDefaultButton(defaultButton);
			}
			{
				JButton otherButton = new JButton(labels[13]);
				otherButton.setActionCommand(labels[6]);
				buttonPane.add(otherButton);
			}
		}
	}
	
	private static final String[] labels;
	// Decodes the obfuscated UI strings.
	static
	{
		String[] decoded = new String[14];
		int count = 0;
		String data = "\u0006K!7hf\r>I?4?\u000bAm\u00004*pL\u0006\u0006K!7hf\u0006\u0006K!7hf\n\u0006K!7hf:\u0000w\u000e\u0010\u0019Cs6pOA<_8x~\\\u00004B\u0006\u001eM=;zW\u0008>I?4?\u000bAm\u0008>I?4?\u000bAl\u000e>I?4?\u000bAo\u00004*pL\u0019";
		int length = data.length();
		int segmentLength = 6;
		int key = 3;
		int pos = -1;
		boolean secondPart = false;
		while (true)
		{
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch (j % 7)
				{
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 80;
					break;
				case 3:
					mask = 91;
					break;
				case 4:
					mask = 28;
					break;
				case 5:
					mask = 56;
					break;
				default:
					mask = 98;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			}
			while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < length)
			{
				segmentLength = data.charAt(pos);
				continue;
			}
			if (secondPart)
			{
				break;
			}
			data = "\u001ek\r\u0010R:tjX\u0018qS*&v\u0008\u0002\u001ek\u0006\u0012A17v[";
			length = data.length();
			segmentLength = 2;
			key = 15;
			pos = -1;
			secondPart = true;
		}
		labels = decoded;
	}
}
