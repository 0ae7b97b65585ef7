// Stand-in for AndEngine (headless): MusicManager, keeps the Music made through MusicFactory.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public synchronized void add(final Music pMusic) {
		if (!this.mMusics.contains(pMusic)) {
			this.mMusics.add(pMusic);
		}
	}

	public synchronized boolean remove(final Music pMusic) {
		return this.mMusics.remove(pMusic);
	}

	public synchronized ArrayList<Music> getMusics() {
		return new ArrayList<Music>(this.mMusics);
	}
}
