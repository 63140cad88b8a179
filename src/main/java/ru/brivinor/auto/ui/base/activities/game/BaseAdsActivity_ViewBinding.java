package ru.brivinor.auto.ui.base.activities.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

/**
 * Binds the banner container R.id.reklama to mReklama. Subclass bindings call this first and
 * clear their own fields after super.unbind().
 */
public class BaseAdsActivity_ViewBinding<T extends BaseAdsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseAdsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mReklama = Utils.findRequiredViewAsType(source, R.id.reklama, "field 'mReklama'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mReklama = null;

        this.target = null;
    }
}
