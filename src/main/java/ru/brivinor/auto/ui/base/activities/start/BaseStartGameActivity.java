package ru.brivinor.auto.ui.base.activities.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.ui.game_online.RateListener;
import ru.brivinor.auto.utils.NetworkUtilities;

public abstract class BaseStartGameActivity extends BaseStartAdsActivity
		implements RateListener, RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener {

	/**
	 * Request code for the waiting room; the bot timer also uses it to close that screen.
	 */
	protected static final int RC_WAITING_ROOM = 10002;

	// Number of questions a proposed index is chosen from
	private static final int QUESTIONS_RANGE = 100;
	
	private boolean isGameWithBot = false;
	private boolean isRunGame = false;
	public Room mRoom;
	
	// after 20 seconds without an opponent close the waiting room and play with a bot
	private final Handler mBotHandler = new Handler();
	private final Runnable mBotRunnable = new Runnable() {
		@Override
		public void run() {
			isGameWithBot = true;
			finishActivity(RC_WAITING_ROOM);
		}
	};
	
	// set when the user asked for an online game, so it starts after sign-in
	public boolean isChoosed = false;
	
	// callback interface
    public interface MessageListener {
        void onInputRequestMessage(boolean isFirst, int value, int currentPos);
    }
    
	// instance of listener
    private MessageListener mGameListener;
    
    public boolean isGameWithBot() {
		return isGameWithBot;
	}
    
	public boolean isRunGame() {
		return isRunGame;
	}

	public void setRunGame(boolean isRunGame) {
		this.isRunGame = isRunGame;
	}

	@Override
    public void onSignInSucceeded() {
		if (isChoosed)  {
			// The flag is cleared after starting, so a later sign-in does not start another game.
			startQuickGame();
			isChoosed = false;
		}
		// The ad is shown after every sign-in, whether or not a game was started.
		showFullScreenAds();
    }
    
	@Override
	public void onSignInFailed() {
		showFullScreenAds();
	}
	
    // call beginUserInitiatedSignIn from activity
    @Override
	public void onChoosed() {
		// Set before the network check, so it stays true when offline and a later successful
		// sign-in still starts a game.
		isChoosed = true;
		
		//check for internet
		if (NetworkUtilities.isNetworkAvailable()){
			GlobalBannerConstatnts.isAfterShowTapJoy = true;
			super.beginUserInitiatedSignIn();
		} else {
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}
    
    // Start a game
    public void startQuickGame() {
    	// Leave the previous room
    	if (mRoom!=null)
    		Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
    	
    	
    	// quick-start a game with 1 randomly selected opponent
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        // Exactly one opponent; the 0 mask sets no player roles.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);
        RoomConfig.Builder rtmConfigBuilder = makeBasicRoomConfigBuilder();
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        RoomConfig roomConfig = rtmConfigBuilder.build();
        
        // Start find opponent
        showProgressDialog(getString(R.string.creating_room));
        // The result arrives in onRoomCreated, which dismisses the progress dialog.
        Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);
        
        // prevent screen from sleeping during handshake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // now, we wait for the onRoomCreated callback.
    }

  	// Create a RoomConfig.Builder with this class as the RoomUpdateListener,
  	// RealTimeMessageReceivedListener and RoomStatusUpdateListener.
  	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        return RoomConfig.builder(this)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }

	  // Show the waiting room UI to track the progress of other players as they enter the room and get connected.
	private void showWaitingRoom(Room room) {
		// show waiting room UI
		
		// After 20 s, unless the room has connected, this marks the game as a bot game and closes
		// the waiting room. A timer left from an earlier room is dropped first.
		mBotHandler.removeCallbacks(mBotRunnable);
		mBotHandler.postDelayed(mBotRunnable, 20000);
		// Cleared for each new waiting room, so an earlier bot game does not carry over.
		isGameWithBot = false;
		
		// 2 is the number of participants needed before the waiting room lets the game start.
		Intent intent = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, 2);
        startActivityForResult(intent, RC_WAITING_ROOM);
        // Kept so later sends and leave calls can use this room's id.
        mRoom = room;
	}
	
	// Game Vars

	// Question indices proposed by this device
	public int[] startQuestions;
	
	// Game Methods

	/**
	 * Compares the opponent's proposed questions with ours: the bigger product
	 * wins and the game is shown, on a tie new questions are sent.
	 */
	private void checkHowFirst(String takeOponentData) {
		// A proposal that arrives before this device has sent its own set is ignored.
		if (startQuestions != null) {
			int[] acceptQuestions = new int[5];
			String[] words = takeOponentData.split("_");
			// Fewer than five fields drops the message; fields after the fifth are ignored.
			if (words.length < 5)
				return;

			try {
				acceptQuestions[0] = Integer.parseInt(words[0]);
				acceptQuestions[1] = Integer.parseInt(words[1]);
				acceptQuestions[2] = Integer.parseInt(words[2]);
				acceptQuestions[3] = Integer.parseInt(words[3]);
				acceptQuestions[4] = Integer.parseInt(words[4]);
			} catch (NumberFormatException e) {
				Log.v("AutoQuiz", e.toString());
				return;
			}

			for (int question : acceptQuestions) {
				// One index outside 0..QUESTIONS_RANGE-1 drops the whole message.
				if (question < 0 || question >= QUESTIONS_RANGE)
					return;
			}

			// Adding 1 keeps an index of 0 from zeroing the product: "0_1_2_3_4" gives 1*2*3*4*5 =
			// 120.
			long myProduct = (long) (startQuestions[0]+1) * (startQuestions[1]+1)
					*(startQuestions[2]+1) *(startQuestions[3]+1)
					*(startQuestions[4]+1);
			long enemyProduct = (long) (acceptQuestions[0]+1) * (acceptQuestions[1]+1)
					*(acceptQuestions[2]+1) *(acceptQuestions[3]+1)
					*(acceptQuestions[4]+1);

			// Both devices run this comparison on the same two sets, so both keep the set with the
			// larger product and play the same questions. On a tie, both send fresh random sets
			// and compare again.
			if (enemyProduct > myProduct) {
				startQuestions = acceptQuestions;
				showOnlineGame();

			} else if (enemyProduct < myProduct) {
				showOnlineGame();

			} else if (enemyProduct == myProduct) {
				// tie - send new questions to the others
				sendMessageToAllInRoom();
			}
		}
	}
	
	/**
	 * Send to all connected devices
	 */
	protected void sendMessageToAllInRoom() {
		byte[] messageData = getRandomMessage();
		// Requires mRoom to be set; every participant except the current player gets the
		// message.
		for (Participant p : mRoom.getParticipants()) {
			if (p.getPlayer() == null) {
				// is bot in game
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, messageData, mRoom.getRoomId(), p
						.getParticipantId());
			} else {
				// is another player
				// send only to other
				if (!p.getPlayer().getPlayerId()
						.equals(Games.Players.getCurrentPlayerId(getApiClient())))
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, messageData, mRoom.getRoomId(), p
							.getParticipantId());
			}
		}
	}
	
	/**
	 * Return invite message 
	 * @return
	 */
	private byte[] getRandomMessage() {
		//get random arrays
		startQuestions = new int[5];
		Random rand = new Random();
		int currentCheck = 0;
		
		// Draws until five distinct indices in 0..99 are found; with 100 values to pick from, the
		// loop always ends.
		while (currentCheck < 5) {
			int valueRandom = rand.nextInt(QUESTIONS_RANGE);
			boolean isPicked = false;
			
			for (int j = 0; j<currentCheck; j++) {
				if (valueRandom==startQuestions[j]){
					isPicked = true;
					break;
				}
			}
			
			if (!isPicked) {
				startQuestions[currentCheck]= valueRandom;
				currentCheck++;
			}
		}
		// The wire format is five indices joined by "_", e.g. "3_41_7_90_12".
		String targetMess = Integer.toString(startQuestions[0]) + "_"
				+ Integer.toString(startQuestions[1]) + "_"
				+ Integer.toString(startQuestions[2]) + "_"
				+ Integer.toString(startQuestions[3]) + "_"
				+ Integer.toString(startQuestions[4]);
		// getBytes uses the default charset. Digits and "_" are ASCII, so the receiver's UTF-8
		// decode reads them back unchanged.
		return targetMess.getBytes();
	}

	/**
	 * Send own result to the other participants
	 */
	public void sendMyResult(boolean isFirst, int myValue, int currentPos) {
		// The format is flag_value_position, e.g. "true_7_3". The leading "true" or "false" is
		// what routes it to the result branch on the receiver.
		String message = Boolean.toString(isFirst) + "_" + Integer.toString(myValue)+"_"+ currentPos;
		
		for (Participant p : mRoom.getParticipants()) {
			if (p.getPlayer() == null) {
				// is bot in game
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null,
						message.getBytes(), mRoom.getRoomId(), p.getParticipantId());
			} else {
				// is another player
				// send only to other
				if (!p.getPlayer().getPlayerId()
						.equals(Games.Players.getCurrentPlayerId(getApiClient())))
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null,
							message.getBytes(), mRoom.getRoomId(), p.getParticipantId());
			}
		}

	}

	protected abstract void showOnlineGame();

    // public initialization of listener
	public void initializeListener(MessageListener listener) {
        mGameListener = listener;
    }
    
 // Called when we receive a real-time message from the network.
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        byte[] bytes = realTimeMessage.getMessageData();

        String gameMessage = null;

        try {
        	gameMessage = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	Log.v("AutoQuiz", e.toString());
        }
        
        if (gameMessage == null)
        	return;
        else if (gameMessage.startsWith("true") || gameMessage.startsWith("false")) {
        	String[] parts = gameMessage.split("_");
        	if (parts.length < 3)
        		return;
        	int value;
        	int currentPos;
        	try {
        		value = Integer.parseInt(parts[1]);
        		currentPos = Integer.parseInt(parts[2]);
        	} catch (NumberFormatException e) {
        		Log.v("AutoQuiz", e.toString());
        		return;
        	}
        	// mGameListener must be set through initializeListener before any result arrives.
        	mGameListener.onInputRequestMessage(Boolean.parseBoolean(parts[0]), value, currentPos);
        } else
        	checkHowFirst(gameMessage);
        
    } //end of onRealTimeMessageReceived
    
	@Override
	public void onRoomConnecting(Room room) {
		
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> invitedPlayerIds) {
		
	}

	@Override
	public void onPeerDeclined(Room room, List<String> arg1) {
		
	}
	
	@Override
	public void onPeerJoined(Room room, List<String> arg1) {
		
	}
	
	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
		
	}

	@Override
	public void onConnectedToRoom(Room room) {
		
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		dismissDialog();
		// Leaves by the stored room id, not by the room passed in.
		Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		
	}

	@Override
	public void onP2PConnected(String participantId) {
		
	}

	@Override
	public void onP2PDisconnected(String participantId) {
		
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - "+statusCode);
		
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			// Clears the keep-screen-on flag set in startQuickGame.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Error
		} else {
			showWaitingRoom(room);
		}
	}
	
	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - "+statusCode);
		
	 	if (statusCode != GamesStatusCodes.STATUS_OK) {
	 		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Error
	 	}
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - "+statusCode); 	
		
	 	if (statusCode != GamesStatusCodes.STATUS_OK) {
	 		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Error
	 	} else {
	 		// A real opponent is connected, so the bot timer must not fire.
	 		mBotHandler.removeCallbacks(mBotRunnable);
	 	}
	 	
	 	// Stored whatever the status code.
	 	mRoom = room;
	}
    
}
