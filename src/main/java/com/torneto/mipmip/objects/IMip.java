package com.torneto.mipmip.objects;

/**
 * Lifecycle callbacks of a Mip. Mip drives its appear, wait and attack loop through them, then
 * liberation.
 */
public interface IMip {
	
	/**
	 * launched when a mip appears
	 */
	public void onAppear();
	
	/**
	 * launched when a mip goes to wait
	 */
	public void onWait();
	
	/**
	 * launched when a mip is attacking
	 */
	public void onAttack();
	
	/**
	 * launched when a mip get touched
	 */
	public void onHit();
	
	/**
	 * launched when all mip's life has been exhausted
	 */
	public void onLiberated();
	
	/**
	 * Mip is freezed for duration
	 */
	public void onFreeze(float duration);
	
	/**
	 * launched when a mip must desappear
	 */
	public void onDesappear();

    public void setTouchable(boolean touchable);

    public boolean isTouchable();
}
