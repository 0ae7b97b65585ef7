// Stand-in for AndEngine (headless): ScrollDetector, turns a finger's moves into scroll start/step/finish calls.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
	/**
	 * The trigger distance is fixed here, while AndEngine's ScrollDetector lets it be set through
	 * a constructor argument and setTriggerScrollMinimumDistance.
	 */
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mEnabled = true;
	private boolean mTriggering;
	private int mPointerID = -1;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	// Distances are per event, in scene units, x to the right and y DOWN the screen. A scroll
	// starts once the finger is further than the trigger distance from where it went down.
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (!this.mEnabled) {
			return false;
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mPointerID = pSceneTouchEvent.getPointerID();
				this.mLastX = x;
				this.mLastY = y;
				this.mTriggering = false;
				return true;
			case TouchEvent.ACTION_MOVE:
				if (this.mPointerID != pSceneTouchEvent.getPointerID()) {
					return false;
				}
				final float distanceX = x - this.mLastX;
				final float distanceY = this.mLastY - y;
				if (this.mTriggering) {
					this.mLastX = x;
					this.mLastY = y;
					this.mScrollDetectorListener.onScroll(this, this.mPointerID, distanceX, distanceY);
				} else if (Math.abs(distanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(distanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
					this.mTriggering = true;
					this.mLastX = x;
					this.mLastY = y;
					this.mScrollDetectorListener.onScrollStarted(this, this.mPointerID, distanceX, distanceY);
				}
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if (this.mPointerID != pSceneTouchEvent.getPointerID()) {
					return false;
				}
				if (this.mTriggering) {
					this.mTriggering = false;
					this.mScrollDetectorListener.onScrollFinished(this, this.mPointerID, x - this.mLastX, this.mLastY - y);
				}
				this.mPointerID = -1;
				return true;
			default:
				return false;
		}
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
