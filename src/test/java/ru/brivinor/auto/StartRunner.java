/*
 * Launches the start screen through TestSupport and prints the visible content of the activity
 * window, then of each dialog still showing, as plain lines in screen order. print gathers views
 * with collect, sorts them by on-screen position (top to bottom, then left to right) and writes
 * each one's text or content description, tagged when clickable.
 */
package ru.brivinor.auto;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.brivinor.auto.ui.StartActivity;

/**
 * The start, the host's part only: boots StartActivity from the launcher intent with the full
 * lifecycle, lets the main looper run, and prints what is on the screen, top to bottom.
 * Run: mvn -B -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        StartActivity activity = TestSupport.launch().get();
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
        // ShadowDialog lists dialogs shown so far in the sandbox, and isShowing keeps only those
        // still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog ==");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View root) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        // Sorts by row, then by column. For example, a view at (300,100) prints before one at
        // (0,200) because 100 < 200.
        shown.sort(Comparator.comparingInt((View v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
        for (View v : shown) {
            String kind = v.isClickable() ? "[button] " : "";
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            System.out.println(kind + text);
        }
    }

    private static void collect(View v, List<View> out) {
        // Skipping a view that is not VISIBLE also skips its whole subtree, so children of a
        // hidden group never print.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        boolean image = v instanceof ImageView && v.getContentDescription() != null;
        // Clickable views with only a content description are kept as well, so icon buttons appear
        // in the dump.
        if (text || image || (v.isClickable() && v.getContentDescription() != null)) out.add(v);
    }

    private static int[] location(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy;
    }
}
