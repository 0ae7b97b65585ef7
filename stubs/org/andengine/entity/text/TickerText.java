// Stand-in for AndEngine (headless): TickerText, a Text revealed a few characters per second of game time.
package org.andengine.entity.text;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class TickerText extends Text {
	private final float mCharactersPerSecond;
	private float mSecondsElapsed;
	private int mCharactersVisible;

	public TickerText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TickerTextOptions pTickerTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
		this.mCharactersPerSecond = pTickerTextOptions.mCharactersPerSecond;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final int length = this.mText.length();
		if (this.mCharactersVisible < length) {
			this.mSecondsElapsed += pSecondsElapsed;
			// This count changes nothing that is shown or measured, and the full text stays laid
			// out, whereas AndEngine's TickerText draws only the characters revealed so far.
			this.mCharactersVisible = Math.min(length, (int) (this.mSecondsElapsed * this.mCharactersPerSecond));
		}
	}

	public static class TickerTextOptions extends TextOptions {
		final float mCharactersPerSecond;

		public TickerTextOptions(final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
			super(pHorizontalAlign);
			this.mCharactersPerSecond = pCharactersPerSecond;
		}

		public TickerTextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
			super(pAutoWrap, pAutoWrapWidth, pHorizontalAlign);
			this.mCharactersPerSecond = pCharactersPerSecond;
		}
	}
}
