// Stand-in for AndEngine's TMX extension (headless): TMXLoader, parses a .tmx asset (orthogonal maps).
package org.andengine.extension.tmx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.content.res.AssetManager;
import android.util.Xml;

public class TMXLoader {
	// Tiled keeps the flip flags in the top bits of a global tile id.
	private static final int GLOBAL_TILE_ID_MASK = 0x0FFFFFFF;

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	// The path is taken from the assets root as given; so are tileset images and .tsx files.
	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		InputStream in = null;
		try {
			in = this.mAssetManager.open(pAssetPath);
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			if (parser.nextTag() != XmlPullParser.START_TAG || !"map".equals(parser.getName())) {
				throw new TMXLoadException("No <map> in " + pAssetPath);
			}
			return this.readMap(parser);
		} catch (final IOException e) {
			throw new TMXLoadException("Could not load TMX map " + pAssetPath + ": " + e.getMessage(), e);
		} catch (final XmlPullParserException e) {
			throw new TMXLoadException("Malformed TMX map " + pAssetPath + ": " + e.getMessage(), e);
		} catch (final IllegalArgumentException e) {
			throw new TMXLoadException("Malformed TMX map " + pAssetPath + ": " + e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
					// Nothing left to do.
				}
			}
		}
	}

	private TMXTiledMap readMap(final XmlPullParser pParser) throws IOException, XmlPullParserException, TMXLoadException {
		final String orientation = pParser.getAttributeValue(null, "orientation");
		if (!"orthogonal".equals(orientation)) {
			throw new TMXLoadException("Unsupported orientation: " + orientation);
		}
		final TMXTiledMap map = new TMXTiledMap(intAttribute(pParser, "width"), intAttribute(pParser, "height"), intAttribute(pParser, "tilewidth"), intAttribute(pParser, "tileheight"));
		final int depth = pParser.getDepth();
		while (nextChild(pParser, depth)) {
			final String name = pParser.getName();
			if ("tileset".equals(name)) {
				map.addTMXTileSet(this.readTileSetReference(pParser));
			} else if ("layer".equals(name)) {
				map.addTMXLayer(this.readLayer(pParser, map));
			} else if ("objectgroup".equals(name)) {
				map.addTMXObjectGroup(this.readObjectGroup(pParser));
			} else if ("properties".equals(name)) {
				readProperties(pParser, map.getTMXTiledMapProperties());
			} else {
				skip(pParser);
			}
		}
		return map;
	}

	// An inline <tileset>, or one with a source="x.tsx" read from that asset.
	private TMXTileSet readTileSetReference(final XmlPullParser pParser) throws IOException, XmlPullParserException, TMXLoadException {
		final int firstGlobalTileID = intAttribute(pParser, "firstgid");
		final String source = pParser.getAttributeValue(null, "source");
		if (source == null) {
			return this.readTileSet(pParser, firstGlobalTileID);
		}
		skip(pParser);
		final InputStream in = this.mAssetManager.open(source);
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			if (parser.nextTag() != XmlPullParser.START_TAG || !"tileset".equals(parser.getName())) {
				throw new TMXLoadException("No <tileset> in " + source);
			}
			return this.readTileSet(parser, firstGlobalTileID);
		} finally {
			in.close();
		}
	}

	private TMXTileSet readTileSet(final XmlPullParser pParser, final int pFirstGlobalTileID) throws IOException, XmlPullParserException {
		final TMXTileSet tileSet = new TMXTileSet(pFirstGlobalTileID, pParser.getAttributeValue(null, "name"), intAttribute(pParser, "tilewidth"), intAttribute(pParser, "tileheight"), intAttribute(pParser, "spacing", 0), intAttribute(pParser, "margin", 0));
		final int depth = pParser.getDepth();
		while (nextChild(pParser, depth)) {
			if ("image".equals(pParser.getName())) {
				// The image becomes the tileset's own texture (IOException if it is missing).
				final String source = pParser.getAttributeValue(null, "source");
				final AssetBitmapTexture texture = new AssetBitmapTexture(this.mTextureManager, this.mAssetManager, source, this.mTextureOptions);
				texture.load();
				tileSet.setImage(source, texture);
			}
			// Every child other than <image> is skipped, including <tile> elements and their
			// properties, which AndEngine's loader keeps as per-tile properties.
			skip(pParser);
		}
		return tileSet;
	}

	private TMXLayer readLayer(final XmlPullParser pParser, final TMXTiledMap pMap) throws IOException, XmlPullParserException, TMXLoadException {
		final String name = pParser.getAttributeValue(null, "name");
		final int columns = intAttribute(pParser, "width");
		final int rows = intAttribute(pParser, "height");
		final String visible = pParser.getAttributeValue(null, "visible");
		final String opacity = pParser.getAttributeValue(null, "opacity");
		// Read before the layer exists.
		final LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
		int[] globalTileIDs = new int[0];
		final int depth = pParser.getDepth();
		while (nextChild(pParser, depth)) {
			final String tag = pParser.getName();
			if ("data".equals(tag)) {
				globalTileIDs = readData(pParser, columns * rows);
			} else if ("properties".equals(tag)) {
				readProperties(pParser, properties);
			} else {
				skip(pParser);
			}
		}
		final TMXLayer layer = new TMXLayer(pMap, name, columns, rows, globalTileIDs);
		layer.getTMXLayerProperties().putAll(properties);
		if ("0".equals(visible)) {
			layer.setVisible(false);
		}
		if (opacity != null) {
			layer.setAlpha(Float.parseFloat(opacity));
		}
		return layer;
	}

	// Tiles as <tile gid>, csv, or base64 (plain, gzip or zlib), row by row from the top.
	private static int[] readData(final XmlPullParser pParser, final int pCount) throws IOException, XmlPullParserException, TMXLoadException {
		final String encoding = pParser.getAttributeValue(null, "encoding");
		final String compression = pParser.getAttributeValue(null, "compression");
		final int[] globalTileIDs = new int[pCount];
		final StringBuilder text = new StringBuilder();
		int index = 0;
		final int depth = pParser.getDepth();
		int type;
		while ((type = pParser.next()) != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && pParser.getDepth() == depth)) {
			if (type == XmlPullParser.TEXT) {
				text.append(pParser.getText());
			} else if (type == XmlPullParser.START_TAG) {
				if ("tile".equals(pParser.getName()) && index < pCount) {
					globalTileIDs[index++] = (int) (Long.parseLong(attribute(pParser, "gid", "0")) & GLOBAL_TILE_ID_MASK);
				}
				skip(pParser);
			}
		}
		if (encoding == null) {
			return globalTileIDs;
		}
		if ("csv".equals(encoding)) {
			for (final String value : text.toString().split(",")) {
				final String trimmed = value.trim();
				if (trimmed.length() > 0 && index < pCount) {
					globalTileIDs[index++] = (int) (Long.parseLong(trimmed) & GLOBAL_TILE_ID_MASK);
				}
			}
			return globalTileIDs;
		}
		if (!"base64".equals(encoding)) {
			throw new TMXLoadException("Unsupported data encoding: " + encoding);
		}
		InputStream in = new ByteArrayInputStream(Base64.getMimeDecoder().decode(text.toString().trim()));
		if ("gzip".equals(compression)) {
			in = new GZIPInputStream(in);
		} else if ("zlib".equals(compression)) {
			in = new InflaterInputStream(in);
		} else if (compression != null) {
			throw new TMXLoadException("Unsupported data compression: " + compression);
		}
		final byte[] bytes = readAll(in);
		for (int i = 0; i + 3 < bytes.length && index < pCount; i += 4) {
			final int gid = (bytes[i] & 0xFF) | ((bytes[i + 1] & 0xFF) << 8) | ((bytes[i + 2] & 0xFF) << 16) | ((bytes[i + 3] & 0xFF) << 24);
			globalTileIDs[index++] = gid & GLOBAL_TILE_ID_MASK;
		}
		return globalTileIDs;
	}

	private TMXObjectGroup readObjectGroup(final XmlPullParser pParser) throws IOException, XmlPullParserException {
		final TMXObjectGroup group = new TMXObjectGroup(pParser.getAttributeValue(null, "name"), intAttribute(pParser, "width", 0), intAttribute(pParser, "height", 0));
		final int depth = pParser.getDepth();
		while (nextChild(pParser, depth)) {
			final String tag = pParser.getName();
			if ("object".equals(tag)) {
				group.addTMXObject(readObject(pParser));
			} else if ("properties".equals(tag)) {
				readProperties(pParser, group.getTMXObjectGroupProperties());
			} else {
				skip(pParser);
			}
		}
		return group;
	}

	// x and y are whole TMX pixels, y from the top; newer Tiled writes the type as "class".
	private static TMXObject readObject(final XmlPullParser pParser) throws IOException, XmlPullParserException {
		String type = pParser.getAttributeValue(null, "type");
		if (type == null) {
			type = pParser.getAttributeValue(null, "class");
		}
		final TMXObject object = new TMXObject(pParser.getAttributeValue(null, "name"), type, intAttribute(pParser, "x"), intAttribute(pParser, "y"), intAttribute(pParser, "width", 0), intAttribute(pParser, "height", 0));
		final int depth = pParser.getDepth();
		while (nextChild(pParser, depth)) {
			if ("properties".equals(pParser.getName())) {
				readProperties(pParser, object.getTMXObjectProperties());
			} else {
				skip(pParser);
			}
		}
		return object;
	}

	private static void readProperties(final XmlPullParser pParser, final Map<String, String> pProperties) throws IOException, XmlPullParserException {
		final int depth = pParser.getDepth();
		while (nextChild(pParser, depth)) {
			if ("property".equals(pParser.getName())) {
				pProperties.put(pParser.getAttributeValue(null, "name"), pParser.getAttributeValue(null, "value"));
			}
			skip(pParser);
		}
	}

	// Moves to the next child element of the element at pDepth; false at that element's end.
	private static boolean nextChild(final XmlPullParser pParser, final int pDepth) throws IOException, XmlPullParserException {
		int type;
		while ((type = pParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.END_TAG && pParser.getDepth() == pDepth) {
				return false;
			}
			if (type == XmlPullParser.START_TAG) {
				return true;
			}
		}
		return false;
	}

	// Skips the current element and everything in it.
	private static void skip(final XmlPullParser pParser) throws IOException, XmlPullParserException {
		final int depth = pParser.getDepth();
		int type;
		while ((type = pParser.next()) != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.END_TAG && pParser.getDepth() == depth) {
				return;
			}
		}
	}

	private static String attribute(final XmlPullParser pParser, final String pName, final String pDefault) {
		final String value = pParser.getAttributeValue(null, pName);
		return (value == null) ? pDefault : value;
	}

	// A missing or non-integer attribute throws IllegalArgumentException (NumberFormatException).
	private static int intAttribute(final XmlPullParser pParser, final String pName) {
		final String value = pParser.getAttributeValue(null, pName);
		if (value == null) {
			throw new IllegalArgumentException("Missing attribute '" + pName + "' on <" + pParser.getName() + ">");
		}
		return Integer.parseInt(value.trim());
	}

	private static int intAttribute(final XmlPullParser pParser, final String pName, final int pDefault) {
		final String value = pParser.getAttributeValue(null, pName);
		return (value == null) ? pDefault : Integer.parseInt(value.trim());
	}

	private static byte[] readAll(final InputStream pIn) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int read;
		while ((read = pIn.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
