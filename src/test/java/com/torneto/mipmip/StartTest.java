/*
 * Covers launch, navigation and quitting and the activity lifecycle. The tests check the seeded
 * database counts and that a second start keeps the rows. An upgrade is simulated by lowering the
 * SQLite version of game.db between two starts. Footer navigation is followed through loading
 * scenes, and the app's exit is caught with a SecurityManager that records the status. Pause and
 * resume are tied to the title music, and destroy to the database manager closing.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.database.sqlite.SQLiteDatabase;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpellLevel;

/** J1 launch, J2 navigation and quit, J33 lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchShowsTheTitleOnASeededDatabaseThatASecondStartKeeps() {
		Play play = new Play();
		// Before any game time runs there is no scene yet; two seconds later the title shows.
		assertEquals(null, play.sceneType());
		play.waitFor(2);
		assertEquals(SceneType.TITLE, play.sceneType());
		String screen = play.screen();
		// Ids and item types as they appear in the screen dump of the title.
		for (String id : new String[] { "#10002", "#10006", "#10009", "#10099", "#10001", "GameCenterMenuItem #10103",
				"ShareMenuItem", "RateMenuItem", "FacebookMenuItem #10102" })
			assertTrue(id, screen.contains(id));
		assertTrue(screen.contains("Play"));
		// Seeded rows: 5 kingdoms, 7 worlds, 36 levels and 12 mips.
		assertEquals(5, DBKingdom.getDao().countOf());
		assertEquals(7, DBWorld.getDao().countOf());
		assertEquals(36, DBLevel.getDao().countOf());
		assertEquals(12, DBMip.getDao().countOf());
		assertTrue(DBWorld.getByCode(DBWorld.SLEEPINGHILLS).isUnlocked());
		assertFalse(DBWorld.getByCode(DBWorld.PALMABEACH).isUnlocked());

		// A world unlocked and saved must still be unlocked after a restart, and the world count
		// staying at 7 shows no second seeding added rows.
		DBWorld palma = DBWorld.getByCode(DBWorld.PALMABEACH);
		palma.setUnlocked(true);
		palma.save();
		play.controller.pause().stop().destroy();
		new Play().waitFor(2);
		assertTrue(DBWorld.getByCode(DBWorld.PALMABEACH).isUnlocked());
		assertEquals(7, DBWorld.getDao().countOf());
	}

	@Test
	public void anUpgradeStartSeedsAgainOverTheRowsAndKeepsTheSpellUses() {
		Play play = new Play().waitFor(2);
		// the rows as an older version left them, and a spell used twice
		DBSkillLevel timebonus = DBSkillLevel.getByCode("timebonus-1");
		timebonus.setUnlockprice(5);
		timebonus.save();
		DBSpellLevel fireball = DBSpellLevel.getByCode("fireball-2");
		fireball.setRange(10);
		fireball.save();
		DBSpellLevel used = DBSpellLevel.getByCode("fireball-1");
		used.setUsedtimes(2);
		used.save();
		DBMip bear = DBMip.getByCode("bear-blue");
		bear.setLife(3);
		bear.save();
		play.controller.pause().stop().destroy();
		// Opens game.db read-write (flags 0) after destroy and sets its user_version to 1, so the
		// next start meets an older schema version.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(play.activity.getDatabasePath("game.db").getPath(), null, 0);
		db.setVersion(1);
		db.close();

		assertEquals(SceneType.TITLE, new Play().waitFor(2).sceneType());
		// The seeded values return over the edited ones (unlock price 5 back to 2, range 10 back
		// to 75, life 3 back to 5), each level still linked to its skill or spell, while the used
		// times stay at 2.
		assertEquals(2, DBSkillLevel.getByCode("timebonus-1").getUnlockprice());
		assertEquals("timebonus", DBSkillLevel.getByCode("timebonus-1").getSkill().getCode());
		assertEquals(75, DBSpellLevel.getByCode("fireball-2").getRange(), 0);
		assertEquals("fireball", DBSpellLevel.getByCode("fireball-2").getSpell().getCode());
		assertEquals(2, DBSpellLevel.getByCode("fireball-1").getUsedtimes());
		assertEquals(5, DBMip.getByCode("bear-blue").getLife());
		// Counts of 12 mips and 45 skill levels show the new seeding added no duplicates.
		assertEquals(12, DBMip.getDao().countOf());
		assertEquals(45, DBSkillLevel.getDao().countOf());
	}

	@Test
	public void footerOpensEachSceneThroughLoadingAndBackReturnsToTheTitle() {
		Play play = new Play().waitFor(2);
		// Footer x positions at y 47 paired with the scene each opens; after each, back must
		// return to the title.
		Object[][] footer = { { 140, SceneType.EVOLVE }, { 230, SceneType.STORE }, { 320, SceneType.SETTINGS },
				{ 50, SceneType.WORLDCHOICE } };
		for (Object[] item : footer) {
			play.tap((Integer) item[0], 47).waitFor(2);
			assertEquals(item[1], play.sceneType());
			play.back().waitFor(2);
			assertEquals(SceneType.TITLE, play.sceneType());
		}
		// a tap where no item is does nothing
		play.tap(250, 250).waitFor(2);
		assertEquals(SceneType.TITLE, play.sceneType());
		// from screen to screen: the footer, registered first, takes the tap before the items under it
		Object[][] chain = { { 140, SceneType.EVOLVE }, { 50, SceneType.WORLDCHOICE }, { 230, SceneType.STORE },
				{ 140, SceneType.EVOLVE } };
		for (Object[] item : chain) {
			play.tap((Integer) item[0], 47).waitFor(2);
			assertEquals(item[1], play.sceneType());
		}
		// On the store the tap at 140 also lies over store items; no BuyActivity in the dump shows
		// no purchase screen was started by it.
		assertFalse(play.screen().contains("BuyActivity"));
	}

	@Test
	public void backOnTheTitleShowsTheLoadedInterstitialThenLeavesTheApp() {
		Play play = new Play().waitFor(2);
		// The prior security manager is kept so finally restores it whatever happens.
		SecurityManager before = System.getSecurityManager();
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			// Back on the title shows the interstitial first, so no exit has happened yet.
			play.back();
			assertEquals(-1, trap.status);
			// Pausing and resuming around the ad leads the app to exit; the trap throws
			// SecurityException, which ends the try and is ignored.
			play.controller.pause().resume();
		} catch (SecurityException left) {
		} finally {
			System.setSecurityManager(before);
		}
		// Status 1 is the code the app exits with, and the activity is finishing.
		assertEquals(1, trap.status);
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheMusicResumeRestartsItDestroyClosesTheDatabase() {
		Play play = new Play().waitFor(2);
		// Pause stops the music, resume starts the title track again.
		assertEquals("music/DST-BeyondTheseForests.mp3", play.music());
		play.controller.pause();
		assertEquals(null, play.music());
		play.controller.resume();
		assertEquals("music/DST-BeyondTheseForests.mp3", play.music());
		play.controller.pause().stop().destroy();
		// Destroying the activity leaves the database manager closed.
		assertFalse(JustGameActivity.getDatabasemanager().isOpen());
	}

	/** Catches the app's System.exit. */
	static class ExitTrap extends SecurityManager {
		/**
		 * Stays -1 until checkExit records an exit code.
		 */
		int status = -1;

		/**
		 * Allows every other check, so installing the trap blocks nothing but exit.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// Recording the status before throwing keeps it readable after the exception stops
			// System.exit from ending the JVM.
			this.status = status;
			throw new SecurityException("exit " + status);
		}
	}
}
