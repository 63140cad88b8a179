package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.GlobalVariables;
import ru.brivinor.auto.ui.game_online.RateListener;

/**
 * Dialogs of the online game: the stake choice, and the notice that a bot replaces the missing
 * opponent.
 */
public abstract class DialogRateOnline {

    /**
     * Offers stakes of 10, 50 and 100 coins. A stake the player can't cover shows a toast and
     * keeps the dialog open.
     */
    public static void showRateDialog(final Activity activity, final RateListener listener) {
        final Dialog dialogRate;
        dialogRate = new Dialog(activity);
        dialogRate.getWindow();
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogRate.setContentView(R.layout.dialog_rate_online);
        dialogRate.setCancelable(true);
        dialogRate.show();

        setStake(dialogRate, R.id.tvRate10_DRO, 10, activity, listener);
        setStake(dialogRate, R.id.tvRate50_DRO, 50, activity, listener);
        setStake(dialogRate, R.id.tvRate100_DRO, 100, activity, listener);

        dialogRate.findViewById(R.id.imClose_DRO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRate.dismiss();
            }
        });
    }

    private static void setStake(final Dialog dialogRate, int viewId, final int coins, final Activity activity,
                                 final RateListener listener) {
        dialogRate.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coins > SharedPreferencesManager.getCoinsScore(activity)) {
                    Toast.makeText(activity, R.string.no_coins, Toast.LENGTH_SHORT).show();
                    return;
                }
                GlobalVariables.selectedCoins = coins;
                dialogRate.dismiss();
                listener.onChoosed();
            }
        });
    }

    /**
     * Tells the player no opponent was found; OK starts the game against a bot.
     */
    public static void showBotGameActivity(final StartActivity activity) {
        final Dialog dialogBot;
        dialogBot = new Dialog(activity);
        dialogBot.getWindow();
        dialogBot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBot.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogBot.setContentView(R.layout.dialog_bot_online);
        // OK is the only way out, so the staked round always starts.
        dialogBot.setCancelable(false);
        dialogBot.show();

        dialogBot.findViewById(R.id.btnOk_DBO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBot.dismiss();
                activity.showGameFragment(true);
            }
        });
    }
}
