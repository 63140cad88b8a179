package ru.brivinor.auto.banners;

/**
 * Result of one full-screen ad request made by AdsManager.
 */
public interface AdsListener {

    void onAdLoaded();

    void onAdFailedToLoad(ru.apperate.ads.Error error);
}
