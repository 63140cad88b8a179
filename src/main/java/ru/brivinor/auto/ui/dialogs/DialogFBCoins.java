/*
 * Shows a dialog that lets the player log in to or out of Facebook and share a post for coins.
 * show builds the dialog and keeps the activity, the menu fragment and the activity's
 * FacebookManager in fields, then sets the login label. onClick sends taps on the login and share
 * containers to that manager. Each manager callback comes back into this object: login and logout
 * refresh the label through initializeStates, and a successful share adds coins through the menu
 * fragment's worker.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

/**
 * Each show call overwrites the fields, so callbacks from an earlier dialog act on the views of
 * the newest one.
 */
public class DialogFBCoins implements View.OnClickListener {

    private RelativeLayout mLoginView, mShareView;
    private StartActivity mActivity;
    private MenuFragment mMenuFragment;
    private FacebookManager mFBCoinsManager;

    public void show(StartActivity _activity, MenuFragment menuFragment) {
        mActivity = _activity;
        mMenuFragment = menuFragment;

        final Dialog dialogCoins;
        dialogCoins = new Dialog(mActivity);
        dialogCoins.getWindow();
        dialogCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoins.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The layout is set after requestWindowFeature because a window feature can only be
        // requested before content is added; the findViewById calls below depend on this layout.
        dialogCoins.setContentView(R.layout.dialog_fb_coins);
        dialogCoins.setCancelable(true);
        dialogCoins.show();

        mLoginView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerLogin_DFC);
        mShareView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerShare_DFC);

        dialogCoins.findViewById(R.id.imCloseCoinsPay_DFC).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCoins.dismiss();
                    }
                });

        mLoginView.setOnClickListener(this);
        mShareView.setOnClickListener(this);

        mFBCoinsManager = _activity.getFacebookManager();

        // Sets the label from the current state: the logout text when logged in, the login text
        // otherwise.
        initializeStates();
    }

    /**
     * It asks the manager for the state on each call, so the login and logout callbacks can just
     * call it again whatever their result flag says.
     */
    private void initializeStates() {
        if (mFBCoinsManager.isLoggedIn()) {
            ((TextView) mLoginView.findViewById(R.id.tvLoginValue_DFC)).setText(R.string.logout);
        } else {
            ((TextView) mLoginView.findViewById(R.id.tvLoginValue_DFC)).setText(R.string.login);
        }
    }

    @Override
    public void onClick(View v) {
        // While logged out, only the login container is accepted, and a tap on share shows a toast
        // instead.
        if (!mFBCoinsManager.isLoggedIn() && v.getId() != R.id.rlContainerLogin_DFC) {
            Toast.makeText(mActivity, R.string.no_authorized, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.rlContainerLogin_DFC:
                // The same container toggles: it logs in while logged out and logs out while
                // logged in.
                if (!mFBCoinsManager.isLoggedIn()) {
                    mFBCoinsManager.login(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean state) {
                            initializeStates();
                        }
                    });
                } else {
                    mFBCoinsManager.logout(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean state) {
                            initializeStates();
                        }
                    });
                }
                break;
            case R.id.rlContainerShare_DFC:
                // Reached only while logged in, because the guard above returns early otherwise.
                mFBCoinsManager.shareFB(new FacebookManager.IFacebookCallback() {
                    @Override
                    public void resultState(boolean state) {
                        if (state) {
                            // A successful share adds 30 coins through the menu fragment's worker;
                            // a failed one changes no coins and shows a longer error toast.
                            mMenuFragment.menuWorker.changeScoreCoins(30);
                            Toast.makeText(mActivity, mActivity.getString(R.string.succes_share_fb), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.error_posting), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }
}
