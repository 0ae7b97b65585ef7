/*
 * Detail screen for the next level of one skill, showing the level, the description, a before and
 * after value for the stat the skill changes, the price, and a button. The constructor finds the
 * level record and calls onDisplay, which builds the texts and the button once. With enough
 * crystals the button buys the level and switches to the evolve scene; otherwise it switches to
 * the store.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.Button;
import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.managers.SceneManager;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.GamelogicManager;
import com.torneto.mipmip.menuitems.SpellLevelItem;
import com.torneto.mipmip.model.DBSkill;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpellLevel;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MenuEvolveSkillLevel extends ClassicMenu {
	/**
	 * Level the player would reach next; when it is null, onDisplay adds nothing and only the
	 * header shows.
	 */
	private DBSkillLevel skillLevel;
	private Text levelTitle;
	private int spellLevelStatus;
	private Text skillInfo;
	/**
	 * The constructor sets this to false, so the price and a button are always added.
	 */
	private boolean playerHasSkill;

	public MenuEvolveSkillLevel(DBSkill skill) {
		super(GameActivity.get().getEngine().getCamera());

		header.setTitle(Tools.getText(skill.getCode()));
		header.setIcon("items/skills/" + skill.getCode() + ".svg.png");
		setFooterPosition(MENU_EVOLVE);

		// The key is code, dash, current level plus one: a skill with code X at level 2 looks up
		// X-3.
		skillLevel = DBSkillLevel.getByCode(skill.getCode() + "-" + (GameActivity.getPlayermanager().getSkillLevel(skill) + 1));
		playerHasSkill = false;

		onDisplay();
	}

	public void addSpellLevelEntry(DBSpellLevel lvl) {
		SpellLevelItem menuItem = new SpellLevelItem(lvl);
		addMenuItem(menuItem);
	}

	public void onDisplay() {
		if (skillLevel != null) {
			levelTitle = new Text(getWidth() * 0.5f, getHeight() - 150, GameActivity.getTexturemanager().mNormalFont, Tools.getText("Level") + " " + skillLevel.getLevel(), GameActivity.get().getVertexBufferObjectManager());
			String strinfo = Tools.getText(skillLevel.getSkill().getCode() + "desc") + "\n\n";

			// Each matching block appends the current value, an arrow and the value at the new
			// level, such as 3 -> 4.
			if (skillLevel.getSkill().getCode().compareTo(DBSkill.FREESPIRIT) == 0) {
				strinfo += Tools.getText("Life:") + GameActivity.getPlayermanager().getFreeSpirit() + " -> " + GameActivity.getPlayermanager().getFreeSpirit(skillLevel.getLevel()) + "\n\n";
			}
			if (skillLevel.getSkill().getCode().compareTo(DBSkill.TIMEBONUS) == 0) {
				strinfo += Tools.getText("TimeBonnus:") + GameActivity.getPlayermanager().getTimeBonus() + " -> " + GameActivity.getPlayermanager().getTimeBonus(skillLevel.getLevel()) + "\n\n";
			}
			if (skillLevel.getSkill().getCode().compareTo(DBSkill.TAPTAPPOW) == 0) {
				strinfo += Tools.getText("TapTapPower:") + GameActivity.getPlayermanager().getTapTapPower() + " -> " + GameActivity.getPlayermanager().getTapTapPower(skillLevel.getLevel()) + "\n\n";
				strinfo += Tools.getText("TapTapDelay:") + GameActivity.getPlayermanager().getTapTapDelay() + " -> " + GameActivity.getPlayermanager().getTapTapDelay(skillLevel.getLevel()) + "\n\n";
			}
			if (skillLevel.getSkill().getCode().compareTo(DBSkill.SPELLCASTER) == 0) {
				strinfo += Tools.getText("SpellCasterTime:") + GameActivity.getPlayermanager().getSpellCaster() + " -> " + GameActivity.getPlayermanager().getSpellCaster(skillLevel.getLevel()) + "\n\n";
			}
			if (skillLevel.getSkill().getCode().compareTo(DBSkill.REGENERATE) == 0) {
				strinfo += Tools.getText("Regeneraterate:") + GameActivity.getPlayermanager().getRegenerate() + " -> " + GameActivity.getPlayermanager().getRegenerate(skillLevel.getLevel()) + "\n\n";
			}
			if (!playerHasSkill) {
				strinfo += Tools.getText("Cost:") + skillLevel.getUnlockprice() + Tools.getText("Crystals");
			}

			skillInfo = new Text(getWidth() * 0.5f, getHeight() * 0.5f, GameActivity.getTexturemanager().mNormalFont, strinfo, GameActivity.get().getVertexBufferObjectManager());
			skillInfo.setScale(0.7f);
			attachChild(levelTitle);
			attachChild(skillInfo);

			if (!playerHasSkill) {
				// An equal count is enough: with 50 crystals and a price of 50 the buy button
				// appears.
				if (GameActivity.getPlayermanager().getStars() >= skillLevel.getUnlockprice()) {
					Button buy = new Button(501, Tools.getText("Obtain..."), getWidth() * 0.5f, 150f, 0.7f) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							boolean res = true;
							// Only the release acts and returns true; down and move events get the
							// button's default handling and its result.
							if (pSceneTouchEvent.isActionUp()) {
								// The purchase is made before the scene switch, so the evolve
								// scene is shown after the buy.
								GamelogicManager.BuyEvolve(skillLevel);
								GameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.EVOLVE);
							} else {
								res = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
							return res;
						}
					};
					attachChild(buy);
					// Registering is needed for the button to receive touches; attaching it only
					// draws it.
					registerTouchArea(buy);
				} else {
					Button buy = new Button(501, Tools.getText("Need Crystals ?"), getWidth() * 0.5f, 150f, 0.7f) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							boolean res = true;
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

			// Move and release events stay bound to the area that got the press, so a release on a
			// button reaches its handler even if the finger drifts.
			setTouchAreaBindingOnActionDownEnabled(true);
		}
	}
}
