// Stand-in for AndEngine (headless): the update handlers of one owner (engine, scene or entity).
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList {
	// The list whose handler is running now (one update thread), so a timer can see that its
	// callback unregistered it.
	private static UpdateHandlerList sUpdating;

	private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<IUpdateHandler>();

	public void add(final IUpdateHandler pUpdateHandler) {
		this.mHandlers.add(pUpdateHandler);
	}

	public boolean remove(final IUpdateHandler pUpdateHandler) {
		return this.mHandlers.remove(pUpdateHandler);
	}

	public void clear() {
		this.mHandlers.clear();
	}

	// Runs every handler still registered; callbacks may add, remove or clear handlers.
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHandlers.isEmpty()) {
			return;
		}
		final IUpdateHandler[] handlers = this.mHandlers.toArray(new IUpdateHandler[this.mHandlers.size()]);
		for (final IUpdateHandler handler : handlers) {
			if (!this.mHandlers.contains(handler)) {
				continue;
			}
			final UpdateHandlerList previous = sUpdating;
			sUpdating = this;
			try {
				handler.onUpdate(pSecondsElapsed);
			} finally {
				sUpdating = previous;
			}
		}
	}

	public void reset() {
		for (final IUpdateHandler handler : this.mHandlers.toArray(new IUpdateHandler[this.mHandlers.size()])) {
			handler.reset();
		}
	}

	// False once the handler that is running has been taken off the list that runs it.
	public static boolean isStillRegistered(final IUpdateHandler pUpdateHandler) {
		return sUpdating == null || sUpdating.mHandlers.contains(pUpdateHandler);
	}
}
