package com.torneto.lib.managers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.scenes.multiplayer.IMultiplayerGamelevel;
import com.torneto.lib.scenes.multiplayer.InviteDialog;
import com.torneto.lib.scenes.multiplayer.MultiPlayerBoxParticipant;
import com.torneto.lib.scenes.multiplayer.RealTimeMessageBox;
import com.torneto.lib.scenes.multiplayer.WaitDialog;
import com.torneto.lib.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs real-time multiplayer on the games client: invitations, room lifecycle, the waiting room
 * and two-byte peer messages.
 */
public class MultiplayerManager implements OnInvitationReceivedListener,
		RealTimeMessageReceivedListener, RoomStatusUpdateListener,	RoomUpdateListener {

	// The participants in the currently active game
	public ArrayList<Participant> mParticipants = null;

	// My participant ID in the currently active game
	public String mMyId = null;

	// The room ID of the current game.
	public String mRoomId = null;

	// Are we playing in multiplayer mode?
	public boolean multiplayerGameStarted;

	// Message buffer for sending messages
	byte[] mMsgBuf = new byte[2];

	// Request codes for the UIs that we show with startActivityForResult:
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;

	// Set when the waiting room was closed by code rather than by the user
	boolean mWaitRoomDismissedFromCode = false;

	// Scores for each participant in the currently active game
	Map<String, Integer> mParticipantScore = new HashMap<String, Integer>();

	// Participants that have finished the game
	Set<String> mFinishedParticipants = new HashSet<String>();

	/**
	 * A feeling's index in this list is the value sent in 'F' messages. Every peer must use the
	 * same order, and new entries go at the end.
	 */
	List<String> feelings = new ArrayList<String>();
	protected String feeling;
	
	public MultiplayerManager(){
		feelings.add("smile");
		feelings.add("cool");
		feelings.add("shy");
		feelings.add("cry");
		feelings.add("amazed");
		feelings.add("angry");
		feelings.add("beaten");
		feelings.add("bored");
		feelings.add("wink");
		feelings.add("sad");
		feelings.add("angel");
		feelings.add("devil");

	}
	
	
	public List<String> getFeelings(){
		return this.feelings;
	}
	
	public String getFeeling(){
		// Falls back to "smile" when no feeling has been set.
		return ( this.feeling != null && this.feeling != "" ? this.feeling: "smile") ;
	}
	
	
	public void setFeeling(String pfeeling){
		// pfeeling must not be null, because compareTo would throw. A value not in the list is
		// stored but is neither sent nor shown.
		if (this.getFeeling().compareTo(pfeeling)!=0){
			this.feeling = pfeeling;
			for (int i = 0; i <this.feelings.size(); i++){
				if (this.feelings.get(i).compareTo(pfeeling)==0){
					// Sent unreliably, so peers may miss a change. The index fits in the single
					// value byte.
					sendIntMessage('F', i, false);
					if (JustGameActivity.getScene() instanceof IMultiplayerGamelevel){
						MultiPlayerBoxParticipant box = ((IMultiplayerGamelevel) JustGameActivity.getScene()).getMultiPlayerBox().getParticipantsBox(this.mMyId);
						if (box!=null){
							box.setFeeling(pfeeling);
						}
					}
				}
			}
		}
	}
	
	public static String getSmiley(String pfeeling){
		// For example, "cool" maps to multiplayer/smileys/cool.png. An empty string maps to the
		// player's own current feeling.
		return (pfeeling == ""  ? "multiplayer/smileys/" + JustGameActivity.getMultiplayermanager().getFeeling()+ ".png" : "multiplayer/smileys/" + pfeeling +".png") ;
	}
	
	
	// Called after sign-in succeeded.
	public void onSignInSucceeded(String invitationId) {
		// register listener so we are notified if we receive an invitation to
		// play
		// while we are in the game
		JustGameActivity.get().getGamesClient().registerInvitationListener(this);

		// if we received an invite via notification, accept it
		// An invitation accepted from a notification joins the room as soon as sign-in completes.
		if (invitationId != null) {
			keepScreenOn();
			acceptInviteToRoom(invitationId);
		}
	}

	/*************** Invitations stuff *******************/
	@Override
	public void onInvitationReceived(Invitation invitation) {
		// We got an invitation to play a game! So, show the popup on the screen.

		JustGameActivity.get().dispDialogScene(new InviteDialog(invitation));

	}

	// Accept the given invitation.
	void acceptInviteToRoom(String invId) {
		// accept the invitation
		Log.d(JustGameActivity.getTag(), "Accepting invitation: " + invId);
		// A joined room gets the same listeners as a created one. The wait dialog stays up until
		// onJoinedRoom.
		RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
		roomConfigBuilder.setInvitationIdToAccept(invId);
		JustGameActivity.get().getGamesClient().joinRoom(roomConfigBuilder.build());
		letStartRoom();
	}

	public void startQuickGame() {
		// quick-start a game with 1 to 3 randomly selected opponents
		final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 3;
		// Auto-matches 1 to 3 opponents with an exclusive-role mask of 0.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
				MIN_OPPONENTS, MAX_OPPONENTS, 0);
		createRoom(autoMatchCriteria);
	}

	// Create a room. Try to automatically match us with a random
	// opponent.
	protected void createRoom(Bundle autoMatchCriteria) {
		createRoom(null, autoMatchCriteria);
	}

	protected void createRoom(RoomConfig.Builder roomConfigBuilder,
			Bundle autoMatchCriteria) {
		// create the room
		if (roomConfigBuilder == null) {
			// Without a builder, this manager becomes the room, message and status listener.
			roomConfigBuilder = makeBasicRoomConfigBuilder();
		}
		if (autoMatchCriteria != null) {
			roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		JustGameActivity.get().getGamesClient().createRoom(roomConfigBuilder.build());

		letStartRoom();
	}

	/**
	 * Shows a spinner and keeps the screen on until the room callbacks arrive.
	 */
	protected void letStartRoom() {
		// show spinner
		JustGameActivity.get().dispDialogScene(new WaitDialog());
		keepScreenOn();
	}

	public void letStartGame() {
		// Runs from onRoomConnected and when an 'S' message arrives outside a game scene.
		multiplayerGameStarted = true;
		JustGameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.MAINGAME);

	}

	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {

		// The activity must forward its results here. Only the three request codes above are
		// handled.
		switch (requestCode) {
		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI -- ready to
			// create the room
			handleSelectPlayersResult(responseCode, intent);
			break;
		case RC_INVITATION_INBOX:
			// we got the result from the "select invitation" UI (invitation
			// inbox). We're
			// ready to accept the selected invitation:
			handleInvitationInboxResult(responseCode, intent);
			break;
		case RC_WAITING_ROOM:
			// we got the result from the "waiting room" UI.
			if (mWaitRoomDismissedFromCode) {
				// A waiting room closed by dismissWaitingRoom returns a result as well. It is
				// ignored so it is not read as the player leaving.
				break;
			}
			if (responseCode == Activity.RESULT_OK) {
				// ready to start playing
				Log.d(JustGameActivity.getTag(),
						"Starting game because user requested via waiting room UI.");
				// Peers that get 'S' while not in a game scene switch to the game.
				broadcastStart();
				if (!multiplayerGameStarted) letStartGame();
			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// player indicated that they want to leave the room
				leaveRoom();
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Dialog was cancelled (user pressed back key, for instance).
				// Leave the room - basically same thing as
				// if the user had
				// pressed "leave".
				leaveRoom();
			}
			break; // case RC_WAITING_ROOM
		default:
			break;
		}
	}

	// Leave the room.
	public void leaveRoom() {
		Log.d(JustGameActivity.getTag(), "Leaving room.");
		stopKeepingScreenOn();
		multiplayerGameStarted = false;
		// With a room, the player waits in a dialog until onLeftRoom switches screens. Clearing
		// mRoomId stops a second call from leaving twice.
		if (mRoomId != null) {
			JustGameActivity.get().getGamesClient().leaveRoom(this, mRoomId);
			mRoomId = null;
			JustGameActivity.get().dispDialogScene(new WaitDialog());
		} else {
			switchToMainScreen();
		}

	}

	protected void switchToMainScreen() {
		JustGameActivity.getScenemanager().setCurrentScene(SceneManager.SceneType.MULTIPLAYER);
	}

	public void showInvitePlayers() {
		// show list of invitable players
		Intent intent = JustGameActivity.get().getGamesClient()
				.getSelectPlayersIntent(1, 3);
		JustGameActivity.get().startActivityForResult(intent, RC_SELECT_PLAYERS);
	}

	public void showInvitationInbox() {
		Intent intent = JustGameActivity.get().getGamesClient().getInvitationInboxIntent();
		JustGameActivity.get().startActivityForResult(intent, RC_INVITATION_INBOX);
	}

	/**
	 * The flag is reset on every show so that an earlier dismissal cannot swallow this result.
	 */
	public void showWaitingRoom(Room room) {
		// show waiting room UI
		mWaitRoomDismissedFromCode = false;
		// The room needs at least 2 participants before the waiting room lets play start.
		final int MIN_PLAYERS = 2;
		Intent i = JustGameActivity.get().getGamesClient()
				.getRealTimeWaitingRoomIntent(room, MIN_PLAYERS);

		JustGameActivity.get().startActivityForResult(i, RC_WAITING_ROOM);
	}

	// Forcibly dismiss the waiting room UI (this is useful, for example, if we
	// realize the
	// game needs to start because someone else is starting to play).
	public void dismissWaitingRoom() {
		// The flag is set before finishing so the result that follows is ignored.
		mWaitRoomDismissedFromCode = true;
		JustGameActivity.get().finishActivity(RC_WAITING_ROOM);
	}

	@Override
	public void onConnectedToRoom(Room room) {
		Log.d(JustGameActivity.getTag(), "onConnectedToRoom.");

		// get room ID, participants and my ID:
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		// The room maps the signed-in player to a participant ID. Sends use it to skip this
		// player, and the feeling box is looked up by it.
		mMyId = room.getParticipantId(JustGameActivity.get().getGamesClient().getCurrentPlayerId());

		// print out the room info (for debug purposes)
		Log.d(JustGameActivity.getTag(), "Room ID: " + mRoomId);
		Log.d(JustGameActivity.getTag(), "My ID " + mMyId);
		Log.d(JustGameActivity.getTag(), "<< CONNECTED TO ROOM>>");

	}

	// Called when we've successfully left the room
	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// we have left the room; return to main screen.
		Log.d(JustGameActivity.getTag(), "onLeftRoom, code " + statusCode);
		multiplayerGameStarted = false;

		switchToMainScreen();

	}

	// Called when we get disconnected from the room. We return to the main
	// screen.
	@Override
	public void onDisconnectedFromRoom(Room room) {
		// The room is gone, so leaveRoom will switch screens directly instead of calling leaveRoom
		// on the client.
		mRoomId = null;
		multiplayerGameStarted = false;
		showGameError();
	}

	void showGameError() {

		RealTimeMessageBox.makeRealTimeMessage(Tools.getText("Oups Game Problem"));
		stopKeepingScreenOn();
		switchToMainScreen();
		multiplayerGameStarted = false;
	}

	// Called when room has been created
	@Override
	public void onRoomCreated(int statusCode, Room room) {
		Log.d(JustGameActivity.getTag(), "onRoomCreated(" + statusCode + ", "
				+ room + ")");
		if (statusCode != GamesClient.STATUS_OK) {
			Log.e(JustGameActivity.getTag(), "*** Error: onRoomCreated, status "
					+ statusCode);
			showGameError();
			return;
		}

		// show the waiting room UI
		showWaitingRoom(room);
	}

	// Called when room is fully connected.
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		Log.d(JustGameActivity.getTag(), "onRoomConnected(" + statusCode + ", "
				+ room + ")");
		if (statusCode != GamesClient.STATUS_OK) {
			Log.e(JustGameActivity.getTag(), "*** Error: onRoomConnected, status "
					+ statusCode);
			showGameError();
			return;
		}
		// The game scene is requested first. updateRoom passes the room on only when the current
		// scene is an IMultiplayerGamelevel.
		letStartGame();
		updateRoom(room);

	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		Log.d(JustGameActivity.getTag(), "onJoinedRoom(" + statusCode + ", "
				+ room + ")");
		if (statusCode != GamesClient.STATUS_OK) {
			Log.e(JustGameActivity.getTag(), "*** Error: onRoomConnected, status "
					+ statusCode);
			showGameError();
			return;
		}

		// show the waiting room UI
		showWaitingRoom(room);
	}

	// We treat all of the room update callbacks in the same way: we update our
	// list of participants and let the current scene update its display.
	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {

		updateRoom(room);
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);
	}

	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);
	}

	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	/**
	 * Refreshes the participant list that sends iterate.
	 */
	void updateRoom(Room room) {
		mParticipants = room.getParticipants();
		if (JustGameActivity.getScene() instanceof IMultiplayerGamelevel){
			((IMultiplayerGamelevel) JustGameActivity.getScene()).roomUpdate(room);
		}
	}

	private void handleSelectPlayersResult(int response, Intent data) {
		// Cancelling the picker returns to the multiplayer screen without creating a room.
		if (response != Activity.RESULT_OK) {
			Log.w(JustGameActivity.getTag(), "*** select players UI cancelled, "
					+ response);
			switchToMainScreen();
			return;
		}

		Log.d(JustGameActivity.getTag(), "Select players UI succeeded.");

		// get the invitee list
		final ArrayList<String> invitees = data
				.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS);
		Log.d(JustGameActivity.getTag(), "Invitee count: " + invitees.size());

		// get the automatch criteria
		Bundle autoMatchCriteria = null;
		// Both extras default to 0, and auto-match criteria are added only when either one is
		// positive, for example min 1 and max 1.
		int minAutoMatchPlayers = data.getIntExtra(
				GamesClient.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(
				GamesClient.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
					minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			Log.d(JustGameActivity.getTag(), "Automatch criteria: " + autoMatchCriteria);
		}

		// create the room
		Log.d(JustGameActivity.getTag(), "Creating room...");
		// Same listeners as makeBasicRoomConfigBuilder plus the invitees. createRoom keeps this
		// builder because it is not null.
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		createRoom(rtmConfigBuilder, autoMatchCriteria);

	}

	private void handleInvitationInboxResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			Log.w(JustGameActivity.getTag(), "*** invitation inbox UI cancelled, "
					+ response);
			switchToMainScreen();
			return;
		}

		Log.d(JustGameActivity.getTag(), "Invitation inbox UI succeeded.");
		Invitation inv = data.getExtras()
				.getParcelable(GamesClient.EXTRA_INVITATION);

		// accept invitation
		acceptInviteToRoom(inv.getInvitationId());
	}

	// Keeps the screen on while setting up and playing a game.
	void keepScreenOn() {

		// Window flags are changed on the UI thread because callers may run on other threads.
		JustGameActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				JustGameActivity.get().getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	void stopKeepingScreenOn() {
		JustGameActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				JustGameActivity.get().getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
	}

	/**
	 * Real Time Messages
	 */

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {

		byte[] buf = rtm.getMessageData();
		// Every message is a type byte followed by a value byte, so anything shorter is dropped.
		if (buf == null || buf.length < 2) {
			return;
		}
		String sender = rtm.getSenderParticipantId();
		Log.d(JustGameActivity.getTag(), "Message received: " + (char) buf[0] + "/"
				+ (int) buf[1]);

		if (JustGameActivity.getScene() instanceof IMultiplayerGamelevel){
			// The game scene handles the message first. Only messages it declines are checked for
			// 'F', and the index is checked against the list because the byte may be negative or
			// out of range.
			if (!((IMultiplayerGamelevel) JustGameActivity.getScene()).onRealTimeMessageReceived(rtm)){
				if (buf[0] == 'F' && buf[1] >= 0 && buf[1] < this.feelings.size()) {
					String feel = this.feelings.get(buf[1]);
					MultiPlayerBoxParticipant box = ((IMultiplayerGamelevel) JustGameActivity.getScene()).getMultiPlayerBox().getParticipantsBox(sender);
					if (box!=null){
						box.setFeeling(feel);
					}
				}
			}
		}else{
			// Outside a game scene, only the start message is acted on.
			if (buf[0] == 'S') {
				Log.d(JustGameActivity.getTag(),	"Starting game because we got a start message.");
				dismissWaitingRoom();
				letStartGame();
			}
		}
	}

	// Send a message to every other joined participant
	public void sendIntMessage(char type, int value, boolean reliable) {
		// Only the low 8 bits of value are kept, so 200 arrives as -56. Feeling indices 0 to 11
		// fit.
		mMsgBuf[0] = (byte) type;
		mMsgBuf[1] = (byte) value;

		// Before a room is connected there are no participants and nothing is sent.
		if (mParticipants != null) {
			// send to every other participant
			for (Participant p : mParticipants) {
				if (p.getParticipantId().equals(mMyId)) {
					continue;
				}
				if (p.getStatus() != Participant.STATUS_JOINED) {
					continue;
				}

				if (reliable) {
					// With a null callback, this sender gets no delivery result.
					JustGameActivity.get().getGamesClient().sendReliableRealTimeMessage(
							null, mMsgBuf, mRoomId, p.getParticipantId());
				} else {
					JustGameActivity.get().getGamesClient().sendUnreliableRealTimeMessage(
							mMsgBuf, mRoomId, p.getParticipantId());
				}
			}
		}
	}
	
	// Broadcast a message to all connected peers, letting them know that we
	// are starting the game.
	void broadcastStart() {
		// Overwrites the shared send buffer. mParticipants must already be set by
		// onConnectedToRoom.
		mMsgBuf[0] = 'S';
		mMsgBuf[1] = 0;
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) {
				continue; // don't send to ourselves
			}
			if (p.getStatus() != Participant.STATUS_JOINED) {
				continue; // don't send to people who didn't join the game
			}
			JustGameActivity.get().getGamesClient().sendReliableRealTimeMessage(null,
					mMsgBuf, mRoomId, p.getParticipantId());
		}
	}

}
