/*
 * Modal dialog base where a full-screen black layer fades to 60% opacity behind a screen-sized
 * background sprite that pops in, after which onDisplay lets subclasses add content. Constructor
 * order matters because setBackground starts the pop-in animation, and subclasses attach their
 * content to bg.
 */
package com.torneto.lib.scenes.menus;

import javax.microedition.khronos.opengles.GL10;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menus.ClassicMenu;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class ChildDialog extends ClassicMenu {

	protected Sprite bg = null;
	protected Rectangle colorbg;
	
	public ChildDialog(ITextureRegion background) {
		super( JustGameActivity.get().getEngine().getCamera(), false);

		colorbg = new Rectangle(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getWidth(), JustGameActivity.getHeight(), JustGameActivity.get().getVertexBufferObjectManager());
		colorbg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		colorbg.setColor(0f, 0f, 0f);
		colorbg.registerEntityModifier(new AlphaModifier(1f, 0f, 0.6f));
		colorbg.setZIndex(-1);
		attachChild(colorbg);
		sortChildren();
		
		IEntityModifier anim = JustGameActivity.getTexturemanager().getDialogAnimation();
		if(anim != null)registerEntityModifier(anim);
		
		// Opening any dialog marks the level as not running in the score manager.
		JustGameActivity.getScoremanager().levelIsRunning = false;
		
		setBackgroundEnabled(false);
		if(background != null)setBackground(background);
	}

	public void setBackground(ITextureRegion background)
	{
		// Replacing the background removes the old sprite first. The new one starts invisible and
		// at zero scale, so nothing shows until showDialog animates it.
		if(bg != null)JustGameActivity.removeEntity(bg);
		bg = new Sprite(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getWidth(), JustGameActivity.getHeight(), background, JustGameActivity.get().getVertexBufferObjectManager());
		bg.setAlpha(0f);
		bg.setScale(0f);
		bg.setZIndex(1);
		attachChild(bg);
		
		showDialog();
	}
	public void showDialog()
	{

		JustGameActivity.getMusicmanager().playPopupSound();

		// Over one second the sprite fades from 0 to 1 while scaling from 0.6 to 0.8 with a
		// bounce, and onDisplay fires only when both have finished.
		bg.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(1f, 0f, 1f),new ScaleModifier(1f, 0.6f, 0.8f, EaseBounceOut.getInstance())) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				onDisplay();
			}
		});
	}
	public void onDisplay()
	{
		// To override in child class
	}

}
