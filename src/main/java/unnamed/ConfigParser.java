package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
	private ConfigParser() {
		
	}
	
	public static List<String> extractKeyValues(String[] values) {
		String[] flags = AppContext.getFlags();
		List<String> matches = new ArrayList<String>();
		
		for(int i = 0; i < values.length; i++){
			String[] pair = values[i].replace("\t", "").trim().split(";");	
			
			for(int j = 0; j < pair.length; j++){
				String[] chunks = pair[j].trim().split(":");
				
				if(chunks.length >= 2){
				String key = chunks[0].trim();
				String value = chunks[1];
				
				if(chunks.length > 2){
					for(int k = 2; k < chunks.length; k++){
						value += ":" + chunks[k];
					}
				}
				
				value = value.trim();
				
				if(STRINGS[20].equals(key)) {
					String val = STRINGS[14] + value;
					
					if(Messages.isValid(val)) {
						matches.add(new Messages(val).toString());
						
						if(flags != null) {
							matches.add(value);
						}
					} else {
						matches.add(value);
					}
				}
				}
			}
		}
		
		return matches;
	}
	
	public static List<String> extractValues(String[] values) {
		List<String> matches = new ArrayList<String>();
		
		for(int i = 0; i < values.length; i++){
			String[] pair = values[i].replace("\t", "").trim().split(";");	
			
			for(int j = 0; j < pair.length; j++){
				String[] chunks = pair[j].trim().split(":");
				
				if(chunks.length >= 2){
				String key = chunks[0].trim();
				StringBuilder builder = new StringBuilder();
				builder.append(chunks[1]);
				
				if(chunks.length > 2){
					for(int k = 2; k < chunks.length; k++){
						builder.append(":" + chunks[k]);
					}
				}
				
				String value = builder.toString().trim();
				
				if(STRINGS[21].equals(key)) {
					matches.add(value);
				}
				}
			}
		}
		
		return matches;
	}
	public static String[] extractValueArray(String[] kv) {
	List<String> extracted = extractValues(kv);
	
	String[] strings = new String[extracted.size()];
	
	int i = 0;
	for(String s : extracted) {
		strings[i] = s.trim();
		i++;
	}
	
	return strings;
	}
	
	public static String[] extractKeyValueArray(String[] kv) {
	List<String> extracted = extractKeyValues(kv);
	
	String[] strings = new String[extracted.size()];
	
	int i = 0;
	for(String s : extracted) {
		strings[i] = s.trim();
		i++;
	}
	
	return strings;
	}
	
	/** The column widths of a table setting: whole numbers separated by ';'. */
	public static int[] parseWidths(String widths) {
		return java.util.Arrays.stream(widths.split(";")).map(String::trim).mapToInt(Integer::parseInt).toArray();
	}

	/** The column flags of a table setting: true/false values separated by ';'. */
	public static boolean[] parseFlags(String flags) {
		String[] parts = flags.split(";");
		boolean[] result = new boolean[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Boolean.parseBoolean(parts[i].trim());
		}
		return result;
	}

	public static Settings2 parseIntMap(String[] values) {
		String[] flags = AppContext.getFlags();
		Settings2 map = new Settings2();
		
		for(int i = 0; i < values.length; i++){
			String[] pair = values[i].replace("\t", "").trim().split(";");	
			String name = null;
			String key = null;
			String value = null;
			
			for(int j = 0; j < pair.length; j++){
				String trimmedPair = pair[j].trim();
				String[] chunks = trimmedPair.split(STRINGS[9]);
			
			if(chunks.length == 2){
				key = chunks[0].trim();
				value = chunks[1].trim();
				
				if(key.equals(STRINGS[10])) {
					name = value;
					if(flags != null) {
						map.put(name, Integer.parseInt(value));
					}
				} else if(key.equals(STRINGS[0])) {
					map.put(name, Integer.parseInt(value));
				}
			}
			}
		}
		
		return map;
	}
	
	public static Settings2 parseObjectMap(String[] values) {
		String[] flags = AppContext.getFlags();
		Settings2 map = new Settings2();
		
		for(int i = 0; i < values.length; i++){
			String[] pair = values[i].replace("\t", "").trim().split(";");	
			String name = null;
			String key = null;
			String value = null;
			
			for(int j = 0; j < pair.length; j++){
				String trimmedPair = pair[j].trim();
				String[] chunks = trimmedPair.split(":");
			
			if(chunks.length == 2){
				key = chunks[0].trim();
				value = chunks[1].trim();
				
				if(key.equals(STRINGS[18])) {
					map.put((Object) name, (Object) value);
				} else if(key.equals(STRINGS[21])) {
					name = value;
					if(flags != null) {
						map.put((Object) name, (Object) value);
					}
				}
			}
			}
		}
		
		return map;
	}
	
	public static ArrayList<Settings2> parseTree(String tree) {
		if(tree == null) return null;
		
		ArrayList<Settings2> treeNodes = new ArrayList<Settings2>();
				
		tree = tree.replace("\n", " ").replace("\t", "");
		
		Settings2 prevAtlas = null;
		String[] treeStrings = tree.split("\\|");
		String key = "";
		String value = "";
		for(int i = 0; i < treeStrings.length; i++){
			String[] keyValuePair = treeStrings[i].split(";");
			for(int j = 0; j < keyValuePair.length; j++){
				String[] chunk = keyValuePair[j].split(":");
				key = chunk[0].trim();
				value = null;
				if(chunk.length > 1){
					value = chunk[1];
					for(int k = 2; k < chunk.length; k++){
						value += ":" + chunk[k];
					}
					value = value.trim();
				}
				
				if(value != null) {
					if(key.equals(STRINGS[12])) {
						Settings2 node = new Settings2();
						node.put(STRINGS[8], new Settings2());
						treeNodes.add(node);
						
						node.put((Object) STRINGS[23], (Object) value);
						prevAtlas = node;
					} else if(key.equals(STRINGS[24])) {
						String[] mappings = value.split(",");
						for(int z = 0; z < mappings.length; z++){
							String[] mappingPair = mappings[z].trim().split("=");
							String mappingKey = mappingPair[0].trim();
							String mappingValue = null;
							
							if(mappingPair.length > 1){
								mappingValue = mappingPair[1].trim();
							}
							
							if(mappingValue != null) {
								Settings2 mappingAtlas = (Settings2)prevAtlas.get(STRINGS[4]);
								mappingAtlas.put((Object) mappingKey, (Object) mappingValue);
							}
						}
					}
				}
			}
		}
		
		return treeNodes;
	}
	
	public static Settings2 parseFlatTree(String tree) {
		if(tree == null) return null;
		
		Settings2 allAtlases = new Settings2();
		
		String[] lines = tree.split("\n");
		String value = "";
		Settings2 currentAtlas = null;
		String key = "";
		
		for(int i = 0; i < lines.length; i++){
			String[] chunks = lines[i].split(":");
			
			key = chunks[0].trim();
			value = null;
			
			if(chunks.length > 1) {
				value = chunks[1];
				
				for(int k = 2; k < chunks.length; k++){
					value += ":" + chunks[k];
				}
				
				value = value.trim();
			}
			
			if(value != null) {
				if(key.equals(STRINGS[13])) {
					Settings2 newAtlas = new Settings2();
					newAtlas.put(STRINGS[4], new Settings2());
					allAtlases.put(value, newAtlas);
					
					currentAtlas = newAtlas;
				} else if(key.equals(STRINGS[5])) {
					String[] mappings = value.split(",");
					for(int y = 0; y < mappings.length; y++){
						String[] parts = mappings[y].trim().split("=");
						String mappingKey = parts[0].trim();
						String mappingValue = null;
						if(parts.length > 1){
							mappingValue = parts[1].trim();
						}
						
						if(mappingValue != null) {
						Settings2 treeAtlas = (Settings2)currentAtlas.get(STRINGS[4]);
						treeAtlas.put((Object) mappingKey, (Object) mappingValue);}
					}
				} else if(key.equals(STRINGS[3])) {
					currentAtlas.put((Object) STRINGS[22], (Object) value);
				}
			}
		}
		
		return allAtlases;
	}
	
	public static Settings2 parseFromNode(Settings2 node) {
		return buildNode((String)node.get(STRINGS[7]), (String)node.get(STRINGS[16]), (String)node.get(STRINGS[19]),
							(String)node.get(STRINGS[1]));
	}
	
	public static Settings2 buildNode(String animations, String intMap, String atlasTree, String flatTree) {
		Settings2 packet = new Settings2();
		
		if(!ObjectUtils.isEmpty(animations)){
			packet.put(STRINGS[2], animations.split(","));
		}
		
		if(!ObjectUtils.isEmpty(intMap)){
			packet.parse(intMap);
		}
		
		if(!ObjectUtils.isEmpty(atlasTree)){
			ArrayList<Settings2> trees = parseTree(atlasTree);
			packet.put(STRINGS[25], trees);
		}
		
		if(!ObjectUtils.isEmpty(flatTree)){
			Settings2 atlases = parseFlatTree(flatTree);
			packet.put(STRINGS[17], atlases);
		}
		
		return packet;
	}
	public static final String keyB, keyC, keyA;
	private static final String[] STRINGS;
	static {
		String[] decoded = new String[26];
		int count = 0;
		String data = "2l6.K\u0006(l#4[E\u0005*l7>]\u00050d.7K\u0007!c.)GT`\u0003)l*\u0007'b6.C_`\u00067h;)MY\u0007!c.)GT`\u0001~\u0004*l7>\u0008/h#,ACw7\u0004*b>>\u0005%y6:]";
		int dataLength = data.length();
		char partLength = '\u0005';
		int index = -1;
		int xorKey = 71;
		boolean secondPart = false;
		
		while(true) {
			index++;
			char[] chars = data.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch(pos % 7) {
				case 0:
					mask = 3;
					break;
				case 1:
					mask = 74;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 28;
					break;
				case 4:
					mask = 105;
					break;
				case 5:
					mask = 118;
					break;
				default:
					mask = 84;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
			} while(++pos < chars.length);
			
			decoded[count++] = new String(chars).intern();
			
			// each part is followed by the length of the next one
			index += partLength;
			if(index < dataLength) {
				partLength = data.charAt(index);
				continue;
			}
			if(secondPart) break;
			
			// the second block starts with another part length and uses another key
			data = "I\u000cZS)8SA\u0006M\u001b\u0008Z\u0002@A%-\u0013Y\u0008Y\u0006@A)1\u001aY\u0007K\u0017XT3:\u000e\u0005\\\u0002X@%\u0004^\u0011QP\u0005F\u0002VP,\u0003A\u0006M\u0005^\n@Y%\u0004D\u0002YP\u0003G\u0002D\u0005D\u000cPP3";
			dataLength = data.length();
			partLength = '\u000b';
			index = -1;
			xorKey = 41;
			secondPart = true;
		}
		
		STRINGS = decoded;
		keyB = STRINGS[15]; keyC = STRINGS[6]; keyA = STRINGS[11];
	}
}
