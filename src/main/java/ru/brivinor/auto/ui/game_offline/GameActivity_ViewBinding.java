/*
 * Binds the offline game activity's views to its fields and sends taps on the four answer buttons
 * to the activity's onClick, and unbind undoes both. It extends the ads activity binding, so the
 * superclass binds its own views first in the constructor and releases them first in unbind.
 */
package ru.brivinor.auto.ui.game_offline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.base.activities.game.BaseAdsActivity_ViewBinding;

public class GameActivity_ViewBinding<T extends GameActivity> extends BaseAdsActivity_ViewBinding<T> {
    private View view2131493086;
    private View view2131493087;
    private View view2131493083;
    private View view2131493084;

    @UiThread
    public GameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with an error that names the field given in the quoted text
        // when the id is missing, so each of these views must exist in the activity's layout.
        target.mProgressGame = Utils.findRequiredViewAsType(source, R.id.pbProgress_SG, "field 'mProgressGame'", SeekBar.class);
        target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", AutofitTextView.class);
        View view;
        // Each answer button is looked up once, cast to TextView for the field, and kept in its
        // view field so unbind can later detach the listener.
        view = Utils.findRequiredView(source, R.id.btnAnswer1_SG, "field 'btnAnswer1' and method 'onClick'");
        target.btnAnswer1 = Utils.castView(view, R.id.btnAnswer1_SG, "field 'btnAnswer1'", TextView.class);
        view2131493086 = view;
        // DebouncingOnClickListener filters taps that come in rapid succession, so a double tap
        // normally reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnswer2_SG, "field 'btnAnswer2' and method 'onClick'");
        target.btnAnswer2 = Utils.castView(view, R.id.btnAnswer2_SG, "field 'btnAnswer2'", TextView.class);
        view2131493087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnswer3_SG, "field 'btnAnswer3' and method 'onClick'");
        target.btnAnswer3 = Utils.castView(view, R.id.btnAnswer3_SG, "field 'btnAnswer3'", TextView.class);
        view2131493083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAnswer4_SG, "field 'btnAnswer4' and method 'onClick'");
        target.btnAnswer4 = Utils.castView(view, R.id.btnAnswer4_SG, "field 'btnAnswer4'", TextView.class);
        view2131493084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the field resets below
        // act on the bound activity.
        T target = this.target;

        super.unbind();

        target.mProgressGame = null;
        target.questionTextView = null;
        target.btnAnswer1 = null;
        target.btnAnswer2 = null;
        target.btnAnswer3 = null;
        target.btnAnswer4 = null;

        // The anonymous listeners capture the final target, so each one is removed before its view
        // reference is dropped. unbind expects the constructor to have completed and is meant to
        // run once.
        view2131493086.setOnClickListener(null);
        view2131493086 = null;
        view2131493087.setOnClickListener(null);
        view2131493087 = null;
        view2131493083.setOnClickListener(null);
        view2131493083 = null;
        view2131493084.setOnClickListener(null);
        view2131493084 = null;
    }
}
