package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * An endlessly scrolling layer of one texture repeated side by side (and, for the 2-D layer, row
 * above row), enough copies to cover the screen at the layer's scale plus one. Speeds are pixels
 * per 1/60 s of game time; the copies wrap around by the texture's size.
 */
public class ParallaxSystem extends Entity {

	private final ITextureRegion texture;
	private final float speedX, speedY;
	private final boolean rows;
	private float offsetX, offsetY;
	private float layerAlpha = 1f;
	private int blendSource = -1, blendDestination = -1;
	private final ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	private int columnCount, rowCount;

	/**
	 * A horizontal band at (x, y), drawn at the given alpha.
	 */
	public ParallaxSystem(float speedX, ITextureRegion texture, float x, float y, float alpha) {
		this(speedX, 0f, texture, x, y, false);
		this.layerAlpha = alpha;
		layout();
	}

	/**
	 * A layer covering the whole screen from (x, y), moving on both axes.
	 */
	public ParallaxSystem(float speedX, float speedY, ITextureRegion texture, float x, float y) {
		this(speedX, speedY, texture, x, y, true);
		layout();
	}

	private ParallaxSystem(float speedX, float speedY, ITextureRegion texture, float x, float y, boolean rows) {
		super(x, y, 0, 0);
		this.speedX = speedX;
		this.speedY = speedY;
		this.texture = texture;
		this.rows = rows;
	}

	/**
	 * Applied to every copy of the texture.
	 */
	public void setBlendFunction(int src, int dst) {
		blendSource = src;
		blendDestination = dst;
		for (Sprite s : sprites)
			s.setBlendFunction(src, dst);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		offsetX = wrap(offsetX + speedX * 60f * pSecondsElapsed, texture.getWidth());
		offsetY = wrap(offsetY + speedY * 60f * pSecondsElapsed, texture.getHeight());
		layout();
	}

	// Keeps the value in (-size, 0], so the first copy always starts at or left of (below) 0.
	private static float wrap(float value, float size) {
		if (size <= 0)
			return 0;
		value = value % size;
		if (value > 0)
			value -= size;
		return value;
	}

	// Adds the copies the current scale needs, then places them all.
	private void layout() {
		float w = texture.getWidth();
		float h = texture.getHeight();
		if (w <= 0 || h <= 0)
			return;
		int columns = (int) Math.ceil(JustGameActivity.getWidth() / (w * Math.abs(getScaleX()))) + 1;
		int lines = rows ? (int) Math.ceil(JustGameActivity.getHeight() / (h * Math.abs(getScaleX()))) + 1 : 1;
		if (columns > columnCount || lines > rowCount) {
			columnCount = Math.max(columns, columnCount);
			rowCount = Math.max(lines, rowCount);
			while (sprites.size() < columnCount * rowCount) {
				Sprite s = new Sprite(0, 0, texture, JustGameActivity.get().getVertexBufferObjectManager());
				s.setAlpha(layerAlpha);
				if (blendSource != -1)
					s.setBlendFunction(blendSource, blendDestination);
				sprites.add(s);
				attachChild(s);
			}
		}
		for (int i = 0; i < sprites.size(); i++) {
			int column = i % columnCount;
			int line = i / columnCount;
			float y = rows ? offsetY + line * h + h * 0.5f : 0;
			sprites.get(i).setPosition(offsetX + column * w + w * 0.5f, y);
		}
	}
}
