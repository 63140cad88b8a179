/* Stand-in for Yandex Mobile Ads' AdRequest (the ad network can't be reached here): an empty request and its Builder. */
package com.yandex.mobile.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
