/* Stand-in for the Facebook SDK's ShareLinkContent (the service can't run here): a link post built with its Builder. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    /**
     * These fields are private and have no getters, unlike the SDK's class, whose content URL can
     * be read back.
     */
    private final Uri mImageUrl;
    private final Uri mContentUrl;
    private final String mContentTitle;
    private final String mContentDescription;

    private ShareLinkContent(Builder b) {
        mImageUrl = b.mImageUrl;
        mContentUrl = b.mContentUrl;
        mContentTitle = b.mContentTitle;
        mContentDescription = b.mContentDescription;
    }

    public static class Builder {
        private Uri mImageUrl;
        private Uri mContentUrl;
        private String mContentTitle;
        private String mContentDescription;

        public Builder setImageUrl(Uri imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            mContentDescription = description;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
