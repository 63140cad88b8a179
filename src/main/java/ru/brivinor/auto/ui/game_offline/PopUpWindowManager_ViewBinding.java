/*
 * The constructor finds each of the six views with Utils.findRequiredView, stores it in a field,
 * and attaches a DebouncingOnClickListener that forwards the click to target.onClick. unbind then
 * removes the listeners in the same order and clears target, and a null target is the sign of an
 * earlier unbind. So construction needs a source that contains all six ids, and the views stay
 * referenced until unbind runs.
 */
package ru.brivinor.auto.ui.game_offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

/**
 * Sends the clicks of the six tips options in source to target.onClick, which switches on the view
 * id. unbind releases them, and a second unbind throws.
 */
public class PopUpWindowManager_ViewBinding<T extends PopUpWindowManager> implements Unbinder {
    /**
     * Set in the constructor and cleared only by unbind. unbind reads null here as "already
     * unbound".
     */
    protected T target;

    /**
     * Each view field keeps its view so that unbind can detach that view's listener later.
     */
    private View view2131493120;

    private View view2131493121;

    private View view2131493122;

    private View view2131493123;

    private View view2131493124;

    private View view2131493125;

    @UiThread
    public PopUpWindowManager_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error that findRequiredView raises when the
        // id is not in source.
        view = Utils.findRequiredView(source, R.id.rlQuestionVK_DT, "method 'onClick'");
        view2131493120 = view;
        // The debouncing listener ignores a repeated click until the main thread has handled the
        // first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six views call the same target.onClick, which decides what to do from p0's
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlQuestionFB_DT, "method 'onClick'");
        view2131493121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAnswerCoins_DT, "method 'onClick'");
        view2131493122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBuyOrFreeCoins_DT, "method 'onClick'");
        view2131493123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFreeCoinsOnSite_DT, "method 'onClick'");
        view2131493124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imCloseDialogTips_DT, "method 'onClick'");
        view2131493125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind is one-shot: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the listener drops the anonymous listener and, with it, the view's reference to
        // target.
        view2131493120.setOnClickListener(null);
        view2131493120 = null;
        view2131493121.setOnClickListener(null);
        view2131493121 = null;
        view2131493122.setOnClickListener(null);
        view2131493122 = null;
        view2131493123.setOnClickListener(null);
        view2131493123 = null;
        view2131493124.setOnClickListener(null);
        view2131493124 = null;
        view2131493125.setOnClickListener(null);
        view2131493125 = null;

        // Cleared last, after the listeners, so that a repeated call fails at the check above.
        this.target = null;
    }
}
