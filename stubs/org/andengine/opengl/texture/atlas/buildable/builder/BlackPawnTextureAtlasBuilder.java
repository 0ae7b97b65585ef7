// Stand-in for AndEngine (headless): BlackPawnTextureAtlasBuilder, packs sources with a binary split tree.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final ArrayList<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		// Largest first; each source takes its size plus padding on both sides plus the spacing.
		final ArrayList<S> sources = new ArrayList<S>(pTextureAtlasSources);
		// Sources are ordered by their larger side, descending. AndEngine's builder orders by
		// width, then by height, both descending, so the same sources can be packed at other
		// positions here.
		Collections.sort(sources, new Comparator<S>() {
			@Override
			public int compare(final S pA, final S pB) {
				final int a = Math.max(pA.getTextureWidth(), pA.getTextureHeight());
				final int b = Math.max(pB.getTextureWidth(), pB.getTextureHeight());
				return b - a;
			}
		});
		final int border = this.mTextureAtlasBorderSpacing;
		final int extra = 2 * this.mTextureAtlasSourcePadding + this.mTextureAtlasSourceSpacing;
		final Node root = new Node(border, border, pTextureAtlas.getWidth() - 2 * border + this.mTextureAtlasSourceSpacing, pTextureAtlas.getHeight() - 2 * border + this.mTextureAtlasSourceSpacing);
		final int[] xs = new int[sources.size()];
		final int[] ys = new int[sources.size()];
		for (int i = 0; i < sources.size(); i++) {
			final S source = sources.get(i);
			final Node node = root.insert(source.getTextureWidth() + extra, source.getTextureHeight() + extra);
			if (node == null) {
				throw new TextureAtlasBuilderException("Could not build: '" + source + "' (" + source.getTextureWidth() + "x" + source.getTextureHeight() + ") does not fit into the texture atlas (" + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + ").");
			}
			xs[i] = node.mX + this.mTextureAtlasSourcePadding;
			ys[i] = node.mY + this.mTextureAtlasSourcePadding;
		}
		pTextureAtlas.clearTextureAtlasSources();
		for (int i = 0; i < sources.size(); i++) {
			pTextureAtlas.addTextureAtlasSource(sources.get(i), xs[i], ys[i]);
		}
	}

	// A rectangle of the atlas: free, taken, or split in two.
	private static class Node {
		final int mX;
		final int mY;
		final int mWidth;
		final int mHeight;
		Node mChildA;
		Node mChildB;
		boolean mTaken;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mChildA != null) {
				final Node node = this.mChildA.insert(pWidth, pHeight);
				return (node != null) ? node : this.mChildB.insert(pWidth, pHeight);
			}
			if (this.mTaken || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mTaken = true;
				return this;
			}
			// Split along the larger leftover, then place into the first part.
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mChildA = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mChildB = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mChildA = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mChildB = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mChildA.insert(pWidth, pHeight);
		}
	}
}
