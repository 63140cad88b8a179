/*
 * Shows a tips popup above a button in the offline game and carries out the action chosen in it.
 * The constructor inflates the layout, lets ButterKnife route its clicks to onClick, and measures
 * the popup height once. showTips places the window using that height, and each action reads the
 * current question or helpers from the owning GameActivity. Most actions close the popup before
 * they act, while the two social sharing actions leave it open.
 */
package ru.brivinor.auto.ui.game_offline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.server.vk.VKManager;

public class PopUpWindowManager {
    /**
     * Static, so all instances share it and the last constructor to run sets it. It holds the sum,
     * in pixels, of the dialog, arrow and padding dimensions.
     */
    private static int heightPopWindow = 0;
    private PopupWindow popupWindow;
    private GameActivity mActivity;


    public PopUpWindowManager(GameActivity _context) {
        mActivity = _context;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View popupLayout = inflater.inflate(R.layout.dialog_tips, null);
        // The window is created only when inflation yields a view; showTips, hideTips, isShow and
        // onClick all use popupWindow without a null check.
        if (popupLayout != null) {
            ButterKnife.bind(this, popupLayout);
            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            heightPopWindow = (int) (_context.getResources().getDimension(R.dimen.height_dialog_tips) + _context.getResources().getDimension(R.dimen.height_arrow_for_tips) + _context.getResources().getDimension(R.dimen.padding_10dp));
        }
    }

    public void showTips(Button but) {
        int[] pos = new int[2];
        but.getLocationOnScreen(pos);
        // With Gravity.TOP the y offset is measured from the top, so subtracting the popup height
        // from the button's screen top puts the popup's bottom edge at the button. For example, a
        // button top at 900 px and a height of 300 px give y = 600.
        popupWindow.showAtLocation(but, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, pos[1] - heightPopWindow);
    }

    /**
     * Dismisses only when the popup is showing, so calling this while it is closed does nothing.
     */
    public void hideTips() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @OnClick({R.id.rlQuestionVK_DT, R.id.rlQuestionFB_DT, R.id.rlAnswerCoins_DT
            , R.id.tvBuyOrFreeCoins_DT, R.id.tvFreeCoinsOnSite_DT, R.id.imCloseDialogTips_DT})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlQuestionVK_DT:
                // Both sharing actions set the banner flag before handing the question text and
                // answers to the social manager.
                GlobalBannerConstatnts.isAfterShowTapJoy = true;
                VKManager.init(mActivity, mActivity.currentQuestion.getAnswers(), mActivity.currentQuestion.getQuestion());
                break;
            case R.id.rlQuestionFB_DT:
                GlobalBannerConstatnts.isAfterShowTapJoy = true;
                // With no Facebook session the post waits for login: the login callback posts only
                // on success, and the return stops the direct post below from also running.
                if (!mActivity.getFacebookManager().isLoggedIn()) {
                    mActivity.getFacebookManager().login(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean state) {
                            if (state) {
                                if (mActivity != null) {
                                    mActivity.getFacebookManager().showPostHelp(new FacebookManager.IFacebookCallback() {
                                        @Override
                                        public void resultState(boolean state) {
                                            if (state) {
                                                Toast.makeText(mActivity, R.string.succes_post_fb, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(mActivity, R.string.error_posting, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, mActivity.currentQuestion.getAnswers(), mActivity.currentQuestion.getQuestion());
                                }
                            }
                        }
                    });
                    return;
                }
                mActivity.getFacebookManager().showPostHelp(new FacebookManager.IFacebookCallback() {
                    @Override
                    public void resultState(boolean state) {
                        if (state) {
                            Toast.makeText(mActivity, R.string.succes_post_fb, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, R.string.error_posting, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mActivity.currentQuestion.getAnswers(), mActivity.currentQuestion.getQuestion());
                break;
            case R.id.rlAnswerCoins_DT:
                popupWindow.dismiss();
                mActivity.resolvedQuestion();
                break;
            case R.id.tvBuyOrFreeCoins_DT: {
                popupWindow.dismiss();
                // Simulates a tap on the add-coins button of the activity's game worker, so
                // whatever that button does also runs here.
                mActivity.mActionGameWorker.addCoins.performClick();
                break;
            }
            case R.id.tvFreeCoinsOnSite_DT:
                popupWindow.dismiss();
                showSiteInNewIntent();
                break;
            case R.id.imCloseDialogTips_DT:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void showSiteInNewIntent() {
        // The site address comes from a string resource and opens in any app that handles
        // ACTION_VIEW for it; startActivity throws ActivityNotFoundException if no app does.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.site_tipses)));
        mActivity.startActivity(browserIntent);
    }

}
