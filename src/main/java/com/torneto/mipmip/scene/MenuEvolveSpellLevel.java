/*
 * Detail screen for one spell. If the player owns it, it shows that level with usage progress
 * toward the next level; otherwise it shows level 1 with its price and a buy or store button. The
 * constructor picks the level record and the ownership flag, then onDisplay builds every text and
 * button once.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.Button;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.managers.SceneManager;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.GamelogicManager;
import com.torneto.mipmip.menuitems.SpellLevelItem;
import com.torneto.mipmip.model.DBSpell;
import com.torneto.mipmip.model.DBSpellLevel;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MenuEvolveSpellLevel extends ClassicMenu {
	private DBSpellLevel spellLevel;
	private Text levelTitle;
	private int spellLevelStatus;
	private Text spellInfo;
	private boolean playerHasSpell;

	public MenuEvolveSpellLevel(DBSpell spell) {
		super(GameActivity.get().getEngine().getCamera());
		
		header.setTitle(Tools.getText(spell.getCode()));
		header.setIcon("items/spells/" + spell.getCode() + ".svg.png");
		setFooterPosition(MENU_EVOLVE);

		// The player manager returns the owned level record or null; null means not owned, so
		// level 1 is looked up as code plus -1.
		spellLevel = GameActivity.getPlayermanager().hasSpell(spell);
		if (spellLevel == null) {
			spellLevel = DBSpellLevel.getByCode(spell.getCode() + "-1");
			playerHasSpell = false;
		} else {
			playerHasSpell = true;
		}

		onDisplay();
	}

	public void addSpellLevelEntry(DBSpellLevel lvl) {
		SpellLevelItem menuItem = new SpellLevelItem(lvl);
		addMenuItem(menuItem);
	}

	public void onDisplay() {
		if (spellLevel != null) {
			levelTitle = new Text(getWidth() * 0.5f, getHeight() - 150, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Level") + (spellLevel.getLevel()), GameActivity.get().getVertexBufferObjectManager());
			String strinfo = Tools.getText(spellLevel.getSpell().getCode() + "desc") + "\n\n";
			strinfo += Tools.getText("Duration:") + spellLevel.getDuration() + "\n";
			strinfo += Tools.getText("Power:") + spellLevel.getPower() + "\n";
			strinfo += Tools.getText("Range:") + spellLevel.getRange() + "\n\n";
			
			if (!playerHasSpell) {
				strinfo += Tools.getText("Cost:") + spellLevel.getUnlockprice() + Tools.getText("Crystals");
			}else{				
				// Uses left before levelling up: with 10 needed and 4 used it shows 6.
				strinfo += Tools.getText("Used times") + spellLevel.getUsedtimes() + "\n" + Tools.getText("Next level in") + (spellLevel.getUseforlevelup() - spellLevel.getUsedtimes());
			}
			spellInfo = new Text(getWidth() * 0.5f, getHeight() * 0.5f, GameActivity.getTexturemanager().mNormalFont, strinfo, GameActivity.get().getVertexBufferObjectManager());
			spellInfo.setScale(0.7f);
			attachChild(levelTitle);
			attachChild(spellInfo);

			// Owned spells get no button.
			if (!playerHasSpell) {

				// A price equal to the crystal count is enough to buy.
				if (GameActivity.getPlayermanager().getStars() >= spellLevel.getUnlockprice()) {

					Button buy = new Button(-1, Tools.getText("Obtain..."), getWidth() * 0.5f, 150f, 0.7f) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							boolean res = true;
							// Only a release buys, and it buys the level 1 record chosen in the
							// constructor before switching to the evolve scene.
							if (pSceneTouchEvent.isActionUp()) {
								GamelogicManager.BuyEvolve(spellLevel);
								GameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.EVOLVE);
							} else {
								res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
							return res;
						}
					};
					attachChild(buy);
					registerTouchArea(buy);
				} else {
					Button buy = new Button(-1, Tools.getText("Need Crystals ?"), getWidth() * 0.5f, 150f, 0.7f) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							boolean res = true;
							// Switches to the store, where crystals can be obtained.
							if (pSceneTouchEvent.isActionUp()) {
								GameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.STORE);
							} else {
								res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
							return res;
						}
					};
					attachChild(buy);
					registerTouchArea(buy);
				}
			}

			// Release events stay on the button that received the press.
			setTouchAreaBindingOnActionDownEnabled(true);
		}
	}
}
