// Stand-in for AndEngine (headless): EntityBackground, an entity (updated and drawn) behind the scene.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public class EntityBackground extends Background {
	private final IEntity mEntity;

	public EntityBackground(final IEntity pEntity) {
		super(0, 0, 0);
		this.mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mEntity.onUpdate(pSecondsElapsed);
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		this.mEntity.onDraw(pGLState, pCamera);
	}
}
