/*
 * Tests the store's purchases through the billing service, the Tapjoy offer wall and ads.
 * PaidBilling.set and TapjoyOffer.set choose whether purchases pay and how many points the wall
 * gives, and each test resets them in finally so other tests run unpaid and without points.
 * Results are read from the player manager's crystal counters and switches and from the screen
 * dump, including its "toast:" and "screens:" lines. Item tints are read by reflection.
 */
package com.torneto.mipmip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.vending.billing.PaidBilling;
import com.tapjoy.TapjoyOffer;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.SceneManager.SceneType;
import com.torneto.lib.models.DBLevel;

/** J21 store purchases, J22 Tapjoy offers, J23 ads and no-ads. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void storeListsTheProductsUnpaidBuysNothingPaidGrantsCrystalsAndNoAds() {
		Play play = store(new Play());
		String screen = play.screen();
		// Item ids with their positions and product texts as the screen dump shows them.
		for (String item : new String[] { "StoreItem #15100 @259,599", "StoreItem #1502 @259,476", "StoreItem #1505 @259,107",
				"Free crystals", "Simple pack | 200 crystals | $1.79 | Double pack", "No more ads" })
			assertTrue(item, screen.contains(item));
		// unpaid: the purchase screen tells the player, nothing is granted
		play.tap(259, 476).waitFor(1);
		// Unpaid, the purchase ends cancelled: a toast and no crystals.
		assertTrue(play.screen().contains("toast: Payment not made"));
		assertEquals(0, GameActivity.getPlayermanager().getStoreCrystos());
		PaidBilling.set(true);
		try {
			// Paid, item 1502 at 259,476 grants 100 crystals and announces them.
			play.tap(259, 476).waitFor(1);
			assertEquals(100, GameActivity.getPlayermanager().getStoreCrystos());
			assertTrue(play.screen().contains("+100 crystals"));
			assertFalse(GameActivity.getPlayermanager().getOnOffPref(1150));
			// Item 1505 at 259,107 turns switch 1150 on, the switch that later keeps ads away.
			play.tap(259, 107).waitFor(1);
			assertTrue(GameActivity.getPlayermanager().getOnOffPref(1150));
			assertTrue(play.screen().contains("Thank YOU !"));
		} finally {
			PaidBilling.set(false);
		}
		// the next start marks the products owned
		play.controller.pause().stop().destroy();
		play = store(new Play());
		// Owned items 1502 and 1505 are drawn with red 0.5, the unowned 1503 with 1; "| 100\n" is
		// the kept balance.
		assertEquals(0.5f, red(item(play, 1502)), 0);
		assertEquals(0.5f, red(item(play, 1505)), 0);
		assertEquals(1f, red(item(play, 1503)), 0);
		assertTrue(play.screen().contains("| 100\n"));
	}

	@Test
	public void aPurchaseWithAnotherDevelopersPayloadGrantsNothing() {
		Play play = store(new Play());
		PaidBilling.set(true);
		try {
			// Starts a purchase of the big pack, then rewrites the developer payload on the queued
			// purchase intent (peek leaves it queued) before time runs.
			JustGameActivity.getStoremanager().purchasseGoogleFeature("thebigpack");
			shadowOf(play.activity).peekNextStartedActivity().putExtra("developerPayload", "forged");
			play.waitFor(1);
		} finally {
			PaidBilling.set(false);
		}
		// With the payload changed, the paid purchase must grant no crystals.
		assertEquals(0, GameActivity.getPlayermanager().getStoreCrystos());
	}

	@Test
	public void theTapjoyItemOpensTheOfferWallAndTheEarnedPointsAreAnnouncedAndStored() {
		Play play = store(new Play());
		TapjoyOffer.set(30);
		try {
			// Item 15100 at 259,599 opens the offer wall, and 30 earned points become 30 Tapjoy
			// crystals and 30 stars.
			play.tap(259, 599).waitFor(1);
		} finally {
			TapjoyOffer.set(0);
		}
		String screen = play.screen();
		assertTrue(screen.contains("screens: OffersActivity"));
		assertTrue(screen.contains("+30 crystals"));
		assertEquals(30, GameActivity.getPlayermanager().getTapJoyCrystos());
		assertEquals(30, GameActivity.getPlayermanager().getStars());
		// a new start keeps the balance and announces nothing more
		play.controller.pause().stop().destroy();
		play = store(new Play());
		screen = play.screen();
		assertFalse(screen.contains("+30"));
		// After a restart the balance shows 30 without a new "+30" announcement.
		assertTrue(screen.contains("| 30\n"));
		assertEquals(30, GameActivity.getPlayermanager().getTapJoyCrystos());
	}

	@Test
	public void theBannerShowsInLevelsAnInterstitialBeforeALevelWithoutHintNoneWithNoAds() {
		Play play = new Play().waitFor(2);
		DBLevel first = DBLevel.getByCode("sleepinghills-1");
		// Level one gets a star before level two is opened.
		first.setStars(1);
		first.save();
		assertFalse(play.banner());
		levelTwo(play);
		// Opening level two shows the interstitial screen, then the game with its banner.
		assertTrue(play.screen().contains("screens: AdActivity"));
		assertEquals(SceneType.MAINGAME, play.sceneType());
		assertTrue(play.banner());
		// pause menu, levels
		play.back().waitFor(1).tap(258, 244).waitFor(2);
		assertEquals(SceneType.LEVELCHOICE, play.sceneType());
		assertFalse(play.banner());

		// With switch 1150 on, the same level opens with no interstitial and no banner, through
		// its loading screen.
		GameActivity.getPlayermanager().setOnOffPref(1150, true);
		play.tap(311, 618).waitFor(2);
		assertFalse(play.screen().contains("AdActivity"));
		assertEquals(SceneType.LOADING, play.sceneType());
		play.tap(259, 120).waitFor(1);
		assertEquals(SceneType.MAINGAME, play.sceneType());
		assertFalse(play.banner());
	}

	private static Play store(Play play) {
		// Waits for the title, taps the footer item at 230,47, and asserts the store scene before
		// returning the same Play.
		play.waitFor(2).tap(230, 47).waitFor(2);
		assertEquals(SceneType.STORE, play.sceneType());
		return play;
	}

	private static void levelTwo(Play play) {
		// Title to the first world's level chooser, then the level at 311,618.
		play.tap(50, 47).waitFor(2).tap(259, 380).waitFor(2).tap(311, 618).waitFor(2);
	}

	private static Entity item(Play play, int id) {
		// Looks up the item by id among the front scene's touch areas; none fails with the id.
		for (ITouchArea area : play.scenes().get(0).getTouchAreas())
			if (area instanceof IMenuItem && ((IMenuItem) area).getID() == id)
				return (Entity) area;
		throw new AssertionError("no item " + id);
	}

	private static float red(Entity entity) {
		try {
			// Reads AndEngine Entity's private mRed field by reflection; the tests compare it
			// exactly with 0.5 and 1.
			Field red = Entity.class.getDeclaredField("mRed");
			red.setAccessible(true);
			return red.getFloat(entity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
