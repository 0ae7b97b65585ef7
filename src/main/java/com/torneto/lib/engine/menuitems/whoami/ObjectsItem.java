/*
 * Shows a "My objects" row of four "?" placeholder icons, followed by an add icon at about 90% of
 * the width.
 */
package com.torneto.lib.engine.menuitems.whoami;

public class ObjectsItem extends WhoAmIItem{

	public ObjectsItem(int pID) {
		super(pID, "My objects");
		float i=0.1f;
		for (; i<0.8f; i+=0.2f){
			this.addIcon("?", getWidth()*i);
		}
		this.addIcon("items/icons/add.svg", getWidth()*i);
	}

}
