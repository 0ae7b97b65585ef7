/*
 * Loads the game's background music tracks and sound effects once, then exposes static play and
 * stop calls that reach the single instance through JustGameActivity.getMusicmanager(). Each
 * static call checks the player's on/off preferences from PlayerManager before it touches audio,
 * so toggling a setting takes effect on the next call. currentMusic names the track in use, and
 * isPlaying records whether that track was last played or paused; the title and level switchers
 * update both. Sound effects live in a map keyed by asset file name, and the random variants reuse
 * those shared Sound objects, changing their rate and volume before each play.
 */
package com.torneto.lib.managers;

import android.util.Log;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.tools.Sounds;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.util.math.MathUtils;

public class MusicManager {

	protected Music mTitleMusic;
	protected Music mLevelMusic;
	/**
	 * Points at mTitleMusic or mLevelMusic, or is null before either switcher runs or when the
	 * tracks were never created.
	 */
	protected Music currentMusic;
	/**
	 * Set by playMusic and cleared by stopMusic; stopMusic pauses only when this is true.
	 */
	protected boolean isPlaying = false;
	protected Sounds mSounds;
	
	/**
	 * These constants serve both as asset file names and as keys into mSounds, so each must match
	 * a file under the sound base path and be passed to loadSound.
	 */
	public static final String SOUND_SPELL = "spell.mp3";
	public static final String SOUND_BUTTON = "button.mp3";
	public static final String SOUND_AOUCH = "hero_aouch.mp3";
	public static final String SOUND_LEVELWIN = "hero_win.mp3";
	public static final String SOUND_LEVELLOOSE = "hero_loose.mp3";
	public static final String SOUND_FIRE = "loop_fire.mp3";
	public static final String SOUND_ELECTRICITY = "loop_electricity.mp3";
	public static final String SOUND_BI = "bi.mp3";
	
	
	public MusicManager() {
		// load sounds
		MusicFactory.setAssetBasePath("music/");
		SoundFactory.setAssetBasePath("music/freesfx/");
		mSounds = new Sounds();

		// One try covers every load, so an IOException on any file skips all loads after it and
		// leaves a partial mSounds map; playSound then ignores the missing keys.
		try {
			
			
			// musics
			if(JustGameActivity.hasMusicEnabled())
			{
				// Tracks are created only when music is enabled here; otherwise both stay null,
				// and the switchers do nothing because playMusic skips a null currentMusic.
				mTitleMusic = MusicFactory.createMusicFromAsset(JustGameActivity.get().getEngine().getMusicManager(), JustGameActivity.get(), "DST-BeyondTheseForests.mp3");
				mTitleMusic.setLooping(true);
				mLevelMusic = MusicFactory.createMusicFromAsset(JustGameActivity.get().getEngine().getMusicManager(), JustGameActivity.get(), "DST-Aronara.mp3");
				mLevelMusic.setLooping(true);
			}
			
			// sfx
			loadSound("boucing1.mp3");
			loadSound("boucing2.mp3");
			loadSound("boucing3.mp3");
			loadSound("woosh1.mp3");
			loadSound("woosh2.mp3");
			loadSound("woosh3.mp3");
			loadSound(SOUND_AOUCH);
			loadSound(SOUND_SPELL);
			loadSound(SOUND_BUTTON);
			loadSound(SOUND_LEVELWIN);
			loadSound(SOUND_LEVELLOOSE);
			loadSound(SOUND_FIRE);
			loadSound(SOUND_BI);
			loadSound(SOUND_ELECTRICITY);
			
		} catch (final IOException e) {
			Log.e(JustGameActivity.getTag(), e.getMessage());
		}
	}
	
	
	public void playPopupSound() { }
	public void playPauseSound() { }
	
	
	public static void stopMusic()
	{
		// Pauses rather than stops, so a later playMusic on the same track resumes where it left
		// off.
		if( JustGameActivity.getMusicmanager().currentMusic != null && JustGameActivity.getMusicmanager().isPlaying == true)
		{
			JustGameActivity.getMusicmanager().currentMusic.pause();
			JustGameActivity.getMusicmanager().isPlaying = false;
		}
	}
	
	public static void playMusic()
	{
		// Needs both a current track and the music preference; with the preference off nothing
		// plays and isPlaying keeps its old value.
		if( JustGameActivity.getMusicmanager().currentMusic != null  && JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_MUSIC))
		{
			JustGameActivity.getMusicmanager().currentMusic.play();
			JustGameActivity.getMusicmanager().isPlaying = true;
		}
	}
	
	public static void switchMusic()
	{
		if(JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_MUSIC))
			playMusic();
		else
			stopMusic();
	}
	
	public static void playTitleMusic()
	{
		// Pauses the old track only when switching to a different one, so calling this while the
		// title music is current does not pause it before playMusic runs.
		if( JustGameActivity.getMusicmanager().currentMusic != JustGameActivity.getMusicmanager().mTitleMusic)
			stopMusic();

		JustGameActivity.getMusicmanager().currentMusic = JustGameActivity.getMusicmanager().mTitleMusic;
		playMusic();
	}
	
	public static void playLevelMusic()
	{
		if( JustGameActivity.getMusicmanager().currentMusic != JustGameActivity.getMusicmanager().mLevelMusic)
			stopMusic();

		JustGameActivity.getMusicmanager().currentMusic = JustGameActivity.getMusicmanager().mLevelMusic;
		playMusic();
	}
	
	public static void playSound(String filename)
	{
		// An unknown name and a disabled sound preference are both ignored without error.
		if( JustGameActivity.getMusicmanager().mSounds.containsKey(filename) && JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
			JustGameActivity.getMusicmanager().mSounds.get(filename).play();
	}
	
	public static Sound getSound(String filename)
	{
		// Returns null both when the name was never loaded and when sound is disabled, so callers
		// must check for null before use.
		Sound s = null;
		if( JustGameActivity.getMusicmanager().mSounds.containsKey(filename) && JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
			s = JustGameActivity.getMusicmanager().mSounds.get(filename);
		
		return s;
		
	}

	public static void playRandomBi()
	{
		if( JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
		{
			// The rate stays on the shared Sound, so each call picks a new pitch between 1.4 and
			// 1.6 times normal.
			JustGameActivity.getMusicmanager().mSounds.get(SOUND_BI).setRate(MathUtils.random(1.4f, 1.6f));
			JustGameActivity.getMusicmanager().mSounds.get(SOUND_BI).play();
		}
	}
	
	public static void playRandomBouncing()
	{
		if( JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
		{
			// MathUtils.random(1, 3) yields 1, 2 or 3; for example 2 gives "boucing2.mp3", one of
			// the three names loaded in the constructor.
			String s = "boucing" + MathUtils.random(1, 3) + ".mp3";
			JustGameActivity.getMusicmanager().mSounds.get(s).setRate(MathUtils.random(0.5f, 0.8f));
			JustGameActivity.getMusicmanager().mSounds.get(s).setVolume(MathUtils.random(0.3f, 0.5f));
			JustGameActivity.getMusicmanager().mSounds.get(s).play();
		}
	}
	
	public static void playRandomWoosh()
	{
		if( JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
		{
			String s = "woosh" + MathUtils.random(1, 3) + ".mp3";
			// The rate is set back to normal, as playRandomSlowWoosh slows the same files.
			JustGameActivity.getMusicmanager().mSounds.get(s).setRate(1f);
			JustGameActivity.getMusicmanager().mSounds.get(s).play();
		}
	}
	
	public static void playRandomSlowWoosh()
	{
		if( JustGameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_SOUND))
		{
			String s = "woosh" + MathUtils.random(1, 3) + ".mp3";
			// Slows one of the three woosh files to 0.4 to 0.6 times normal; that rate stays on
			// the Sound until playRandomWoosh resets it.
			JustGameActivity.getMusicmanager().mSounds.get(s).setRate(MathUtils.random(0.4f, 0.6f));
			JustGameActivity.getMusicmanager().mSounds.get(s).play();
		}
	}

	
	// utils
	protected void loadSound(String filename) throws IllegalStateException, IOException
	{
		// Replaces any Sound already stored under the same name; creation failures reach the
		// constructor as IOException.
		mSounds.put(filename, SoundFactory.createSoundFromAsset(JustGameActivity.get().getEngine().getSoundManager(), JustGameActivity.get(), filename));
	}
	
}
