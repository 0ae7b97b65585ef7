// Stand-in for AndEngine (headless): HUD, a scene drawn above the current scene and touched first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
		super();
		this.setBackgroundEnabled(false);
	}
}
