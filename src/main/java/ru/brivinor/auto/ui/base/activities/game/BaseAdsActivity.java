/*
 * Manages the banner area and full-screen ads for game screens, plus the Tapjoy and analytics
 * lifecycle calls. Views are bound and the banner is set up inside setContentView, so subclasses
 * must call it with a layout that contains the reklama container. A Yandex banner is tried first
 * and is replaced by a Google banner if it fails to load; both views follow the activity's resume,
 * pause and destroy. Full-screen ads go through AdsManager, whose load events reach the
 * overridable onAdLoaded and onAdFailedToLoad hooks.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.Tapjoy;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsListener;
import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.GoogleAdView;
import ru.brivinor.auto.banners.YandexAdView;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

public abstract class BaseAdsActivity extends BaseSocialActivity {

	private AdsManager mAdsManager;

	@BindView(R.id.reklama) LinearLayout mReklama;

	private final GoogleAdView googleAdView = new GoogleAdView();
	/**
	 * Created together with the activity, so its failure callback can swap in the Google banner.
	 * That swap uses mReklama, which is bound only in setContentView.
	 */
	private final YandexAdView yandexAdView = new YandexAdView(new AdEventListener() {
		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdFailedToLoad(AdRequestError adRequestError) {
			loadGoogleAd();
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdClosed() {

		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdsManager = new AdsManager(this);
		mAdsManager.setAdsListener(new AdsListener() {

			@Override
			public void onAdLoaded() {
				BaseAdsActivity.this.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(ru.apperate.ads.Error error) {
				BaseAdsActivity.this.onAdFailedToLoad();
			}

		});
	}

	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdFailedToLoad() {

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding has to follow inflation, or mReklama would be null when initializeAdMob uses it.
		ButterKnife.bind(this);
		initializeAdMob();
	}

	private void initializeAdMob() {
		// When getADSState returns true, the banner area is left as it is and no banner is added.
		if (!SharedPreferencesManager.getADSState(getApplicationContext())) {
			mReklama.removeAllViews();
			mReklama.addView(yandexAdView.getView(this));
		}
	}

	private void loadGoogleAd() {
		mReklama.removeAllViews();
		mReklama.addView(googleAdView.getView(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tapjoy.onActivityStart(this);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onResume() {
		yandexAdView.resume();
		googleAdView.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		yandexAdView.pause();
		googleAdView.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Tapjoy.onActivityStop(this);
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		yandexAdView.destroy();
		googleAdView.destroy();
		super.onDestroy();
	}

	protected void showFullScreenAds() {
		mAdsManager.showFullScreenAds();
	}

}
