/*
 * Container entity sized w by h that takes TMX layers away from their old parents, centres each
 * inside itself and keeps a list, so clearTMXLayers can detach and dispose all of them together.
 */
package com.torneto.mipmip.objects;

import com.torneto.mipmip.GameActivity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;

public class TMXLayerToSprite extends Entity {

	private RenderTexture mRenderTexture;
	public UncoloredSprite sprite = null;
	private boolean mRenderTexturesInitialized = true;
	private ArrayList<TMXLayer> layers;

	public TMXLayerToSprite(int w, int h) {
		layers = new ArrayList<TMXLayer>();
		this.setHeight(h);
		this.setWidth(w);
		// Placing the centre at half the size makes the box cover 0..w by 0..h.
		this.setPosition(w * 0.5f, h * 0.5f);
	}
	
	public TMXLayerToSprite() {
		this(GameActivity.getWidth(), GameActivity.getHeight());
	}

	public void addTMXLayer(TMXLayer layer){
		// attachChild refuses an entity that already has a parent, so the layer is first removed
		// from any previous one.
		layer.detachSelf();
		layer.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
		attachChild(layer);
		layers.add(layer);
	}
	
	public void clearTMXLayers(){
		for (TMXLayer layer: layers){
			detachChild(layer);
			layer.dispose();
		}
		layers.clear();
	}


	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);
	}

}
