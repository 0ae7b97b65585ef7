/*
 * Adds a page header. Three cloud layers built from the "nuages" texture and a left-aligned title
 * are attached directly to the given scene, while an optional icon is attached to the header
 * itself. The z-indices place the title (1999) and the header (2000) between the cloud layers,
 * with the front layer (2001) above both.
 */
package com.torneto.lib.engine;

import com.torneto.lib.JustGameActivity;
import com.torneto.lib.managers.TextureManager;
import com.torneto.lib.tools.Tools;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Use this element to add a parallax cloud effect on the header of your page
 * and add a title
 */

public class Header extends Entity {
	private Text title;
	private Sprite icon;
	Scene scenetoattach;

	public Header(String text,Scene scenetoattach) {
		this.scenetoattach=scenetoattach;
		setPosition(JustGameActivity.getWidth()/2, JustGameActivity.getHeight() - 100);
		setZIndex(2000);
		// Add the parallax cloud layers
		ParallaxSystem parallax = new ParallaxSystem(-0.3f,
				TextureManager.getTexture("nuages"),0, JustGameActivity.getHeight()
						- 64,0.6f);
		parallax.setZIndex(10);
		parallax.setScale(1.0f);
		scenetoattach.attachChild(parallax);
		ParallaxSystem parallax1 = new ParallaxSystem(-0.8f,
				TextureManager.getTexture("nuages"),0,
				JustGameActivity.getHeight()
				- 40,0.5f);
		parallax1.setZIndex(1999);
		parallax1.setScale(0.7f);
		scenetoattach.attachChild(parallax1);
		ParallaxSystem parallax2 = new ParallaxSystem(-1.0f,
				TextureManager.getTexture("nuages"),0,
				JustGameActivity.getHeight()
				- 20,0.3f);
		parallax2.setZIndex(2001);
		parallax2.setScale(0.5f);
		scenetoattach.attachChild(parallax2);
		// Add the title
		setTitle(text);
	}
	
	/**
	 * Set title of the current header
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		try{
			if (title != null) {
				// The old title is removed before a new one is built, so repeated calls keep a
				// single title; any exception in this block is ignored.
				JustGameActivity.removeEntity(title);
			}
			
			title= new Text(JustGameActivity.getWidth() / 2,
					JustGameActivity.getHeight() - 40,
					JustGameActivity.getTexturemanager().mMenuFont, text, JustGameActivity.get()
					.getVertexBufferObjectManager());
			title.setZIndex(1999);
			title.setScale(0.9f);
			// The centre x is half the scaled width plus 10, which puts the left edge 10 units
			// from the screen edge; a title 200 wide after scaling gets x=110.
			title.setX(title.getWidthScaled()*0.5f+10);
			scenetoattach.attachChild(title);
			// Sorting is what makes the z-indices set above take effect among the scene's
			// children.
			scenetoattach.sortChildren();
		}catch (Exception e){

		}
	}
	
	public void setIcon(String name)
	{
		icon=Tools.getIcon(name, 0, 0);
		// The header is centred on the screen, so subtracting half the screen width puts the
		// icon's left edge at the screen's left edge; it is also lowered by a fifth of its height.
		icon.setPosition(icon.getWidth()*0.5f-JustGameActivity.getWidth()*0.5f, -icon.getHeight()*0.2f);
		attachChild(icon);
	}
}
