package ru.brivinor.auto.ui.base.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.brivinor.auto.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment with view binding, one progress dialog and Rx subscriptions that end with the
 * fragment.
 */
public class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Unbinder mUnbinder;
    private Dialog mProgressDialog;

    /**
     * Binds the @BindView fields before a subclass's body runs after super.onViewCreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Shows the loading dialog; it can't be cancelled by the user.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(getActivity());
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.dialog_progress);
            ((TextView) mProgressDialog.findViewById(R.id.tvMessage_DP)).setText(getString(R.string.loading));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs the observable on an io thread and hands each item to the action on the main thread.
     * An error is logged and closes the progress dialog.
     */
    public <T> Subscription bindOnNextAction(Observable<T> observable, Action1<T> onNextAction) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNextAction, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Background work failed", throwable);
                        dismissDialog();
                    }
                });
    }

    /**
     * Keeps the subscription until the fragment is destroyed.
     */
    public void createAndAddSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
