package ru.brivinor.auto.banners;

/**
 * Flags shared by the screens about full-screen ads and leaving the app.
 */
public abstract class GlobalBannerConstatnts {

    public static boolean isShowChartBoost;

    public static boolean isAfterShowTapJoy;
}
