package unnamed;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class CreationToolbar extends BaseToolbar {
	private static final long serialVersionUID = 1L;

	CreationToolbar(SceneCore controller, int edition) {
		super(controller, edition);
		initialize();
	}

	@Override
	public final boolean initialize() {
		getSettings().setItemCreateMode(
				ItemCreateMode.SET_ITEM_CREATE_MODE_CLASS, null);
		try {
			addItemCreateToggle();
			addActionButton();
			addView3DToggle();
			addOptionToggle();
			addRefreshToggle();
			return true;
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
			Log.logger.error(e.getLocalizedMessage());
			return false;
		}
	}

	//
	// CREATION CONTROLS
	//

	JToggleButton itemCreateToggle = null;
	@Deprecated
	JButton dividerLeftButton = null;
	@Deprecated
	JButton dividerRightButton = null;
	private JButton actionButton = null;
	private JToggleButton view3DToggle = null;
	private JToggleButton optionToggle = null;
	private JToggleButton refreshToggle = null;
	private JButton spareButton = null;

	private void addItemCreateToggle() {
		List icons = ButtonFactory.createList(new String[] {
				strings[10],
				strings[32], strings[6], strings[18] });

		Messages text = Messages.EMPTY;
		Messages tip = new Messages(strings[28]);
		if (Feature.TOUCH_SCREEN.isEnabled()) {
			text = new Messages(strings[7]);
			tip = text;
		}

		itemCreateToggle = ButtonFactory.createToggleButton(text, icons,
				getIconPath(), "", null, tip, getIconSize());
		if (Feature.TOUCH_SCREEN.isEnabled())
			itemCreateToggle.setFont(font);
		ModeToggleListener listener = new ModeToggleListener(this,
				getSplitPane(), strings[15], itemCreateToggle, text, tip);

		itemCreateToggle.addItemListener(listener);
		add(itemCreateToggle);
	}

	private void addActionButton() {
		Messages text = Messages.EMPTY;
		Messages tip = new Messages(strings[2]);
		if (Feature.TOUCH_SCREEN.isEnabled()) {
			text = new Messages(strings[8]);
			tip = text;
		}

		actionButton = ButtonFactory.createButton(text,
				ButtonFactory.createList(new String[] {
						strings[9],
						strings[11], strings[27] }), getIconPath(), "", null,
				tip, getIconSize());
		if (Feature.TOUCH_SCREEN.isEnabled())
			actionButton.setFont(font);
		ActionButtonListener listener = new ActionButtonListener(this,
				controller.getFrame(), strings[31], actionButton);

		actionButton.addActionListener(listener);
		add(actionButton);
	}

	private void addView3DToggle() {

		if (Feature.TOUCH_SCREEN.isEnabled()) {
			return;
		}

		if (!Feature.view3D.isEnabled()) {
			return;
		}

		if (view3DToggle == null) {
			createView3DToggle();
		}
		add(view3DToggle);

		controller.showView(controller.getView());
	}

	private void addOptionToggle() {
		if (Feature.TOUCH_SCREEN.isEnabled())
			return;

		List icons = ButtonFactory.createList(new String[] { strings[3],
				strings[20], strings[25] });
		optionToggle = ButtonFactory.createToggleButton(Messages.EMPTY, icons,
				getIconPath(), "", null, new Messages(strings[13]),
				getIconSize());

		if (isOptionAvailable()) {
			optionToggle.addActionListener(e -> {
                controller.reset();

            });

			add(optionToggle);
		}
	}

	private boolean isRefreshAvailable() {
		if (Clock.getEdition().equals(Edition.DISTRIB)
				&& (!controller.getCurrentScene().isLoaded())) {
			return Feature.isAnyEnabled(Feature.TOUCH_SCREEN,
					Feature.SMART_ONLY);
		} else
			return Feature.isAnyEnabled(Feature.TOUCH_SCREEN,
					Feature.MSCREATOR, Feature.SMART_ONLY);

	}

	private void addRefreshToggle() {
		if (isRefreshAvailable()) {
			Messages tip = new Messages(strings[26]);
			refreshToggle = ButtonFactory.createToggleButton(null,
					ButtonFactory.createList(new String[] { strings[24],
							strings[0], strings[14] }), getIconPath(), "",
					null, tip, getIconSize());
			if (GameSettings.highlightPicks) {
				refreshToggle.addActionListener(e -> {

                    controller.getCurrentScene().refresh();

                });

				add(refreshToggle);
			}
		}
	}

	public void updateRefreshToggle() {
		if (refreshToggle != null)
			refreshToggle.setSelected(getSettings().isSelectedMode());
	}

	@Override
	public void removeAll() {
		super.removeAll();
		itemCreateToggle = null;
		dividerLeftButton = null;
		dividerRightButton = null;
		actionButton = null;
		view3DToggle = null;
		optionToggle = null;
		refreshToggle = null;
	}

	private boolean isOptionAvailable() {
		return( GameSettings.pauseOnFocusLoss && !Feature.TOUCH_SCREEN.isEnabled() );
	}

	@Deprecated
	public JToggleButton getOptionToggle() {
		return optionToggle;
	}

	//
	// SPLIT PANEL CONTROLS
	//

	public void initDividerButtons() {
		BasicSplitPaneUI ui = (BasicSplitPaneUI) (getSplitPane().getUI());
		dividerLeftButton = (JButton) (ui.getDivider().getComponent(0));
		dividerLeftButton.setVisible(true);

		String tips[] = getTips();
		dividerLeftButton.setToolTipText(Localization.localize(strings[30]));

		LeftDividerListener listener = new LeftDividerListener(this,
				controller.getFrame(), strings[33], dividerLeftButton);
		dividerLeftButton.addActionListener(listener);
		dividerLeftButton
				.addMouseListener(new LeftDividerMouseListener(this));
		dividerRightButton = (JButton) (ui.getDivider().getComponent(1));
		dividerRightButton.setVisible(false);
		dividerRightButton.setToolTipText(Localization.localize(strings[19]));

		RightDividerListener dividerListener = new RightDividerListener(this,
				controller.getFrame(), strings[33], dividerRightButton);
		dividerRightButton.addActionListener(dividerListener);
		dividerRightButton
				.addMouseListener(new RightDividerMouseListener(this));

		if (Errors.getPending() != null) {
			tips = new String[1];
			setTips(tips);
		}
	}

	//
	// VIEW 3D CONTENT
	//

	public void createView3DToggle() {
		view3DToggle = null;

		if (Lists.isEmpty(controller.getViews()))
			return;
		DockableItem item = controller.getItem(0);

		List icons = ButtonFactory.createList(new String[] { strings[4],
				strings[16], strings[21] });
		Messages text = new Messages(getSettings().getDetailLevel() == DetailLevel.VERY_LOW ? strings[29]
				: strings[23]);
		view3DToggle = ButtonFactory.createToggleButton(Messages.EMPTY, icons,
				getIconPath(), "", null, text, getIconSize());
		if (view3DToggle == null)
			return;

		view3DToggle.setSelected(null != item.getDockParent());
		view3DToggle.addActionListener(event -> {
            String[] tips = getTips();
            if (view3DToggle.isSelected()) {
                item.hide();
                view3DToggle
                        .setToolTipText(Localization.localize(strings[22]));
				if (tips == null) {
					return;
				}
            }
            view3DToggle.setToolTipText(Localization.localize(strings[1]));
            item.show();
        });
	}

	public void setView3DSelected(boolean selection) {
		if (view3DToggle != null)
			view3DToggle.setSelected(selection);
	}

	public void toggleOption() {
		String tips[] = getTips();
		if (optionToggle != null) {
			optionToggle.setSelected(!optionToggle.isSelected());
			if (optionToggle.isSelected()) {
				optionToggle
						.setToolTipText(Localization.localize(strings[5]));
				if (tips == null) {
					return;
				}
			}
			optionToggle.setToolTipText(Localization.localize(strings[17]));
		}
	}

	public void toggleItemCreate() {
		String tips[] = getTips();
		itemCreateToggle.setSelected(!itemCreateToggle.isSelected());
		boolean selection = itemCreateToggle.isSelected();
		if (selection) {
			itemCreateToggle.setToolTipText(Localization.localize(strings[12]));
			if (tips != null) {
				itemCreateToggle.setToolTipText(Localization.localize(strings[30]));
			}
		} else {
			itemCreateToggle.setToolTipText(Localization.localize(strings[30]));
		}

		applyItemCreate(selection);
	}

	private void applyItemCreate(boolean selection) {
		controller.setItemCreate(selection);
	}

	@Override
	public boolean refresh() {
		boolean isHighDetail = getSettings().getDetailLevel() != DetailLevel.VERY_LOW;
		if (view3DToggle != null)
			updateToggle(view3DToggle, getSettings().getScale(), isHighDetail);

		return true;
	}

	private static final String[] strings;
	// Decodes the packed string table: two groups of length-prefixed chunks,
	// each character XOR-ed with the group key and a position-dependent mask.
	static {
		String[] decoded = new String[34];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u000f';
		int offset = -1;
		int key = 44;
		boolean lastGroup = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 20;
						break;
					case 1:
						mask = 101;
						break;
					case 2:
						mask = 36;
						break;
					case 3:
						mask = 59;
						break;
					case 4:
						mask = 68;
						break;
					case 5:
						mask = 15;
						break;
					default:
						mask = 19;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastGroup) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\u0007';
			offset = -1;
			key = 42;
			lastGroup = true;
		}
		strings = decoded;
	}
}
