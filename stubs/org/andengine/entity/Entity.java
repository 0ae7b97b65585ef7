// Stand-in for AndEngine (headless): Entity, centre-anchored with y up; children, transforms, modifiers, handlers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Keeps an entity's transform, colour, flags, children, modifiers and update handlers as plain
 * fields and works out coordinates by direct arithmetic, with no transformation matrices, skew or
 * culling as in the library; drawing only visits visible children.
 */
public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return Integer.compare(pA.getZIndex(), pB.getZIndex());
		}
	};

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;

	protected float mRotation;
	protected float mScaleX = 1;
	protected float mScaleY = 1;

	// Relative to the size: 0 = left/bottom edge, 0.5 = centre.
	protected float mAnchorCenterX = 0.5f;
	protected float mAnchorCenterY = 0.5f;
	protected float mScaleCenterX = 0.5f;
	protected float mScaleCenterY = 0.5f;
	protected float mRotationCenterX = 0.5f;
	protected float mRotationCenterY = 0.5f;

	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mDisposed;
	protected int mZIndex;
	protected int mTag = IEntity.TAG_INVALID;

	protected IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		// Fields are set directly: subclasses' setter overrides must not run before they are built.
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// Position (the anchor point, by default the centre, in the parent's local space)

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// Size (unscaled)

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	public void setAnchorCenterX(final float pAnchorCenterX) {
		this.mAnchorCenterX = pAnchorCenterX;
	}

	// Scale and rotation

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	// Degrees, positive turns clockwise.
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	// Colour and alpha (alpha is not passed to the children)

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	// Visibility, update, z-index, tag

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	// Takes effect at the parent's next sortChildren().
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	// Tree

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	// An entity that already has a parent is moved here (on top); never held twice.
	@Override
	public void attachChild(final IEntity pEntity) {
		// The library throws IllegalStateException for a child that already has a parent, and
		// calls the child's onAttached(); this stub does neither.
		final IEntity parent = pEntity.getParent();
		if (parent == this) {
			this.mChildren.remove(pEntity);
		} else if (parent != null) {
			pEntity.detachSelf();
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		// Only an Entity parent is asked to remove this child; for another kind of parent the link
		// is dropped and false returned, while the library calls detachChild on any parent.
		if (parent instanceof Entity) {
			return ((Entity) parent).detachChild(this);
		}
		this.mParent = null;
		return false;
	}

	// Stable: equal z-indexes keep their order.
	@Override
	public void sortChildren() {
		Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
	}

	// Modifiers

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	// Restarts every registered modifier.
	@Override
	public void resetEntityModifiers() {
		for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[this.mEntityModifiers.size()])) {
			modifier.reset();
		}
	}

	// Update handlers

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	// Puts the entity's own state back to its defaults and restarts its modifiers and handlers.
	public void reset() {
		// Unlike the library's reset, this leaves the children untouched instead of resetting each
		// of them as well.
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRotation = 0;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		this.resetEntityModifiers();
		this.mUpdateHandlers.reset();
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	@Override
	public void dispose() throws AlreadyDisposedException {
		if (this.mDisposed) {
			throw new AlreadyDisposedException();
		}
		this.mDisposed = true;
	}

	// Coordinates

	// Local (origin at the bottom-left corner) to the parent's local space: scale about the scale
	// centre, rotate clockwise about the rotation centre, then put the anchor at (mX, mY).
	private void localToParent(final float[] pPoint) {
		final float w = this.getWidth();
		final float h = this.getHeight();
		float x = pPoint[0];
		float y = pPoint[1];
		final float scx = this.mScaleCenterX * w;
		final float scy = this.mScaleCenterY * h;
		x = scx + (x - scx) * this.mScaleX;
		y = scy + (y - scy) * this.mScaleY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float rcx = this.mRotationCenterX * w;
			final float rcy = this.mRotationCenterY * h;
			final float dx = x - rcx;
			final float dy = y - rcy;
			x = rcx + dx * cos + dy * sin;
			y = rcy - dx * sin + dy * cos;
		}
		pPoint[0] = x - this.mAnchorCenterX * w + this.mX;
		pPoint[1] = y - this.mAnchorCenterY * h + this.mY;
	}

	private void parentToLocal(final float[] pPoint) {
		final float w = this.getWidth();
		final float h = this.getHeight();
		float x = pPoint[0] - this.mX + this.mAnchorCenterX * w;
		float y = pPoint[1] - this.mY + this.mAnchorCenterY * h;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float rcx = this.mRotationCenterX * w;
			final float rcy = this.mRotationCenterY * h;
			final float dx = x - rcx;
			final float dy = y - rcy;
			x = rcx + dx * cos - dy * sin;
			y = rcy + dx * sin + dy * cos;
		}
		final float scx = this.mScaleCenterX * w;
		final float scy = this.mScaleCenterY * h;
		x = scx + (x - scx) / this.mScaleX;
		y = scy + (y - scy) / this.mScaleY;
		pPoint[0] = x;
		pPoint[1] = y;
	}

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		// A new array each call, whereas the library fills and returns one shared array that the
		// next conversion overwrites.
		final float[] point = new float[] { pX, pY };
		this.localToParent(point);
		if (this.mParent != null) {
			return this.mParent.convertLocalCoordinatesToSceneCoordinates(point[0], point[1]);
		}
		return point;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		// Also a new array per call; the library's conversion returns a shared array instead.
		final float[] point = (this.mParent != null) ? this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY) : new float[] { pX, pY };
		this.parentToLocal(point);
		return point;
	}

	// The centre in scene coordinates, through all the parents' transforms.
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalCoordinatesToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}

	// Update

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	// Runs the modifiers, then the update handlers, then the children.
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mEntityModifiers.isEmpty()) {
			final IEntityModifier[] modifiers = this.mEntityModifiers.toArray(new IEntityModifier[this.mEntityModifiers.size()]);
			for (final IEntityModifier modifier : modifiers) {
				if (!this.mEntityModifiers.contains(modifier)) {
					continue;
				}
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		if (!this.mChildren.isEmpty()) {
			final IEntity[] children = this.mChildren.toArray(new IEntity[this.mChildren.size()]);
			for (final IEntity child : children) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	// Draw (no GL: only the walk through the visible tree)

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		// No culling test here: the library also skips an entity whose culling is on and that lies
		// outside the camera.
		if (this.mVisible) {
			this.onManagedDraw(pGLState, pCamera);
		}
	}

	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		if (!this.mChildren.isEmpty()) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[this.mChildren.size()])) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}
}
