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
 * The daily-bonus, info and weekly reminder dialogs. They share one layout: a title, a message,
 * an action button and a close button that only the weekly reminder shows.
 */
public abstract class DialogEveryDayCoins {

    /**
     * Announces the daily "+100 coins". Only tells the player; the coins are added by the caller.
     */
    public static void show(Activity activity) {
        final Dialog dialog = createDialog(activity, R.string.every_day_coins_title,
                R.string.every_day_coins_message, R.string.every_day_coins_button);
        dialog.findViewById(R.id.btnAction_DEDC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * How the game works and how coins are earned.
     */
    public static void showInfo(Activity activity) {
        final Dialog dialog = createDialog(activity, R.string.info_title, R.string.info_message,
                R.string.info_button);
        dialog.findViewById(R.id.btnAction_DEDC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Weekly reminder. The action button opens the VK coins dialog when isVK is true, otherwise
     * it starts the rewarded video.
     */
    public static void showWeekInfo(final StartActivity startActivity, final boolean isVK) {
        final Dialog dialog;
        if (isVK) {
            dialog = createDialog(startActivity, R.string.week_vk_title, R.string.week_vk_message,
                    R.string.week_vk_button);
        } else {
            dialog = createDialog(startActivity, R.string.week_video_title,
                    R.string.week_video_message, R.string.week_video_button);
        }
        dialog.findViewById(R.id.btnAction_DEDC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isVK) {
                    startActivity.showVKDialog();
                } else {
                    startActivity.showVideoinApp();
                }
            }
        });

        View closeView = dialog.findViewById(R.id.btnClose_DEDC);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a cancelable dialog with the given texts; the close button starts hidden.
     */
    private static Dialog createDialog(Activity activity, int titleId, int messageId, int buttonId) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_every_day_coins);
        dialog.setCancelable(true);

        ((TextView) dialog.findViewById(R.id.tvTitle_DEDC)).setText(titleId);
        ((TextView) dialog.findViewById(R.id.tvMessage_DEDC)).setText(messageId);
        ((TextView) dialog.findViewById(R.id.btnAction_DEDC)).setText(buttonId);

        dialog.show();
        return dialog;
    }
}
