// Stand-in for AndEngine (headless): Sound, a sound effect from an asset; plays silently, keeps its state.
package org.andengine.audio.sound;

/**
 * Plays nothing: play() only sets a flag, which stays on until stop() even when not looping.
 */
public class Sound {
	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;
	private float mRate = 1;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mSoundManager = pSoundManager;
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}
}
