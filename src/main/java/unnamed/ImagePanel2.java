/*
 * Shows an image loaded from a URL at the panel's top-left corner. setUrl fetches it through a
 * static cache shared by all instances, then repaints so paintComponent draws the new image or
 * nothing.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class ImagePanel2 extends JPanel {
	
	private Image image = null;
	public int width = 32;
	public int height = 32;
	public int padding = 3;
	
	private URL url;
	
	
	public URL getUrl() { return url; }


	public ImagePanel2(URL bgUrl) {
		setOpaque(true);
		setUrl(bgUrl);
	}
	
	
	public void setUrl(URL url) {
		final String[] strings1 = CaptureDevice.getSettings();
		this.url = url;
		
		if (url != null) {
			this.image = loadImage(url);
			// The image is dropped again when CaptureDevice.getSettings() returned non-null, so
			// nothing is painted.
			if (strings1 != null) {
				image = null;
			}
		}
		else image = null;
		repaint();
	}


	/**
	 * Load an image and store in cache.
	 */
	protected static Image loadImage(URL url1) {
		Image image = imageCache.get(url1);
		
		if (image == null) {
			// Toolkit.createImage loads lazily, so the cached Image may still be incomplete; later
			// calls reuse it.
			image = Toolkit.getDefaultToolkit().createImage(url1);
			imageCache.put(url1, image);
		}
		return image;
	}
	
	private static final Map<URL, Image> imageCache = new HashMap<URL, Image>();
	
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Passing this as observer repaints the panel as pixels finish loading.
		if (this.image != null) g.drawImage(this.image, 0, 0, this);
	}
}
