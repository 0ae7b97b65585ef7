package com.torneto.lib.managers;

import android.content.res.Resources;

import com.torneto.lib.JustGameActivity;

/**
 * Hints shown while a level loads. The hint for world w, level l is the string resource
 * "advise_<w>_<l>", its title "advise_<w>_<l>_title".
 */
public class HelpManager {

	public static class Advise {
		private String title;
		private String text;

		public Advise(String title, String text) {
			this.title = title;
			this.text = text;
		}

		public String getTitle() {
			return title;
		}

		public String getText() {
			return text;
		}
	}

	/**
	 * Returns null when the level has no hint. A hint without a title gets an empty one.
	 */
	public Advise getAdvise(int worldId, int levelNumber) {
		String key = "advise_" + worldId + "_" + levelNumber;
		String text = getString(key);
		if (text == null)
			return null;
		String title = getString(key + "_title");
		return new Advise(title != null ? title : "", text);
	}

	// The string resource of that name in the game's package, or null when there is none.
	private static String getString(String key) {
		Resources res = JustGameActivity.get().getResources();
		int id = res.getIdentifier(JustGameActivity.getPackage() + ":string/" + key, null, null);
		return id == 0 ? null : res.getString(id);
	}
}
