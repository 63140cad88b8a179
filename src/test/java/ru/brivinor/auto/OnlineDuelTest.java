/*
 * Robolectric tests for the online duel launched from the menu: the stake dialog, sign-in and
 * waiting room, then either a bot game or a matched game played against messages the test injects.
 * Outgoing traffic is read from Games.RealTimeMultiplayer.sentMessages. Incoming traffic is fed by
 * calling onRealTimeMessageReceived with the opponent's participant id. Two message kinds appear:
 * a question set of five distinct indices joined by underscores, and a per-question result such as
 * true_6_0 whose last field is the question index. NetworkUtilities is mocked statically around
 * each test so that it reports a connection unless a test overrides it.
 */
package ru.brivinor.auto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.GlobalVariables;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.menu.MenuFragment;
import ru.brivinor.auto.utils.NetworkUtilities;

@RunWith(RobolectricTestRunner.class)
public class OnlineDuelTest {

    /**
     * The opponent's question indices, and BIG_SET is the same list in wire form. Tests expect
     * this set to be played instead of the one this side sends, and every index must exist in the
     * parsed question list.
     */
    private static final int[] BIG = {94, 95, 96, 97, 98};
    private static final String BIG_SET = "94_95_96_97_98";
    private static final int[] ANSWERS = {R.id.btnAnswer1_SOG, R.id.btnAnswer2_SOG, R.id.btnAnswer3_SOG, R.id.btnAnswer4_SOG};

    private MockedStatic<NetworkUtilities> network;
    private ActivityController<StartActivity> controller;
    private StartActivity activity;
    private List<Question> questions;
    /**
     * Maps each question's text to its right answer text and is filled by launch. answer() looks
     * entries up by the text on screen, so two questions with the same text would share one entry.
     */
    private final Map<String, String> rightAnswers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // A static mock is bound to the current thread and must be closed in tearDown; left open,
        // the next mockStatic of the same class would fail.
        network = Mockito.mockStatic(NetworkUtilities.class);
        network.when(NetworkUtilities::isNetworkAvailable).thenReturn(true);
    }

    @After
    public void tearDown() {
        network.close();
    }

    /** Menu -> stake -> sign-in -> waiting room; no opponent in 20 s -> bot game, stake won, OK back to the menu. */
    @Test
    public void botDuelWhenNoOpponentComes() throws Exception {
        launch();
        Intent room = toWaitingRoom(R.id.tvRate50_DRO);
        // Twenty seconds pass with no opponent before the waiting room is cancelled, and this
        // leads to the bot offer dialog.
        idleFor(20_000);
        shadowOf(activity).receiveResult(room, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        TestSupport.registerSounds(activity);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk_DBO));
        OnlineGameFragment game = loadedGame();
        // The bot's display name is the bot_name string followed by a space and further text.
        assertTrue(text(game.getView(), R.id.tvEnemeyName_SOG).startsWith(activity.getString(R.string.bot_name) + " "));
        Set<String> asked = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            asked.add(question(game));
            answer(game, true);
        }
        // Five answers cover five distinct questions, and the score reads 5/5.
        assertEquals(5, asked.size());
        assertEquals("5/5", text(game.getView(), R.id.tvCurrentScore_AOG));
        // Idling lets the finished game settle. 150 minus the stake of 50 gives the reset balance
        // of 100.
        idleFor(20_000);
        assertSettled(true, 50, 150);
    }

    /** Waiting room OK -> sets exchanged, the opponent's bigger set is played, answers sent, its results settle the stake. */
    @Test
    public void matchedDuelWithOpponentMessages() throws Exception {
        launch();
        Intent room = toWaitingRoom(R.id.tvRate50_DRO);
        shadowOf(activity).receiveResult(room, Activity.RESULT_OK, null);
        List<RealTimeMultiplayer.SentMessage> sent = Games.RealTimeMultiplayer.sentMessages;
        // Entering the room sends exactly one message: this side's question set, addressed to the
        // opponent in the current room.
        assertEquals(1, sent.size());
        assertEquals(activity.mRoom.getRoomId(), sent.get(0).roomId);
        assertEquals(opponentId(), sent.get(0).recipientParticipantId);
        // Every index has one or two digits, so none exceeds 99, and the five are distinct.
        assertTrue(lastSent().matches("\\d{1,2}(_\\d{1,2}){4}"));
        assertEquals(5, new HashSet<>(List.of(lastSent().split("_"))).size());
        TestSupport.registerSounds(activity);
        // The opponent's set arrives, and the game loads and plays BIG's questions in order.
        deliver(BIG_SET);
        OnlineGameFragment game = loadedGame();
        for (int i = 0; i < 4; i++) {
            assertEquals(questions.get(BIG[i]).getQuestion(), question(game));
            answer(game, true);
            // Each immediate right answer sends true_6_ followed by the question index, here 0 to
            // 3.
            assertEquals("true_6_" + i, lastSent());
        }
        assertEquals(questions.get(BIG[4]).getQuestion(), question(game));
        // All five opponent results arrive while this side is still on its fifth question. The
        // balance stays 100, so nothing settles before both sides have finished.
        opponentResults("true_2", "false_0", "true_3", "false_0", "true_1");
        assertEquals(100, SharedPreferencesManager.getCoinsScore(activity));
        // 3.5 seconds without a tap time the fifth question out and send false_0_4. This side has
        // 4 right against the opponent's 3 (true at 0, 2 and 4), so it wins 50: 100 becomes 150.
        idleFor(3500);
        assertEquals("false_0_4", lastSent());
        assertSettled(true, 50, 150);
    }

    /** A stake above the coins shows the no-coins toast and chooses nothing; a stake equal to them goes on. */
    @Test
    public void stakeAboveCoinsIsRefused() {
        SharedPreferencesManager.saveCoinsScore(RuntimeEnvironment.getApplication(), 50);
        launch();
        // selectedCoins is static, so it is reset to keep the refusal check independent of earlier
        // tests.
        GlobalVariables.selectedCoins = 0;
        click(activity.findViewById(R.id.btnStartOnlineGame_SM));
        Dialog stakes = ShadowDialog.getLatestDialog();
        // 100 is above the 50 coins, so a toast shows, the dialog stays open, no stake is chosen
        // and nothing starts.
        click(stakes.findViewById(R.id.tvRate100_DRO));
        assertEquals(activity.getString(R.string.no_coins), ShadowToast.getTextOfLatestToast());
        assertTrue(stakes.isShowing());
        assertEquals(0, GlobalVariables.selectedCoins);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A stake equal to the balance is accepted; it closes the dialog and starts sign-in.
        click(stakes.findViewById(R.id.tvRate50_DRO));
        assertFalse(stakes.isShowing());
        assertEquals(50, GlobalVariables.selectedCoins);
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** Sets before our own or malformed ones are ignored, a tie sends a new set, a smaller set plays ours. */
    @Test
    public void questionSetExchange() throws Exception {
        launch();
        Intent room = toWaitingRoom(R.id.tvRate10_DRO);
        // Delivered before this side has sent its own set, so it is ignored and nothing starts.
        deliver(BIG_SET);
        shadowOf(activity).receiveResult(room, Activity.RESULT_OK, null);
        String first = lastSent();
        // Four indices, a non-number, a three-digit index, a negative index and a result-shaped
        // message; none of them starts a game or triggers a reply.
        for (String bad : new String[] {"1_2_3_4", "1_2_x_4_5", "1_2_3_4_100", "-1_2_3_4_5", "true_6"}) {
            deliver(bad);
        }
        assertNull(game());
        assertEquals(1, Games.RealTimeMultiplayer.sentMessages.size());
        // Echoing this side's own set makes a tie, which is answered with a second set and still
        // no game.
        deliver(first);
        assertEquals(2, Games.RealTimeMultiplayer.sentMessages.size());
        assertNull(game());
        String second = lastSent();
        TestSupport.registerSounds(activity);
        // This set loses to ours, so the first question shown is the one at the first index of the
        // second set we sent.
        deliver("0_1_2_3_4");
        OnlineGameFragment game = loadedGame();
        assertEquals(questions.get(Integer.parseInt(second.split("_")[0])).getQuestion(), question(game));
    }

    /** Fewer right answers lose even when faster; equal right answers go to the side with more time left. */
    @Test
    public void settlement() throws Exception {
        launch();
        // Stake 10 each round, starting from 100, with sign-in done only in the first round. Round
        // one: 2 right against 3, a loss, leaving 90. Round two: 3 right each, and the immediate
        // answers sent as true_6 beat the opponent's true_5, a win back to 100. Round three: after
        // a one-second wait, 2 right against 2 right with true_6, a loss, leaving 90.
        playMatched("TTFFF", "true_1", "true_1", "true_1", "false_0", "false_0");
        assertSettled(false, 10, 90);
        playMatched("TTTFF", "true_5", "true_5", "true_5", "false_0", "false_0");
        assertSettled(true, 10, 100);
        playMatched("STFFF", "true_6", "true_6", "false_0", "false_0", "false_0");
        assertSettled(false, 10, 90);
    }

    /** A late opponent message after the round is settled opens no second result dialog and moves no coins. */
    @Test
    public void lateOpponentMessageSettlesNoMore() throws Exception {
        launch();
        playMatched("TTTTT", "false_0", "false_0", "false_0", "false_0", "false_0");
        // An extra result for index 4 after the win still leaves one result dialog, and the
        // balance stays at 100 + 10.
        deliver("true_6_4");
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG) != null).count());
        assertSettled(true, 10, 110);
    }

    /** A room that connects stays a matched game; a new waiting room is closed by its own 20 s timer only. */
    @Test
    public void botTimerBelongsToItsWaitingRoom() {
        launch();
        Intent room = toWaitingRoom(R.id.tvRate10_DRO);
        // The room connects before the waiting room returns OK, so the 20-second bot timer must
        // not turn it into a bot game.
        activity.onRoomConnected(GamesStatusCodes.STATUS_OK, activity.mRoom);
        shadowOf(activity).receiveResult(room, Activity.RESULT_OK, null);
        idleFor(20_000);
        assertFalse(activity.isGameWithBot());
        room = toWaitingRoom(R.id.tvRate10_DRO);
        idleFor(10_000);
        // This waiting room is cancelled after 10 seconds, before its own timer would fire, and no
        // bot game follows.
        shadowOf(activity).receiveResult(room, Activity.RESULT_CANCELED, null);
        room = toWaitingRoom(R.id.tvRate10_DRO);
        // Fifteen seconds into the third room is 25 seconds after the cancelled one opened, so
        // that room's timer would already be due. The bot game starts only at 20 seconds of the
        // third room's own time.
        idleFor(15_000);
        assertFalse(activity.isGameWithBot());
        idleFor(5_000);
        assertTrue(activity.isGameWithBot());
    }

    /** In a room the opponent created, my name still shows on my side and the opponent's on the other. */
    @Test
    public void roomCreatedByOpponentKeepsSides() throws Exception {
        launch();
        Intent room = toWaitingRoom(R.id.tvRate10_DRO);
        Room created = activity.mRoom;
        // Same room id and participants, but the opponent is now the creator, so opponentId()
        // picks the other participant from here on.
        activity.mRoom = new Room(created.getRoomId(), opponentId(), created.getParticipants());
        shadowOf(activity).receiveResult(room, Activity.RESULT_OK, null);
        TestSupport.registerSounds(activity);
        deliver(BIG_SET);
        OnlineGameFragment game = loadedGame();
        // This side shows the signed-in player's name, and the other side's name starts with
        // "Opponent ".
        assertEquals(GoogleApiClient.signedInPlayer.getDisplayName(), text(game.getView(), R.id.tvMyName_SOG));
        assertTrue(text(game.getView(), R.id.tvEnemeyName_SOG).startsWith("Opponent "));
    }

    /** When the screen is destroyed mid-question, the question timers stop and send nothing more. */
    @Test
    public void destroyedScreenStopsQuestionTimers() throws Exception {
        launch();
        // An empty move list only loads the game and leaves the first question open with its timer
        // running.
        playMatched("");
        int sent = Games.RealTimeMultiplayer.sentMessages.size();
        controller.pause().stop().destroy();
        // If the timers were still running, ten seconds would time out the open question and send
        // a result, as the 3.5-second idle does in the matched test.
        idleFor(10_000);
        assertEquals(sent, Games.RealTimeMultiplayer.sentMessages.size());
    }

    /** Without a network the chosen stake shows the no-internet toast and no sign-in starts. */
    @Test
    public void noNetworkStopsBeforeSignIn() {
        // Overrides the setUp stub for this test only, and tearDown still closes the mock.
        network.when(NetworkUtilities::isNetworkAvailable).thenReturn(false);
        launch();
        click(activity.findViewById(R.id.btnStartOnlineGame_SM));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRate10_DRO));
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // No sign-in ran, so the static signed-in player is still unset.
        assertNull(GoogleApiClient.signedInPlayer);
    }

    /**
     * The question list is kept in parsed order, because the indices in set messages and in BIG
     * refer to positions in it.
     */
    private void launch() {
        controller = TestSupport.launch();
        activity = controller.get();
        questions = JSONDataParser.getParseQuestions(activity);
        for (Question q : questions) {
            rightAnswers.put(q.getQuestion(), q.getAnswers()[q.getPosAnswer()]);
        }
    }

    /**
     * The signed-in state is read before the clicks because sign-in is requested only when no
     * player is signed in, so later rounds in one test go straight to the waiting room. On first
     * use, sign-in is answered OK and the next started activity is taken again.
     */
    private Intent toWaitingRoom(int stakeId) {
        boolean signedIn = GoogleApiClient.signedInPlayer != null;
        click(activity.findViewById(R.id.btnStartOnlineGame_SM));
        click(ShadowDialog.getLatestDialog().findViewById(stakeId));
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        if (!signedIn) {
            assertEquals(GoogleApiClient.ACTION_SIGN_IN, next.intent.getAction());
            shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
            TestSupport.idle();
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        // The waiting room must start with request code 10002 and carry the current room's id.
        assertEquals(10002, next.requestCode);
        assertEquals(RealTimeMultiplayer.ACTION_WAITING_ROOM, next.intent.getAction());
        assertEquals(activity.mRoom.getRoomId(), next.intent.getStringExtra("room_id"));
        return next.intent;
    }

    /**
     * One move per question: T answers right, F answers wrong, S waits one second and then answers
     * right. The opponent results are delivered only after all moves.
     */
    private void playMatched(String moves, String... results) throws Exception {
        Intent room = toWaitingRoom(R.id.tvRate10_DRO);
        shadowOf(activity).receiveResult(room, Activity.RESULT_OK, null);
        TestSupport.registerSounds(activity);
        deliver(BIG_SET);
        OnlineGameFragment game = loadedGame();
        for (char move : moves.toCharArray()) {
            if (move == 'S') {
                idleFor(1000);
            }
            answer(game, move != 'F');
        }
        opponentResults(results);
    }

    /**
     * Appends each result's position as its question index, so "true_2" at position 2 becomes
     * "true_2_2".
     */
    private void opponentResults(String... results) {
        for (int i = 0; i < results.length; i++) {
            deliver(results[i] + "_" + i);
        }
    }

    /**
     * Texts are read from the dialog's decor view. After OK, the game fragment is gone,
     * MenuFragment is back, and the score stored under the leaderboard key equals the new balance.
     */
    private void assertSettled(boolean win, int stake, int coins) {
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        View root = result.getWindow().getDecorView();
        assertEquals(activity.getString(win ? R.string.you_win : R.string.you_lose),
                text(root, R.id.tvTitleDialogResultOnlineGame_DROG));
        assertEquals((win ? "+" : "-") + stake, text(root, R.id.tvCoinsValue_DROG));
        assertEquals(coins, SharedPreferencesManager.getCoinsScore(activity));
        click(result.findViewById(R.id.btnOk_DROG));
        assertFalse(result.isShowing());
        assertNull(game());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(StartActivity.FRAGMENT_CONTAINER) instanceof MenuFragment);
        assertEquals(Long.valueOf(coins),
                Games.Leaderboards.submittedScores.get(activity.getString(R.string.leaderboard_key)));
    }

    /**
     * The assertNotNull message is the question text, so a failure names the question. Clicks the
     * first button whose text matches the right answer when right is true, or differs from it when
     * false; if no button fits, nothing is clicked.
     */
    private void answer(OnlineGameFragment game, boolean right) {
        String good = rightAnswers.get(question(game));
        assertNotNull(question(game), good);
        for (int id : ANSWERS) {
            View button = game.getView().findViewById(id);
            if (((TextView) button).getText().toString().equals(good) == right) {
                click(button);
                return;
            }
        }
    }

    /**
     * Sends the text as UTF-8 bytes from the opponent's participant id, then idles so the activity
     * processes it.
     */
    private void deliver(String message) {
        activity.onRealTimeMessageReceived(new RealTimeMessage(opponentId(), message.getBytes(UTF_8), 1));
        TestSupport.idle();
    }

    /**
     * The participant whose id differs from the room's creator; get() throws if there is no such
     * participant.
     */
    private String opponentId() {
        return activity.mRoom.getParticipants().stream()
                .filter(p -> !p.getParticipantId().equals(activity.mRoom.getCreatorId()))
                .findFirst().get().getParticipantId();
    }

    /**
     * Returns null once the fragment is removed, which assertSettled relies on.
     */
    private OnlineGameFragment game() {
        return (OnlineGameFragment) activity.getSupportFragmentManager().findFragmentByTag(OnlineGameFragment.TAG);
    }

    /**
     * The fragment is fetched once and must already exist; the wait ends when its question list is
     * set and a question text is on screen.
     */
    private OnlineGameFragment loadedGame() throws InterruptedException {
        OnlineGameFragment game = game();
        TestSupport.idleUntil(() -> game.onlineGameQuestions != null && !question(game).isEmpty());
        return game;
    }

    /**
     * Decodes the most recent sent message and throws if nothing has been sent.
     */
    private static String lastSent() {
        List<RealTimeMultiplayer.SentMessage> sent = Games.RealTimeMultiplayer.sentMessages;
        return new String(sent.get(sent.size() - 1).data, UTF_8);
    }

    private static String question(OnlineGameFragment game) {
        return text(game.getView(), R.id.question_text_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        TestSupport.idle();
    }

    /**
     * Advances the main looper's clock by the given time, running every task that falls due in it.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
