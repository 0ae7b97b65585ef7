// Stand-in for Google Play games services (GamesActivityResultCodes): result codes of the Games screens.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	// The player left the room from the waiting room.
	public static final int RESULT_LEFT_ROOM = 10005;
}
