/*
 * In-game pause menu drawn over the running scene with a dimming black layer; the constructor
 * builds the single-player pause entries and turns off scrolling and the footer. setInGameMenu and
 * setMultiplayerMenu each clear and rebuild the entries, set the items box to full screen height,
 * then rebuild the animations, so items must be added before buildAnimations.
 */
package com.torneto.lib.scenes.menus;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.engine.menus.HomeMenuSceneAnimator;
import com.torneto.lib.tools.Tools;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;

public class Menu extends ClassicMenu {

	protected Rectangle bg = new Rectangle(JustGameActivity.getWidth()*0.5f, JustGameActivity.getHeight()*0.5f, JustGameActivity.getWidth(), JustGameActivity.getHeight(), JustGameActivity.get().getVertexBufferObjectManager());
	protected HomeMenuSceneAnimator animator;
	
	public Menu(Camera mCamera) {
		super(mCamera);
		
		bg.setColor(0f, 0f, 0f);
		bg.setAlpha(0f);
		attachChild(bg);

		header.setTitle("Help the Mips !!!");

		animator = new HomeMenuSceneAnimator();
		setMenuSceneAnimator(animator);

		// Load all the menu with all entries
		setInGameMenu();

		clearFooterItems();
		setBackgroundEnabled(false);

		// Disable the menu scrolling since there is no more one content
		mScrollDetector.setEnabled(false);
		
	}
	
	/**
	 * Round entries use the round item constructor and the others use the plain one.
	 */
	public void addMenuEntry(int code, String text, boolean round)
	{
		MenuItem menuItem = null;
		if(round)menuItem = new MenuItem(code, text, round);
		else menuItem = new MenuItem(code, text);
		addMenuItem(menuItem);
	}
	
	public void setInGameMenu()
	{
		header.setTitle("Pause");

		// The animator's bottom position is 30% of the screen height, for example 240 on an 800
		// pixel tall screen.
		animator.bottomPos = JustGameActivity.getHeight()*0.3f;
		
		bg.setColor(0f, 0f, 0f);
		// The full-screen black rectangle is set to 70% opacity to dim the game behind the menu.
		bg.setAlpha(0.7f);
		
		clearMenuItems();
		
		addMenuEntry(MENU_RESET, Tools.getText("continuer"),false);
		addMenuEntry(MENU_REPLAY, "replay",true);
		addMenuEntry(MENU_LEVELS, "levels",true);
		addMenuEntry(MENU_HOME, "quit",true);
		
		menuItemsBox.setHeight(JustGameActivity.getHeight());
		buildAnimations();
	}
	public void setMultiplayerMenu()
	{
		header.setTitle("Pause");
	
		animator.bottomPos = JustGameActivity.getHeight()*0.3f;

		bg.setColor(0f, 0f, 0f);
		bg.setAlpha(0.7f);
		
		clearMenuItems();
		
		addMenuEntry(MENU_RESET, Tools.getText("continuer"),false);
		addMenuEntry(MENU_MULTIPLAYERLEAVE, Tools.getText("leave"),false);
		
		menuItemsBox.setHeight(JustGameActivity.getHeight());
		buildAnimations();
	}
	
}
