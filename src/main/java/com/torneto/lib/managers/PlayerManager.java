/*
 * Stores player settings and currency counters in the app's private SharedPreferences and reads
 * them back with fixed defaults. Integer setting ids map to boolean preference keys through
 * matching switches in getOnOffPref and setOnOffPref. Changing the music setting immediately asks
 * MusicManager to re-evaluate playback.
 */
package com.torneto.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.scenes.GameLevel;

public class PlayerManager{
	
	// ------------------------------------------------
	// CONSTANTS
	// ------------------------------------------------
	public static final int SETTINGS_HQMODE =       1001;
	public static final int SETTINGS_SOUND =        1002;
	public static final int SETTINGS_MUSIC =        1003;
	public static final int SETTINGS_LANGUAGE =     1004;
	public static final int SETTINGS_FACEBOOK =     1006;
	public static final int SETTINGS_LEFTHANDED =   1007;
	
	public static final int SETTINGS_GAMECENTERCONNECTED =   1100;
	
	public static final int SETTINGS_NOADS =   				1150;

	public static final int USER_RATE = 2000;
	public static final int USER_SHARE = 2001;


	
	
	
	// ------------------------------------------------
	// VARIABLES
	// ------------------------------------------------
	SharedPreferences pref;
	
	public boolean needGameLogicRefresh = true;
	
	public PlayerManager()
	{
		reset();
	}
	
	public void reset()
	{
		// The preferences file is named by the activity tag in private mode, so
		// JustGameActivity.get() must already exist when the constructor runs; reset re-reads that
		// same file.
		pref = JustGameActivity.get().getSharedPreferences(JustGameActivity.getTag(), Context.MODE_PRIVATE);
	}
	
	
	
	// create a child menu
	public void createChilds(GameLevel scene)
	{
		
	}
	
	
	public void setTapJoyCrystos(int value)
	{
		// commit writes synchronously before returning, so a following get sees the new value.
		pref.edit().putInt("tapjoyCrystos", value).commit();
	}
	
	public int getTapJoyCrystos()
	{
		// Each counter reads as 0 until it is first written.
		return pref.getInt("tapjoyCrystos", 0);
	}
	
	
	public void setStoreCrystos(int value)
	{
		pref.edit().putInt("storeCrystos", value).commit();
	}
	
	public int getStoreCrystos()
	{
		return pref.getInt("storeCrystos", 0);
	}
	
	
	public void setAchievementsCrystos(int value)
	{
		pref.edit().putInt("achievementsCrystos", value).commit();
	}
	
	public int getAchievementsCrystos()
	{
		return pref.getInt("achievementsCrystos", 0);
	}


	public int getStars()
	{
		return -1; // show nothing
	}

	public boolean getOnOffPref(int which)
	{
		// Music, HQ mode and sound default to on; the other handled ids default to off.
		switch(which)
		{
		case SETTINGS_MUSIC :
				return pref.getBoolean("music",true);
		case SETTINGS_HQMODE :
				return pref.getBoolean("HQMode", true);
		case SETTINGS_SOUND :
				return pref.getBoolean("sound", true);

		case SETTINGS_FACEBOOK :
				return pref.getBoolean("facebook", false);
		case SETTINGS_LEFTHANDED :
				return pref.getBoolean("lefthanded", false);

		case SETTINGS_GAMECENTERCONNECTED :
				return pref.getBoolean("gamecenter", false);
				
		case SETTINGS_NOADS :
				return pref.getBoolean("noads", false);
				
		case USER_RATE :
				return pref.getBoolean("rate", false);
		case USER_SHARE :
				return pref.getBoolean("share", false);
		}
		
		// Any id without a case, such as SETTINGS_LANGUAGE, reads as true.
		return true;
	}
	
	public void setOnOffPref(int which, boolean value)
	{

		// Ids without a case, such as SETTINGS_LANGUAGE, are ignored and nothing is written.
		switch(which)
		{
		case SETTINGS_MUSIC :
				// The value is committed before playTitleMusic runs, because playMusic reads this
				// preference to decide whether to start the track.
				pref.edit().putBoolean("music", value).commit();
				MusicManager.playTitleMusic();
				break;
		case SETTINGS_HQMODE :
				pref.edit().putBoolean("HQMode", value).commit();
				break;
		case SETTINGS_SOUND :
			pref.edit().putBoolean("sound", value).commit();
			break;
			
		case SETTINGS_FACEBOOK :
			pref.edit().putBoolean("facebook", value).commit();
			break;
		case SETTINGS_LEFTHANDED :
			pref.edit().putBoolean("lefthanded", value).commit();
			break;

		case SETTINGS_GAMECENTERCONNECTED :
			pref.edit().putBoolean("gamecenter", value).commit();
			break;

		case SETTINGS_NOADS :
			pref.edit().putBoolean("noads", value).commit();
			break;
			
		case USER_RATE :
			pref.edit().putBoolean("rate", value).commit();
			break;
		case USER_SHARE :
			pref.edit().putBoolean("share", value).commit();
			break;

		}
		
	}

}
