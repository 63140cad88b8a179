/* Stand-in for Google Mobile Ads' AdRequest (the ad network can't be reached here): an empty request and its Builder. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
