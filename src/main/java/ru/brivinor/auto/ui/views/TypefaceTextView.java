package ru.brivinor.auto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.brivinor.auto.phone_managers.FontManager;

/**
 * A TextView that draws its text in the app's typeface from FontManager.
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        // The layout editor has no app assets, so it keeps the default typeface.
        if (!isInEditMode()) {
            setTypeface(FontManager.getTypeface(getContext()));
        }
    }
}
