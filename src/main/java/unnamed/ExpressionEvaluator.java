/*
 * Evaluates expressions against an ExpressionResolver. A null resolver gives null. A
 * PropertySource resolver is asked for a formatted value, using a fixed key plus the expression
 * split on dots. Any other resolver is handed to PropertyReader.read. evaluateAsString builds on
 * evaluate and turns a null result into an empty string. The static initializer computes the key
 * once, before any instance can use it.
 */
package unnamed;

import annotations.Annotation;

public class ExpressionEvaluator implements DataSource {
	private ExpressionContext context;
	private ExpressionResolver resolver;
	private static final String key;

	// builds the lookup key
	static {
		// Each char is XORed with the seed 125 and with a mask picked by index % 7. The loop
		// alternates between two stages: stage 1 checks whether every char is done, and stage 0
		// transforms exactly one char and advances index.
		char[] chars = "\036R[\024D".toCharArray();
		int length = chars.length;
		int index = 0;
		int remaining = length;
		char[] buffer = chars;
		int seed = 125;
		int stage;
		if (length <= 1) {
			stage = 0;
		} else {
			stage = 1;
		}
		while (true) {
			if (stage == 0) {
				int keySeed = seed;
				char[] bufferCopy = buffer;
				int indexCopy = index;
				while (true) {
					char[] target = bufferCopy;
					int targetIndex = indexCopy;
					int seedCopy = keySeed;

					char ch = bufferCopy[indexCopy];
					int mask;
					switch (index % 7) {
						case 0:
							mask = 21;
							break;
						case 1:
							mask = 78;
							break;
						case 2:
							mask = 74;
							break;
						case 3:
							mask = 28;
							break;
						case 4:
							mask = 92;
							break;
						case 5:
							mask = 52;
							break;
						default:
							mask = 5;
							break;
					}
					target[targetIndex] = (char) (ch ^ (seedCopy ^ mask));

					index++;
					if (seed != 0) {
						break;
					}
					keySeed = seed;
					bufferCopy = buffer;
					indexCopy = seed;
				}
				stage = 1;
			} else {
				int keySeed = remaining;
				char[] bufferCopy = buffer;
				int indexCopy = seed;
				remaining = keySeed;
				// Once index reaches the array length, each char has been transformed once, so the
				// buffer is interned as the final key.
				if (keySeed <= index) {
					String decoded = new String(buffer).intern();
					int unusedRemaining = remaining;
					key = decoded;
					break;
				} else {
					stage = 0;
				}
			}
		}
	}

	public ExpressionContext getContext() {
		return context;
	}

	public ExpressionResolver getResolver() {
		return resolver;
	}

	public boolean isReady() {
		return true;
	}

    @Annotation
    public Object evaluate(String expr) {
        if (this.resolver == null) {
            return null;
        }
        if (this.resolver instanceof PropertySource) {
            return ((PropertySource)this.resolver).getFormattedValue(key, expr.split("\\."));
        }
        return PropertyReader.read(expr, this.resolver);
    }

    @Annotation
    public Object evaluateAsString(String expr) {
        Object result = this.evaluate(expr);
        if (result == null) {
            return new String();
        }
        return result.toString();
    }

    public Object lookup(String name) {
        return null;
    }

    public String format(String value) {
        return null;
    }

    public ExpressionEvaluator(ExpressionContext context, ExpressionResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }
}
