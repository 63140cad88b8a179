/* Stand-in for the Facebook SDK's ShareOpenGraphContent (the service can't run here): only its class is used, for ShareDialog.canShow. */
package com.facebook.share.model;

public class ShareOpenGraphContent extends ShareContent {
    private ShareOpenGraphContent() {
    }
}
