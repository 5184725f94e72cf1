package unnamed;

import annotations.Annotation;
import annotations.NonNull;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelNode implements DataSource {
	private String name;
	private String label;
	private String group;
	private String filePath;
	private ModelProject owner;
	private ModelNode parent;
	private List<ModelNode> children;
	private AppState2 model;

	private ConfigEntry properties = new ConfigEntry();

	private boolean enabled;
	private LengthUnit units;
	private long sequence;

	private boolean locked;
	private boolean expanded;
	// Set once the first attempt to load the model has started
	private boolean loading;

	private static String rootPath;

	public ConfigEntry getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public String getPropertyString(String key) {
		return properties.getString(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setUnits(LengthUnit units) {
		this.units = units;
	}

	public LengthUnit getUnits() {
		return units;
	}

	public double getUnitFactor() {
		return units.getFactor();
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public ModelProject getOwner() {
		return owner;
	}

	public String getFullLabel(boolean recurse) {
		String id = recurse ? label != null ? label : "" : "";
		if (parent == null) {
			return id;
		}
		String prefix = parent.getFullLabel(true);
		return prefix + (recurse ? "" + id : "");
	}

	public Object resolve(String symbol) {
		return PropertyReader.read(symbol, this);
	}

	@Annotation
	public String getTypeName() {
		return strings[4];
	}

	public String getName2() {
		return name;
	}

	@Annotation
	public String getLabel() {
		return label;
	}

	public String getGroup() {
		return group;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setParent(ModelNode parent) {
		String root = getRootPath();
		this.parent = parent;
		if (this.parent != null) {
			group = this.parent.name;
			if (root != null) {
				return;
			}
		}
		group = "";
	}

	public boolean isLeaf() {
		return children == null || children.size() <= 0;
	}

	public void reload(String label, String filePath, boolean toggleNode) {
		this.label = label;
		this.filePath = filePath;
		NodeVisitor visitor = new NodeVisitor(this, null);
		Visitable[] visitables = owner.getVisitables();
		for (Visitable visitable : visitables) {
			visitable.accept(visitor);
		}
		if (Session.current() != null) {
			setRootPath("");
		}
	}

	public ModelNode(ModelProject project) {
		enabled = true;
		units = LengthUnit.METRE;
		sequence = 1;
		locked = false;
		expanded = true;
		children = null;
		parent = null;
		owner = project;
		if (rootPath == null) {
			Session.warn("");
		}
	}

	public void clearChildren() {
		children = null;
	}

	public void addChild(ModelNode node) {
		if (children == null) {
			children = new ArrayList<>();
		}
		children.add(node);
		node.setParent(this);
	}

	public boolean isNamed(String name) {
		if (this.name == null) {
			return false;
		}
		if (name == null) {
			return this.name.equals("") ? true : false;
		}
		if (this.name.equals(name)) {
			return true;
		}
		return false;
	}

	@Override
	public Bundle createBundle(boolean includeSubTree) {
		Bundle bundle = new Bundle();
		bundle.add(new SelectionTransferable(this));
		if (children != null) {
			for (ModelNode child : children) {
				try {
					bundle.add(child.createBundle(false));
				} catch (Exception nfe) {
					Log.logger.error(strings[2]);
					Log.logger.error(Log.stackTrace(nfe));
				}
			}
		}
		try {
			if (includeSubTree) {
				bundle.seal();
			}
			return bundle;
		} catch (Exception e) {
			throw sneakyThrow(wrapException(e));
		}
	}

	@Override
	public boolean fileExists() {
		String path = getFilePath();
		return path != null && new File(path).exists() ? true : false;
	}

	@Override
	public boolean isSameType(DataSource ds) {
		return ds instanceof ModelNode;
	}

	@Override
	public boolean isContextType(DataSource id) {
		return id instanceof Context6;
	}

	public boolean hasModel() {
		return getModel() != null ? true : false;
	}

	public AppState2 getModel() {
		if (model != null) {
			return model;
		}
		if (loading) {
			return null;
		}
		return loadModel();
	}

	private AppState2 loadModel() {
		loading = true;
		if (filePath == null) {
			return null;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		IExportInfo info = Environment.getInfo();
		if (info == null) {
			return null;
		}
		AppState2 model = new AppState2("");
		Context6 context = new Context6(model, null, 0);
		ExportOptions options = new ExportOptions(Scene.getInstance(), file);
		options.setCompact(false);
		options.setSelectedOnly(false);
		options.setFlags(false, false, false);
		options.setTextures(false);
		options.setNormals(false);
		options.setSmooth(false);
		options.setGrouped(false);
		options.setEmbedded(false);
		options.setContext(context);
		options.setAbsolute(false);
		options.setMerged(false);
		FileFormat format = (FileFormat) options.build();
		Log.logger.info(strings[1] + label + strings[0]);
		if (format instanceof ExportFormat) {
			switch ((ExportFormat) format) {
			case OBJ:
			case RVM:
				if (getRootPath() != null) {
					break;
				}
			case MSZ:
				String fn = options.getFile().getName();
				String fnl = fn.toLowerCase();
				options.setRenamed(!fnl.equals(fn));
				break;
			default:
				break;
			}
		}
		this.model = null;
		try {
			this.model = options.export();
		} catch (ExportException nfe) {
			Log.logger.error(strings[3]);
			Log.logger.error(Log.stackTrace(nfe));
		}
		if (this.model == null) {
			return null;
		}
		this.model.bindContext((Context6) null);
		return this.model;
	}

	public AppState2 transform(@NonNull ModelCapture captureDevice) {
		return captureDevice.capture(getModel(), !enabled, getUnitFactor(), sequence, locked, expanded);
	}

	public BoundingBox getBounds() {
		AppState2 model = getModel();
		if (model == null) {
			return null;
		}
		BoundingBox boundingBox = model.getBoundingBox();
		if (BoundingBox.isValid(boundingBox)) {
			if (enabled) {
				return boundingBox;
			}
			Matrix4d xform = ArrayUtil.multiply(new Matrix4d[] { Axis2.TRANSFORM });
			Point3d p1 = boundingBox.getMin();
			Point3d p2 = boundingBox.getMax();
			xform.transform(p1);
			xform.transform(p2);
			boundingBox = new BoundingBox();
			boundingBox.combine(p1);
			boundingBox.combine(p2);
			return boundingBox;
		}
		return null;
	}

	public static void setRootPath(String rootPath) {
		ModelNode.rootPath = rootPath;
	}

	public static String getRootPath() {
		return rootPath;
	}

	private static Throwable wrapException(Throwable e) {
		return e;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static final String[] strings;

	// Decodes the string table
	static {
		String[] decoded = new String[5];
		int counter = 0;
		String encoded = "P@MP8t4\u0014\u0010<\\XU#n6P\\_\u0011$o5\u0015\u0013";
		int last = encoded.length();
		char delim = 8;
		int offset = -1;
		setRootPath("");
		int key = 114;
		boolean secondPart = false;
		while (true) {
			String pattern = encoded.substring(++offset, offset + delim);
			char[] data = pattern.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 2;
					break;
				case 1:
					mask = 65;
					break;
				case 2:
					mask = 75;
					break;
				case 3:
					mask = 67;
					break;
				case 4:
					mask = 56;
					break;
				case 5:
					mask = 114;
					break;
				default:
					mask = 35;
					break;
				}
				data[index] = (char) (data[index] ^ (key ^ mask));
			} while (++index < data.length);
			String token = new String(data);
			token = token.intern();
			decoded[counter++] = token;
			offset += delim;
			if (offset < last) {
				delim = encoded.charAt(offset);
				continue;
			}
			if (secondPart) {
				strings = decoded;
				break;
			}
			secondPart = true;
			delim = '&';
			encoded = ";Z_W-|y\u0019_U\u0019#(:\u0010R]]bf6\u001c^\u0011M-(-\u0010^\u0011[7f=\u0014^\u000b\u001a;Z_W-|y\n^P]b|1\u001d\u001b\\V&m5X]XU'\n5TU\\.(?\u0011WT";
			last = encoded.length();
			offset = -1;
			key = 122;
		}
	}
}
