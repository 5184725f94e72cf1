package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ProgressDialog2 extends JDialog implements KeyFilter
{

	private JPanel contentPanel;
	private Component owner;
	static Point lastPoint;

	private static Session[] options;
	public static void setOptions(Session[] options)
	{
		ProgressDialog2.options = options;
	}

	public static Session[] getOptions()
	{
		return options;
	}
	
	private ProgressPanel progressBar;
	private JLabel messageLabel;
	public JLabel getMessageLabel()
	{
		return messageLabel;
	}

	public void setMessage(String message)
	{
		messageLabel.setText(message);
	}

	public ProgressPanel getProgressBar()
	{
		return progressBar;
	}

	public void setProgressBar(ProgressPanel progressBar)
	{
		this.progressBar = progressBar;
	}

	public void setProgress(float n)
	{
		progressBar.setProgress(n * 100f);
	}

	private JLabel statusLabel;

	public JLabel getStatusLabel()
	{
		return statusLabel;
	}

	public void setStatusLabel(JLabel statusLabel)
	{
		this.statusLabel = statusLabel;
	}

	public ProgressDialog2(Window owner, ModalityType modalType, String title, boolean progressVisible, boolean replyPanelVisible, String iconName)
	{
		super(owner, modalType);
		this.owner = owner;
		initLayout(title, progressVisible, replyPanelVisible, iconName);
	}

	public ProgressDialog2(JFrame owner, ModalityType modalType, String title, boolean progressVisible, boolean replyPanelVisible, String iconName)
	{
		super(owner, modalType);
		this.owner = owner;
		initLayout(title, progressVisible, replyPanelVisible, iconName);
	}

	/**
	 * Starts the task and shows this dialog if the task has not finished yet.
	 * 
	 * @param loadContext
	 *            The task to execute.
	 */
	public void runTask(@NonNull LoadContext loadContext)
	{
		if (loadContext != null)
		{
			loadContext.execute();
		}
		SwingUtilities.invokeLater(() ->
		{
			synchronized (ProgressDialog2.this)
			{
				if (!loadContext.isDone())
				{
					ProgressDialog2.this.setVisible(true);
				}
			}
		});
	}

	private JPanel messagePanel;
	private JPanel progressPanel;
	private JPanel footerPanel;
	private JLabel iconLabel;
	private JTextArea detailArea;

	public final void initLayout(String title, boolean progressVisible, boolean replyPanelVisible, String iconName)
	{
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		lastPoint = null;
		setUndecorated(true); 
		
		Session[] options = getOptions();
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(453, 160);
		final int width = getWidth();
		{
			contentPanel = new JPanel();
			contentPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
			setContentPane(contentPanel);
			contentPanel.setLayout(new MigLayout(labels[1], labels[9] + width + labels[8], labels[15]));
			{
				{
					messagePanel = new JPanel();
					messagePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					contentPanel.add(messagePanel, labels[4]);
					messagePanel.setLayout(new MigLayout("", labels[13], labels[7]));
					{
						if (iconName != null && !iconName.equals(""))
						{
							ImageIcon icon = IconLoader.loadIconFromParts("", iconName, 16);
							iconLabel = new JLabel("");
							iconLabel.setIcon(icon);
							messagePanel.add(iconLabel, labels[2]);
						}
					}
					messageLabel = new JLabel(title);
					messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
					messagePanel.add(messageLabel, labels[3]);
					messagePanel.setVisible(true);
				}
				{
					progressPanel = new JPanel();
					contentPanel.add(progressPanel, labels[5]);
					progressPanel.setLayout(new MigLayout(labels[14], labels[10], labels[0]));
					{
						{
							progressBar = new ProgressPanel();
							progressPanel.add(progressBar, labels[12]);
							progressPanel.setVisible(progressVisible);
						}
					}
				}
				{
					footerPanel = new JPanel();
					((FlowLayout) footerPanel.getLayout()).setAlignment(FlowLayout.LEFT);
					contentPanel.add(footerPanel, labels[6]);
					statusLabel = new JLabel("");
					statusLabel.setFont(new Font(labels[11], Font.PLAIN, 9));
					{
						Border outer = statusLabel.getBorder();
						Border inner = new EmptyBorder(1, 1, 1, 3);
						statusLabel.setBorder(new CompoundBorder(outer, inner));
					}
					footerPanel.add(statusLabel);
				}
			}
			setLocationRelativeTo(owner);
			
			if (options != null)
			{
				Session.report("");
			}
		}
	}

	public void setStatus(String status)
	{
		if (statusLabel == null)
			return;
		statusLabel.setText(status);
		statusLabel.setToolTipText(status);
	}

	@Override
	public boolean handleKeyEvent(KeyEvent e)
	{
		return true;
	}
	
	private static final String[] labels;
	// Decodes the obfuscated UI strings.
	static
	{
		String[] decoded = new String[16];
		int count = 0;
		setOptions(null);
		String data = "_0\u0008m\u0003l!e\u000031\u0008g\u0008s(1C34\u000eg\u0008s(1B34Ax6~\u0004k\rg\u0008s(1C34Ax6~\u0004\u000eg\u0008s(1C35Ax6~\u0004k\u000eg\u0008s(1C36Ax6~\u0004k\u0006_\nm+f.\u0001Y\r_\nm+f_um\u0001sh!I\u0006_\nm+f.\u0006@\u0004~(~\u0014";
		int length = data.length();
		int segmentLength = 2;
		int key = 114;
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
					mask = 118;
					break;
				case 1:
					mask = 31;
					break;
				case 2:
					mask = 109;
					break;
				case 3:
					mask = 54;
					break;
				case 4:
					mask = 99;
					break;
				case 5:
					mask = 1;
					break;
				default:
					mask = 97;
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
			data = "\u0007{\u0014W\r\u0008;T G\u0007x\u0000=\u0008\u0009g\u0008E\u0001dWP\n;n\u0009O\u0002J,=R&";
			length = data.length();
			segmentLength = 5;
			key = 22;
			pos = -1;
			secondPart = true;
		}
		labels = decoded;
	}
}
