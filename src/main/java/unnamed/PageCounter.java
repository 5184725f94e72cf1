package unnamed;

/** The cache's sizes: how many pages it keeps, and how many entries make a page. */
public final class PageCounter {

	private static int cacheSize = 64;
	private static int pageSize = 256;

	private PageCounter() {
	}

	/** The page size when page is set, else the number of cached pages. */
	public static int get(boolean page) {
		return page ? pageSize : cacheSize;
	}

	public static void set(boolean page, int value) {
		if (page) {
			pageSize = value;
		} else {
			cacheSize = value;
		}
	}
}
