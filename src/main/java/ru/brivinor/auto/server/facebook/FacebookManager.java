/*
 * Wraps the Facebook SDK for login, logout, link sharing and posting an asset photo with text.
 * init must run first: it sets up the SDK, the CallbackManager and a LoginButton that is never
 * placed in a layout but is clicked in code to start login. Login and share-dialog results come
 * back only when the host activity passes its onActivityResult through to this class, which hands
 * them to the CallbackManager. Each action stores its IFacebookCallback in one shared field, so
 * the callback of the latest call receives every later result.
 */
package ru.brivinor.auto.server.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.IOException;
import java.io.InputStream;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.DialogProgress;

public class FacebookManager {
    /**
     * Used for string resources, assets and dialogs; shareFB casts it to Activity, so that path
     * needs an Activity here.
     */
    private Context mContext;
    private CallbackManager mCallbackManager;
    private LoginButton mFacebookLoginButton;
    /**
     * Replaced on each login, logout, share or post, so a result still in flight from an earlier
     * request goes to the newest callback.
     */
    private IFacebookCallback mIFacebookCallback;

    /**
     * Must be called before any other method, since it creates the CallbackManager and login
     * button the other methods use.
     */
    public void init(Context context) {
        mContext = context;
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        initFacebook();
    }

    /**
     * Every activity result must be forwarded here; without it the login and share callbacks
     * registered on mCallbackManager never fire.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        mCallbackManager.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Login reports true only on success, while cancel and error both report false; the null
     * checks cover a result arriving before login has stored a callback.
     */
    private void initFacebook() {
        mFacebookLoginButton = new LoginButton(mContext);
        mFacebookLoginButton.setPublishPermissions("publish_actions");
        mFacebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (mIFacebookCallback != null) {
                    mIFacebookCallback.resultState(true);
                }
            }

            @Override
            public void onCancel() {
                if (mIFacebookCallback != null) {
                    mIFacebookCallback.resultState(false);
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (mIFacebookCallback != null) {
                    mIFacebookCallback.resultState(false);
                }
            }
        });
    }

    /**
     * Only checks that a current access token exists, not which permissions it holds.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Reports success at once on the calling thread, since logging out gives no later result;
     * iFacebookCallback must not be null.
     */
    public void logout(IFacebookCallback iFacebookCallback) {
        mIFacebookCallback = iFacebookCallback;
        LoginManager.getInstance().logOut();
        mIFacebookCallback.resultState(true);
    }

    public void login(IFacebookCallback iFacebookCallback) {
        mIFacebookCallback = iFacebookCallback;
        GlobalBannerConstatnts.isAfterShowTapJoy=true;
        // Clicking the off-screen button starts the login flow with the publish permission set in
        // initFacebook; the outcome arrives later through onActivityResult.
        mFacebookLoginButton.performClick();
    }


    /**
     * Builds the default post text from two short links in string resources, separated by a
     * divider line, and passes it to the overload below.
     */
    public void shareFB(IFacebookCallback iFacebookCallback) {
        String wallMessage = "Google Play:\n " + mContext.getString(R.string.link_google_play_short) + " \n-|-\n Apple Store:\n " + mContext.getString(R.string.link_apple_store_short);
        shareFB(iFacebookCallback, wallMessage);
    }

    /**
     * A new ShareDialog and callback are made on each call; success reports true, while cancel and
     * error report false.
     */
    public void shareFB(IFacebookCallback iFacebookCallback, String wallMessage) {
        mIFacebookCallback = iFacebookCallback;
        ShareDialog shareDialog = new ShareDialog((Activity) mContext);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel() {
                mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException error) {
                mIFacebookCallback.resultState(false);
            }
        });

        // When canShow returns false, nothing is shown and the callback is never called.
        if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
            // The link card takes its image, target link and title from string resources, with
            // wallMessage as its description.
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setImageUrl(Uri.parse(mContext.getString(R.string.link_photo)))
                    .setContentUrl(Uri.parse(mContext.getString(R.string.link_brivinor)))
                    .setContentTitle(mContext.getString(R.string.share_social))
                    .setContentDescription(wallMessage)
                    .build();
            shareDialog.show(shareLinkContent);
        }
    }


    /**
     * Posts directly through ShareApi without a share dialog, so it relies on the current login;
     * the progress dialog opened before the request is dismissed in all three outcomes before the
     * callback hears the result.
     */
    private void postHelp(IFacebookCallback iFacebookCallback, String caption, String photoName) {
        mIFacebookCallback = iFacebookCallback;
        // If the asset cannot be read, getPhoto returns null and that null is passed to setBitmap.
        SharePhoto photo = new SharePhoto.Builder().setBitmap(getPhoto(photoName)).setCaption(caption).build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(photo).build();
        DialogProgress.show(mContext);
        ShareApi.share(sharePhotoContent, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel() {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException error) {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(false);
            }
        });
    }

    /**
     * answers must hold at least four entries, since indexes 0 to 3 are read and any further
     * entries are ignored. The text goes into an editable field, so the user can change it before
     * posting.
     */
    public void showPostHelp(final IFacebookCallback iFacebookCallback, String[] answers, String question) {
        String message_post = mContext.getString(R.string.viktorina_exact_country) + ".\n" + mContext.getString(R.string.caption_post) + "\n" + question + "\n -  " +
                answers[0] + "\n -  " +
                answers[1] + "\n -  " +
                answers[2] + "\n -  " +
                answers[3] + "\n\n" + mContext.getString(R.string.linkGooglePlay) + "\n" + mContext.getString(R.string.link_google_play_full);

        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_fb_preview);

        ((EditText) dialog.findViewById(R.id.etInfoPostFacebook_DFP)).setText(message_post);
        // The close icon only dismisses the dialog; no result reaches the callback in that case.
        dialog.findViewById(R.id.imCloseDialogTips_DFP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvBtnPostFb_DFP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The caption is the edited field text, not message_post; if the field returns
                // null, an empty caption is used.
                if (((EditText) dialog.findViewById(R.id.etInfoPostFacebook_DFP)).getText() != null) {
                    postHelp(iFacebookCallback, ((EditText) dialog.findViewById(R.id.etInfoPostFacebook_DFP)).getText().toString(), "pr_source.png");
                } else {
                    postHelp(iFacebookCallback, "", "pr_source.png");
                }
            }
        });
        // A failure to load the preview image is only logged; the dialog still opens without it.
        try {
            InputStream is = mContext.getAssets().open("images/pr_source.png");
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            ((ImageView) dialog.findViewById(R.id.imPreviewPhoto_DFP)).setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }


        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Returns null when the asset under images/ cannot be opened or read.
     */
    private Bitmap getPhoto(String photoName) {
        Bitmap b = null;
        try {
            InputStream is = mContext.getAssets().open("images/" + photoName);
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Result listener for login, logout, sharing and posting; true means success, and false covers
     * both cancel and error.
     */
    public interface IFacebookCallback {
        public void resultState(boolean isSuccess);
    }
}
