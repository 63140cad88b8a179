/*
 * Keeps the offline game's counters and its top bar: the coins total, the score of the current run
 * and the 1-based position in the question list. registerMenu must run first, because it binds the
 * activity and the views that every other method uses. Coins and the best score are stored in
 * SharedPreferencesManager and read back before each change. The position is loaded by
 * updateScore, advanced by upWatchedCount and read by the activity through getWatchingPosition.
 */
package ru.brivinor.auto.ui.game_offline;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class ActionGameWorker implements View.OnClickListener {

    public ImageView back, addCoins;
    private TextView scoreWatched, scoreCoins;
    private Activity mAcivity;
    /**
     * currentCount is this run's score shown on screen, watchedCount is the question position, and
     * coins caches the last value read or written.
     */
    private int maxCountQuestions = 0, currentCount = 0, watchedCount, coins;
    private BillingCoinsManager mBillingManager;

    public void registerMenu(Activity _activity, BillingCoinsManager _manager) {
        mBillingManager = _manager;
        mAcivity = _activity;
        back = (ImageView) mAcivity.findViewById(R.id.imBackBtn_AG);

        scoreCoins = (TextView) mAcivity.findViewById(R.id.tvCoinsScore_AG);
        scoreWatched = (TextView) mAcivity.findViewById(R.id.tvCurrentScore_AG);
        addCoins = (ImageView) mAcivity.findViewById(R.id.imAddCoins_AG);

        back.setOnClickListener(this);
        addCoins.setOnClickListener(this);
        // Each registration starts the shown score at zero.
        currentCount = 0;
        scoreWatched.setText(Integer.toString(currentCount));
    }

    public void setMaxQuestions(int _maxQuestions) {
        maxCountQuestions = _maxQuestions;
        scoreWatched.setText(Integer.toString(currentCount));
    }

    public void updateScore() {
        coins = SharedPreferencesManager.getCoinsScore(mAcivity.getApplicationContext());
        watchedCount = SharedPreferencesManager.getWatchedPosition(mAcivity.getApplicationContext());

        scoreWatched.setText(Integer.toString(currentCount));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Reads the stored total rather than the cached field, so coins changed elsewhere are not
     * lost. The result is floored at zero: with 3 coins and value -5 the sum is -2, which is
     * stored as 0.
     */
    public void changeScoreCoins(int value) {
        coins = SharedPreferencesManager.getCoinsScore(mAcivity.getApplicationContext());

        coins += value;

        if (coins < 0) coins = 0;

        SharedPreferencesManager.saveCoinsScore(mAcivity.getApplicationContext(), coins);

        scoreCoins.setText(Integer.toString(coins));
    }

    public void changeScoreChampion(int value) {
        int champion = SharedPreferencesManager.getChampionScore(mAcivity.getApplicationContext());

        // Only a higher value is saved, so the champion score never drops, and an equal value
        // writes nothing.
        if (value > champion) {
            champion = value;
            SharedPreferencesManager.saveChampionScore(mAcivity.getApplicationContext(), champion);
        }

    }

    /**
     * Position is 1-based and wraps. With maxCountQuestions 10, position 10 goes back to 1, so it
     * stays within 1..10.
     */
    public void upWatchedCount() {
        if (watchedCount >= maxCountQuestions) {
            watchedCount = 1;
        } else {
            watchedCount++;
        }

        // The run score and the position advance separately: the position wraps, while the score
        // keeps growing and is offered as a new best on each step.
        currentCount++;

        changeScoreChampion(currentCount);

        scoreWatched.setText(Integer.toString(currentCount));
    }

    public int getWatchingPosition() {
        return watchedCount;
    }

    public int getTotalScore() {
        return currentCount;
    }

    public int getCoins() {
        return coins;
    }

    /**
     * The back button hands off to GameActivity, so this worker must be registered with a
     * GameActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imBackBtn_AG:
                ((GameActivity) mAcivity).showMenuActivity();
                break;
            case R.id.imAddCoins_AG:
                new DialogPaymentCoins(mAcivity, mBillingManager).show();
                break;
        }
    }
}
