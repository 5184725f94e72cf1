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
				Command.SET_ITEM_CREATE_MODE_CLASS, null);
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
		List icons = ButtonFactory.createIconList(new String[] {
				strings[10],
				strings[32], strings[6], strings[18] });

		Messages text = Messages.defaultText;
		Messages tip = new Messages(strings[28]);
		if (ExportFormat2.TOUCH_SCREEN.isEnabled()) {
			text = new Messages(strings[7]);
			tip = text;
		}

		itemCreateToggle = ButtonFactory.createToggleButton(text, icons,
				getIconPath(), "", null, tip, getIconSize());
		if (ExportFormat2.TOUCH_SCREEN.isEnabled())
			itemCreateToggle.setFont(font);
		ModeToggleListener listener = new ModeToggleListener(this,
				getSplitPane(), strings[15], itemCreateToggle, text, tip);

		itemCreateToggle.addItemListener(listener);
		add(itemCreateToggle);
	}

	private void addActionButton() {
		Messages text = Messages.defaultText;
		Messages tip = new Messages(strings[2]);
		if (ExportFormat2.TOUCH_SCREEN.isEnabled()) {
			text = new Messages(strings[8]);
			tip = text;
		}

		actionButton = ButtonFactory.createButton(text,
				ButtonFactory.createIconList(new String[] {
						strings[9],
						strings[11], strings[27] }), getIconPath(), "", null,
				tip, getIconSize());
		if (ExportFormat2.TOUCH_SCREEN.isEnabled())
			actionButton.setFont(font);
		ActionButtonListener listener = new ActionButtonListener(this,
				controller.getFrame(), strings[31], actionButton);

		actionButton.addActionListener(listener);
		add(actionButton);
	}

	private void addView3DToggle() {

		if (ExportFormat2.TOUCH_SCREEN.isEnabled()) {
			return;
		}

		if (!ExportFormat2.view3D.isEnabled()) {
			return;
		}

		if (view3DToggle == null) {
			createView3DToggle();
		}
		if (view3DToggle != null)
			add(view3DToggle);

		controller.showView(controller.getView());
	}

	private void addOptionToggle() {
		if (ExportFormat2.TOUCH_SCREEN.isEnabled())
			return;

		List icons = ButtonFactory.createIconList(new String[] { strings[3],
				strings[20], strings[25] });
		optionToggle = ButtonFactory.createToggleButton(Messages.defaultText, icons,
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
		if (Clock.getEdition().equals(CardFormat.DISTRIB)
				&& (!controller.getCurrentScene().isLoaded())) {
			return ExportFormat2.anyEnabled(ExportFormat2.TOUCH_SCREEN,
					ExportFormat2.SMART_ONLY);
		} else
			return ExportFormat2.anyEnabled(ExportFormat2.TOUCH_SCREEN,
					ExportFormat2.MSCREATOR, ExportFormat2.SMART_ONLY);

	}

	private void addRefreshToggle() {
		if (isRefreshAvailable()) {
			Messages tip = new Messages(strings[26]);
			refreshToggle = ButtonFactory.createToggleButton(null,
					ButtonFactory.createIconList(new String[] { strings[24],
							strings[0], strings[14] }), getIconPath(), "",
					null, tip, getIconSize());
			if (Flag2.highlightPicks) {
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
		return( Flag2.pauseOnFocusLoss && !ExportFormat2.TOUCH_SCREEN.isEnabled() );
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
		dividerLeftButton.setToolTipText(Messages.get(strings[30]));

		LeftDividerListener listener = new LeftDividerListener(this,
				controller.getFrame(), strings[33], dividerLeftButton);
		dividerLeftButton.addActionListener(listener);
		dividerLeftButton
				.addMouseListener(new LeftDividerMouseListener(this));
		dividerRightButton = (JButton) (ui.getDivider().getComponent(1));
		dividerRightButton.setVisible(false);
		dividerRightButton.setToolTipText(Messages.get(strings[19]));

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

		List icons = ButtonFactory.createIconList(new String[] { strings[4],
				strings[16], strings[21] });
		Messages text = new Messages(getSettings().getDetailLevel() == CacheTier.VERY_LOW ? strings[29]
				: strings[23]);
		view3DToggle = ButtonFactory.createToggleButton(Messages.defaultText, icons,
				getIconPath(), "", null, text, getIconSize());
		if (view3DToggle == null)
			return;

		view3DToggle.setSelected(null != item.getDockParent());
		view3DToggle.addActionListener(event -> {
            String[] tips = getTips();
            if (view3DToggle.isSelected()) {
                item.detach();
                view3DToggle
                        .setToolTipText(Messages.get(strings[22]));
				if (tips == null) {
					return;
				}
            }
            view3DToggle.setToolTipText(Messages.get(strings[1]));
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
						.setToolTipText(Messages.get(strings[5]));
				if (tips == null) {
					return;
				}
			}
			optionToggle.setToolTipText(Messages.get(strings[17]));
		}
	}

	public void toggleItemCreate() {
		String tips[] = getTips();
		itemCreateToggle.setSelected(!itemCreateToggle.isSelected());
		boolean selection = itemCreateToggle.isSelected();
		if (selection) {
			itemCreateToggle.setToolTipText(Messages.get(strings[12]));
			if (tips != null) {
				itemCreateToggle.setToolTipText(Messages.get(strings[30]));
			}
		} else {
			itemCreateToggle.setToolTipText(Messages.get(strings[30]));
		}

		applyItemCreate(selection);
	}

	private void applyItemCreate(boolean selection) {
		controller.setItemCreate(selection);
	}

	@Override
	public boolean refresh() {
		boolean isHighDetail = getSettings().getDetailLevel() != CacheTier.VERY_LOW;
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
		String packed = "Q*gy\u001b\u000cKW&dH\u000cLHV\u0013L&g{\nBM\u0016?ar\u001f\u0010[\u0016!as\r\u0012L&g{\nBM\u0016/ay\u0001PW\u0016=ag\nQ*gy\u001b\u000cKW&d\nQ*gy\u001b\u000cKW&d\u0011L&g{\nBM\u0016;md\rW\u0011L x\nQ*gy\u001b\u000cKW&d\u000eL&g{\nBM\u0016*zr\u0009WZ\u000eL&g{\nBM\u0016/ay\u0001PW\nQ*gy\u001b\u000cKW&d\nQ*gy\u001b\u000cKW&d\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016!as\r\u0011L&g{\nBM\u0016;md\rW\u0011L x\nQ*gy\u001b\u000cKW&d\nQ=mz+QZY=m\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\u0011L&g{\nBM\u0016;md\rW\u0011L x\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016!as\r\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\nQ*gy\u001b\u000cKW&d\u0013L&g{\nBM\u0016?ar\u001f\u0010[\u0016:`x\u001f\u0012L&g{\nBM\u0016?ar\u001f\u0010[\u0016=ag\nQ*gy\u001b\u000cKW&d\nQ*gy\u001b\u000cKW&d\u0013L&g{\nBM\u0016;mq\u001aFLPg|~\u0018\nQ*gy\u001b\u000cKW&d\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016:`x\u001f\u0018L&g{\nBM\u0016?ar\u001f\u0010[\u0016%g`,FKY d\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016:`x\u001f\u0006^ f~\u001bK\u000fQ*gy\u001b\u000cKW&dH\u000cLHV";
		int packedLength = "Q*gy\u001b\u000cKW&dH\u000cLHV\u0013L&g{\nBM\u0016?ar\u001f\u0010[\u0016!as\r\u0012L&g{\nBM\u0016/ay\u0001PW\u0016=ag\nQ*gy\u001b\u000cKW&d\nQ*gy\u001b\u000cKW&d\u0011L&g{\nBM\u0016;md\rW\u0011L x\nQ*gy\u001b\u000cKW&d\u000eL&g{\nBM\u0016*zr\u0009WZ\u000eL&g{\nBM\u0016/ay\u0001PW\nQ*gy\u001b\u000cKW&d\nQ*gy\u001b\u000cKW&d\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016!as\r\u0011L&g{\nBM\u0016;md\rW\u0011L x\nQ*gy\u001b\u000cKW&d\nQ=mz+QZY=m\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\u0011L&g{\nBM\u0016;md\rW\u0011L x\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016!as\r\u000fQ*gy\u001b\u000cKW&dH\u000cLHV\nQ*gy\u001b\u000cKW&d\u0013L&g{\nBM\u0016?ar\u001f\u0010[\u0016:`x\u001f\u0012L&g{\nBM\u0016?ar\u001f\u0010[\u0016=ag\nQ*gy\u001b\u000cKW&d\nQ*gy\u001b\u000cKW&d\u0013L&g{\nBM\u0016;mq\u001aFLPg|~\u0018\nQ*gy\u001b\u000cKW&d\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016:`x\u001f\u0018L&g{\nBM\u0016?ar\u001f\u0010[\u0016%g`,FKY d\u0013L&g{\nBM\u0016*zr\u0009WZ\u0016:`x\u001f\u0006^ f~\u001bK\u000fQ*gy\u001b\u000cKW&dH\u000cLHV".length();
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
			packed = "Z&xx\n@K";
			packedLength = "Z&xx\n@K".length();
			chunkLength = '\u0007';
			offset = -1;
			key = 42;
			lastGroup = true;
		}
		strings = decoded;
	}
}
