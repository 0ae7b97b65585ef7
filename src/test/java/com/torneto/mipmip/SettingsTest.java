/*
 * Drives the game under Robolectric through the Play helper, which taps screen coordinates,
 * advances game time with waitFor and exposes the scene stack, the music playing and the activity.
 * Each settings test reaches the settings scene through settings() and then reads back what a tap
 * changed. It reads check marks from menu item sprites, booleans from the game's shared
 * preferences, the music asset path, sounds playing in the engine's sound manager and the layers
 * of a level scene. A restart pauses, stops and destroys the controller and builds a new Play, so
 * anything asserted afterwards must have come back from storage.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.ParallaxSystem;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.GameAbout;
import com.torneto.mipmip.scene.GameLevel;

/** J24 settings, J30 other games, J31 about, J32 music and sound. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Asset paths play.music() reports: the first while menus show, the second while a level runs.
	 */
	static final String TITLE_MUSIC = "music/DST-BeyondTheseForests.mp3", LEVEL_MUSIC = "music/DST-Aronara.mp3";

	@Test
	public void settingsSwitchKeepTheirStateAcrossStartsAndRuleMusicSoundHandAndEffects() {
		// On a fresh start items 1001, 1002 and 1003 show the checked sprite and 1007 the
		// unchecked one.
		Play play = settings(new Play());
		assertTrue(on(play, 1001) && on(play, 1002) && on(play, 1003) && !on(play, 1007));
		// The item at 259,416 flips music off: its preference turns false, 1003 loses its check
		// and nothing plays; a second tap brings back both and the title track.
		play.tap(259, 416).waitFor(1);
		assertFalse(pref("music") || on(play, 1003));
		assertNull(play.music());
		play.tap(259, 416).waitFor(1);
		assertTrue(pref("music") && on(play, 1003));
		assertEquals(TITLE_MUSIC, play.music());
		// Together with the tap at 330 below, these taps leave HQMode and sound false and
		// lefthanded true, as the asserts after them check.
		play.tap(259, 588).waitFor(1).tap(259, 502).waitFor(1);
		// Stopping every loaded sound first means sounded() afterwards sees only what the next tap
		// starts, so a silent button.mp3 shows the click played no effect.
		silence(play);
		play.tap(259, 330).waitFor(1);
		assertFalse(sounded(play, "button.mp3"));
		assertFalse(pref("HQMode") || pref("sound"));
		assertTrue(pref("lefthanded"));

		play.controller.pause().stop().destroy();
		// The new Play reads the switches back from preferences: 1001 and 1002 now unchecked, 1003
		// still checked, 1007 checked.
		play = settings(new Play());
		assertTrue(!on(play, 1001) && !on(play, 1002) && on(play, 1003) && on(play, 1007));
		// Back returns to the title before the level path; music is still on, so the level track
		// plays.
		enterLevelOne(play.back().waitFor(2));
		assertEquals(LEVEL_MUSIC, play.music());
		// The first entry of scenes() is the scene in front, here the running level.
		GameLevel level = (GameLevel) play.scenes().get(0);
		// the shield goes from the right (433) to the left; no cloud layer without HQ
		assertEquals(83, shieldX(level), 1);
		assertFalse(clouds(level));
	}

	@Test
	public void otherGamesOpensThePublishersStorePageOrToastsWhereNothingHandlesIt() {
		Play play = settings(new Play());
		// The item at 259,158 starts a chooser that wraps a VIEW intent on the store search page;
		// the chooser title keeps its trailing space.
		play.tap(259, 158).waitFor(1);
		Intent chooser = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Other games ", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("market://search?q=pub:TORNETO", page.getDataString());

		// With checkActivities(true), Robolectric refuses to start an intent that no registered
		// activity resolves, so this tap takes the no-store path: nothing started, a toast shown,
		// and the settings scene kept.
		shadowOf(play.activity.getApplication()).checkActivities(true);
		play.waitFor(1).tap(259, 158).waitFor(1);
		assertNull(shadowOf(play.activity).getNextStartedActivity());
		assertEquals("There is no store app installed.", ShadowToast.getTextOfLatestToast());
		assertEquals(SceneType.SETTINGS, play.sceneType());
	}

	@Test
	public void aboutShowsItsFourTextsAndBackClosesIt() {
		Play play = settings(new Play());
		// The item at 259,244 pushes the about scene over settings.
		play.tap(259, 244).waitFor(1);
		assertTrue(play.scenes().get(0) instanceof GameAbout);
		play.waitFor(10);
		assertEquals(List.of("Mip Mip, a game by Torneto. ", "Tap the mips to free them. ", "Use spells and skills to help. ",
				"Thanks for playing! "), Play.texts(play.scenes().get(0)));
		// Back pops the about scene, leaving settings as the only scene.
		play.back();
		assertEquals(1, play.scenes().size());
		assertEquals(SceneType.SETTINGS, play.sceneType());
	}

	@Test
	public void titleMusicInMenusLevelMusicInLevelsAndEffectsOnClicksAndInPlay() {
		Play play = new Play().waitFor(2);
		assertEquals(TITLE_MUSIC, play.music());
		// Sounds are stopped before the level path so the button click checked next comes from its
		// taps.
		silence(play);
		enterLevelOne(play);
		assertTrue(sounded(play, "button.mp3"));
		assertEquals(LEVEL_MUSIC, play.music());
		// HQ on by default: the level has its cloud layer
		assertTrue(clouds(play.scenes().get(0)));
		silence(play);
		// A tap in play must start one of three whoosh effects; any of them passes.
		play.tap(280, 663).waitFor(0.5f);
		assertTrue(sounded(play, "woosh1.mp3") || sounded(play, "woosh2.mp3") || sounded(play, "woosh3.mp3"));
		// Back opens the pause menu, and its item at 387,244 leads to the world choice, where the
		// title track plays again.
		play.back().waitFor(1).tap(387, 244).waitFor(2);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
		assertEquals(TITLE_MUSIC, play.music());
	}

	/**
	 * Waits for the title, taps the footer item at 320,47 and waits out the loading; the assert
	 * stops the test here if navigation failed, and the same Play is returned for chaining.
	 */
	private static Play settings(Play play) {
		play.waitFor(2).tap(320, 47).waitFor(2);
		assertEquals(SceneType.SETTINGS, play.sceneType());
		return play;
	}

	/**
	 * Title to level one: footer item at 50,47, world at 259,380, level at 206,618 to its loading
	 * screen, then 259,120 to start; each wait lets a loading scene finish.
	 */
	private static void enterLevelOne(Play play) {
		play.tap(50, 47).waitFor(2).tap(259, 380).waitFor(2).tap(206, 618).waitFor(3).tap(259, 120).waitFor(2);
		assertEquals(SceneType.MAINGAME, play.sceneType());
	}

	/** The check mark an on/off item shows. */
	private static boolean on(Play play, int id) {
		// Finds the item with this id among the front scene's touch areas, then returns on its
		// first child sprite that uses the check-true or check-false region at size 80.
		for (ITouchArea area : play.scenes().get(0).getTouchAreas())
			if (area instanceof IMenuItem && ((IMenuItem) area).getID() == id)
				for (int i = 0; i < ((IEntity) area).getChildCount(); i++) {
					IEntity child = ((IEntity) area).getChildByIndex(i);
					// The comparison is by reference, so it holds only when getTexture returns the
					// very region the item's sprite uses.
					if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == TextureManager.getTexture("items/check-true.svg", 80))
						return true;
					if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == TextureManager.getTexture("items/check-false.svg", 80))
						return false;
				}
		// Reached when no item has the id or its children hold neither sprite.
		throw new AssertionError("no on/off item " + id);
	}

	private static boolean pref(String key) {
		// The game's private preferences file is named by JustGameActivity.getTag().
		SharedPreferences pref = JustGameActivity.get().getSharedPreferences(JustGameActivity.getTag(), Context.MODE_PRIVATE);
		// Requiring the key first stops getBoolean's default of true from hiding a key that was
		// never written.
		assertTrue(pref.contains(key));
		return pref.getBoolean(key, true);
	}

	private static void silence(Play play) {
		// Stops every sound in the engine's sound manager, so a later sounded() reflects only
		// sounds started afterwards.
		for (Sound sound : play.activity.getEngine().getSoundManager().getSounds())
			sound.stop();
	}

	private static boolean sounded(Play play, String name) {
		// Matches the asset path under music/freesfx/; the first match decides.
		for (Sound sound : play.activity.getEngine().getSoundManager().getSounds())
			if (sound.getAssetPath().equals("music/freesfx/" + name))
				return sound.isPlaying();
		// An unknown name fails instead of reading as silent, so a misspelt name cannot pass a
		// negative check.
		throw new AssertionError("no sound " + name);
	}

	private static boolean clouds(Scene level) {
		// Only direct children of the scene are checked for a ParallaxSystem.
		for (int i = 0; i < level.getChildCount(); i++)
			if (level.getChildByIndex(i) instanceof ParallaxSystem)
				return true;
		return false;
	}

	/** The spell buttons sit low in the level; the shield is the only one at first. */
	private static float shieldX(Scene level) {
		for (ITouchArea area : level.getTouchAreas()) {
			// Each touch area is cast to Entity to get its centre in scene coordinates; the first
			// one with y below 300 gives the answer.
			float[] c = ((Entity) area).getSceneCenterCoordinates();
			if (c[1] < 300)
				return c[0];
		}
		// No touch area low enough means the level showed no spell button.
		throw new AssertionError("no spell button");
	}
}
