/*
 * Board item using the LIGHTNING tile, with no description or own effect.
 */
package com.torneto.mipmip.items;

public class BoardLightning extends BoardItem {

	public BoardLightning(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, LIGHTNING);
	}

}
