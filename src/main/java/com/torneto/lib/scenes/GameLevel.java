package com.torneto.lib.scenes;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class GameLevel extends GameScene {

	/**
	 * The level is loaded and its score set up before any actors are created, because the actors
	 * are built from that level.
	 */
	public GameLevel() {
		super();

		JustGameActivity.getLevelmanager().loadLevel();
		JustGameActivity.getScoremanager().setupLevel();
		
		// Create the actors
		JustGameActivity.getLevelmanager().createChilds(this);
		JustGameActivity.getPlayermanager().createChilds(this);
		
		// The update timer is registered before the score starts.
		prepareLevel();
		
		JustGameActivity.getScoremanager().startLevel();
		
		// Applies the z-indexes of the actors that were just created, including the pause button.
		sortChildren();
	}

	protected void prepareLevel()
	{
		// Repeats every 0.1 s, so levelUpdate runs about ten times per second for as long as the
		// handler stays registered.
		registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Call the level logic
				levelUpdate();
			}
		}));
		
	}
	protected void levelUpdate()
	{
		// Call the logic checking
		checkLevelEnding();
	}
	// Finally is run when the whole level is complete
	public void levelEnding() {
		// This guard makes sure the ending scene is created only once, even if the check fires
		// again.
		if(!hasChildScene())
		{
			clearTouchAreas();
			clearEntityModifiers();
			// Removing the update handlers also stops the 0.1 s level timer, so checkLevelEnding
			// is no longer called.
			clearUpdateHandlers();
			// Spawn a ending scene
			setChildScene(JustGameActivity.get().createScene(SceneManager.SceneType.LEVELENDING));
		}
	}


	public void checkLevelEnding()
	{
		// To overide if needed
	}
}
