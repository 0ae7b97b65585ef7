/*
 * Board item using the SCHIELD tile, with no description or own effect.
 */
package com.torneto.mipmip.items;

public class BoardSchield extends BoardItem {

	public BoardSchield(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, SCHIELD);
	}

}
