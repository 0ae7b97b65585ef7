package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.math.MathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import com.torneto.lib.engine.StatusBar;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBPlayerActivity;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.items.BoardBomb;
import com.torneto.mipmip.items.BoardCrysto;
import com.torneto.mipmip.items.BoardLife;
import com.torneto.mipmip.items.BoardMinusTime;
import com.torneto.mipmip.items.BoardTime;
import com.torneto.mipmip.items.SpellItem;
import com.torneto.mipmip.managers.LevelManager;
import com.torneto.mipmip.managers.ScoreManager;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpellLevel;
import com.torneto.mipmip.objects.Hero;
import com.torneto.mipmip.objects.Mip;
import com.torneto.mipmip.objects.SpMip;
import com.torneto.mipmip.scene.GameLevel;
import com.torneto.mipmip.scene.MenuLevelEnding;

/** J6 start a level, J7 free mips, J8 attacks, J9 spells, J10 board items; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

	@Test
	public void choosingALevelShowsItsHintThenReadyAndContinueShowsTheLevel() {
		Play play = begin(DBWorld.SLEEPINGHILLS, 0);
		chooseLevel(play, 1);
		assertEquals(SceneType.LOADING, play.sceneType());
		List<String> loading = Play.texts(play.scenes().get(0));
		assertTrue(loading.toString(), loading.contains("Tap a mip again and again to free it."));
		assertTrue(loading.contains("Free the mips"));
		assertTrue(loading.contains("Ready! "));
		assertTrue(play.screen().contains("MenuItem #0 @259,120"));

		play.tap(259, 120).waitFor(1);
		assertEquals(SceneType.MAINGAME, play.sceneType());
		GameLevel level = (GameLevel) play.scenes().get(0);
		List<String> hud = Play.texts(level);
		assertTrue(hud.toString(), hud.contains("Mips: 0") && hud.contains("Points: 0"));
		LevelManager levels = GameActivity.getLevelmanager();
		assertTrue(levels.mGround.getChildCount() > 1);
		assertEquals(levels.mGroundHero, Hero.get().getSprite().getParent());
		assertEquals(1, levels.mips.size());
		assertTrue(level.getTouchAreas().contains(levels.mips.get(0).sprite));
		assertEquals(1, score().getMipstofree());
		assertEquals(24, score().getTotaltime(), 0.01f);
		assertTrue(score().getTimeleft() < 24 && score().getTimeleft() > 23);
		// the pause button, the mip and the shield, the one spell a new player owns
		assertEquals(3, level.getTouchAreas().size());
		List<SpellItem> spells = GameActivity.getPlayermanager().getActiveSpells();
		assertEquals(1, spells.size());
		assertTrue(level.getTouchAreas().contains(button(spells.get(0))));
	}

	@Test
	public void tappingAMipHitsItUntilItIsFreedAndTheArmySendsItsNextMip() {
		// levels 1-5 won, and spirit to spare against the five attackers of level 6
		Play play = begin(DBWorld.SLEEPINGHILLS, 5, "freespirit-9");
		chooseLevel(play, 6);
		play.tap(259, 120).waitFor(1.5f);
		ScoreManager score = score();
		assertEquals(6, score.getMipstofree());
		float time = score.getTimeleft();
		play.waitFor(1);
		assertEquals(time - 1, score.getTimeleft(), 0.15f);

		play.tap(420, 560).waitFor(0.1f); // the ground
		assertEquals(0, score.getScore());
		Mip army = mipAt(120, 620);
		assertNotNull(army.belongToArmy);
		play.steady().tap(120, 625);
		play.tap(120, 625).waitFor(0.1f); // during the tap cooldown
		assertEquals(20, score.getScore());
		for (int hit = 2; hit <= 4; hit++)
			play.waitFor(1).steady().tap(120, 625);
		assertEquals(80, score.getScore());
		play.waitFor(1).steady();
		// the level's splichy may have healed it, at random: a tap more for each point healed
		for (int hit = 0; hit < 10 && oppression(army) > 1; hit++)
			play.tap(120, 625).waitFor(1).steady();
		int points = score.getScore();
		time = score.getTimeleft();
		play.tap(120, 625).waitFor(0.2f);
		assertTrue(army.free);
		assertEquals(points + 5, score.getScore());
		assertEquals(1, score.getMipsFree());
		assertEquals(time - 0.23f + 0.1f + 2 / 1.05f, score.getTimeleft(), 0.15f);
		assertTrue(Play.texts(play.scenes().get(0)).contains("Mips: 1"));

		play.waitFor(5.2f).steady();
		assertEquals(7, score.getMipstofree());
		Mip next = mipAt(120, 620);
		assertEquals("bear-green", next.type.getCode());
		assertTrue(play.scenes().get(0).getTouchAreas().contains(next.sprite));
	}

	@Test
	public void bearsAndHoluasTakeSpiritAndSplichiesHealTheOtherMips() {
		// world 3, level 4: a bear, two holuas and a splichy
		Play play = begin(DBWorld.HOLLYWOODS, 3, "freespirit-9");
		chooseLevel(play, 4); // no hint: the level opens after the interstitial
		assertEquals(SceneType.MAINGAME, play.sceneType());
		ScoreManager score = score();
		assertEquals(12, score.getFreeSpirit());
		Mip bear = mipAt(280, 500);
		play.tap(280, 505).waitFor(0.1f);
		assertEquals(4, oppression(bear));
		StatusBar spirit = (StatusBar) field(play.scenes().get(0), "sb_freeSpirit");
		// left alone, the others attack the hero and the splichy heals the bear
		for (int tick = 0; tick < 300 && (score.getFreeSpirit() == 12 || oppression(bear) < 5); tick++)
			play.waitFor(0.1f);
		assertTrue(score.getFreeSpirit() < 12);
		// the bar follows on the level's 0.1 s tick
		for (int tick = 0; tick < 3 && spirit.barState != score.getFreeSpirit(); tick++)
			play.waitFor(0.1f);
		assertEquals(score.getFreeSpirit(), spirit.barState, 0);
		assertEquals(5, oppression(bear));
		assertEquals(SceneType.MAINGAME, play.sceneType());
	}

	@Test
	public void ownedSpellsFireFromTheirButtonsOnTheMipsInRangeAndLevelUpByUse() {
		// world 2, level 3: three splichies, which heal only other kinds; fireball one use short of level 2
		Play play = begin(DBWorld.PALMABEACH, 2, "fireball-1", "snow-1", "storm-4");
		DBSpellLevel fireball = DBSpellLevel.getByCode("fireball-1");
		fireball.setUsedtimes(2);
		fireball.save();
		chooseLevel(play, 3); // no hint: the level opens after the interstitial
		assertEquals(SceneType.MAINGAME, play.sceneType());
		ScoreManager score = score();
		List<SpellItem> spells = GameActivity.getPlayermanager().getActiveSpells();
		assertEquals(4, spells.size());

		// the shield protects while it is held
		play.touch(MotionEvent.ACTION_DOWN, 433, 150);
		play.waitFor(0.2f);
		assertTrue(GameActivity.getPlayermanager().isProtected());
		play.touch(MotionEvent.ACTION_UP, 433, 150);
		play.waitFor(0.2f);
		assertFalse(GameActivity.getPlayermanager().isProtected());

		// fireball, range 50, onto the mip at 280,580: three hits in its 3 s
		play.drag(103, 150, 280, 580);
		assertEquals(1, DBPlayerActivity.getDao().queryForEq("target", "fireball-2").size());
		assertEquals(2, spells.get(1).getSpellLevel().getLevel());
		assertTrue(Play.texts(play.scenes().get(0)).contains("Level Up :fireball"));
		play.waitFor(3.3f);
		assertEquals(60, score.getScore());

		// snow freezes every mip in range; storm strikes them all once with power 2
		play.drag(207, 150, 200, 480).waitFor(0.3f);
		for (Mip mip : GameActivity.getLevelmanager().mips)
			assertEquals(Mip.FREEZE, mip.state);
		assertEquals(1, DBSpellLevel.getByCode("snow-1").getUsedtimes());
		play.drag(310, 150, 200, 480).waitFor(1.2f);
		assertEquals(60 + 3 * 20, score.getScore());
		assertEquals(15 - 3 - 2, oppression(mipAt(280, 580)));
		assertEquals(15 - 2, oppression(mipAt(120, 300)));
	}

	@Test
	public void aFreedMipDropsAnItemThatATapAppliesWithinItsTimeElseItExpires() {
		Play play = begin(DBWorld.SLEEPINGHILLS, 2, "freespirit-9");
		chooseLevel(play, 3); // no hint: the level opens after the interstitial
		play.waitFor(1.5f);
		ScoreManager score = score();
		Sprite item = freeForAPointsItem(play, 200, 625);
		assertEquals(4 * 20 + 5, score.getScore());
		play.steady();
		float[] at = item.getSceneCenterCoordinates();
		assertEquals(200, at[0], 1);
		play.tap(at[0], at[1]).waitFor(0.1f);
		assertEquals(85 + 50, score.getScore());
		assertTrue(Play.texts(play.scenes().get(0)).contains("+ 50 Points !"));
		assertFalse(play.scenes().get(0).getTouchAreas().contains(item));
		// an item left untapped fades out and leaves the level's touch areas
		Sprite left = freeForAPointsItem(play, 200, 505);
		play.waitFor(5.5f);
		assertFalse(play.scenes().get(0).getTouchAreas().contains(left));
	}

	@Test
	public void itemEffectsKeepToTheirCapsAndASpiritOfZeroEndsTheLevel() {
		Play play = begin(DBWorld.SLEEPINGHILLS, 0);
		chooseLevel(play, 1);
		play.tap(259, 120).waitFor(1.5f);
		ScoreManager score = score();
		score.setFreeSpirit(2);
		new BoardLife(100, 100, 1).onLaunchEffect();
		assertEquals(3, score.getFreeSpirit());
		score.setTimeleft(score.getTotaltime() - 4);
		new BoardTime(100, 100, 1).onLaunchEffect();
		assertEquals(score.getTotaltime(), score.getTimeleft(), 0);
		score.setTimeleft(5);
		new BoardMinusTime(100, 100, 1).onLaunchEffect();
		assertEquals(1, score.getTimeleft(), 0);
		int stars = GameActivity.getPlayermanager().getStars();
		new BoardCrysto(100, 100, 1).onLaunchEffect();
		assertEquals(stars + 1, GameActivity.getPlayermanager().getStars());
		score.setTimeleft(20);
		score.setFreeSpirit(1);
		new BoardBomb(100, 100, 1).onLaunchEffect();
		assertEquals(0, score.getFreeSpirit());
		play.waitFor(0.2f);
		assertTrue(play.screen(), play.scenes().get(0) instanceof MenuLevelEnding);
	}

	@Test
	public void combosBankAfterAPauseAndRegenerationWorksInEveryLevel() {
		Play play = begin(DBWorld.SLEEPINGHILLS, 0);
		chooseLevel(play, 1);
		play.tap(259, 120).waitFor(1.5f);
		ScoreManager score = score();
		DBMip bear = DBMip.getByCode("bear-blue");
		// two mips freed in one moment (a spell) make a combo, banked once no mip is freed for 2 s
		score.addMipFree(bear, 5);
		score.addMipFree(bear, 5);
		assertEquals(1, score.comboEnCours);
		assertEquals(10 + 5 * 2, score.getScore());
		play.waitFor(0.3f);
		assertTrue(Play.texts(play.scenes().get(0)).contains("2 HIT COMBO !\n10 !"));
		play.waitFor(2);
		assertEquals(0, score.comboEnCours);
		assertEquals(0, score.pointsComboEnCours);
		assertEquals(20, score.getScore());

		// regeneration gives a spirit back every 15 s of play, in the second level as in the first
		for (int level = 1; level <= 2; level++) {
			score.setupLevel();
			score.startLevel();
			score.setFreeSpirit(1);
			for (int tick = 0; tick < 160; tick++)
				score.remTimeleft();
			assertEquals("level " + level, 2, score.getFreeSpirit());
		}
	}

	// ---------------------------------------------------------------------------------------------

	/** A new start (before the title) with the world unlocked, its first levels won and the player owning the given levels of spells and skills. */
	private static Play begin(String world, int won, String... owned) {
		Play play = new Play();
		DBWorld w = DBWorld.getByCode(world);
		w.setUnlocked(true);
		w.save();
		for (DBLevel level : DBLevel.getByWorld(w))
			if (level.getLevel() <= won) {
				level.setStars(1);
				level.save();
			}
		for (String code : owned)
			DBPlayerActivity.addPlayerActivity(DBPlayerActivity.A_EVOLVE_NATURAL,
					DBSpellLevel.getByCode(code) != null ? DBSpellLevel.getByCode(code) : DBSkillLevel.getByCode(code));
		return play;
	}

	/** The title, Play, the world shown (the last unlocked), then the level's button: the Loading scene. */
	private static void chooseLevel(Play play, int number) {
		play.waitFor(2).tap(50, 47).waitFor(2);
		play.tap(259, 380).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		DBLevel level = null;
		for (DBLevel l : GameActivity.getLevelmanager().getCurrentlevels())
			if (l.getLevel() == number)
				level = l;
		for (ITouchArea area : play.scenes().get(0).getTouchAreas())
			if (area instanceof Entity && ((Entity) area).getTag() == level.getId() + 100) {
				float[] c = ((Entity) area).getSceneCenterCoordinates();
				play.tap(c[0], c[1]).waitFor(2);
				return;
			}
		throw new AssertionError("no button for level " + number);
	}

	/** Frees the mip at x,y by five taps a second apart; the points item it drops, once it shows. */
	private static Sprite freeForAPointsItem(Play play, float x, float y) {
		play.steady().tap(x, y);
		for (int hit = 2; hit <= 5; hit++)
			play.waitFor(1).steady().tap(x, y);
		// in each frame until the item shows, the first draw of the game's random numbers falls on the points item
		Random random = (Random) staticField(MathUtils.class, "RANDOM");
		long seed = 0;
		while (new Random(seed).nextInt(335) / 50 != 3)
			seed++;
		for (int frame = 0; frame < 5.3f / Play.FRAME; frame++) {
			random.setSeed(seed);
			play.frame();
		}
		for (ITouchArea area : play.scenes().get(0).getTouchAreas())
			if (area instanceof Sprite && !(area instanceof SpMip) && ((Sprite) area).getParent() == GameActivity.getLevelmanager().mGround)
				return (Sprite) area;
		throw new AssertionError("no item\n" + play.screen());
	}

	private static ScoreManager score() {
		return GameActivity.getScoremanager();
	}

	/** The captive mip whose spawn point is at that scene position. */
	private static Mip mipAt(float x, float y) {
		for (Mip mip : GameActivity.getLevelmanager().mips)
			if (!mip.free && Math.abs(mip.sprite.getSceneCenterCoordinates()[0] - x) < 5 && Math.abs(mip.y + 100 - y) < 5)
				return mip;
		throw new AssertionError("no mip at " + x + "," + y);
	}

	private static int oppression(Mip mip) {
		return (Integer) field(mip, "oppression");
	}

	private static Sprite button(SpellItem spell) {
		return (Sprite) field(spell, "buttonIcon");
	}

	private static Object field(Object object, String name) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(object);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name);
	}

	private static Object staticField(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
