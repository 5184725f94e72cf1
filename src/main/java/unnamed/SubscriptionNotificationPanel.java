package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class SubscriptionNotificationPanel extends JPanel implements SubscriptionView {

	// Decodes the class's string table: chunks are XOR-ed with a seed and a 7-entry key table.
	static {
		String[] decryptedStrings = new String[44];
		int idx = 0;
		String str = "b\u0013RD\u001fg6E\u0010\u0004J\u0015\u001eE\u000eO\u0019\u001eLZ#w\u001cP\u0015R\u0015d/\u0002C\u0017\u0006J\u0015\u001eT\u001fa";
		int strLength = "b\u0013RD\u001fg6E\u0010\u0004J\u0015\u001eE\u000eO\u0019\u001eLZ#w\u001cP\u0015R\u0015d/\u0002C\u0017\u0006J\u0015\u001eT\u001fa".length();
		char chunkLength = '\t';
		int offset = -1;
		int seed = 109;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = str.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int shift;
				switch (pos % 7) {
				case 0:
					shift = 65;
					break;
				case 1:
					shift = 17;
					break;
				case 2:
					shift = 31;
					break;
				case 3:
					shift = 77;
					break;
				case 4:
					shift = 23;
					break;
				case 5:
					shift = 126;
					break;
				default:
					shift = 58;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ shift));
				pos++;
			} while (pos < chars.length);
			decryptedStrings[idx++] = new String(chars).intern();
			if ((offset += chunkLength) < strLength) {
				chunkLength = str.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			str = "D(+<(@\u001fy&'\u007f'[\u0002\u007f.nt'\\K~/nq#\\\u0018q'+<?J\u001f>\u0009T%:}/C\u0018*`\u0008s%\"pf\u001bK \u0007]%=o'H\u000e\u0008s%\"pf\u001dK \u0008s%\"pf\u001eK!\u0010K\u001d\u0015{4@\u001cM\u001b\u0013G\u001bt6K\u001d\u000c^/:u F\u0008q4's(\rs%\"pf\u001fK!l)n)X\u0004|) w\u000es%\"pf\u001fK l)n)X\u0013\u000es%\"pf\u001fK l)n)X\u0013\u0006T)/p)H\u0005y#!r5\u0003~%9\u0008y.=y2\\K \u0008K\u001d\u0015{4@\u001cM\u0003q,\"\u0006K'<s1r\u0006s! \u007f#C\u000cs%\"pf\u001dK!`}<w\nK'<s1r0M\u001b\u0013\u0006K'<s1r\u0005y#!r5\u0005y#!r5\u0008K\u001d\u0015{4@\u001cM\u0008s%\"pf\u001cK \u0007|)-y(L\u000e\u0008s%\"pf\u001fK \rs%\"pf\u001fK!l)n)X\u0008s%\"pf\u001eK \u0004K\u001d\u0015A\u0008s%\"pf\u001dK \u0008y.=y2\\K\"\u000es%\"pf\u001eK l)n)X\u0013\u0006s! \u007f#C\u0002K\u001d\u0018~/:u F\u0008q4's(\u0001\u0018x/9_)A\u001fu.:\u0003^%9";
			strLength = "D(+<(@\u001fy&'\u007f'[\u0002\u007f.nt'\\K~/nq#\\\u0018q'+<?J\u001f>\u0009T%:}/C\u0018*`\u0008s%\"pf\u001bK \u0007]%=o'H\u000e\u0008s%\"pf\u001dK \u0008s%\"pf\u001eK!\u0010K\u001d\u0015{4@\u001cM\u001b\u0013G\u001bt6K\u001d\u000c^/:u F\u0008q4's(\rs%\"pf\u001fK!l)n)X\u0004|) w\u000es%\"pf\u001fK l)n)X\u0013\u000es%\"pf\u001fK l)n)X\u0013\u0006T)/p)H\u0005y#!r5\u0003~%9\u0008y.=y2\\K \u0008K\u001d\u0015{4@\u001cM\u0003q,\"\u0006K'<s1r\u0006s! \u007f#C\u000cs%\"pf\u001dK!`}<w\nK'<s1r0M\u001b\u0013\u0006K'<s1r\u0005y#!r5\u0005y#!r5\u0008K\u001d\u0015{4@\u001cM\u0008s%\"pf\u001cK \u0007|)-y(L\u000e\u0008s%\"pf\u001fK \rs%\"pf\u001fK!l)n)X\u0008s%\"pf\u001eK \u0004K\u001d\u0015A\u0008s%\"pf\u001dK \u0008y.=y2\\K\"\u000es%\"pf\u001eK l)n)X\u0013\u0006s! \u007f#C\u0002K\u001d\u0018~/:u F\u0008q4's(\u0001\u0018x/9_)A\u001fu.:\u0003^%9".length();
			chunkLength = '$';
			offset = -1;
			seed = 81;
			secondPart = true;
		}
		strings = decryptedStrings;
		iconDirectory = decryptedStrings[18];
		possibleColumn = decryptedStrings[20];
	}

	private static final long serialVersionUID = 7318150672720215839L;
	private static final String iconDirectory;
	private static final String possibleColumn;
	private List<String> items = new ArrayList<>();

	public SubscriptionNotificationPanel(@NonNull ConsoleLog listener) {
		setBorder(new BevelBorder(0, null, null, null, null));
		this.listener = listener;
		items.add(strings[22]);
		items.add(strings[32]);

		Border selBorder = new LineBorder(new Color(0, 0, 0), 2, true);
		Border border = new EtchedBorder(EtchedBorder.LOWERED, null, null);
		setBorder(border);

		setLayout(new MigLayout(strings[38], strings[23], strings[30]));

		JPanel titlePanel = new JPanel();
		titlePanel.setBorder(new BevelBorder(0, null, null, null, null));
		add(titlePanel, strings[16]);
		titlePanel.setLayout(new MigLayout(strings[20], strings[11], strings[36]));

		JLabel iconLabel = new JLabel();
		iconLabel.setIcon(IconLoader.loadIconFromParts(iconDirectory, strings[1], 14));

		titlePanel.add(iconLabel, strings[33]);

		titleLabel = new JLabel(strings[12]);
		titleLabel.setFont(new Font(strings[17], Font.BOLD, 11));

		titlePanel.add(titleLabel, strings[39]);

		expandButton = new JButton();
		expandButton.addActionListener(e -> listener.listenerFor(SubscriptionNotificationPanel.this));
		expandButton.setIcon(IconLoader.loadIconFromParts(iconDirectory, strings[19], 16));
		expandButton.setMaximumSize(new Dimension(40, 40));

		if (this.listener != null) {
			expandButton.addActionListener(this.listener.listenerFor(this));
		}

		titlePanel.add(expandButton, strings[9]);

		JLabel lblNewLabel = new JLabel();
		String string = DateUtil.timestamp();

		notificationCloseButton = new JButton("");
		notificationCloseButton.addActionListener(e -> {
		});
		notificationCloseButton.setIcon(IconLoader.loadIconFromParts(strings[28], strings[24], 16));
		notificationCloseButton.setMaximumSize(new Dimension(40, 40));
		notificationCloseButton.setMargin(new Insets(0, 0, 0, 0));
		titlePanel.add(notificationCloseButton, strings[7]);

		lblNewLabel.setText(string);
		titlePanel.setBackground(null);

		titlePanel.add(lblNewLabel, strings[10]);

		statusLabel = new JLabel(strings[43]);
		titlePanel.add(statusLabel, strings[25]);

		JPanel bodyPanel = new JPanel();

		JToggleButton showContentButton = new JToggleButton();
		showContentButton.setIcon(IconLoader.loadIconFromParts(iconDirectory, strings[4], 16));
		showContentButton.setMaximumSize(new Dimension(40, 30));
		showContentButton.setToolTipText(Messages.get(strings[42], new Object[0]));
		showContentButton.addActionListener(e -> {
			bodyPanel.setVisible(showContentButton.isSelected());

			if (showContentButton.isSelected()) {
				setBorder(selBorder);
			} else {
				setBorder(border);
			}

			if (state == PanelState.HOVER) {
				AppContext.getContext().getNotifier().register(SubscriptionNotificationPanel.this);
			}
		});
		titlePanel.add(showContentButton, strings[31]);

		add(bodyPanel, strings[13]);
		bodyPanel.setLayout(new MigLayout(strings[20], strings[27], strings[21]));

		JPanel buttonPanel = new JPanel();
		bodyPanel.add(buttonPanel, strings[2]);
		buttonPanel.setLayout(new MigLayout(strings[20], strings[26], strings[41]));

		detailLabel = new JLabel(strings[0]);
		buttonPanel.add(detailLabel, strings[15]);

		secondaryButton = new JButton();
		secondaryButton.setIcon(IconLoader.loadIconFromParts(iconDirectory, strings[40], 16));

		primaryButton = new JButton();
		primaryButton.setIcon(IconLoader.loadIconFromParts(iconDirectory, strings[3], 16));
		buttonPanel.add(primaryButton, strings[35]);
		buttonPanel.add(secondaryButton, strings[37]);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		bodyPanel.add(scrollPane, strings[34]);

		bodyField = new JTextArea();
		bodyField.setWrapStyleWord(true);
		bodyField.setLineWrap(true);
		bodyField.setText(strings[5]);
		bodyField.setEditable(false);
		bodyField.setToolTipText(strings[8]);

		scrollPane.setViewportView(bodyField);
		bodyPanel.setVisible(expandButton.isSelected());
	}

	private int index = -1;
	@NonNull
	private ConsoleLog listener;
	private JLabel titleLabel;
	private JLabel detailLabel;
	private JButton primaryButton;
	private JButton secondaryButton;
	private JButton expandButton;
	private JButton notificationCloseButton;
	private JTextArea bodyField;
	private JLabel statusLabel;
	private PanelState state = PanelState.HOVER;

	@Override
	public void setTitle(String title) {
		title = org.apache.commons.lang3.StringUtils.abbreviate(title, 24);
		titleLabel.setText(title);
		notifyChanged();
	}

	@Override
	public String getTitle() {
		return titleLabel.getText();
	}

	public void setDetail(String text) {
		detailLabel.setText(strings[6] + text);
	}

	public void setStatus(String text) {
		statusLabel.setText(text);
	}

	public void setBody(String text) {
		bodyField.setText(text);
	}

	public void addPrimaryActionListener(ActionListener listener) {
		primaryButton.addActionListener(listener);
	}

	public void setPrimaryToolTip(String text) {
		primaryButton.setToolTipText(text);
	}

	public Component getPrimaryButton() {
		return primaryButton;
	}

	public void addSecondaryActionListener(ActionListener listener) {
		secondaryButton.addActionListener(listener);
	}

	public void setSecondaryToolTip(String text) {
		secondaryButton.setToolTipText(text);
	}

	public Component getSecondaryButton() {
		return secondaryButton;
	}

	public void addCloseActionListener(ActionListener listener) {
		notificationCloseButton.addActionListener(listener);
	}

	public void setCloseToolTip(String text) {
		notificationCloseButton.setToolTipText(text);
	}

	public Component getCloseButton() {
		return notificationCloseButton;
	}

	@Override
	public void setIndex(int idx) {
		index = idx;
	}

	@Override
	public int getIndex() {
		return index;
	}

	private static final SubscriptionType subscriptionType = SubscriptionType.SUBSCRIPTIONNOTIFICATION;

	@Override
	public void addItem(String item) {
		items.add(item);
	}

	@Override
	public SubscriptionKind getKind() {
		return subscriptionType;
	}

	@Override
	public java.awt.Component getDisplayComponent(PanelState state) {
		this.state = state;
		switch (this.state) {
		case HOVER:
			getExpandButton().setText("");
			getExpandButton().setIcon(null);
			break;
		case LIST:
			getExpandButton().setText("");
			getExpandButton().setIcon(IconLoader.loadIconFromParts(strings[29], strings[14], 16));
			break;
		default:
			break;
		}
		setAlignmentX(Component.LEFT_ALIGNMENT);
		getPreferredSize();
		setOpaque(false);
		return this;
	}

	@Override
	public void notifyChanged() {
		listener.refresh();
	}

	@Override
	public void setHeader(String title) {
		setTitle(title);
	}

	@Override
	public void close() {
		listener.close(this);
	}

	@Override
	public void setUser(String userId, String userName) {
	}

	@Override
	public AbstractButton getExpandButton() {
		return expandButton;
	}

	@Override
	public List<String> getItems() {
		return items;
	}

	@Override
	@Nullable2
	public ImageSource getPortrait() {
		return null;
	}

	@Override
	public void addItems(String[] arr) {
		String[] array = arr;
		int length = arr.length;
		int i = 0;

		while (true) {
			if (i >= length) {
				return;
			}

			String s = array[i];
			items.add(s);
			++i;
		}
	}

	@Override
	public void removeItems(String[] items) {
		String[] array = items;
		int length = items.length;
		int i = 0;

		while (true) {
			if (i >= length) {
				return;
			}

			String s = array[i];
			this.items.remove(s);
			++i;
		}
	}

	@Override
	public void removeItem(String item) {
		items.remove(item);
	}

	private static final String[] strings;
}
