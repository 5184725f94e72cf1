package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.io.FilenameUtils;

import app.cache.AbstractCache;
import app.cache.ImageSource;
import app.cache.Resource;
import cache.Scope;
import org.jogamp.vecmath.Point2i;

public class IconLoader
{
	private static final String[] strings;

	public static final List<java.nio.file.Path> paths = new ArrayList<>();
	private static String[]                      suffixes;

	public static final String label;
	public static final String tag;
	public static final String keyword;
	public static final String token;
	public static final String marker;

	private IconLoader()
	{
		throw new IllegalStateException(strings[28]);
	}

	public static boolean urlExists(URL url)
	{
		if (url == null) return false;
		try (InputStream in = url.openStream())
		{
			if (in != null) return true;
		} catch (IOException ignored)
		{
		}
		File f = new File(url.getFile());
		return f.exists();
	}

	@Nullable2
	public static ImageIcon loadIcon(java.nio.file.Path path, String baseName, int size, Color tint, String iconSet)
	{
		for (int i = ExportFormat2.SVGIconDisplay.isEnabled() ? 0 : 1; i < suffixes.length; i++)
		{
			URL url = i > 0 && iconSet != null ? ResourceLoader2.resolvePathUrl(path.resolve(
					baseName + iconSet + suffixes[i])) : (strings[17].equals(
					iconSet) ? ResourceLoader2.resolvePathUrl(path.resolve(baseName + iconSet + suffixes[i])) : ResourceLoader2.resolvePathUrl(
					path.resolve(baseName + suffixes[i])));
			if (i != 0) paths.add(path.resolve(baseName + suffixes[i]));
			if (urlExists(url))
			{
				ImageIcon icon = suffixes[i].equalsIgnoreCase(strings[5]) ? TintedIconFactory.create(url, size, tint) : Utils.loadIcon(
						url, size);
				icon.setDescription(url.toString());
				return icon;
			}
		}
		ImageIcon defaultImg = TintedIconFactory.create(ResourceLoader2.getPrefixedUrl(strings[2]), size, tint);
		Log.logger.warn(strings[21] + path + baseName + iconSet + suffixes[1] + strings[15]);
		return defaultImg;
	}

	@Nullable2
	public static ImageIcon loadIconFromPath(@Nullable2 java.nio.file.Path path, int size)
	{
		if (path == null) return null;
		return loadIconFromParts(path.getParent().toString(), path.getFileName().toString(), size);
	}

	public static ImageIcon loadIconFromFile(@NonNull String path, int size)
	{
		return loadIconFromParts(FilenameUtils.getPath(path), FilenameUtils.getName(path), size);
	}

	@Nullable2
	public static ImageIcon loadIconFromParts(@NonNull String path, @Nullable2 String name, int size)
	{
		Color color = null;
		String iconSet = "";
		if (path.isEmpty() && name != null)
		{
			path = FilenameUtils.getPath(name);
			name = FilenameUtils.getName(name);
		}
		if (name != null)
		{
			name = FilenameUtils.getBaseName(name);
			if (name.endsWith(strings[29]))
			{
				name = name.replace(strings[29], "");
				color = new Color(35, 170, 255);
				iconSet = strings[29];
			}
			else if (name.endsWith(strings[22]))
			{
				name = name.replace(strings[9], "");
				color = new Color(255, 162, 33);
				iconSet = strings[9];
			}
			else if (name.endsWith(strings[26]))
			{
				name = name.replace(strings[8], "");
				color = new Color(35, 170, 255);
				iconSet = strings[8];
			}
		}
		return loadIcon(Paths.get(path), name, size, color, iconSet);
	}

	public static ImageIcon loadIconFromUrl(String iconPath, URL url, int size)
	{
		return loadIconFromParts(iconPath, url.getFile(), size);
	}

	public static List<java.nio.file.Path> getPaths()
	{
		return paths;
	}

	public static void savePaths(java.nio.file.Path file)
	{
		Files2.prepareFile(file);
		try
		{
			file.toFile().createNewFile();
		} catch (IOException e)
		{
			Log.logger.error(e);
			return;
		}
		try (PrintWriter pw = new PrintWriter(file.toFile()))
		{
			for (java.nio.file.Path path : paths)
				pw.println(path);
		} catch (FileNotFoundException e)
		{
			Log.logger.error(e);
		}
	}

	public static ImageIcon addBadge(ImageIcon icon, String sign)
	{
		BufferedImage badged = drawBadges(sign, (BufferedImage) icon.getImage());
		return new ImageIcon(badged);
	}

	public static BufferedImage drawBadges(String badgeList, BufferedImage in)
	{
		BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(in, 0, 0, null);
		if (badgeList.contains(strings[25]))
		{
			BufferedImage badge = SvgRenderer.renderUrlSquare(ResourceLoader2.getPrefixedUrl(strings[30]), 16);
			g.drawImage(badge, 0, 0, null);
		}
		if (badgeList.contains(strings[13]))
		{
			BufferedImage badge = SvgRenderer.renderUrlSquare(ResourceLoader2.getPrefixedUrl(strings[23]), 16);
			g.drawImage(badge, 0, 0, null);
		}
		if (badgeList.contains(strings[3]))
		{
			BufferedImage badge = SvgRenderer.renderUrlSquare(ResourceLoader2.getPrefixedUrl(strings[7]), 16);
			g.drawImage(badge, 0, 0, null);
		}
		if (badgeList.contains(strings[31]))
		{
			BufferedImage badge = SvgRenderer.renderUrlSquare(ResourceLoader2.getPrefixedUrl(strings[24]), 16);
			g.drawImage(badge, 0, 0, null);
		}
		if (badgeList.contains(strings[12]))
		{
			try
			{
				Point2i size = new Point2i(170, 170);
				ImageSource src = ImageSource.of(Scope.APP_PACKAGE, Paths.get(strings[6]));
				var img = AbstractCache.registry.lookup(src).using(Resource.current()).toImage();
				Image scaled = ImageWriter.scale(img, size.x, size.y);
				g.drawImage(scaled, (out.getWidth() - size.x) / 2 + 5, (out.getHeight() - size.y) / 2 + 40, null);
			} catch (IOException e)
			{
				Log.logger.error(strings[14]);
				Log.logger.error(Log.stackTrace(e));
			}
		}
		g.dispose();
		return out;
	}

	public static ImageIcon loadScaledIcon(String path, int iconSize)
	{
		BufferedImage img = loadImage(path);
		if (img == null)
		{
			Log.logger.error(strings[0] + path);
			return null;
		}
		ImageIcon icon = new ImageIcon(img);
		Image scaled = icon.getImage().getScaledInstance(iconSize, iconSize, Image.SCALE_SMOOTH);
		icon = new ImageIcon(scaled);
		return icon;
	}

	@Deprecated
	public static BufferedImage loadImage(String path)
	{
		return readImage(Paths.get(path));
	}

	public static BufferedImage readImage(java.nio.file.Path path)
	{
		ImageSource   src = ImageSource.of(Scope.APP_PACKAGE, path);
		var           iim = AbstractCache.registry.lookup(src).using(Resource.current());
		BufferedImage ret = iim.toBufferedImage();
		return ret;
	}

	static
	{
		// two tables of XOR-masked segments; each segment is followed by the length of the next one
		String[] decoded = new String[33];
		int offset = 0;
		String data = "";
		int segmentLength = 32;
		int key = 108;
		boolean lastTable = false;
		for (int pos = -1; ; )
		{
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int j = 0;
			do
			{
				int mask = switch (j % 7)
						{
							case 0 ->
									9;
							case 1 ->
									14;
							case 2 ->
									57;
							case 3 ->
									21;
							case 4 ->
									43;
							case 5 ->
									63;
							default ->
									87;
						};
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			} while (++j < chars.length);
			decoded[offset++] = new String(chars).intern();
			if ((pos += segmentLength) < data.length())
			{
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastTable) break;
			lastTable = true;
			data = "";
			segmentLength = 8;
			key = 51;
			pos = -1;
		}
		strings = decoded;
		token = strings[19];
		label = strings[16];
		marker = strings[32];
		tag = strings[10];
		keyword = strings[1];
		suffixes = new String[]{strings[20], strings[11], strings[4], strings[27], strings[18]};
	}
}
