/*
 * Exercises the title's social items: Facebook login, Play Games sign-in and its screens,
 * threshold achievements, rating and sharing. Achievements and leaderboard scores are read from
 * the "com.google.android.gms.games" preferences through games() and unlocked(). Kept switches
 * come from the player manager's getOnOffPref, crystals from getStars and started intents from
 * Robolectric's shadow activity. Most tests begin with signIn, which dismisses the dialog sign-in
 * raises so one scene is left before the item under test. winLevelOne and winLevel reach a win by
 * feeding freed mips straight to the score manager.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBScoreMip;

/** J25 Facebook, J26 Play Games, J27 achievements, J28 rate, J29 share. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	@Test
	public void facebookItemLogsInAndOutKeepsItsPreferenceAndPostsAWonScore() {
		Play play = new Play().waitFor(2);
		signIn(play);
		// The item at 367,122 is the Facebook login; after it a user is set, the session is open
		// and switch 1006 is on.
		play.tap(367, 122).waitFor(2);
		assertNotNull(GameActivity.getSocialmanager().fbuser);
		assertTrue(Session.getActiveSession().isOpened());
		assertTrue(GameActivity.getPlayermanager().getOnOffPref(1006));
		// The first login unlocks Supporter, whose dialog names it; the dialog button at 259,135
		// closes it.
		assertTrue(unlocked(play, "achievement_social_supporter"));
		assertTrue(play.screen(), play.screen().contains("Supporter"));
		play.tap(259, 135).waitFor(1);
		assertTrue(Play.texts(play.scenes().get(0)).contains("OK!"));

		// Tapping again logs out, clearing the user, the session and switch 1006.
		play.tap(367, 122).waitFor(2);
		assertNull(GameActivity.getSocialmanager().fbuser);
		assertFalse(Session.getActiveSession().isOpened());
		assertFalse(GameActivity.getPlayermanager().getOnOffPref(1006));
		// Logging in a second time must not raise the Supporter dialog again, so one scene
		// remains.
		play.tap(367, 122).waitFor(2);
		assertNotNull(GameActivity.getSocialmanager().fbuser);
		assertEquals("no second Supporter dialog", 1, play.scenes().size());

		// a new start logs in again from the kept preference
		play.controller.pause().stop().destroy();
		play = new Play().waitFor(2);
		assertNotNull(GameActivity.getSocialmanager().fbuser);
		assertTrue(GameActivity.getPlayermanager().getOnOffPref(1006));

		// The score returned is the one parsed from the end screen, checked against the feed text
		// below.
		int score = winLevelOne(play, 100);
		// The end screen offers a Facebook item with id 101021 at 258,200.
		assertTrue(play.screen(), play.screen().contains("FacebookMenuItem #101021 @258,200"));
		play.tap(258, 200).waitFor(1);
		// Under Robolectric the feed dialog is built but not showing, so its parameters are read
		// by reflection: the name ends with the score and the link equals GameActivity.getUrl().
		WebDialog feed = (WebDialog) ShadowDialog.getLatestDialog();
		assertFalse(feed.isShowing());
		assertTrue(feedParams(feed).getString("name"), feedParams(feed).getString("name").endsWith("Score: " + score));
		assertEquals(GameActivity.getUrl(), feedParams(feed).getString("link"));
	}

	@Test
	public void playGamesItemSignsInThenOpensTheGamesScreensAndRanks() {
		Play play = new Play().waitFor(2);
		toLevelChooser(play);
		// Before sign-in the leaderboard item at 129,129 on the level chooser only shows a message
		// and starts nothing.
		play.tap(129, 129).waitFor(2);
		assertTrue(play.screen(), play.screen().contains("Sign in to Play Games first."));
		assertNull(shadowOf(play.activity).getNextStartedActivity());
		// Back steps from the level chooser through the world chooser to the title, waiting out
		// each loading.
		play.back().back().waitFor(2).back().waitFor(2);
		assertEquals(SceneType.TITLE, play.sceneType());

		signIn(play);
		assertTrue(play.screen().contains("Welcome Local Player"));
		assertTrue(GameActivity.getPlayermanager().getOnOffPref(1100));
		// Once signed in, the title items at x 30, 90 and 150 start the Play Games screens whose
		// actions end in SETTINGS, ACHIEVEMENTS and LEADERBOARDS.
		play.tap(30, 122).waitFor(1);
		assertEquals(SCREEN + "SETTINGS", started(play).getAction());
		play.tap(90, 122).waitFor(1);
		assertEquals(SCREEN + "ACHIEVEMENTS", started(play).getAction());
		play.tap(150, 122).waitFor(1);
		assertEquals(SCREEN + "LEADERBOARDS", started(play).getAction());
		toLevelChooser(play);
		play.tap(129, 129).waitFor(1);
		// On the level chooser the items at 129,129 and 388,129 open the first world's plain and
		// arena leaderboards.
		assertEquals("lb_sleeping_hills", started(play).getStringExtra("leaderboard_id"));
		play.tap(388, 129).waitFor(1);
		assertEquals("lb_sleeping_hills_arena", started(play).getStringExtra("leaderboard_id"));

		// the connection gone (the activity stopped), the title's shortcuts alert instead
		play.back().waitFor(2).back().waitFor(2);
		play.controller.pause().stop();
		play.tap(90, 122).waitFor(1);
		assertEquals("Achievements are not available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
		assertNull(shadowOf(play.activity).getNextStartedActivity());
	}

	@Test
	public void signInAndLevelEndThresholdsUnlockTheirAchievementsOnceWithTheirCrystals() {
		Play play = new Play().waitFor(2);
		// three levels already won, 1900 points and 50 mips freed
		DBWorld hills = DBWorld.getByCode(DBWorld.SLEEPINGHILLS);
		// Levels at indexes 1 to 3 of the first world get 600, 600 and 700 points, 1900 in all;
		// index 0, level one, is left to win later.
		for (int i = 1; i <= 3; i++) {
			DBScore won = new DBScore(DBLevel.getByWorld(hills).get(i));
			won.setScore(i == 3 ? 700 : 600);
			won.setStars(1);
			won.save();
			if (i == 3)
				new DBScoreMip(won, DBMip.getDao().queryForAll().get(0), 50).save();
		}
		GameActivity.getPlayermanager().needGameLogicRefresh = true;
		signIn(play);
		assertTrue(unlocked(play, "achievement_social_social_player"));
		// its crystal (the won levels count from the next loading on)
		assertEquals(1, GameActivity.getPlayermanager().getStars());
		int score = winLevelOne(play, 100);
		play.waitFor(2);
		// The leaderboard total is the seeded 1900 plus the new score, e.g. 1900 + 100 = 2000 if
		// the end screen shows 100.
		assertEquals(1900 + score, games(play).getLong("score:lb_sleeping_hills", 0));
		// All three thresholds are crossed by the one win, and their dialog shows +1.
		for (String id : new String[] { "points_noob", "military_soldier", "land_mayor" })
			assertTrue(id, unlocked(play, "achievement_" + id));
		assertTrue(play.screen(), Play.texts(play.scenes().get(0)).contains("+1"));
		assertEquals(3 + 3 + 4, GameActivity.getPlayermanager().getStars());

		// the same thresholds again: no dialog, no crystal
		play.tap(259, 135).waitFor(1);
		// From the end screen the tap at 129,275 opens a level's loading screen, which winLevel
		// expects.
		play.tap(129, 275).waitFor(3);
		winLevel(play, 100);
		play.waitFor(2);
		// Just two scenes stacked means no achievement dialog was added for the thresholds already
		// met.
		assertEquals(play.screen(), 2, play.scenes().size());
		assertEquals(3 + 3 + 4, GameActivity.getPlayermanager().getStars());
	}

	@Test
	public void rateOpensTheStorePageUnlocksFriendshipAndMarksTheItem() {
		Play play = new Play().waitFor(2);
		signIn(play);
		// The item at 427,122 starts a chooser with a VIEW intent on the game's store details
		// page.
		play.tap(427, 122).waitFor(2);
		Intent page = chosen(play);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("market://details?id=com.torneto.mipmip", page.getDataString());
		assertTrue(unlocked(play, "achievement_social_friendship"));
		assertTrue(play.screen(), Play.texts(play.scenes().get(0)).containsAll(Arrays.asList("Friendship ", "+2")));
		play.tap(259, 135).waitFor(1);
		assertTrue(GameActivity.getPlayermanager().getOnOffPref(2000));
		assertTrue(Play.texts(play.scenes().get(0)).contains("OK!"));
		// One crystal from the sign-in achievement plus two from Friendship gives 1 + 2.
		assertEquals(1 + 2, GameActivity.getPlayermanager().getStars());

		// rating again: the page opens, no second reward
		play.tap(427, 122).waitFor(2);
		assertEquals(Intent.ACTION_VIEW, chosen(play).getAction());
		// A single scene means no Friendship dialog this time.
		assertEquals(1, play.scenes().size());
		assertEquals(1 + 2, GameActivity.getPlayermanager().getStars());
	}

	@Test
	public void shareSendsTheGameLinkUnlocksSharingAndMarksTheItem() {
		Play play = new Play().waitFor(2);
		signIn(play);
		// The item at 487,122 starts a chooser with a SEND intent whose text ends with a blank
		// line and the game's store link.
		play.tap(487, 122).waitFor(2);
		Intent share = chosen(play);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
				share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nhttps://play.google.com/store/apps/details?id=com.torneto.mipmip"));
		assertTrue(unlocked(play, "achievement_social_sharing"));
		assertTrue(play.screen(), Play.texts(play.scenes().get(0)).contains("+2"));
		play.tap(259, 135).waitFor(1);
		assertTrue(GameActivity.getPlayermanager().getOnOffPref(2001));
		assertTrue(Play.texts(play.scenes().get(0)).contains("OK!"));
		// Again one crystal from sign-in plus two from Sharing.
		assertEquals(1 + 2, GameActivity.getPlayermanager().getStars());
	}

	/** The intent offered by the chooser last started. */
	private static Intent chosen(Play play) {
		// Fails unless the last started intent is a chooser; the offered intent is the one in its
		// EXTRA_INTENT.
		Intent chooser = started(play);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Prefix of the actions Play Games screens are started with; the tests append SETTINGS,
	 * ACHIEVEMENTS or LEADERBOARDS.
	 */
	private static final String SCREEN = "com.google.android.gms.games.SHOW_";

	private static Intent started(Play play) {
		// getNextStartedActivity removes the intent from the shadow's queue, so the next call sees
		// the following start; null fails with the screen dump as message.
		Intent intent = shadowOf(play.activity).getNextStartedActivity();
		assertNotNull(play.screen(), intent);
		return intent;
	}

	private static void toLevelChooser(Play play) {
		// Footer item at 50,47 then the world at 259,380 lead from the title to the level chooser.
		play.tap(50, 47).waitFor(2);
		play.tap(259, 380).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
	}

	/** Plays level 1 of the first world to a win, its one mip freed for the points given; returns the score shown. */
	private static int winLevelOne(Play play, int points) {
		toLevelChooser(play);
		// The level at 206,618 opens its loading screen.
		play.tap(206, 618).waitFor(3);
		return winLevel(play, points);
	}

	/** From the loading screen of a level with one mip, plays it to a win; returns the score shown. */
	private static int winLevel(Play play, int points) {
		// The item at 259,120 on the loading screen starts the level.
		play.tap(259, 120).waitFor(2);
		assertEquals(SceneType.MAINGAME, play.sceneType());
		com.torneto.mipmip.managers.ScoreManager score = GameActivity.getScoremanager();
		// Loops until the freed count reaches the level's target, each call adding the first mip
		// row with the given points; with one mip to free that is one call.
		while (score.getMipsFree() < score.getMipstofree())
			score.addMipFree(DBMip.getDao().queryForAll().get(0), points);
		play.waitFor(2);
		// The score is read from the second-to-last scene: "Score: 123" loses its first six
		// characters to " 123", which trims and parses to 123.
		for (String text : Play.texts(play.scenes().get(play.scenes().size() - 2)))
			if (text.startsWith("Score:"))
				return Integer.parseInt(text.substring(6).trim());
		// No "Score:" text means the end screen did not appear; the dump is the message.
		throw new AssertionError(play.screen());
	}

	/** Signs in to Play Games from the title and closes the "Social Player" dialog. */
	private static void signIn(Play play) {
		// The Play Games item at 30,122 signs in; the dialog's text is matched as "Social player".
		play.tap(30, 122).waitFor(2);
		assertTrue(play.screen(), play.screen().contains("Social player"));
		play.tap(259, 135).waitFor(1);
	}

	private static Bundle feedParams(WebDialog feed) {
		// Reads the dialog's private mParams bundle by reflection; any reflection failure becomes
		// an AssertionError, failing the test rather than erroring it.
		try {
			Field params = WebDialog.class.getDeclaredField("mParams");
			params.setAccessible(true);
			return (Bundle) params.get(feed);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The Play Games stand-in's kept state. */
	private static SharedPreferences games(Play play) {
		// Mode 0 is Context.MODE_PRIVATE.
		return play.activity.getSharedPreferences("com.google.android.gms.games", 0);
	}

	private static boolean unlocked(Play play, String achievement) {
		// An achievement never unlocked has no key and reads false.
		return games(play).getBoolean("unlocked:" + achievement, false);
	}
}
