/*
 * Adds nothing to the library reward menu; construction only runs the parent constructor.
 */
package com.torneto.mipmip.scene;

public class MenuEvolveReward extends com.torneto.lib.scenes.menus.evolve.MenuEvolveReward {
	
	public MenuEvolveReward() {
		super();
	}
	
}
