/*
 * Shows a ring as two sprites from a two-tile texture: RingEffect draws tile 1, a linked sprite
 * draws tile 0, and the overridden setters copy position, size, scale, alpha and colour to the
 * linked one. The linked sprite's z-index is the ring's negated, so once the parent's children are
 * sorted, content at z 0 sits between the halves. addAutoColumn and addColumn each attach four
 * rings with their arcs, animate them, and fade them over duration seconds. When the fade ends,
 * both sprites of each ring are removed.
 */
package com.torneto.lib.engine.effects;

import javax.microedition.khronos.opengles.GL10;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.LowMemorySpriteVertexBufferObject;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.adt.color.Color;

public class RingEffect extends Sprite  
{
	private Sprite linkedBottomArc;
	
	public RingEffect(float pX, float pY, TiledTextureRegion pTextureRegion, LowMemorySpriteVertexBufferObject msharedVertex1, LowMemorySpriteVertexBufferObject msharedVertex2) 
	{
		// Both vertex buffers come from the caller, so every ring made by one helper call shares
		// one buffer for ring tiles and another for arc tiles.
		super(pX, pY, pTextureRegion.getTextureRegion(1), msharedVertex1);
		linkedBottomArc = new Sprite(0,0, pTextureRegion.getTextureRegion(0),msharedVertex2);
		
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		linkedBottomArc.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Only x is synced here; the arc's y stays 0 until setY runs, which in the helpers happens
		// through MoveYModifier each frame.
		linkedBottomArc.setX(getX());
		
		
	}
	public Sprite getLinkedArc() 
	{
		return linkedBottomArc;
	}
	
	@Override
	public void setZIndex(int pZIndex) 
	{
		super.setZIndex(pZIndex);
		// A ring at 1 puts its arc at −1; a ring left at 0 also leaves its arc at 0.
		linkedBottomArc.setZIndex(pZIndex*-1);
	}
	@Override
	public void setAlpha(float pAlpha)
	{
		super.setAlpha(pAlpha);
		linkedBottomArc.setAlpha(pAlpha);
	}
	@Override
	public void setScale(float pScaleX, float pScaleY)
	{
		super.setScale(pScaleX, pScaleY);
		linkedBottomArc.setScale(pScaleX, pScaleY);
	}
	@Override
	public void setHeight(float pHeight)
	{
		super.setHeight(pHeight);
		linkedBottomArc.setHeight(pHeight);
	}
	@Override
	public void setWidth(float pWidth){
		super.setWidth(pWidth);
		linkedBottomArc.setWidth(pWidth);
	}
	@Override
	public void setX(float pX){
		super.setX(pX);
		linkedBottomArc.setX(pX);
	}
	@Override
	public void setY(float pY)
	{
		super.setY(pY);
		// The arc is placed the ring's scaled height away in y, using the height at the time of
		// this call; for example, a 100-tall ring at scale 2 set to y 50 puts the arc at 250.
		linkedBottomArc.setY(getHeightScaled()+pY);
	}
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		linkedBottomArc.setColor(pRed, pGreen, pBlue);

	}
	
	
	/**
	 * Centres four rings on the object, each twice its width and bobbing by half its height.
	 * sortChildren is needed so the ±1 z-indices of the rings and arcs take effect.
	 */
	public static void addAutoColumn(IEntity objectToAttact, Color color, int duration)
	{
		LowMemorySpriteVertexBufferObject msharedVertex1 = new LowMemorySpriteVertexBufferObject(JustGameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
		LowMemorySpriteVertexBufferObject msharedVertex2 = new LowMemorySpriteVertexBufferObject(JustGameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
		float widthFactor= 2;

		addSemiRing(objectToAttact, objectToAttact.getWidth()*0.5f,objectToAttact.getHeight()*0.5f, objectToAttact.getWidth()*widthFactor, objectToAttact.getHeight()*0.5f,duration, color, msharedVertex1,msharedVertex2);
		addSemiRing(objectToAttact, objectToAttact.getWidth()*0.5f,objectToAttact.getHeight()*0.5f, objectToAttact.getWidth()*widthFactor, objectToAttact.getHeight()*0.5f,duration, color, msharedVertex1,msharedVertex2);
		addSemiRing(objectToAttact, objectToAttact.getWidth()*0.5f,objectToAttact.getHeight()*0.5f, objectToAttact.getWidth()*widthFactor, objectToAttact.getHeight()*0.5f,duration, color, msharedVertex1,msharedVertex2);
		addSemiRing(objectToAttact, objectToAttact.getWidth()*0.5f,objectToAttact.getHeight()*0.5f, objectToAttact.getWidth()*widthFactor, objectToAttact.getHeight()*0.5f,duration, color, msharedVertex1,msharedVertex2);
		objectToAttact.sortChildren();
	}
	
	public static void addSemiRing(IEntity objectToAttact, float px, float py,float width, float height, int duration, Color color, LowMemorySpriteVertexBufferObject msharedVertex1, LowMemorySpriteVertexBufferObject msharedVertex2)
	{
		TiledTextureRegion pTextureRegion = (TiledTextureRegion) TextureManager.getTiledTexture("effects/ring.png",1,2);
			
		final RingEffect ring = new RingEffect(px, py, pTextureRegion,msharedVertex1,msharedVertex2);
		ring.setZIndex(1);
		ring.setWidth(width);
		ring.setHeight(0.5f*width);
		ring.setAlpha(0);
		
		objectToAttact.attachChild(ring);
		objectToAttact.attachChild(ring.linkedBottomArc);

		// Show then dismiss
		float path = height;
		// For example, width 200 gives a ring height of 100 and a variation of 50; with py 40 and
		// height 40, the ring loops between y −50 and 30.
		float variation = 0.5f*ring.getHeight();
		// Seconds per leg, from 1 to 4.
		float legDuration = (float) (1f  +  Math.random()*3f);
		
		// With duration 10, the ring fades to full alpha in 0.5 s, holds for 6 s, and fades out
		// over 3.5 s; the parts sum to duration, and the finish callback then removes the arc and
		// the ring.
		ring.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(duration*0.05f,0,1),new	DelayModifier(duration*0.6f),new AlphaModifier(duration*0.35f,1,0)){
			@Override
			protected void onModifierFinished(IEntity pItem) 
			{
				super.onModifierFinished(pItem);
				JustGameActivity.removeEntity(ring.linkedBottomArc);
				JustGameActivity.removeEntity(ring);
			}
		});
		// The bounce loops without end and stops only when the fade sequence removes the ring;
		// each ring's random legDuration keeps the four rings out of step.
		ring.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(legDuration,ring.getY()-path-variation,ring.getY()+path-variation),new MoveYModifier(legDuration,ring.getY()+path-variation,ring.getY()-path-variation)))); 
	}
	
	

	


	/**
	 * Stacks four rings at one point and relies on their random drop times to separate them; no
	 * sortChildren call is made here.
	 */
	public static void addColumn(IEntity objectToAttact, float px, float py, float width, float height, Color color, int duration)
	{
		LowMemorySpriteVertexBufferObject msharedVertex1 = new LowMemorySpriteVertexBufferObject(JustGameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
		LowMemorySpriteVertexBufferObject msharedVertex2 = new LowMemorySpriteVertexBufferObject(JustGameActivity.get().getVertexBufferObjectManager(), 20, DrawType.STATIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
		
		addGlobalRing(objectToAttact, px, py, width, height, duration, color, msharedVertex1,msharedVertex2);
		addGlobalRing(objectToAttact, px, py, width, height, duration, color, msharedVertex1,msharedVertex2);
		addGlobalRing(objectToAttact, px, py, width, height, duration, color, msharedVertex1,msharedVertex2);
		addGlobalRing(objectToAttact, px, py, width, height, duration, color, msharedVertex1,msharedVertex2);
	}
	
	
	public static void addGlobalRing(IEntity objectToAttact, float px, float py,float width, float height, int duration, Color color, LowMemorySpriteVertexBufferObject msharedVertex1, LowMemorySpriteVertexBufferObject msharedVertex2)
	{
		TiledTextureRegion pTextureRegion = (TiledTextureRegion) TextureManager.getTiledTexture("effects/ring.png",1,2);
			
		final RingEffect ring = new RingEffect(px, py, pTextureRegion,msharedVertex1,msharedVertex2);
		ring.setWidth(width);
		ring.setHeight(0.5f*width);
		ring.setAlpha(0);
		
		objectToAttact.attachChild(ring);
		objectToAttact.attachChild(ring.linkedBottomArc);

		// Show then dismiss	
		ring.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(duration*0.05f,0,0.5f),new	DelayModifier(duration*0.6f),new AlphaModifier(duration*0.35f,0.5f,0)){
			@Override
			protected void onModifierFinished(IEntity pItem) 
			{
				super.onModifierFinished(pItem);
				JustGameActivity.removeEntity(ring.linkedBottomArc);
				JustGameActivity.removeEntity(ring);
			}
		});
		// Drops from the activity's height to py in 0.5 to 1.3 s while scaling to 2. The scale
		// finishes dropDuration seconds before the fade ends.
		float dropDuration= (float) (0.5 + Math.random()*0.8);
		// With duration 10 and a 1 s drop, the scale moves from the current value, 1 for a new
		// sprite, to 2 over 9 s.
		ring.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(dropDuration,JustGameActivity.getHeight(),py),new ScaleModifier(duration-dropDuration,ring.getScaleX(), 2)));
	}
	
}
