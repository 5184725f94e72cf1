package unnamed;

import annotations.Nullable2;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class handles the retrieval of resources, mostly from the classpath, via URL processing.
 */
public class ResourceLoader2 {	private static String basePath;

	public static String getBasePath() {
		return basePath;
	}

	public static void setBasePath(String value) {
		basePath = value;
	}

	/**
	 * Returns the URL of the logo image.
	 */
	public static URL getLogoUrl() {
		Scene scene = Scene.getInstance();
		if (scene == null) {
			return getPrefixedUrl(strings[6]);
		} else {
			if (scene.usesAlternateImages()) {
				return getPrefixedUrl(strings[14]);
			} else {
				return getPrefixedUrl(strings[35]);
			}
		}
	}

	/**
	 * Returns an Icon object holding the logo.
	 */
	public static Icon getLogoIcon() {
		return new ImageIcon(getLogoUrl());
	}

	/**
	 * Returns the URL of an image, chosen by the splash flag and the current scene.
	 * 
	 * @return URL
	 */
	public static URL getImageUrl(boolean isSplash) {
		Scene scene = Scene.getInstance();
		if (scene == null || !scene.usesAlternateImages()) {
			if (isSplash) {
				return getPrefixedUrl(strings[9]);
			} else {
				return getPrefixedUrl(strings[19]);
			}
		} else {
			if (isSplash) {
				return getPrefixedUrl(strings[22]);
			} else {
				return getPrefixedUrl(strings[10]);
			}
		}
	}

	/**
	 * Returns an icon for the image chosen by {@link #getImageUrl(boolean)}.
	 * 
	 * @return icon
	 */
	public static Icon getImageIcon(boolean isSplash) {
		return new ImageIcon(getImageUrl(isSplash));
	}

	/**
	 * Returns the URL of the fallback image.
	 * 
	 * @return URL
	 */
	public static URL getFallbackUrl() {
		return getPrefixedUrl(strings[7]);
	}

	/**
	 * Returns an icon for the fallback image.
	 * 
	 * @return icon
	 */
	public static Icon getFallbackIcon() {
		return new ImageIcon(getFallbackUrl());
	}

	public static final String getSuffix() {
		return strings[15];
	}

	/**
	 * Class whose class loader is used to look up resources
	 */
	public static Class<ResourceLoader2> getLoaderClass() {
		return ResourceLoader2.class;
	}

	/**
	 * Resolves the concatenation of both parts below the base path
	 */
	public static URL resolveUrl(String basePath, String path) {
		return getPrefixedUrl(basePath + path);
	}

	@Nullable2
	public static URL getResourceUrl(String resource) {
		if (resource == null)
			return null;
		if (DebugMode.isEnabled() && resource.contains(strings[5])) {
			Log.logger.error(strings[2] + resource);
		}

		if (resource.startsWith("/")) {
			resource = resource.substring(1);
		}
		return getLoaderClass().getClassLoader().getResource(resource);
	}

	@Nullable2
	public static URL getPrefixedUrl(String resource) {
		return (resource == null ? null : getResourceUrl(basePath + resource));
	}

	@Nullable2
	public static URL resolvePathUrl(Path path) {
		return getPrefixedUrl(Files2.toResourcePath(path));
	}

	@Nullable2
	public static URL getResourceUrl(Path path) {
		return getResourceUrl(Files2.toResourcePath(path));
	}

	/**
	 * Creates an URL from the supplied path parameter, looking in the classpath first and then at the file system
	 * 
	 * @param path
	 *            The path of the resource.
	 * @return URL Returns the URL for the file
	 */
	@Deprecated
	public static URL getLegacyUrl(String path) {
		return findLegacyUrl(path, true);
	}

	@Deprecated
	public static URL findLegacyUrl(String path, boolean printError) {
		URL url = getPrefixedUrl(path);
		if (url != null) {
			url = fixCanonicalUrl(basePath, path, url, printError);
		} else {
			try {
				if (path != null)
					url = new File(path).toURI().toURL();
			} catch (MalformedURLException e) {
				Log.logger.debug(Log.stackTrace(e));
			}

			if (url == null) {
				url = getBaseUrl();
				if (printError) {
					if (path == null)
						Log.logger.error(strings[12]
								+ basePath);
					else
						Log.logger.error(strings[13]
								+ basePath + path);
				}

				// Log where the missing resource was requested from
				StackTraceElement[] arrElm_1 = Thread.currentThread().getStackTrace();
				for (int i = 0; i < arrElm_1.length; i++) {
					String sLine = arrElm_1[i].toString();
					if (sLine.indexOf("") > -1) {
						sLine = sLine.substring(
								sLine.indexOf(""),
								sLine.length());
					}
					if (Log.logger != null) {
						Log.logger.log(Log.detailLevel, strings[3] + sLine);
					} else {
						System.err.println(strings[1] + sLine);
					}
				}
			} else if (strings[29].equals(
					url.getProtocol())) {
				url = fixCanonicalUrl(basePath, path, url, true);
			}
		}
		if (Session.current() != null) {
			setStringTable(new String[4]);
		}
		return url;
	}

			/** Falls back to another resource when the file name differs from its canonical name */
			@Deprecated
			private static URL fixCanonicalUrl(String rootDirectory, String path, URL url, boolean printError) {
				try {
					File urlFile = new File(url.getFile());
					File canonicalFile = new File(url.getFile()).getCanonicalFile();
					if (!urlFile.getName().equals(canonicalFile.getName())) {
						if (printError) {
							Log.logger.error(strings[4]
									+ rootDirectory
									+ path
									+ strings[21]
									+ canonicalFile.getName());
						}
						return getLoaderClass()
								.getClassLoader()
								.getResource(
										rootDirectory
												+ strings[11]);
					} else {
						return url;
					}
				} catch (IOException e) {
					if (printError) {
						Log.logger.error(strings[34]
								+ rootDirectory
								+ path
								+ strings[0]
								+ e.getMessage());
					}
					return getLoaderClass().getClassLoader()
							.getResource(rootDirectory + strings[15]);
				}
			}

			public static URL getBaseUrl() {
		        return getLoaderClass().getClassLoader()
		                .getResource(basePath + strings
		                		[15]);
		    }

	@Deprecated
	public static URL resolveFileUrl(String value) {
		URL rv = null;
		try {
			if (value != null)
				rv = new File(value).toURI().toURL();
		} catch (MalformedURLException e) {
			Log.logger.debug(Log.stackTrace(e));
		}

		if (rv == null) {
			rv = getPrefixedUrl(strings[15]);
			if (value != null)
				Log.logger.error(strings[20]
						+ basePath + value);
			return rv;
		}
		if (!strings[31].equals(rv.getProtocol())) {
			return rv;
		}

		try {
			// Compare the file name with its canonical form to detect a differing case
			File parent = new File(rv.getFile());
			File canon = new File(rv.getFile()).getCanonicalFile();
			if (!parent.getName().equals(canon.getName())) {
				Log.logger.error(strings[25]
						+ value + strings[28]
						+ canon.getName());
				rv = getPrefixedUrl(strings[15]);
			}
		} catch (IOException ex) {
			Log.logger.error(strings[24]
					+ value + strings[33]
					+ ex.getMessage());
			rv = getPrefixedUrl(strings[15]);
		}

		return rv;
	}

	private static String[] stringTable = null;

	/**
	 * Set stringTable
	 *
	 * @param value
	 */
	public static void setStringTable(String[] value) {
		ResourceLoader2.stringTable = value;
	}

	/**
	 * Get stringTable
	 *
	 * @return String[]
	 */
	public static String[] getStringTable() {
		return stringTable;
	}

	private static final String[] strings;

	private static final String keyA;

	private static final String keyC;

	private static final String keyD;

	private static final String keyE;

	private static final String keyF;

	private static final String keyG;

	private static final String keyH;

	private static final String keyI;

	private static final String keyJ;

	static {

		String[] decoded = new String[36];
		int currentIndex = 0;
		ResourceLoader2.setStringTable(null);
		String stringEncoded_1 = "G!\u0000\u001e*rS\n\u0016shGiE\n\u0010h}\u0004~\u0000\u000b\u001alz\u0002hT\u001c\u001b=n\u0013; 5~S\u0016\nol\u0002;P\u0018\u000bu/\u0010rT\u0011_|/\u0005zC\u0012\u000cqn\u0014s\u001aY\u001e*rS\n\u0016shGiE\n\u0010h}\u0004~\u0000\u000b\u001alz\u0002hT\u001c\u001b=n\u0013;\u001f5~S\u0016\nol\u0002;N\u0018\u0012x/\u0003rF\u001f\u001ao|GrNY\u001c||\u0002!\u0000\u0001;\u0008\u000btG\u0016Qma\u0000\u000c\u0001zL\u0015\u001d|l\u000c5P\u0017\u0018\u0009\u0006yO\u000c\u000b3\u007f\u0009|\n\u0014kL\u0018\u000cu!\u0017uG\u000e\u0005zN\u0017\u001aoP\u0006wTW\u000fsh\u000c\u0001zL\u0015\u001d|l\u000c5P\u0017\u0018)5~S\u0016\nol\u0002;N\u0016\u000b=i\u0008nN\u001d_5a\u0008;P\u0018\u000bu/\u0000rV\u001c\u00114/\u0012uD\u001c\r=\u00145~S\u0016\nol\u0002;N\u0016\u000b=i\u0008nN\u001dE=\u000c\u000btG\u0016 |c\u00135P\u0017\u0018\u000c\u0001zL\u0015\u001d|l\u000c5P\u0017\u0018\u000e\u0005zC\u0012\u0018o`\u0012uDW\u000fsh\u0008\u000exO\u0017Qma\u0000\u000c\u0016nE\n\u000bt`\u00095P\u0017\u0018\n\u0005zN\u0017\u001ao!\u0017uG\u0010!rL\u001c_s`\u0013;F\u0016\nsk];!G\u007fI\u001f\u0019x}\u0014;F\u000b\u0010p/\u0013sEY\u001c|a\u0008uI\u001a\u001eq/\u0009zM\u001c_\u000e\u0014kL\u0018\u000cuP\u0006wTW\u000fsh\u0007\u000evA\u001e\u001an \u0014$zN\u0017\u0010i/\u0015~S\u0016\u0013kjG}I\u0015\u001a=\u001b!rL\u001c_sn\n~\u0000\u001d\u0016{i\u0002iSY\u0016s/\u0004zS\u001cE=\u0009\u0002iR\u0016\r3\u007f\u0009|\u0008\u000euF\u0016Qma\u0000!G\u007fI\u001f\u0019x}\u0014;F\u000b\u0010p/\u0013sEY\u001c|a\u0008uI\u001a\u001eq/\u0009zM\u001c_\u0004\u0001rL\u001c\r\u0010zT\u001c\rpn\u0015p\u000e\u0009\u0011z\u0004\u0001rL\u001c\u000b\u0010zR\u0017\u0016shIkN\u001e\u0003G!\u0000";
		int locationMax_1 = stringEncoded_1.length();
		int locationCurrent_1 = -1;
		char charCurrentTest_1 = 3;
		int blobKey_1 = 62;
		boolean lastBlob_1 = false;

		while (true) {
			locationCurrent_1++;
			String s1 = stringEncoded_1.substring(
					locationCurrent_1,
					locationCurrent_1 + charCurrentTest_1);
			char[] arrS1 = s1.toCharArray();
			int charCurrent_1 = 0;
			int charMax_1 = arrS1.length;
			// The first character is decoded even for chunks shorter than two characters
			do {
				int decodeKey_1;
				switch (charCurrent_1 % 7) {
				case 0: {
					decodeKey_1 = 89;
					break;
				}
				case 1: {
					decodeKey_1 = 37;
					break;
				}
				case 2: {
					decodeKey_1 = 30;
					break;
				}
				case 3: {
					decodeKey_1 = 71;
					break;
				}
				case 4: {
					decodeKey_1 = 65;
					break;
				}
				case 5: {
					decodeKey_1 = 35;
					break;
				}
				default: {
					decodeKey_1 = 49;
					break;
				}
				}
				arrS1[charCurrent_1] = (char) (arrS1[charCurrent_1] ^ (blobKey_1 ^ decodeKey_1));
				charCurrent_1++;
			} while (charMax_1 > charCurrent_1);
			decoded[currentIndex++] = new String(arrS1).intern();
			locationCurrent_1 += charCurrentTest_1;
			if (locationCurrent_1 < locationMax_1) {
				charCurrentTest_1 = stringEncoded_1.charAt(locationCurrent_1);
			} else if (lastBlob_1) {
				break;
			} else {
				stringEncoded_1 = "\u0015K\u007f&!X\u001e$Ob'\"Z[vXt;!YL5O1\u0008:Ev'`\\P1";
				locationMax_1 = stringEncoded_1.length();
				locationCurrent_1 = -1;
				charCurrentTest_1 = 24;
				blobKey_1 = 15;
				lastBlob_1 = true;
			}
		}

		strings = decoded;
		keyG = strings[32];
		keyI = strings[18];
		keyF = strings[26];
		keyJ = strings[15];
		keyH = strings[27];
		keyA = strings[17];
		keyE = strings[30];
		keyD = strings[16];
		keyC = strings[8];
		basePath = strings[23];
	}
}
