// Stand-in for AndEngine (headless): SoundManager, keeps the Sounds made through SoundFactory.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public synchronized void add(final Sound pSound) {
		if (!this.mSounds.contains(pSound)) {
			this.mSounds.add(pSound);
		}
	}

	public synchronized boolean remove(final Sound pSound) {
		return this.mSounds.remove(pSound);
	}

	public synchronized ArrayList<Sound> getSounds() {
		return new ArrayList<Sound>(this.mSounds);
	}
}
