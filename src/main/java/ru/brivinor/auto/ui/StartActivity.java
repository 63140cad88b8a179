/*
 * Hosts the menu and the online game as fragments in one container and handles the app's
 * launch-time and result-time work. onCreate sets up the layout, fonts, app state, menu fragment,
 * notification handlers and rate prompt in that order. The menu fragment it keeps is reused by the
 * VK dialog, the rewarded video and billing result routing. Activity results go to the menu's
 * billing helper first. They are then matched for finished offline games and the multiplayer
 * waiting room, and finally passed to VK and Facebook.
 */
package ru.brivinor.auto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.vk.sdk.VKUIHelper;

import hotchemi.android.rate.AppRate;

import java.util.Map;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.AppStateManagerUtil;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.service.AppNotificationService;
import ru.brivinor.auto.service.notifications.HandleNotifyManager;
import ru.brivinor.auto.ui.base.activities.start.BaseStartGameActivity;
import ru.brivinor.auto.ui.dialogs.DialogRateOnline;
import ru.brivinor.auto.ui.dialogs.DialogVKCoins;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class StartActivity extends BaseStartGameActivity {

	public static final int REQUEST_CODE_GAME_RESULT   = 100;
	public static final int FRAGMENT_CONTAINER = R.id.fragment_container;

	private MenuFragment mMenuFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout that holds FRAGMENT_CONTAINER must be set before the menu fragment
		// transaction targets it.
		setContentView(R.layout.screen_start_frame);
		FontManager.configuringFont(this);
		AppStateManagerUtil.init(getApiClient(), this);
		setMenuFragment();
		handleIntentAndConfigNotifications();
		setupRateDialog();

	}

	private void setupRateDialog() {
		// Prompts for a rating once the app has been installed at least 3 days and launched at
		// least 10 times, and asks again 2 days after the user picks later. monitor records this
		// launch toward those counts.
		AppRate.with(this)
				.setInstallDays(3)
				.setLaunchTimes(10)
				.setRemindInterval(2)
				.setShowLaterButton(true)
				.setDebug(false)
				.monitor();

		AppRate.showRateDialogIfMeetsConditions(this);
	}


	/**
	 * Handling tap statusbar on working notification
	 */
	private void handleIntentAndConfigNotifications() {
		HandleNotifyManager.handleIntentAndConfigCoinsNotification(this, getIntent());
		HandleNotifyManager.handleIntentAndConfigVKNotification(this, getIntent());
		HandleNotifyManager.handleIntentAndConfigVideoNotification(this, getIntent());
		// The notification service starts only after all three handlers have written their updated
		// objects back.
		startService(new Intent(this, AppNotificationService.class));
	}

	private void checkAndShowFullScreenAds() {
		failedGames++;
	}

	@Override
	protected void showOnlineGame() {
		showGameFragment(false);
	}

	/**
	 * Show dialog rate game
	 */
	public void showRateDialog() {
		DialogRateOnline.showRateDialog(this, this);
		isChoosed = false;
	}

	/**
	 * Upload leaderboard to Google Play
	 */
	public void upLeaderboard() {
		AppStateManagerUtil.updateOnlineProgressAppState();
	}

	public void showGameFragment(boolean isBot) {
		OnlineGameFragment onlineGameFragment = new OnlineGameFragment();
		Bundle bundle = new Bundle();
		// Passes isBot to OnlineGameFragment under the key "bot"; showOnlineGame always passes
		// false.
		bundle.putBoolean("bot", isBot);
		onlineGameFragment.setArguments(bundle);
		// The back stack entry lets back return to the menu. commitAllowingStateLoss does not
		// throw if this runs after the state is saved, but the transaction may then not be
		// restored.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
						R.anim.push_right_in, R.anim.push_right_out)
				.addToBackStack(null)
				.replace(FRAGMENT_CONTAINER, onlineGameFragment, OnlineGameFragment.TAG)
				.commitAllowingStateLoss();
	}

	public void setMenuFragment() {
		mMenuFragment = new MenuFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(FRAGMENT_CONTAINER, mMenuFragment, MenuFragment.TAG)
				.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (!isRunGame()) {
			super.onBackPressed();
		}
	}

	public void showVKDialog() {
		if (mMenuFragment != null) {
			new DialogVKCoins().show(this, mMenuFragment);
		}
	}

	public void showVideoinApp() {
		// Loads a rewarded video and shows it as soon as it arrives; a failed load only shows a
		// toast.
		final AppLovinIncentivizedInterstitial myIncent = AppLovinIncentivizedInterstitial
				.create(StartActivity.this);
		myIncent.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				if (myIncent.isAdReadyToDisplay()) {
					myIncent.show(StartActivity.this, new AppLovinAdRewardListener() {
						@Override
						public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
							// Expects the reward map's "amount" entry to be a numeric string. The
							// value is truncated to int, so "25.0" credits 25 coins, and nothing
							// is credited if the menu fragment is gone.
							double amount = Double.parseDouble((String) map.get("amount"));
							if (mMenuFragment != null) {
								mMenuFragment.menuWorker.changeScoreCoins((int) amount);
							}
						}

						@Override
						public void userOverQuota(AppLovinAd appLovinAd, Map map) {
						}

						@Override
						public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
						}

						@Override
						public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

						}

						@Override
						public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

						}
					});
				}
			}

			@Override
			public void failedToReceiveAd(int i) {
				Toast.makeText(StartActivity.this, R.string.error_loading_video, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// The billing helper sees the result first. super runs only if that helper exists and
		// declines the result, so with no helper the superclass never gets it.
		if (mMenuFragment != null && mMenuFragment.billingManager != null
				&& mMenuFragment.billingManager.mHelper != null) {

			if (!mMenuFragment.billingManager.mHelper.handleActivityResult(requestCode, responseCode,
					intent)) {
					super.onActivityResult(requestCode, responseCode, intent);
			}
		}

		switch (requestCode) {
		case REQUEST_CODE_GAME_RESULT:
			// Only a game-over extra that is present and true counts; a null intent or a missing
			// extra does nothing.
			if (intent != null && intent.hasExtra(GameActivity.KEY_GAME_OVER)
					&& intent.getBooleanExtra(GameActivity.KEY_GAME_OVER, false)) {
				checkAndShowFullScreenAds();
			}
			break;
		case RC_WAITING_ROOM:
			// RESULT_OK broadcasts to the room. Cancel and left-room both leave the room, drop
			// keep-screen-on and show the bot game dialog for a bot game. Cancel leaves only when
			// the API client is connected, while left-room always leaves.
			isChoosed = false;
			if (responseCode == Activity.RESULT_OK) {
				super.sendMessageToAllInRoom();
			} else if (responseCode == Activity.RESULT_CANCELED) {
				if (getApiClient().isConnected()) {
					Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
				}
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if (isGameWithBot()) {
					DialogRateOnline.showBotGameActivity(this);
				}
			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if (isGameWithBot()) {
					DialogRateOnline.showBotGameActivity(this);
				}
			}
			break;
		default:
			break;
		}

		// VK and Facebook receive every result, whatever the request code or branch taken above.
		VKUIHelper.onActivityResult(this, requestCode, responseCode, intent);
		if (getFacebookManager() != null) {
			getFacebookManager().onActivityResult(requestCode, responseCode, intent);
		}
	}

}
