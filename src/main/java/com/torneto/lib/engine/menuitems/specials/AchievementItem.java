/*
 * Display-only row for one Google Play Games achievement: it shows a localised title and a
 * word-wrapped description, dims entries that are not unlocked, and adds a medal icon when the
 * social manager reports a non-zero crystos count for it.
 */
package com.torneto.lib.engine.menuitems.specials;

import com.google.android.gms.games.achievement.Achievement;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.BaseItem;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.text.AutoWrap;

public class AchievementItem extends BaseItem {

	private Achievement achievement;
	private int achievementsCrystos;

	public AchievementItem(Achievement achievement) {
		super(0, 0, JustGameActivity.getWidth()*0.9f, 110, 0);
		setAchievement(achievement);
	}

	public void setAchievement(Achievement achievement) {
		this.achievement = achievement;
		// The achievement name is turned into a key by Tools.getSubTitle; Tools.getText localises
		// that key, and the same key with desc appended gives the description.
		final String achievementTitle = Tools.getSubTitle(achievement.getName());
		org.andengine.entity.text.Text title = new org.andengine.entity.text.Text(0, 0, JustGameActivity.getTexturemanager().mMenuFont,  Tools.getText(achievementTitle), 
				JustGameActivity.get().getVertexBufferObjectManager());
		title.setScale(0.6f);
		// Left-aligns the title at 30% of the width: its centre is 0.3 w plus half its scaled
		// width, so for w = 1000 and a scaled title 200 wide, x is 400 and the left edge lands at
		// 300. The next line overrides y to 0.7 of the height.
		title.setPosition(getWidth() * 0.3f + title.getWidthScaled()*0.5f, 0);
		title.setY(getHeight() *0.7f);
		org.andengine.entity.text.Text current = new org.andengine.entity.text.Text(0,0, JustGameActivity.getTexturemanager().mNormalFont,  
				Tools.getText(achievementTitle+"desc"), 
				new org.andengine.entity.text.TextOptions(AutoWrap.WORDS, 450),JustGameActivity.get().getVertexBufferObjectManager());
		current.setScale(0.65f);
		current.setPosition(getWidth() * 0.3f+current.getWidthScaled()*0.5f ,getHeightScaled()*0.35f);
		attachChild(current);
		
		// Locked or hidden achievements are dimmed.
		if (achievement.getState() != Achievement.STATE_UNLOCKED)
			setColor(0.2f, 0.2f, 0.2f, 0.5f);
		attachChild(title);
		achievementsCrystos = JustGameActivity.getSocialmanager().getAchievementCrystos(achievement);
		// The medal path is built from the count, so a value of 3 loads items/medals/3.svg.png,
		// while 0 adds no medal.
		if (achievementsCrystos !=0)addIcon("items/medals/"+achievementsCrystos+".svg.png");
	}

	public Achievement getSwarmAchievement() {
		return achievement;
	}

	// Consumes the release so the entry is display-only
	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp())return true;
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
