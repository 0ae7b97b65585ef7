// Stand-in for Google Play games services (AchievementBuffer): the achievements as loaded, a snapshot.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AchievementBuffer implements Iterable<Achievement> {
	private final List<Achievement> mAchievements;

	public AchievementBuffer(List<Achievement> achievements) {
		mAchievements = new ArrayList<Achievement>(achievements);
	}

	// Releases the loaded data: the buffer is empty afterwards.
	public void close() {
		mAchievements.clear();
	}

	public int getCount() {
		return mAchievements.size();
	}

	@Override
	public Iterator<Achievement> iterator() {
		return mAchievements.iterator();
	}
}
