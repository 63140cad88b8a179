/* Stand-in for Yandex Mobile Ads' AdRequestError (the ad network can't be reached here): a code and a description. */
package com.yandex.mobile.ads;

public class AdRequestError {
    public static final int NO_FILL = 4;

    private final int mCode;
    private final String mDescription;

    public AdRequestError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }
}
