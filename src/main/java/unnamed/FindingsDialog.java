package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class FindingsDialog implements Supplier<JFrame> {

	private JPanel contentPanel;
	private JLabel messageLabel;
	final JFrame frame;
	private JLabel pathLabel;
	private static final String[] TEXTS;

	// decodes the two encoded blocks of UI texts; each chunk is prefixed by its length
	static {
		String[] decoded = new String[19];
		int count = 0;
		String data = "Q\u007f\u0018\u001eqCj\u0003v\u0000\nn\u0018OMq\u0005\u001fx\u000e\u000bEt\u0000\u001a~\u0016\u000b\u0019xL\u0010r\rRMc\u0004\u0016=\rJ\u0019\u007fEI=AIS\u0008\u000er\u0000\u001f=M\u000b\\\u0001J\u0007Q8\u0004\u0007p\u0011\u0015\u00066p\u001e\u001cj \r+~\u0002\u0017t\u0013L\u001e7\u0003\u0015=Z\u00046J7.\u0004Q8\u000eM\r\u000er\u0000\u001f=M\u000b\\;\u000b\u0001r\n";
		int dataLength = data.length();
		int chunkLength = '2';
		int pos = -1;
		int key = 31;
		boolean secondBlock = false;
		while (true) {
			pos++;
			decoded[count++] = decode(data.substring(pos, pos + chunkLength), key);
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "u([A&GUP!WN(PUQ0\u0012N\"W\u0010T&@To\u0003\u0013Z%W\r\"M\u0011\u0013%[C&\r\u000eP,^Ac\u0013U\u0003eU_,T\r\u001a}&\u0012K*M\u0011Z'U^cQ\u0010C&@YcW\u001a\u0013:ZB4\u0006h.@B4~\u0008P,^Ac\u0013U\u0003\u0008u \\I*M\u0012@\u000eP,^Ac\u0013U\u0001eU_,T\r\nh\u0014iJ1L\u0002n\u0012o\u001cu \\I*M\u0012@i]KcW\u001dViSC\"O\u000c@ A\r,EU\u000eU \\I*M\u0012@gQA,P\u0010";
			dataLength = data.length();
			chunkLength = ')';
			pos = -1;
			key = 65;
		}
		TEXTS = decoded;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 114;
				break;
			case 1:
				mask = 8;
				break;
			case 2:
				mask = 115;
				break;
			case 3:
				mask = 108;
				break;
			case 4:
				mask = 2;
				break;
			case 5:
				mask = 98;
				break;
			default:
				mask = 52;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Create the dialog.
	 */
	public FindingsDialog(Component parent, AnalysisTarget analysisTarget) {
		frame = new JFrame(TEXTS[5] + analysisTarget.getName() + TEXTS[2]);
		contentPanel = new JPanel();
		frame.setContentPane(contentPanel);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", TEXTS[12], TEXTS[16]));
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		{
			JPanel panel = new JPanel();
			panel.setLayout(new MigLayout("", TEXTS[4], TEXTS[6]));
			contentPanel.add(panel, TEXTS[10]);
			{
				messageLabel = new JLabel(TEXTS[14]);
				panel.add(messageLabel, TEXTS[13]);
			}
			{
				Path fileName = analysisTarget.getPath().getFileName();
				pathLabel = new JLabel(TEXTS[0] + fileName + TEXTS[7] + TEXTS[3]);
				pathLabel.setToolTipText(analysisTarget.getPath().toString());
				panel.add(pathLabel, TEXTS[1]);
				pathLabel.addMouseListener(new PathCopyListener(this, analysisTarget));
			}
		}
		int mode = MainFrame2.getMode();
		{
			JPanel mainFindingsPanel = new JPanel();
			JScrollPane findingsScrollPane = new JScrollPane(mainFindingsPanel);
			findingsScrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
			findingsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			JScrollBar verticalScrollBar = findingsScrollPane.getVerticalScrollBar();
			verticalScrollBar.setUnitIncrement(10 * verticalScrollBar.getUnitIncrement());
			mainFindingsPanel.setLayout(new BoxLayout(mainFindingsPanel, BoxLayout.Y_AXIS));
			String message = TEXTS[17] + analysisTarget.getName();
			setMessage(message);
			addFindings(analysisTarget.getReport(), mainFindingsPanel);
			mainFindingsPanel.add(Box.createVerticalGlue());
			contentPanel.add(findingsScrollPane, TEXTS[8]);
			JLabel columnHeaderLabel = new JLabel(TEXTS[9]);
			columnHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
			findingsScrollPane.setColumnHeaderView(columnHeaderLabel);
		}
		{
			JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, TEXTS[15]);
			buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
			buttonPane.add(Box.createHorizontalGlue());
			{
				JButton btnClose = new JButton(Messages.get(TEXTS[18], new Object[0]));
				btnClose.addActionListener(e -> frame.setVisible(false));
				buttonPane.add(btnClose);
			}
		}
		frame.pack();
		frame.setLocationRelativeTo(parent);
		frame.setSize(new Dimension(screenSize.width / 3, 2 * screenSize.height / 3));
		if (Session.current() != null) {
			MainFrame2.setMode(mode + 1);
		}
	}

	public void show() {
		frame.setVisible(true);
		frame.toFront();
		frame.repaint();
		frame.requestFocus();
	}

	private void addFindings(ValidationReport validationReport, JPanel mainFindingsPanel) {
		int mode = MainFrame2.getMode();
		for (Category category : Category.values()) {
			if (validationReport == null) {
				Log.logger.error(TEXTS[11]);
				if (mode == 0) {
					return;
				}
			}
			List<Finding> realFindings = validationReport.getChecks(category);
			int i = 0;
			List<Finding> lineNumbers = new ArrayList<>();
			for (Finding f : realFindings) {
				if (!f.isSuppressed()) {
					++i;
					lineNumbers.add(f);
				}
			}
			if (i != 0) {
				addCategoryGroup(mainFindingsPanel, category, i, lineNumbers);
			}
		}
	}

	private void addCategoryGroup(JPanel parentPanel, Category category, int singleLineGroupSize,
			List<Finding> lineNumbers) {
		CategoryHeader lineNumberLabel = new CategoryHeader(category);
		StringBuilder sb = new StringBuilder();
		List<Integer> currentFileLines = new ArrayList<>();
		sb.append(CategoryHeader.formatCount(singleLineGroupSize));
		String lastFilePath = "";
		for (Finding finding : lineNumbers) {
			if (!Strings.isEmpty(lastFilePath) && !lastFilePath.equals(finding.getFile())) {
				if (Strings.isNotEmpty(lastFilePath)) {
					sb.append(CategoryHeader.formatFile(lastFilePath));
					sb.append(CategoryHeader.formatLines(currentFileLines));
				}
				currentFileLines.clear();
			}
			currentFileLines.add(finding.getLine());
			lastFilePath = finding.getFile();
		}
		sb.append(CategoryHeader.formatFile(lastFilePath)); // added for the last file only
		sb.append(CategoryHeader.formatLines(currentFileLines));
		lineNumberLabel.setContent(sb.toString());
		parentPanel.add(lineNumberLabel);
	}

	public void setMessage(String message) {
		setMessageLines(new String[] { message });
	}

	public String getMessage() {
		return messageLabel.getText();
	}

	public void setMessageLines(String[] messageLines) {
		StringBuilder messageBuilder = new StringBuilder("");
		for (String messageLine : messageLines) {
			messageBuilder.append(messageLine + "\n");
		}
		messageLabel.setText(messageBuilder.toString());
		messageLabel.repaint();
	}

	@Override
	public JFrame get() {
		return frame;
	}

}
