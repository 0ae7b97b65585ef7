/*
 * Builds the evolve hub menu: a fixed stats panel plus entries for skills, spells, achievements
 * and a bestiary, and routes taps by item tag to child screens. onStarting creates every item and
 * must run before buildAnimations, which moves the stats panel created there.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.scenes.menus.TextDialog;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.R;
import com.torneto.mipmip.menuitems.AchievementsItem;
import com.torneto.mipmip.menuitems.ObjectsItem;
import com.torneto.mipmip.menuitems.SkillsItem;
import com.torneto.mipmip.menuitems.SpellsItem;
import com.torneto.mipmip.menuitems.StatsItem;
import com.torneto.mipmip.menuitems.WhoAmIItem;
import com.torneto.lib.managers.PlayerManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class MenuEvolve extends com.torneto.lib.scenes.menus.evolve.MenuEvolve {
	/**
	 * Kept as a field because buildAnimations moves and animates the panel after onStarting
	 * creates it.
	 */
	StatsItem stats;
	ObjectsItem object;
	SkillsItem skills;
	SpellsItem spells;

	public MenuEvolve() {
		super();
	}

	@Override
	public void onStarting() {
		header.setTitle(Tools.getText("Who am I"));

		// Clearing first keeps a repeated onStarting from appending a second set of entries.
		clearMenuItems();

		stats = new StatsItem(-1);
		addStaticMenuItem(stats, GameActivity.getWidth() * 0.5f, GameActivity.getHeight() * 0.8f);
		// For screen height 800 and a panel 200 high this is 160 + 100 = 260, which is 800 less
		// the panel's lower edge at 640 - 100 = 540.
		limitBegin = GameActivity.getHeight() * 0.2f + stats.getHeight() * 0.5f;

		addMenuItem(new SkillsItem(0));
		addMenuItem(new SpellsItem(1));
		addMenuItem(new AchievementsItem(3));

		WhoAmIItem bestiary = new WhoAmIItem(4, "Bestiary");
		// The label sits at the item's own centre, because child positions are local to the
		// parent.
		Text knownMips = new Text(bestiary.getWidth() * 0.5f, bestiary.getHeight() * 0.5f, GameActivity.getTexturemanager().mNormalFont, Tools.getText("knownmipsspecies"), GameActivity.get().getVertexBufferObjectManager());
		knownMips.setScale(0.7f);
		bestiary.attachChild(knownMips);
		
		addMenuItem(bestiary);

		// This check runs on every start of the menu, not only when the setting changes.
		if (GameActivity.getPlayermanager().getOnOffPref(PlayerManager.SETTINGS_NOADS)) {
			GameActivity.getSocialmanager().unlockAchievement(R.string.achievement_Social_Helper);
		}

		buildAnimations();
	}

	@Override
	public void buildAnimations() {
		super.buildAnimations();

		// The move below reads getY after this call, so it starts one panel height past the screen
		// height: for 800 and 200, at 1000, ending at 640.
		stats.setPosition(stats.getX(), GameActivity.getHeight() + stats.getHeight());
		stats.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new MoveYModifier(1, stats.getY(), GameActivity.getHeight() * 0.8f, EaseCircularOut.getInstance()), new AlphaModifier(1, 0, 1))));
	}

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean res = true;

		if (pMenuItem.getTag() == 0) {
			// The flags keep this menu drawn beneath while only the child gets updates and
			// touches.
			setChildScene(new MenuEvolveSkill(), false, true, true);
		} else if (pMenuItem.getTag() == 1) {
			setChildScene(new MenuEvolveSpell(), false, true, true);
		} else if (pMenuItem.getTag() == 2) {
			// Tag 2 has no action
		} else if (pMenuItem.getTag() == 3) {
			// Rewards need a signed-in games account; otherwise the dialog opens on the activity's
			// current scene, not on this menu.
			if (JustGameActivity.get().isSignedIn()) {
				setChildScene(new MenuEvolveReward(), false, true, true);
			} else {
				//Need game center android login
				TextDialog textdg = new TextDialog("needgamecenter");
				GameActivity.getScene().setChildScene(textdg, false, true, true);
			}
		} else if (pMenuItem.getTag() == 4) {
			setChildScene(new MenuEvolveBestiary(), false, true, true);
		} else {
			res = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}

		return res;
	}
}
