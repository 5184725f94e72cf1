package unnamed;

import org.jogamp.vecmath.Vector3f;

import annotations.NonNull;
import annotations.Nullable;

import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**Panel with up to four buttons that start interactions and apply the resulting vector.
 *
 */
public class ToolPanel extends MapView {

	protected TargetHandle target;
	protected Point3d anchor;
	@Nullable
	protected AsyncActionBase interaction;
	protected ToolListener listener;

	private AbstractButton firstButton;


	private AbstractButton secondButton;


	private AbstractButton thirdButton;


	private AbstractButton fourthButton;


	public void setListener(ToolListener value) { listener = value;}


	@Override
	public boolean isActive() {if (interaction != null) return true; return false;}


	public  ToolPanel(@NonNull Messages messages, boolean markerMode, boolean gravityMode, Context3 context, AccessMode rowCount, JPanel drawing) {
		super(messages, rowCount == AccessMode.ENABLED, context, rowCount, drawing);
	}
	
	
	@Override
	protected void buildContent() {
		String value = String.format(strings[9],Integer.valueOf((100 / count)));
		StringBuilder builder = new StringBuilder();
		for(int pass=0; pass < count; pass++) builder.append(value);
		this.layoutBuilder = new LayoutBuilder(strings[12], builder.toString(), strings[13]);
		setLayout(layoutBuilder.build());
	}



	@Override
	protected void resetPanel() {
		super.resetPanel();
		createButtons(buttonPanel, AccessMode.ENABLED, AccessMode.ENABLED, AccessMode.ENABLED, AccessMode.ENABLED);
	}


	@Override
	public void updateEnabled() {
		super.updateEnabled();
		final boolean enabled = this.state == AccessMode.ENABLED;

		if (firstButton != null) firstButton.setEnabled(enabled);
		if (secondButton != null) secondButton.setEnabled(enabled);
		if (thirdButton != null) thirdButton.setEnabled(enabled);
		if (fourthButton != null) fourthButton.setEnabled(enabled);
	}


	private void createButtons(JPanel panel, AccessMode dD, AccessMode uP, AccessMode dR, AccessMode rU) {
		if (panel == null) panel = this;
		final String iconKey = strings[6];
		final int fS = 16;

		if (dD != AccessMode.HIDDEN) {
			final List<String> keys = ButtonFactory.keys(strings[11], strings[18], strings[5]);
			final ToolAction listener = new ToolAction(this, "");
			firstButton = new ButtonFactory(Messages.defaultBundle, new Messages(strings[3]), keys, fS, dD, true, JButton.class).withIcon(iconKey).withListener(listener).build();
			panel.add(firstButton);
		}

		if (uP != AccessMode.HIDDEN) {
			final List<String> keys = ButtonFactory.keys(strings[2]);
			final Action action = ButtonFactory.action(this::beginSelection);
			secondButton = new ButtonFactory(Messages.defaultBundle, new Messages(strings[10]), keys, fS, uP, true, JButton.class).withIcon(iconKey).withAction(action).build();
			panel.add(secondButton);
		}

		if (dR != AccessMode.HIDDEN) {
			final List<String> keys = ButtonFactory.keys(strings[17]);
			final Action action = ButtonFactory.action(this::startPlacement);
			thirdButton = new ButtonFactory(Messages.defaultBundle, new Messages(strings[15]), keys, fS, dR, true, JButton.class).withIcon(iconKey).withAction(action).build();
			panel.add(thirdButton);
		}

		if (rU != AccessMode.HIDDEN) {
			final List<String> keys = ButtonFactory.keys(strings[7]);
			final Action action = ButtonFactory.action(this::negateAndApply);
			fourthButton = new ButtonFactory(Messages.defaultBundle, new Messages(strings[0]), keys, fS, rU, true, JButton.class).withIcon(iconKey).withAction(action).build();
			panel.add(fourthButton);
		}

	}


	protected void stopInteraction(boolean press) {
		final Environment access = Environment.getInstance();

		if (interaction != null) {
			release(press);
			access.setActive(true);
		} else if (access.getCurrent() != null) access.setActive(true);
	}


	@Override
	protected void beginSelection() {
		stopInteraction(false);
		super.beginSelection();

		this.interaction = new VectorSelection();
		final Function<?, ResultStatus> function = object -> {
			ResultStatus result = null;
			if (object instanceof Vector3d dir) {
				applyVector(dir);
				result = ResultStatus.SUCCESS;
			}
			else {
				Log.logger.error(strings[14] + (object == null ? strings[4] : object.getClass().getSimpleName()));
				result = ResultStatus.FAILED;
			}
			clearSelection();
			return result;
		};
		Environment.getInstance().startInteraction(this.interaction, this.anchor, function);
	}


	@Override
	protected synchronized void cleanup(boolean applied) {
		super.cleanup(applied);
		this.anchor = null;

		Environment.getInstance().setActive(applied);
		this.interaction = null;

		if (this.listener != null) this.listener.clear();
	}


	protected void negateAndApply() {
		final Point3d remove = new Point3d(position);
		remove.negate();
		apply(VectorType.DIR3, remove, true);
	}


	protected void applyVector(Vector3d dir3) {
		if (dir3.lengthSquared() == 0.0) return;

		//Copy the direction, constrain it and normalize it
		final Vector3d normal = new Vector3d(dir3);
		Axis2.constrain(normal);
		normal.normalize();

		apply(VectorType.DIR3, normal, true);
	}


	@Override
	protected synchronized boolean handleClick(@Nullable PickState fp) {
		if (interaction == null) {
			Log.logger.error(strings[8]);
			return false;
		}
		if (fp == null || fp.getConfig() == null) return false;
		final Point3d p0 = fp.getConfig().getPosition();
		interaction.selectItem((RouteEntry) new RouteNode(p0, EventType.MOUSE_CLICK));
		if (interaction.isLast()) {
			clearSelection();
			return true;
		}
		if (interaction.getIndex() == 1) {
			if (this.listener != null) {
				this.listener.setTarget(target);
				this.listener.notifyPoint(p0);
			}
		}

		return true;
	}


	@Override
	protected boolean handleDrag(@Nullable PickState fp) {
		if (interaction == null) {
			Log.logger.error(strings[1]);
			return false;
		}
		if (interaction.getIndex() == 1) {
			if (fp == null || fp.getConfig() == null) return false;
			final Point3d start = ((VectorSelection) interaction).pointAt(0);
			final Point3d end = fp.getConfig().getPosition();

			if (listener != null) listener.notifyDrag(end);
			final Vector3d dir3 = MathUtil.difference(start, end);
			applyVector(dir3);
			return true;
		}
		return false;
	}


	protected void startPlacement() {
		stopInteraction(false);
		interaction = new RawVectorSelection();
		final Function<?, ResultStatus> function = object -> {
			ResultStatus result = null;
			if (object instanceof Vector3f dir) {
				applyVector(new Vector3d(dir));
				result = ResultStatus.SUCCESS;
			}
			else {
				Log.logger.error(strings[16] + (object == null ? strings[4] : object.getClass().getSimpleName()));
				result = ResultStatus.FAILED;
			}
			clearSelection();
			return result;
		};
		Environment.getInstance().startInteraction(interaction, null, function);

	}


	public TargetHandle getTarget() { return target; }


	public void setTarget(TargetHandle value) { target = value; }
	
	
	private static final String[] strings;
	static {
		final String[] output = new String[19];
		int count = 0;
		String data = "D )-'GaU#h%>TjS;/.9\u0008aU('5>Pj\u001et='&wQfD')4#\u0006n\u0010=3/9OaWo6(4Mf^(\u0004D )-\u0019D )-'GaU#h%>TjS;/.9\u0008n@?*8\u0004^:*-\u0007D )-\u0008Ia\u000cY,)/$\u0009jT&2.%\u0004D )-\u001fs#/\"<\u0006xY;..\"R/Qo449Hf^(f1>EdY!!\u000bkj\"dr\niY#*\u001c\u001bD )-'GaU#h%>TjS;/.9\u0008\u007fY,-\u0015 I\u0004D )-";
		int length = data.length();
		int chunkLength = 28;
		int offset = -1;
		int key = 115;
		boolean secondBlock = false;
		while (true) {
			offset++;
			final char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				final int mix;
				switch (pos % 7) {
					case 0: mix = 67; break;
					case 1: mix = 60; break;
					case 2: mix = 53; break;
					case 3: mix = 50; break;
					case 4: mix = 36; break;
					case 5: mix = 85; break;
					default: mix = 124; break;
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
			data = "\u0018`teb\u0014nA\"'gw\u00176Q<\u0002*S\u0011?as wG*\u0018|bcb\u000e!\u001f4'\u001b\u0005ahlf\u0006 \u0014b)d\u007f\u0015+\u0012znoxI>\u0018mlRw\u0010\u0015?as wG<\u0010y'd\u007f\u0015+\u0012znox]n\u0004\u0005ahl\u0007\u0005ahlI\u0008 ";
			length = data.length();
			chunkLength = 16;
			offset = -1;
			key = 50;
		}
		strings = output;
	}
}
