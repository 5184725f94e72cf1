package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.Annotation;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneNode extends Entity implements Comparable<SceneNode> {

	public Node3 getTarget() { return target; }

	public void setTarget(Node3 target) {
		this.target = target;
	}

	public static final long DEFAULT_DURATION = 10;
	private boolean hasSampledPath = false;
	private List<Matrix4f> sampledMatrices = null;
	private Node3 target;
	private long startTime = -1;
	private long endTime = -1;
	private Route timeline = null;
	protected String text = "";
	private int index = -1;
	private ArrayList<SceneNode> children = new ArrayList<>();
	private SceneNode parent = null;
	private SceneNode previousParent = null;
	public Matrix4d parentTransform = null;
	public Matrix4d localTransform = null;
	private Matrix4d offsetTransform = null;
	private Component3 keyframe = null;
	private ArrayList<Component3> keyframes = new ArrayList<>();
	private ArrayList<RecordItem> controllers = new ArrayList<>();
	private ArrayList<EventItem> events = new ArrayList<>();
	private boolean visible = true;
	private long timeOffset = 0;
	private boolean selected = false;
	private Settings2 currentPose;
	Matrix4f restMatrix = new Matrix4f();
	private Settings2 poseCache;
	private Matrix4f worldMatrix;
	private boolean[] dirtyFlags = new boolean[1];
	private Preset style = new Preset();
	private Point3d pivot = new Point3d();
	private Point3d position = new Point3d();
	private long extra = 0;
	private CurveSet curves = new CurveSet();
	private static final String[] STRINGS;

	// Decodes the string table
	static {
		String[] decoded = new String[64];
		int count = 0;
		String source = "\u0005s85\u0007'0wf'`\u0000\u0002Sb\u0006\u00002zl\"?\u0003\u0016,r\u0006!'{j:?\u0005\u0017'tp+\u0004\u0005s80\u00127'bd/2\u0000\u00150yhl.A\u0001%sq\u0005'0wf'\u0004\u001d-r`\u0008'+{l\"=\u001aS\u0014'*s%8(A\u0010)6v8;R\u000716d8z\u001e_bt`*5R\u0016bbm)zS\u0010'x`k)\u0000\u00006ww8zA\u0007b\u00067+wi#=\u0004\u001d-r`\u000e 'z`/.E\u0017bbw-9K\u0004\u0005s86\u0013\u001a!ykb.R\u0012!}+??L\u0016!b`(\u0004\u0005s81\u0008:,fp8)\u001ay\u0001y\u00067'bd/2\u000607ds))\u0006'+{`vz\r'+{`l5F\u00151sqvP\u0004\u0005s80\n'+{` 3N\u0016x\u001c\u0008:1ep))\u001ay\u0004\u0005s86";
		int sourceLength = source.length();
		char partLength = '\u0004';
		int offset = -1;
		int key = 91;
		boolean secondSource = false;
		while (true) {
			String part = source.substring(++offset, offset + partLength);
			char[] chars = part.toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 40;
						break;
					case 1:
						mask = 25;
						break;
					case 2:
						mask = 77;
						break;
					case 3:
						mask = 94;
						break;
					case 4:
						mask = 23;
						break;
					case 5:
						mask = 1;
						break;
					default:
						mask = 123;
						break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < sourceLength) {
				partLength = source.charAt(offset);
				continue;
			}
			if (secondSource) break;
			source = "37pv=:\u000em\u001bKvcw,+FG\"jtx=W\u00028g6+nQ\u00092\"p,n\u00123>g1,<U\u0004=\"t6*GG7v1\u0002Gv\u0013\u00032,\\\u0015`M\u001e/{1\u0010\u0006\u000e\n;8b+\u0005\u0013$cr3\u0004\u0011g,#\u0002Gv\u0004\u0011g, \u0001m\u0013\u00032,\\\u0015`M\u001e/{1\u0010\u0006\u000e\n;8b+\u0003G{\"\u0009,3{w*/Y\u0002%\n\u000e5m\u007fv:F\u00065i\u0004\u0011g,#\u0009(#va-:G]\\\u0001m\u000753a~**G\u0008&2f16!P\u0002\n\"2kex:F\u00065i\u0013\u00032,\\\u0015`M\u001e/{1\u0010\u0006\u000e\n;8b+\u0001m\u0006\u0014&nx6+\n\u000e5m\u007fv:F\u00065i\u0006&\"vp;&\u000653o~.+93>g1,/F\u00003v10/GG;mc=n@\u000f7l17 QG&mb=t\u0014\u0013>g1>'F\u0014\"\"~6+\u0014\u000e%\"d++PI\u0009\"2kex'@\u0002;\u0010&\"vp;&\u0014\u00139\"e9<S\u0002\"\n79qx,'[\u0009l\u0008\u0005\u0014\"cc,\u0013\u00032,\\\u0015`M\u001e/{1\u0010\u0006\u000e\n;8b+\u0005Gv'bR\r\"2kex:]\n3nx6+";
			sourceLength = source.length();
			partLength = '\b';
			offset = -1;
			key = 79;
			secondSource = true;
		}
		STRINGS = decoded;
	}

	@Annotation
	public String getTargetName() { return target != null ? target.getName() : ""; }

	public long getStartTime() {
		return startTime;               //     start time stamp
	}

	public long getEndTime() {
		return endTime;
	}

	@Annotation
	public String getTypeLabel() {
		if (isSelected())
			return STRINGS[16];
		else
			return STRINGS[9];
	}

	public Route getTimeline() {
		return timeline;
	}

	public void setTimeline(Route timeline) {
		this.timeline = timeline;
	}

	@Annotation
	public String getTimelineName() {
		return timeline != null ? timeline.getName() : "";
	}

	public int getIndex() {
		return index;
	}

	public void setChildren(ArrayList<SceneNode> children) {
		this.children = children;
	}

	public ArrayList<SceneNode> getChildren() {
		return children;
	}

	public void setParent(SceneNode parent) {
		if (this.parent != null && this.parent.getChildren() != null) this.parent.getChildren().remove(this);
		this.parent = parent;
	}

	public SceneNode getParent() {
		return parent;
	}

	public void setPreviousParent(SceneNode parent) {
		this.previousParent = parent;
	}

	public SceneNode getPreviousParent() {
		return previousParent;
	}

	public void setParentTransform(Matrix4d t) {
		this.parentTransform = t;
	}

	public Matrix4d getParentTransform() {
		return parentTransform;
	}

	public void setLocalTransform(Matrix4d t) {
		this.localTransform = t;
	}

	public Matrix4d getLocalTransform() {
		return this.localTransform;
	}

	public void setOffsetTransform(Matrix4d t) {
		this.offsetTransform = t;
	}

	public Matrix4d getOffsetTransform() {
		return this.offsetTransform;
	}

	public Component3 getKeyframe() {
		return keyframe;
	}

	public void setKeyframe(Component3 keyframe) {
		this.keyframe = keyframe;
	}

	public ArrayList<Component3> getKeyframes() {
		return keyframes;
	}

	public Component3 findKeyframe(String label) {
		for (Component3 k : keyframes) {
			if (k.getName().equals(label)) return k;
		}
		return null;
	}

	public void removeKeyframe(Component3 kf) {
		if (keyframes.contains(kf)) {
			keyframes.remove(kf);
			renumberKeyframes();
		}
	}

	private void renumberKeyframes() {
		int seq = 0;
		for (Component3 keyframe : keyframes) {
			keyframe.setName(seq + "");
			++seq;
		}
	}

	public ArrayList<RecordItem> getControllers() {
		return this.controllers;
	}

	public ArrayList<EventItem> getEvents() {
		return this.events;
	}

	@Annotation
	public String getDescription() {
		return "";
	}

	@Override
	public Calendar getEndCalendar() {

		long timelineOffset = timeline != null ? timeline.getDuration() : 0;
		long startTimestamp = scale != null ? scale.getTimeInMillis() : 0;
		long startTime = startTimestamp + timelineOffset;
		switchMap.setTimeInMillis(startTime);

		return switchMap;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(long offset) {
		this.timeOffset = offset;
		updateTiming();
	}

	public void addTimeOffset(long offset) {
		this.timeOffset += offset;
		updateTiming();
	}

	public String getFormattedTimeOffset() {
		return FormUtils.formatDuration(timeOffset);
	}

	public void setLocalMatrix(Matrix4f matrix) {
		this.localMatrix = matrix;
		updateWorldMatrix();
	}

	public void updateWorldMatrix() {
		Matrix4f m = new Matrix4f(pose.getTransform());
		m.mul(this.localMatrix);
		transform = m;
	}


	public static Matrix4f buildViewMatrix(Vector3f r, Vector3f u, Vector3f f, Point3f eye) {
		Matrix4f v = new Matrix4f();
		v.setIdentity();

		// Set orientation
		v.m00 = r.x;
		v.m01 = r.y;
		v.m02 = r.z;
		v.m10 = u.x;
		v.m11 = u.y;
		v.m12 = u.z;
		v.m20 = f.x;
		v.m21 = f.y;
		v.m22 = f.z;

		// Set position (translation)
		Vector3f e = new Vector3f(eye.x, eye.y, eye.z);
		v.m03 = -e.dot(r);
		v.m13 = -e.dot(u);
		v.m23 = -e.dot(f);

		return v;
	}
	public SceneContext getScene() {
		return this.pose != null ? this.pose.getSceneContext() : null ;
	}

	public void setSelectedFlag(boolean selected) {this.selected = selected;}

	public boolean isSelected() {return this.selected;}

	public Settings2 getCurrentPose() {
		return currentPose;
	}


	public void setCurrentPose(Settings2 pose2) {
		this.currentPose = pose2;
	}

	public void updatePose() {
		if (this.restMatrix == null) return;

		Settings2 pose2;

		if ((this.getTarget() instanceof Item2) || (this.getTarget() instanceof CaptureDevice)) {
			pose2 = new Settings2();
			pose2.put(STRINGS[3], this.restMatrix);
			this.currentPose = pose2;
			return;
		}


		pose2 = this.getTarget().getTransforms();

		if (pose2 != null) {
			Set<Map.Entry<String, Settings2>> entries = pose2.entrySet();

			if (entries.size() > 1) System.err.println(STRINGS[56]);

			for (Map.Entry<String, Settings2> next : entries) {
				Settings2 targetTransforms = next.getValue();
				if (targetTransforms != null) targetTransforms.put(STRINGS[52], this.restMatrix);
				break;
			}
		}
		this.currentPose = pose2;
	}

	public Settings2 getPoseCache() {
		return poseCache;
	}

	public void setPoseCache(Settings2 poseCache) {
		this.poseCache = poseCache;
	}

	public Matrix4f getWorldMatrix() {
		return this.worldMatrix;
	}

	public void setWorldMatrix(Matrix4f matrix) {
		this.worldMatrix = matrix;
	}

	public void setStyle(Preset style) {
		this.style = style;
	}

	public Preset getStyle() {
		return this.style;
	}

	@Annotation
	public String getStyleName() {
		return this.style != null ? this.style.getName() : "";
	}

	public void setPivot(Point3d pivot) {
		this.pivot = pivot;
		this.setPosition(this.pivot);
	}

	public Point3d getPivot() {
		return this.pivot;
	}

	public void setPosition(Point3d point) {
		this.position = point;
	}

	public Point3d getPosition() {
		return this.position;
	}

	public Matrix4f buildPositionMatrix() {
		Matrix4f m = new Matrix4f();
		m.setIdentity();
		m.setTranslation(new Vector3f(position));
		return m;
	}

	@Override
	@Annotation
	public String toString2() {
		return new Point3d(this.position.x, this.position.y, this.position.z).toString();
	}

	public void setExtra(long extra) {
		this.extra = extra;
	}

	public long getExtra() {
		return extra;
	}

	public CurveSet getCurves() {
		return curves;
	}

	ArrayList<Matrix3d> poseTransforms = new ArrayList<Matrix3d>();
	ArrayList<Point3f> poseOffsets = new ArrayList<Point3f>();
	ArrayList<Point3f> localOffsets = new ArrayList<Point3f>();
	ArrayList<Matrix3d> bindTransforms = new ArrayList<Matrix3d>();
	ArrayList<Point3f> bindOffsets = new ArrayList<Point3f>();
	ArrayList<Point3f> segmentOffsets = new ArrayList<Point3f>();
	ArrayList<Long> segmentTimes = new ArrayList<Long>();

	public ArrayList<Matrix3d> getPoseTransforms() {
		return poseTransforms;
	}

	public ArrayList<Point3f> getPoseOffsets() {
		return poseOffsets;
	}

	public ArrayList<Long> getSegmentTimes() {
		return segmentTimes;
	}

	public SceneNode(Entity parentEntity, Context7 controller) {
		super(parentEntity, controller);
		this.dirtyFlags[0] = false;

		Matrix4f identity = new Matrix4f();
		identity.setIdentity();
		this.setLocalMatrix(identity);
	}

	public void updateTiming()
	{
		SceneContext scene = this.getScene();
		if (scene == null) {
			return;
		}
		ensureKeyframeLists();

		clearSampledPath();

		Calendar startTime = this.getStartCalendar();

		if (this.outputs.size() == 0) {
			Calendar sceneStart5 = this.getScene().getStart();
			long epoch = sceneStart5.getTimeInMillis();
			startTime.setTimeInMillis(epoch + this.getTimeOffset());
		}
		else {
			Calendar trackSceneStart = this.getAnchorCalendar();
			long trackEpoch = trackSceneStart.getTimeInMillis();
			startTime.setTimeInMillis(trackEpoch + this.getTimeOffset());
		}
		Route timeline4 = this.getTimeline();
		Calendar endTime = this.getEndCalendar();

		long endTimestamp = this.getAnchorCalendar().getTimeInMillis() + this.getTimeOffset() + (timeline4 != null ? timeline4.getDuration() : 0);
		endTime.setTimeInMillis(endTimestamp);

		this.getDuration();
		applyStart(getStartCalendar());
		applyEnd(getEndCalendar());
		this.setDuration(this.getDuration());
	}

	@Override
	public boolean setVisible(int y) {
		yPosition = y;

		return true;
	}

	public boolean checkTimeBounds() {

		boolean hasError = false;
		issues.clear();

		if (this.getScene() != null && this.pose.getMode() == 0) {
			boolean startInvalid = false;
			boolean endInvalid = false;

			if (this.scale != null && this.getScene() != null)
				startInvalid = this.scale.compareTo(this.getScene().getStart()) < 0;
			if (this.getEndCalendar() != null && this.getScene() != null)
				endInvalid   = this.getEndCalendar().compareTo(this.getScene().getEnd()) > 0;

			if (startInvalid) {
				String message = STRINGS[12]
						+ DateUtil.format(this.scale.getTime(), STRINGS[40])
						+ STRINGS[13]
						+ DateUtil.format(this.getScene().getStart().getTime(), STRINGS[61]);
				issues.add(STRINGS[60], message);
				hasError = true;
			}
			if (endInvalid) {
				String message = STRINGS[32]
						+ DateUtil.format(this.getEndCalendar().getTime(), STRINGS[61])
						+ STRINGS[31]
						+ DateUtil.format(this.getScene().getEnd().getTime(), STRINGS[61]);
				issues.add(STRINGS[4], message);
				hasError = true;
			}
		}

		return hasError;
	}

	@Override
	public boolean drawHeader(boolean isPass2, Point2i scrollAdjustment, Graphics2D g2d, Calendar displayTime, ViewState viewerState, TimelineSelection selectionState, int panelWidth) {

		boolean result = false;

		Color fillColor2 = new Color(0, 0, 200);
		BasicStroke lineStroke = new BasicStroke(2);
		Composite normalCom = null;
		Composite transparentCom = null;

		AffineTransform transform = new AffineTransform();
		transform.setToIdentity();

		ViewMetrics waveParams = this.getViewMetrics();

		int trackHeight = waveParams.rowHeight;
		int newX = waveParams.originX;
		Color bgColor = new Color(255, 255, 255);
		Color labelColor = new Color(0, 0, 0);

		if (this.active)
			labelColor = new Color(200, 100, 0);
		else if (this.hasIssues())
			labelColor = new Color(255, 0,0 );

		int offsetX = 30;

		if (selectionState.activeNode == this)
			bgColor = this.expanded ? new Color(200, 200, 200) : new Color(200, 200, 200);

		if (Utils.drawBox(isPass2, scrollAdjustment, g2d, new Point2d(offsetX, this.yPosition), newX - offsetX, trackHeight, DrawMode.FILLED, bgColor, fillColor2, null, lineStroke, normalCom, transparentCom))
		{
			result = true;
			selectionState.hoverNode = this;
			if (selectionState.primary == 500 && selectionState.secondary == 1)
				selectionState.activeNode = this;
		}

		if (isPass2) {
			String trackLabel = "";
			int textX = 0;
			int textY = waveParams.iconSize;
			String icon = STRINGS[43];
			int tabX = 0;

			if (this.getScene() == null)
				icon = "";
			else {
				if (this.selected)
					icon = STRINGS[18];
				else {
					icon = STRINGS[53];
				}

				if (((Group4) this.pose).hasTabs()) {
					tabX = 30;
				}
			}

			BufferedImage img = icon != null ? ConfigLoader.getImage(icon) : null;
			if (img != null) {
				boolean b = g2d.drawImage(img, tabX + textX, (int) (this.yPosition + 0.5 * trackHeight - 0.5 * textY), textY, textY, null);
			}

			trackLabel += this.label;

			Font font = new Font(STRINGS[14], Font.PLAIN, 14);
			float fontHeight = Utils.textHeight(g2d, trackLabel, font);

			Utils.drawText(g2d, trackLabel, new Point2d(tabX + textX + offsetX, this.yPosition + 0.5 * trackHeight + 0.5 * fontHeight), font, false, labelColor, labelColor, 2f, 0.5f, transform);
		}

		return result;
	}

	@Override
	public boolean drawTrack(boolean isPass2, Point2i scrollAdjustment, Graphics2D g2d, Calendar displayTime, ViewState viewerState, TimelineSelection selectionState, int panelWidth) {

		if (this.getScene() == null) {
			return false;
		}

		boolean result = false;

		if (this.drawBar(isPass2, scrollAdjustment, g2d, selectionState, displayTime, viewerState, panelWidth - this.getViewMetrics().originX)) {
			result = true;
			selectionState.hoverNode = this;
			if (selectionState.primary == 500 && selectionState.secondary == 1)
				selectionState.activeNode = this;
		}

		return result;
	}

	public boolean drawBar(boolean isPass2, Point2i scrollAdjustment, Graphics2D g2d, TimelineSelection selectionState, Calendar displayTime, ViewState viewerState, int panelWidth)
	{
		boolean isHover = selectionState.hoverNode == this;
		boolean isSelect = selectionState.activeNode == this;


		ViewMetrics waveParams = this.getViewMetrics();
		int rowHeight = waveParams.rowHeight;
		int newX = waveParams.originX;

		Color borderColor = new Color(0, 0, 200);
		BasicStroke lineStroke;

		if (isHover) {
			lineStroke = new BasicStroke(8);
		} else if (isSelect) {
			lineStroke = new BasicStroke(4);
		} else {
			lineStroke = new BasicStroke(2);
		}

		Composite normalCom = null;
		if (!isHover && !isSelect) {
			normalCom = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		} else {
			normalCom = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
		}
		Composite transparentCom = null;

		Color fillColor;
		if (this.expanded) {
			fillColor = isHover ? new Color(0, 0, 255) : new Color(0, 0, 200);
		} else {
			fillColor = isHover ? new Color(120, 120, 120) : new Color(100, 100, 100);
		}
		if (hasIssues()) {
			fillColor = isHover ? new Color(255, 0, 0) : new Color(255, 0, 0);
			borderColor = new Color(255, 0, 0);
		}

		int borderGap = 10;
		int h2 = rowHeight - 2 * borderGap;
		if (isHover || isSelect) {
			h2 = (int)(h2 * 1.5);
		}
		int y1 = (int) (this.yPosition + 0.5f * rowHeight - 0.5 * h2);

		double viewerX1 = 0;
		double viewerX2 = panelWidth;

		double x1 = LayoutConstants.timeToX(this.scale, displayTime, viewerState.zoom, panelWidth);
		double x2 = LayoutConstants.timeToX(this.getEndCalendar(), displayTime, viewerState.zoom, panelWidth);

		double anchorX = 0;
		double anchorTimeX = 0;
		if (this.getScene() != null) {
			anchorX = LayoutConstants.timeToX(this.getScene().getStart(), displayTime, viewerState.zoom, panelWidth);
			anchorTimeX = LayoutConstants.timeToX(this.getScene().getEnd(), displayTime, viewerState.zoom, panelWidth);
		}

		double visibleX1 = Math.max(x1, viewerX1);
		double visibleX2 = Math.min(x2, viewerX2);

		double w = visibleX2 - visibleX1;

		if (w < 0) return false;

		x1 += newX - viewerX1;
		x2 += newX - viewerX1;

		boolean b = Utils.drawBox(isPass2, scrollAdjustment, g2d, new Point2d(x1, y1), (int) (x2 - x1), h2, DrawMode.FILLED_AND_HEDGE, fillColor, borderColor, null, lineStroke, normalCom, transparentCom);
		if (b) {
			return true;
		}

		return false;
	}
	public boolean drawSegment(boolean isPass2, Point2i scrollAdjustment, Graphics2D g2d, Component3 segment, TimelineSelection selectionState, Calendar displayTime, ViewState viewerState, int panelWidth, Calendar anchorTime, Calendar anchorTimeEnd)
	{
		if (this.getScene() == null) {
			return false;
		}


		boolean isSelected = selectionState.selectedItems != null
				? selectionState.selectedItems.contains(segment) : false;

		Color fillColor2 = new Color(0, 0, 0);
		BasicStroke lineStroke1 = isSelected ? new BasicStroke(3) : new BasicStroke(1);

		Composite normalCom = null;
		Composite transparentCom = null;

		Color fillColor1 = isSelected ? new Color(250, 150, 0) : new Color(200, 100, 0);

		int borderGap1 = 10;
		int h = this.getViewMetrics().rowHeight;
		int h2 = isSelected ? (int)(1.5 * (h - 2 * borderGap1)) : h - 2 * borderGap1;
		int y1 = (int)(this.yPosition + 0.5f * h - 0.5 * h2);

		double minX = 0;
		double maxX = panelWidth - this.getViewMetrics().originX;
		double x1 = LayoutConstants.timeToX(anchorTime, displayTime, viewerState.zoom,
				panelWidth - this.getViewMetrics().originX);
		double x2 = LayoutConstants.timeToX(anchorTimeEnd, displayTime, viewerState.zoom,
				panelWidth - this.getViewMetrics().originX);

		double visibleX1 = Math.max(x1, minX) - minX;
		double visibleX2 = Math.min(x2, maxX) - minX;

		double w = visibleX2 - visibleX1;

		if (w < 0) return false;

		ViewMetrics params = this.getViewMetrics();
		int newX = params.originX;

		boolean b = Utils.drawBox(isPass2, scrollAdjustment, g2d, new Point2d(newX + x1 - minX, y1), (int)(x2 - x1), h2, DrawMode.FILLED_AND_HEDGE, fillColor1, fillColor2, null, lineStroke1, normalCom, transparentCom);
		if (b) {
			return true;
		}

		return false;
	}

	@Override
	public boolean writeExtra(DataOutputStream outputStream) {
		if (!this.active) return false;

		try {
			outputStream.writeBytes("");
		} catch (Exception e) {
			Log.logger.debug(e.toString());
		}

		return true;
	}

	public void setEditing(boolean active) {
		if (this.target instanceof Item2) {
			Item2 target8 = (Item2) this.target;
			if (active) {
				target8.beginEdit();
			} else {
				target8.endEdit();
			}

			return;
		}

		if (this.target instanceof AppState2) {
			AppState2 target7 = (AppState2) this.target;
			Context6 node = target7.getNode();
			if (active) {
				node.beginEdit();
			}
			else {
				node.endEdit();
			}

			return;
		}

		return;
	}

	public void ensureKeyframeLists() {
		if (!ObjectUtils.isEmpty(poseTransforms) || !ObjectUtils.isEmpty(poseOffsets) || timeline == null)
			return; // a track without a route has no poses along one

		rebuildPoseChain();
	}

	public void writeNodeState(DataOutputStream bw, String output, boolean single, ArrayList<Node3> addedModelNodes, Path targetPath)
	{
		ensureKeyframeLists();

		try {
			super.writeState(bw, output, single, targetPath);

			String name = this.target != null ? this.target.getName() : "";

			bw.writeUTF(name);
			bw.writeBoolean(this.timeline != null);
			if (this.timeline != null) this.timeline.write(bw, output, single, targetPath);
			bw.writeLong(this.timeOffset);
			bw.writeFloat(this.transform.m00);
			bw.writeFloat(this.transform.m01);
			bw.writeFloat(this.transform.m02);
			bw.writeFloat(this.transform.m03);
			bw.writeFloat(this.transform.m10);
			bw.writeFloat(this.transform.m11);
			bw.writeFloat(this.transform.m12);
			bw.writeFloat(this.transform.m13);
			bw.writeFloat(this.transform.m20);
			bw.writeFloat(this.transform.m21);
			bw.writeFloat(this.transform.m22);
			bw.writeFloat(this.transform.m23);
			bw.writeFloat(this.transform.m30);
			bw.writeFloat(this.transform.m31);
			bw.writeFloat(this.transform.m32);
			bw.writeFloat(this.transform.m33);

			int keyCount = this.keyframes != null ? this.keyframes.size() : 0;
			bw.writeInt(keyCount);
			if (this.keyframes != null && this.keyframes.size() > 0) {
				for (Component3 keyframe : keyframes)
					keyframe.writeState(bw, output, single, targetPath);
			}

			this.curves.writeState(bw, output, single, targetPath);

			Matrix4f targetBone = FormUtils.findSpline(this.getCurrentPose(), this.target);
			bw.writeBoolean(targetBone != null);
			if (targetBone != null) {
				bw.writeFloat(targetBone.m00);
				bw.writeFloat(targetBone.m01);
				bw.writeFloat(targetBone.m02);
				bw.writeFloat(targetBone.m03);
				bw.writeFloat(targetBone.m10);
				bw.writeFloat(targetBone.m11);
				bw.writeFloat(targetBone.m12);
				bw.writeFloat(targetBone.m13);
				bw.writeFloat(targetBone.m20);
				bw.writeFloat(targetBone.m21);
				bw.writeFloat(targetBone.m22);
				bw.writeFloat(targetBone.m23);
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void write(DataOutputStream stream, String format, boolean single, Path tempDir) {
		ensureKeyframeLists();

		super.write(stream, format, single, tempDir);

		String normalized = format != null ? format : STRINGS[26];
		normalized = normalized.trim().toLowerCase();

		try {
			int timelineIndex = this.timeline != null ? this.timeline.getId() : -1;
			stream.writeInt(timelineIndex);

			// Target kind: 0 item, 1 app state, 2 capture device, -1 other
			if (format.equals(STRINGS[19]) || format.equals(STRINGS[7])) {
				int targetType;
				if (this.target instanceof Item2)
					targetType = 0;
				else if (this.target instanceof AppState2)
					targetType = 1;
				else if (this.target instanceof CaptureDevice)
					targetType = 2;
				else
					targetType = -1;
				stream.writeInt(targetType);
			}

			long id = this.target != null ? this.target.getId() : 0;

			stream.writeLong(id);
			stream.writeLong(this.timeOffset);
			stream.writeFloat(this.transform.m00);
			stream.writeFloat(this.transform.m01);
			stream.writeFloat(this.transform.m02);
			stream.writeFloat(this.transform.m03);
			stream.writeFloat(this.transform.m10);
			stream.writeFloat(this.transform.m11);
			stream.writeFloat(this.transform.m12);
			stream.writeFloat(this.transform.m13);
			stream.writeFloat(this.transform.m20);
			stream.writeFloat(this.transform.m21);
			stream.writeFloat(this.transform.m22);
			stream.writeFloat(this.transform.m23);
			stream.writeFloat(this.transform.m30);
			stream.writeFloat(this.transform.m31);
			stream.writeFloat(this.transform.m32);
			stream.writeFloat(this.transform.m33);
			stream.writeDouble(this.position.x);
			stream.writeDouble(this.position.y);
			stream.writeDouble(this.position.z);

			if (normalized.equals(STRINGS[36]) || normalized.equals(STRINGS[17]) || normalized.equals(STRINGS[19]) || normalized.equals(STRINGS[7])) {
				int keyCount = this.keyframes != null ? this.keyframes.size() : 0;
				stream.writeInt(keyCount);
				if (this.keyframes != null && this.keyframes.size() > 0) {
					for (Component3 keyframe : keyframes)
						keyframe.write(stream, format, single, tempDir);
				}
			}

			if (normalized.equals(STRINGS[17]) || normalized.equals(STRINGS[19]) || normalized.equals(STRINGS[7])) {
				this.curves.write(stream, format, single, tempDir);
			}

			if (normalized.equals(STRINGS[19]) || normalized.equals(STRINGS[7])) {
				Matrix4f targetBone = FormUtils.findSpline(this.getCurrentPose(), this.target);
				stream.writeBoolean(targetBone != null);
				if (targetBone != null) {
					stream.writeFloat(targetBone.m00);
					stream.writeFloat(targetBone.m01);
					stream.writeFloat(targetBone.m02);
					stream.writeFloat(targetBone.m03);
					stream.writeFloat(targetBone.m10);
					stream.writeFloat(targetBone.m11);
					stream.writeFloat(targetBone.m12);
					stream.writeFloat(targetBone.m13);
					stream.writeFloat(targetBone.m20);
					stream.writeFloat(targetBone.m21);
					stream.writeFloat(targetBone.m22);
					stream.writeFloat(targetBone.m23);
				}
			}
		} catch (Exception ignored) { }
	}

	@Override
	public void read(DataInputStream stream, String format) {
		super.read(stream, format);
		if (stream == null) return;

		try {
			index = stream.readInt();

			if (format.equals(STRINGS[0]) || format.equals(STRINGS[38]))
				endTime = stream.readInt();

			startTime = stream.readLong();
			timeOffset = stream.readLong();

			this.transform.m00 = stream.readFloat();
			this.transform.m01 = stream.readFloat();
			this.transform.m02 = stream.readFloat();
			this.transform.m03 = stream.readFloat();
			this.transform.m10 = stream.readFloat();
			this.transform.m11 = stream.readFloat();
			this.transform.m12 = stream.readFloat();
			this.transform.m13 = stream.readFloat();
			this.transform.m20 = stream.readFloat();
			this.transform.m21 = stream.readFloat();
			this.transform.m22 = stream.readFloat();
			this.transform.m23 = stream.readFloat();
			this.transform.m30 = stream.readFloat();
			this.transform.m31 = stream.readFloat();
			this.transform.m32 = stream.readFloat();
			this.transform.m33 = stream.readFloat();
			this.position.x = stream.readDouble();
			this.position.y = stream.readDouble();
			this.position.z = stream.readDouble();

			if (format.equals(STRINGS[44]) || format.equals(STRINGS[29]) || format.equals(STRINGS[19]) || format.equals(STRINGS[7])) {
				int keyCount = stream.readInt();
				for (int i = 0; i < keyCount; i++) {
					Component3 keyframe = new Component3();
					keyframe.read(stream, format);

					this.keyframes.add(keyframe);
				}
			}

			if (format.equals(STRINGS[17]) || format.equals(STRINGS[19]) || format.equals(STRINGS[7])) {
				this.curves.read(stream, format);
			}

			if (format.equals(STRINGS[19]) || format.equals(STRINGS[7])) {
				boolean hasBindPose = stream.readBoolean();
				if (hasBindPose) {
					this.restMatrix.m00 = stream.readFloat();
					this.restMatrix.m01 = stream.readFloat();
					this.restMatrix.m02 = stream.readFloat();
					this.restMatrix.m03 = stream.readFloat();
					this.restMatrix.m10 = stream.readFloat();
					this.restMatrix.m11 = stream.readFloat();
					this.restMatrix.m12 = stream.readFloat();
					this.restMatrix.m13 = stream.readFloat();
					this.restMatrix.m20 = stream.readFloat();
					this.restMatrix.m21 = stream.readFloat();
					this.restMatrix.m22 = stream.readFloat();
					this.restMatrix.m23 = stream.readFloat();
					this.restMatrix.m30 = 0;
					this.restMatrix.m31 = 0;
					this.restMatrix.m32 = 0;
					this.restMatrix.m33 = 1;
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	public String getInfo() {
		String info = STRINGS[1] + label + STRINGS[51];
		info += STRINGS[46];

		if (this.getEndCalendar() != null && this.scale != null)
			info += STRINGS[24] + DateUtil.format(this.scale.getTime(), STRINGS[50]) + STRINGS[41] + DateUtil.format(this.getEndCalendar().getTime(), STRINGS[34]) + STRINGS[39];

		info += STRINGS[11] + getTimingText() + STRINGS[21];

		if (this.inputs != null && this.inputs.size() > 0) {
			info += STRINGS[20];
			for (Entity inputTrack1 : getInputs())
				info += STRINGS[37] + inputTrack1.label + STRINGS[21];
		}

		if (this.outputs != null && this.outputs.size() > 0) {
			info += STRINGS[45];
			for (Entity outputTrack1 : getOutputs())
				info += STRINGS[2] + outputTrack1.label + STRINGS[21];
		}

		if (this.target != null) {
			info += STRINGS[30];
			info += STRINGS[33] + this.target.getName() + STRINGS[21];
		}

		if (this.timeline != null) {
			info += STRINGS[27];
			info += STRINGS[33] + this.timeline.getName() + STRINGS[21];
		}

		info += STRINGS[25];
		info += STRINGS[33] + FormUtils.formatDuration(this.timeOffset) + STRINGS[21];
		info += STRINGS[59];
		info += STRINGS[33] + this.position.toString() + STRINGS[21];
		if  (this.hasIssues()) {
			info += STRINGS[28];
			info += this.getIssueReport().format(STRINGS[62], true);
		}


		return info;
	}

	@Override
	public List<ActionNode> getActions(ContextMenu contextMenu) {
		MainWindow mainWnd = this.getOwner().getWindow();
		Context7 controller = mainWnd.getController();

		if (ExportFormat2.MY4D_EXTENDED.isEnabled()) {
			if (contextMenu.source instanceof NodeActions)
				return buildContextActions();
		}

		List<ActionNode> actions = new ArrayList<>();

		String fillType1 = "";

		actions.add(ActionFactory.create(STRINGS[49], "", true, false, () -> mainWnd.getTrackEditor().edit(mainWnd, this)));
		actions.add(ActionFactory.create(STRINGS[57], "", true, false, () -> ActionDialogs.e(mainWnd, this)));
		actions.add(ActionFactory.create(STRINGS[48], "", true, false, () -> ActionDialogs.b(mainWnd, this)));
		actions.add(ActionFactory.create(STRINGS[63], "", true, false, () -> new TableDialog(controller, this.timeline).setVisible(true)));
		actions.add(ActionFactory.create(STRINGS[47], "", true, false, () -> ActionDialogs.f(mainWnd, this)));
		actions.add(ActionFactory.create(STRINGS[42], "", true, false, () -> ActionDialogs.c(mainWnd, (Group4) this.getOwner())));
		actions.add(ActionFactory.create(STRINGS[5], "", true, false, () -> ActionDialogs.c(mainWnd, this)));


		if (ExportFormat2.MY4D_EXTENDED.isEnabled()) {
			if (this.target instanceof Item2 || this.target instanceof AppState2) {
				actions.add(ActionFactory.create(STRINGS[58], "", true, false, () -> ActionDialogs.a(mainWnd, this)));
				actions.add(ActionFactory.create(STRINGS[8], "", true, false, () -> ActionDialogs.d(mainWnd, this)));
			}
		}

		return actions;
	}

	private List<ActionNode> buildContextActions() {

		List<ActionNode> actions = new ArrayList<>();

		MainWindow mainWnd = this.getOwner().getWindow();
		NodeActions contextNode = mainWnd.getNodeActions();

		String fillType1 = "";

		String type1 = STRINGS[54];
		new Settings2().put(STRINGS[15], this);
		actions.add(ActionFactory.create(type1, "", true, false, () -> contextNode.attach(mainWnd, this)));

		String type2 = STRINGS[22];
		new Settings2().put(STRINGS[10], this);

		actions.add(ActionFactory.create(type2, fillType1, true, false, () -> contextNode.detach(mainWnd, this)));
		actions.add(ActionFactory.create(STRINGS[55], fillType1, true, false, () -> ActionDialogs.c(mainWnd, this)));
		actions.add(ActionFactory.create(STRINGS[23], fillType1, true, false, () -> ActionDialogs.g(mainWnd, this)));

		return actions;
	}

	@Override
	public int compareTo(SceneNode trackNode) {

		if (this.scale == null || trackNode.getStartCalendar() == null) {
			return 0;
		}

		return this.scale.compareTo(trackNode.getStartCalendar());
	}

	public void refreshPose()
	{
		this.currentPose = this.target != null ? this.target.getTransforms() : null;
		this.worldMatrix = this.currentPose != null ? this.target.getTransformAt(position) : null;
	}

	@Override
	public String getKind() {
		return STRINGS[35];
	}

	private Matrix4d resolveTransform(long t, boolean[] s) {
		Matrix4d m;
		if (t >= this.switchMap.getTimeInMillis() &&
				t <= this.pose.getEndCalendar().getTimeInMillis()) {
			int numSegments = this.timeline.getAccounts().size();

			Matrix4f pivot = this.buildPositionMatrix();
			m = this.timeline.evaluateSegment(numSegments-1, this.getPoseTransforms(), this.getPoseOffsets(), pivot, 1.0f);
			return m;
		}


		if (this.keyframe != null && this.keyframe.isWarped()) {

			Vector3f p1a = new Vector3f(0, 0, 1);
			Vector3f v1 = new Vector3f(0, 1, 0);
			Matrix4f m42;
			m42 = FormUtils.computeWarpTransform(this.keyframe.getStartPoint(), this.keyframe.getEndPoint(), p1a, v1, this.keyframe.getBlend(), this.parent.getTimeline().getScale(), this.keyframe.isLocal());

			m = new Matrix4d(m42);
			return m;
		}

		m = this.timeline.evaluate(this.getStartCalendar().getTimeInMillis(), t, this.getSegmentTimes(), this.getPoseTransforms(), this.getPoseOffsets(), this.buildPositionMatrix(), s);

		return m;
	}

	private Matrix4d resolveParentTransform(long t, boolean[] s) {

		if (this.parent == null) return null;

		Matrix4d keyM = new Matrix4d();
		keyM.setIdentity();


		Matrix4d m = this.parent.computeTransform(t, s);
		if (m != null) {
			keyM.mul(new Matrix4d(m));
		}

		return keyM;
	}

	public Matrix4d computeTransform(long t, boolean[] s) {

		Matrix4d m = new Matrix4d();
		m.setIdentity();

		Matrix4d parentKeyCurrent = resolveParentTransform(t, s);
		Matrix4d keyframeCurrent = resolveTransform(t, s);
		Matrix4f parentBind = null;
		if (this.parent != null) parentBind = FormUtils.findSpline(this.parent.getCurrentPose(), this.parent.getTarget());

		Matrix4f modelBind =  FormUtils.findSpline(this.getPoseCache(), this.target);

		Matrix4f mkeyM3 = null;
		Matrix4f mkeyM4 = null;

		if (this.keyframe != null && this.keyframe.isRelative()) {
			mkeyM3 = this.keyframe.getPreMatrix();
			mkeyM4 = this.keyframe.getPostMatrix();
		}

		if (parentKeyCurrent != null) {

			Matrix4d mtemp = new Matrix4d(parentKeyCurrent);

			if (parentBind != null) {
				Matrix4d bindI = new Matrix4d(parentBind);
				bindI.invert();
				if (bindI != null)
					mtemp.mul(bindI);
			}

			if (this.keyframe != null && this.keyframe.isWarped()) {
				Matrix4d mtemp2 = new Matrix4d();
				mtemp2.setIdentity();
				m.mul(new Matrix4d(mtemp));
			} else {
				m.mul(new Matrix4d(mtemp));
			}

			if (parentBind != null)
				m.mul(new Matrix4d(parentBind));

		}

		if ((this.keyframe != null && this.keyframe.isRelative()) && mkeyM3 != null) {
			m.mul(new Matrix4d(mkeyM3));
		}

		if (this.keyframe != null && !this.keyframe.isRelative()) {

			if (parentBind != null) {
				Matrix4d bindI2 = new Matrix4d(parentBind);
				bindI2.invert();
				m.mul(bindI2);
			}
			if (this.parentTransform != null) {
				Matrix4d parentI = new Matrix4d(this.parentTransform);
				parentI.invert();
				m.mul(parentI);
			}
		}


		if ((this.keyframe == null || !this.keyframe.isRelative()) && modelBind != null)
			m.mul(new Matrix4d(modelBind));

		// Interpolated transform of this node
		if (keyframeCurrent != null) {
			Matrix4d mtemp = new Matrix4d();
			mtemp.setIdentity();

			if (this.keyframe != null && this.keyframe.isWarped()) {
				Matrix4f warpM = FormUtils.computeWarpTransform(this.keyframe.getStartPoint(), this.keyframe.getEndPoint(), new Vector3f(0, 0, 1), new Vector3f(0, 1, 0), this.keyframe.getBlend(), this.parent.getTimeline().getScale(), this.keyframe.isLocal());
				if (this.localTransform != null && !this.keyframe.isLocal())
					mtemp.mul(this.localTransform);
				mtemp.mul(new Matrix4d(warpM));
			}
			else {
				mtemp.mul(keyframeCurrent);
			}

			if ((this.keyframe == null || (this.keyframe != null && !this.keyframe.isLocal()))  && this.offsetTransform != null){
				Matrix4d offI = new Matrix4d(this.offsetTransform);
				offI.invert();
				mtemp.mul(offI);
			}

			if (this.keyframe != null && this.keyframe.isRelative() && mkeyM4 != null) {
				mtemp.mul(new Matrix4d(mkeyM4));
			}

			m.mul(new Matrix4d(mtemp));
		}

		return m;
	}

	public void rebuildPoseChain() {

		poseTransforms.clear();
		poseOffsets.clear();
		bindTransforms.clear();
		localOffsets.clear();
		segmentOffsets.clear();
		segmentTimes.clear();

		Matrix3d m = new Matrix3d();
		m.setIdentity();
		poseTransforms.add(m); // base
		poseOffsets.add(new Point3f()); // origin
		localOffsets.add(new Point3f()); // origin

		Matrix3d mb = new Matrix3d();
		mb.setIdentity();
		bindTransforms.add(mb); // base
		segmentOffsets.add(new Point3f()); // origin
		segmentTimes.add(0L);


		long time = 0;
		for (int i = 1; i <= this.getTimeline().getAccounts().size(); ++i) {

			Account segment = (Account) this.getTimeline().getAccounts().get(i - 1);
			Matrix3d mbi = segment.getRotation(1);
			bindTransforms.add(mbi);

			Matrix3d k = new Matrix3d(mbi);
			Matrix3d parentK = poseTransforms.get(i - 1);
			k.mul(parentK);
			poseTransforms.add(k);

			Point3f parentO = poseOffsets.get(i - 1);
			Point3d parentL = this.getTimeline().segmentOffset(parentK, parentO, this.buildPositionMatrix(), segment, 1);
			localOffsets.add(new Point3f(parentL));

			Point3d a = new Point3d();
			Matrix3d bi = new Matrix3d();
			bi.setIdentity();

			for (int j = 0; j < i; ++j) {
				Point3d parentL8 = new Point3d(localOffsets.get(i - j));
				bi.transform(parentL8);

				a.add(parentL8);

				Matrix3d mbi3 = bindTransforms.get(i - j);
				bi.mul(mbi3);
			}


			poseOffsets.add(new Point3f(a));
			time += segment.getDuration();
			segmentTimes.add(time);
		}
	}

	public boolean applySampledPath(long t) {
		if (this.sampledMatrices == null || this.hasSampledPath == false) return false;

		int index = 0;
		int n = this.sampledMatrices.size();

		Group4 timelineTrack = (Group4)getParentTrack();
		if (timelineTrack == null || timelineTrack.getStartCalendar() == null) return false;
		double dt = DEFAULT_DURATION;
		double time = (t - timelineTrack.getStartCalendar().getTimeInMillis()) / dt;
		double alpha = time - (int)time;

		index = (int)time;
		int index2 = index+1;

		if (index < 0) {index = 0; index2=0; alpha = 0;}
		if (index >= n) {index=n-1; index2 = n-1; alpha=0;}
		if (index2 >= n) {index2=n-1;}

		Matrix4f m0 = this.sampledMatrices.get(index);
		Matrix4f m1 = this.sampledMatrices.get(index2);

		Matrix4d localTemp = new Matrix4d(m0);
		this.target.apply(localTemp, this.poseCache, false, true, true, true);

		return true;
	}

	public void clearSampledPath() {
		this.sampledMatrices = null;
		this.hasSampledPath = false;
	}

	public void addSampledMatrix(Matrix4f mat) {
		if (sampledMatrices == null)
			sampledMatrices = new ArrayList<Matrix4f>();

		sampledMatrices.add(mat);
	}

	public void enableSampledPath() {
		hasSampledPath = true;
	}

	public boolean sampleAt(long startTime, long t, DataOutputStream sampleStream, boolean multiSampling) {
		if (this.getTimeline() == null) return false;
		if (this.getTarget() == null) return false;
		if (multiSampling == false && hasSampledPath)
			return applySampledPath(t);

		updateVisibility(t);

		Matrix4d localTemp = computeTransform(t, dirtyFlags);
		Matrix4f keyframeCurrent;

		if (this.keyframe != null && this.keyframe.isRelative()) {

				keyframeCurrent = this.target.apply(localTemp, this.poseCache, false, true, true, true);
		}
		else {
				keyframeCurrent = this.target.apply(localTemp, this.poseCache, false, true, true, true);
		}

		if (keyframeCurrent == null) keyframeCurrent = this.target.getMatrix();

		if (sampleStream != null)
			ArrayUtil.write(keyframeCurrent, sampleStream, STRINGS[17], "");

		if (multiSampling)
			addSampledMatrix(keyframeCurrent);

		return true;
	}

	private boolean isVisibleAt(long elapsed) {
		boolean isOn = false;
		for (RecordItem item : this.controllers)
		{
			isOn = item.isActiveAt(elapsed);
			if (isOn) break;
		}

		return !isOn;
	}

	private void updateVisibility(long t) {
		if (!(this.target instanceof Scope)) return;

		boolean visible1 = this.isVisibleAt(t);
		boolean o = (!this.visible == visible1);
		if (o) {
			((Scope)this.target).setVisible(visible1, true);
			this.visible = visible1;
		}
	}

	public boolean updateAttachment(long time, long t) {
		if (this.keyframes.size() == 0) {
			if (this.parent != null) {
				this.parent.getChildren().remove(this);
				this.parent = null;
				this.keyframe = null;
			}
			return false;
		}

		if (this.keyframe != null && this.keyframe.isActiveAt(t)) return true;

		if (this.keyframe != null) {
			this.offsetTransform = resolveTransform(t, dirtyFlags);
			this.poseCache = getTarget().getTransforms();
		}

		for (Component3 candidate : this.keyframes) {
			if (candidate.isActiveAt(t)) {
				if (label.equals(STRINGS[6])) {
					System.out.println("");
				}
				if (this.parent != null) this.parent.getChildren().remove(this);

				this.keyframe = candidate;
				this.parent = this.keyframe.owner;
				this.previousParent = this.parent;

				Matrix4f parentBind = FormUtils.findSpline(this.parent.getCurrentPose(), this.parent.getTarget());
				Matrix4f parentBindInverse = new Matrix4f(parentBind);
				parentBindInverse.invert();

				this.parentTransform = this.parent.computeTransform(t, dirtyFlags);
				this.parentTransform.mul(new Matrix4d(parentBindInverse));
				this.localTransform = resolveTransform(t, dirtyFlags);
				this.parent.getChildren().add(this);
				return true;
			}
		}

		if (this.parent != null) {
			this.parentTransform = null;
			this.localTransform = null;
			this.offsetTransform = resolveTransform(t, dirtyFlags);
			this.poseCache = getTarget().getTransforms();
		}
		this.parent = null;
		this.keyframe = null;
		return false;
	}
}
