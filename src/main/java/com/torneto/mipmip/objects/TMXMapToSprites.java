/*
 * Screen-sized entity, centred on the screen, that gathers TMXLayerToSprite containers as
 * children, removing each from any previous parent before attaching it and listing it.
 */
package com.torneto.mipmip.objects;

import com.torneto.mipmip.GameActivity;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class TMXMapToSprites extends Entity {
	
	private ArrayList<TMXLayerToSprite> layers;
	
	public TMXMapToSprites() {
		this.setWidth(GameActivity.getWidth());
		this.setHeight(GameActivity.getHeight());
		this.setPosition(GameActivity.getWidth() * 0.5f, GameActivity.getHeight() * 0.5f);
		layers = new ArrayList<TMXLayerToSprite>();
	}
	
	public void addTMXLayerToSprite(TMXLayerToSprite layer){
		layer.detachSelf();
		attachChild(layer);
		layers.add(layer);
	}

}
