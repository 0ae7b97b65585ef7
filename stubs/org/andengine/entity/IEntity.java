// Stand-in for AndEngine (headless): IEntity, a node of the scene tree (centre-anchored, y up).
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.IDisposable;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IDisposable {
	int TAG_INVALID = Integer.MIN_VALUE;

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getHeightScaled();

	float getScaleX();

	void setScale(float pScaleX, float pScaleY);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(Color pColor);

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	boolean isVisible();

	int getZIndex();

	int getTag();

	IEntity getParent();

	void setParent(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void attachChild(IEntity pEntity);

	void detachChildren();

	boolean detachSelf();

	void sortChildren();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	void resetEntityModifiers();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	void clearUpdateHandlers();

	// Coordinates: local space has its origin at the entity's bottom-left corner; scene space is
	// that of the root (the scene), y up.
	float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	// Whether the scene point lies inside the entity's transformed bounds.
	boolean contains(float pX, float pY);

	// Called by the parent (or the engine) each update and each frame.
	void onUpdate(float pSecondsElapsed);

	void onDraw(GLState pGLState, Camera pCamera);
}
