/*
 * Menu buttons placed at the origin: a 350 by 80 button with a title, or an 80-wide round button
 * whose text goes through setIcon.
 */
package com.torneto.lib.engine.menuitems;

public class MenuItem extends BaseItem {

	public MenuItem(int pID, String text) {
			super(0, 0, 350, 80, pID, text);
	}
	
	public MenuItem(int pID, String text,boolean round) {
		super(0, 0, 80,round,pID,text);
}

}
