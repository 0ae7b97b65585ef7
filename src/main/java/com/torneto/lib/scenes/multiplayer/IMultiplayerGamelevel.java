/*
 * Contract for a game scene that takes part in a real-time multiplayer room: room and message
 * callbacks, its participant bar, setup, and the replay signal that ReplayDialog sends.
 */
package com.torneto.lib.scenes.multiplayer;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

public interface IMultiplayerGamelevel {

	public boolean roomUpdate(Room room);

	/* Message Events */
	public boolean onRealTimeMessageReceived(RealTimeMessage realTimeMessage);

	/**
	 * @return the multiPlayerBox
	 */
	public MultiPlayerBox getMultiPlayerBox();

	public void initMultiplayer();

	public void readyForReplay();

}
