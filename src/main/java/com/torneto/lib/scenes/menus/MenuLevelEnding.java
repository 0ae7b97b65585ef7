/*
 * End-of-level dialog base. Construction attaches a hidden, empty congratulation text to the
 * dialog background and marks the level as stopped. Each display runs levelResult, then resumes
 * the game state.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.text.Text;

public class MenuLevelEnding extends ChildDialog {
	
	protected int stars;
	protected Text congrats = new Text(getWidth() * 0.5f, (getHeight() - 300), JustGameActivity.getTexturemanager().mMenuFont, "", 30, JustGameActivity.get().getVertexBufferObjectManager());
	
	public MenuLevelEnding()
	{
		super(TextureManager.getTexture("dialog"));
		bg.attachChild(congrats);
		congrats.setAlpha(0f);
		
		JustGameActivity.getScoremanager().levelIsRunning = false;
		
		sortChildren();
	}
	
	/**
	 * Does nothing here, so a bare instance only resumes the game when shown.
	 */
	protected void levelResult() {	}
	
	@Override
	public void onDisplay() { levelResult(); JustGameActivity.getGamelogicmanager().resumeGameState(); }

}
