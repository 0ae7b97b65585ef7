/*
 * Row titled "My objects" with four "?" placeholders at 10 to 70% width, then an add icon near
 * 90%.
 */
package com.torneto.mipmip.menuitems;

public class ObjectsItem extends WhoAmIItem {

	public ObjectsItem(int pID) {
		super(pID, "My objects");

		float pos = 0.1f;
		for(pos=0.1f;pos<0.8f; pos+=0.2f) addIcon("?", getWidth()*pos);
		addIcon("items/icons/add.svg",getWidth()*pos);	
	}

	
}
