/*
 * Shows the result of an online game in a dialog the player cannot cancel, styled for a win or a
 * loss, and returns to the menu when OK is pressed. The static show method fills the dialog. The
 * OK handler dismisses it and then calls showMenuActivity, which expects the passed activity to be
 * a StartActivity.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

/**
 * It is abstract and holds only static members, so it is used without an instance.
 */
public abstract class DialogOnlineResult {


    /**
     * On a win the coins text gets a plus sign, so 15 shows as "+15". On a loss Integer.toString
     * is used as is, so 15 shows as "15" and -15 as "-15".
     */
    public static void show(final Activity activity, boolean win, int coins, int tour) {
        final Dialog dialogResultGame;
        dialogResultGame = new Dialog(activity);
        dialogResultGame.getWindow();
        dialogResultGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResultGame.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogResultGame.setContentView(R.layout.dialog_result_online_game);
        // Because it is not cancelable, the back key cannot close it, and the OK button is the
        // only way out; that is what makes the return to the menu run.
        dialogResultGame.setCancelable(false);
        dialogResultGame.show();

        if (win) {
            ((TextView) dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setTextColor(activity.getResources().getColor(R.color.win));
            ((TextView) dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setTextColor(activity.getResources().getColor(R.color.win));
            ((TextView) dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setText(activity.getString(R.string.you_win));
            ((TextView) dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setText("+" + coins);
            dialogResultGame.findViewById(R.id.bgResultOnlineGame_DROG).setBackgroundResource(R.drawable.bg_winner);
            dialogResultGame.findViewById(R.id.btnOk_DROG).setBackgroundResource(R.drawable.selector_btn_lime);
        } else {
            ((TextView) dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setTextColor(activity.getResources().getColor(R.color.lose));
            ((TextView) dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setTextColor(activity.getResources().getColor(R.color.lose));
            ((TextView) dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setText(activity.getString(R.string.you_lose));
            ((TextView) dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setText(Integer.toString(coins));
            dialogResultGame.findViewById(R.id.bgResultOnlineGame_DROG).setBackgroundResource(R.drawable.bg_loser);
            dialogResultGame.findViewById(R.id.btnOk_DROG).setBackgroundResource(R.drawable.selector_btn_lose);
        }

        dialogResultGame.findViewById(R.id.btnOk_DROG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogResultGame.dismiss();
                showMenuActivity(activity);
            }
        });
    }

    /**
     * Casts to StartActivity, so passing any other Activity to show makes the OK tap throw
     * ClassCastException. The leaderboard refresh and the run flag are both done before the
     * activity's back handling runs.
     */
    private static void showMenuActivity(Activity activity) {
        ((StartActivity) activity).upLeaderboard();
        ((StartActivity) activity).setRunGame(false);
        activity.onBackPressed();
    }

}
