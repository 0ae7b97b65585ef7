/*
 * Two Robolectric tests drive the game through Play with screen taps and simulated waits, then
 * check the scene type, the texts and touch areas shown, and what was stored. Both reach the arena
 * through tapArena. Signed out, the arena is refused with a dialog whose Play Games item signs the
 * player in. Signed in, a round is played until the ending scene appears. Only the arena
 * leaderboard entry in the Play Games preferences then holds the score: no DBScore or DBScoreMip
 * row is written and no level gains stars.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.widget.WebDialog;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.scenes.menus.TextDialog;
import com.torneto.mipmip.model.DBScoreMip;
import com.torneto.mipmip.scene.GameArena;
import com.torneto.mipmip.scene.MenuArenaEnding;

/** J14 arena: signed out it asks for Play Games, signed in it plays and keeps only a leaderboard score. */
@RunWith(RobolectricTestRunner.class)
public class ArenaTest {

	/** Title → Play → Sleeping Hills → the Arena button (slot 14). */
	private static Play tapArena(Play play) {
		// On a fresh database Sleeping Hills is the only unlocked world, so the list centres on it
		// and a tap at the centre (259,380) opens its levels.
		play.tap(50, 47).waitFor(3);
		play.tap(259, 380).waitFor(4);
		// Checked before the last tap, so a wrong screen fails here and not later on a tap that
		// missed the arena button.
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		// Only a one-second wait follows the tap; each caller adds the wait its next screen needs.
		return play.tap(311, 303).waitFor(1);
	}

	@Test
	public void signedOutTheArenaShowsTheNeedGameCenterDialogWhosePlayGamesItemSignsIn() {
		// A fresh Play starts signed out. The level chooser stays the scene type, and the refusal
		// dialog is scenes().get(0), the top of the stack.
		Play play = tapArena(new Play().waitFor(2)).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		Scene dialog = play.scenes().get(0);
		assertTrue(dialog instanceof TextDialog);
		assertTrue(Play.texts(dialog).contains("Sign in to Play Games first. "));
		assertFalse(play.activity.isSignedIn());

		// After this tap the same dialog object shows the welcome text, so its texts are read
		// again rather than looked up anew.
		play.tap(129, 243).waitFor(1);
		assertTrue(play.activity.isSignedIn());
		assertTrue(Play.texts(dialog).contains("Welcome Local Player"));
		// Taps OK until only the chooser is left, however many reward popups signing in brought
		// up.
		while (play.scenes().size() > 1) // OK, then the reward for signing in
			play.tap(259, 135).waitFor(1);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
	}

	@Test
	public void signedInTheArenaPlaysUntilTheEndAndKeepsOnlyTheArenaLeaderboardScore() {
		Play play = new Play().waitFor(2);
		// On the title, 30,122 signs in to Play Games and 367,122 connects Facebook, each followed
		// by reward popups cleared the same way.
		play.tap(30, 122).waitFor(2); // Play Games
		assertTrue(play.activity.isSignedIn());
		while (play.scenes().size() > 1) // its reward
			play.tap(259, 135).waitFor(1);
		play.tap(367, 122).waitFor(3); // Facebook
		while (play.scenes().size() > 1) // its reward
			play.tap(259, 135).waitFor(1);
		tapArena(play).waitFor(2); // no hint: the arena opens after the interstitial
		assertEquals(SceneType.ARENA, play.sceneType());
		Scene arena = play.scenes().get(0);
		assertTrue(arena instanceof GameArena);
		// A single tap in the play area is worth 20 points, checked half a second later.
		play.tap(280, 580).waitFor(0.5f);
		assertTrue(Play.texts(arena).contains("Points: 20"));

		// Polls once a second for up to 120 s and stops as soon as a second scene stacks over the
		// arena; one more second lets the ending finish coming in.
		for (int s = 0; s < 120 && play.scenes().size() == 1; s++)
			play.waitFor(1);
		play.waitFor(1);
		Scene ending = play.scenes().get(0);
		assertTrue(ending instanceof MenuArenaEnding);
		List<String> texts = Play.texts(ending);
		assertTrue(texts.toString(), texts.contains("Good job! ") && texts.contains("Mips: 0%"));
		// The score is read from the screen because the round ran on after the tap; it is at least
		// the 20 earned by that tap.
		String shown = texts.stream().filter(t -> t.startsWith("Score:")).findFirst().get();
		long score = Long.parseLong(shown.substring("Score:".length()).trim());
		assertTrue(score >= 20);
		String areas = Play.areas(ending).toString();
		for (String id : new String[] { "#10008", "#10007", "#10003", "FacebookMenuItem #101021", "#10006" })
			assertTrue(id, areas.contains(id));

		// The Play Games scores are kept in this preferences file under "score:" plus the board
		// id, and only the arena board may hold one.
		SharedPreferences games = play.activity.getSharedPreferences("com.google.android.gms.games", Context.MODE_PRIVATE);
		assertEquals(score, games.getLong("score:lb_sleeping_hills_arena", -1));
		assertFalse(games.contains("score:lb_sleeping_hills"));
		assertEquals(0, DBScore.getDao().countOf());
		assertEquals(0, DBScoreMip.getDao().countOf());
		for (DBLevel level : DBLevel.getDao().queryForAll())
			assertEquals(0, level.getStars());

		// Share on Facebook reaches the feed dialog, then Levels
		play.tap(258, 200).waitFor(1);
		// The share item opens Facebook's WebDialog, seen as Robolectric's latest dialog; the next
		// tap on the ending leads back to Levels.
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
		play.tap(259, 275).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
	}
}
