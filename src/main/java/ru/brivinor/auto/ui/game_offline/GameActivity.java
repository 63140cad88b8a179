/*
 * Runs the offline quiz, where each question offers four answers and a few seconds to pick one.
 * onCreate starts ThreadGetQuestions, and initializeLevel reads the questions from listQuestions,
 * while ActionGameWorker holds the coins, the score and the question position. initializeLevel
 * shows the question at that position and restarts a one-second countdown run through mHandler. A
 * right answer advances the position and calls initializeLevel again, while a wrong answer or an
 * empty timer takes one coin and ends the run through stopGame and its result dialog. onPause
 * stops the countdown and saves the position, and onResume reloads the counters and calls
 * initializeLevel, which does nothing once isGameOver is set.
 */
package ru.brivinor.auto.ui.game_offline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.ThreadGetQuestions;
import ru.brivinor.auto.ui.base.activities.game.BaseAdsActivity;

public class GameActivity extends BaseAdsActivity implements View.OnClickListener {

    public static final int VIEW_LAYOUT = R.layout.screen_game;
    public static final String KEY_GAME_OVER = "game_over";
    /**
     * Seconds per question: the seek bar is set to this value and loses one step per second, so 3
     * gives three ticks, 3 to 2 to 1 to 0.
     */
    private static final int PROGRESS_TIME = 3;
    /**
     * Null until the first question is shown, which keeps answer taps ignored. initializeLevel
     * compares it by reference to decide whether the screen needs a new question.
     */
    public Question currentQuestion;
    /**
     * initializeLevel reads it only when it is non-null and non-empty, and indexes it by position
     * minus one.
     */
    public ArrayList<Question> listQuestions;
    public ActionGameWorker mActionGameWorker;

    @BindView(R.id.btnAnswer1_SG)
    TextView btnAnswer1;
    @BindView(R.id.btnAnswer2_SG)
    TextView btnAnswer2;
    @BindView(R.id.btnAnswer3_SG)
    TextView btnAnswer3;
    @BindView(R.id.btnAnswer4_SG)
    TextView btnAnswer4;
    @BindView(R.id.pbProgress_SG)
    SeekBar mProgressGame;
    @BindView(R.id.question_text_view)
    AutofitTextView questionTextView;
    /**
     * Read and written through the synchronized accessors below; answer taps are ignored while it
     * is false.
     */
    boolean isGameRunning;
    // Set when the game ends (wrong answer or time out), so a later onResume does not restart it
    private boolean isGameOver;
    private MediaPlayer mpBtn;
    private MediaPlayer mpBtnError;
    private Handler mHandler = new Handler();
    // Counts down the answer time once per second; ends the game when it runs out
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mProgressGame.setProgress(mProgressGame.getProgress() - 1);

            if (mProgressGame.getProgress() == 0) {
                // Running out of time costs one coin, the same as a wrong answer.
                mActionGameWorker.changeScoreCoins(-1);
                stopGame();
            } else {
                // Reposts itself only while time is left, so the chain stops by itself at zero.
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private PopUpWindowManager popUpWindowManager;

    /**
     * Sets the specified gameRunning
     *
     * @param running gameRunning
     */
    public void setGameRunning(final boolean running) {
        synchronized (this) {
            isGameRunning = running;
        }
    }

    /**
     * Return the isGameRunning
     *
     * @return isGameRunning
     */
    public boolean isGameRunning() {
        synchronized (this) {
            return isGameRunning;
        }
    }

    /**
     * The run is marked as over before the dialog is shown.
     */
    private void stopGame() {
        setGameRunning(false);
        isGameOver = true;

        showDialogWithError();

        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(VIEW_LAYOUT);

        // The worker is created before registerMenu and initializeUI, and before onResume, which
        // checks it for null.
        mActionGameWorker = new ActionGameWorker();

        // Starts loading the questions; until listQuestions is filled, initializeLevel still
        // starts the timer but shows no question.
        new ThreadGetQuestions(this).execute();
        popUpWindowManager = new PopUpWindowManager(this);

        // getBillingManager comes from the base activity, and the worker passes it on to the
        // buy-coins dialog.
        mActionGameWorker.registerMenu(this, getBillingManager());

        initializeUI();
    }

    @Override
    protected ActionGameWorker getActionGameWorker() {
        return mActionGameWorker;
    }

    private void initializeUI() {
        // Both players are created here, used by playClick and released in onDestroy.
        mpBtn = MediaPlayer.create(this, R.raw.right_answer);
        mpBtnError = MediaPlayer.create(this, R.raw.error);
        FontManager.initializeFont(btnAnswer1);
        FontManager.initializeFont(btnAnswer2);
        FontManager.initializeFont(btnAnswer3);
        FontManager.initializeFont(btnAnswer4);
        findViewById(R.id.btnTips_SG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpWindowManager.showTips((Button) v);
            }
        });
    }

    public void showMenuActivity() {
        // Leaves without setting a result, unlike the end-of-game dialog, which returns RESULT_OK
        // with KEY_GAME_OVER.
        GlobalBannerConstatnts.isShowChartBoost = false;
        GlobalBannerConstatnts.isAfterShowTapJoy = true;
        this.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    @OnClick({R.id.btnAnswer1_SG, R.id.btnAnswer2_SG,
            R.id.btnAnswer3_SG, R.id.btnAnswer4_SG})
    public void onClick(View v) {
        // Taps do nothing until a question is shown and isHaveCoins passes. Buttons 1 to 4 map to
        // answer indexes 0 to 3, which are matched against getPosAnswer.
        if (currentQuestion != null && isHaveCoins()) {
            switch (v.getId()) {
                case R.id.btnAnswer3_SG:
                    clickedAnswerId(2);
                    break;
                case R.id.btnAnswer4_SG:
                    clickedAnswerId(3);
                    break;
                case R.id.btnAnswer1_SG:
                    clickedAnswerId(0);
                    break;
                case R.id.btnAnswer2_SG:
                    clickedAnswerId(1);
                    break;
            }
        }
    }

    private void clickedAnswerId(int answerId) {
        // Taps made after the run stopped fall through here, so a second tap cannot take another
        // coin.
        if (isGameRunning()) {
            if (currentQuestion.getPosAnswer() == answerId) {
                mActionGameWorker.upWatchedCount();
                playClick(true);

                // The position was advanced just above, so this shows the next question and resets
                // the timer.
                initializeLevel();
            } else {
                mActionGameWorker.changeScoreCoins(-1);
                playClick(false);

                stopGame();
            }
        }
    }

    public void initializeLevel() {
        // Progress 0 means time ran out, and isGameOver is also set by a wrong answer. The level
        // is not restarted then, so the game stays over after onResume.
        if (mProgressGame.getProgress() > 0 && !isGameOver) {
            setGameRunning(true);

            // Each level restarts the timer at full time. Pending callbacks are removed first to
            // keep a single countdown chain, so a resume or a fast answer does not make the timer
            // tick twice as fast.
            mProgressGame.setProgress(PROGRESS_TIME);
            mProgressGame.setMax(PROGRESS_TIME);

            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);

            if (listQuestions != null && listQuestions.size() > 0 && mActionGameWorker != null) {
                // The position is 1-based, so position 4 reads index 3.
                int wp = mActionGameWorker.getWatchingPosition();

                // Only a different question object rebuilds the screen; after onResume on the same
                // question, the text and any answers hidden by resolvedQuestion stay as they were.
                if (currentQuestion != listQuestions.get(wp - 1)) {
                    currentQuestion = listQuestions.get(wp - 1);

                    String[] randomAnswers = currentQuestion.getRandomAnswers();

                    questionTextView.setText(currentQuestion.getQuestion());
                    questionTextView.setSizeToFit(true);

                    // All four buttons are shown again because resolvedQuestion may have hidden
                    // some on the previous question.
                    btnAnswer1.setVisibility(View.VISIBLE);
                    btnAnswer2.setVisibility(View.VISIBLE);
                    btnAnswer3.setVisibility(View.VISIBLE);
                    btnAnswer4.setVisibility(View.VISIBLE);

                    btnAnswer1.setText(randomAnswers[0]);
                    btnAnswer2.setText(randomAnswers[1]);
                    btnAnswer3.setText(randomAnswers[2]);
                    btnAnswer4.setText(randomAnswers[3]);
                }
            }
        }
    }

    private void showDialogWithError() {
        mHandler.removeCallbacks(mRunnable);

        final Dialog showDialog;
        showDialog = new Dialog(this);
        showDialog.getWindow();
        showDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        showDialog.setContentView(R.layout.dialog_correctly_answer);
        showDialog.setCancelable(false);
        showDialog.show();

        // The native ad is requested only when ads are not disabled, and its view is made visible
        // only once an ad has loaded.
        boolean adsDisabled = SharedPreferencesManager.getADSState(getApplicationContext());
        if (!adsDisabled) {
            AdRequest.Builder request = new AdRequest.Builder();
            final NativeExpressAdView expressAdView = (NativeExpressAdView) showDialog.findViewById(R.id.adViewNative);
            expressAdView.loadAd(request.build());
            expressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    expressAdView.setVisibility(View.VISIBLE);
                }
            });
        }

        ((TextView) showDialog.findViewById(R.id.tvAnswerForQuestion_DCA)).
                setText(getString(R.string.end_game) + "\n" + getString(R.string.your_result) + " " + mActionGameWorker.getTotalScore());
        showDialog.findViewById(R.id.btnOk_DCA).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog.dismiss();
                        // The result tells the calling activity that the run ended in a loss
                        // rather than by leaving through back.
                        Intent data = new Intent();
                        data.putExtra(KEY_GAME_OVER, true);
                        setResult(RESULT_OK, data);
                        GameActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // updateScore runs first, so the saved position is loaded before initializeLevel picks the
        // question.
        if (mActionGameWorker != null) {
            mActionGameWorker.updateScore();
            initializeLevel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The countdown waits while the game is away; onResume restarts it through initializeLevel.
        mHandler.removeCallbacks(mRunnable);

        if (mActionGameWorker != null) {
            // upWatchedCount changes the position only in memory, so it is saved here for the next
            // updateScore.
            SharedPreferencesManager.saveWatchedPosition(getApplicationContext(), mActionGameWorker.getWatchingPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeCallbacks(mRunnable);

        popUpWindowManager.hideTips();
        mpBtn.release();
        mpBtnError.release();
    }

    @Override
    public void onBackPressed() {
        // Back skips the result dialog and goes straight to the menu.
        showMenuActivity();
    }

    /**
     * Hides one wrong answer for 5 coins. The coin check uses the worker's cached total, which
     * updateScore and changeScoreCoins refresh.
     */
    public void resolvedQuestion() {
        if (currentQuestion != null) {
            if (mActionGameWorker.getCoins() >= 5) {
                int visibleCount = 0;

                if (btnAnswer1.getVisibility() == View.VISIBLE) visibleCount++;
                if (btnAnswer2.getVisibility() == View.VISIBLE) visibleCount++;
                if (btnAnswer3.getVisibility() == View.VISIBLE) visibleCount++;
                if (btnAnswer4.getVisibility() == View.VISIBLE) visibleCount++;

                // At least two visible buttons are needed; with fewer, nothing is hidden and no
                // coins are taken.
                if (visibleCount >= 2) {
                    Random random = new Random();
                    boolean isResolved = false;
                    int value;

                    // Hide one random visible wrong answer
                    while (!isResolved) {
                        // Draws are retried until one hits a visible wrong answer. For example,
                        // with the answer at index 2 and only indexes 0 and 2 visible, the loop
                        // repeats until it draws 0.
                        value = random.nextInt(4);

                        if (value != currentQuestion.getPosAnswer()) {
                            switch (value) {
                                case 0:
                                    if (btnAnswer1.getVisibility() == View.VISIBLE) {
                                        btnAnswer1.setVisibility(View.INVISIBLE);
                                        mActionGameWorker.changeScoreCoins(-5);
                                        isResolved = true;
                                    }
                                    break;
                                case 1:
                                    if (btnAnswer2.getVisibility() == View.VISIBLE) {
                                        btnAnswer2.setVisibility(View.INVISIBLE);
                                        mActionGameWorker.changeScoreCoins(-5);
                                        isResolved = true;
                                    }
                                    break;
                                case 2:
                                    if (btnAnswer3.getVisibility() == View.VISIBLE) {
                                        btnAnswer3.setVisibility(View.INVISIBLE);
                                        mActionGameWorker.changeScoreCoins(-5);
                                        isResolved = true;
                                    }
                                    break;
                                case 3:
                                    if (btnAnswer4.getVisibility() == View.VISIBLE) {
                                        btnAnswer4.setVisibility(View.INVISIBLE);
                                        mActionGameWorker.changeScoreCoins(-5);
                                        isResolved = true;
                                    }
                                    break;
                            }
                        }
                    }
                }
            } else {
                // Shown when the player has fewer than 5 coins, and nothing is hidden.
                Toast.makeText(this, getString(R.string.no_coins), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void playClick(boolean isExact) {
        // Rewinds whichever sound is still playing, so on quick taps only the new sound plays,
        // from its start.
        if (mpBtn.isPlaying()) {
            mpBtn.pause();
            mpBtn.seekTo(0);
        }
        if (mpBtnError.isPlaying()) {
            mpBtnError.pause();
            mpBtnError.seekTo(0);
        }

        if (isExact) {
            mpBtn.start();
        } else {
            mpBtnError.start();
        }
    }

}
