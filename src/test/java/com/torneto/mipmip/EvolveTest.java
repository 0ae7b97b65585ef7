/*
 * Robolectric tests for the evolve screens and the crystal balance in the footer, driven by taps
 * at fixed coordinates held in the constants. Progress is written straight to the database by win,
 * which saves a DBScore and through it raises the level's stars. restart then rebuilds the
 * activity, so the scenes and PlayerManager load that state. The balance the footer shows works
 * out as stars earned, minus the prices of bought evolutions, plus store crystals and achievement
 * rewards. Each purchase is logged as a DBPlayerActivity, and GamelogicManager.resumeGameState
 * replays that log. The last test checks that repeated replays and a restart give the same skills,
 * spells and balance.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torneto.lib.engine.Footer;
import com.torneto.lib.engine.menuitems.specials.AchievementItem;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBPlayerActivity;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.items.FireBall;
import com.torneto.mipmip.items.SpellItem;
import com.torneto.mipmip.managers.GamelogicManager;
import com.torneto.mipmip.managers.PlayerManager;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBScoreMip;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.scene.MenuEvolveBestiary;
import com.torneto.mipmip.scene.MenuEvolveReward;
import com.torneto.mipmip.scene.MenuEvolveSkill;
import com.torneto.mipmip.scene.MenuEvolveSkillLevel;
import com.torneto.mipmip.scene.MenuEvolveSpellLevel;

/** J15 evolve hub, J16 skills, J17 spells, J18 rewards, J19 bestiary, J20 crystal balance; the replay rule. */
@RunWith(RobolectricTestRunner.class)
public class EvolveTest {

	// where the player taps: footer, hub rows, list rows, the buy button
	static final int FOOTER = 47, PLAY = 50, EVOLVE = 140, STORE = 230, SETTINGS = 320;
	/**
	 * Y positions of the hub's rows; the bestiary is tapped at x 400 rather than the centre.
	 */
	static final int SKILLS = 447, SPELLS = 324, REWARDS = 201, BESTIARY = 78;
	/**
	 * Y positions of rows in the skill and spell lists, and of the buy button on a level page.
	 */
	static final int FREESPIRIT = 599, SPELLCASTER = 221, FIREBALL = 439, BUY = 150;

	@Test
	public void j15HubShowsTheStatsAndOpensTheSkills() {
		Play play = start();
		// Both wins happen before restart, so the new activity loads them; the hub adds their
		// scores, 1000 + 500 = 1500 points.
		win(0, 3, 1000);
		DBScore second = win(1, 1, 500);
		// Seven blue bears freed on the second win give the hub's "Free mips | 7".
		new DBScoreMip(second, DBMip.getByCode("bear-blue"), 7).save();
		play = restart(play);

		play.tap(EVOLVE, FOOTER).waitFor(3);
		assertEquals(SceneType.EVOLVE, play.sceneType());
		String hub = text(play.scenes().get(0));
		assertTrue(hub, hub.contains("Free mips | 7 | Free worlds | 2/36 | Rewards | 0 | Points | 1500"));
		assertTrue(hub, hub.contains("My skills | 0 | 0 | 0 | 0 | 0 | My spells | 1 | ? | ? | ? | My rewards | 0 | 0 | 0 | 0 | 0 | Bestiary"));
		// Four crystals: 3 + 1 stars, with nothing spent yet.
		assertEquals("4", balance(play));

		play.tap(259, SKILLS).waitFor(2);
		assertTrue(top(play) instanceof MenuEvolveSkill);
		// The skills list offers five skills, each a touch area.
		assertEquals(5, count(Play.areas(top(play)), "SkillItem"));
	}

	@Test
	public void j16ObtainBuysTheSkillForItsPriceAndTooFewCrystalsOfferTheStore() {
		Play play = start();
		// Three stars, exactly the price of Free spirit level 1, so buying it leaves 0.
		win(0, 3, 100);
		play = restart(play);

		play.tap(EVOLVE, FOOTER).waitFor(3).tap(259, SKILLS).waitFor(2).tap(259, FREESPIRIT).waitFor(2);
		assertTrue(top(play) instanceof MenuEvolveSkillLevel);
		String page = text(top(play));
		assertTrue(page, page.contains("Level 1 | More life for the hero. Life: 3 -> 4 Cost: 3crystals | Obtain"));
		// A purchase returns to the hub and writes exactly one log row naming the skill level's
		// class and code.
		play.tap(259, BUY).waitFor(3);
		assertEquals(SceneType.EVOLVE, play.sceneType());
		assertEquals("0", balance(play));
		List<DBPlayerActivity> log = DBPlayerActivity.getDao().queryForAll();
		assertEquals(1, log.size());
		assertEquals(DBPlayerActivity.A_EVOLVE_STARS, log.get(0).getActivity());
		assertEquals("DBSkillLevel", log.get(0).getObject());
		assertEquals("freespirit-1", log.get(0).getTarget());
		assertEquals(1, players().freespiritlvl);

		// the harmless mistake: the next skill costs 4, the player has 0
		play.tap(259, SKILLS).waitFor(2).tap(259, SPELLCASTER).waitFor(2);
		// Spellcaster costs 4 with 0 left, so the button offers the store instead, and tapping it
		// changes neither the log nor the skill.
		assertTrue(text(top(play)).contains("Cost: 4crystals | Need crystals?"));
		play.tap(259, BUY).waitFor(3);
		assertEquals(SceneType.STORE, play.sceneType());
		assertEquals(1, DBPlayerActivity.getDao().countOf());
		assertEquals(0, players().spellcasterlvl);

		// the next level starts with one more life
		play.back().waitFor(2);
		startLevel(play);
		// The level starts with 3 + 1 = 4 life from the bought skill.
		assertEquals(4, GameActivity.getScoremanager().getFreeSpirit());
	}

	@Test
	public void j17ASpellBoughtShowsItsUsesAndItsButtonInTheNextLevel() {
		Play play = start();
		// 3 + 3 + 1 = 7 stars, the fireball's price, so the balance after the purchase is 0.
		win(0, 3, 100);
		win(1, 3, 100);
		win(2, 1, 100);
		// one use already counted on the spell's first level
		DBSpellLevel fireball = DBSpellLevel.getByCode("fireball-1");
		// The use count set on the spell level before the purchase still shows on its page
		// afterwards.
		fireball.setUsedtimes(1);
		fireball.save();
		play = restart(play);

		play.tap(EVOLVE, FOOTER).waitFor(3).tap(259, SPELLS).waitFor(2).tap(259, FIREBALL).waitFor(2);
		assertTrue(top(play) instanceof MenuEvolveSpellLevel);
		assertTrue(text(top(play)).contains("Cost: 7crystals | Obtain"));
		play.tap(259, BUY).waitFor(3);
		assertEquals(SceneType.EVOLVE, play.sceneType());
		assertEquals("0", balance(play));
		assertEquals("fireball-1", DBPlayerActivity.getDao().queryForAll().get(0).getTarget());
		// The second spell slot turns from "?" to level 1 once bought.
		assertTrue(text(play.scenes().get(0)).contains("My spells | 1 | 1 | ? | ? | My rewards"));

		play.tap(259, SPELLS).waitFor(2).tap(259, FIREBALL).waitFor(2);
		String page = text(top(play));
		assertTrue(page, page.contains("Used times: 1 Next level in 2"));
		// A spell level already owned shows its uses in place of a price.
		assertFalse(page, page.contains("Cost"));

		startLevel(play);
		// pause, mip, the shield's button and the fireball's
		assertTrue(players().getActiveSpells().get(1) instanceof FireBall);
		// Four touch areas, one more than before the fireball was bought.
		assertEquals(play.screen(), 4, Play.areas(play.scenes().get(0)).size());
	}

	@Test
	public void j18RewardsNeedPlayGamesThenListTheAchievementsWithTheirMedals() {
		Play play = start();
		// Signed out, the rewards row only opens a sign-in dialog.
		play.tap(EVOLVE, FOOTER).waitFor(3).tap(259, REWARDS).waitFor(3);
		assertTrue(text(top(play)).contains("Sign in to Play Games first."));
		// signing in shows its reward over the dialog: OK, then Back closes the dialog
		play.tap(129, 243).waitFor(2).tap(259, 135).waitFor(2).back().waitFor(2);
		assertEquals(SceneType.EVOLVE, play.sceneType());

		play.tap(259, REWARDS).waitFor(3);
		assertTrue(top(play) instanceof MenuEvolveReward);
		int rows = count(Play.areas(top(play)), "AchievementItem");
		// One row per Google achievement, 20 of them.
		assertEquals(GameActivity.getSocialmanager().getGoogleAchievements().getCount(), rows);
		assertEquals(20, rows);
		String list = text(top(play));
		assertTrue(list, list.contains("Score 2000 points. | Noob"));
		assertTrue(list, list.contains("Remove the ads. | Helper"));
		// each row carries the medal of its crystal reward (1 to 5)
		for (IEntity item : children(top(play)))
			if (item instanceof AchievementItem)
				assertEquals(3, item.getChildCount());
		// after a drag the rows take taps again, the separators still none
		play.drag(259, 300, 259, 400).waitFor(2);
		assertEquals(20, count(Play.areas(top(play)), "AchievementItem"));
		assertEquals(0, count(Play.areas(top(play)), "SeparatorMenuItem"));
	}

	@Test
	public void j19BestiaryCountsTheSavedMipsAndHidesTheOthers() {
		Play play = start();
		DBMip bear = DBMip.getByCode("bear-blue");
		// 3 + 4 = 7 blue bears saved over two wins. No restart is needed, because the bestiary
		// reads the rows when it opens.
		new DBScoreMip(win(0, 2, 100), bear, 3).save();
		new DBScoreMip(win(1, 2, 100), bear, 4).save();

		play.tap(EVOLVE, FOOTER).waitFor(3).tap(400, BESTIARY).waitFor(3);
		assertTrue(top(play) instanceof MenuEvolveBestiary);
		// Twelve mips are listed and only the bear is known, so 11 read "Unknown".
		assertEquals(12, count(Play.areas(top(play)), "MipItem"));
		List<String> texts = Play.texts(top(play));
		assertTrue(text(top(play)), text(top(play)).contains("Saved: 7"));
		assertEquals(11, count(texts, "Unknown"));
	}

	@Test
	public void j20EveryFooterShowsStarsLessEvolutionsPlusStoreAndAchievementCrystals() {
		Play play = start();
		win(0, 3, 100);
		win(1, 3, 100);
		// Logs an evolution without going through BuyEvolve; its price of 2 is still taken off the
		// balance.
		DBPlayerActivity.addPlayerActivity(DBPlayerActivity.A_EVOLVE_STARS, DBSkillLevel.getByCode("timebonus-1"));
		players().setStoreCrystos(100);
		play = restart(play);
		// 6 stars - 2 + 100
		assertEquals("104", balance(play));

		// signing in earns the Social player reward: +1
		play.tap(30, 122).waitFor(2).tap(259, 135).waitFor(2);
		play.tap(EVOLVE, FOOTER).waitFor(3);
		// 104 plus 1 from the sign-in reward.
		assertEquals("105", balance(play));
		// back on the title, rating the game earns the Friendship reward: +2
		play.back().waitFor(2).tap(427, 122).waitFor(2).tap(259, 135).waitFor(2);
		// After the rating reward (105 + 2), every footer screen shows the same 107.
		for (int footer : new int[] { EVOLVE, STORE, SETTINGS, PLAY }) {
			play.tap(footer, FOOTER).waitFor(3);
			assertEquals(play.sceneType().toString(), "107", balance(play));
			play.back().waitFor(2);
		}
	}

	@Test
	public void resumeGameStateReplaysTheLogIntoTheSameSkillsSpellsAndBalance() {
		Play play = start();
		// Six levels with 3 stars each, 18 stars.
		for (int i = 0; i < 6; i++)
			win(i, 3, 100);
		players().setStoreCrystos(10);
		GameActivity.getGamelogicmanager().resumeGameState();
		// A replay counts stars plus store crystals, 18 + 10 = 28, as the balance.
		assertEquals(28, players().getStars());

		// Prices 2, 4, 4 and 7, 17 in all.
		GamelogicManager.BuyEvolve(DBSkillLevel.getByCode("timebonus-1"));
		GamelogicManager.BuyEvolve(DBSkillLevel.getByCode("timebonus-2"));
		GamelogicManager.BuyEvolve(DBSkillLevel.getByCode("regenerate-1"));
		GamelogicManager.BuyEvolve(DBSpellLevel.getByCode("snow-1"));
		// snow-1 needs 3 uses: the third moves it to snow-2 without a price
		DBSpellLevel snow = DBSpellLevel.getByCode("snow-1");
		// Only the third use returns true, the one that moves the spell on.
		assertFalse(GamelogicManager.spellLevelProgress(snow));
		assertFalse(GamelogicManager.spellLevelProgress(snow));
		assertTrue(GamelogicManager.spellLevelProgress(snow));
		GameActivity.getGamelogicmanager().resumeGameState();
		String state = state();
		// 18 stars - (2 + 4 + 4 + 7) + 10
		assertEquals("timebonus 2 regenerate 1 others 0 spells [schield-1, snow-2] balance 11", state);
		// A second replay gives the same state string, so replaying twice does not count a
		// purchase twice.
		GameActivity.getGamelogicmanager().resumeGameState();
		assertEquals(state, state());

		play = restart(play);
		// A new activity loads the same state from the log.
		assertEquals(state, state());
	}

	// ---- helpers ----

	private static Play start() {
		// Two seconds let the title scene come up before any tap.
		return new Play().waitFor(2);
	}

	/** A new process on the same database and preferences. */
	private static Play restart(Play play) {
		// Pauses, stops and destroys the activity in that order before a new one starts.
		play.controller.pause().stop().destroy();
		return start();
	}

	/** A won play of the first world's level, saved as the results dialog saves it. */
	private static DBScore win(int index, int stars, int score) {
		// Picks the level by its place in the list getByWorld returns.
		DBLevel level = DBLevel.getByWorld(DBWorld.getByCode(DBWorld.SLEEPINGHILLS)).get(index);
		DBScore s = new DBScore(level);
		s.setStars(stars);
		s.setScore(score);
		// DBScore.save raises the level's stars and best score, which the scenes read after a
		// restart.
		s.save();
		return s;
	}

	private static PlayerManager players() {
		return GameActivity.getPlayermanager();
	}

	private static void startLevel(Play play) {
		// Opens Sleeping Hills, level 1 at 206,618, then Continue at 259,120 on the loading
		// screen.
		play.tap(PLAY, FOOTER).waitFor(3).tap(259, 380).waitFor(3).tap(206, 618).waitFor(3).tap(259, 120).waitFor(2);
		assertEquals(SceneType.MAINGAME, play.sceneType());
	}

	private static Scene top(Play play) {
		return play.scenes().get(0);
	}

	/** The crystal count in the footer of the scene shown. */
	private static String balance(Play play) {
		// Looks at the last scene in scenes(), the bottom one, so a dialog over it does not hide
		// its footer; returns null when that scene has no footer.
		for (IEntity child : children(play.scenes().get(play.scenes().size() - 1)))
			if (child instanceof Footer)
				return ((Footer) child).crystals.getText().toString();
		return null;
	}

	private static List<IEntity> children(IEntity entity) {
		List<IEntity> children = new ArrayList<IEntity>();
		for (int i = 0; i < entity.getChildCount(); i++)
			children.add(entity.getChildByIndex(i));
		return children;
	}

	/** The scene's visible texts, whitespace made single spaces. */
	private static String text(Scene scene) {
		return String.join(" | ", Play.texts(scene)).replaceAll("\\s+", " ");
	}

	/**
	 * Counts lines containing part, used both on shown texts and on touch-area descriptions.
	 */
	private static int count(List<String> lines, String part) {
		int n = 0;
		for (String line : lines)
			if (line.contains(part))
				n++;
		return n;
	}

	private static String state() {
		PlayerManager p = players();
		List<String> spells = new ArrayList<String>();
		for (SpellItem spell : p.getActiveSpells())
			spells.add(spell.getSpellLevel().getCode());
		// Sums the other three skills into one number, so the state string only pins down
		// timebonus and regenerate on their own.
		return "timebonus " + p.timebonuslvl + " regenerate " + p.regeneratelvl + " others "
				+ (p.freespiritlvl + p.taptappowlvl + p.spellcasterlvl) + " spells " + spells + " balance " + p.getStars();
	}
}
