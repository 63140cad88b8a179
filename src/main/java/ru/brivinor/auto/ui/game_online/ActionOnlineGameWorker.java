/*
 * Keeps the score panel of an online round: the player's stored coin balance and the number of the
 * question now shown, out of five. OnlineGameFragment calls registerMenu first to supply itself
 * and its view, then calls upWatchedCount as the round moves on. On the last question that method
 * settles the stake by comparing both players' answer lists held by the fragment. Coins are read
 * from and written back to SharedPreferencesManager on each change, so the coins field only
 * mirrors the last read.
 */
package ru.brivinor.auto.ui.game_online;

import android.view.View;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.dialogs.DialogOnlineResult;

public class ActionOnlineGameWorker {
    private TextView scoreCoins, scoreWatched;
    private OnlineGameFragment mFragment;

    private int coins;

    /**
     * One-based position of the current question, from 1 to maxCountQuestions; the fragment
     * subtracts one to get the list index.
     */
    private int watchedCount = 1;
    private int maxCountQuestions = 5;
    /**
     * Set once this player reaches the last question. While it is true, the fragment shows no new
     * question and plays no answer sounds.
     */
    public boolean isWait = false;
    private boolean isSettled = false;


    /**
     * Must run before any other method, because all of them use mFragment or the two TextViews.
     */
    public void registerMenu(OnlineGameFragment _framgment, View viewFragment) {
        mFragment = _framgment;

        scoreCoins = (TextView) viewFragment.findViewById(R.id.tvCoinsScore_AOG);
        scoreWatched = (TextView) viewFragment.findViewById(R.id.tvCurrentScore_AOG);
    }

    public void updateScore() {
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        scoreWatched.setText(Integer.toString(watchedCount)+"/"+Integer.toString(maxCountQuestions));
        scoreCoins.setText(Integer.toString(coins));
    }

    public void changeScoreCoins(int value) {
        // Reads the stored balance again instead of using the field, and clamps at zero before
        // saving: a balance of 30 with a value of -50 is stored as 0.
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        coins += value;
        if (coins < 0) {
            coins = 0;
        }
        SharedPreferencesManager.saveCoinsScore(mFragment.mActivity.getApplicationContext(), coins);
        scoreCoins.setText(Integer.toString(coins));
    }

    public void upWatchedCount(boolean simplifyUpdate) {
        // On the last question the counter stays at 5. Coins are settled only when both answer
        // lists hold exactly 5 entries, and only once per round; otherwise this call only sets isWait.
        if (watchedCount == maxCountQuestions) {
            if (!isSettled && mFragment.myInfo.listEndingAnswer.size() == 5 && mFragment.enemyInfo.listEndingAnswer.size()==5)
            {
                isSettled = true;
                boolean isWIN = calculateWin();
                // countExactly counts this player's correct answers. A win pays the stake and
                // passes countExactly * 10 to the dialog, and a loss deducts the stake and passes
                // countExactly * 5, so 3 correct answers give 30 or 15.
                int countExactly = 0;
                for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
                    if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                        countExactly++;
                    }
                }
                if (isWIN) {
                    changeScoreCoins(GlobalVariables.selectedCoins);
                    DialogOnlineResult.show(mFragment.mActivity, true, GlobalVariables.selectedCoins, countExactly * 10);
                } else {
                    changeScoreCoins(-GlobalVariables.selectedCoins);
                    DialogOnlineResult.show(mFragment.mActivity, false, -GlobalVariables.selectedCoins, countExactly * 5);
                }
            }
            isWait = true;
        }
        else {
            isWait = false;
            // In the fragment, true is passed only from an opponent result message, which must not
            // move this player on to the next question.
            if (!simplifyUpdate) {
                watchedCount++;
            }
        }
        scoreWatched.setText(Integer.toString(watchedCount)+"/"+Integer.toString(maxCountQuestions));
    }

    /**
     * More correct answers wins outright, and fewer always loses. On equal counts the summed value
     * of the correct answers decides, and a tie goes to this player, so 3 to 3 with sums of 40 and
     * 40 is a win.
     */
    private final boolean calculateWin() {
        boolean isWin = false;
        int countExactlyMe = 0,countExactlyEnemy = 0;
        for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
            if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                countExactlyMe++;
            }
        }
        for (int i = 0; i < mFragment.enemyInfo.listEndingAnswer.size(); i++) {
            if (mFragment.enemyInfo.listEndingAnswer.get(i).status) {
                countExactlyEnemy++;
            }
        }
        if (countExactlyMe>countExactlyEnemy)
        {
            isWin = true;
        }
        else if (countExactlyMe==countExactlyEnemy)
        {
            int timeExactlyMe = 0, timeExactlyEnemy = 0;
            for (int i = 0;i<mFragment.myInfo.listEndingAnswer.size();i++) {
                if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                    timeExactlyMe+=mFragment.myInfo.listEndingAnswer.get(i).value;
                }
            }
            for (int i = 0;i<mFragment.enemyInfo.listEndingAnswer.size();i++) {
                if (mFragment.enemyInfo.listEndingAnswer.get(i).status) {
                    timeExactlyEnemy+=mFragment.enemyInfo.listEndingAnswer.get(i).value;
                }
            }
            if (timeExactlyMe>=timeExactlyEnemy)
            {
                isWin=true;
            }
        }

        return isWin;
    }

    public int getWatchingPosition() {
        return watchedCount;
    }

    public int getCoins() {
        return coins;
    }
}
