/*
 * Board item passing the TIME tile index, with no description or own effect.
 */
package com.torneto.mipmip.items;

public class BoardSpellcaster extends BoardItem {

	public BoardSpellcaster(float pX, float pY, int zIndex) {
		super(pX, pY, zIndex, TIME);
	}

}
