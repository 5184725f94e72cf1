package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ModelDescriptor {

	public final boolean valid;
	public final List<Item2> items;
	public final List<String> labels;
	public final List<String> paths;
	public final List<String> extras;
	final Context4 context;

	public ModelDescriptor(Context4 context, PathDescriptor descriptor) {
		super();
		this.context = context;
		items = new ArrayList<>();
		labels = new ArrayList<>();
		paths = new ArrayList<>();
		extras = new ArrayList<>();
		boolean brk = validate(descriptor);
		paths.addAll(descriptor.getPaths());
		valid = !brk && paths.size() >= 2;
	}

	public String getPath() {
		return paths.get(0);
	}

	private boolean validate(PathDescriptor descriptor) {
		boolean error = false;
		StringBuilder header = new StringBuilder(new Messages(strings[0]).toString());
		String[] flags = IExportInfo.getFlags();
		header.append(strings[3]).append(descriptor.getExtras().toString());
		context.reporter.report(Severity.INFO.getCode(), header.toString());
		List<String> paths = descriptor.getPaths();
		if (paths.isEmpty() || paths.contains(null)) {
			context.reporter.report(Severity.ERROR.getCode(), new Messages(strings[2]).toString());
			error = true;
			if (flags == null) {
				return error;
			}
		}
		if (paths.size() != descriptor.getCount()) {
			context.reporter.report(Severity.ERROR.getCode(), new Messages(strings[1]).toString());
			error = true;
		}
		return error;
	}

	
	private static final String[] strings;

	// Decodes the string table
	static {
		String[] local = new String[4];
		int host = 0;
		String ideal = "\u0017\u0016Q{\u001e~0\u0009\u001aGw\u0002N:\u0008WVv\u0017Y>\u001f\u001de\u007f\u0006R&\u001d\u0017\u0016Q{\u001e~0\u0009\u001aGw\u0002N:\u0008WVq\u0007T!7\u0010Fs\u0013N6\u0012";
		int suite = ideal.length();
		char sgap = 28;
		int total = -1;
		int key = 20;
		boolean second = false;
		while (true) {
			String time = ideal.substring(++total, total + sgap);
			char[] piece = time.toCharArray();
			int level = 0;
			do {
				int mask;
				switch (level % 7) {
				case 0:
					mask = 110;
					break;
				case 1:
					mask = 109;
					break;
				case 2:
					mask = 33;
					break;
				case 3:
					mask = 10;
					break;
				case 4:
					mask = 102;
					break;
				case 5:
					mask = 46;
					break;
				default:
					mask = 65;
					break;
				}
				piece[level] = (char) (piece[level] ^ (key ^ mask));
			} while (++level < piece.length);
			String horn = new String(piece);
			horn = horn.intern();
			local[host++] = horn;
			if ((total += sgap) < suite) {
				sgap = ideal.charAt(total);
				continue;
			}
			if (second) {
				strings = local;
				break;
			}
			second = true;
			sgap = 32;
			ideal = "\u000c\rJ`\u0005e+\u0012\u0001\\l\u0019U!\u0013LCl\u001aR'\u000f\u0005cj\rD\"1\u0003Zm\u0002[B";
			suite = ideal.length();
			total = -1;
			key = 15;
		}
	}
}
