// Stand-in for Google Play games services (Participant): multiplayer, off in this game.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public interface Participant {
	int STATUS_JOINED = 2;

	String getParticipantId();

	int getStatus();

	String getDisplayName();

	Player getPlayer();
}
