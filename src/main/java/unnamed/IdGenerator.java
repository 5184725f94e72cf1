package unnamed;

import annotations.NonNull;

public class IdGenerator {

    /**
     * Builds the settings for a given element type. All thirteen keys start
     * enabled and are then adjusted for <code>type</code>.
     * 
     * @param type
     *            The type of the DAC element.
     * @return The <code>Settings2</code> object for <code>type</code>.
     */
    public static Settings2 settingsFor(ElementType type) {
    	Settings2 settings = new Settings2();
    	
    	settings.put(1, true);
    	settings.put(2, true);
    	settings.put(3, true);
    	settings.put(4, true);
    	settings.put(5, true);
    	settings.put(6, true);
    	settings.put(7, true);
    	settings.put(8, true);
    	settings.put(9, true);
    	settings.put(10, true);
    	settings.put(11, true);
    	settings.put(12, true);
    	settings.put(13, true);
    	
    	switch (type) {
    		case ConnectedImports:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, false);
    			settings.put(4, false);
    			settings.put(5, true);
    			settings.put(6, false);
    			settings.put(7, false);
    			settings.put(8, false);
    			settings.put(9, false);
    			settings.put(10, false);
    			settings.put(11, false);
    			settings.put(12, false);
    			settings.put(13, false);
    			break;
    			
    		case NULL:
    			break;
    			
    		case DacElements:
    			settings.put(1, false);
    			settings.put(2, true);
    			settings.put(3, true);
    			settings.put(4, false);
    			settings.put(5, true);
    			settings.put(6, true);
    			settings.put(7, true);
    			settings.put(8, false);
    			settings.put(9, true);
    			settings.put(10, true);
    			settings.put(11, true);
    			settings.put(12, true);
    			settings.put(13, true);
    			break;
    			
    		case AutoloadFiles:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, true);
    			settings.put(4, false);
    			settings.put(5, false);
    			settings.put(6, false);
    			settings.put(7, false);
    			settings.put(8, false);
    			settings.put(9, false);
    			settings.put(10, false);
    			settings.put(11, false);
    			settings.put(12, false);
    			settings.put(13, false);
    			break;
    			
    		case ImportedFiles:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, true);
    			settings.put(4, false);
    			settings.put(5, true);
    			settings.put(6, true);
    			settings.put(7, true);
    			settings.put(8, false);
    			settings.put(9, false);
    			settings.put(10, false);
    			settings.put(11, true);
    			settings.put(12, false);
    			settings.put(13, true);
    			break;
    			
    		case PlanningImports:
    			break;
    			
    		case trashBasket:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, false);
    			settings.put(4, true);
    			settings.put(5, false);
    			settings.put(6, true);
    			settings.put(7, false);
    			settings.put(8, true);
    			settings.put(9, false);
    			settings.put(10, false);
    			settings.put(11, false);
    			settings.put(12, false);
    			settings.put(13, false);
    			break;
    			
    		case ValidationProcess:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, false);
    			settings.put(4, false);
    			settings.put(5, false);
    			settings.put(6, false);
    			settings.put(7, false);
    			settings.put(8, false);
    			settings.put(9, false);
    			settings.put(10, false);
    			settings.put(11, false);
    			settings.put(12, false);
    			settings.put(13, false);
    			break;
    			
    		case Subscriptions:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, true);
    			settings.put(4, false);
    			settings.put(5, true);
    			settings.put(6, true);
    			settings.put(7, true);
    			settings.put(8, false);
    			settings.put(9, false);
    			settings.put(10, false);
    			settings.put(11, true);
    			settings.put(12, false);
    			settings.put(13, false);
    			break;
    			
    		case TagElements:
    			settings.put(1, false);
    			settings.put(2, true);
    			settings.put(3, true);
    			settings.put(4, true);
    			settings.put(5, true);
    			settings.put(6, true);
    			settings.put(7, true);
    			settings.put(8, false);
    			settings.put(9, true);
    			settings.put(10, true);
    			settings.put(11, true);
    			settings.put(12, true);
    			settings.put(13, true);
    			break;
    			
    		case ViewportObjects:
    			settings.put(1, false);
    			settings.put(2, false);
    			settings.put(3, false);
    			settings.put(4, true);
    			settings.put(5, true);
    			settings.put(6, false);
    			settings.put(7, true);
    			settings.put(8, true);
    			settings.put(9, true);
    			settings.put(10, false);
    			settings.put(11, true);
    			settings.put(12, false);
    			settings.put(13, false);
    			break;
    	}
    	
        return settings;
    }
    
    private static final String titleKey;
    private static final String authKey;
    private static final int majorVersion = 1;
    private static final int minorVersion = 3;
    private static final Version version;
    private static final String clientKey;

    @Deprecated
    protected static boolean debugMode;

    @Deprecated
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    @Deprecated
    public static boolean getDebugMode() {
        return debugMode;
    }

    public static Version getVersion() {
        return version;
    }
    /**
     * Parses a version string.
     * 
     * @param val
     *            The string.
     * @return The parsed version; <code>null</code> if both major and minor are 0.
     */
    public static Version parseVersion(String val) {
        Version parsed = Version.parse(val);
        if (parsed.major == 0 && parsed.minor == 0) {
            return null;
        }
        
        return parsed;
    }

    public static String defaultName;
	public static final String baseName;

	public static boolean strictMode;

    @NonNull
    private static final String tokenKey;

    protected IdGenerator() {
    }


	@NonNull
	public static String getAuthKey() {
		return strings[8];
	}
	@NonNull
	public static String getSyncKey() {
		return strings[3];
	}
	@NonNull
	public static String getApiKey() {
		return strings[11];
	}

	@NonNull
	private static final String syncKey;
	@NonNull
	private static final String apiKey;
	
	@NonNull
	public static String getTokenKey() {
		return strings[4];
	}
	@NonNull
	public static String getClientKey() {
		return strings[6];
	}

	public static String getBaseName() {
		return strings[0];
	}
	
	private static final String[] strings;
	static {
		String[] decoded = new String[12];
		int count = 0;
		String packed = "}2\u0006\u0005M\u001e0u\u0004";
		int packedLength = "}2\u0006\u0005M\u001e0u\u0004".length();
		char chunkLength = '\u0003';
		int position = -1;
		// Each packed chunk is XOR-decoded; a second packed segment follows the first one.
		nextChunk:
		while (true) {
			int key = 54;
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			int segment = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 46;
							break;
						case 1:
							mask = 124;
							break;
						case 2:
							mask = 64;
							break;
						case 3:
							mask = 110;
							break;
						case 4:
							mask = 10;
							break;
						case 5:
							mask = 86;
							break;
						default:
							mask = 119;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (segment) {
					case 0:
						decoded[count++] = value;
						if ((position += chunkLength) < packedLength) {
							chunkLength = packed.charAt(position);
							break;
						}
						strings = decoded;
						titleKey = strings[3];
						authKey = strings[3];
						apiKey = strings[7];
						syncKey = strings[10];
						baseName = strings[2];
						tokenKey = strings[5];
						clientKey = strings[9];
						debugMode = true;
						version = new Version(majorVersion, minorVersion);
						strictMode = false;
						defaultName = strings[1];
						break nextChunk;
					default:
						decoded[count++] = value;
						if ((position += chunkLength) < packedLength) {
							chunkLength = packed.charAt(position);
							continue nextChunk;
						}
						packed = "Q\u001e*\u0007G\u001f4\u0017[)\u0014\u0008@\u00091\u0011~\u0007\u0008M\u0008@\u00091\u0011~\u0007\u0008M\u0009W\n3\u0011~8&Q\u001f\u0006U\u00163?u5\u0007U\u0013.\u001c[)\u0014\u0009W\n3\u0011~8&Q\u001f\u0007G\u001f4\u0017[)\u0014\u0006U\u00163?u5";
						packedLength = "Q\u001e*\u0007G\u001f4\u0017[)\u0014\u0008@\u00091\u0011~\u0007\u0008M\u0008@\u00091\u0011~\u0007\u0008M\u0009W\n3\u0011~8&Q\u001f\u0006U\u00163?u5\u0007U\u0013.\u001c[)\u0014\u0009W\n3\u0011~8&Q\u001f\u0007G\u001f4\u0017[)\u0014\u0006U\u00163?u5".length();
						chunkLength = '\u0003';
						position = -1;
						break;
				}
				key = 26;
				position++;
				chunk = packed.substring(position, position + chunkLength);
				segment = 0;
			}
		}
	}
}
