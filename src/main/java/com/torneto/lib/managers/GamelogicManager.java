package com.torneto.lib.managers;

import android.util.Log;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.models.DBWorld;

import java.sql.SQLException;

/**
 * The game's rules over the stored state. A game rebuilds the player's state in resumeGameState.
 */
public class GamelogicManager {

	/**
	 * Rebuilds the player's state from the database. The library has nothing to rebuild; it clears
	 * the request so the next loading does not ask again.
	 */
	public void resumeGameState() {
		JustGameActivity.getPlayermanager().needGameLogicRefresh = false;
	}

	/**
	 * Unlocks the world that follows this one (the next id) if it is still locked. Nothing
	 * happens after the last world, or when the next one is already unlocked.
	 */
	public void unlockNextWorld(DBWorld world) {
		try {
			DBWorld next = DBWorld.getDao().queryBuilder().orderBy("id", true).where().gt("id", world.getId()).queryForFirst();
			if (next != null && !next.isUnlocked()) {
				Log.v(GamelogicManager.class.getSimpleName(), "unlockNextWorld " + next.getCode());
				next.setUnlocked(true);
				next.save();
			}
		} catch (SQLException e) {
			Log.e(GamelogicManager.class.getSimpleName(), e.getMessage());
		}
	}
}
