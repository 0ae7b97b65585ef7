/*
 * Builds game objects and places them on the level. makeaMip turns a mip code and map coordinates
 * into a typed Mip snapped to the tile grid, then attaches it to the ground, counts it in the
 * score manager and registers it for touches. makeaBoardItem picks a random bonus item by weighted
 * odds and attaches and registers it the same way. removeBoardItem undoes that touch registration.
 * The placing methods reach level and score state through GameActivity's static managers.
 */
package com.torneto.mipmip.tools;

import com.torneto.mipmip.GameActivity;
import com.torneto.mipmip.items.BoardBomb;
import com.torneto.mipmip.items.BoardCrysto;
import com.torneto.mipmip.items.BoardItem;
import com.torneto.mipmip.items.BoardLife;
import com.torneto.mipmip.items.BoardMinusTime;
import com.torneto.mipmip.items.BoardPoints;
import com.torneto.mipmip.items.BoardTime;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.objects.Bear;
import com.torneto.mipmip.objects.Holua;
import com.torneto.mipmip.objects.Mip;
import com.torneto.mipmip.objects.MipArmy;
import com.torneto.mipmip.objects.Splichy;

import org.andengine.util.math.MathUtils;

public abstract class ObjectMaker {
	

	public static Mip makeaMip(String code, float mX, float mY, float scalePonderate, int rows, int cols, int tileSize, int zIndex)
	{
		Mip mip = null;
		// Null or empty codes fall back to a blue bear.
		if (code == null || code.isEmpty()) code = "bear-blue";
		// We Adapt the mX and the mY to the Main Ground
		mX = mX+GameActivity.getLeftOriginBorder();
		mY = mY - GameActivity.getBottomOriginBorder();
		// Army case
		if (code.startsWith("army"))
		{
			// Takes everything after the first dash, so "army-bear-blue" gives "bear-blue". Here
			// mip stays null, so army codes return null and skip the registration below.
			String mipcode = code.substring(code.indexOf("-")+1, code.length());
			new MipArmy(mipcode, mX, mY, scalePonderate, rows, cols, tileSize, zIndex);
		}
		else if (DBMip.getByCode(code)!=null){
			// Case of a simple mip: We need to check the instance of this mip
			if (code.startsWith("holua"))
			{
				mip = new Holua(DBMip.getByCode(code), getProperX(mX, scalePonderate, tileSize), getProperY(mY, scalePonderate, tileSize, rows));
			}
			else if (code.startsWith("splichy"))
			{
				mip = new Splichy(DBMip.getByCode(code), getProperX(mX, scalePonderate, tileSize), getProperY(mY, scalePonderate, tileSize, rows));
			}
			else if (code.startsWith("bear"))
			{
				mip = new Bear(DBMip.getByCode(code), getProperX(mX, scalePonderate, tileSize), getProperY(mY, scalePonderate, tileSize, rows));
			}
			else
			{
				mip = new Mip(DBMip.getByCode(code), getProperX(mX, scalePonderate, tileSize), getProperY(mY, scalePonderate, tileSize, rows));
			}
		}
		
		// A code not found in DBMip, an army code or a missing ground leaves the mip unregistered.
		// zIndex is set before createChilds.
		if(mip != null && GameActivity.getLevelmanager().mGround!=null)
		{
			mip.zIndex = zIndex;
			mip.createChilds(GameActivity.getLevelmanager().mGround);
			GameActivity.getScoremanager().addMipstofree();
			GameActivity.getScoremanager().increaseTotalTime(mip);
			// Register for the Touch Events
            GameActivity.getLevelmanager().gamelevel.registerTouchArea(mip.sprite);
			GameActivity.getLevelmanager().mips.add(mip);
			
		}
		
		return mip;
	}
	
	public static float getProperX(float mX, float scalePonderate, int tileSize)
	{
		// Counts tile columns from one. With mX=70 and tileSize=32, floor(2.19)+1=3, giving
		// 3*32=96 at scale 1.
		int gridPos = (int) (Math.floor(mX/tileSize) + 1.0);
		return (gridPos*tileSize*scalePonderate);
	}
	
	public static float getProperY(float mY, float scalePonderate, int tileSize, int rows)
	{
		// Flips the vertical axis. With rows=10, mY=70 and tileSize=32, 10+2-2=10, giving 320 at
		// scale 1. A larger mY gives a smaller result.
		int gridPos = rows + 2 - (int) Math.floor(mY/tileSize);
		return (gridPos*tileSize*scalePonderate);
	}
		
	public static BoardItem makeaBoardItem(float pX, float pY, int zIndex) {
		BoardItem item = null;
		// Variables to calculate this Random: Simple rule, probability repartition 
		int pNothing = 150; // Nothing: 150
		int pPoints = 100; // Points: 100
		int pLife = 20; // Life: 20
		int pTime = 20; // Time: 20
		int pCryStos = 5; // CryStos : 5
		int pMinusTime = 20; // -Time : 20
		int pBomb = 20;	// Bomb : 20
		
		// The weights total 335, and ran falls into consecutive bands: 0-149 nothing, 150-249
		// points, 250-269 life, 270-289 time, 290-294 crysto, 295-314 minus time, 315-334 bomb.
		int pMax = pNothing + pPoints + pLife + pTime + pCryStos + pMinusTime + pBomb;
		
		// Random between 0 & pMax-1
		int ran = MathUtils.random(0, pMax-1);
		
		if (ran<pNothing)
		{
			item = null;
		}
		else if (ran<(pNothing+pPoints))
		{
			item = new BoardPoints(pX, pY, zIndex);
		}
		else if (ran<(pNothing+pPoints+pLife))
		{
			item = new BoardLife(pX, pY, zIndex);
		}
		else if (ran<(pNothing+pPoints+pLife+pTime))
		{
			item = new BoardTime(pX, pY, zIndex);
		}
		else if (ran<(pNothing+pPoints+pLife+pTime+pCryStos))
		{
			item = new BoardCrysto(pX, pY, zIndex);
		}
		else if (ran<(pNothing+pPoints+pLife+pTime+pCryStos+pMinusTime))
		{
			item = new BoardMinusTime(pX, pY, zIndex);
		}
		else if (ran<(pNothing+pPoints+pLife+pTime+pCryStos+pMinusTime+pBomb))
		{
			// Since ran never reaches pMax, this last band catches every remaining value.
			item = new BoardBomb(pX, pY, zIndex);
		}
		
		
		if (item != null)
		{
			GameActivity.getLevelmanager().mGround.attachChild(item.getSprite());
			// Register for the Touch Events
            GameActivity.getLevelmanager().gamelevel.registerTouchArea(item.getSprite());
		}
		else
		{
			item = null;
		}
		
		return item;
	}

	
	/**
	 * Undoes only the touch registration made in makeaBoardItem.
	 */
	public static void removeBoardItem(BoardItem boardItem) {
		// Unregister from the Touch Events
		GameActivity.getLevelmanager().gamelevel.unregisterTouchArea(boardItem.getSprite());
	}

}
