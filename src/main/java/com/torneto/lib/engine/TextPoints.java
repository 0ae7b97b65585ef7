/*
 * A floating score text that pops in from scale 0 to 1.3 in 0.3 seconds. Over the given duration
 * (3 seconds by default) it then rises 200 units while shrinking to 0.5 and fading out, and at the
 * end it removes itself.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.util.modifier.IModifier;

public class TextPoints extends Text {


	public TextPoints(float pX, float pY, IFont pFont, CharSequence pText) {
		this(pX, pY, pFont, pText, 3);
	}
	
	public TextPoints(float pX, float pY, IFont pFont, CharSequence pText,
			float duration) {
		super(pX, pY, pFont, pText, JustGameActivity.get()
				.getVertexBufferObjectManager());
		// A z-index of 20000 ranks it above the headers and footers, which use 2000.
		this.setZIndex(20000);
		SequenceEntityModifier entityModifier = 
				new SequenceEntityModifier(
						new ScaleModifier(0.3f, 0.0f, 1.3f),
						new ParallelEntityModifier(
								new MoveYModifier(duration, this.getY(), this.getY()+200f),
								new ScaleModifier(duration, 1.3f, 0.5f),
								new AlphaModifier(duration, 1, 0f)){
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										super.onModifierFinished(pModifier, pItem);
										// The removal is tied to the end of the parallel stage,
										// which is the last step in the sequence, so the text is
										// removed as soon as it has fully faded.
										JustGameActivity.removeEntity(TextPoints.this);
									}
							});
		this.registerEntityModifier(entityModifier);
	}
	

}
