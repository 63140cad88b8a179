package ru.brivinor.auto.phone_managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * The app's typeface, loaded once from the assets and shared by every text view that asks.
 */
public abstract class FontManager {

    private static final String FONT_PATH = "fonts/DejaVuSans-Bold.ttf";

    private static Typeface sTypeface;

    /**
     * Loads the typeface if it is not loaded yet.
     */
    public static void configuringFont(Activity activity) {
        getTypeface(activity);
    }

    public static Typeface getTypeface(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return sTypeface;
    }

    /**
     * Applies the typeface when the view is a TextView (a Button is one too); other views and
     * null are ignored.
     */
    public static void initializeFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(view.getContext()));
        }
    }
}
