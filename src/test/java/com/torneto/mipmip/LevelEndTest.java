/*
 * Robolectric tests for pausing a level, its results screen and what winning unlocks, partly
 * played through Play and partly set up straight in the managers and the database. The played
 * tests tap and wait their way from the title into level 1 and free its mip. They then read the
 * results through top and check stored scores, level stars and the leaderboard preference. The
 * others create MenuLevelEnding directly after setting ScoreManager values, save DBScore rows, or
 * call unlockNextWorld and setNextlevel, to pin down the thresholds and edge cases behind those
 * screens.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.DBWorld;
import com.torneto.lib.scenes.menus.Menu;
import com.torneto.mipmip.managers.LevelManager;
import com.torneto.mipmip.managers.ScoreManager;
import com.torneto.mipmip.model.DBScoreMip;
import com.torneto.mipmip.scene.MenuLevelEnding;

/** J11 pause, J12 level end and score, J13 progression; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	/** From the title: Play, Sleeping Hills, level 1, Continue. */
	private static Play toLevel1(Play play) {
		// The two-second waits cover each transition, the last three seconds the level load after
		// Continue.
		return play.tap(50, 47).waitFor(2).tap(259, 380).waitFor(2).tap(206, 618).waitFor(2).tap(259, 120).waitFor(3);
	}

	/** Level 1's one mip (a blue bear, 5 hits) freed, and the results popped in. */
	private static Play freeLevel1(Play play) {
		// Five taps on the bear, each after steady() and a one-second wait.
		for (int i = 0; i < 5; i++)
			play.steady().tap(280, 663).waitFor(1);
		// Two more seconds let the results come in.
		return play.waitFor(2);
	}

	private static String top(Play play) {
		// Texts and the touch-area list are joined into one string, so a single contains() can
		// check either.
		return String.join("|", Play.texts(play.scenes().get(0))) + "|" + Play.areas(play.scenes().get(0));
	}

	/**
	 * Searches the world's levels by number and returns null when none matches.
	 */
	private static DBLevel level(String world, int n) {
		for (DBLevel l : DBLevel.getByWorld(DBWorld.getByCode(world)))
			if (l.getLevel() == n)
				return l;
		return null;
	}

	/** How many texture atlases the engine holds loaded. */
	private static int atlasesLoaded(Play play) {
		// Reads the engine's private list of loaded textures by reflection and counts only
		// atlases; a reflection failure turns into an AssertionError so the test fails.
		try {
			Field loaded = TextureManager.class.getDeclaredField("mTexturesLoaded");
			loaded.setAccessible(true);
			int atlases = 0;
			for (Object texture : (List<?>) loaded.get(play.activity.getTextureManager()))
				if (texture instanceof ITextureAtlas)
					atlases++;
			return atlases;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void pauseFreezesTheLevelAndItsMenuContinuesReplaysOrLeaves() {
		Play play = toLevel1(new Play().waitFor(2));
		// Counted once level 1 is loaded, and compared after later reloads of the same level.
		int atlases = atlasesLoaded(play);
		ScoreManager score = GameActivity.getScoremanager();
		// 487,730 is the pause button; the pause menu then becomes the top scene.
		play.tap(487, 730).waitFor(2);
		assertTrue(play.scenes().get(0) instanceof Menu);
		assertTrue(top(play).contains("Pause"));
		float time = score.getTimeleft();
		// A tap on the bear while paused moves neither the clock nor the score.
		play.tap(280, 663).waitFor(1);
		assertEquals(time, score.getTimeleft(), 0);
		assertEquals(0, score.getScore());
		// 259,406 is Continue: the menu closes and the clock runs again.
		play.tap(259, 406).waitFor(1);
		assertEquals(1, play.scenes().size());
		assertTrue(score.getTimeleft() < time);

		play.back().waitFor(2);
		assertTrue(play.scenes().get(0) instanceof Menu);
		// 129,244 replays the level through the loading screen, whose Continue at 259,120 starts
		// it again.
		play.tap(129, 244).waitFor(2);
		assertEquals(SceneType.LOADING, play.sceneType());
		play.tap(259, 120).waitFor(3);
		assertEquals(SceneType.MAINGAME, play.sceneType());
		assertEquals(1, play.scenes().size());

		// Pausing the activity itself also brings up the pause menu.
		play.controller.pause();
		assertTrue(play.scenes().get(0) instanceof Menu);
		play.controller.resume();
		// 258,244 leaves the level for the level chooser.
		play.waitFor(2).tap(258, 244).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());

		play.tap(206, 618).waitFor(2).tap(259, 120).waitFor(3);
		// the menus' atlases and those of the earlier loads were unloaded
		assertEquals(atlases, atlasesLoaded(play));
		// From the pause menu, 387,244 goes to the world list.
		play.back().waitFor(2).tap(387, 244).waitFor(2);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
	}

	@Test
	public void freeingAllMipsShowsTheResultsSavesTheScoreAndNextOpensTheNextLevel() {
		// Signed in first so the saved score also reaches the leaderboard.
		Play play = new Play().waitFor(2).tap(30, 122).waitFor(2);
		assertTrue(play.activity.isSignedIn());
		play.tap(259, 135).waitFor(2); // OK on the reward for signing in
		freeLevel1(toLevel1(play));
		assertTrue(play.scenes().get(0) instanceof MenuLevelEnding);
		String results = top(play);
		// the bear may have hit the hero first: it waits 2 to 24 s, at random, before it attacks
		ScoreManager score = GameActivity.getScoremanager();
		// Computed the way the screen does, with integer division: 2 of 3 life shows "Life: 66%".
		String life = "Life: " + score.getFreeSpirit() * 100 / score.getStartingfreeSpirit() + "%";
		for (String s : new String[] { "Perfect!", "Mips: 100%", life, "Next", "#10002", "#10008", "#10007", "#10003" })
			assertTrue(s, results.contains(s));
		// Pulls the digits after "Score: " from the joined results text.
		int shown = Integer.parseInt(results.replaceAll("(?s).*Score: (\\d+).*", "$1"));
		// One DBScore and one DBScoreMip row per win; the level takes 3 stars and the shown score
		// as its best.
		assertEquals(1, DBScore.getDao().countOf());
		assertEquals(1, DBScoreMip.getDao().countOf());
		DBLevel l1 = level(DBWorld.SLEEPINGHILLS, 1);
		assertEquals(3, l1.getStars());
		assertEquals(shown, l1.getBestscore());
		String board = "score:" + play.activity.getString(R.string.lb_Sleeping_hills);
		assertEquals(shown, play.activity.getSharedPreferences("com.google.android.gms.games", 0).getLong(board, -1));

		// Back does not close the results
		play.back().waitFor(1);
		assertTrue(play.scenes().get(0) instanceof MenuLevelEnding);
		// level 2 has no hint: it opens after the interstitial
		play.tap(258, 135).waitFor(2);
		assertEquals(SceneType.MAINGAME, play.sceneType());
		assertEquals(2, GameActivity.getLevelmanager().getCurrentLevel().getLevel());

		// Level 2 left alone: time or spirit runs out
		play.waitFor(3).waitFor(29);
		results = top(play);
		assertTrue(results, results.contains("No time left!") || results.contains("No life left!"));
		assertTrue(results.contains("Evolve") && results.contains("#10006") && !results.contains("#10002"));
		// A lost level writes no score row and gives level 2 no star.
		assertEquals(1, DBScore.getDao().countOf());
		assertEquals(0, level(DBWorld.SLEEPINGHILLS, 2).getStars());
	}

	@Test
	public void aStarUnlocksTheNextLevelAndMostCrystalsTheNextWorld() {
		Play play = new Play().waitFor(2).tap(50, 47).waitFor(2).tap(259, 380).waitFor(2);
		// Before the win, level 2 has no button.
		assertFalse(Play.areas(play.scenes().get(0)).contains("ButtonSprite @311,618"));
		play.tap(206, 618).waitFor(2).tap(259, 120).waitFor(3);
		// 259,275 returns from the results to the level chooser, where level 2 now has its button.
		freeLevel1(play).tap(259, 275).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		assertTrue(Play.areas(play.scenes().get(0)).contains("ButtonSprite @311,618"));
		play.back().waitFor(2);
		List<String> texts = Play.texts(play.scenes().get(0));
		// The world list's last text is the 3 stars of level 1's win.
		assertEquals("3", texts.get(texts.size() - 1));
		assertFalse(DBWorld.getByCode(DBWorld.PALMABEACH).isUnlocked());

		// the other eleven levels already won: 36 of 36 crystals
		for (DBLevel l : DBLevel.getByWorld(DBWorld.getByCode(DBWorld.SLEEPINGHILLS)))
			if (l.getLevel() > 1) {
				DBScore s = new DBScore(l);
				s.setStars(3);
				s.setScore(100);
				s.save();
			}
		// Only reopening the world list unlocks Palma Beach; saving the scores alone does not.
		play.back().waitFor(2).tap(50, 47).waitFor(2);
		assertTrue(DBWorld.getByCode(DBWorld.PALMABEACH).isUnlocked());
		play.back().waitFor(2).tap(50, 47).waitFor(2);
		// Palma Beach's stats start at 0 of 12 levels, and Hollywoods stays locked.
		assertTrue(String.join("|", Play.texts(play.scenes().get(0))).contains("Levels  : 0/12"));
		assertFalse(DBWorld.getByCode(DBWorld.HOLLYWOODS).isUnlocked());
	}

	@Test
	public void starsFollowTheShareOfMipsFreedWithSpiritLeft() {
		new Play().waitFor(2);
		LevelManager levels = GameActivity.getLevelmanager();
		levels.setCurrentWorld(DBWorld.getByCode(DBWorld.SLEEPINGHILLS));
		levels.setCurrentLevel(level(DBWorld.SLEEPINGHILLS, 1));
		ScoreManager score = GameActivity.getScoremanager();
		// freed of 20, spirit, time left, message, Next shown
		Object[][] cases = { { 10, 3, 5f, "", false }, { 11, 3, 5f, "It is OK.", true }, { 16, 3, 5f, "It is OK.", true },
				{ 17, 3, 5f, "Good job!", true }, { 19, 3, 5f, "Good job!", true }, { 20, 3, 5f, "Perfect!", true },
				{ 20, -1, 5f, "No life left!", false }, { 5, 3, -0.05f, "No time left!", false } };
		for (Object[] c : cases) {
			// setupLevel resets the score state before each case is set.
			score.setupLevel();
			score.setMipstofree(20);
			score.setMipsFree((Integer) c[0]);
			score.setFreeSpirit((Integer) c[1]);
			score.setTimeleft((Float) c[2]);
			MenuLevelEnding results = new MenuLevelEnding();
			// onDisplay saves a score only where Next is shown: five cases, five rows, and the
			// level keeps the 3 stars of the perfect one.
			results.onDisplay();
			List<String> texts = Play.texts(results);
			assertEquals(c[0] + " freed", c[3], texts.get(0).trim());
			assertEquals(c[0] + " freed", c[4], texts.contains("Next "));
		}
		assertEquals(5, DBScore.getDao().countOf());
		assertEquals(3, level(DBWorld.SLEEPINGHILLS, 1).getStars());
	}

	@Test
	public void aLevelKeepsItsBestStarsAndScore() {
		new Play();
		// Stars and best score are kept apart: 2 stars and 100 after 3 and 500 change nothing, and
		// 1 star with 900 raises only the score.
		int[][] plays = { { 1, 200 }, { 3, 500 }, { 2, 100 }, { 1, 900 } };
		int[][] kept = { { 1, 200 }, { 3, 500 }, { 3, 500 }, { 3, 900 } };
		for (int i = 0; i < plays.length; i++) {
			DBScore s = new DBScore(level(DBWorld.SLEEPINGHILLS, 2));
			s.setStars(plays[i][0]);
			s.setScore(plays[i][1]);
			s.save();
			DBLevel l = level(DBWorld.SLEEPINGHILLS, 2);
			assertEquals(kept[i][0], l.getStars());
			assertEquals(kept[i][1], l.getBestscore());
		}
	}

	@Test
	public void theNextWorldIsUnlockedOnceAndNothingPastTheLastNorAfterTheLastLevel() {
		new Play();
		// The second call finds Palma Beach already unlocked, and Volcano has no next world, so
		// only Sleeping Hills and Palma Beach end up unlocked.
		JustGameActivity.getGamelogicmanager().unlockNextWorld(DBWorld.getByCode(DBWorld.SLEEPINGHILLS));
		JustGameActivity.getGamelogicmanager().unlockNextWorld(DBWorld.getByCode(DBWorld.SLEEPINGHILLS));
		JustGameActivity.getGamelogicmanager().unlockNextWorld(DBWorld.getByCode(DBWorld.VOLCANO));
		int unlocked = 0;
		for (DBWorld w : DBWorld.getDao().queryForAll())
			if (w.isUnlocked())
				unlocked++;
		assertEquals(2, unlocked);
		assertTrue(DBWorld.getByCode(DBWorld.PALMABEACH).isUnlocked());
		assertFalse(DBWorld.getByCode(DBWorld.VOLCANO).isUnlocked());

		LevelManager levels = GameActivity.getLevelmanager();
		levels.setCurrentWorld(DBWorld.getByCode(DBWorld.SLEEPINGHILLS));
		levels.setCurrentLevel(level(DBWorld.SLEEPINGHILLS, 11));
		// setNextlevel moves from 11 to 12 and returns true; at 12, the last level, it returns
		// false.
		assertTrue(levels.setNextlevel());
		assertEquals(12, levels.getCurrentLevel().getLevel());
		assertFalse(levels.setNextlevel());
	}
}
