// Stand-in for AndEngine (headless): IMenuSceneAnimator, places (and animates) a menu's items.
package org.andengine.entity.scene.menu.animator;

import org.andengine.entity.scene.menu.MenuScene;

public interface IMenuSceneAnimator {
	float getMenuItemSpacing();

	void buildMenuSceneAnimations(MenuScene pMenuScene);
}
