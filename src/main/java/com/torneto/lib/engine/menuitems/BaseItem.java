/*
 * Builds the menu buttons used across the menus: a sprite on a shared button texture that carries
 * a menu ID, registers an optional animation modifier from the texture manager, and holds children
 * such as a title, an icon or a progress arc. Constructors differ in texture and in whether a
 * title or an icon is attached, and subclasses then add or swap children through setIcon and
 * addIcon. Selection only flips the selected flag, while animate and stopAnimation drive a looping
 * alpha blink. setAlpha pushes alpha to every direct child so the whole button fades together, and
 * released touches play a click sound.
 */
package com.torneto.lib.engine.menuitems;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.primitives.Arc;
import com.torneto.lib.managers.MusicManager;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.scene.menu.item.IMenuItem;

public class BaseItem extends org.andengine.entity.sprite.Sprite implements IMenuItem {

	public boolean selected = false;
	public boolean round = false;
	protected org.andengine.entity.text.Text title = null;
	/**
	 * Holds the child last placed by setIcon, so the next setIcon call can remove it before
	 * attaching its replacement.
	 */
	private org.andengine.entity.Entity buttonIcon=null;
	/**
	 * Menu ID, also stored as the entity tag so subclasses can read it back with getTag().
	 */
	protected int mID;

	/**
	 * Rectangular button on the shared "button" texture; the Z index of 1000 puts it above
	 * siblings with lower indices once the parent sorts its children.
	 */
	public BaseItem(float pX, float pY, float pWidth, float pHeight, int pID) {
		super(pX, pY, pWidth, pHeight, TextureManager.getTexture("button"), JustGameActivity.get().getVertexBufferObjectManager());
		org.andengine.entity.modifier.IEntityModifier modifier = JustGameActivity.getTexturemanager().getButtonAnimation();
		if (modifier!=null)registerEntityModifier(modifier);	
		mID = pID;
		setTag(mID);
		setZIndex(1000);
	}
	
	public BaseItem(float pX, float pY, float pWidth, float pHeight,String texture,int atlasSize, int pID) {
		super(pX, pY,  pWidth,pHeight, TextureManager.getTexture(texture,atlasSize), JustGameActivity.get().getVertexBufferObjectManager());
		org.andengine.entity.modifier.IEntityModifier modifier = JustGameActivity.getTexturemanager().getButtonAnimation();
		if (modifier!=null)registerEntityModifier(modifier);	
		mID = pID;
		setTag(mID);
		setZIndex(1000);
	}

	/**
	 * Square pWidth by pWidth button on the "roundbutton" texture with its own round-button
	 * animation. The text goes through setIcon, so it shows as an image when a texture of that
	 * name exists and as text otherwise.
	 */
	public BaseItem(float pX, float pY, float pWidth, boolean round, int pID,
			String text) {
		super(pX, pY, pWidth, pWidth, TextureManager.getTexture("roundbutton"), JustGameActivity.get().getVertexBufferObjectManager());
		this.round = round;
		mID = pID;
		setTag(mID);
		setZIndex(1000);
		org.andengine.entity.modifier.IEntityModifier modifier = JustGameActivity.getTexturemanager().getRoundButtonAnimation();
		if (modifier!=null)registerEntityModifier(modifier);
		setIcon(text, getWidth() * 0.5f, getHeight() * 0.5f);
	}
	
	/**
	 * The title is centred using the scaled size, then shrunk to 0.8; it is kept in the title
	 * field, unlike the text that setIcon creates.
	 */
	public BaseItem(float pX, float pY, float pWidth, float pHeight, int pID,String text) {
		this(pX, pY, pWidth, pHeight, pID);
		title = new org.andengine.entity.text.Text(getWidthScaled() * 0.5f, getHeightScaled() * 0.5f,
				JustGameActivity.getTexturemanager().mMenuFont, text, JustGameActivity.get().getVertexBufferObjectManager());
		title.setScale(0.8f);
		attachChild(title);
	}

	protected void setIcon(String iconName) {
		setIcon(iconName, getWidth() * 0.5f, getHeight() * 0.5f);
	}
	
	// Shows the texture named iconName if it exists, otherwise iconName as text
	protected void setIcon(String iconName, float x, float y) {
		org.andengine.opengl.texture.region.ITextureRegion iconTexture = TextureManager.getTexture(iconName,80);
		// The previous icon is removed first, so repeated calls, as when OnOffMenuItem toggles,
		// replace the icon instead of stacking new ones.
		if (buttonIcon!=null) JustGameActivity.removeEntity(buttonIcon);
		if (iconTexture!=null){
			org.andengine.entity.sprite.Sprite icone = new org.andengine.entity.sprite.Sprite(getWidth() *0.5f, getHeight() *0.5f, iconTexture, JustGameActivity.get().getVertexBufferObjectManager());
			icone.setPosition(x,y);
			attachChild(icone);
			buttonIcon=icone;
		}else{
			org.andengine.entity.text.Text title = new org.andengine.entity.text.Text(getWidth() * 0.5f, getHeight() * 0.5f, JustGameActivity.getTexturemanager().mMenuFont, 
				iconName, JustGameActivity.get().getVertexBufferObjectManager());
			title.setScale(0.9f);
			title.setPosition(x,y);
			attachChild(title);
			buttonIcon=title;
		}
	}
	
	protected void addIcon(String iconName){
		addIcon(iconName, 0);
	}
	
	/**
	 * Adds a size-40 icon from Tools at half height; a non-zero progress attaches an arc as wide
	 * as the icon, and 0 skips it. Unlike setIcon, earlier icons stay attached.
	 */
	protected void addIcon(String iconName, float progress){
		org.andengine.entity.sprite.Sprite icon = Tools.getIcon(iconName, 40, getHeight()*0.5f);
		if (progress != 0)icon.attachChild(Arc.getProgressArc(icon.getWidth(), progress));
		attachChild(icon);
	}

	@Override
	public int getID() {
		return mID;
	}

	@Override
	public void onSelected() {
		selected = true;
	}

	/**
	 * Loops forever: a 0.1 s fade from the alpha read when animate() is called to 0.5, then a
	 * 0.1 s fade back to 1.
	 */
	public void animate() {
		registerEntityModifier(new org.andengine.entity.modifier.LoopEntityModifier(
				new org.andengine.entity.modifier.SequenceEntityModifier(
						new org.andengine.entity.modifier.AlphaModifier(0.1f, getAlpha(), 0.5f),
						new org.andengine.entity.modifier.AlphaModifier(0.1f, 0.5f, 1f))));
	}

	@Override
	public void onUnselected() {
		selected = false;
	}
	
	/**
	 * Clears every registered modifier, including the button animation added by the constructor,
	 * then resets alpha on the button and its children to 1.
	 */
	public void stopAnimation() {
		clearEntityModifiers();
		setAlpha(1);
	}
	
	/**
	 * Alpha reaches each direct child through that child's own setAlpha, so a child that is itself
	 * a BaseItem passes it on again.
	 */
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		for (int i =0;i<getChildCount();i++)getChildByIndex(i).setAlpha(pAlpha);
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The sound plays on release only, and the event still goes on to the base handler.
		if (pSceneTouchEvent.isActionUp())MusicManager.playSound("button.mp3");
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
