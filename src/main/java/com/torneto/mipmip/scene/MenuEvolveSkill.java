/*
 * Shows one entry per skill stored in the database and opens a detail screen for the tapped skill.
 * The constructor runs onStarting, which sets the header and footer, rebuilds the entries and
 * starts their animations.
 */
package com.torneto.mipmip.scene;

import com.torneto.lib.engine.menus.ClassicMenu;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.menuitems.SkillItem;
import com.torneto.mipmip.model.DBSkill;

import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class MenuEvolveSkill extends ClassicMenu {

	public MenuEvolveSkill() {
		super(GameActivity.get().getEngine().getCamera());
		onStarting();
	}

	public void onStarting() {
		header.setTitle(Tools.getText("My skills"));
		setFooterPosition(MENU_EVOLVE);

		// Clearing first means a repeated onStarting call does not list each skill twice.
		clearMenuItems();

		List<DBSkill> mSkills = DBSkill.getDao().queryForAll();
		for (DBSkill skill : mSkills) {
			addSkillEntry(skill);
		}

		buildAnimations();
	}

	public void addSkillEntry(DBSkill skill) {
		SkillItem menuItem = new SkillItem(skill);
		addMenuItem(menuItem);
	}

	@Override
	public boolean afterMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		boolean res = true;

		if (pMenuItem instanceof SkillItem) {
			// The tapped skill's detail screen opens as a modal child; any other item falls
			// through to the parent handler.
			setChildScene(new MenuEvolveSkillLevel(((SkillItem) pMenuItem).getSkill()), false, true, true);
		} else {
			res = super.afterMenuItemClicked(pMenuScene, pMenuItem, pMenuItemLocalX, pMenuItemLocalY);
		}

		return res;
	}
}
