/*
 * Base scene for gameplay, with a black background, a pause menu built up front, and a round pause
 * button in the top-right corner that opens that menu as a child of the current scene.
 */
package com.torneto.lib.scenes;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.menus.Menu;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class GameScene extends Scene {

	protected Menu menu;
	protected Sprite pause;
	
	public GameScene() {
		 
		 setBackground(new Background(0, 0, 0));
		 
		 // Preload the menu
		 menu = new Menu( JustGameActivity.get().getEngine().getCamera());
		 
		 // Placed 30 pixels in from the right and top edges. The touch handler returns true for
		 // every event, so touches on the button never reach what lies below it, but only the
		 // release opens the menu.
		 pause = new Sprite(JustGameActivity.getWidth()-30, JustGameActivity.getHeight()-30, TextureManager.getTexture("roundbutton"), JustGameActivity.get().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp())showMenu();
				
			return true;
			}
		 };
		 pause.setScale(0.5f);
		 pause.setZIndex(16000);
		 pause.attachChild(new Sprite(pause.getWidth()*0.5f, pause.getHeight()*0.5f, TextureManager.getTexture("pause"), JustGameActivity.get().getVertexBufferObjectManager() ));
		 attachChild(pause);
		 registerTouchArea(pause);
	}
	
	public void showMenu()
	{
		// Ask the scene manager to show the menu
		JustGameActivity.getScene().setChildScene(menu,false, true, true);
		// Play the pause sound
		JustGameActivity.getMusicmanager().playPauseSound();
	}
}
