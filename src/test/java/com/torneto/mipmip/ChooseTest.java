package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBWorld;

/** J3 choose a world, J4 choose a level, J5 read a world's story. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

	/** Title → Play → the world list, after the 1 s scroll. */
	private static Play toWorlds(Play play) {
		return play.waitFor(2).tap(50, 47).waitFor(3);
	}

	private static List<String> texts(Play play) {
		return Play.texts(play.scenes().get(0));
	}

	private static DBWorld current() {
		return JustGameActivity.getLevelmanager().getCurrentWorld();
	}

	@Test
	public void worldListScrollsToTheLastUnlockedWorldAndATapOpensItsLevels() {
		Play play = new Play();
		DBWorld palma = DBWorld.getByCode(DBWorld.PALMABEACH);
		palma.setUnlocked(true);
		palma.save();
		toWorlds(play);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
		String screen = play.screen();
		// worlds 1-4 only (dev mode off), the current one (palma, the last unlocked) at the centre
		assertTrue(screen, screen.contains("WorldItem #2 @259,380"));
		assertTrue(screen.contains("WorldItem #1 @-259,380") && screen.contains("WorldItem #4 @1293,380"));
		assertFalse(screen.contains("WorldItem #5"));
		// the unlocked worlds show their stats, the locked ones not
		assertEquals(2, texts(play).stream().filter(t -> t.startsWith("Levels")).count());

		play.tap(259, 380).waitFor(3);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		assertEquals(DBWorld.PALMABEACH, current().getCode());
		assertTrue(texts(play).contains("12"));

		// a locked world opens a chooser with only the "locked" text
		play.back().waitFor(3);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
		// resuming the app rebuilds the list, again at the current world
		play.controller.pause().resume();
		play.waitFor(3);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
		assertTrue(play.screen().contains("WorldItem #2 @259,380"));
		play.drag(400, 380, 100, 380).waitFor(2).tap(259, 380).waitFor(3);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		assertEquals(DBWorld.HOLLYWOODS, current().getCode());
		assertTrue(play.screen().contains("Locked"));
		assertFalse(texts(play).contains("1"));
		assertEquals(4, play.scenes().get(0).getTouchAreas().size());
	}

	@Test
	public void aLevelIsPlayableOnceTheOneBeforeHasAStarAndATapStartsIt() {
		Play play = new Play();
		DBLevel first = DBLevel.getByCode(DBWorld.SLEEPINGHILLS + "-1");
		first.setStars(2);
		first.setBestscore(500);
		first.save();
		toWorlds(play).tap(259, 380).waitFor(3);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		String screen = play.screen();
		// story, levels 1 and 2, arena; level 3 (@416,618) and later are locked
		assertTrue(screen, screen.contains(" @101,618") && screen.contains(" @206,618") && screen.contains(" @311,618")
				&& screen.contains(" @311,303"));
		assertFalse(screen.contains("@416,618"));
		assertTrue(texts(play).contains("500"));

		// a locked level does nothing
		play.tap(416, 618).waitFor(1);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		assertEquals(null, JustGameActivity.getLevelmanager().getCurrentLevel());

		// Back returns to the worlds, whose stats count the starred level
		play.back().waitFor(3);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
		screen = play.screen();
		assertTrue(screen, screen.contains(": 1/12") && screen.contains(": 2/36") && screen.contains(": 500"));

		// level 2 has no hint: the level opens after the interstitial
		play.tap(259, 380).waitFor(3).tap(311, 618).waitFor(2);
		assertEquals(DBWorld.SLEEPINGHILLS + "-2", JustGameActivity.getLevelmanager().getCurrentLevel().getCode());
		assertEquals(SceneType.MAINGAME, play.sceneType());
	}

	@Test
	public void storyShowsTheWorldsPageAndBackHidesIt() {
		Play play = new Play();
		toWorlds(play).tap(259, 380).waitFor(3).tap(101, 618).waitFor(1);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		assertEquals(View.VISIBLE, play.activity.justView.getVisibility());
		assertEquals("http://www.game-studio.example/defender/story-1/", play.activity.justWebView.getUrl());

		play.back().waitFor(1);
		assertEquals(View.GONE, play.activity.justView.getVisibility());
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		play.back().waitFor(3);
		assertEquals(SceneType.WORLDCHOICE, play.sceneType());
	}
}
