// Stand-in for AndEngine (headless): IDisposable.
package org.andengine.util;

public interface IDisposable {
	boolean isDisposed();

	void dispose() throws AlreadyDisposedException;

	// Thrown when something is disposed twice (unchecked).
	public static class AlreadyDisposedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public AlreadyDisposedException() {
			super();
		}

		public AlreadyDisposedException(final String pMessage) {
			super(pMessage);
		}
	}
}
