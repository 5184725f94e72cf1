package unnamed;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;

public class LayerConfig {

	public final ImageReader2 layer;

	public final String title;

	public final String[] options;

	private static final String[] messages;

	public LayerConfig(Map<String, String> query, Path tempDir, String[] extraValues)
			throws ConfigException {
		String url = query.getOrDefault(messages[3], messages[1]);
		String fileName = query.getOrDefault(messages[0], "");
		Path path = tempDir.resolve(ImageFormat.JPG.toFileName(fileName));
		Path baseDir = tempDir.toAbsolutePath().normalize();
		if (!path.toAbsolutePath().normalize().startsWith(baseDir)) {
			throw new InvalidValueException("File name is outside the temporary directory",
					new IllegalArgumentException(fileName));
		}
		this.layer = ImageReader2.open(url);
		layer.setOutput(OutputTarget.UHD);
		layer.setSource(SourceType.UHD_SOURCE, path, false);
		try {
			double x = NumberParser.parse(query.getOrDefault("x", messages[7])).doubleValue();
			double y = NumberParser.parse(query.getOrDefault("y", messages[8])).doubleValue();
			double z = NumberParser.parse(query.getOrDefault("z", messages[8])).doubleValue();
			Tuple3d position = (Tuple3d) new org.jogamp.vecmath.Point3d(x, y, z);
			layer.setPosition(position);
		} catch (NumberFormatException e) {
			throw new InvalidValueException(messages[5], e);
		}
		try {
			double zoom = NumberParser.parse(query.getOrDefault(messages[6], messages[8])).doubleValue();
			layer.setZoom(zoom, false);
		} catch (NumberFormatException e) {
			throw new InvalidValueException(messages[2], e);
		}
		Date date = Files2.lastModified(path, new Date());
		query.computeIfAbsent(LayerKeys.DATE_KEY, s -> LayerKeys.DATE_FORMAT.format(date));
		query.computeIfAbsent(LayerKeys.TIME_KEY, s -> LayerKeys.TIME_FORMAT.format(date));
		query.computeIfAbsent(LayerKeys.DEFAULT_KEY, s -> LayerKeys.DEFAULT_VALUE);
		query.computeIfAbsent(messages[9], s -> Files2.fingerprint(path));
		this.title = query.getOrDefault(messages[4], "");
		this.options = extraValues;
		ConfigEntry config = layer.getConfig();
		query.forEach((key, value) -> {
			if (Arrays.stream(ReservedKeys.KEYS).noneMatch(key::equals)) {
				if (!PropertyHandler.handle(key, value)) {
					config.put(key, (Object) value);
				}
			}
		});
		layer.update();
	}

	static {
		String[] decoded = new String[10];
		int count = 0;
		String packed = "M3\u0010_$A H;?Y,b\u000bE<\u001eM5=+H?\u001fS\u000cm0\u0007Y-n-\u0004$\u001eW,";
		int packedLength = "M3\u0010_$A H;?Y,b\u000bE<\u001eM5=+H?\u001fS\u000cm0\u0007Y-n-\u0004$\u001eW,"
				.length();
		char chunkLength = '\r';
		int offset = -1;
		outer: while (true) {
			int seed = 4;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				int passCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int currentSeed = seed;
				int state;
				if (charCount <= 1) {
					state = 0;
				} else {
					state = 1;
				}
				while (true) {
					if (state != 0) {
						int remainingCopy = remaining;
						char[] bufferCopy = buffer;
						int seedCopy = currentSeed;
						remaining = remainingCopy;
						if (remainingCopy <= index) {
							String value = new String(buffer).intern();
							int remainingValue = remaining;
							switch (currentPass) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									messages = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue outer;
									}
									packed = ")Te\u0005(O},\\\u0010\u0015H\u007f!U\u0016U|Vf3P\u000bX3H\u0004&If-\u0001l\u0001l\u000b:Og'\\\rA.Og4";
									packedLength = ")Te\u0005(O},\\\u0010\u0015H\u007f!U\u0016U|Vf3P\u000bX3H\u0004&If-\u0001l\u0001l\u000b:Og'\\\rA.Og4".length();
									chunkLength = '\u0003';
									offset = -1;
									break;
							}
							seed = 124;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							pass = 0;
							break;
						}
						state = 0;
						continue;
					}
					int mixSeed = currentSeed;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] targetCopy = target;
						int positionCopy = position;
						int mixSeedCopy = mixSeed;
						char original = target[position];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 32;
								break;
							case 1:
								salt = 90;
								break;
							case 2:
								salt = 117;
								break;
							case 3:
								salt = 60;
								break;
							case 4:
								salt = 69;
								break;
							case 5:
								salt = 3;
								break;
							default:
								salt = 77;
								break;
						}
						targetCopy[positionCopy] = (char) (original ^ (mixSeedCopy ^ salt));
						index++;
						if (currentSeed != 0) {
							state = 1;
							break;
						}
						mixSeed = currentSeed;
						target = buffer;
						position = currentSeed;
					}
				}
			}
		}
	}
}
