package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import geometry.Color3f2;
import org.jogamp.vecmath.Color3f;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

public class AppearanceCache
{
	private static final String[] stringTable;
	// Decodes the XOR-encoded string table; each chunk is prefixed by its length
	static
	{
			final String[] table = new String[105];
			int count = 0;
			String encoded = "\u0009\u0001SA8)m\u0002\u0006|E%?h\u0004\u0006[\u0008\u000e\u0011RM8>a\u001f\u0007\u001a\u0009LJ?4c\u0009\u0008\u001aLK$\u0017e\u001f\u0003\u0005\u0017)FM%\u000e\u000c\u0004NL7\u000ea\u001e\u001chE:/a\u0007\u0009\rXE#6p\u0003\u000c\u001a]\u0005\u001d\u0007WJ\"\u0005\n\u0000QW\"\u0009\u0001\u0001PA\u00013`\u0019\u0000\u0007\u000e\u0007PP9/v\u0009\u001d\u0004_J3\u0018e\u000e\u0003\u0009\u001a\u0001LA0(e\u0000\r\u0006\u001e\u0018VA$?\u0013\u001e\rRA5.a\u0009>[V\"?|.\u0007RK$\u0006\u000e\u001dLW9(\u0005\u000c\u0010WW\u000e\u0006\u0005\u0001Jf9\"\u0005\u001e\u0004WG3\u0009\u0004\u0006HM%3f\u0001\r\u0005\u0008\u001aLK$\u0005\u0014:WJ1\u0004\n\u001aW@\u000e\u0008\u0005WW%3r\u0008._G\"5v\u0010\u0009\rXE#6p/\u0004KA\u00155h\u0002\u001a\u000e\u0008\u0005WW%3r\u0008._G\"5v\u0011\u000c\u0004NL7\u000ea\u001e\u001cxQ89p\u0004\u0007P\u0004\u0008\u000cYA\u0004\u000b\u0001RH\u0004\u001f\u0001PC\n\u001d\u0004_J3\u001cv\u0002\u0006J\u0005\u0014)FM%\u0006\u001e\r]P9(\u0005\u001e\u001cLM&\u0004\u0017\u0007PA\u0005\n\u001dW@3\u0008\u001d\u0001]O\u0017(a\u000c\u0005\u0015)FM%\u0005\n\u0004_W%\u0006\u0005\u0001Z@34\u0009\u001e\u0000WJ?4a\u001e\u001b\u0007\u001d\u001aQB?6a\u0008\u001e\u0001ZA\u0010;g\u0008\u000b\u0001\u0001YL\"\u001ce\u000e\u001cQV\r\u0009\u0001XB#)a+\u0009]P9(\u0007\u0002\u001dJH?4a\u0009\u0005\u0001YL:3c\u0005\u001c\u0004\u0001\u0001PA\u000c\u001e\rRA5.m\u0002\u0006|K.\u0009\u0001\u0001PA\u00013`\u0019\u0000\u0005\u001e\u0007RM2\u0009\n\u001aW@\u001b3j\u0002\u001a\u0004\u000c\u001a[E\u0009\u001d\u0007WJ\"\u0009m\u0017\r\u0006\u001f\rYM94\u0005\u0001\u0009\\A:\u0009\u0008\u0010JA8)m\u0002\u0006\u0006\u0001\r_@3(\u0005\u000c\u0010WW\u000c\n\u001b\rLP3\"W\u0004\u0012[\u0006\u0002\u0018_U#?\u0006\u001e\u0000_@9-\u0004\u000c\u0010WW\u0013\u001e\rRA5.a\u0009>[V\"?|.\u0007RK$\u0004\u000b\u0009]A\u0009\u001d\u0007WJ\"\u0009m\u0017\r\u0008\u001f\u0001PC\u00103h\u0001\u0006\u001b\u0007RQ;?\u0006\u0003\u0007LI76\u0006\u001f\u0009ZM#)\r\u001f\rXH39p+\u0009]P9(\u0004\u000f\u0009P@\u0005\u000c\u0010WW\u000f\u0005\u000e\u001dLR3\u000c\u000e\u0007PW\"(q\u000e\u001cWK8\r\u0009\u0001XB#)a+\u0009]P9(\u0006\u0000\u0009LO3(\u0004\u0009\u0001MG\u0008\u000f\u0009MA:3j\u0008\u000b\u0001\u0001YL\"\u001ce\u000e\u001cQV\u0003\u000e\u0009N\u0004\u0019\rFP\u0006\u0005\u0009P@:?\u000b\u001d\u0004_J3\u0013j\u001e\u0001ZA\u000e\u000c\u0004NL7\u000ea\u001e\u001chE:/a\u0004\u0019\u0001PP\u0007\u000e\u0009Nb79a\u0007\u0002\u001e[V:;}\u0011\u000c\u0004NL7\u000ea\u001e\u001cxQ89p\u0004\u0007P\u0014,\u0018NA7(e\u0003\u000b[Wv9e\u000e\u0000[@lz\u0005\u001d\u0009JG>\u0005\u001d\u001aWW;\u000e\u001b\rLP3\"W\u0008\u0004[G\"?`\u0006\u001b\rLP3\"\u0007\u001e\u001dLB79a\u0005\u0015:WJ1\u0003\u000f\u0007F\r\u001f\rXH39p+\u0009]P9(\u0009\u001e\u0000WJ?4a\u001e\u001b\u0011\u0009\rXE#6p*\u001a[A8\u0019k\u0001\u0007L\u0005\u0017:WJ1\u000f\u0009\rXE#6p?\rZg96k\u001f";
			int length = encoded.length();
			char chunkLength = '\u0011';
			int position = -1;
			while(true)
			{
				String chunk = encoded.substring(++position, position + chunkLength);
				char[] chars = chunk.toCharArray();
				for(int i = 0; i < chars.length; i++)
					chars[i] = (char)(chars[i] ^ (35 ^ (i % 7==0 ? 78 : (i % 7==1 ? 75 : (i % 7==2 ? 29 : (i % 7==3 ? 7 : (i % 7==4 ? 117 : (i % 7==5 ? 121 : 39))))))));
				table[count++] = new String(chars).intern();
				if((position += chunkLength)>=length)
					break;
				chunkLength = encoded.charAt(position);
			}
			encoded = "Zl!3L\nm{:&ET!rd-";
			length = encoded.length();
			chunkLength = '\u0005';
			position = -1;
			while(true)
			{
				String chunk = encoded.substring(++position, position + chunkLength);
				char[] chars = chunk.toCharArray();
				for(int i = 0; i < chars.length; i++)
					chars[i] = (char)(chars[i] ^ (85 ^ (i % 7==0 ? 78 : (i % 7==1 ? 75 : (i % 7==2 ? 29 : (i % 7==3 ? 7 : (i % 7==4 ? 117 : (i % 7==5 ? 121 : 39))))))));
				table[count++] = new String(chars).intern();
				if((position += chunkLength)>=length)
					break;
				chunkLength = encoded.charAt(position);
			}
			stringTable = table;
	}
	public static final Color whiteColor = NamedColor.COLOR_WHITE.getColor();
	public static final Color3f whiteVector = NamedColor.COLOR_WHITE.getVector();
	public static final Color redColor = NamedColor.COLOR_RED.getColor();
	public static final Color3f redVector = NamedColor.COLOR_RED.getVector();
	public static final Color greenColor = NamedColor.COLOR_GREEN.getColor();
	public static final Color3f greenVector = NamedColor.COLOR_GREEN.getVector();
	public static final Color blueColor = NamedColor.COLOR_BLUE.getColor();
	public static final Color3f blueVector = NamedColor.COLOR_BLUE.getVector();
	public static final Color yellowColor = NamedColor.COLOR_YELLOW.getColor();
	public static final Color3f yellowVector = NamedColor.COLOR_YELLOW.getVector();
	public static final Color lightGrayColor = NamedColor.COLOR_LIGHT_GRAY.getColor();
	public static final Color3f lightGrayVector = NamedColor.COLOR_LIGHT_GRAY.getVector();
	public static final Color darkGrayColor = NamedColor.COLOR_DARK_GRAY.getColor();
	public static final Color3f darkGrayVector = NamedColor.COLOR_DARK_GRAY.getVector();
	public static final Color blackColor = NamedColor.COLOR_BLACK.getColor();
	public static final Color3f blackVector = NamedColor.COLOR_BLACK.getVector();
	public Appearance unselectedAppearance;
	public static final Hashtable<TextAttribute, Object> textAttributes = new Hashtable<>();
	static
	{
		textAttributes.put(TextAttribute.FAMILY, stringTable[103]);
		textAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
		textAttributes.put(TextAttribute.SIZE, new Float(15));
	}
	public static final int TEXTURE_MODE = 5;
	public static final int TRANSPARENCY_MODE = 0;
	public static final Composite halfAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	public static final Composite fifthAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
	public static final Composite tenthAlphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
	public static final int CAPACITY = 12;
	public static final int SPACING = 6;
	public static final int LEVEL = 4;
	public static final int MAX_CAPACITY = 12;
	private static final boolean ENABLED = false;
	public static Color selectedColor = whiteColor;
	public static Color3f selectedVertexVector = whiteVector;
	public static Color3f fallbackVector = blueVector;
	private static float ambientFactor = 1.0f;
	private static float diffuseFactor = 1.0f;
	private static float specularFactor = 1.0f;
	private static float emissiveFactor = 1.0f;
	private static float lineWidth = 1.0f;
	private static float pointSize = 1.0f;
	private static float pointSizeLarge = 1.0f;
	private static int alphaTestFunction = 2;
	private static float alphaTestValue = 1.0f;
	private static float shininess = 64.0f;
	public static float lineWidthScale = 1.0f;
	public static float pointSizeScale = 2.0f;
	public static float highlightScale = 5.0f;
	public static Map<String, Color3f> namedVectors = new HashMap<>();
	public static Map<String, Color3f> overrideVectors = new HashMap<>();
	public static Map<String, Color3f> unselectedVectors = new HashMap<>();
	private LineAttributes lineAttributes = null;
	private Material material = null;
	private ColoringAttributes coloringAttributes = null;
	private RenderingAttributes renderingAttributes = null;
	private TextureAttributes textureAttributes = null;
	private static Color3f defaultRedVector;
	private static Color3f defaultGreenVector;
	private static Color3f defaultBlueVector;
	private Settings2 settingsMap = new Settings2();
	private Map<String, TransparencyAttributes> transparencyMap = new HashMap<>();
	private Map<String, PolygonAttributes> polygonMap = new HashMap<>();
	private Map<String, LineAttributes> lineMap = new HashMap<>();
	private Map<String, PointAttributes> pointMap = new HashMap<>();
	private Map<String, Material> materialMap = new HashMap<>();
	private Map<String, Appearance> appearanceMap = new HashMap<>();
	private static AppearanceCache instance;
	/** The program's one appearance cache, made at first use. */
	public static synchronized AppearanceCache getInstance()
	{
		if(instance==null)
			instance = new AppearanceCache();
		return instance;
	}
	public static Appearance newAppearance()
	{
		return new Appearance();
	}
	public static Color namedColorOf(Color3f vector)
	{
		for(NamedColor namedColor : NamedColor.values())
			if(namedColor.getVector().equals(vector))
				return namedColor.getColor();
		return new Color((int)(255 * vector.x), (int)(255 * vector.y), (int)(255 * vector.z));
	}
	private void storeMaterial(Material material, String key)
	{
		materialMap.put(key, (Material)material.cloneNodeComponent(true));
	}
	private void storePointAttributes(PointAttributes pointAttributes, String key)
	{
		pointMap.put(key, (PointAttributes)pointAttributes.cloneNodeComponent(true));
	}
	private void storeLineAttributes(LineAttributes lineAttributes, String key)
	{
		lineMap.put(key, (LineAttributes)lineAttributes.cloneNodeComponent(true));
	}
	private void storeTransparencyAttributes(TransparencyAttributes transparencyAttributes, String key)
	{
		transparencyMap.put(key, (TransparencyAttributes)transparencyAttributes.cloneNodeComponent(true));
	}
	private void storePolygonAttributes(PolygonAttributes polygonAttributes, String key)
	{
		polygonMap.put(key, (PolygonAttributes)polygonAttributes.cloneNodeComponent(true));
	}
	private void setTransparencyAll(float transparency)
	{
		for(Map.Entry<String, TransparencyAttributes> entry : transparencyMap.entrySet())
		{
			TransparencyAttributes transparencyAttributes = entry.getValue();
			if(transparencyAttributes!=null)
				transparencyAttributes.setTransparency(transparency);
		}
	}
	private static void registerNamedVector(Color3f vector, String name)
	{
		namedVectors.put(name, vector);
	}
	public static void registerOverrideVector(Color3f vector, String name)
	{
		overrideVectors.put(name, vector);
	}
	public static Color3f resolveVector(SelectionState selectionState, String key, Color defaultColor, Appearance appearance)
	{
		if(appearance!=null)
		{
			Material material = appearance.getMaterial();
			if(material!=null)
			{
				Color3f vector = new Color3f();
				material.getDiffuseColor(vector);
				return vector;
			}
		}
		Color3f override = null;
		if(overrideVectors.containsKey(key))
			override = overrideVectors.get(key);
		if(override!=null)
			return override;
		return new Color3f((float)defaultColor.getRed() / 255.0f, (float)defaultColor.getGreen() / 255.0f, (float)defaultColor.getBlue() / 255.0f);
	}
	public static Color3f resolveSelectedVector(SelectionState selectionState, String key, Color defaultColor, Appearance appearance)
	{
		if(selectionState==SelectionState.SELECTED_VERTEX)
			return selectedVertexVector;
		if(appearance!=null)
		{
			Material material = appearance.getMaterial();
			if(material!=null)
			{
				Color3f vector = new Color3f();
				material.getDiffuseColor(vector);
				return vector;
			}
		}
		Color3f override = null;
		if(namedVectors.containsKey(key))
			override = namedVectors.get(key);
		if(override!=null)
			return override;
		return new Color3f((float)defaultColor.getRed() / 255.0f, (float)defaultColor.getGreen() / 255.0f, (float)defaultColor.getBlue() / 255.0f);
	}
	public static Color resolveColor(SelectionState selectionState, String key, Color defaultColor, Appearance appearance)
	{
		if(selectionState==SelectionState.SELECTED_VERTEX)
			return selectedColor;
		if(appearance!=null)
		{
			Material material = appearance.getMaterial();
			if(material!=null)
			{
				Color3f vector = new Color3f();
				material.getDiffuseColor(vector);
				return namedColorOf(vector);
			}
		}
		Color3f override = null;
		if(namedVectors.containsKey(key))
			override = namedVectors.get(key);
		if(override!=null)
			return namedColorOf(override);
		return defaultColor;
	}
	private static void registerUnselectedVector(Color3f vector, String name)
	{
		unselectedVectors.put(name, vector);
	}
	public static Color toColor(Color3f vector3d)
	{
		return new Color((int)(255.0f * vector3d.x), (int)(255.0f * vector3d.y), (int)(255.0f * vector3d.z));
	}
	public static Color3f toVector(Color color)
	{
		return new Color3f((float)color.getRed() / 255.0f, (float)color.getGreen() / 255.0f, (float)color.getBlue() / 255.0f);
	}
	public static void loadSettings(AppContext3 context)
	{
		Settings2 map = null;
		if(context==null)
			map = new Settings2();
		else
			map = context.getSettings();
		if(map.containsKey(stringTable[41]))
			shininess = (float)(double)(Double)map.get(stringTable[99]);
		if(map.containsKey(stringTable[64]))
		{
			selectedVertexVector = (Color3f)map.get(stringTable[15]);
			selectedColor = namedColorOf(selectedVertexVector);
		}
		if(map.containsKey(stringTable[10]))
			pointSizeLarge = pointSize = lineWidth = (float)(double)(Double)map.get(stringTable[50]);
		if(map.containsKey(stringTable[54]))
			pointSize = pointSizeLarge = (float)(double)(Double)map.get(stringTable[66]);
		if(map.containsKey(stringTable[104]))
			pointSize = (float)(double)(Double)map.get(stringTable[60]);
		pointSizeLarge = 2.0f * pointSize;
		if(map.containsKey(stringTable[44]))
			specularFactor = diffuseFactor = ambientFactor = emissiveFactor = (float)(double)(Double)map.get(stringTable[80]);
		if(map.containsKey(stringTable[98]))
			specularFactor = diffuseFactor = emissiveFactor = (float)(double)(Double)map.get(stringTable[71]);
		if(map.containsKey(stringTable[45]))
			diffuseFactor = (float)(double)(Double)map.get(stringTable[76]);
		if(map.containsKey(stringTable[24]))
			emissiveFactor = (float)(double)(Double)map.get(stringTable[26]);
		if(map.containsKey(stringTable[89]))
			alphaTestFunction = (Integer)map.get(stringTable[27]);
		if(map.containsKey(stringTable[5]))
			alphaTestValue = (float)(double)(Double)map.get(stringTable[85]);
		defaultRedVector = (Color3f)map.get(stringTable[102]);
		defaultGreenVector = (Color3f)map.get(stringTable[100]);
		defaultBlueVector = (Color3f)map.get(stringTable[25]);
		if(defaultRedVector==null)
			defaultRedVector = new Color3f2(Color.red);
		if(defaultGreenVector==null)
			defaultGreenVector = new Color3f2(Color.green);
		if(defaultBlueVector==null)
			defaultBlueVector = new Color3f2(Color.blue);
	}
	public AppearanceCache()
	{
		lineAttributes = new LineAttributes(1.0f, LineAttributes.PATTERN_SOLID, true);
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setCapability(1);
		material = new Material();
		material.setCapability(0);
		material.setCapability(1);
		material.setLightingEnable(true);
		material.setShininess(shininess);
		coloringAttributes = new ColoringAttributes();
		coloringAttributes.setShadeModel(1);
		renderingAttributes = new RenderingAttributes();
		renderingAttributes.setCapability(3);
		renderingAttributes.setCapability(11);
		renderingAttributes.setCapability(1);
		renderingAttributes.setCapability(13);
		renderingAttributes.setCapability(10);
		renderingAttributes.setAlphaTestFunction(alphaTestFunction);
		renderingAttributes.setAlphaTestValue(alphaTestValue);
		textureAttributes = new TextureAttributes();
		textureAttributes.setTextureMode(TEXTURE_MODE);
		PointAttributes pointAttributes = new PointAttributes();
		{
			pointAttributes.setPointSize(20.0f);
			pointAttributes.setPointAntialiasingEnable(ENABLED);
			storePointAttributes(pointAttributes, stringTable[8]);
		}
		{
			registerNamedVector(redVector, stringTable[21]);
		}
		LineAttributes lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2.0f);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
			storeLineAttributes(lineAttributes, stringTable[49]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1.5f);
			storeLineAttributes(lineAttributes, stringTable[28]);
			storeLineAttributes(lineAttributes, stringTable[46]);
			storeLineAttributes(lineAttributes, stringTable[11]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1.0f);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
			storeLineAttributes(lineAttributes, stringTable[23]);
			storeLineAttributes(lineAttributes, stringTable[57]);
			storeLineAttributes(lineAttributes, stringTable[69]);
			storeLineAttributes(lineAttributes, stringTable[63]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2.0f);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
			storeLineAttributes(lineAttributes, stringTable[79]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2.0f);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
			storeLineAttributes(lineAttributes, stringTable[36]);
			storeLineAttributes(lineAttributes, stringTable[40]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1.0f);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
			storeLineAttributes(lineAttributes, stringTable[52]);
			storeLineAttributes(lineAttributes, stringTable[75]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1.0f);
			storeLineAttributes(lineAttributes, stringTable[48]);
			storeLineAttributes(lineAttributes, stringTable[74]);
			storeLineAttributes(lineAttributes, stringTable[42]);
			storeLineAttributes(lineAttributes, stringTable[58]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(3.0f);
			storeLineAttributes(lineAttributes, stringTable[17]);
			storeLineAttributes(lineAttributes, stringTable[73]);
			storeLineAttributes(lineAttributes, stringTable[59]);
			storeLineAttributes(lineAttributes, stringTable[30]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2.0f);
			storeLineAttributes(lineAttributes, stringTable[0]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(6.0f);
			storeLineAttributes(lineAttributes, stringTable[47]);
		}
		lineAttributes = new LineAttributes();
		{
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2.0f);
			storeLineAttributes(lineAttributes, stringTable[7]);
			storeLineAttributes(lineAttributes, stringTable[70]);
		}
		PolygonAttributes polygonAttributes = new PolygonAttributes();
		{
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			polygonAttributes.setBackFaceNormalFlip(true);
			storePolygonAttributes(polygonAttributes, stringTable[95]);
			storePolygonAttributes(polygonAttributes, stringTable[83]);
			storePolygonAttributes(polygonAttributes, stringTable[65]);
			storePolygonAttributes(polygonAttributes, stringTable[31]);
			storePolygonAttributes(polygonAttributes, stringTable[84]);
			storePolygonAttributes(polygonAttributes, stringTable[12]);
			storePolygonAttributes(polygonAttributes, stringTable[43]);
			storePolygonAttributes(polygonAttributes, stringTable[87]);
		}
		polygonAttributes = new PolygonAttributes();
		{
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_BACK);
			storePolygonAttributes(polygonAttributes, stringTable[51]);
			storePolygonAttributes(polygonAttributes, stringTable[92]);
			storePolygonAttributes(polygonAttributes, stringTable[1]);
		}
		polygonAttributes = new PolygonAttributes();
		{
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			storePolygonAttributes(polygonAttributes, stringTable[13]);
		}
		TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
		{
			transparencyAttributes.setTransparencyMode(0);
			transparencyAttributes.setTransparency(0.1f);
			storeTransparencyAttributes(transparencyAttributes, stringTable[77]);
		}
		transparencyAttributes = new TransparencyAttributes();
		{
			transparencyAttributes.setTransparencyMode(0);
			transparencyAttributes.setTransparency(0.3f);
			storeTransparencyAttributes(transparencyAttributes, stringTable[39]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[62]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[68]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[55]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[35]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[53]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[33]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[19]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[31]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[84]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[12]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[72]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[34]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[97]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[14]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[78]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[67]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[29]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[91]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[81]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[88]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[86]);
		}
		transparencyAttributes = new TransparencyAttributes();
		{
			transparencyAttributes.setTransparencyMode(0);
			transparencyAttributes.setTransparency(0.7f);
			storeTransparencyAttributes(transparencyAttributes, stringTable[9]);
		}
		transparencyAttributes = new TransparencyAttributes();
		{
			transparencyAttributes.setTransparencyMode(0);
			transparencyAttributes.setTransparency(1.0f);
			storeTransparencyAttributes(transparencyAttributes, stringTable[20]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[83]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[37]);
			storeTransparencyAttributes(transparencyAttributes, stringTable[18]);
		}
		{
			registerUnselectedVector(whiteVector, stringTable[77]);
			registerUnselectedVector(whiteVector, stringTable[56]);
			registerUnselectedVector(whiteVector, stringTable[82]);
			registerUnselectedVector(defaultRedVector, stringTable[38]);
			registerUnselectedVector(defaultGreenVector, stringTable[32]);
			registerUnselectedVector(defaultBlueVector, stringTable[4]);
			registerUnselectedVector(redVector, stringTable[96]);
			registerUnselectedVector(blueVector, stringTable[101]);
			registerUnselectedVector(greenVector, stringTable[22]);
			registerUnselectedVector(redVector, stringTable[3]);
			registerUnselectedVector(yellowVector, stringTable[94]);
			registerUnselectedVector(yellowVector, stringTable[93]);
			registerUnselectedVector(yellowVector, stringTable[83]);
			registerUnselectedVector(greenVector, stringTable[31]);
			registerUnselectedVector(greenVector, stringTable[84]);
			registerUnselectedVector(redVector, stringTable[12]);
			registerUnselectedVector(whiteVector, stringTable[16]);
			registerUnselectedVector(redVector, stringTable[2]);
		}
		unselectedAppearance = buildAppearance(buildAppearanceKey(SelectionState.UNSELECTED, stringTable[6], "", "", yellowColor, null, false));
	}
	public static Color3f resolveUnselectedVector(SelectionState selectionState, String key, Color defaultColor)
	{
		Color3f override = null;
		if(unselectedVectors.containsKey(key))
			override = unselectedVectors.get(key);
		if(override!=null)
			return override;
		switch(selectionState)
		{
			case SELECTED_VERTEX: return selectedVertexVector;
		}
		if(defaultColor==null)
			return fallbackVector;
		return new Color3f((float)defaultColor.getRed() / 255.0f, (float)defaultColor.getGreen() / 255.0f, (float)defaultColor.getBlue() / 255.0f);
	}
	private String buildAppearanceKey(SelectionState selectionState, String iconName, String ruleKey, String shapeType, Color color, Appearance3 actor3, boolean doPolygons)
	{
		return Appearance2.buildKey(selectionState, iconName, ruleKey, shapeType, color, actor3, doPolygons, transparencyMap, polygonMap, lineMap, pointMap, materialMap);
	}
	private Appearance buildAppearance(String key)
	{
		return Appearance2.build(key, transparencyMap, polygonMap, lineMap, pointMap, materialMap, lineAttributes, renderingAttributes, lineWidth, pointSize, pointSizeLarge, shininess);
	}
	public static Material createMaterial(int red, int green, int blue, float shininess)
	{
		Color3f specularColor = new Color3f((float)red / 255.0f, (float)green / 255.0f, (float)blue / 255.0f);
		Material material = new Material();
		material.setCapability(0);
		material.setCapability(1);
		material.setLightingEnable(true);
		material.setShininess(shininess);
		material.setDiffuseColor(specularColor);
		material.setAmbientColor(new Color3f(0.0f, 0.0f, 0.0f));
		material.setSpecularColor(new Color3f(0.5f, 0.5f, 0.5f));
		return material;
	}
	public Appearance getAppearance(SelectionState selectionState, String iconName, String modelId, String shapeType, Color color, Appearance3 actor3, boolean doPolygons)
	{
		String appearanceKey = buildAppearanceKey(selectionState, iconName, modelId, shapeType, color, actor3, doPolygons);
		Appearance appearance = appearanceMap.get(appearanceKey);
		if(appearance==null)
		{
			appearance = buildAppearance(appearanceKey);
			appearanceMap.put(appearanceKey, appearance);
			if(appearanceMap.size() % 10==0)
				Log.logger.debug(stringTable[90]+appearanceMap.size());
		}
		return appearance;
	}
	public Appearance styledAppearance(String iconName, boolean selected, boolean hovered, float transparency, String modelId, String shapeType, Color color, Appearance3 actor3, boolean doPolygons)
	{
		SelectionState selectionState = SelectionState.UNSELECTED;
		if(selected)
			selectionState = SelectionState.SELECTED;
		else if(hovered)
			selectionState = SelectionState.HOVERED;
		Appearance appearance = getAppearance(selectionState, iconName, modelId, shapeType, color, actor3, doPolygons);
		if(!stringTable[61].equals(modelId))
		{
			if(!selected)
			{
				if(!hovered)
				{
					if(transparency!=-1.0f)
					{
						Appearance clone = (Appearance)appearance.cloneNodeComponent(true);
						{
							TransparencyAttributes attributes = new TransparencyAttributes();
							attributes.setTransparencyMode(0);
							attributes.setTransparency(transparency);
							clone.setTransparencyAttributes(attributes);
						}
						appearance = clone;
					}
				}
			}
		}
		if(AppContext3.getInstance()!=null && AppContext3.getInstance().isEnabled())
		{
			Appearance clone = (Appearance)appearance.cloneNodeComponent(true);
			{
				PolygonAttributes polygonAttributes = new PolygonAttributes();{
					polygonAttributes.setPolygonMode(1);
				}
				clone.setPolygonAttributes(polygonAttributes);
			}
			appearance = clone;
		}
		return appearance;
	}
}
