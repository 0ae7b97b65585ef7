// Stand-in for AndEngine (headless): IUpdateHandler, called with the game time of each update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
