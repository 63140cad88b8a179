package ru.brivinor.auto.ui.base.activities.start;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import ru.brivinor.auto.R;

/**
 * Base of the start screen: one progress dialog and the Google Play games client. The client
 * connects quietly on the first start; the sign-in screen is shown only after
 * beginUserInitiatedSignIn.
 */
public abstract class BaseDialogActivity extends FragmentActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static final int RC_SIGN_IN = 9001;

	private GoogleApiClient mApiClient;
	private boolean mSignInClicked = false;
	private boolean mQuietConnectDone = false;
	private Dialog mDialog;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	/**
	 * One quiet connect per screen, so a return to the menu does not report a sign-in again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!mQuietConnectDone) {
			mQuietConnectDone = true;
			mApiClient.connect();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApiClient.disconnect();
	}

	/**
	 * Called from a button: goes through the sign-in screen when the player is not signed in yet.
	 */
	public void beginUserInitiatedSignIn() {
		if (mApiClient.isConnected()) {
			onSignInSucceeded();
		} else {
			mSignInClicked = true;
			mApiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mSignInClicked = false;
		onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		mApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (mSignInClicked && result.hasResolution()) {
			mSignInClicked = false;
			result.startResolutionForResult(this, RC_SIGN_IN);
		} else {
			onSignInFailed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (requestCode == RC_SIGN_IN) {
			mApiClient.onSignInResult(responseCode);
		}
	}

	public void showProgressDialog(String message) {
		dismissDialog();
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialog.setContentView(R.layout.dialog_progress);
		((TextView) mDialog.findViewById(R.id.tvMessage_DP)).setText(message);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
}
