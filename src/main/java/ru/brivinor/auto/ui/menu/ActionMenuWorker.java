/*
 * Keeps the menu's coin and champion score labels in step with the values stored through
 * SharedPreferencesManager, and opens the coin purchase dialog from the add-coins image.
 * registerMenu must run first, because it stores the fragment, billing manager and views that
 * updateScore, changeScoreCoins and onClick all use.
 */
package ru.brivinor.auto.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class ActionMenuWorker implements View.OnClickListener {

    private MenuFragment mFragment;
    private TextView scoreChampion, scoreCoins;
    private ImageView addCoins;

    /**
     * These hold the last values read from preferences; each update reads storage again instead of
     * relying on them.
     */
    private int coins, champion;

    private BillingCoinsManager mMnagerCoins;

    public ActionMenuWorker() {
    }

    public void registerMenu(MenuFragment _fragmnet, View viewFramgnet, BillingCoinsManager bilingManager) {
        this.mFragment = _fragmnet;
        this.mMnagerCoins = bilingManager;

        this.scoreChampion = (TextView) viewFramgnet.findViewById(R.id.tvChampionScore_AB);
        this.scoreCoins = (TextView) viewFramgnet.findViewById(R.id.tvCoinsScore_AB);
        this.addCoins = (ImageView) viewFramgnet.findViewById(R.id.imAddCoins_AM);

        addCoins.setOnClickListener(this);
    }

    public void updateScore(){
        this.coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        this.champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());
        scoreChampion.setText(Integer.toString(champion));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Adds value to the stored coin total, clamps it at zero, then saves and shows it; for
     * example, a stored 5 with value -8 gives -3, which is saved as 0.
     */
    public void changeScoreCoins(int value) {
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        coins += value;

        if (coins < 0) {
            coins = 0;
        }
        SharedPreferencesManager.saveCoinsScore(mFragment.mActivity.getApplicationContext(), coins);
        scoreCoins.setText(Integer.toString(coins));
    }

    @Override
    public void onClick(View v) {
        // Only the add-coins image is registered with this listener, so it is the only case
        // handled.
        switch (v.getId()) {

            case R.id.imAddCoins_AM:
                new DialogPaymentCoins(this.mFragment.mActivity, mMnagerCoins).show();
                break;
        }
    }
}
