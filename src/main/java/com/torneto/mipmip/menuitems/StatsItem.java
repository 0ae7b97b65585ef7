/*
 * Summary panel with no title, 200 px high and 1.5 screen widths wide. It shows the hero sprite
 * and four labelled stats: freed mips, freed worlds out of all levels, medal count and total
 * score. Every touch on it is consumed.
 */
package com.torneto.mipmip.menuitems;

import com.torneto.lib.tools.Tools;
import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.managers.TextureManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class StatsItem extends WhoAmIItem {

	public StatsItem(int pID) {
		super(pID, null);

		setHeight(200);
		setWidth(GameActivity.getWidth()*1.5f);
		
		Sprite heroSprite= new Sprite(0, 0, TextureManager.getTexture("mips/herofront.svg.png"), GameActivity.get().getVertexBufferObjectManager());
		heroSprite.setScale(1);
		// x is half the panel width minus half the sprite's scaled width minus 20, which keeps the
		// hero left of the stat column that starts at midpoint + 90.
		heroSprite.setPosition(getWidth()*0.5f-heroSprite.getWidthScaled()*0.5f-20, getHeight()*0.5f-5);
		attachChild(heroSprite);
		
		// Stat rows step down by 15% of the 200 px height, 30 px each, from y = 150 to y = 60.
		addStat("Free Mips",""+GameActivity.getPlayermanager().getTotalfreemips(), getHeight()*0.75f);
		addStat("Free Worlds",""+GameActivity.getPlayermanager().getTotalfreeworlds()+"/"+GameActivity.getLevelmanager().getAlllevels().size(), getHeight()*0.6f);
		addStat("Rewards",""+GameActivity.getSocialmanager().getMedalNumber(), getHeight()*0.45f);
		addStat("Points",""+GameActivity.getPlayermanager().getTotalscore(), getHeight()*0.3f);
			
	}

	/**
	 * Adds a translated label and a raw value on one line at height py, with the label on the left
	 * and the value on the right.
	 */
	public void addStat(String stitle, String fvalue, float py){
		Text title = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, Tools.getText(stitle), GameActivity.get().getVertexBufferObjectManager());
		title.setScale(0.7f);
		// Subtracting half the scaled width puts each title's right edge at midpoint + 90. The
		// value below adds half its width to start at midpoint + 100, leaving a 10 px gap.
		title.setPosition(getWidth()*0.5f +90 - title.getWidthScaled()*0.5f, py);
		attachChild(title);
		Text value = new Text(0, 0, GameActivity.getTexturemanager().mNormalFont, fvalue, GameActivity.get().getVertexBufferObjectManager());
		value.setScale(0.7f);
		value.setPosition(getWidth()*0.5f +100 + value.getWidthScaled()*0.5f, py);
		attachChild(value);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
		// Always returning true means no touch reaches the base item's handler.
		return true;
	}

	
}
