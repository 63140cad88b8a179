/* Stand-in for the Facebook SDK's SharePhoto (the service can't run here): a bitmap and its caption, built with its Builder. */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    private final Bitmap mBitmap;
    private final String mCaption;

    private SharePhoto(Builder b) {
        mBitmap = b.mBitmap;
        mCaption = b.mCaption;
    }

    public static class Builder {
        private Bitmap mBitmap;
        private String mCaption;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            mCaption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
