// Stand-in for AndEngine (headless): ButtonSprite, a sprite with normal/pressed/disabled tiles that reports clicks.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private static final int TILE_NORMAL = 0;
	private static final int TILE_PRESSED = 1;

	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, new ITextureRegion[] { pNormalTextureRegion }, pVertexBufferObjectManager);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final ITextureRegion pDisabledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, new ITextureRegion[] { pNormalTextureRegion, pPressedTextureRegion, pDisabledTextureRegion }, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
	}

	// Pressed on DOWN; a release while pressed and still over the button is a click.
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= this.getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= this.getHeight();
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.setPressed(true);
				break;
			case TouchEvent.ACTION_MOVE:
				if (!inside) {
					this.setPressed(false);
				}
				break;
			case TouchEvent.ACTION_UP:
				final boolean click = this.mPressed && inside;
				this.setPressed(false);
				if (click && this.mOnClickListener != null) {
					this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				break;
			default:
				this.setPressed(false);
				break;
		}
		return true;
	}

	/**
	 * Tiles switch only between normal and pressed: with no enabled flag, the third (disabled)
	 * tile is never shown, unlike AndEngine's ButtonSprite, which shows it once the button is
	 * disabled.
	 */
	private void setPressed(final boolean pPressed) {
		this.mPressed = pPressed;
		this.setCurrentTileIndex((pPressed && this.getTileCount() > TILE_PRESSED) ? TILE_PRESSED : TILE_NORMAL);
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
