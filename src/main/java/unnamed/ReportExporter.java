package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.io.FilenameUtils;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReportExporter
{
	private ReportExporter()
	{
	}

	public static final UnitSystem[] UNIT_SYSTEMS;

	private static final Locale LOCALE = Locale.FRENCH;

	private static final int PRECISION = 5;

	public static boolean createXmlDocument(File paramFile, Node3 paramNode, Matrix4d paramTransform)
	{
		try
		{
			DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder localDocumentBuilder = localDocumentBuilderFactory.newDocumentBuilder();
			Document localDocument = localDocumentBuilder.newDocument();
			Element localElement1 = localDocument.createElement(STRINGS[71]);
			localDocument.appendChild(localElement1);
			if (paramNode instanceof AppState2)
			{
				AppState2 localAppState = (AppState2) paramNode;
				localAppState.forEach((Consumer<AppState2>) localChild -> localElement1.appendChild(localDocument.createElement(localChild.getName())));
			}
			for (Item2 localItem : AppState2.collectItems(paramNode))
			{
				Element localElement2 = localDocument.createElement(localItem.getCategory());
				localElement1.appendChild(localElement2);
			}
			TransformerFactory localTransformerFactory = TransformerFactory.newInstance();
			Transformer localTransformer = localTransformerFactory.newTransformer();
			localTransformer.setOutputProperty(STRINGS[10], STRINGS[46]);
			localTransformer.setOutputProperty(STRINGS[54], "2");
			localTransformer.transform(new DOMSource(localDocument), new StreamResult(paramFile));
			return true;
		}
		catch (ParserConfigurationException | TransformerException localException)
		{
			Log.logger.debug(Log.stackTrace(localException));
		}
		return false;
	}

	private static Charset charset()
	{
		return Charset.forName(STRINGS[32]);
	}

	public static BufferedWriter newWriter(Path paramPath) throws IOException
	{
		File localFile = toReportFile(paramPath);
		Charset localCharset = charset();
		BufferedWriter localBufferedWriter = new BufferedWriter(new FileWriter(localFile, localCharset));
		return localBufferedWriter;
	}

	private static File toReportFile(Path paramPath)
	{
		Path localPath = Files2.withExtension(paramPath, FILTER_H, true);
		File localFile = localPath.toFile();
		return localFile;
	}

	public static BufferedReader newReader(Path paramPath) throws IOException
	{
		File localFile = toReportFile(paramPath);
		Charset localCharset = charset();
		BufferedReader localBufferedReader = new BufferedReader(new FileReader(localFile, localCharset));
		return localBufferedReader;
	}

	public static List<String> readLines(Path paramPath) throws IOException
	{
		Charset localCharset = charset();
		return Files.readAllLines(paramPath, localCharset);
	}

	public static boolean exportGroups(Path paramPath, Map<String, List<Item2>> paramMap)
	{
		for (Map.Entry localEntry : paramMap.entrySet())
		{
			String str = (String) localEntry.getKey();
			List localList = (List) localEntry.getValue();
			Log.logger.info(STRINGS[125], str);
			if (!Descriptor.export(paramPath, str, localList, Settings4.defaultReporter))
			{
				Log.logger.error(STRINGS[107], str);
				return false;
			}
		}
		return true;
	}

	public static void putFormatted(Kind paramKind, Object paramObject, Map<Kind, String> paramMap)
	{
		String str = formatValue(paramObject, LOCALE, PRECISION);
		paramMap.put(paramKind, str);
	}

	public static String formatValue(Object paramObject, Locale paramLocale, int paramInt)
	{
		String str;
		if (paramObject == null)
		{
			return null;
		}
		else if ((paramObject instanceof Quantity))
		{
			str = formatQuantity((Quantity) paramObject, paramLocale, paramInt);
		}
		else if ((paramObject instanceof Color))
		{
			str = CollectionUtil.toHexString((Color) paramObject);
		}
		else if ((paramObject instanceof Number))
		{
			if (CollectionUtil.isIntegral((Number) paramObject))
			{
				str = paramObject.toString();
			}
			else
			{
				str = Axis.format((Number) paramObject, paramInt, 1, paramLocale);
			}
		}
		else if ((paramObject instanceof DesktopUtil))
		{
			str = ((DesktopUtil) paramObject).toString();
		}
		else if ((paramObject instanceof String))
		{
			str = (String) paramObject;
			return str;
		}
		else if (((paramObject instanceof Boolean)) || ((paramObject instanceof Path)) || (paramObject.getClass().isEnum()))
		{
			return paramObject.toString();
		}
		else
		{
			Log.logger.error(STRINGS[80], paramObject);
			str = paramObject.toString();
		}
		str = StringUtils.normalizeSpace(str);
		return str;
	}

	private static String formatQuantity(Quantity<?> paramQuantity, Locale paramLocale, int paramInt)
	{
		String str;
		Dimension2 localDimension = paramQuantity.getDimension();
		switch (localDimension)
		{
		case LENGTH:
			str = paramQuantity.to(LengthUnit.METRE).format(paramInt, paramLocale);
			break;
		case ANGLE:
			str = paramQuantity.to(AngleUnit.RADIAN).format(paramInt, paramLocale);
			break;
		case VOLUME:
			str = paramQuantity.to(VolumeUnit.METRE3).format(paramInt, paramLocale);
			break;
		case SURFACE:
			str = paramQuantity.to(AreaUnit.METRE2).format(paramInt, paramLocale);
			break;
		case TIME:
			str = paramQuantity.to(TimeUnit2.SECONDS).format(paramInt, paramLocale);
			break;
		default:
			str = paramQuantity.format(paramInt, paramLocale);
		}
		return str;
	}

	public static Map<String, List<Item2>> groupItems(Node3 paramNode)
	{
		List localList = AppState2.collectItems(paramNode);
		Map localMap = groupByName(localList);
		return localMap;
	}

	public static Map<String, List<Item2>> groupByName(List<Item2> paramList)
	{
		Map localMap = new HashMap();
		if (paramList != null)
		{
			for (Item2 localItem : paramList)
			{
				String str = localItem.getCategory();
				List localList = (List) localMap.get(str);
				if (localList == null)
				{
					localList = new ArrayList();
					localMap.put(str, localList);
				}
				localList.add(localItem);
			}
		}
		return localMap;
	}

	public static boolean writeTextReport(File paramFile, Node3 paramNode, ArrayList<Color> paramArrayList, Matrix4d paramTransform)
	{
		List localList = new ArrayList();
		Scene localScene = Scene.getInstance();
		localList.add(new StringBuilder(STRINGS[31]).append(localScene.getName()).append(STRINGS[7]).append(localScene.getVersion()).append(EMPTY_Y).toString());
		localList.add(EMPTY_Y);
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(STRINGS[58]);
		Date localDate = new Date();
		localList.add(localSimpleDateFormat.format(localDate));
		localList.add(STRINGS[63]);
		localList.add(STRINGS[79]);
		localList.add(STRINGS[37]);
		localList.add(STRINGS[12]);
		localList.add(STRINGS[110]);
		localList.add(new StringBuilder(EMPTY_Z).append(paramNode.getName()).toString());
		paramNode.appendReport(localList, 0, paramNode, paramArrayList, paramTransform);
		localList.add(STRINGS[56]);
		localList.add(STRINGS[115]);
		localList.add(EMPTY_A);
		String str = String.join(NEWLINE, localList);
		try (BufferedWriter localBufferedWriter = new BufferedWriter(new FileWriter(paramFile)))
		{
			localBufferedWriter.write(str);
		}
		catch (IOException localIOException)
		{
			Log.logger.error(new StringBuilder(STRINGS[111]).append(Log.stackTrace(localIOException)).toString());
			return false;
		}
		return true;
	}

	public static boolean isMszOrVsz(UnitSystem paramUnitSystem)
	{
		if ((!ExportFormat.MSZ.equals(paramUnitSystem)) && (!ExportFormat.VSZ.equals(paramUnitSystem))) { return false; }
		return true;
	}

	public static boolean isMszOrVsz(FileFilter2 paramFileFilter2)
	{
		if ((!ExportFormat.MSZ.matches(paramFileFilter2)) && (!ExportFormat.VSZ.matches(paramFileFilter2))) { return false; }
		return true;
	}

	public static boolean writeReport(File paramFile, Node3 paramNode, Matrix4d paramTransform)
	{
		ArrayList localArrayList = new ArrayList(64);
		localArrayList.add(null);
		return writeTextReport(paramFile, paramNode, localArrayList, paramTransform);
	}

	public static void saveDetailedReport(File paramFile, Node3 paramNode, Matrix4d paramTransform, boolean paramBoolean)
	{
		writeDetailedReport(paramFile, paramNode, paramTransform, paramBoolean);
	}

	public static boolean writeDetailedReport(File paramFile, Node3 paramNode, Matrix4d paramTransform, boolean paramBoolean)
	{
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(STRINGS[116]);
		boolean bool1 = true;
		List localList1 = new ArrayList();
		String str1 = PathResolver.defaultName();
		PathResolver localPathResolver = PathResolver.getInstance();
		if (localPathResolver != null) str1 = new StringBuilder(String.valueOf(localPathResolver.getPrefix())).append(EMPTY_Z).append(localPathResolver.getSuffix()).toString();
		localList1.add(STRINGS[88]);
		localList1.add(new StringBuilder(STRINGS[44]).append(Scene.getInstance().getName()).toString());
		localList1.add(STRINGS[122]);
		localList1.add(STRINGS[128]);
		localList1.add(new StringBuilder(STRINGS[84]).append(localSimpleDateFormat.format(new Date())).toString());
		localList1.add(new StringBuilder(STRINGS[94]).append(str1).toString());
		localList1.add(STRINGS[57]);
		localList1.add(STRINGS[17]);
		paramNode.appendDetails(localList1, 0, paramNode, paramTransform, STRINGS[50], paramBoolean);
		String str2 = String.join(NEWLINE, localList1);
		boolean bool2 = false;
		try (BufferedWriter localBufferedWriter1 = new BufferedWriter(new FileWriter(paramFile)))
		{
			localBufferedWriter1.write(str2);
			bool2 = true;
		}
		catch (IOException localIOException1)
		{
			Log.logger.error(new StringBuilder(STRINGS[18]).append(Log.stackTrace(localIOException1)).toString());
		}
		List<Measurable> localList2 = new ArrayList<>();
		AppState2 localAppState = null;
		if ((paramNode instanceof Measurable))
		{
			localAppState = ((Measurable) paramNode).getState();
			localList2.add((Measurable) paramNode);
		}
		else if ((paramNode instanceof AppState2))
		{
			localAppState = (AppState2) paramNode;
			AppState2.collectItems(localAppState).forEach(localObject ->
			{
				if ((localObject instanceof Measurable)) localList2.add((Measurable) localObject);
			});
		}
		if ((!ObjectUtils.isEmpty(localList2)) && (localAppState != null))
		{
			boolean bool3 = false;
			ArrayList localArrayList = new ArrayList();
			localArrayList.add(STRINGS[106]);
			localArrayList.add(new StringBuilder(STRINGS[72]).append(Scene.getInstance().getName()).toString());
			localArrayList.add(STRINGS[42]);
			localArrayList.add(STRINGS[114]);
			localArrayList.add(new StringBuilder(STRINGS[117]).append(localSimpleDateFormat.format(new Date())).toString());
			localArrayList.add(new StringBuilder(STRINGS[105]).append(str1).toString());
			localArrayList.add(STRINGS[73]);
			for (Measurable localMeasurable : localList2)
			{
				if (localMeasurable.isExportable())
				{
					List localList3 = localMeasurable.getPoints();
					if (!ObjectUtils.isEmpty(localList3))
					{
						if (localList3.size() < 2)
						{
							continue;
						}
						bool3 = true;
						String str3 = localMeasurable.getState().getFrame().relativeTo(localAppState.getFrame());
						String str4 = localMeasurable.getName().replaceAll(" ", EMPTY_Z);
						String str5 = new StringBuilder(STRINGS[81]).append(EMPTY_Z).append(str4).append(TAB).append(STRINGS[129]).append(EMPTY_A).append(str3).append(EMPTY_A).toString();
						String str6 = stripNewlines(localMeasurable.getDescription());
						if (!StringUtils.isBlank(str6))
						{
							String str7 = str6.replace(EMPTY_A, EMPTY_Z);
							str5 = new StringBuilder(String.valueOf(str5)).append(TAB).append(STRINGS[4]).append(EMPTY_A).append(str7).append(EMPTY_A).toString();
						}
						localArrayList.add(str5);
						int i = localList3.size();
						if (localMeasurable.isClosed()) i++;
						for (int j = 0; j < i - 1; j++)
						{
							Point3d localPoint1 = new Point3d((Tuple3d) localList3.get(j));
							Point3d localPoint2 = new Point3d((Tuple3d) localList3.get((j + 1) % localList3.size()));
							String str8 = new StringBuilder(STRINGS[112]).append(TAB).append(STRINGS[86]).append(formatPoint(localPoint1, localMeasurable.getExportContext(), paramTransform, null)).append(TAB).append(STRINGS[45]).append(formatPoint(localPoint2, localMeasurable.getExportContext(), paramTransform, null)).append(TAB).append(STRINGS[118]).append(EMPTY_A).append(formatScaled(2.0F * localMeasurable.getRadius(), paramTransform)).append(EMPTY_A).toString();
							localArrayList.add(str8);
						}
					}
				}
			}
			if (bool3)
			{
				String str9 = FilenameUtils.removeExtension(paramFile.getAbsolutePath());
				File localFile = new File(str9 + STRINGS[108]);
				String str10 = String.join(NEWLINE, localArrayList);
				try (BufferedWriter localBufferedWriter2 = new BufferedWriter(new FileWriter(localFile)))
				{
					localBufferedWriter2.write(str10);
				}
				catch (IOException localIOException2)
				{
					Log.logger.error(new StringBuilder(STRINGS[24]).append(Log.stackTrace(localIOException2)).toString());
					bool1 = false;
				}
			}
		}
		return (bool2) && (bool1);
	}

	public static String labelFor(String paramString, int paramInt, Node3 paramNode, boolean paramBoolean)
	{
		String str = !StringUtils.isBlank(paramString) ? paramString : Item2.describe(paramInt);
		str = EMPTY_Z + StringUtils.trimToEmpty(str);
		if ((paramBoolean) && ((paramNode instanceof AppState2))) str = new StringBuilder(String.valueOf(((AppState2) paramNode).labelPrefix(paramNode, paramBoolean))).append(str).toString();
		str = str.replaceAll(" ", EMPTY_Z);
		return str;
	}

	public static String stripNewlines(String paramString)
	{
		return paramString != null ? StringUtils.trimToEmpty(paramString.replace(NEWLINE, EMPTY_Z)) : EMPTY_Y;
	}

	public static String formatPoint(Point3d paramPoint32, BaseDirectory paramBaseDirectory, Matrix4d paramTransform, String paramString)
	{
		Point3d localPoint32 = new Point3d(paramPoint32);
		localPoint32 = Axis2.transform(localPoint32, paramTransform);
		float f1 = (float) localPoint32.x * 1000.0F;
		float f2 = (float) localPoint32.y * 1000.0F;
		float f3 = (float) localPoint32.z * 1000.0F;
		String str = new StringBuilder(STRINGS[48]).append(String.format(Locale.US, STRINGS[2], new Object[] { Float.valueOf(f1) })).append(STRINGS[99]).append(STRINGS[40]).append(String.format(Locale.US, STRINGS[2], new Object[] { Float.valueOf(f2) })).append(STRINGS[55]).append(STRINGS[16]).append(String.format(Locale.US, STRINGS[2], new Object[] { Float.valueOf(f3) })).append(STRINGS[59]).append(!StringUtils.isBlank(paramString) ? new StringBuilder(STRINGS[47]).append(paramString).toString() : EMPTY_Y).toString();
		return str;
	}

	public static String formatMatrix(Matrix4f paramMatrix2, Matrix4d paramTransform, BaseDirectory paramBaseDirectory)
	{
		Matrix4d localTransform1 = TransformUtil.combine(new Object[] { paramTransform, paramMatrix2 });
		Matrix4d localTransform2 = TransformUtil.multiply(new Matrix4d[] { paramBaseDirectory.getTransform(false), localTransform1 });
		return Axis2.format(new Matrix4f(localTransform2), true, false);
	}

	public static String formatDouble(double paramDouble)
	{
		double d = MathUtil.normalize(paramDouble);
		return String.format(Locale.US, STRINGS[96], new Object[] { Double.valueOf(d) }) + STRINGS[30];
	}

	public static String formatScaled(double paramDouble, Matrix4d paramTransform)
	{
		double d = (paramTransform != null ? paramTransform.getScale() : 1.0) * paramDouble * 1000.0;
		return String.format(Locale.US, STRINGS[2], new Object[] { Double.valueOf(d) }) + STRINGS[26];
	}

	public static String unitFor(String paramString)
	{
		String str1;
		String str2;
		switch ((str2 = paramString.toUpperCase()).hashCode())
		{
		case 2136128:
			if (str2.equals(STRINGS[11]))
			{
				str1 = STRINGS[29];return str1;
			}
			break;
		case 2545479:
			if (str2.equals(STRINGS[89]))
			{
				str1 = STRINGS[50];return str1;
			}
			break;
		case 2759596:
			if (str2.equals(STRINGS[43]))
			{
				str1 = STRINGS[15];return str1;
			}
			break;
		}
		return STRINGS[29];
	}

	public static boolean writeMarkerGroups(Path paramPath, Map<String, List<Item2>> paramMap)
	{
		for (Map.Entry localEntry : paramMap.entrySet())
		{
			String str = (String) localEntry.getKey();
			List localList = (List) localEntry.getValue();
			if (!writeMarkerFile(paramPath, str, localList)) { return false; }
		}
		return true;
	}

	public static boolean writeHeaderGroups(Path paramPath, Map<String, List<Item2>> paramMap)
	{
		for (Map.Entry localEntry : paramMap.entrySet())
		{
			String str = (String) localEntry.getKey();
			List localList = (List) localEntry.getValue();
			if (!writeHeaderFile(paramPath, str, localList)) { return false; }
		}
		return true;
	}

	public static boolean archiveDirectory(File paramFile, Path paramPath)
	{
		Path localPath = paramFile.toPath().resolve(STRINGS[25]);
		if ((CollectionUtil.isEmptyPath(paramPath)) || (!paramPath.toFile().exists()))
		{
			Log.logger.error(new StringBuilder(STRINGS[120]).append(paramPath).toString());
			return false;
		}
		if (!Files2.prepare(localPath, true)) return false;
		int i = DirectoryArchiver.run(paramPath.toString(), paramFile.toString(), localPath.toString());
		if (i != 0) return false;
		return true;
	}

	public static boolean writeMarkerFile(Path paramPath, String paramString, List<Item2> paramList)
	{
		if (paramList.isEmpty()) { return true; }
		Item2 localItem = (Item2) paramList.get(0);
		if (!localItem.isMarkerExportable()) { return true; }
		File localFile = paramPath.resolve(FILTER_G.withExtension(paramString, true)).toFile();
		try (BufferedWriter localBufferedWriter = new BufferedWriter(new FileWriter(localFile)))
		{
			localBufferedWriter.write(Markers.INSTANCE.prefix() + STRINGS[70] + DateUtil.timestamp() + NEWLINE);
			localBufferedWriter.write(Markers.INSTANCE.prefix() + String.join(TAB, localItem.getMarkerColumns()) + STRINGS[77]);
			for (Item2 localItem1 : paramList)
			{
				localItem1.writeMarker(localBufferedWriter);
			}
		}
		catch (IOException localIOException)
		{
			Log.logger.error(new StringBuilder(STRINGS[13]).append(Log.stackTrace(localIOException)).toString());
			return false;
		}
		return true;
	}

	public static boolean writeHeaderFile(Path paramPath, String paramString, List<Item2> paramList)
	{
		if (paramList.isEmpty()) { return true; }
		Item2 localItem = (Item2) paramList.get(0);
		if (!localItem.isHeaderExportable()) { return true; }
		File localFile = paramPath.resolve(FILTER_I.withExtension(paramString, true)).toFile();
		try (BufferedWriter localBufferedWriter = new BufferedWriter(new FileWriter(localFile)))
		{
			localBufferedWriter.write(Header.INSTANCE.prefix() + Header.INSTANCE.format(STRINGS[41], DateUtil.timestamp()) + NEWLINE);
			localBufferedWriter.write(NEWLINE);
			for (Item2 localItem1 : paramList)
			{
				localItem1.writeHeader(localBufferedWriter);
			}
		}
		catch (IOException localIOException)
		{
			Log.logger.error(new StringBuilder(STRINGS[9]).append(Log.stackTrace(localIOException)).toString());
			return false;
		}
		return true;
	}

	public static boolean writeItems(File paramFile, Node3 paramNode, Matrix4d paramTransform)
	{
		try (FileSink localFileSink = new FileSink(paramFile))
		{
			List<Item2> localList = AppState2.collectItems(paramNode);
			if (localList != null)
			{
				for (Item2 localItem : localList)
				{
					localItem.writeTo(localFileSink, paramTransform);
				}
			}
		}
		catch (IOException localIOException)
		{
			Log.logger.debug(Log.stackTrace(localIOException));
			return false;
		}
		return true;
	}

	public static boolean exportDetailedReport(File paramFile, Node3 paramNode, Matrix4d paramTransform, boolean paramBoolean)
	{
		return writeDetailedReport(paramFile, paramNode, paramTransform, paramBoolean);
	}

	public static boolean unsupported(File paramFile, Node3 paramNode, Matrix4d paramTransform)
	{
		return false;
	}

	public static final Messages MSG_C;
	public static final Messages MSG_D;
	public static final Messages MSG_E;
	public static final Messages MSG_F;
	public static final Messages MSG_G;
	public static final Messages MSG_H;
	public static final Messages MSG_I;
	public static final Messages MSG_J;
	public static final Messages MSG_K;
	public static final Messages MSG_L;
	public static final Messages MSG_M;
	public static final Messages MSG_N;
	public static final Messages MSG_O;
	public static final Messages MSG_P;
	public static final Messages MSG_Q;
	public static final Messages MSG_R;
	public static final Messages MSG_S;
	public static final String TEXT_T;
	public static final String TEXT_U;
	public static final String TEXT_V;
	public static final String TEXT_W;
	public static final String TEXT_X;
	public static final String EMPTY_Y = "";
	public static final String EMPTY_Z = "";
	public static final String EMPTY_A = "";
	public static final String NEWLINE = "\n";
	public static final String TEXT_C;
	public static final String LINE_SEPARATOR;
	public static final String TAB = "\t";
	public static final String TEXT_F;
	public static final ExtensionFileFilter FILTER_G;
	public static final ExtensionFileFilter FILTER_H;
	public static final ExtensionFileFilter FILTER_I;
	public static final ExtensionFileFilter FILTER_J;
	public static final ExtensionFileFilter FILTER_K;
	public static final ExtensionFileFilter FILTER_L;
	public static final ExtensionFileFilter FILTER_M;
	public static final ExtensionFileFilter FILTER_N;
	public static final ExtensionFileFilter FILTER_O;
	public static final ExtensionFileFilter FILTER_P;
	public static final ExtensionFileFilter FILTER_Q;
	public static final ExtensionFileFilter FILTER_R;
	public static final ExtensionFileFilter FILTER_S;
	public static final ExtensionFileFilter FILTER_T;
	public static final ExtensionFileFilter FILTER_U;
	public static final ExtensionFileFilter FILTER_V;
	public static final ExtensionFileFilter FILTER_W;
	public static final ExtensionFileFilter FILTER_X;
	public static final ExtensionFileFilter FILTER_Y;
	public static final ExtensionFileFilter FILTER_Z;
	public static final ExtensionFileFilter FILTER_AA;
	public static final ExtensionFileFilter FILTER_AB;
	public static final ExtensionFileFilter FILTER_AC;
	public static final ExtensionFileFilter FILTER_AD;
	public static final ExtensionFileFilter FILTER_AE;
	public static final ExtensionFileFilter FILTER_AF;
	public static final ExtensionFileFilter FILTER_AG;
	public static final ExtensionFileFilter FILTER_AH;
	public static final ExtensionFileFilter FILTER_AI;
	public static final ExtensionFileFilter FILTER_AJ;
	public static final ExtensionFileFilter FILTER_AK;
	public static final ExtensionFileFilter FILTER_AL;
	public static final ExtensionFileFilter FILTER_AM;
	public static final ExtensionFileFilter FILTER_AN;
	public static final ExtensionFileFilter FILTER_AO;
	public static final ExtensionFileFilter FILTER_AP;
	public static final ExtensionFileFilter FILTER_AQ;
	private static final String[] STRINGS;

	static
	{
		// Decodes the string table: two encoded blobs, each split into length-prefixed parts XOR-ed with a per-blob key.
		String[] arrayOfString = new String[130];
		int count = 0;
		String blob = "k%%W\u0018P%U\u0003J/#\u0004\u0003nuB\u0003B7#\u000cb\u0005\u0017g?k\u0010r\u0009\u000bjP\u000f@)(A\u0019[0Cn)A\u001eJ%U\u0003^-(\u0009\u00066!V\u001eK/H`\u0003U4(\u001ee!*J\u0002V`Q2-P\u0008\u00024N%dL\u0008C$C2dB\u0004N%\u001c`\u0006O. A\u0003V\u0004c\u0011\u0011m\u0004\u000bmi\u0009\u001ee!*J\u0002V`Q2-P\u0008\u00024N%dI\u000cP+C2dB\u0004N%\u001c`\u0012@)(A\u0019[0Cn K\u000eW-C.0W\u0004|\u000f\na\u0001\u0006\nn)!V\u000cP#N9~\"e!*J\u0002V`Q2-P\u0008\u00024N%d@\u0008V!O,!@MP%V/6PW\u0002\u0003N$6\r@)(A\u0019[0Cn(K\nQ\u0011@)(A\u0019[0Cn V\u000cU)H'7\u0003P3>\u0003O'7$e!*J\u0002V`Q2-P\u0008\u00024N%dI\u0008C3S2!I\u0008L4\u0006,-J\u0008Qz\u0006\u0007G2'L\u0004T%\u0003\u0006-)\u0003K2/\u0004U4!T\u0004c\u0011\u0011m\u0002\u0006-\nt%4K\u001fV`I&d\u0005s\u0014\u0002\u0009U\u0014@)(A\u0019[0Cn4K\u0004L4E,+Q\u0009Q\u0003E32\u0006t%4K\u001fV\u0003J!79c!'LME2I54\u0004\u0004Q`@/(H\u0002U%B`&]MK4U`#V\u0002W0U`%J\u0009\u0002)R%)WA\u0002)H$!J\u0019G$\u0008\u0003B8\"\u0003L0#\u0001\u0006\u0012n%%@\u0008P3\u000676M\u0019V%H`aW\u0012s.-P\u001e\u0018`K)(H\u0004O%R2!W\u0004|\u000f\na\u0009v2+C\u001fC-\u001c`\u0003r\u000fd\u0003_%7\u0003\u0006{d\u0001\u000e\u0003V,=\u0004u\u0009\u0010a\u0003Cus\u0003J!>\u0003V4<)](0P\u001d\u0018o\u00098)HCC0G#,ACM2Ao<W\u0001V=O. A\u0003VmG-+Q\u0003V\u0001\n\u0004\u000bmi\u0009\u0004\u000bmi\u0009\u0013_9=]@o\r\u000b$ \u0004%jzK-~W\u001e\u0001\u000f\u0003\\)4\u000f@)(A\u0019[0Cn6A\u001dM2R\u0004O'!W\u001en)!V\u000cP#N9dK\u000b\u00024N%dA\u0015R/T4!@ML/B%\u000e@)(A\u0019[0Cn-P\u0008O3";
		int blobLength = blob.length();
		int partLength = 8;
		int key = 48;
		boolean lastBlob = false;
		int position = -1;
		while (true)
		{
			position++;
			char[] arrayOfChar = blob.substring(position, position + partLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
				case 0:
					mask = 22;
					break;
				case 1:
					mask = 112;
					break;
				case 2:
					mask = 116;
					break;
				case 3:
					mask = 20;
					break;
				case 4:
					mask = 93;
					break;
				case 5:
					mask = 18;
					break;
				default:
					mask = 112;
				}
				arrayOfChar[index] = (char) (arrayOfChar[index] ^ (key ^ mask));
				index++;
			}
			while (index < arrayOfChar.length);
			arrayOfString[count++] = new String(arrayOfChar).intern();
			position += partLength;
			if (position < blobLength)
			{
				partLength = blob.charAt(position);
				continue;
			}
			if (lastBlob)
			{
				break;
			}
			blob = "\u001cut\u001dE\u0007l\u001f2y\u0014]Po\u000flh\u0017C\ny\u001e\u000f\u001cut\u001dE\u0007l\u001f2q\u0015P\u0019y\u0009\u0003Ixk\u0003\u0015~r\u0003\u0009j\u007f\u00107}j\u0013T\u000coZkj\u0011E\ny\u0014<\u0006\u0008yh\u0017C\n\u0009*nw\u001fC\u001fq@<\u0004W15U\u0013\u001cut\u001dE\u0007l\u001f2y\u000cE\u000cu\u0018il\u001dB\u0010\u001cut\u001dE\u0007l\u001f2u\u0019C\u0015y\u0008o\u0003\u0009hh\u0001p\u00077}j\u0013T\u000co\u001eG!%E\u000cC!G!%E\u000cC!G!%E\u000cC!G!%E\u000cC!G!),}t\rT^s\u001c<m\u0016Z\u0010s\rr8\u000cH\u000eyZkj\u0011E\ny\u0014<y\u000b\u0011\ny\u0002h\"XJ\u0003\u00056UV=\u0011\u0003\u0013z{\u0003\u0008ju\u0006>}l\u001d\u000b^\u0003\u001e}}\u0005<NW5\u0011\u00072yy\u001cT\u000co\u000f>yl\u0019X\u0012y\u001e<j\u001dA\u0011n\u000e\u0004)UL=\u00053h}\u0015B\u0003\nr\u007f\u0003\u001dpz\u0003\u000edl\u0006/o}\n\u000b^\u000c\u001cut\u001dE\u0007l\u001f2{\u0019U\u0004_2+\u001e\u0003\u0002eb\u0003\u0017ob\u0001V\u0011\u001cut\u001dE\u0007l\u001f2y\nR\u0016u\u000cyk\u0007;n{\u0010X\u0008y\u0003\u001bhl\u00056uv\u001dB\u0004\u001dpl\u001e\u0006/o}\n\u000b^\u00117yy\u000bD\u000cy\u0017yv\u000c\u0011\u0012u\u0014yk\u001a9}v\u0016^\n<\u001fdh\u0017C\n<\u000et}XV\u000cs\u000fl8\u0003L\n%pq\u0016T\r2\u000edl\u0010\u001cut\u001dE\u0007l\u001f2p\u001dP\u001ay\u0008o\u0005(sw\u000c\u000b\u00199}v\u0016^\n<\rnq\u000cT^h\u0012y8\nT\u000es\u0008h\"X\u0007)Y_5t0H\u000f\u001cut\u001dE\u0007l\u001f2k\u001bT\u0010y\u0009E<sj\u0015P\n&ZPQ6t^r\u001bq}Xw,]7Y%\u0008P\ntV<l\u0010T\u0010<\u0015r}Xb;[7YV,\u0011\u0012u\u0014y8\u0008T\u000c<\u0009hj\u0019X\u0019t\u000e<h\u0019C\n\r?r|X^\u0018<\u0008yh\u0017C\n\u0010\u0003ea\u0001\u001c3QWx|Xy6&\u0017q\u0006>}l\u001d\u000b^\u0009>UY5t*Y(!\u0004\u0010ow\u0016\u00164sl\u0010X\u0010{ZhwXP\u000c\u007f\u0012un\u001d\u0011\u001fhZ\u0003\nhk\"9sw\nU\u0017r\u001bh}\u000b\u000b^DZyy\u000bER<#<v\u0017C\ntV<BXD\u000e\u000f\u001cut\u001dE\u0007l\u001f2u\u0017U\u001bp\u0009\u0003\nx~\u0016?dh\u0017C\nu\u0014{8\u000cY\u001b<\u001dnw\rA^g\u0007\u0003\u001c~`\u000f\u001cut\u001dE\u0007l\u001f2l\u0019S\u0012y\u0009\u00166yv\u001fE\u0016oZuvX\\\u0017p\u0016uu\u001dE\u000cy\u0009\u0006<NY5tC";
			blobLength = blob.length();
			partLength = 22;
			key = 108;
			position = -1;
			lastBlob = true;
		}

		STRINGS = arrayOfString;

		TEXT_C = STRINGS[78];
		TEXT_T = STRINGS[35];
		TEXT_U = STRINGS[87];
		TEXT_V = STRINGS[101];
		TEXT_X = STRINGS[0];
		TEXT_F = STRINGS[90];
		TEXT_W = STRINGS[103];

		MSG_C = new Messages(STRINGS[75]);
		MSG_D = new Messages(STRINGS[61]);
		MSG_E = new Messages(STRINGS[109]);
		MSG_F = new Messages(STRINGS[123]);
		MSG_G = new Messages(STRINGS[33]);
		MSG_H = new Messages(STRINGS[95]);
		MSG_I = new Messages(STRINGS[5]);
		MSG_J = new Messages(STRINGS[66]);
		MSG_K = new Messages(STRINGS[14]);
		MSG_L = new Messages(STRINGS[100]);
		MSG_M = new Messages(STRINGS[127]);
		MSG_N = new Messages(STRINGS[20]);
		MSG_O = new Messages(STRINGS[21]);
		MSG_P = new Messages(STRINGS[113]);
		MSG_Q = new Messages(STRINGS[74]);
		MSG_R = new Messages(STRINGS[64]);
		MSG_S = new Messages(STRINGS[65]);

		LINE_SEPARATOR = System.lineSeparator();

		FILTER_G = new ExtensionFileFilter(STRINGS[27]);
		FILTER_H = new ExtensionFileFilter(STRINGS[93]);
		FILTER_I = new ExtensionFileFilter(STRINGS[19]);
		FILTER_J = new ExtensionFileFilter(STRINGS[98]);
		FILTER_K = new ExtensionFileFilter(STRINGS[22]);
		FILTER_L = new ExtensionFileFilter(STRINGS[83]);
		FILTER_M = new ExtensionFileFilter(STRINGS[102]);
		FILTER_N = new ExtensionFileFilter(STRINGS[68]);
		FILTER_O = new ExtensionFileFilter(STRINGS[8]);
		FILTER_P = new ExtensionFileFilter(STRINGS[28]);
		FILTER_Q = new ExtensionFileFilter(STRINGS[76]);
		FILTER_R = new ExtensionFileFilter(STRINGS[62]);
		FILTER_S = new ExtensionFileFilter(STRINGS[23]);
		FILTER_T = new ExtensionFileFilter(STRINGS[82]);
		FILTER_U = new ExtensionFileFilter(STRINGS[38]);
		FILTER_V = new ExtensionFileFilter(STRINGS[3]);
		FILTER_W = new ExtensionFileFilter(STRINGS[51]);
		FILTER_X = new ExtensionFileFilter(STRINGS[53]);
		FILTER_Y = new ExtensionFileFilter(STRINGS[121]);
		FILTER_Z = new ExtensionFileFilter(STRINGS[97]);
		FILTER_AA = new ExtensionFileFilter(STRINGS[36]);
		FILTER_AB = new ExtensionFileFilter(STRINGS[52]);
		FILTER_AC = new ExtensionFileFilter(STRINGS[49]);
		FILTER_AD = new ExtensionFileFilter(STRINGS[126]);
		FILTER_AE = new ExtensionFileFilter(STRINGS[85]);
		FILTER_AF = new ExtensionFileFilter(STRINGS[104]);
		FILTER_AG = new ExtensionFileFilter(STRINGS[92]);
		FILTER_AH = new ExtensionFileFilter(STRINGS[67]);
		FILTER_AI = new ExtensionFileFilter(STRINGS[34]);
		FILTER_AJ = new ExtensionFileFilter(STRINGS[6]);
		FILTER_AK = new ExtensionFileFilter(STRINGS[119]);
		FILTER_AL = new ExtensionFileFilter(STRINGS[91]);
		FILTER_AM = new ExtensionFileFilter(STRINGS[39]);
		FILTER_AN = new ExtensionFileFilter(STRINGS[60]);
		FILTER_AO = new ExtensionFileFilter(STRINGS[1]);
		FILTER_AP = new ExtensionFileFilter(STRINGS[124]);
		FILTER_AQ = new ExtensionFileFilter(STRINGS[69]);

		UNIT_SYSTEMS = new UnitSystem[] { UnitSystem.DEFAULT };
	}
}
