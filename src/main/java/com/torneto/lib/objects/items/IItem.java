package com.torneto.lib.objects.items;

/**
 * An item button. A range of 0 fires on touch; any other range fires only after dragging the
 * button away and releasing it.
 */
public interface IItem {
	
	/**
	 * onLaunchEffect is triggered on touch down or move if the range equals 0, otherwise when the item is released after being dragged away from its button
	 */
	public void onLaunchEffect();
	
	/**
	 * onReleaseItem event is triggered when the TOUCH_ACTION_UP is activated
	 */
	public void onReleaseItem();
	
	/**
	 * onStopEffect is triggered when the touch leaves the button of an item whose range equals 0
	 */
	public void onStopEffect();
	
	/**
	 * 
	 * @return Radius of the item's target area, 0 if the effect is launched without targeting
	 */
	public float getRange();
}
