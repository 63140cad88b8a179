/* Stand-in for the Facebook SDK's ShareContent (the service can't run here): base of what can be shared. */
package com.facebook.share.model;

public abstract class ShareContent {
}
