/*
 * Base activity that ties ad, analytics, Tapjoy, VK and Facebook setup into the activity
 * lifecycle. onCreate builds an AdsManager whose load and failure callbacks both reach overridable
 * methods that dismiss the dialog. onResume shows a full-screen ad when the static failedGames
 * count is a nonzero multiple of five.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.Tapjoy;
import com.vk.sdk.VKUIHelper;

import ru.brivinor.auto.banners.AdsListener;
import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.facebook.FacebookManager;

public abstract class BaseStartAdsActivity extends BaseDialogActivity {

	/**
	 * Static, so the count is shared by every instance of this activity.
	 */
	protected static int failedGames = 0;

	private FacebookManager mFacebookManager;
	private AdsManager mAdsManager;
	
    public FacebookManager getFacebookManager() {
		return mFacebookManager;
	}

    
    
	@Override
	protected void onStart() {
		super.onStart();
		
		// Tap Joy
		Tapjoy.onActivityStart(this);

		//Analitics
		EasyTracker.getInstance().activityStart(this);
	}
   
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        
        //Facebook
        mFacebookManager = new FacebookManager();
        mFacebookManager.init(this);
        
        VKUIHelper.onCreate(this);
        
        mAdsManager = new AdsManager(this);
        // Forwards both ad outcomes to the methods below, so subclasses can override them.
        mAdsManager.setAdsListener(new AdsListener() {
			
			@Override
			public void onAdLoaded() {
				BaseStartAdsActivity.this.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(ru.apperate.ads.Error error) {
				BaseStartAdsActivity.this.onAdFailedToLoad();
			}
		});
        
		AppLovinSdk.initializeSdk(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Set on every pause and not reset here.
		GlobalBannerConstatnts.isShowChartBoost = true;
	}

    @Override
    protected void onResume() {
        super.onResume();
        // For example, 5 or 10 shows an ad, while 0 or 7 does not.
        if (failedGames!=0 && failedGames % 5 == 0) {
        	showFullScreenAds();
        }
        VKUIHelper.onResume(this);
    }
    
    @Override
   	protected void onStop() {
   		super.onStop();
   		//Tap Joy
   		Tapjoy.onActivityStop(this);
   		
   		EasyTracker.getInstance().activityStop(this);
   	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	VKUIHelper.onDestroy(this);
    }
    
    /**
	 * Shows a full-screen ad
	 */
	protected void showFullScreenAds() {
		// Needs onCreate to have run first, since mAdsManager is only assigned there.
		mAdsManager.showFullScreenAds();
	}
	

	/**
	 * Called after interstitial AD loaded
	 */
	public void onAdLoaded() {
		// Closes the dialog whether the ad loads or fails.
		dismissDialog();
	}
	
	/**
	 * Called after interstitial AD failed to load
	 */
	public void onAdFailedToLoad() {
		dismissDialog();
	}
}
