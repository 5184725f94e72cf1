package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import cadex.Base_UTF16String;
import cadex.ModelData_Appearance;
import cadex.ModelData_Assembly;
import cadex.ModelData_Color;
import cadex.ModelData_Instance;
import cadex.ModelData_Model;
import cadex.ModelData_Part;
import cadex.ModelData_PropertyTable;
import cadex.ModelData_SceneGraphElement;
import cadex.ModelData_Texture;
import cadex.ModelData_TextureSet;
import cadex.ModelData_Transformation;

import annotations.MaybeNull;
import org.jogamp.vecmath.Matrix4d;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class SceneExporter extends ModelData_Model.VoidElementVisitor
{
	private final Stack<ModelData_Transformation> transformStack;
	private final Stack<NodeEntry> nodeStack;
	private final Stack<PropertyBag> propertyStack;
	private final DepthCounter depthCounter;
	private final boolean skipHidden;
	private final boolean skipUnnamed;
	private Scene context;
	private Map<ModelData_Appearance, Path> texturePaths = new HashMap<>();

	public Path getTexturePath(ModelData_Appearance appearance)
	{
		return texturePaths.get(appearance);
	}

	private String partName = "";
	private final ModelWriter progress;
	private DataSink out;
	private String baseName;
	private String currentName;
	private boolean embedTextures;
	private int partIndex = 0;
	private Stack<AssemblyEntry> assemblyStack = new Stack();
	static final int ASSEMBLY_TYPE_ID;
	static final int INSTANCE_TYPE_ID;
	static final int PART_TYPE_ID;
	private static final String[] STRINGS;

	public SceneExporter(String defaultString, ExportOptions opts, boolean allAssemblies, boolean skipHidden, boolean skipUnnamed, Matrix4d assemblyRestriction, Scene scene, ModelWriter progress, boolean disableOptimization, DataSink out, String baseName, String currentName, boolean textures) {
		this.nodeStack = new Stack();
		this.transformStack = new Stack();
		this.propertyStack = new Stack();
		this.context = scene;
		this.skipHidden = skipHidden;
		this.skipUnnamed = skipUnnamed;
		this.depthCounter = new DepthCounter(0);
		this.progress = progress;
		this.out = out;
		this.baseName = baseName;
		this.currentName = currentName;
		boolean hasRestriction = false;
		this.embedTextures = textures;
		String filePath = "";
		boolean includeAll = false;
		String defText = "";
		if (this.currentName != null) {
			String volume = "";
			if (!this.currentName.equals("")) {
				volume = !ObjectUtils.isEmpty(defText) ? ";" : "";
				defText = defText + volume + STRINGS[23] + this.currentName;
			}
		}

		if (hasRestriction) {
			defText = defText + (!ObjectUtils.isEmpty(defText) ? ";" : "") + STRINGS[10];
		}

		if (includeAll) {
			defText = defText + (!ObjectUtils.isEmpty(defText) ? ";" : "") + STRINGS[5];
		}

		if (this.embedTextures) {
			defText = defText + (!ObjectUtils.isEmpty(defText) ? ";" : "") + STRINGS[16];
		}

		ModelSerializer.writeHeader("", "", 0, filePath, null, "", defText, scene, this.out, this.baseName);

		try {
			this.out.writeUTF(STRINGS[24]);
		} catch (IOException e) {
			Log.logger.error(STRINGS[1]);
			Log.logger.error(Log.stackTrace(e));
		}

		ModelData_Transformation text = new ModelData_Transformation();
		this.transformStack.push(text);

		synchronized (this.getLock()) {
			Date referenceDate = new Date();
			AppState2 appState = new AppState2(scene);
			appState.setName(defaultString, false);
			appState.setCreated(referenceDate);
			appState.setTimes(referenceDate, false);
			NodeEntry node = new NodeEntry(appState);
			this.pushNode(node);
		}
	}

	private void pushNode(NodeEntry node) {
		this.nodeStack.add(node);

		try {
			this.out.writeUTF(STRINGS[2]);
		} catch (IOException e) {
			Log.logger.error(STRINGS[15]);
			Log.logger.error(Log.stackTrace(e));
		}

		WriteParams writeParams = new WriteParams().output(this.out).baseName(this.baseName).currentName(this.currentName);
		((AppState2)node.getKey()).write(writeParams);
	}

	private void popNode() {
		this.nodeStack.pop();

		try {
			this.out.writeUTF(STRINGS[20]);
		} catch (IOException e) {
			Log.logger.error(STRINGS[6]);
			Log.logger.error(Log.stackTrace(e));
		}

	}

	private NodeEntry peekNode() {
		return (NodeEntry)this.nodeStack.peek();
	}

	private Object getLock() {
		return CollectionUtil.lockFor(this.context, this);
	}

	public void Apply(ModelData_Part part) {
		++this.partIndex;
		this.progress.update(this.partIndex);
		this.depthCounter.depth++;
		this.logElement(part);
		this.partName = part.Name().toString();
		ModelData_Appearance appearance = this.resolveAppearance(part);
		PartWriter pwriter = new PartWriter(this.currentTransform(), this.skipHidden, this.skipUnnamed, this.progress, appearance);
		part.Accept(pwriter);
		this.depthCounter.depth--;
	}

	public boolean VisitEnter(ModelData_Assembly assembly) {
		this.logElement(assembly);
		String name = assembly.Name().toString();
		if (!ObjectUtils.isEmpty(name)) {
			AssemblyEntry entry = new AssemblyEntry(assembly);
			this.assemblyStack.add(entry);
			this.writeNode(name, entry.color);
		}

		return true;
	}

	public void VisitLeave(ModelData_Assembly assembly) {
		if (!ObjectUtils.isEmpty(assembly.Name().toString())) {
			AssemblyEntry entry = this.assemblyStack.peek();
			if (entry.matches(assembly)) {
				this.assemblyStack.pop();
				this.popNode();
			} else {
				Log.logger.error(String.format(STRINGS[11], new Object[]{assembly.Name().toString(), entry.name}));
			}
		}

	}

	public boolean VisitEnter(ModelData_Instance instance) {
		this.depthCounter.depth++;
		this.logElement(instance);
		ModelData_Transformation transform = new ModelData_Transformation();
		if (instance.HasTransformation()) {
			transform = instance.Transformation();
		}

		transform = this.currentTransform().Multiplied(transform);
		this.transformStack.push(transform);
		return true;
	}

	public void VisitLeave(ModelData_Instance instance) {
		this.transformStack.pop();
		this.depthCounter.depth--;
	}

	protected void logElement(ModelData_SceneGraphElement element) {
		ModelData_PropertyTable properties = element.Properties();
		PropertyBag bag = null;
		if (properties != null) {
			PropertyCollector collector = new PropertyCollector(this.depthCounter.depth);
			properties.Accept(collector);
			bag = collector.result();
		}

		this.propertyStack.push(bag);
		String name = element.Name().toString();
		String kind = STRINGS[18];
		if (element.TypeId() == ASSEMBLY_TYPE_ID) {
			kind = STRINGS[25];
		} else if (element.TypeId() == INSTANCE_TYPE_ID) {
			kind = STRINGS[7];
			ModelData_SceneGraphElement original = ModelData_Instance.Cast(element).Reference();
			Base_UTF16String origName = original != null ? original.Name() : null;
			name = origName != null ? (new Base_UTF16String(origName)).toString() : "";
		} else if (element.TypeId() == PART_TYPE_ID) {
			kind = STRINGS[4];
		}

		Log.logger.debug(this.depthCounter.indent() + STRINGS[19] + kind + " " + name);
		Color color = colorOf(element);
		Log.logger.debug(this.depthCounter.indent() + STRINGS[13] + color);
	}

	static Color colorOf(ModelData_SceneGraphElement element) {
		Color color = null;
		ModelData_Appearance appearance = element.Appearance();
		ModelData_Color colorVal = new ModelData_Color();
		if (appearance == null || !appearance.ToColor(colorVal)) {
			colorVal = null;
		}

		if (colorVal != null) {
			color = new Color(colorVal.R(), colorVal.G(), colorVal.B());
		}

		return color;
	}

	@MaybeNull
	public ModelData_Appearance resolveAppearance(ModelData_SceneGraphElement element) {
		ModelData_Appearance appearance = element.Appearance();
		if (appearance == null) {
			return null;
		} else {
			ModelData_TextureSet textureSet = appearance.TextureSet();
			if (textureSet == null) {
				return appearance;
			} else {
				int count = 0;
				ModelData_TextureSet.TextureIterator iter = new ModelData_TextureSet.TextureIterator(textureSet);

				while(iter.HasNext()) {
					ModelData_Texture texture = iter.Next();
					Log.logger.debug(STRINGS[14] + texture.Name());
					AppearanceTextureVisitor extractor = null;

					try {
						extractor = new AppearanceTextureVisitor(appearance, this.texturePaths);
						texture.Accept(extractor);
					} catch (Exception e) {
						Log.logger.error(STRINGS[9]);
						Log.logger.error(Log.stackTrace(e));
					}

					++count;
				}

				if (count > 1) {
					Log.logger.error(STRINGS[8]);
				}

				return appearance;
			}
		}
	}

	protected ModelData_Transformation currentTransform() {
		return this.transformStack.peek();
	}

	protected void writeAssemblyHeader(String name, Base_UTF16String assemblyName) {
		this.depthCounter.decrement();
		if (!assemblyName.IsEmpty()) {
			Log.logger.debug(name + STRINGS[17] + assemblyName.toString());
		} else {
			Log.logger.debug(name + STRINGS[12]);
		}

	}

	private void writeNode(String name, Color assemblyColor) {
		NodeEntry parent = this.peekNode();

		synchronized (this.getLock()) {
			Date referenceDate = new Date();
			PropertyBag bag = this.propertyStack.isEmpty() ? null : (PropertyBag)this.propertyStack.pop();
			AppState2 appState = new AppState2(this.context);
			appState.setName(name, false);
			appState.setCreated(referenceDate);
			appState.setTimes(referenceDate, false);
			if (bag != null) {
				Iterator iterator = bag.entries().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					appState.setProperty((String) entry.getKey(), entry.getValue(), false);
				}
			}

			if (assemblyColor != null) {
				appState.setColor(assemblyColor);
			} else {
				Color color = findColor(parent, 0);
				if (color != null) {
					appState.setColor(color);
				}
			}

			NodeEntry node = new NodeEntry(appState);
			this.pushNode(node);
		}
	}

	public Color findColor(NodeEntry node, int count) {
		if (node == null || node.state() == null || node.state().parent() == null) {
			return null;
		} else {
			NodeEntry parent = new NodeEntry(node.state().parent());
			Color color = parent.color();
			if (color == null) {
				++count;
				color = findColor(parent, count);
				Log.logger.debug(STRINGS[3] + color + " " + count);
			}

			return color;
		}
	}

	public void writeRecord(Item2 item, Color assemblyColor) {
		if (assemblyColor != null) {
			item.setColor(assemblyColor, false, false);
		}

		Date referenceDate = new Date();
		item.setCreated(referenceDate);
		item.setModified(referenceDate);
		item.prepare();
		PropertyBag bag = this.propertyStack.isEmpty() ? null : (PropertyBag)this.propertyStack.pop();
		if (bag != null) {
			Iterator iterator = bag.entries().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				item.setProperty((String) entry.getKey(), entry.getValue(), false);
			}
		}

		if (ObjectUtils.isEmpty(item.getName())) {
			item.setName(this.partName, false);
		}

		try {
			this.out.writeUTF(STRINGS[22]);
			WriteParams writeParams = new WriteParams().output(this.out).baseName(this.baseName).currentName(this.currentName).textures(false).textureDir((Path)null).texturePaths((Map)null);
			item.write(writeParams);
			item.finishWrite();
			item.release();
			this.out.writeUTF(STRINGS[21]);
		} catch (IOException e) {
			Log.logger.error(STRINGS[0]);
			Log.logger.error(Log.stackTrace(e));
		}

	}

	// Decodes one chunk of the packed string table with the given key.
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 44;
					break;
				case 3:
					mask = 46;
					break;
				case 4:
					mask = 122;
					break;
				case 5:
					mask = 119;
					break;
				default:
					mask = 33;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	static {
		// Unpacks the string table from its two length-prefixed segments.
		String[] strings = new String[26];
		int count = 0;
		String data = "6g\u000capj<\u0010:&<)-/zln\u0008:*5p8:\u0017-c,z|+\u0013h05g}/\u0012o0axy<\u0014-1\u00041\u0007\u0007\u0004\u00116&+$gq:\u001a,c\"zt!\n:c\u0004/)15\u0003\u001e$/\u001f<)-/zln\u0008:*5p8:\u0017-c${|n\u0010.c 5\u007f<\u0010=3\u00086&05tv-\u001a92'1$5l&\u001e&c.{}n\u000b-;5`j+_!-atvn\u001e83$tj/\u0011+&m5l&\u001ah%(gk:_!0a`k+\u001b\u0018<)-/zln\u001a073t{:_)c5p`:\n:&\n\r-05gq-\u000b-'\u001c>;0$xz\"\u0006hf25t+\u0019<c6}q\"\u001ah*/5==\u0013_`6/{y#\u001a,c fk+\u0012*/8<";
		int dataLength = data.length();
		int chunkLength = 9;
		int pos = -1;
		while (true) {
			pos++;
			strings[count++] = decode(data.substring(pos, pos + chunkLength), 111);
			if ((pos += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		data = "+57=ag+N:=<k|-N\u0009:<*$q{:Ty!-8<>k}\u007f\u0019+;$a)+\u0006<r#ph-\u001ay=6$h\u007f\u0009+=%t\u0008\u001a<*$q{:\u001d\nN8!#ad=\u0002 r\u0007+57=ag+\u000980!9p`1\u0009y\u0008+\u0017\u0016\u000fJF\u001b+\u0008+\u0017\u0016\u000fM]\u001a#\u0004'\r\u0017\u001d\u0009\u000c8!5jh2\u000bd\u0006,\u0010\u001c\u0011VP\u0008/*!5ik3\u0017";
		dataLength = data.length();
		chunkLength = 15;
		pos = -1;
		while (true) {
			pos++;
			strings[count++] = decode(data.substring(pos, pos + chunkLength), 126);
			if ((pos += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}

		STRINGS = strings;
		ASSEMBLY_TYPE_ID = ModelData_Assembly.GetTypeId();
		INSTANCE_TYPE_ID = ModelData_Instance.GetTypeId();
		PART_TYPE_ID = ModelData_Part.GetTypeId();
	}
}
