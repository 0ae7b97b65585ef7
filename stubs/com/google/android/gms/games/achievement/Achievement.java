// Stand-in for Google Play games services (Achievement).
package com.google.android.gms.games.achievement;

public interface Achievement {
	int STATE_UNLOCKED = 0;
	int STATE_REVEALED = 1;

	String getAchievementId();

	String getName();

	int getState();
}
