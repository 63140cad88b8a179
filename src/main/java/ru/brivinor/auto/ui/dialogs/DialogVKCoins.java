/*
 * Shows a VK dialog where the player logs in or out and posts the app's store links to their wall.
 * show() stores the activity and menu fragment, builds the dialog and registers this instance on
 * both containers. onClick() then branches on the tapped view's id. After a login result or a
 * logout, the login label is rebuilt from VKSdk.isLoggedIn(), and a successful post adds 30 coins
 * through the fragment's menuWorker.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

/**
 * Dialog with a VK login/logout toggle and a wall post that earns coins. The instance itself
 * handles clicks on both containers.
 */
public class DialogVKCoins implements View.OnClickListener {

    /**
     * The two tappable containers, looked up again on each show(); the login container also holds
     * the label that initializeStates() rewrites.
     */
    private RelativeLayout mLoginView, mShareView;
    private StartActivity mActivity;
    private MenuFragment mMenuFragment;

    /**
     * Must run before any click arrives, because onClick uses the activity and fragment set here.
     */
    public void show(StartActivity _activity, MenuFragment menuFragment) {
        mActivity = _activity;
        mMenuFragment = menuFragment;

        final Dialog dialogCoins;
        dialogCoins = new Dialog(mActivity);
        dialogCoins.getWindow();
        dialogCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoins.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogCoins.setContentView(R.layout.dialog_vk_coins);
        dialogCoins.setCancelable(true);
        dialogCoins.show();

        // Lookups work only after setContentView, since the views come from the dialog_vk_coins
        // layout.
        mLoginView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerLogin_DVC);
        mShareView = (RelativeLayout) dialogCoins.findViewById(R.id.rlContainerShare_DVC);

        dialogCoins.findViewById(R.id.imCloseCoinsPay_DVC).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCoins.dismiss();
                    }
                });

        // Both containers share this one listener, so onClick tells them apart only by view id.
        mLoginView.setOnClickListener(this);
        mShareView.setOnClickListener(this);

        // Sets the label from the current state, so a player already logged in sees logout on
        // opening.
        initializeStates();
    }

    private void initializeStates() {
        if (VKSdk.isLoggedIn()) {
            ((TextView) mLoginView.findViewById(R.id.tvLoginValue_DVC)).setText(R.string.logout);
        } else {
            ((TextView) mLoginView.findViewById(R.id.tvLoginValue_DVC)).setText(R.string.login);
        }
    }

    @Override
    public void onClick(View v) {
        // While logged out, only the login container is accepted; a tap on share shows a toast.
        if (!VKSdk.isLoggedIn() && v.getId() != R.id.rlContainerLogin_DVC) {
            Toast.makeText(mActivity, R.string.no_authorized, Toast.LENGTH_SHORT).show();
            return;
        }

        // Ids other than the two containers match no case and do nothing.
        switch (v.getId()) {
            case R.id.rlContainerLogin_DVC:
                if (!VKSdk.isLoggedIn()) {
                    // Raises the shared flag about leaving the app before the VK login starts.
                    GlobalBannerConstatnts.isAfterShowTapJoy = true;
                    VKSdk.login(mActivity, new VKCallback() {
                        @Override
                        public void onResult(boolean success) {
                            // The label is rebuilt from isLoggedIn(), whatever the result.
                            initializeStates();
                        }
                    });
                } else {
                    // Logout has no callback, so the label is refreshed right away.
                    VKSdk.logout();
                    initializeStates();
                }
                break;
            case R.id.rlContainerShare_DVC:
                // The wall text comes from getWallMessage(), and the result toast goes to the
                // stored activity.
                VKSdk.share(mActivity, getWallMessage(), new VKCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            // The 30 coins are credited only when the post succeeded.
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

    /**
     * The same store links the Facebook share posts.
     */
    private String getWallMessage() {
        // The share text comes first, then a Google Play line and an Apple Store line, separated
        // by "-|-".
        return mActivity.getString(R.string.share_social) + "\nGoogle Play:\n " + mActivity.getString(R.string.link_google_play_short)
                + " \n-|-\n Apple Store:\n " + mActivity.getString(R.string.link_apple_store_short);
    }
}
