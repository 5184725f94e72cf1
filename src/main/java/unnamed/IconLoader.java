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
		return loadIconFromParts(path.getParent() == null ? "" : path.getParent().toString(), path.getFileName().toString(), size);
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
		String data = "&\u0003;\u0017('\u001b\u0009\r4\u001dg'S\u0000B<\u0014&4^E\u0004'\u0016*sK\u0004\u0016=Y\u0007\u0012\u0003'\u0017.=\\\u000c\u0003\u00039\u0015%2X\u000eL%\u0017 \u0007\u0012\u0003'\u0017.=\\\u0004K\u0005<\u001f\u0004K\u0011#\u001e\u000f\u0007\u00031\u001e\" \u0014\u0001\u00078\u0016i#U\u0002\u0012\u0007\u00031\u001e\" \u0014\u0012\u0003'\u0017.=\\K\u0011#\u001e\u0009:\u00110\u0015\"0O\u0000\u0006\u0008:\u00154\u000b):U\u0002\u0004\u0009\r6\u0012\u0004K\u0012;\u001e\u0004\u0001\u00078\u0016\u0004\u0009\r6\u0012\u001b&\u0003;\u0017('\u001b\u0001\u00104\u000eg'S\u0000B7\u0018#4^E\u000b8\u0018 6\u0018IB \n.=\\E\u0016=\u001cg7^\u0003\u0003 \u00153sR\u0006\r;\u0004\u0009\u000b;\u0012";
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
			data = "eJkTve\n]\u0005\u0014WzC\u007f\u0005_OxIj\u0004\u0014N|A\u0010s^eH8b\u000bN\u001dlImb\u0000\u0000\u001d\u0008eJkTve\n]\u000fX\\nA}\u007fKVRiM6\u007f\u0012]\u0010X\\nA}\u007fK_OxIj\"\u0017LZ\u0004VTdM\u0009eNoJ}o\u0010_Y\u0004\u0014WzA\roIcJqx\u001d\u001a^fGk\u007f\u0007e\\iRqz\u0001\u000fX\\nA}\u007fKVTdM6\u007f\u0012]\u0005_OxIj\u0004^XgI";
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
