/*
 * A row of evenly spaced small grey dots used as a position indicator. setPos animates the chosen
 * dot up to a larger scale and the others back to the normal scale.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;

public class MenuDotPos extends Entity {
	int nbdots;
	float steps;
	List<Sprite> dots;
	public MenuDotPos(int e_nbdots)
	{
		setWidth(JustGameActivity.getWidth()*0.4f);
		setHeight(50);
		nbdots=e_nbdots;
		// The dots run from x=0 to the full width: on an 800-wide screen with 5 dots the width is
		// 320, and the dots sit at 0, 80, 160, 240 and 320.
		steps=(getWidth()/(nbdots-1));
		dots=new ArrayList<Sprite>();
		for(int i=0;i<nbdots;i++)
		{
			Sprite dot=new Sprite(steps*i, this.getHeight()*0.5f, TextureManager.getTexture("roundbutton"), JustGameActivity.get()
					.getVertexBufferObjectManager() );
			dot.setScale(0.1f);
			dot.setColor(0.2f, 0.2f, 0.2f);
			this.attachChild(dot);
			dots.add(dot);
		}
	}

	public void setPos(int pos)
	{
		if(pos<0||pos>=dots.size()) return;
		int i=0;
		for(Sprite dot:dots)
		{
			// Clearing running animations first lets each new scale start from the dot's current
			// size.
			dot.clearEntityModifiers();
			if(i==pos)
			{
				dot.registerEntityModifier(new ScaleModifier(0.2f,dot.getScaleX(),0.15f));
			}else{
				dot.registerEntityModifier(new ScaleModifier(0.2f,dot.getScaleX(),0.1f));
			}
			i++;
		}

	}
}
