/*
 * A progress bar made of a half-transparent white frame and an inner fill. refreshBar(value) sets
 * the fill's length to value divided by the setInitBar value, as a share of the full length along
 * the bar's long axis.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

public class StatusBar extends Entity {

	private Rectangle insideBar;
	private Rectangle contentBar;
	private float initBar;
	public float barState;
	private float totalSize;
	private boolean vertical;
	
	public StatusBar(float total, float pX, float pY, float width, float height) {
		this.setPosition(pX, pY);
		// A bar taller than it is wide fills vertically; any other bar, including a square one,
		// fills horizontally.
		if(height>width)vertical=true;
		this.setHeight(height);
		this.setWidth(width);

		contentBar = new Rectangle(
				this.getWidth() * 0.5f, 
				this.getHeight() * 0.5f,
				this.getWidth(), 
				this.getHeight(), 
				JustGameActivity.get().getVertexBufferObjectManager());
		contentBar.setColor(1.0f, 1.0f,1.0f,0.5f);
		insideBar =new Rectangle(
				this.getWidth() * 0.5f, 
				this.getHeight() * 0.5f,
				this.getWidth()-2, 
				this.getHeight()-2, 
				JustGameActivity.get().getVertexBufferObjectManager());

		contentBar.attachChild(insideBar);
		// totalSize is the fill's full length, which is 1 unit short of the frame at each end.
		if(vertical)totalSize=insideBar.getHeight();
		else totalSize=insideBar.getWidth();
		this.attachChild(contentBar);

		setInitBar(total);
	}

	@Override
	public void setAlpha(float pAlpha)
	{
		// Alpha is passed to both rectangles instead of to this entity.
		insideBar.setAlpha(pAlpha);
		contentBar.setAlpha(pAlpha);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		insideBar.setColor(pRed, pGreen, pBlue,0.8f);
	}

	public void setContentBarColor(float pRed, float pGreen, float pBlue)
	{
		contentBar.setColor(pRed, pGreen, pBlue,0.9f);
	}


	/**
	 * @param initBar
	 *            is the value that will be the 100% of the bar
	 */
	public void setInitBar(float initBar) {
		this.initBar = initBar;
	}

	public float getInitBar()
	{
		return initBar;
	}
	
	public void refreshBar(float barState) {
		this.barState=barState;

		if(vertical)
		{
			insideBar.setHeight(totalSize*barState/initBar);
			// Re-centring after each resize keeps the fill 1 unit from the frame's bottom or left
			// edge. For example, with an inner width of 100, initBar 50 and value 20, the fill is
			// 40 wide, centred at x=21, and spans 1 to 41.
			insideBar.setY(insideBar.getHeight()*0.5f+1);
		}else{
			insideBar.setWidth(totalSize*barState/initBar);
			insideBar.setX(insideBar.getWidth()*0.5f+1);
		}
	}
}
