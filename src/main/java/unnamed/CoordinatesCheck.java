package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.jogamp.vecmath.Tuple2i;

/**
 * Reports coordinate errors.
 */
public class CoordinatesCheck implements Finding {
	
	/** The finding category. */
	private Category type = Category.LINECHECK_COORDINATES;

	/** The file name. */
	private String name;
	
	/** The bad line number, at which the Finding was discovered. */
	private int line;
	
	/** The bad value index: 2 x coordinate index, plus 1 for a bad Y value. */
	private int badIndex = -1;
	
	/** The coordinates. */
	private Tuple2i[] coordinates;

	/**
	 * Instantiates a new Coordinates check.
	 *
	 * @param file the file name as per the error
	 * @param lineNumber the line number.
	 * @param coorus the coordinate array.
	 */
	public CoordinatesCheck(final String file, final int lineNumber, final Tuple2i[] coorus) {
		super();
		coordinates = new Tuple2i[4];

		this.line = lineNumber;
		this.coordinates = coorus;
		this.name = file;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getCategory()
	 */
	@Override
	public Category getCategory() {
		return type;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#isSuppressed()
	 */
	@Override
	public boolean isSuppressed() {
		for (int i = 0; i < coordinates.length; i++) 
		{
			// check X value
			if (coordinates[i].x == Integer.MIN_VALUE) {
				badIndex = 2 * i;
			}
			
			// check Y value
			if (coordinates[i].y == Integer.MIN_VALUE) {
				badIndex = 2 * i + 1;
			}

			if (badIndex != -1) {
				return false;
			}
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getProperties()
	 */
	@Override
	public Map<String, EventListener> getProperties() {
		return new HashMap<>();
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getLine()
	 */
	@Override
	public int getLine() {
		return line;
	}

	/* (non-Javadoc)
	 * @see unnamed.Finding#getFile()
	 */
	@Override
	public String getFile() {
		return name;
	}
}
