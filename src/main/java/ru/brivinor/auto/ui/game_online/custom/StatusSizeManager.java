package ru.brivinor.auto.ui.game_online.custom;

import android.content.Context;
import android.content.res.Resources;

import ru.brivinor.auto.R;

/**
 * Sizes in pixels shared by every StatusGameView: five bars and six gaps fill HEIGHT.
 */
public class StatusSizeManager {

    public static float WIDTH;
    public static float HEIGHT;
    public static float HEIGHT_PROGRESS;
    public static float VERTICAL_OFFSET;

    /**
     * Reads the sizes from the status dimens.
     */
    public static void calculate(Context context) {
        Resources res = context.getResources();
        WIDTH = res.getDimension(R.dimen.status_width);
        HEIGHT = res.getDimension(R.dimen.status_height);
        VERTICAL_OFFSET = res.getDimension(R.dimen.status_vertical_offset);
        HEIGHT_PROGRESS = (HEIGHT - 6 * VERTICAL_OFFSET) / 5;
    }
}
