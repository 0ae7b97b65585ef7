/*
 * Shows a dialog announcing an unlocked achievement, built only when the dialog is displayed:
 * onDisplay calls display, which adds a description, a title line, the achievement icon, the
 * crystal reward and two menu buttons. The description text is looked up by a key formed from
 * "medal" and a subcategory taken from the achievement name. The reward amount comes from the
 * social manager. The achievement given to the constructor is kept until display runs.
 */
package com.torneto.mipmip.scene;

import com.google.android.gms.games.achievement.Achievement;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.MenuItem;
import com.torneto.lib.engine.menuitems.specials.AchievementItem;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.scenes.menus.ChildDialog;
import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TickerText;
import org.andengine.util.adt.align.HorizontalAlign;

public class AchievementDialog extends ChildDialog {
	Achievement achievement;
	
	public AchievementDialog(Achievement ach) {
		super(TextureManager.getTexture("dialog"));
		achievement = ach;
	}

	public void display() {
		// The key is "medal" joined with Tools.getSubCategory of the achievement name, so
		// achievements that share a subcategory share one description.
		String medal_description = Tools.getText("medal"+Tools.getSubCategory(achievement.getName()));
		
		Text	txtDescription		=	new TickerText(JustGameActivity.getWidth() * 0.5f,JustGameActivity.getHeight()*0.88f,	JustGameActivity.getTexturemanager().mMenuFont, medal_description, new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 40), JustGameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(txtDescription);
		Text	txtTitle		=	new TickerText(JustGameActivity.getWidth() * 0.5f,JustGameActivity.getHeight()*0.80f,	JustGameActivity.getTexturemanager().mNormalFont, Tools.getText("New Reward :"), new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 30), JustGameActivity.get().getVertexBufferObjectManager());
		bg.attachChild(txtTitle);
		AchievementItem icon	=	new AchievementItem(achievement);
		icon.setPosition(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight()*0.60f);
		attachChild(icon);
		int reward = GameActivity.getSocialmanager().getAchievementCrystos(achievement);
		// The last argument 10 caps the text at ten characters, which the plus sign and the reward
		// digits must fit into.
		Text rewardText	=	new Text(JustGameActivity.getWidth() * 0.5f, JustGameActivity.getHeight()*0.45f,	JustGameActivity.getTexturemanager().mNormalFont, "+"+reward, 10, JustGameActivity.get().getVertexBufferObjectManager());
		// The crystal is a child of the reward text, so half the text's width and height places it
		// at the text's centre in the text's own coordinates.
		Sprite spCrystal = new Sprite(rewardText.getWidth() * 0.5f,rewardText.getHeight() * 0.5f,JustGameActivity.getTexturemanager().getTexture("diamond"),JustGameActivity.get().getVertexBufferObjectManager());
		spCrystal.setZIndex(-1);
		rewardText.attachChild(spCrystal);
		rewardText.setZIndex(50000);
		attachChild(rewardText);
		MenuItem getEvolve = new MenuItem(MENU_EVOLVE,Tools.getText("Get evolve"));
		addStaticMenuItem(getEvolve, getWidth() * 0.5f, 225);
		
		addStaticMenuItem(new MenuItem(MENU_QUIT,"OK"),getWidth() * 0.5f ,135);
		
	}
	
	@Override
	public void onDisplay() {
		display();
		
	}

}
