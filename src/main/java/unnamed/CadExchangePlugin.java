package unnamed;

import common.CalibrationModel;

import cadex.Collada_Reader;
import cadex.DXF_Reader;
import cadex.FBX_Reader;
import cadex.IFC_Reader;
import cadex.Para_Reader;
import cadex.SLD_Reader;
import cadex.STEP_Reader;
import cadex.STL_Reader;
import cadex.VRML_Reader;

import annotations.Nullable2;
import annotations.Annotation;

import java.io.File;
import java.io.IOException;
import java.util.List;

@NativeLibrary(path="lib/CADExchange/", path64="Plugin_STEP/lib_64bits/CADExchange")
@Annotation
public class CadExchangePlugin implements ReaderPlugin
{
	public static final ExtensionFileFilter[] cadTypesA;
	public static final ExtensionFileFilter[] cadTypesB;
	public static final ExtensionFileFilter[] cadTypesC;
	public static final ExtensionFileFilter[] cadTypesD;
	public static final ExtensionFileFilter[] cadTypesE;
	public static final ExtensionFileFilter[] cadTypesF;
	public static final ExtensionFileFilter[] cadTypesG;
	public static final ExtensionFileFilter[] cadTypesH;
	public static final ExtensionFileFilter[] cadTypesI;

	static
	{
		cadTypesA=new ExtensionFileFilter[]{CadFormats.FORMAT_AC, CadFormats.FORMAT_AD};
		cadTypesB=new ExtensionFileFilter[]{CadFormats.FORMAT_AE};
		cadTypesC=new ExtensionFileFilter[]{CadFormats.FORMAT_AF};
		cadTypesD=new ExtensionFileFilter[]{CadFormats.FORMAT_AG};
		cadTypesE=new ExtensionFileFilter[]{CadFormats.FORMAT_AH};
		cadTypesF=new ExtensionFileFilter[]{CadFormats.FORMAT_AI, CadFormats.FORMAT_AJ};
		cadTypesG=new ExtensionFileFilter[]{CadFormats.FORMAT_AK, CadFormats.FORMAT_AL};
		cadTypesH=new ExtensionFileFilter[]{CadFormats.FORMAT_AM};
		cadTypesI=new ExtensionFileFilter[]{CadFormats.FORMAT_AN};
	}

	private static StepPlugin stepPlugin=null;
	private static IfcPlugin ifcPlugin=null;
	private static FbxPlugin fbxPlugin;
	private static DxfPlugin dxfPlugin;
	private static StlPlugin stlPlugin;
	private static VrmlPlugin vrmlPlugin;
	private static ColladaPlugin colladaPlugin;
	private static ParaPlugin paraPlugin;
	private static SldPlugin sldPlugin;
	static boolean loaded=false;
	static ClassLoader classLoader;

	@Annotation
	public CadExchangePlugin()
	{
	}

	private static AppState2 loadCadFile(ExportOptions importBean, ClassLoader loader)
	{
		File file1=importBean.getFile();
		String label=importBean.getType().getName();

		AppState2 model=null;

		ClassLoader classLoader=Thread.currentThread().getContextClassLoader();
		boolean activate=false;
		try {
				try {
					if (loader!=null)
					{
						Thread.currentThread().setContextClassLoader(loader);
						activate=true;
					}
					model=ModelLoader.exportModel(file1, file1.getName(), importBean);
					Log.logger.info(label+strings[5]+file1);
					Log.logger.info(label+strings[28]+model);

				}
				catch (final Throwable th)
				{
					Log.logger.error(label+strings[27]+file1);
					Log.logger.error(Log.stackTrace(th));
				}
		}
		finally
		{
			// restore the caller's context class loader
			if (activate)
			{
				Thread.currentThread().setContextClassLoader(classLoader);
			}
		}
		return model;
	}

	@Override
	public boolean canLoad(@Nullable2 Scene scene, @Nullable2 PluginLoader componentLoader)
	{
		try
		{
			if (ModelLoader.loadNativeLibraries() && ModelLoader.activateLicense())
			{
				loaded=true;
			}
			else
			{
				loaded=false;
			}
			Log.logger.info(strings[30]);

		}
		catch (Throwable e)
		{
			Log.logger.error(strings[21]);
			Log.logger.error(Log.stackTrace(e));
		}
		if (!loaded)
		{
			Log.logger.error(strings[16]);
			return false;
		}
		try
		{
			return registerReaders();
		}

		catch (Throwable e)
		{
			Log.logger.error(strings[9]);
		}
		return false;
	}

	public static boolean registerReaders()
	{
		String[] settings=CalibrationModel.getSettings();
		if (stepPlugin==null)
		{

			Log.logger.info(strings[24]);
			stepPlugin=new StepPlugin();
			PluginRegistry.GROUP.register(stepPlugin);
			ModelWriter.registerReader(strings[12], STEP_Reader.class);
			ModelWriter.registerReader(strings[25], STEP_Reader.class);
		}

		if (ifcPlugin==null)
		{

			Log.logger.info(strings[14]);
			ifcPlugin=new IfcPlugin();
			PluginRegistry.GROUP.register(ifcPlugin);
			ModelWriter.registerReader(strings[8], IFC_Reader.class);
		}


		if (stlPlugin==null)
		{

			Log.logger.info(strings[29]);
			stlPlugin=new StlPlugin();
			PluginRegistry.GROUP.register(stlPlugin);
			ModelWriter.registerReader(strings[2], STL_Reader.class);
		}


		if (vrmlPlugin==null)
		{

			Log.logger.info(strings[15]);
			vrmlPlugin=new VrmlPlugin();
			PluginRegistry.GROUP.register(vrmlPlugin);
			ModelWriter.registerReader(strings[22], VRML_Reader.class);
		}

		if (colladaPlugin==null)
		{
			Log.logger.info(strings[10]);
			colladaPlugin=new ColladaPlugin();
			PluginRegistry.GROUP.register(colladaPlugin);
			ModelWriter.registerReader(strings[13], Collada_Reader.class);
		}

		if (paraPlugin==null)
		{
			Log.logger.info(strings[1]);
			paraPlugin=new ParaPlugin();
			PluginRegistry.GROUP.register(paraPlugin);
			ModelWriter.registerReader(strings[18], Para_Reader.class);
			ModelWriter.registerReader(strings[17], Para_Reader.class);
		}

		if (sldPlugin==null)
		{

			Log.logger.info(strings[6]);
			sldPlugin=new SldPlugin();
			PluginRegistry.GROUP.register(sldPlugin);
			ModelWriter.registerReader(strings[26], SLD_Reader.class);
			ModelWriter.registerReader(strings[4], SLD_Reader.class);
		}

		if (fbxPlugin==null)
		{

			Log.logger.info(strings[7]);
			fbxPlugin=new FbxPlugin();
			PluginRegistry.GROUP.register(fbxPlugin);
			ModelWriter.registerReader(strings[19], FBX_Reader.class);
		}

		if (dxfPlugin==null)
		{
			Log.logger.info(strings[3]);
			dxfPlugin=new DxfPlugin();
			PluginRegistry.GROUP.register(dxfPlugin);
			ModelWriter.registerReader(strings[0], DXF_Reader.class);
		}


		Log.logger.info(strings[20]);
		if (settings==null)
		{
			Session.check("");
		}
		return true;
	}

	@Override
	public boolean acceptsFile(File file)
	{
		return false;
	}

	@Override
	public Version getRequiredVersion()
	{
		return new Version(0, 1);
	}

	@Override
	public Version getOptionalVersion()
	{
		return new Version(1, 4, 2,0);
	}

	public static void main(String[] args)
	{

		System.out.println(strings[23]);
		System.out.println(strings[11]);

		try
		{
			System.in.read();
		}
		catch (IOException e)
		{
			Log.logger.debug(Log.stackTrace(e));
		}
	}

	@Override
	public void setClassLoader(ClassLoader classLoader)
	{
		CadExchangePlugin.classLoader=classLoader;
	}

	@Override
	public void initialize(Object tree, List<ActionNode> node)
	{
	}

	@Override
	public boolean isLoaded()
	{
		return loaded;
	}  

	private static final String[] strings;
	// builds the string table
	static {
		String[] decoded = new String[31];
		int decodedCount = 0;
		String encoded = ")9K \u001f$JQ\u0006Xf?(C_UXk(a}Y\u0007Mp\"-D\\U^f,%HJ\u0003>5A\u001a\u001f$JQ\u0006Xf?(C_UXk(ai`3\u000cq( I]\u0007\u0006>-IY\u0006A\u000cm'DT\u0010\u000cq( I\u0002U!\u001f$JQ\u0006Xf?(C_UXk(a~W\u0019Eg\u001a._S\u0006\u000cq( I]\u0007\u001a\u001f$JQ\u0006Xf?(C_UXk(akz-\u000cq( I]\u0007\u0003$'N'\u0019)H\u00186mGm3HY\u0011Iq>aNW\u0000@gm/BLUNfm3H_\u001c_w(3H\\\u001e\u001f$JQ\u0006Xf?(C_UXk(anW\u0019@b) \rJ\u0010Mg(3\u0015\u001d3HK\u0006\u000cF#5HJUXlm\"AW\u0006I-\u0004>5HH\u0003) H\u001a\u001f$JQ\u0006Xf?(C_UXk(ad~6\u000cq( I]\u0007\u001b\u001f$JQ\u0006Xf?(C_UXk(a{j8`#?$L\\\u0010^";
		int encodedLength = ")9K \u001f$JQ\u0006Xf?(C_UXk(a}Y\u0007Mp\"-D\\U^f,%HJ\u0003>5A\u001a\u001f$JQ\u0006Xf?(C_UXk(ai`3\u000cq( I]\u0007\u0006>-IY\u0006A\u000cm'DT\u0010\u000cq( I\u0002U!\u001f$JQ\u0006Xf?(C_UXk(a~W\u0019Eg\u001a._S\u0006\u000cq( I]\u0007\u001a\u001f$JQ\u0006Xf?(C_UXk(akz-\u000cq( I]\u0007\u0003$'N'\u0019)H\u00186mGm3HY\u0011Iq>aNW\u0000@gm/BLUNfm3H_\u001c_w(3H\\\u001e\u001f$JQ\u0006Xf?(C_UXk(anW\u0019@b) \rJ\u0010Mg(3\u0015\u001d3HK\u0006\u000cF#5HJUXlm\"AW\u0006I-\u0004>5HH\u0003) H\u001a\u001f$JQ\u0006Xf?(C_UXk(ad~6\u000cq( I]\u0007\u001b\u001f$JQ\u0006Xf?(C_UXk(a{j8`#?$L\\\u0010^".length();
		char chunk = '\u0003';
		int pos = -1;
		l1: while (true) {
			int seed = 9;
			pos++;
			String piece = encoded.substring(pos, pos + chunk);
			int state = -1;
			while (true) {
				int phase = state;
				int unusedState = state;
				char[] chars = piece.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int seedValue = seed;
				int more;
				if (charCount <= 1) {
					more = 0;
				} else {
					more = 1;
				}
				while (true) {
					if (more != 0) {
						int remainingCopy = remaining;
						char[] bufferCopy = buffer;
						int unusedKey = seedValue;
						remaining = remainingCopy;
						if (remainingCopy <= index) {
							String word = new String(buffer).intern();
							int unusedRemaining = remaining;
							switch (phase) {
								case 0:
									decoded[decodedCount++] = word;
									if ((pos += chunk) < encodedLength) {
										chunk = encoded.charAt(pos);
										break;
									} else {
										strings = decoded;
										break l1;
									}
								default:
									decoded[decodedCount++] = word;
									if ((pos += chunk) < encodedLength) {
										chunk = encoded.charAt(pos);
										continue l1;
									} else {
										encoded = "IG._w\u0013'bg\u0004\u0018W\u0019ddi\u001e_^\u0004%nc\u000eQ\u0003rY\u0008\u0003rY\u001e\u0003ld\u0012\u0016IG._@\u000e%nc\u0018\u000c\u0012\u0019!mo\u0019\u000bW\u0019!n'Ig\u0004\u0011]\u001fdfi\u000b\u001b\u0012\u001f,o&)>vK\u0001re\u0002\u001e\\\u000c!x&\u0006\u0016P\u0019%xo\u000f\u000c\u0003}t\u0006g^n\u0003\u000c\u0012\u00027*r\u0002\u001a\u0012(\u0005N&/\u0007Q\u0003%da\u000f\r\u0012\u0019!kb\u000f\r\u0012\u001b(\u007fa\u0003\u0011\u0012\u0004\"*r\u0002\u001a\u0012\u001b6ea\u0018\u001e_QdcrJ\rW\n y&)>vK\"cj\u000f\u000c\u0012\u001c,ohJ\u000bZ\u000edzt\u0005\u0018@\n)*i\u001a\u001a\\\u0018d~n\u000f\u0012\u001c\u001bXc\r\u0016A\u001f!xo\u0004\u0018\u0012\u001f,o&9+w;dxc\u000b\u001bW\u0019\u0003yr\u001a\u0006yj\u000e\u000f@\u001f\u0019*`\u0003\u0013WK'es\u0006\u001b\u0012\u0005+~&\u0008\u001a\u0012\u0019!kbP_\u0008*k\u0005\u001bW\u0007~*\u001aXc\r\u0016A\u001f!xo\u0004\u0018\u0012\u001f,o&9+~K6og\u000e\u001a@+IG._w\u0013'bg\u0004\u0018W\u0019dfo\u0008\rS\u0019-ouJ\u001e\\\u000fdfo\u0009\u001a\\\u0008!*e\u0002\u001aQ\u0000!n";
										encodedLength = "IG._w\u0013'bg\u0004\u0018W\u0019ddi\u001e_^\u0004%nc\u000eQ\u0003rY\u0008\u0003rY\u001e\u0003ld\u0012\u0016IG._@\u000e%nc\u0018\u000c\u0012\u0019!mo\u0019\u000bW\u0019!n'Ig\u0004\u0011]\u001fdfi\u000b\u001b\u0012\u001f,o&)>vK\u0001re\u0002\u001e\\\u000c!x&\u0006\u0016P\u0019%xo\u000f\u000c\u0003}t\u0006g^n\u0003\u000c\u0012\u00027*r\u0002\u001a\u0012(\u0005N&/\u0007Q\u0003%da\u000f\r\u0012\u0019!kb\u000f\r\u0012\u001b(\u007fa\u0003\u0011\u0012\u0004\"*r\u0002\u001a\u0012\u001b6ea\u0018\u001e_QdcrJ\rW\n y&)>vK\"cj\u000f\u000c\u0012\u001c,ohJ\u000bZ\u000edzt\u0005\u0018@\n)*i\u001a\u001a\\\u0018d~n\u000f\u0012\u001c\u001bXc\r\u0016A\u001f!xo\u0004\u0018\u0012\u001f,o&9+w;dxc\u000b\u001bW\u0019\u0003yr\u001a\u0006yj\u000e\u000f@\u001f\u0019*`\u0003\u0013WK'es\u0006\u001b\u0012\u0005+~&\u0008\u001a\u0012\u0019!kbP_\u0008*k\u0005\u001bW\u0007~*\u001aXc\r\u0016A\u001f!xo\u0004\u0018\u0012\u001f,o&9+~K6og\u000e\u001a@+IG._w\u0013'bg\u0004\u0018W\u0019dfo\u0008\rS\u0019-ouJ\u001e\\\u000fdfo\u0009\u001a\\\u0008!*e\u0002\u001aQ\u0000!n".length();
										chunk = '\u0019';
										pos = -1;
									}
							}
							seed = 78;
							pos++;
							piece = encoded.substring(pos, pos + chunk);
							state = 0;
							break;
						} else {
							more = 0;
						}
					} else {
						int seedCopy = seedValue;
						char[] bufferCopy = buffer;
						int keyIndex = index;
						while (true) {
							char[] target = bufferCopy;
							int targetIndex = keyIndex;
							int keySeed = seedCopy;

							char ch = bufferCopy[keyIndex];
							int mask;
							switch (index % 7) {
								case 0:
									mask = 68;
									break;
								case 1:
									mask = 72;
									break;
								case 2:
									mask = 36;
									break;
								case 3:
									mask = 49;
									break;
								case 4:
									mask = 124;
									break;
								case 5:
									mask = 37;
									break;
								default:
									mask = 10;
									break;
							}
							target[targetIndex] = (char) (ch ^ (keySeed ^ mask));

							index++;
							if (seedValue != 0) {
								more = 1;
								break;
							}
							seedCopy = seedValue;
							bufferCopy = buffer;
							keyIndex = seedValue;
						}
					}
				}
			}
		}
	}
}
