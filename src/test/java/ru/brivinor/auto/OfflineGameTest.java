/*
 * Robolectric tests that drive the offline quiz through StartActivity and GameActivity, checking
 * what the player sees and what SharedPreferencesManager stores. Each test resets shared state
 * first. startGame then stores the requested coin balance, builds GameActivity from the intent the
 * menu recorded and waits until a question is on screen. Taps go through the real answer, tips and
 * back views, and timers are advanced by idling the main looper for fixed durations. Helpers pick
 * answer buttons by comparing their text with the current question's right answer, so no test
 * depends on the shuffled order.
 */
package ru.brivinor.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.vk.sdk.VKSdk;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_offline.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {

    /**
     * The four answer button ids. Their order does not matter, because every helper looks buttons
     * up by text or by visibility.
     */
    private static final int[] ANSWERS = {R.id.btnAnswer1_SG, R.id.btnAnswer2_SG,
            R.id.btnAnswer3_SG, R.id.btnAnswer4_SG};
    /**
     * Application context for preference reads and writes and for string lookups; it is usable
     * before any activity exists.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Opens the menu, taps start game, builds the started GameActivity and waits for a question. */
    private ActivityController<GameActivity> startGame(int coins) throws Exception {
        StartActivity menu = TestSupport.launch().get();
        menu.findViewById(R.id.btnStartGame_SM).performClick();
        // Under Robolectric the click only records the intent and launches nothing, so the
        // recorded intent is reused below to build the game by hand.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // The request code is checked as a literal here, while StartMenuTest compares the same
        // launch against StartActivity.REQUEST_CODE_GAME_RESULT.
        assertEquals(100, started.requestCode);
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
        // The coins are written after the menu is up but before the game activity is created, so
        // the game starts with exactly this balance.
        SharedPreferencesManager.saveCoinsScore(ctx, coins);
        TestSupport.registerSounds(ctx);
        // setup() runs create, start, postCreate, resume and visible, so the game is fully on
        // screen when the wait begins.
        ActivityController<GameActivity> game =
                Robolectric.buildActivity(GameActivity.class, started.intent).setup();
        // currentQuestion can still be null right after setup, so the looper runs until it is set;
        // a test reading it earlier would find nothing.
        TestSupport.idleUntil(() -> game.get().currentQuestion != null);
        return game;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first visible button whose text equals the right answer when right is true, or
     * differs from it when false; getPosAnswer indexes getAnswers to get that text. Hidden buttons
     * are skipped, so after a hint a wrong pick is never a removed button. If all three wrong
     * answers were hidden, a request for a wrong one would fall through to the AssertionError.
     */
    private static View answerButton(GameActivity a, boolean right) {
        Question q = a.currentQuestion;
        String rightText = q.getAnswers()[q.getPosAnswer()];
        for (int id : ANSWERS) {
            View b = a.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && right == text(a, id).equals(rightText)) {
                return b;
            }
        }
        throw new AssertionError("no such answer button");
    }

    /**
     * Counts INVISIBLE and GONE buttons alike, since anything other than VISIBLE is counted.
     */
    private static int hiddenAnswers(GameActivity a) {
        int n = 0;
        for (int id : ANSWERS) {
            if (a.findViewById(id).getVisibility() != View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    /**
     * Looks only at the latest dialog, so it fails if another dialog opened after the result
     * dialog or if the result dialog is no longer showing.
     */
    private static String resultText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.tvAnswerForQuestion_DCA)).getText().toString();
    }

    /** Right answer scores and moves on; a wrong one costs a coin and the result's OK ends the game. */
    @Test
    public void gameFromMenu_rightThenWrongAnswer_endsWithResult() throws Exception {
        GameActivity game = startGame(100).get();
        // After the reset the game opens on the first question of the list.
        Question first = game.listQuestions.get(0);
        assertSame(first, game.currentQuestion);
        assertEquals(first.getQuestion(), text(game, R.id.question_text_view));
        // The shown texts are compared as sets because the answers are shuffled on screen; only
        // their content is checked, not their order.
        Set<String> shown = new HashSet<>();
        for (int id : ANSWERS) {
            shown.add(text(game, id));
        }
        assertEquals(new HashSet<>(Arrays.asList(first.getAnswers())), shown);

        answerButton(game, true).performClick();
        // The click's effects are posted, so the looper is idled before the score and preferences
        // are read.
        TestSupport.idle();
        assertEquals("1", text(game, R.id.tvCurrentScore_AG));
        // One right answer from zero makes both the on-screen score and the stored best score 1.
        assertEquals(1, SharedPreferencesManager.getChampionScore(ctx));
        assertEquals(game.listQuestions.get(1).getQuestion(), text(game, R.id.question_text_view));

        answerButton(game, false).performClick();
        TestSupport.idle();
        // The wrong answer costs one of the 100 coins, leaving 99 both in preferences and on
        // screen.
        assertEquals(99, SharedPreferencesManager.getCoinsScore(ctx));
        assertEquals("99", text(game, R.id.tvCoinsScore_AG));
        assertEquals("End of game\nYour result: 1", resultText());

        // Pressing OK is what finishes the activity with RESULT_OK and the game-over extra that
        // the menu counts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk_DCA).performClick();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertTrue(shadowOf(game).getResultIntent().getBooleanExtra(GameActivity.KEY_GAME_OVER, false));
    }

    /** Three seconds without an answer cost one coin and end the game; a late tap counts nothing. */
    @Test
    public void timeout_costsCoinAndShowsResult() throws Exception {
        GameActivity game = startGame(100).get();
        // After two seconds nothing is charged, and one second later the coin is gone, so the
        // timeout falls between 2 and 3 seconds of idle time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(100, SharedPreferencesManager.getCoinsScore(ctx));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(99, SharedPreferencesManager.getCoinsScore(ctx));
        assertEquals("End of game\nYour result: 0", resultText());

        // The game is already over, so a right tap after the timeout must change neither the score
        // nor the coins.
        answerButton(game, true).performClick();
        TestSupport.idle();
        assertEquals("0", text(game, R.id.tvCurrentScore_AG));
        assertEquals(99, SharedPreferencesManager.getCoinsScore(ctx));
    }

    /** Leaving mid-question stops the clock until the return; after a wrong answer a pause and resume restart nothing. */
    @Test
    public void pauseResume_clockStopsAndEndedGameStaysOver() throws Exception {
        ActivityController<GameActivity> controller = startGame(100);
        GameActivity game = controller.get();
        // Five paused seconds, longer than the three-second limit, leave the balance and the
        // dialog count untouched.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(100, SharedPreferencesManager.getCoinsScore(ctx));
        assertEquals(0, resultDialogs());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Had the paused seconds counted, a coin would already be gone; instead the bar shows
        // progress 2 after one second of running time.
        assertEquals(2, ((SeekBar) game.findViewById(R.id.pbProgress_SG)).getProgress());

        // The wrong answer is not idled before the pause and resume, so the pause arrives right
        // after the click.
        answerButton(game, false).performClick();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // Five more seconds still leave exactly one charge and one result dialog, so the resume
        // started no new question timer on the ended game.
        assertEquals(99, SharedPreferencesManager.getCoinsScore(ctx));
        assertEquals(1, resultDialogs());
    }

    /**
     * Counts every shown dialog that holds the result text view, so a second result dialog shows
     * up here where getLatestDialog would hide it.
     */
    private static long resultDialogs() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tvAnswerForQuestion_DCA) != null).count();
    }

    /** With 0 coins an answer tap opens the payment dialog and the answer is not counted. */
    @Test
    public void noCoins_answerOpensPaymentDialog() throws Exception {
        // With a zero balance, the payment dialog is recognised by its 300-coins view.
        GameActivity game = startGame(0).get();
        Question q = game.currentQuestion;
        answerButton(game, true).performClick();
        TestSupport.idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvCoins300_DPC));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The question, the score, the best score and the balance are all unchanged, so the tap
        // did not count as an answer.
        assertSame(q, game.currentQuestion);
        assertEquals("0", text(game, R.id.tvCurrentScore_AG));
        assertEquals(0, SharedPreferencesManager.getChampionScore(ctx));
        assertEquals(0, SharedPreferencesManager.getCoinsScore(ctx));
    }

    /** The tips popup's hint hides one wrong answer for 5 coins; with fewer it only toasts. */
    @Test
    public void hint_hidesOneWrongAnswer_orToastsWithoutCoins() throws Exception {
        // Seven coins: the first hint costs 5 and leaves 2, and the second finds 2 below 5 and
        // only shows a toast.
        GameActivity game = startGame(7).get();
        game.findViewById(R.id.btnTips_SG).performClick();
        TestSupport.idle();
        // The popup is fetched once, and the second tips tap shows this same window again.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rlAnswerCoins_DT).performClick();
        TestSupport.idle();
        assertFalse(popup.isShowing());
        assertEquals(1, hiddenAnswers(game));
        // The right answer is never among the hidden ones.
        assertEquals(View.VISIBLE, answerButton(game, true).getVisibility());
        assertEquals(2, SharedPreferencesManager.getCoinsScore(ctx));
        assertEquals("2", text(game, R.id.tvCoinsScore_AG));

        game.findViewById(R.id.btnTips_SG).performClick();
        TestSupport.idle();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rlAnswerCoins_DT).performClick();
        TestSupport.idle();
        // Without enough coins, no further answer is hidden and the balance stays at 2.
        assertEquals(ctx.getString(R.string.no_coins), ShadowToast.getTextOfLatestToast());
        assertEquals(1, hiddenAnswers(game));
        assertEquals(2, SharedPreferencesManager.getCoinsScore(ctx));
    }

    /** Ask VK friends while logged out logs in first; only a successful login leads to the wall post. */
    @Test
    public void askVkFriends_logsInBeforePosting() throws Exception {
        GameActivity game = startGame(100).get();
        game.findViewById(R.id.btnTips_SG).performClick();
        TestSupport.idle();
        View vk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rlQuestionVK_DT);
        vk.performClick();
        // A cancelled login starts no wall post and shows no toast.
        answer(game, VKSdk.ACTION_LOGIN, Activity.RESULT_CANCELED);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertNull(ShadowToast.getTextOfLatestToast());

        vk.performClick();
        // After a successful login, the next activity started is the wall post, and its text
        // carries the current question.
        answer(game, VKSdk.ACTION_LOGIN, Activity.RESULT_OK);
        ShadowActivity.IntentForResult post = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(VKSdk.ACTION_WALL_POST, post.intent.getAction());
        assertTrue(post.intent.getStringExtra("text").contains(game.currentQuestion.getQuestion()));
    }

    /**
     * Takes the next activity started for a result, which also removes it from the shadow's queue,
     * and checks its action. It then returns the given result code with an empty intent and idles
     * so the activity handles it.
     */
    private static void answer(Activity a, String action, int result) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(a).receiveResult(started.intent, result, new Intent());
        TestSupport.idle();
    }

    /** The position is kept across games and wraps from the last question back to the first. */
    @Test
    public void lastQuestion_wrapsToFirst() throws Exception {
        int size = JSONDataParser.getParseQuestions(ctx).size();
        // A watched position p shows question p - 1, so storing size - 1 opens on index size - 2.
        // With 10 questions: a stored 9 shows index 8, a right answer moves to position 10 and
        // index 9, and the next one wraps to position 1 and index 0.
        SharedPreferencesManager.saveWatchedPosition(ctx, size - 1);
        ActivityController<GameActivity> controller = startGame(100);
        GameActivity game = controller.get();
        assertSame(game.listQuestions.get(size - 2), game.currentQuestion);

        answerButton(game, true).performClick();
        TestSupport.idle();
        assertEquals(size, game.mActionGameWorker.getWatchingPosition());
        assertEquals(game.listQuestions.get(size - 1).getQuestion(), text(game, R.id.question_text_view));
        answerButton(game, true).performClick();
        TestSupport.idle();
        assertEquals(1, game.mActionGameWorker.getWatchingPosition());
        assertSame(game.listQuestions.get(0), game.currentQuestion);
        assertEquals(game.listQuestions.get(0).getQuestion(), text(game, R.id.question_text_view));
        // The position is written to preferences on pause, so it is read back only after pausing.
        controller.pause();
        assertEquals(1, SharedPreferencesManager.getWatchedPosition(ctx));
    }

    /** Back leaves the game for the menu without a game-over result. */
    @Test
    public void back_returnsToMenu() throws Exception {
        GameActivity game = startGame(100).get();
        // The back view finishes with RESULT_CANCELED, which StartMenuTest shows is not counted as
        // a finished game.
        game.findViewById(R.id.imBackBtn_AG).performClick();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
    }

    /** Shuffling moves the answers but getPosAnswer keeps pointing at the right one. */
    @Test
    public void shuffle_keepsRightAnswerPosition() {
        // A plain model test with no activity, in which getRandomAnswers also moves the value
        // getPosAnswer returns.
        Question q = new Question();
        q.setAnswers(new String[] {"Spain", "Italy", "Japan", "France"});
        q.setPosAnswer(1);
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            String[] answers = q.getRandomAnswers();
            assertEquals("Italy", answers[q.getPosAnswer()]);
            assertEquals(new HashSet<>(Arrays.asList("Spain", "Italy", "Japan", "France")),
                    new HashSet<>(Arrays.asList(answers)));
            positions.add(q.getPosAnswer());
        }
        // Forty shuffles that all kept "Italy" at one index would be very unlikely for a random
        // shuffle, so seeing more than one position shows the answers really move.
        assertTrue(positions.size() > 1);
    }
}
